/*
 * Runs each job of the plug-in in the order a game would and prints each step's heading and what
 * the game hears; it asserts nothing. Each step waits as its work needs: looper time for the
 * update dialog, polling await for the server and shared preferences, and short sleeps where
 * nothing is awaited.
 */
package com.soldetix.supersdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.huawei.appmarket.CommonDataProvider;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.ly.sdk.UserExtraData;
import com.soldetix.supersdk.CSSuperPush;
import com.soldetix.supersdk.CSSuperSDKSDK;
import com.soldetix.supersdk.CSSuperSDKUser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The example: the game and its host, under Robolectric, call each job of the plug-in as the host
 * calls it, and print what the game hears. Run it with
 * mvn -B test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        GameHost host = new GameHost(true);
        String app = host.activity.getPackageName();
        // The device: HMS Core 6.12, and version 1.0 of the game installed from AppGallery, which
        // now holds 1.1 and recorded the game's referrer at install.
        host.installHmsCore("6.12.0.300");
        // Re-installs the game's own package as version 1.0 with version code 1, so the published
        // code 2 counts as newer.
        PackageInfo installed = host.activity.getPackageManager().getPackageInfo(app, 0);
        installed.versionName = "1.0";
        installed.setLongVersionCode(1);
        shadowOf(host.activity.getPackageManager()).installPackage(installed);
        AppUpdateClient.publish(app, 2, "1.1");
        CommonDataProvider appGallery = Robolectric.setupContentProvider(CommonDataProvider.class,
                CommonDataProvider.AUTHORITY);
        // A three-column row, so this string is the referrer.
        appGallery.record(app, "utm_source=spring_event", "1765900000", "1765900100");

        say("1. Init: new CSSuperSDKUser(activity)");
        // Creating the user starts init; its results print through the host's listener.
        CSSuperSDKUser user = new CSSuperSDKUser(host.activity);
        host.controller.pause();
        say("paused: float window showing = " + BuoyClient.isShowing());
        host.controller.resume();
        say("resumed: float window showing = " + BuoyClient.isShowing());
        // The update dialog comes three seconds after init, so the paused looper is moved on that
        // far before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        say("3 s later, update dialog: " + shadowOf(update).getTitle() + ": " + shadowOf(update).getMessage());
        update.dismiss();

        say("8. Push: new CSSuperPush(), registerPush() before login");
        CSSuperPush push = new CSSuperPush();
        // The token arrives in the background; before sign-in nothing is reported, so the server's
        // count prints 0.
        Thread.sleep(500);
        push.registerPush();
        Thread.sleep(500);
        say("tokens on the server: " + host.server.reportedTokens.size());

        say("4. Pay before sign-in");
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "order-1"));
        // Waits for the refusal with code 11 before anyone signs in.
        host.awaitHeard("result 11 sdk pay failed.");

        say("2. Login: Alice signs in");
        user.login();
        host.signIn(new AuthHuaweiId("p-1001", "Alice", 12, 25));

        say("6. Real-name query");
        user.queryRealNameInfo();

        say("8. Push: registerPush() after login, twice");
        push.registerPush();
        // After sign-in one report reaches the server; waiting for the saved token lets the next
        // registerPush add no second report.
        GameHost.await(() -> host.server.reportedTokens.size() == 1);
        GameHost.await(() -> !host.activity.getSharedPreferences("huawei_push_token_file", 0)
                .getString("huaweipushToken", "").isEmpty());
        push.registerPush();
        Thread.sleep(500);
        say("tokens on the server: " + host.server.reportedTokens);

        say("4. Pay 650 fen for gem_60, order-2");
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "order-2"));
        // The cashier is unpaid, so this pay ends in cancel and leaves nothing owned.
        String amount = host.payAtCashier().getStringExtra("amount");
        say("the cashier asked for " + amount + " yuan; it answers unpaid");

        say("5. Submit extra data: enter game");
        UserExtraData enterGame = new UserExtraData();
        enterGame.setDataType(3);
        // Type 3 is the enter-game event; with nothing owned it verifies nothing.
        user.submitExtraData(enterGame);
        say("no purchase is owned, so nothing is verified again");

        say("7. Install referrer, twice (the second from the cache)");
        say("referrer: " + user.getReferrer());
        // Waits for the cache to be written, then changes the row; the second read still gives the
        // cached referrer.
        GameHost.await(() -> !host.activity.getSharedPreferences("HuaweiReferrerCache", 0)
                .getString("referrer", "").isEmpty());
        appGallery.record(app, "utm_source=later", "1765900000", "1765900100");
        say("referrer: " + user.getReferrer());

        say("2. Switch account: Bob, a minor, signs in");
        user.switchLogin();
        // Age 15 makes this account a minor, which the anti-addiction query then reports.
        host.signIn(new AuthHuaweiId("p-2002", "Bob", 3, 15));
        say("6. Anti-addiction query");
        user.queryAntiAddiction();

        say("3. Logout");
        user.logout();
        // Stops the server, as PluginTestCase does after each test.
        host.server.stop();
    }

    private static void say(String what) {
        System.out.println();
        System.out.println("== " + what);
    }
}
