/*
 * Adapts Huawei Mobile Services to the LYSDK host for a game: it runs Huawei app initialization,
 * sign-in, in-app purchase, real-name checks and install-referrer lookup, and reports each outcome
 * to LYSDK through numbered result codes. initSDK starts the Huawei services and registers an
 * activity callback, and that callback's onActivityResult receives every screen that this class
 * launches, told apart by request code. A payment passes through pay, isBillingSupported,
 * checkPurchaseBeforePay and getBuyIntentWithPrice, comes back under code 8889, is verified by the
 * game server in OrderCompleteTask, and ends in onOrderComplete, which consumes the purchase. The
 * open order is held in currPayData, which these steps share; the flag repaying marks which
 * verifications are redeliveries of older purchases.
 */
package com.soldetix.supersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ly.sdk.ActivityCallbackAdapter;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.utils.ResourceHelper;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared adapter between LYSDK and the Huawei SDKs. Its fields carry the open payment and the
 * login and repay flags across the asynchronous Huawei callbacks, so it is used through
 * getInstance only.
 */
public class CSSuperSDKSDK {
    /**
     * Content provider of the Huawei app store that getReferrerFromHuaWeiMarket queries for this
     * package's install attribution.
     */
    private static final String REFERRER_PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static CSSuperSDKSDK instance = null;

    /**
     * Column indexes into the store's referrer cursor. A cursor with more than INDEX_TRACKID
     * columns carries a JSON track id in that column; a narrower one carries referrer, click time
     * and install time in columns 0 to 2.
     */
    private static final int INDEX_TRACKID = 0x04;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;//下载开始时间
    private static final int INDEX_ENTER_AG_TIME = 1;//进入AppGallery时间
    /**
     * Extra order fields, holding "version" = "V3" once the constructor has run. getOrderExInfo
     * hands out this same map object, so callers that change it change what later callers read.
     */
    private Map<String, Object> orderExtInfo = new HashMap<>();

    /**
     * Set on the first enter-game event so that sendExtraData runs the redelivery scan in
     * checkPurchases once per instance.
     */
    private boolean gameEntryRepay = false;
    private boolean floatShowed = false;

    /**
     * The payment now in progress. While it is non-null, pay returns without starting a new one.
     * It is set just before the cashier or the agreement screen is launched and is cleared on each
     * terminal outcome, so it must hold the order when the 8889 or 8890 result comes back.
     */
    private PayParams currPayData;

    /**
     * When set, a successful sign-in under request code 8888 resumes the payment in currPayData by
     * opening the cashier. On a failed sign-in, this flag or fromBillingSupport turns the result
     * into a payment failure instead of a login failure.
     */
    private boolean fromPay = false;

    /**
     * When set, a successful sign-in reruns the billing check for currPayData instead of going
     * straight to the cashier; pay resets both flags to false.
     */
    private boolean fromBillingSupport = false;

    /**
     * Lazy singleton: the first call builds the instance and each later call returns that same
     * object.
     */
    public static CSSuperSDKSDK getInstance() {
        if (instance == null) {
            instance = new CSSuperSDKSDK();
        }
        return instance;
    }


    /**
     * Stamps the order extras with version "V3", the same value that currentPlayerInfo puts in the
     * login JSON.
     */
    private CSSuperSDKSDK() {
        orderExtInfo.put("version", "V3");
    }

    private String TAG = "LYSDK";

    /**
     * Stages of the adapter's setup; initSDK moves state to StateIniting before it starts the
     * Huawei services.
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    }

    private SDKState state = SDKState.StateDefault;

    private void parseSDKParams(SDKParams sdkParams) {
    }

    /**
     * Public entry from the host. Any exception from parsing or from setup is printed and
     * swallowed, so the host learns the outcome only through the init result codes that init
     * reports.
     */
    public void initSDK(Activity mainActivity, SDKParams sdkParams) {
        try {
            parseSDKParams(sdkParams);
            initSDK(mainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order of setup: Huawei app init first, then an update check scheduled 3000 ms later on the
     * main thread, then the Huawei API client connection. The activity callback is registered
     * after the try block, so it is in place even when an earlier step throws.
     */
    private void initSDK(Activity mainActivity) {
        try {
            state = SDKState.StateIniting;
            init(mainActivity);

            /**
             * 检测更新版本
             */
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 3000 ms after setup on the main looper, so the update dialog is offered
                    // after the init request has been sent.
                    checkUpdate();
                }
            }, 3000);

            connectHuaweiApi();
        } catch (Exception e) {
            Log.e(TAG, "bind service error", e);
        }

        // Host activity lifecycle events arrive here. The float window is shown on resume and
        // hidden on pause, and onActivityResult dispatches by request code: 8888 is the sign-in
        // screen from doLogin, 8889 the cashier and 8890 the payment agreement from
        // getBuyIntentWithPrice, 1000 rechecks real-name status, and 7021 logs out.
        LYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                Log.e(TAG, "huawei onCreate>>>>");
            }

            @Override
            public void onDestroy() {
                Log.e(TAG, "huawei onDestroy>>>>");
            }

            @Override
            public void onResume() {
                Log.e(TAG, "huawei onResume>>>>");
                showFloatViewBuoyClient();
            }

