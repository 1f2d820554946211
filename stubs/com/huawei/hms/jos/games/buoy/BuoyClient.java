package com.huawei.hms.jos.games.buoy;

/**
 * Stand-in for HMS Core's game float window (the buoy): it only tracks whether it is showing.
 */
public class BuoyClient {
    private static boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }

    public static boolean isShowing() {
        return showing;
    }
}
