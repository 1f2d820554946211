package com.ly.sdk.verify;

import com.ly.sdk.LYSDK;

/**
 * Stand-in for the game SDK host's server access: the server's URL is one of the SDK params.
 */
public class LYProxy {
    public static String getLYServerUrl() {
        return LYSDK.getInstance().getSDKParams().getString("LY_SERVER_URL");
    }
}
