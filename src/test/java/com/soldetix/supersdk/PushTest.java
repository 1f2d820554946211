/*
 * Tests that the push token reaches the host's server once, and only after sign-in. The token
 * arrives later in PushImplement's private pushToken field, which the test reads by reflection
 * while it polls.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldetix.supersdk.example.GameHost;
import com.soldetix.supersdk.implement.PushImplement;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class PushTest extends PluginTestCase {
    @Test
    public void tokenIsReportedOnceAfterLogin() throws Exception {
        CSSuperPush push = new CSSuperPush();
        Field pushToken = PushImplement.class.getDeclaredField("pushToken");
        pushToken.setAccessible(true);
        // Polls for up to ten seconds until a token is held.
        GameHost.await(() -> {
            try {
                return pushToken.get(PushImplement.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        push.registerPush();
        shadowOf(Looper.getMainLooper()).idle();
        // Before sign-in, registerPush reports nothing to the server.
        assertEquals(List.of(), host.server.reportedTokens);

        login(ALICE);
        push.registerPush();
        String token = (String) pushToken.get(PushImplement.getInstance());
        // Once the token is saved in shared preferences, a third registerPush adds no second
        // report, so the server holds exactly this one token.
        GameHost.await(() -> token.equals(
                host.activity.getSharedPreferences("huawei_push_token_file", 0).getString("huaweipushToken", "")));
        push.registerPush();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(token), host.server.reportedTokens);
    }
}
