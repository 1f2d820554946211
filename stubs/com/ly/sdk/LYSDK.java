package com.ly.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ly.sdk.verify.LRealNameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game SDK's host (com.ly.sdk), which no registry serves. It keeps the game's
 * activity, the SDK params and the user token of the last login, hands the activity's events to the
 * plug-in's callback and passes every result on to the listener that the game sets.
 */
public class LYSDK {
    private static LYSDK instance;

    private Activity context;
    private SDKParams sdkParams;
    private LYSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    private UToken uToken;

    public static LYSDK getInstance() {
        if (instance == null) {
            instance = new LYSDK();
        }
        return instance;
    }

    /**
     * Starts a game session on this activity: nobody is logged in until a login result comes.
     */
    public void init(Activity activity, SDKParams params, LYSDKListener sdkListener) {
        context = activity;
        sdkParams = params;
        listener = sdkListener;
        activityCallback = null;
        uToken = null;
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        return sdkParams.getInt("LY_APPID");
    }

    public String getAppKey() {
        return sdkParams.getString("LY_APPKEY");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("LY_CHANNEL");
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    /**
     * The channel's login JSON names the player; the host keeps it as the user of this session.
     */
    public void onLoginResult(String result) {
        try {
            uToken = new UToken(new JSONObject(result).getString("playerId"));
        } catch (JSONException e) {
            uToken = null;
        }
        listener.onLoginResult(result);
    }

    public void onLogout() {
        uToken = null;
        listener.onLogout();
    }

    public void onRealNameResult(LRealNameInfo info) {
        listener.onRealNameResult(info);
    }
}
