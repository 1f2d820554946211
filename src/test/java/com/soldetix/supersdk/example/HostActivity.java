package com.soldetix.supersdk.example;

import android.app.Activity;
import android.content.Intent;

import com.ly.sdk.LYSDK;

/**
 * The game's activity: it hands its lifecycle and activity results to the host, as a game does.
 */
public class HostActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        LYSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LYSDK.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
