/*
 * Tests reading the install referrer from AppGallery's provider. A three-column row gives its
 * referrer string, which is then cached in shared preferences. A five-column row with an empty
 * referrer gives the channel from its trackId JSON, and no row gives null.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.appmarket.CommonDataProvider;
import com.soldetix.supersdk.example.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReferrerTest extends PluginTestCase {
    private CommonDataProvider appGallery;
    private String app;

    @Before
    public void installFromAppGallery() {
        appGallery = Robolectric.setupContentProvider(CommonDataProvider.class, CommonDataProvider.AUTHORITY);
        app = host.activity.getPackageName();
    }

    @Test
    public void referrerRowGivesItsReferrerAndIsCached() throws Exception {
        appGallery.record(app, "utm_source=spring", "1765900000", "1765900100");
        assertEquals("utm_source=spring", user.getReferrer());
        GameHost.await(() -> "utm_source=spring".equals(
                host.activity.getSharedPreferences("HuaweiReferrerCache", 0).getString("referrer", "")));
        appGallery.record(app, "utm_source=later", "1765900000", "1765900100");
        // Once cached, a changed row is not read: the old referrer comes back.
        assertEquals("utm_source=spring", user.getReferrer());
    }

    @Test
    public void trackIdRowGivesItsChannelAndNoRecordGivesNull() {
        assertNull(user.getReferrer());
        // With the referrer empty, the result is the "channel" value, c-42, from the fifth
        // column's JSON.
        appGallery.record(app, "", "1765900000", "1765900050", "1765900100",
                "{\"channel\":\"c-42\",\"callback\":\"cb\",\"taskid\":\"t-7\"}");
        assertEquals("c-42", user.getReferrer());
    }
}