            @Override
            public void onPause() {
                Log.e(TAG, "huawei onPause>>>>");
                hideFloatViewBuoyClient();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.e(TAG, "huawei onActivityResult>>>>");
                // Sign-in result. Code 5 tells LYSDK that login failed; a success goes on to load
                // the player's profile, which sends the actual login result.
                if (requestCode == 8888) {
                    Log.e(TAG, "HuaWei requestCode:8888");
                    // Without a result intent there is nothing to parse, so the sign-in counts as
                    // failed.
                    if (data == null) {
                        Log.e(TAG, "signIn inetnt is null");
                        LYSDK.getInstance().onResult(5, "sdk login failed");
                    } else {
                        /**
                         * 从重定向的Intent里面获取登录结果AuthHuaweiId类
                         */
                        Task<AuthHuaweiId> authHuaweiIdTask =
                                HuaweiIdAuthManager.parseAuthResultFromIntent(data);
                        authHuaweiIdTask
                                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                                    @Override
                                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                                        Log.i(TAG, "sdk user sign in success."+ authHuaweiId
                                                .toString());
                                        // logined marks the Huawei account as signed in;
                                        // currentPlayerInfo then reports the player data to LYSDK
                                        // asynchronously.
                                        logined = true;
                                        currentPlayerInfo();
                                        showFloatViewBuoyClient();
                                        // A sign-in that a payment was waiting on resumes it.
                                        // fromPay is cleared before the cashier opens so that a
                                        // later sign-in does not reopen it; fromBillingSupport
                                        // stays as it was.
                                        if(fromPay && currPayData != null){
                                            fromPay = false;
                                            getBuyIntentWithPrice(currPayData);
                                        }
                                        else if(fromBillingSupport && currPayData != null){
                                            isBillingSupported(currPayData);
                                        }
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.e(TAG, "parseAuthResultFromIntent failed");
                                        e.printStackTrace();
                                        // A failed sign-in ends a waiting payment with code 11 and
                                        // drops the order, so the next pay call is accepted;
                                        // without a waiting payment it is a login failure, code 5.
                                        if(fromBillingSupport){
                                            currPayData = null;
                                            fromBillingSupport = false;
                                            LYSDK.getInstance().onResult(11, "pay failed");
                                        }
                                        else if(fromPay){
                                            currPayData = null;
                                            fromPay = false;
                                            LYSDK.getInstance().onResult(11, "sdk pay failed.");
                                        }
                                        else{
                                            LYSDK.getInstance().onResult(5, "sdk login failed");
                                        }
                                    }
                                });
                    }
                } else if (requestCode == 8889) {
                    // Cashier result for the order in currPayData. Return code 60000 is reported
                    // as a cancel (33), 60051 as already owned, 0 as paid, and -1, 60005 or 30002
                    // lead to a lookup of the owned purchases to see whether the payment went
                    // through; any other code is a failure (11).
                    Log.e(TAG, "HuaWei requestCode:8889");
                    final PurchaseResultInfo purchaseResultInfo = Iap
                            .getIapClient(LYSDK.getInstance().getContext())
                            .parsePurchaseResultInfoFromIntent(data);

                    Log.i(TAG, "支付结果: " + purchaseResultInfo.getReturnCode());
                    // Each branch that ends the order clears currPayData before reporting, so the
                    // host can call pay again as soon as it sees the result.
                    if (purchaseResultInfo.getReturnCode() == 60000) {
                        currPayData = null;
                        LYSDK.getInstance().onResult(33, "pay cancel");
                    }
                    else if (purchaseResultInfo.getReturnCode() == 60051) {
                        showMessage(LYSDK.getInstance().getContext(), "当前已拥有该商品， 请重新支付");
                        currPayData = null;
                        LYSDK.getInstance().onResult(11, "sdk pay failed");
                    }
                    else if (purchaseResultInfo.getReturnCode() == 0) {
                        // The signed purchase data goes to the game server for verification;
                        // currPayData stays set until onOrderComplete finishes, which also blocks
                        // a second pay in the meantime.
                        final String purchaseData = purchaseResultInfo.getInAppPurchaseData();
                        final String purchaseSignature = purchaseResultInfo.getInAppDataSignature();

                        startCompleteTask(purchaseData, purchaseSignature);
                    } else if (purchaseResultInfo.getReturnCode() == -1
                    || purchaseResultInfo.getReturnCode() == 60005
                    || purchaseResultInfo.getReturnCode() == 30002) {
                        Log.d("U8SDK", "huawei pay result enter checkPurchaseAfterPay::");
                        // currPayData is left set here because checkPurchaseAfterPay needs its
                        // order ID. onOrderComplete clears it after verification, and
                        // checkPurchaseAfterPay when the lookup fails.
                        checkPurchaseAfterPay(currPayData);

                    } else {
                        // Unlisted return codes end the order as a plain failure.
                        currPayData = null;
                        LYSDK.getInstance().onResult(11, "sdk pay failed");
                    }
                } else if (requestCode == 8890) {
                    Log.e(TAG, "HuaWei requestCode:1000");

                    // Default 1 makes a missing result intent count as a refusal; a missing
                    // "returnCode" extra reads as -1 and is also a refusal.
                    int returnCode = 1;
                    if (data != null) {
                        returnCode = data.getIntExtra("returnCode", -1);
                    }
                    Log.d(TAG, "pay protocol return:" + returnCode);
                    // 0 means the agreement was accepted, so the purchase intent is built again
                    // for the order kept in currPayData and the cashier opens.
                    if (returnCode == 0) {
                        getBuyIntentWithPrice(currPayData);
                    } else {
                        currPayData = null;
                        LYSDK.getInstance().onResult(11, "pay failed");
                    }
                } else if (requestCode == 1000) {
                    Log.e(TAG, "HuaWei requestCode:1000");

                    // This result leads straight into a real-name status query through the
                    // connected API client.
                    checkRealName();

                } else if (requestCode == 7021) {
                    Log.e(TAG, "HuaWei requestCode:7021");
                    // Result 7021 is passed to LYSDK as a logout.
                    LYSDK.getInstance().onLogout();
                }
            }
        });
    }

    /**
     * Starts Huawei app services with the default game auth parameters. The anti-addiction
     * callback's onExit is passed to LYSDK as a logout. The resource loader gets the activity as
     * context before init is sent.
     */
    private void init(Activity mainActivity) {

        /**JOS应用鉴权初始化*/
        AccountAuthParams mParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mainActivity);
        ResourceLoaderUtil.setmContext(mainActivity);//设置资源上下文
        Task<Void> initTask = appsClient.init(new AppParams(mParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                //游戏退出
                LYSDK.getInstance().onLogout();
            }
        }));
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "huawei sdk init success");
                showFloatViewBuoyClient();
                // Result code 1 tells LYSDK that init succeeded; the float window is shown at the
                // same moment.
                LYSDK.getInstance().onResult(1, "init success");
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "huawei sdk init fail ："+e.getMessage());
                // Code 2 is reported before any retry, so the host sees a failure even when the
                // retry below later succeeds and reports 1.
                LYSDK.getInstance().onResult(2, "init fail");
                //根据错误码判断
                if(e instanceof  ApiException){
                    ApiException apiException=(ApiException)e;
                    int statusCode = apiException.getStatusCode();
                    Log.e(TAG, "huawei sdk init fail statusCode："+statusCode);
                    // For status codes 7401, 7400, 907135003 and -10, init starts again with
                    // LYSDK's current activity. A retry that fails with one of these codes starts
                    // another, so the chain goes on until one attempt gets a different outcome.
                    if (statusCode == 7401) {
                        init(LYSDK.getInstance().getContext());
                    } else if (statusCode == 7400) {
                        init(LYSDK.getInstance().getContext());
                    } else if (statusCode == 907135003 || statusCode == -10) {
                        init(LYSDK.getInstance().getContext());
                    }
                }

            }
        });
    }

    /**
     * 悬浮按钮
     */
    private void showFloatViewBuoyClient() {
        // The buoy client is fetched again on each call, with the activity that LYSDK holds at
        // that moment.
        BuoyClient mBuoyClient = Games.getBuoyClient(LYSDK.getInstance().getContext());
        mBuoyClient.showFloatWindow();
    }
    private void hideFloatViewBuoyClient() {
        BuoyClient mBuoyClient = Games.getBuoyClient(LYSDK.getInstance().getContext());
        mBuoyClient.hideFloatWindow();
    }

    private void connectHuaweiApi(){
        // Builds and connects the client for the game API; callRealName and checkRealName use it
        // only while isConnected() is true.
        apiClient = new HuaweiApiClient.Builder(LYSDK.getInstance().getContext())
                .addApi(HuaweiGame.GAME_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        //连接华为的服务成功
                        Log.e(TAG, "HuaWei api client connect success.");
                        showFloatViewBuoyClient();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        //连接华为服务中止(需要重新连接)
                        Log.e(TAG, "HuaWei api client connect suspended."+cause);
                        // A suspended connection is replaced: a new client is built and assigned
                        // to apiClient, and the old one is no longer referenced here.
                        connectHuaweiApi();

                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        //连接华为的服务错误
                        String errString = connectionResult.getErrorMessage();
                        Log.e(TAG, "HuaWei api client connect failed."+errString);
                    }
                })
                .build();
        apiClient.connect(LYSDK.getInstance().getContext());
    }

    /**
     * Set by connectHuaweiApi; it stays null until initSDK has run, and the real-name methods
     * check for that.
     */
    HuaweiApiClient apiClient = null;

    /**
     * Cleared when login starts and set when sign-in succeeds under request code 8888.
     */
    private boolean logined = false;

    /**
     * Fails fast with code 0 when there is no network. Otherwise it resets logined and opens the
     * Huawei sign-in screen; an exception while launching is reported as login failure code 5 with
     * its message.
     */
    public void login() {
        if(!SDKTools.isNetworkAvailable(LYSDK.getInstance().getContext())){
            LYSDK.getInstance().onResult(0, "The network now is unavailable");
        }
        else{
            try {
                logined = false;
                doLogin();
            } catch (Exception e) {
                e.printStackTrace();

                Log.e(TAG, "login failed. exception:" + e.getMessage());
                LYSDK.getInstance().onResult(5, "login failed. exception:" + e.getMessage());
            }
        }

    }

    /**
     * Builds the auth service from the default game parameters and launches its sign-in intent for
     * request code 8888, which onActivityResult handles.
     */
    private void doLogin(){
        HuaweiIdAuthParams authHuaweiIdParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();

        HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(LYSDK.getInstance().getContext(), authHuaweiIdParams);
        mAuthManager.getSignInIntent();
        mAuthManager.getSignInIntent().putExtra("intent.extra.isfullscreen", true);//设置登录页面是否全屏
        LYSDK.getInstance().getContext().startActivityForResult(mAuthManager.getSignInIntent(), 8888);//调用了登录重定向接口
    }


    /**
     * Reads the signed-in player and passes LYSDK a JSON string with ts, playerId, playerLevel,
     * playerSSign, playerName and version "V3". A JSON error is only printed, so no login result
     * reaches LYSDK in that case.
     */
    private void currentPlayerInfo(){
        final PlayersClient client = Games.getPlayersClient(LYSDK.getInstance().getContext());
        Task<Player> playerTask = client.getCurrentPlayer();
        playerTask
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        Log.i(TAG,"getPlayerInfo Success, player info: "+player.toString());
                        try {
                            JSONObject json = new JSONObject();
                            // The Base64 form of the player sign is only logged; the JSON carries
                            // the raw sign.
                            String strBase64 = Base64.encodeToString(player.getPlayerSign().getBytes(), Base64.DEFAULT);
                            Log.i(TAG,"getPlayerInfo Success, strBase64 info: "+strBase64);
                            json.put("ts", player.getSignTs());
                            json.put("playerId", player.getPlayerId());
                            json.put("playerLevel", player.getLevel());
                            json.put("playerSSign", player.getPlayerSign());
                            json.put("playerName", player.getDisplayName());
                            json.put("version", "V3");
                            LYSDK.getInstance().onLoginResult(json.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                //根据错误码判断
                if(e instanceof  ApiException){
                    ApiException apiException=(ApiException)e;
                    int statusCode = apiException.getStatusCode();
                    // Status code 7018 leads to a fresh init call; other failures are dropped
                    // without a result to LYSDK.
                    if (statusCode ==7018) {
                        Log.e(TAG, "huawei sdk init fail statusCode："+statusCode);
                        init(LYSDK.getInstance().getContext());
                    }
                }
            }
        });
    }


    /**
     * Asks the app store for an update. Only an intent that carries an ApkUpgradeInfo leads to the
     * update dialog; the other callbacks are left empty.
     */
    private void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(LYSDK.getInstance().getContext());
        client.checkAppUpdate(LYSDK.getInstance().getContext(), new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    int status = intent.getIntExtra("status", 0);
                    int rtnCode = intent.getIntExtra("failcause", 0);
                    boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);

                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // The instanceof test also rejects a missing extra, since getSerializableExtra
                    // then gives null.
                    if (info instanceof ApkUpgradeInfo) {
                        ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                        client.showUpdateDialog(LYSDK.getInstance().getContext(), upgradeInfo, false);
                        Log.e(TAG, "onUpdateInfo status: " + status + ",failcause: " + rtnCode + ",isExit: " + isExit
                                + ",updateInfo: " + info.toString());
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        });
    }

    /**
     * Starts a payment. It fails with code 0 when offline and returns without any result while
     * currPayData holds an earlier order. It clears both resume flags and starts the billing
     * check, which carries the order on through the purchase steps.
     */
    public void pay(final PayParams payParams) {
        if(!SDKTools.isNetworkAvailable(LYSDK.getInstance().getContext())){
            LYSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // The guard keeps a second order from overwriting the first while its cashier result or
        // server check is still pending.
        if(currPayData != null){
            Log.e(TAG, "the last pay now is paying. ");
            return;
        }
        try {
            fromPay = false;
            fromBillingSupport = false;
            Log.d(TAG, "begin to sdk pay...");
            isBillingSupported(payParams);
        } catch (Exception e) {
            e.printStackTrace();
            currPayData = null;
            LYSDK.getInstance().onResult(11, "pay failed.exception:" + e.getMessage());
        }
    }

    /**
     * Asks whether in-app purchase is usable in the current account and region; return code 0 goes
     * on to the owned-purchase check, and a null result or a non-zero code ends the order with
     * code 11.
     */
    private void isBillingSupported(final PayParams payParams){
        Task<IsEnvReadyResult> isEnvReadyTask = Iap.getIapClient(LYSDK.getInstance().getContext()).isEnvReady();
        final PayParams finalLoPayData = payParams;
        isEnvReadyTask.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                if (result != null) {
                    Log.i(TAG, "isBillingSupported: " + result.getReturnCode());
                    if (result.getReturnCode() == 0) {
                        checkPurchaseBeforePay(finalLoPayData);
                    } else {
                        currPayData = null;
                        LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    }
                } else {
                    currPayData = null;
                    LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    Log.e(TAG, "isBillingSupported check failed. null");
                }

            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                currPayData = null;
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // 60050 is the not-signed-in case: the payment fails, and when the status
                    // carries a resolution LYSDK is told the user logged out.
                    if (status.getStatusCode() == 60050) {
                        Log.i(TAG, "未登录");
                        LYSDK.getInstance().onResult(11, "sdk pay failed.");
                        if (status.hasResolution()) {
                            LYSDK.getInstance().onLogout();
                        }
                    } else if (status.getStatusCode() == 60054) {
                        //当前帐号所在地区不支持IAP
                        Log.i(TAG, "当前服务地不支持IAP");
                        // 60054 means IAP is not offered in the account's region: a toast is shown
                        // and code 11 is reported as "not support iap".
                        showMessage(LYSDK.getInstance().getContext(), "当前位置不支持内购");
                        LYSDK.getInstance().onResult(11, "not support iap");
                    }
                }
            }
        });
    }

    /**
     * After an unclear cashier result, looks for a consumable purchase whose developerPayload
     * equals the order ID. getBuyIntentWithPrice put the order ID in that field, so a match is
     * this order's payment and goes to server verification. No match, or a failed query, ends the
     * order with code 11.
     */
    private void checkPurchaseAfterPay(final PayParams loPayParams){
        final PayParams finalLoPayData = loPayParams;
        if(loPayParams == null){
            Log.e(TAG, "checkPurchaseAtferPay failed. payParams is null");
            LYSDK.getInstance().onResult(11, "sdk pay failed");
            return;
        }
        //创建查询请求
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        //商品类型，0：消耗型商品，1：非消耗型商品，2：订阅型商品
        ownedPurchasesReq.setPriceType(0);
        // Price type 0 asks for consumable products, the same type getBuyIntentWithPrice buys.
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LYSDK.getInstance().getApplication()).obtainOwnedPurchases(ownedPurchasesReq);
        //异步方式获取查询结果
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                //获取查询结果
                if (result != null) {
                    Log.i(TAG, "getPurchases onSuccess:"+ result.getItemList().toString());
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    int index = 0;
                    boolean find = false;
                    for (String p:inAppPurchaseDataList){
                        try {
                            JSONObject object = new JSONObject(p);
                            String developerPayload = object.optString("developerPayload", "");
                            // index keeps the data list and the signature list aligned: a match at
                            // position 2 needs at least 3 signatures and takes
                            // inAppSignature.get(2).
                            if(developerPayload.equals(finalLoPayData.getOrderID())){
                                find = true;
                                if(inAppSignature != null && inAppSignature.size() > index){
                                    String sign = inAppSignature.get(index);
                                    Log.d(TAG, "check pay after paying. start complete task.");
                                    startCompleteTask(p, sign);
                                }
                                else{
                                    Log.e(TAG, "check purchase failed. app sign size err.");
                                    currPayData = null;
                                    LYSDK.getInstance().onResult(11, "sdk pay failed");
                                }
                                break;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // An item that fails to parse is skipped, but index still advances so
                        // later items keep their own signatures.
                        index++;
                    }

                    if(!find){
                        currPayData = null;
                        LYSDK.getInstance().onResult(11, "sdk pay failed");
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // A failed query drops the order at once; code 11 is reported only when the
                // failure is an IapApiException.
                currPayData = null;
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    Log.i(TAG, "getPurchases faile code:"+returnCode+"; msg:"+status.getStatusMessage()+ ";err str:"+status.getErrorString());
                    LYSDK.getInstance().onResult(11, "sdk pay failed");
                }
            }
        });
    }

    /**
     * Before buying, looks for an owned, unconsumed purchase of the same productId. Such a
     * purchase was paid for but never delivered, so it is offered for redelivery and the new
     * payment is reported as canceled (33). Without a match the cashier opens for the new order.
     */
    private void checkPurchaseBeforePay(final PayParams payParams) {
        //创建查询请求
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        //商品类型，0：消耗型商品，1：非消耗型商品，2：订阅型商品
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LYSDK.getInstance().getContext()).obtainOwnedPurchases(ownedPurchasesReq);
        //异步方式获取查询结果
        final PayParams finalLoPayData = payParams;
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                //获取查询结果
                if (result != null ) {
                    Log.i(TAG, "getPurchases onSuccess:"+ result.getItemList().toString());
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    int index = 0;
                    boolean fill = false;
                    for (String p:inAppPurchaseDataList){
                        try {
                            JSONObject object = new JSONObject(p);
                            String productId = object.optString("productId", "");
                            // Matching uses productId, not order ID, so any earlier undelivered
                            // purchase of the product blocks a new one. Example: the order is for
                            // "gem_60", and "gem_60" is still owned from an earlier payment, so
                            // the repay dialog shows and code 33 is reported.
                            if(productId.equals(finalLoPayData.getProductId())){
                                fill = true;
                                if(inAppSignature != null && inAppSignature.size() > index){
                                    String sign = inAppSignature.get(index);
                                    Log.e(TAG,"-> startRepay---");
                                    startRepay(p, sign);
                                    // The cancel is reported at once, while the dialog is still
                                    // open; the redelivery then reports on its own through
                                    // onOrderComplete with the repay flag.
                                    LYSDK.getInstance().onResult(33, "pay canceled");
                                }
                                else{
                                    Log.e(TAG, "check purchase failed. app sign size err.");
                                    LYSDK.getInstance().onResult(11, "sdk pay failed");
                                }
                                break;
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        index++;
                    }

                    // Reached when no owned item had the productId, including when the owned list
                    // is empty.
                    if(!fill){
                        //如果在已购买列表没有找到当前商品，则发起购买动作
                        getBuyIntentWithPrice(finalLoPayData);
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (e instanceof IapApiException ) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    Log.i(TAG, "getPurchases faile code:"+returnCode+"; msg:"+status.getStatusMessage()+ ";err str:"+status.getErrorString());
                    Log.e(TAG,"addOnFailureListener -> getBuyIntentWithPrice---");
                    // When the owned query itself fails with an IapApiException, the purchase goes
                    // ahead without the check.
                    getBuyIntentWithPrice(finalLoPayData);
                }
            }
        });
    }

    /**
     * Sends every owned consumable with a signature to the server again as a redelivery.
     * sendExtraData runs it once, on the first enter-game event.
     */
    public void checkPurchases(){
        //创建查询请求
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        //商品类型，0：消耗型商品，1：非消耗型商品，2：订阅型商品
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(LYSDK.getInstance().getContext()).obtainOwnedPurchases(ownedPurchasesReq);
        //异步方式获取查询结果
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                //获取查询结果
                if (result != null ) {
                    Log.i(TAG, "checkPurchases success. begin to repay:"+ result.getItemList().toString());
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    int index = 0;
                    for (String p:inAppPurchaseDataList){
                        try {
                            if(inAppSignature != null && inAppSignature.size() > index){
                                String sign = inAppSignature.get(index);
                                // repaying is set before each startCompleteTask, which copies it
                                // into the task and clears it, so each task started here is marked
                                // as a repay.
                                repaying = true;
                                startCompleteTask(p, sign);
                            }
                            else{
                                Log.e(TAG, "checkPurchases failed. app sign size err.");
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        index++;
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    Log.i(TAG, "checkPurchases faile code:"+returnCode+"; msg:"+status.getStatusMessage()+ ";err str:"+status.getErrorString());
                }
            }
        });
    }

    /**
     * Builds a consumable purchase request priced by this SDK, in CNY for country CN, with the
     * order ID as developer payload so checkPurchaseAfterPay can later match the payment to its
     * order. On success the cashier opens for request code 8889.
     */
    private void getBuyIntentWithPrice(PayParams payParams){
        Log.e(TAG,"getBuyIntentWithPrice---");
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setProductId(payParams.getProductId());
        req.setPriceType(0);
        req.setProductName(payParams.getProductName());
        // PayParams holds the price in the smallest unit; getPrice turns it into a two-decimal
        // amount string.
        String price = getPrice(payParams.getPrice());
        req.setAmount(price);
        req.setSdkChannel("3");
        req.setServiceCatalog("X6");
        req.setCountry("CN");
        req.setCurrency("CNY");
        req.setDeveloperPayload(payParams.getOrderID());
        final PayParams finalLoPayData = payParams;
        Task<PurchaseIntentResult> task = Iap.getIapClient(LYSDK.getInstance().getContext()).createPurchaseIntentWithPrice(req);

        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // Obtain the payment result.
                if (result != null) {
                    Status status = result.getStatus();
                    Log.i(TAG, "getBuyIntentWithPrice" + status.getStatusCode() + status.getStatusMessage() + status.getErrorString());
                    try {
                        // currPayData is set before the cashier launches, since the 8889 handler
                        // and checkPurchaseAfterPay read the order from it.
                        currPayData = finalLoPayData;
                        // 8889是支付界面的请求码，支付结果在LYSDK的activity callback中收到
                        status.startResolutionForResult(LYSDK.getInstance().getContext(), 8889);
                    } catch (Exception e) {
                        currPayData = null;
                        LYSDK.getInstance().onResult(11, "sdk pay failed");
                        e.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException ) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    // Not signed in: the payment fails, and LYSDK is told of a logout when the
                    // status carries a resolution.
                    if(status.getStatusCode() == 60050){
                        Log.i(TAG, "未登录");
                        LYSDK.getInstance().onResult(11, "sdk pay failed.");
                        if (status.hasResolution()) {
                            LYSDK.getInstance().onLogout();
                        }
                    }
                    else if(status.getStatusCode() == 60055){
                        Log.i(TAG,"未同意支付协议");
                        showMessage(LYSDK.getInstance().getContext(), "请先查阅支付协议，并点击同意");
                        // 60055 means the payment agreement is not yet accepted: a toast asks the
                        // user to read it, and its screen opens under request code 8890 with the
                        // order kept in currPayData so the 8890 handler can retry the purchase.
                        try {
                            currPayData = finalLoPayData;
                            status.startResolutionForResult(LYSDK.getInstance().getContext(), 8890);
                        } catch (Exception ex) {
                            LYSDK.getInstance().onResult(11, "sdk pay failed.");
                            currPayData = null;
                            ex.printStackTrace();
                        }
                    }
                    else if(status.getStatusCode() == 60051){
                        // 60051 means the product is already owned; the toast says redelivery will
                        // happen after the game is restarted, which is what the enter-game scan in
                        // checkPurchases does.
                        Log.i(TAG,"已拥有该商品");
                        showMessage(LYSDK.getInstance().getContext(), "您已拥有该商品， 大退重新进入游戏，将自动为您补发");

                        LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    }
                    else {
                        Log.i(TAG, "getBuyIntentWithPrice" + "错误码：" + status.getStatusCode() + "msg:"+ status.getStatusMessage()+";err:"+status.getErrorString());
                        LYSDK.getInstance().onResult(11, "sdk pay failed");
                    }
                }
            }
        });
    }

    /**
     * Converts a price in hundredths to a string with exactly two decimals. Example: 1999 gives
     * 19.99f and "19.99"; 600 gives "6.00".
     */
    private String getPrice(int price){
        DecimalFormat df = new DecimalFormat("0.00");
        float fPrice = price / 100.0f;
        String result = df.format(fPrice);

        Log.i(TAG, "HW price = "+result);
        return result;
    }

    /**
     * Consumes a purchase token so the product leaves the owned list and can be bought again;
     * until then the owned-purchase checks keep finding it. The order ID is sent as the developer
     * challenge, and both outcomes are only logged.
     */
    private void consumePurchase(final String purchaseToken, String orderID){
        Log.d(TAG, "begin consume purchase. purchaseToken:"+purchaseToken+";orderID:"+orderID);
        //创建消耗型商品消耗请求
        ConsumeOwnedPurchaseReq consumePurchaseReq = new ConsumeOwnedPurchaseReq();
        consumePurchaseReq.setPurchaseToken(purchaseToken);
        consumePurchaseReq.setDeveloperChallenge(orderID);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(LYSDK.getInstance().getContext()).consumeOwnedPurchase(consumePurchaseReq);

        //异步方式获取调用结果
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                if(result != null){
                    Log.i(TAG, "consumePurchase code " + result.getReturnCode());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = status.getStatusCode();
                    Log.i(TAG,"consumePurchase错误码：" + returnCode);
                }
            }
        });
    }

    /**
     * Repay flag for the next startCompleteTask, which copies it into the task and resets it.
     */
    private boolean repaying = false;

    /**
     * Asks the player to confirm a redelivery of an earlier undelivered purchase; confirming marks
     * the next task as a repay and sends that purchase for server verification.
     */
    private void startRepay(final String purchaseData, final String purchaseSignature){
        AlertDialog.Builder builder = new AlertDialog.Builder(LYSDK.getInstance().getContext());

        builder.setTitle("补单确认");
        builder.setMessage("亲爱的玩家，您上一次购买还没有到账，我们将为您完成补单操作，点击确定之后，稍等一会请查看是否成功到账，如果没有到账，请联系客服");

        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                repaying = true;
                startCompleteTask(purchaseData, purchaseSignature);
            }
        });

        AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed with back or an outside tap, and it has only a confirm
        // button, so it closes only through confirmation.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Handles the game server's answer to a verification. A JSON "result" of 1 is success and any
     * other present value is failure; a missing result field defaults to -1. When the result is
     * present the purchase token is consumed whatever its value. A new payment reports fixed
     * messages and then frees currPayData, while a repay reports its order ID.
     */
    private void onOrderComplete(String result, boolean repay){
        Log.d(TAG, "onOrderComplete result:"+result);
        // A null response ends the order. A repay reports no failure and leaves the open order, if
        // any, alone, because no payment of the caller's is waiting on it.
        if(result == null){
            Log.e(TAG, "onOrderComplete result is null");
            if(!repay){
                currPayData = null;
                LYSDK.getInstance().onResult(11, "pay failed");
            }
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            // Example: {"result":1,"purchaseToken":"t","orderID":"o"} consumes "t" and reports 10;
            // result 0 consumes "t" and reports 11.
            int iResult = object.optInt("result", -1);
            if(iResult != -1){
                // getString throws when either key is missing, so the exception branch below
                // reports a failure for a new payment and nothing is consumed.
                String purchaseToken = object.getString("purchaseToken");
                String orderID = object.getString("orderID");
                Log.e(TAG,"onOrderComplete consumePurchase");

                consumePurchase(purchaseToken,orderID);

                if(!repay){
                    if (iResult == 1) {
                        LYSDK.getInstance().onResult(10, "pay success");
                    } else {
                        LYSDK.getInstance().onResult(11, "pay failed");
                    }
                }
                else{
                    // A redelivery reports the order ID as the message in place of a fixed text,
                    // so the host can tell which older order the result belongs to.
                    if(iResult == 1){
                        LYSDK.getInstance().onResult(10, orderID);
                    }
                    else{
                        LYSDK.getInstance().onResult(11, orderID);
                    }
                }
            }
            else{
                // A response without a result field counts as a failure for a new payment and is
                // dropped silently for a repay.
                if(!repay){
                    LYSDK.getInstance().onResult(11, "purchase result");
                }
            }
        }catch (Exception e){

            if(!repay){
                LYSDK.getInstance().onResult(11, "pay failed");
            }
            e.printStackTrace();
        }
        finally {

            // Runs after every path through the try, including exceptions, so a finished new
            // payment always releases the pay guard.
            if(!repay){
                currPayData = null;
            }
        }

    }

    /**
     * 上传服务器校验这笔交易
     */
    @SuppressLint("NewApi")
    private void startCompleteTask(String purchaseData, String purchaseSign){
        // Logs the calling class and method through printClazzFunction.
        Log.e(TAG,"startCompleteTask---");
        CSSuperSDKSDK.printClazzFunction(TAG);
        OrderCompleteTask task = new OrderCompleteTask();
        // Each task keeps whether it is a repay, so results that finish in any order, or while a
        // new payment is open, are each reported as what they are.
        task.repay = repaying;
        // Clearing the flag here means only this task inherits it, so a later normal payment is
        // not taken for a repay.
        repaying = false;
        // On API level 11 and above the thread pool runs several verifications in parallel, as in
        // checkPurchases, where tasks for many purchases start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, purchaseData, purchaseSign);
        } else {
            task.execute(purchaseData, purchaseSign);
        }
    }

    /**
     * Posts one purchase to the game server off the main thread and hands the response to
     * onOrderComplete on the main thread.
     */
    @SuppressLint("NewApi")
    class OrderCompleteTask extends AsyncTask<String, Void,String>{
        /**
         * Copied from repaying when the task is created; decides how onOrderComplete reports this
         * task's result.
         */
        boolean repay;

        /**
         * Builds a signed POST to the LY server's "/pay/huawei/checkPay". The sign is the MD5 of
         * "appID=…&purchaseData=…&purchaseSign=…" with the app key appended directly. Example:
         * appID 100, data "d", signature "s" and key "k" give
         * md5("appID=100&purchaseData=d&purchaseSign=sk").
         */
        @Override
        protected String doInBackground(String... args) {
            CSSuperSDKSDK.printClazzFunction(TAG);
            String purchaseData = args[0];
            String purchaseSign = args[1];
            Log.d(TAG, "begin to complete order. purchase data:"+purchaseData+";purchase sign:"+purchaseSign);
            String url = LYProxy.getLYServerUrl() + "/pay/huawei/checkPay";
            Map<String, String> params = new HashMap<>();
            params.put("appID", LYSDK.getInstance().getAppID()+"");
            params.put("purchaseData", purchaseData);
            params.put("purchaseSign", purchaseSign);
            String signContent = "appID="
                    + LYSDK.getInstance().getAppID()
                    + "&purchaseData=" + purchaseData
                    + "&purchaseSign=" + purchaseSign
                    + LYSDK.getInstance().getAppKey();
            String sign = EncryptUtils.md5( signContent);
            params.put("sign", sign);
            // The raw response, which may be null, is returned as is; onOrderComplete treats null
            // as a failed order.
            String completeResult = LYHttpUtils.httpPost(url, params);

            return completeResult;
        }

        @Override
        protected void onPostExecute(String result) {
            try{
                // Exceptions from result handling are caught and printed, so they do not reach the
                // main looper.
                onOrderComplete(result, repay);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a short toast on the activity's UI thread, so callbacks running on any thread can call
     * it.
     */
    private void showMessage(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the live extras map, currently holding "version" = "V3".
     */
    public Map<String, Object> getOrderExInfo() {
        return orderExtInfo;
    }

    /**
     * Logs the class and method of its caller, found at position 1 of a new stack trace, position
     * 0 being this method itself. Example: called from startCompleteTask it logs CSSuperSDKSDK and
     * startCompleteTask.
     */
    public static void printClazzFunction(String TAG){
        String clazz = new Throwable().getStackTrace()[1].getClassName();
        String method = new Throwable().getStackTrace()[1].getMethodName();
        System.out.println("class name: " + clazz + " Method Name " + method);
        Log.i(TAG, "clazz:" + clazz + "; function:" + method);
    }


    /**
     * Only data type 3 is acted on; the first such event starts checkPurchases, which resends
     * undelivered purchases for verification.
     */
    public void sendExtraData(UserExtraData extraData){
        // 3: entering the game
        if(extraData.getDataType() == 3){
            Log.d(TAG,"begin to check failed order when enter game");
            if(!gameEntryRepay){
                gameEntryRepay = true;
                checkPurchases();
            }
        }
    }


    /**
     * Checks that the installed HMS supports real-name queries; if not, it reports not verified
     * (false, -1) and shows a tip. Otherwise it requests the certification intent through the
     * connected client and, once a result with a status arrives, runs checkRealName. The intent
     * from that result is not started here.
     */
    public void callRealName() {

        Log.e(TAG, "huawei callRealName=========");
        if (!ApkUtils.isHMSSupportRealName(LYSDK.getInstance().getContext())) {
            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
            ResourceHelper.showTipStr(LYSDK.getInstance().getContext(), "根据政策要求，请您到华为帐号-个人信息-实名认证页面进行实名认证");
            Log.d(TAG, "huawei hms version is too low, don't support real name");
        } else {

            // When the client is missing or not connected the call is only logged, and no
            // real-name result reaches LYSDK.
            if(apiClient != null && apiClient.isConnected()){
                PendingResult<CertificateIntentResult> pendingRst = HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient);
                pendingRst.setResultCallback(new ResultCallback<CertificateIntentResult>() {
                    @Override
                    public void onResult(CertificateIntentResult result) {
                        if (result == null) {
                            Log.e(TAG, "huawei realname return null");
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
                            return;
                        }
                        Status status = result.getStatus();
                        if (status == null) {
                            Log.e(TAG, "huawei realname status return null");
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
                            return;
                        }
                        checkRealName();
                    }
                });
            }
            else{
                Log.e(TAG, "apiClient now is not connected.");
            }
        }
    }

    /**
     * Queries the player's certification and maps the adult level to an LRealNameInfo. Support and
     * connection are checked the same way as in callRealName, and a null result or status counts
     * as not verified.
     */
    public void checkRealName() {

        Log.e(TAG, "huawei checkRealName=========" + !ApkUtils.isHMSSupportRealName(LYSDK.getInstance().getContext()));
        if (!ApkUtils.isHMSSupportRealName(LYSDK.getInstance().getContext())) {
            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
            ResourceHelper.showTipStr(LYSDK.getInstance().getContext(), "根据政策要求，请您到华为帐号-个人信息-实名认证页面进行实名认证");
            Log.d(TAG, "huawei hms version is too low, don't support real name");
        } else {

            Log.e(TAG, "huawei checkRealName=========1");

            if(apiClient != null && apiClient.isConnected()){
                PendingResult<PlayerCertificationInfo> pendingRst = HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(apiClient);

                pendingRst.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                    @Override
                    public void onResult(PlayerCertificationInfo result) {
                        if (result == null) {
                            Log.e(TAG, "huawei realname return null");
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
                            return;
                        }
                        Status status = result.getStatus();
                        if (status == null) {
                            Log.e(TAG, "huawei realname status return null");
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
                            return;
                        }
                        // A level below 0 means no data (false, -1), 0 means verified under age
                        // (true, 16), and above 0 means verified adult (true, 18). Example: level
                        // 1 reports (true, 18).
                        int level = result.hasAdault();
                        if (level < 0) {
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(false, -1));
                            Log.e(TAG, "huawei realname onRealNameResult -1");
                        } else if (level == 0) {
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(true, 16));
                            Log.e(TAG, "huawei realname onRealNameResult 16");
                        } else {
                            LYSDK.getInstance().onRealNameResult(new LRealNameInfo(true, 18));
                            Log.e(TAG, "huawei realname onRealNameResult 18");
                        }
                    }
                });
            }
            else{
                Log.e(TAG, "apiClient now is not connected.");
            }
        }
    }


    /**
     * Returns the install channel, or the referrer string when the channel is empty, reading the
     * local cache first and querying the app store only when the cache gives nothing. The result
     * is null when neither source has the key.
     */
    public String getReferrer(){

        Map<String,String> map =  getReferrerFromLocal();
        // The cache counts as empty only when no referrer string is stored, because
        // getReferrerFromLocal fills the map only in that case.
        if(map.isEmpty()){
            map = getReferrerFromHuaWeiMarket();
        }
        // A channel comes from the store's track-id format; the older format carries only a
        // referrer, so the channel is empty there.
        String channel = map.get("channel");
        if(!TextUtils.isEmpty(channel)){
            return channel;
        }else{
            return map.get("referrer");
        }

    }

    /**
     * Reads the values that the save methods wrote to the "HuaweiReferrerCache" preferences. The
     * map is filled only when a non-empty referrer is stored, and then it takes all six keys, with
     * empty strings for those never saved.
     */
    private Map<String,String> getReferrerFromLocal(){
        Map<String,String> map = new HashMap<>();
        SharedPreferences preferences =  LYSDK.getInstance().getContext().getSharedPreferences("HuaweiReferrerCache",Context.MODE_PRIVATE);
        String referrer = preferences.getString("referrer","");
        String clickTime = preferences.getString("clickTime","");
        String installTime = preferences.getString("installTime","");
        String channel = preferences.getString("channel","");
        String callback = preferences.getString("callback","");
        String taskid = preferences.getString("taskid","");
        if (!TextUtils.isEmpty(referrer)) {
            map.put("referrer",referrer);
            map.put("clickTime",clickTime);
            map.put("installTime",installTime);
            map.put("channel",channel);
            map.put("callback",callback);
            map.put("taskid",taskid);
        }
        Log.i("LYSDK","getReferrerFromLocal done  map = "+map);
        return map;
    }

    /**
     * 从华为市场获取 referrer等值
     */
    private Map<String,String > getReferrerFromHuaWeiMarket(){
        // Queries the app store's provider, passing this package name as the selection argument.
        // Results are saved to the local cache from a background thread. The cursor is closed in
        // finally, even when a query or read throws.
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        String packageName;
        Uri uri = Uri.parse(REFERRER_PROVIDER_URI);
        ContentResolver resolver = LYSDK.getInstance().getApplication().getContentResolver();
        packageName = LYSDK.getInstance().getApplication().getPackageName();

        String[] args = {packageName};
        try {
            String referrer = null;
            String clickTime = null;
            String installTime = null;
            cursor = resolver.query(uri, null, null, args, null);
            // A cursor with no rows, as for an app that the store did not install, gives no
            // referrer.
            if (cursor !=null && cursor.moveToFirst()){
                // The column count picks the format. Example: 5 or more columns have a track id at
                // index 4, holding channel, callback and taskid as JSON; fewer columns hold
                // referrer, click time and install time at 0 to 2.
                if(cursor.getColumnCount()>INDEX_TRACKID) {
                    Log.i(TAG,"enter appgallery time="+cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG,"donwload time="+cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG,"track id="+cursor.getString(INDEX_TRACKID));
                    //channel:"channel",callback:"callback "taskid":"taskid"
                    String trackId = cursor.getString(INDEX_TRACKID);
                    if(!TextUtils.isEmpty(trackId)){
                        try {
                            // A track id that is not valid JSON or lacks one of the three keys
                            // throws JSONException, which is printed, and the map stays empty.
                            final JSONObject attributionMap = new JSONObject(trackId);
                            final String channel = attributionMap.getString("channel");
                            final String callback = attributionMap.get("callback").toString();
                            final String taskid = attributionMap.get("taskid").toString();
                            map.put("packageName", packageName);
                            map.put("channel", channel);
                            map.put("callback", callback);
                            map.put("taskid", taskid);
                            Log.i(TAG,"track id = " +map);
                            saveHuaweitrackId(packageName, channel, callback, taskid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }  else {
                    // moveToFirst already succeeded above, so this stays on the first row.
                    cursor.moveToFirst();
                    referrer = cursor.getString(0);
                    clickTime = cursor.getString(1);
                    installTime = cursor.getString(2);
                    map.put("packageName", packageName);
                    map.put("referrer", referrer);
                    map.put("clickTime", clickTime);
                    map.put("installTime", installTime);
                    Log.i(TAG,"referrer info = " +map);
                    saveHuaweiReferrer(packageName, referrer, clickTime, installTime);
                }
            }else{
                Log.e(TAG,"referrer is null");
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return map;

    }


    private void saveHuaweiReferrer(String packageName,String referrer,String clickTime,String installTime){
        // commit() runs on a new HandlerThread, which quits once it is done, so the disk write
        // leaves the calling thread. Both save methods write the "HuaweiReferrerCache" file that
        // getReferrerFromLocal reads.
        new HandlerThread("saveHuaweiReferrer"){
            @Override
            protected void onLooperPrepared() {
                SharedPreferences sharedPreferences = LYSDK.getInstance().getApplication().getSharedPreferences("HuaweiReferrerCache",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("packageName",packageName);
                edit.putString("referrer",referrer);
                edit.putString("clickTime",clickTime);
                edit.putString("installTime",installTime);
                edit.commit();
                Log.i("LYSDK","save saveHuaweiReferrer done");
                quit();
            }
        }.start();

    }

    /**
     * Writes the track-id fields to the same cache file on its own HandlerThread, which quits
     * after the commit; its keys are disjoint from saveHuaweiReferrer's apart from packageName.
     */
    private void saveHuaweitrackId(String packageName,String channel,String callback,String taskid){
        new HandlerThread("saveHuaweiReferrer"){
            @Override
            protected void onLooperPrepared() {
                SharedPreferences sharedPreferences = LYSDK.getInstance().getApplication().getSharedPreferences("HuaweiReferrerCache",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("packageName",packageName);
                edit.putString("channel",channel);
                edit.putString("callback",callback);
                edit.putString("taskid",taskid);
                edit.commit();
                Log.i("LYSDK","save HuaweitrackId done");
                quit();
            }
        }.start();
    }

    /**
     * 注销
     */
    public void logout() {
        // Signs out of the Huawei ID service with the same default game parameters that doLogin
        // used.
        HuaweiIdAuthParams authHuaweiIdParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
        HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(LYSDK.getInstance().getContext(),authHuaweiIdParams);
        Task<Void> signOutTask = mAuthManager.signOut();
        // The complete listener fires on success and on failure alike, so LYSDK always gets the
        // logout and result code 8 once the sign-out task finishes.
        signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                LYSDK.getInstance().onLogout();
                LYSDK.getInstance().onResult(8, "signOut complete");
            }
        });
    }



}
