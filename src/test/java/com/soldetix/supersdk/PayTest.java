/*
 * Tests payment through the cashier and the host's server. The cashier's answer decides success or
 * cancel, and a paid purchase stays owned when the server can't verify it. That purchase is repaid
 * on the next order of its product or on entering the game. Pay is refused before sign-in, while
 * another payment is open, and offline. TestCashier sets whether the cashier pays and counts what
 * is owned; the count returns to 0 once a purchase is verified.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.huawei.hms.iap.TestCashier;
import com.ly.sdk.LYSDK;
import com.soldetix.supersdk.example.GameHost;
import com.ly.sdk.UserExtraData;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayTest extends PluginTestCase {
    /** Pays an order at the cashier while the host's server can't be reached: the purchase stays owned. */
    private void payWhileServerIsDown(String productId, String orderID) throws Exception {
        // Saved so it can be restored for later pays in the same test.
        String serverUrl = LYSDK.getInstance().getSDKParams().getString("LY_SERVER_URL");
        // Port 0 binds a free port, and closing the socket at once leaves nothing listening there,
        // so verification requests to it can't connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            LYSDK.getInstance().getSDKParams().put("LY_SERVER_URL", "http://127.0.0.1:" + closed.getLocalPort());
        }
        CSSuperSDKSDK.getInstance().pay(GameHost.order(productId, orderID));
        host.payAtCashier();
        // awaitHeard runs the main looper until the failure arrives, for ten seconds at most.
        host.awaitHeard("result 11 pay failed");
        LYSDK.getInstance().getSDKParams().put("LY_SERVER_URL", serverUrl);
    }

    @Test
    public void cashierAnswerDecidesThePay() throws Exception {
        login(ALICE);
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-1"));
        // The order's 650 fen reaches the cashier as "6.50" yuan; the cashier is unpaid after
        // reset, so this pay ends in cancel, code 33.
        assertEquals("6.50", host.payAtCashier().getStringExtra("amount"));
        assertHeard("result 33 pay cancel");

        TestCashier.setPaid(true);
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-2"));
        host.payAtCashier();
        host.awaitHeard("result 10 pay success");
        // The verified purchase leaves nothing owned.
        assertEquals(0, TestCashier.ownedCount());
    }

    @Test
    public void unverifiedPurchaseIsRepaidOnTheNextPayOfItsProduct() throws Exception {
        login(ALICE);
        TestCashier.setPaid(true);
        payWhileServerIsDown("gem_60", "o-1");
        // The failed verification leaves the paid o-1 purchase owned.
        assertEquals(1, TestCashier.ownedCount());

        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-2"));
        // A second order of the same product opens no cashier: the game hears cancel, and a dialog
        // offers to repay o-1, whose success reports the old order ID.
        assertHeard("result 33 pay canceled");
        AlertDialog repay = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        repay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.awaitHeard("result 10 o-1");
        assertEquals(0, TestCashier.ownedCount());
    }

    @Test
    public void enteringTheGameVerifiesLeftoverPurchasesOnce() throws Exception {
        login(ALICE);
        TestCashier.setPaid(true);
        payWhileServerIsDown("gem_60", "o-1");
        payWhileServerIsDown("gem_300", "o-2");
        UserExtraData enterGame = new UserExtraData();
        enterGame.setDataType(3);
        // Data type 3 is the enter-game event, which starts verifying both owned purchases, o-1
        // and o-2.
        user.submitExtraData(enterGame);
        // A payment opened while the repays finish stays open: a second one is dropped.
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_980", "o-3"));
        host.awaitHeard("result 10 o-1");
        host.awaitHeard("result 10 o-2");
        // o-4 arrives while o-3's cashier is still open, so it is dropped.
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_980", "o-4"));
        // The single cashier screen carries o-3 as its payload, and no second screen follows it.
        assertEquals("o-3", host.payAtCashier().getStringExtra("developerPayload"));
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
        host.awaitHeard("result 10 pay success");

        payWhileServerIsDown("gem_60", "o-5");
        // A second enter-game event in the same session verifies nothing again: o-5 stays owned
        // and is never reported.
        user.submitExtraData(enterGame);
        // Runs any posted work, so a repay would have been heard by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.heard.contains("result 10 o-5"));
        assertEquals(1, TestCashier.ownedCount());
    }

    @Test
    public void payIsRefusedBeforeSignInWhileOpenAndOffline() {
        // Before sign-in the pay is refused with code 11.
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-1"));
        assertHeard("result 11 sdk pay failed.");

        login(ALICE);
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-2"));
        // o-3 arrives while o-2's cashier is open and is dropped.
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-3"));
        // The cashier closes with no answer and no owned purchase carries o-2: it fails and ends.
        host.answer(Activity.RESULT_CANCELED, null);
        // Only one screen was opened, so o-3 opened nothing.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
        assertHeard("result 11 sdk pay failed");
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-4"));
        // Once o-2 has ended, a new pay opens the cashier again.
        assertNotNull(shadowOf(host.activity).getNextStartedActivityForResult());

        goOffline();
        CSSuperSDKSDK.getInstance().pay(GameHost.order("gem_60", "o-5"));
        // Offline, the pay gives code 0.
        assertHeard("result 0 The network now is unavailable");
    }
}
