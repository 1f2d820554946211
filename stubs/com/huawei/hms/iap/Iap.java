package com.huawei.hms.iap;

import android.content.Context;

/**
 * Stand-in for Huawei IAP's entry (billing, not rebuilt).
 */
public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
