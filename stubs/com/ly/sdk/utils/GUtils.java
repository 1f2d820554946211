package com.ly.sdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the game SDK host's device helper.
 */
public class GUtils {
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
