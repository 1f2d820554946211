package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

/**
 * Stand-in for HMS Core's sign-in service: the sign-in screen and sign-out.
 */
public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new Intent(HuaweiIdAuthManager.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        HuaweiIdAuthManager.signOut();
        return Task.success(null);
    }
}
