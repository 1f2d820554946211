package com.ly.sdk;

import android.content.Intent;

/**
 * Stand-in for the game SDK host's activity callback: the events the host hands to a plug-in.
 */
public class ActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
