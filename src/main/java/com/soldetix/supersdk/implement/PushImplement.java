/*
 * Fetches a Huawei push token in the background, keeps it in memory, and reports it to the LY
 * server once a user is logged in. The last accepted token is kept in SharedPreferences so the
 * same token is not sent twice. getHuaWeiPushToken sets the pushToken field through updateToken.
 * reportPushTokenTask then runs reportPushToken on a worker thread and parsePushTokenReportResult
 * on the main thread. If the fetch thread has not finished, the report finds no token and sends
 * nothing.
 */
package com.soldetix.supersdk.implement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.ly.sdk.LYSDK;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.MapsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为的推送只提供token获取
 *
 */

public class PushImplement {
    private static PushImplement instance;

    private static final String TAG = "LYSDK";
    /**
     * Latest token from HMS, null until the fetch thread succeeds, read when reporting and when
     * saving.
     */
    private String pushToken;

    private final String TOKEN_FILE = "huawei_push_token_file";
    private final String TOKEN_KEY = "huaweipushToken";

    private PushImplement() {
    }

    public static PushImplement getInstance() {
        if (instance == null) {
            instance = new PushImplement();
        }
        return instance;
    }

    public void getHuaWeiPushToken() {
        // The config and token lookup run on a new thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Activity activity = LYSDK.getInstance().getContext();
                    // The app id comes from the AppGallery Connect service config and is passed
                    // with the "HCM" scope to request the token.
                    String appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                    String pushToken = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    Log.i(TAG, "get token:" + pushToken);
                    // An empty token leaves the previous value in place, and a failed call is only
                    // logged.
                    if (!TextUtils.isEmpty(pushToken)) {
                        updateToken(pushToken);
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        }).start();
    }

    @SuppressLint("NewApi")
    public void reportPushTokenTask() {
        ReportPushTokenTask task = new ReportPushTokenTask();
        // From Honeycomb on, the thread-pool executor lets this task run alongside other
        // AsyncTasks rather than queuing on the serial default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    private String reportPushToken() {
        String res = null;
        // Three guards return null without contacting the server: no logged-in user token, no push
        // token yet, or a token equal to the one saved after an earlier success.
        if (null == LYSDK.getInstance().getUToken()) {
            Log.d(TAG, "reportPushToken no login ");
            return res;
        }

        if (TextUtils.isEmpty(pushToken)) {
            Log.d(TAG, "pushToken is empty ");
            return res;
        }

        if (pushToken.equals(getLocalPushToken())) {
            Log.d(TAG, "pushToken is same as loacalToken,  had register in server");
            return res;
        }

        try {
            Map<String, String> maps = new HashMap<String, String>();
            String appId = LYSDK.getInstance().getAppID() + "";
            maps.put("appID", appId);
            maps.put("channelID", LYSDK.getInstance().getCurrChannel() + "");
            maps.put("userID", LYSDK.getInstance().getUToken().getUserID() + "");
            maps.put("deviceID", GUtils.getDeviceID(LYSDK.getInstance().getContext()) + "");
            maps.put("pushToken", pushToken);

            // The signature is computed from the five fields and the app key before it is added,
            // so it is not part of its own input.
            String sign = MapsUtils.sign(maps, LYSDK.getInstance().getAppKey());
            maps.put("sign", sign);
            Log.d(TAG, "params  " + maps);
            String url = LYProxy.getLYServerUrl() + "/push/reportChannelToken";
            // res stays null if any step here throws; otherwise it holds what httpPost returned.
            res = LYHttpUtils.httpPost(url, maps);

            Log.d(TAG, "reportPushToken The sign is " + sign + " The report result is " + res);
        } catch (Exception e) {
            Log.e(TAG, "reportPushToken lyserver auth exception.", e);
            e.printStackTrace();
        }

        return res;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    class ReportPushTokenTask extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Object... params) {
            return reportPushToken();
        }

        @Override
        protected void onPostExecute(String result) {
            parsePushTokenReportResult(result);
        }

    }

    private void parsePushTokenReportResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing "state" reads as 0, so only an explicit 1 counts as success, and a
                // body that is not JSON is logged and ignored.
                int code = jsonObject.optInt("state", 0);
                if (code == 1) {
                    Log.i(TAG, "registerPush success");
                    // Saving here is what makes later reports of the same token stop at the
                    // equality guard.
                    savePushToken(pushToken);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void savePushToken(final String token) {
        // The commit writes to disk on the new thread instead of the caller's; the thread then quits.
        new HandlerThread("savePushToken") {
            @Override
            protected void onLooperPrepared() {
                Context context = LYSDK.getInstance().getApplication();
                SharedPreferences sp = context.getSharedPreferences(TOKEN_FILE, Context.MODE_PRIVATE);//本地控制
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(TOKEN_KEY, token);
                editor.commit();
                Log.i(TAG, "save huaweipushToken = " + pushToken);
                quit();
            }
        }.start();
    }

    /**
     * Returns "" when nothing has been saved yet.
     */
    public String getLocalPushToken() {
        Context context = LYSDK.getInstance().getContext();
        SharedPreferences sp = context.getSharedPreferences(TOKEN_FILE, Context.MODE_PRIVATE);//本地控制
        return sp.getString(TOKEN_KEY, "");
    }

    /**
     * Only sets the in-memory token; nothing is sent until reportPushTokenTask runs.
     */
    public void updateToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
