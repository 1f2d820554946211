package com.soldetix.supersdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.huawei.hms.iap.Cashier;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.ly.sdk.LYSDK;
import com.ly.sdk.LYSDKListener;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.server.LYServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the game and its host under Robolectric: the host's server on 127.0.0.1, the game's
 * activity and params, a listener that keeps every result the host passes on (and prints it when
 * asked), and the user's answers on the screens that the plug-in opens.
 */
public class GameHost implements LYSDKListener {
    public static final String APP_KEY = "example-app-key";

    public final LYServer server;
    public final ActivityController<HostActivity> controller;
    public final HostActivity activity;
    public final List<String> heard = new CopyOnWriteArrayList<>();
    private final boolean print;

    public GameHost(boolean print) throws IOException {
        this.print = print;
        server = new LYServer(APP_KEY, Cashier.publicKey());
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        SDKParams params = new SDKParams().put("LY_APPID", "100").put("LY_APPKEY", APP_KEY)
                .put("LY_CHANNEL", "7").put("LY_SERVER_URL", server.getUrl());
        LYSDK.getInstance().init(activity, params, this);
    }

    @Override
    public void onResult(int code, String msg) {
        hear("result " + code + " " + msg);
    }

    @Override
    public void onLoginResult(String result) {
        hear("login " + result);
    }

    @Override
    public void onLogout() {
        hear("logout");
    }

    @Override
    public void onRealNameResult(LRealNameInfo info) {
        hear("real name " + info);
    }

    private void hear(String what) {
        heard.add(what);
        if (print) {
            System.out.println("game heard: " + what);
        }
    }

    /**
     * Answers the screen that the plug-in opened last, as the user would; gives the intent that
     * opened it.
     */
    public Intent answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        return screen.intent;
    }

    /**
     * Signs in on the sign-in screen with this account.
     */
    public void signIn(AuthHuaweiId account) {
        answer(Activity.RESULT_OK, new Intent().putExtra(HuaweiIdAuthManager.EXTRA_ACCOUNT, account));
    }

    /**
     * Lets the cashier answer the request that opened it; gives that request.
     */
    public Intent payAtCashier() {
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return answer(Activity.RESULT_OK, Cashier.answer(request));
    }

    /**
     * Installs this version of HMS Core on the device.
     */
    public void installHmsCore(String versionName) {
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.versionName = versionName;
        shadowOf(activity.getPackageManager()).installPackage(hmsCore);
    }

    /**
     * The game's order of a product at 650 fen.
     */
    public static PayParams order(String productId, String orderID) {
        PayParams params = new PayParams();
        params.setProductId(productId);
        params.setProductName(productId);
        params.setPrice(650);
        params.setOrderID(orderID);
        return params;
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public void awaitHeard(String what) throws InterruptedException {
        await(() -> heard.contains(what));
    }
}
