package com.huawei.hms.jos;

/**
 * Stand-in for HMS Core's anti-addiction callback.
 */
public interface AntiAddictionCallback {
    void onExit();
}
