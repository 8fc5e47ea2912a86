/*
 * Checks how suneet settles its RemoteSettings at start. It compares the database record's version
 * with the one kept under "croatia". It writes its local settings when the database is empty, and
 * fetches, caches and applies a different version. For version 999, or with no network, it keeps
 * the cached settings. Records are planted through SuneetFixture.startWith. The cache is read back
 * from "scream" and the applied settings from suneet.currentSettings.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.cachedSettings;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.cadet;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.shown;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.slot;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.start;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.startWith;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.stored;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.today;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Before
    public void setUp() {
        SuneetFixture.reset();
    }

    /**
     * The local settings' version, kept as text under "purposes".
     */
    private long localVersion() {
        return Long.parseLong(value("purposes"));
    }

    @Test
    public void emptyDatabaseGetsTheLocalSettings() {
        suneet activity = start().get();

        // The start found nothing in the database and wrote a record of its own: the local
        // version, the local field values, and an empty launch slot.
        RemoteRecord record = stored();
        assertEquals(localVersion(), record.skiing);
        assertEquals(value("teamed"), record.statue.idiot);
        assertEquals(value("rushing"), record.statue.employs);
        assertEquals(Long.parseLong(value("spectator")), record.statue.prove);
        assertEquals("", record.statue.vidyadhara21);
        assertEquals(value("teamed"), activity.currentSettings.idiot);
        assertEquals(localVersion(), cadet().getLong("croatia", 0));
    }

    @Test
    public void anotherRemoteVersionIsFetchedCachedAndApplied() {
        // Version 8 differs from the local one, so the record replaces both the applied and the
        // cached settings, and "croatia" becomes 8.
        suneet activity = startWith(8, statue -> statue.idiot = "fetched").get();

        assertEquals("fetched", activity.currentSettings.idiot);
        assertEquals("fetched", cachedSettings().idiot);
        assertEquals(8, cadet().getLong("croatia", 0));
    }

    @Test
    public void version999KeepsTheCachedSettings() {
        // For version 999 the record is passed over: the local "teamed" value stays applied and
        // cached, and "croatia" keeps the local version.
        suneet activity = startWith(999, statue -> statue.idiot = "remote").get();

        assertEquals(value("teamed"), activity.currentSettings.idiot);
        assertEquals(value("teamed"), cachedSettings().idiot);
        assertEquals(localVersion(), cadet().getLong("croatia", 0));
    }

    @Test
    public void withoutNetworkTheCachedSettingsApplyAndNothingIsRead() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        suneet activity = startWith(8, statue -> {
            statue.idiot = "remote";
            // The network is removed inside edit, after the first start has cached the settings,
            // so only the second start runs offline.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }).get();

        assertEquals(value("teamed"), activity.currentSettings.idiot);
        assertEquals(localVersion(), cadet().getLong("croatia", 0));
    }

    @Test
    public void theDebugIdTurnsOnToastsAndLoadsNoAd() {
        startWith(8, statue -> {
            // Setting employs to the "sudden" value turns "utpal" on, and the launch slot is then
            // neither shown nor counted for today.
            statue.employs = value("sudden");
            statue.vidyadhara21 = slot(0, 1, 5, 0, 1000, 5, value("jeans"), "launch-unit");
        });

        assertTrue(cadet().getBoolean("utpal", false));
        assertTrue(shown().isEmpty());
        assertFalse(cadet().contains(today("qwest", value("sean"))));
    }
}
