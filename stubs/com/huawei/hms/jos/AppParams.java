package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/**
 * Stand-in for HMS Core's JOS init params. Anti-addiction never asks the game to exit here, so
 * the callback is taken but never called.
 */
public class AppParams {
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback) {
    }
}
