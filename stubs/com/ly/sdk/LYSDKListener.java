package com.ly.sdk;

import com.ly.sdk.verify.LRealNameInfo;

/**
 * Stand-in for the game SDK host's listener: what the game hears of the channel's results.
 */
public interface LYSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String result);

    void onLogout();

    void onRealNameResult(LRealNameInfo info);
}
