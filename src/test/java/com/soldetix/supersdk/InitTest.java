/*
 * Checks the plug-in's start-up as the host drives it. It covers the init result and the float
 * window following pause and resume. It also covers the update dialog, which the test expects only
 * when the store's published version code is above the installed one, three seconds after a user
 * object is created. Time moves only through Robolectric's paused main looper, so the delay can be
 * checked to the millisecond.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InitTest extends PluginTestCase {
    @Test
    public void initSucceedsAndTheFloatWindowFollowsTheActivity() {
        // The user created in PluginTestCase's setup has already started init, so its result is in
        // the list by now.
        assertHeard("result 1 init success");
        host.controller.pause();
        assertFalse(BuoyClient.isShowing());
        host.controller.resume();
        assertTrue(BuoyClient.isShowing());
    }

    @Test
    public void updateDialogShowsOnlyForANewerStoreVersion() throws Exception {
        String app = host.activity.getPackageName();
        long installed = host.activity.getPackageManager().getPackageInfo(app, 0).getLongVersionCode();
        AppUpdateClient.publish(app, installed, "same");
        // With an equal version code nothing shows, even after the whole three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppUpdateClient.publish(app, installed + 1, "newer");
        // A new user object starts the check again, now against the published code installed + 1.
        new CSSuperSDKUser(host.activity);
        // 2999 ms is one millisecond short of the delay, so no dialog yet; the next millisecond
        // brings it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Version newer is available in AppGallery.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
