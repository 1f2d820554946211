package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/**
 * Stand-in for HMS Core's HUAWEI ID sign-in (a sign-in service, not rebuilt). The sign-in
 * screen's result intent carries the account that the user signed in with, under EXTRA_ACCOUNT;
 * that account stays signed in on this device until signOut.
 */
public class HuaweiIdAuthManager {
    public static final String EXTRA_ACCOUNT = "com.huawei.hms.support.hwid.ACCOUNT";
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.hwid.SIGN_IN";

    private static AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /**
     * Fails when the screen closed without an account.
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        Object account = data == null ? null : data.getSerializableExtra(EXTRA_ACCOUNT);
        if (!(account instanceof AuthHuaweiId)) {
            return Task.failure(new ApiException(new Status(2012, "sign-in canceled")));
        }
        signedIn = (AuthHuaweiId) account;
        return Task.success(signedIn);
    }

    /**
     * The account signed in on this device, or null.
     */
    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }

    /**
     * Forgets the signed-in account; the sign-in service's signOut comes here.
     */
    public static void signOut() {
        signedIn = null;
    }
}
