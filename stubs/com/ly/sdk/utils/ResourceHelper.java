package com.ly.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the game SDK host's resource helper.
 */
public class ResourceHelper {
    public static void showTipStr(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }
}
