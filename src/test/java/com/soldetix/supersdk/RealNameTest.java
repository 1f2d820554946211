/*
 * Tests the real-name info the game hears as the signed-in account changes, and the tip shown
 * instead when HMS Core is older than 3.0.3.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.ly.sdk.LYSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends PluginTestCase {
    private List<String> realNames() {
        return host.heard.stream().filter(heard -> heard.startsWith("real name ")).collect(Collectors.toList());
    }

    @Test
    public void certificationFollowsTheSignedInAccount() {
        user.queryRealNameInfo();
        login(ALICE);
        user.queryRealNameInfo();
        login(new AuthHuaweiId("p-2002", "Bob", 3, 15));
        user.queryAntiAddiction();
        login(new AuthHuaweiId("p-3003", "Carol", 5, -1));
        CSSuperSDKSDK.getInstance().callRealName();
        LYSDK.getInstance().onActivityResult(1000, Activity.RESULT_OK, null);
        // In order: nobody signed in; age 25 gives certified 18; age 15 gives certified 16; age -1
        // gives uncertified. The last two entries follow callRealName and the result for request
        // 1000.
        assertEquals(List.of("real name (false, -1)", "real name (true, 18)", "real name (true, 16)",
                "real name (false, -1)", "real name (false, -1)"), realNames());
    }

    @Test
    public void hmsCoreOlderThan303GivesNoCertificationAndATip() {
        login(ALICE);
        host.installHmsCore("3.0.2");
        user.queryRealNameInfo();
        // At 3.0.2 only this toast appears; the list below shows that no real-name entry was added
        // for that query.
        assertEquals("根据政策要求，请您到华为帐号-个人信息-实名认证页面进行实名认证", ShadowToast.getTextOfLatestToast());
        host.installHmsCore("3.0.3");
        user.queryRealNameInfo();
        assertEquals(List.of("real name (false, -1)", "real name (true, 18)"), realNames());
    }
}
