package com.huawei.hms.jos;

import android.app.Activity;

/**
 * Stand-in for HMS Core's JOS entry.
 */
public class JosApps {
    /**
     * The activity is ignored, unlike HMS Core.
     */
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
