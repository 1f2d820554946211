/*
 * Tests sign-in and sign-out as the game hears them. It checks the JSON given to onLoginResult for
 * the signed-in account and code 5 when the sign-in screen returns no account. It also checks code
 * 0 with no screen opened while offline, and the logout path through both logout() and activity
 * result 7021.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.ly.sdk.LYSDK;
import com.soldetix.supersdk.example.GameHost;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends PluginTestCase {
    /**
     * The last "login " entry wins, so after a switch this reads the newer account.
     */
    private JSONObject lastLogin() throws Exception {
        String login = null;
        for (String heard : host.heard) {
            if (heard.startsWith("login ")) {
                login = heard.substring("login ".length());
            }
        }
        return new JSONObject(login);
    }

    @Test
    public void loginAndSwitchLoginGiveTheSignedInAccount() throws Exception {
        login(ALICE);
        JSONObject alice = lastLogin();
        assertEquals("p-1001", alice.getString("playerId"));
        assertEquals(12, alice.getInt("playerLevel"));
        assertEquals("Alice", alice.getString("playerName"));
        assertEquals("V3", alice.getString("version"));
        // ts and playerSSign vary from run to run, so only their presence is checked.
        assertFalse(alice.getString("ts").isEmpty());
        assertFalse(alice.getString("playerSSign").isEmpty());

        user.switchLogin();
        host.signIn(new AuthHuaweiId("p-2002", "Bob", 3, 15));
        assertEquals("Bob", lastLogin().getString("playerName"));
    }

    @Test
    public void signInWithoutAnAccountGivesCode5() {
        user.login();
        // A null result intent and an intent without the account extra both count as failure; the
        // count of two shows each gives code 5.
        host.answer(Activity.RESULT_CANCELED, null);
        user.login();
        host.answer(Activity.RESULT_CANCELED, new Intent());
        assertEquals(2, host.heard.stream().filter("result 5 sdk login failed"::equals).count());
    }

    @Test
    public void offlineLoginGivesCode0AndOpensNothing() {
        goOffline();
        user.login();
        assertHeard("result 0 The network now is unavailable");
        // No sign-in screen was started, so the network check comes before the screen would open.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void logoutSignsOutAndRequest7021LogsOut() {
        login(ALICE);
        user.logout();
        // The first two entries come from init and login, so entries 2 and 3 must be the logout
        // callback and then result 8, in that order.
        assertEquals("[logout, result 8 signOut complete]", host.heard.subList(2, 4).toString());
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-1"));
        // After logout, paying is refused just as before sign-in.
        assertHeard("result 11 sdk pay failed.");

        host.heard.clear();
        // Request code 7021 arriving through the host's activity-result hook causes onLogout;
        // clearing the list first shows it is the only thing heard.
        LYSDK.getInstance().onActivityResult(7021, Activity.RESULT_OK, null);
        assertEquals("[logout]", host.heard.toString());
    }
}
