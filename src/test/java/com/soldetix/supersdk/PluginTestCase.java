package com.soldetix.supersdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.hms.iap.TestCashier;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.soldetix.supersdk.example.GameHost;
import com.soldetix.supersdk.implement.PushImplement;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each test starts a new game session on the host, with the plug-in created as the host creates
 * it. AsyncTasks run at once, so a test knows when a request is done.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
    protected static final AuthHuaweiId ALICE = new AuthHuaweiId("p-1001", "Alice", 12, 25);

    protected GameHost host;
    protected CSSuperSDKUser user;

    @Before
    public void startHost() throws Exception {
        // Static state outlives a test in Robolectric's sandbox: the plug-in's singletons, the
        // signed-in account and the owned purchases.
        for (Class<?> singleton : new Class<?>[] {CSSuperSDKSDK.class, PushImplement.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        HuaweiIdAuthManager.signOut();
        TestCashier.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = new GameHost(false);
        user = new CSSuperSDKUser(host.activity);
    }

    @After
    public void stopHost() {
        host.server.stop();
    }

    protected void login(AuthHuaweiId account) {
        user.login();
        host.signIn(account);
    }

    protected void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected void assertHeard(String what) {
        assertTrue(host.heard.toString(), host.heard.contains(what));
    }
}
