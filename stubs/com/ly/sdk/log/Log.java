package com.ly.sdk.log;

/**
 * Stand-in for the game SDK host's log: it writes to Android's log.
 */
public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
