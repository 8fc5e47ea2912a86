/*
 * Drives suneet's ad slots end to end under Robolectric. Each test stores a RemoteSettings variant
 * through SuneetFixture.startWith, restarts the app, and reads two things: which ads the test ad
 * classes logged as shown, and how the per-day counters in the "cadet" preferences moved. The
 * helpers build launch-slot lines in which only maxCount, cooldown and priority vary. They also
 * play through the buffalo waiting screen that suneet starts for a result when a slot has a
 * cooldown. The last tests call AdManager.isDue, AdManager.preload and the AdConfig parser
 * directly, after setUp has cleared the database and made AsyncTasks run inline.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.cadet;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.shown;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.slot;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.startWith;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.today;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        SuneetFixture.reset();
    }

    /**
     * Fixes minCount 0, interval 1 and weight 1000 so the slot is due on its first call and only
     * the limits under test differ; launch(5, 0, 5, "admob", "u") gives "0,1,5,0,1000,5,admob,u".
     */
    private static String launch(long maxCount, long cooldown, long priority, String adType, String unit) {
        return slot(0, 1, maxCount, cooldown, 1000, priority, adType, unit);
    }

    /**
     * Reads today's counter for prefix and placement, 0 when it was never written; the key comes
     * from SuneetFixture.today, so it holds only the current day's count.
     */
    private static long count(String prefix, String placement) {
        return cadet().getLong(today(prefix, placement), 0);
    }

    /** Lets the buffalo that suneet started run out its cooldown, and hands its result back. */
    private static void waitInBuffalo(suneet activity, long cooldown) {
        // suneet must have started buffalo for a result with the request code stored under
        // "madden", and buffalo must show the "collier" text while it waits.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(buffalo.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(value("madden")), started.requestCode);
        Activity waiting = Robolectric.buildActivity(buffalo.class, started.intent).setup().get();
        assertEquals(value("collier"), SuneetFixture.message(waiting));

        // Half the cooldown in, buffalo is still open and nothing has shown; after a further full
        // cooldown it has finished with RESULT_OK, and the callers expect the ad only once that
        // result reaches suneet.
        ShadowLooper.idleMainLooper(cooldown / 2, TimeUnit.MILLISECONDS);
        assertTrue(!waiting.isFinishing() && shown().isEmpty());
        ShadowLooper.idleMainLooper(cooldown, TimeUnit.MILLISECONDS);
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        // The two screens were built separately, so buffalo's result code and intent are handed to
        // suneet by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
    }

    /**
     * Each expected impression must appear both under the placement's own "qwest" key and under
     * the "infamous" placement, so the two counts stay equal.
     */
    private static void assertImpressions(long expected, String placement) {
        assertEquals(expected, count("qwest", placement));
        assertEquals(expected, count("qwest", value("infamous")));
    }

    @Test
    public void launchAdOfAdMobShowsOnceLoaded() {
        // The ad type is upper-cased to show that matching ignores case; with cooldown 0 the AdMob
        // ad shows as soon as it loads, with no buffalo screen.
        startWith(8, statue -> statue.vidyadhara21 = launch(5, 0, 5, value("jeans").toUpperCase(), "admob-launch"));

        assertEquals(Collections.singletonList("admob-launch"), shown());
        assertImpressions(1, value("sean"));
        // After the launch ad, the "dozen" and "cocoa" preferences must hold the same value.
        assertEquals(value("dozen"), value("cocoa"));
    }

    @Test
    public void launchAdOfFacebookShowsAfterBuffaloWaitedTheCooldown() {
        // A 1500 ms cooldown sends the launch ad through buffalo before the Facebook ad is shown.
        suneet activity = startWith(8, statue -> statue.vidyadhara21 = launch(5, 1500, 5, value("balaram"), "facebook-launch")).get();

        waitInBuffalo(activity, 1500);
        assertEquals(Collections.singletonList("facebook-launch"), shown());
        assertImpressions(1, value("sean"));
    }

    @Test
    public void launchAdOfUnityShowsItsPlacementOnceReady() {
        // The unit "game-7#unity-launch" is split at '#', and only the part after it is the
        // placement logged as shown.
        startWith(8, statue -> statue.vidyadhara21 = launch(5, 0, 5, "Unity", "game-7#unity-launch"));

        assertEquals(Collections.singletonList("unity-launch"), shown());
        assertImpressions(1, value("sean"));
        // On the next start the placement is ready already, and is shown at once.
        SuneetFixture.start();
        assertEquals(Arrays.asList("unity-launch", "unity-launch"), shown());
        assertImpressions(2, value("sean"));
    }

    /** Calls the gallery's adapter until an ad shows, and gives how many views that took. */
    private static int viewsUntilAd(suneet activity) {
        Gallery gallery = activity.findViewById(R.id.monitoring);
        int before = shown().size();
        // Each getView call counts as one view; idling the main looper lets any load or show that
        // the view posted run before the check, and -1 means no ad in 50 views.
        for (int views = 1; views <= 50; views++) {
            gallery.getAdapter().getView(0, null, gallery);
            shadowOf(Looper.getMainLooper()).idle();
            if (shown().size() > before) {
                return views;
            }
        }
        return -1;
    }

    @Test
    public void galleryAdShowsAfterHappilyPlusFiveViewsThenEverySectorViews() {
        ActivityController<suneet> controller = startWith(8, statue -> {
            statue.happily = 4;
            statue.sector = 2;
            statue.vidyadhara22 = launch(5, 0, 5, value("jeans"), "admob-gallery");
        });
        suneet activity = controller.get();
        // Zeroes the counter so views the gallery laid out during start don't shift the expected
        // numbers.
        activity.viewCount = 0;

        // With happily 4 the first gallery ad shows on the 10th view (4 + 6).
        assertEquals(4 + 6, viewsUntilAd(activity));
        assertImpressions(1, value("conserved"));
        // The shown ad is spent: returning to suneet preloads the slot again.
        controller.pause().resume();
        // viewCount is not reset here, yet after the fresh preload the next ad needs only sector +
        // 1 = 3 views.
        assertEquals(2 + 1, viewsUntilAd(activity));
        assertEquals(Arrays.asList("admob-gallery", "admob-gallery"), shown());
        assertImpressions(2, value("conserved"));
    }

    @Test
    public void galleryAdWithCooldownWaitsInBuffalo() {
        suneet activity = startWith(8, statue -> {
            // happily 0 makes the 6th view trigger the gallery ad (0 + 6), and the 800 ms cooldown
            // sends it through buffalo.
            statue.happily = 0;
            statue.vidyadhara22 = launch(5, 800, 5, value("balaram"), "facebook-gallery");
        }).get();
        activity.viewCount = 0;
        Gallery gallery = activity.findViewById(R.id.monitoring);
        for (int views = 0; views < 6; views++) {
            gallery.getAdapter().getView(0, null, gallery);
        }

        waitInBuffalo(activity, 800);
        assertEquals(Collections.singletonList("facebook-gallery"), shown());
        assertImpressions(1, value("conserved"));
    }

    @Test
    public void resumeKeepsAReadyGalleryAd() {
        ActivityController<suneet> controller = startWith(8, statue -> statue.vidyadhara22 = launch(5, 0, 5, value("jeans"), "admob-gallery"));
        // The already loaded AdMob interstitial must survive pause and resume as the same object
        // instead of being loaded again.
        com.google.android.gms.ads.InterstitialAd preloaded = AdManager.admobInterstitial;
        assertTrue(preloaded.isLoaded());

        controller.pause().resume();
        assertSame(preloaded, AdManager.admobInterstitial);
    }

    @Test
    public void destroyReleasesTheAdsAndCancelsTheImageLoad() {
        ActivityController<suneet> controller = startWith(8, statue -> statue.vidyadhara22 = launch(5, 0, 5, value("jeans"), "admob-gallery"));
        suneet activity = controller.get();
        ImageView preview = activity.findViewById(R.id.streamline);
        Object firstWallpaper = preview.getDrawable();
        List<Runnable> background = new ArrayList<>();
        // From here AsyncTask work is only queued, so the image load started by selecting position
        // 1 is still pending at destroy; run afterwards, it must leave the preview on the first
        // wallpaper.
        ShadowPausedAsyncTask.overrideExecutor((Executor) background::add);
        ((Gallery) activity.findViewById(R.id.monitoring)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop().destroy();
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        // Destroy must also clear the static AdManager.admobInterstitial.
        assertNull(AdManager.admobInterstitial);
        assertSame(firstWallpaper, preview.getDrawable());
    }

    /** A launch slot that would show at once, unless what edit sets holds it back. */
    private static void assertLaunchAdHeldBack(Consumer<RemoteSettings> edit) {
        startWith(8, statue -> {
            // maxCount 3 and priority 2 are the limits the next tests reach: 3 today under
            // "qwest", or 2 today under "quickbooks", holds the slot back.
            statue.vidyadhara21 = launch(3, 0, 2, value("jeans"), "admob-launch");
            // edit runs after the first start and before the second, so any counter it writes is
            // already there when suneet starts again.
            edit.accept(statue);
        });
        assertTrue(shown().isEmpty());
    }

    @Test
    public void launchAdIsHeldBackAtTodaysImpressionLimit() {
        assertLaunchAdHeldBack(statue -> cadet().edit().putLong(today("qwest", value("sean")), 3).commit());
    }

    @Test
    public void launchAdIsHeldBackAtTodaysClickLimit() {
        assertLaunchAdHeldBack(statue -> cadet().edit().putLong(today("quickbooks", value("sean")), 2).commit());
    }

    @Test
    public void launchAdIsHeldBackWhenTheSessionDrawExceedsProve() {
        // With prove 0 the launch ad is held back, and "alicante" must end up stored as false.
        assertLaunchAdHeldBack(statue -> statue.prove = 0);
        assertTrue(!cadet().getBoolean("alicante", true));
    }

    @Test
    public void isDueSkipsTheFirstMinCountCallsThenFollowsTheIntervalAndTheDraw() {
        suneet activity = startWith(8, statue -> { }).get();
        // After "toughslot" is preset to 50, eight calls with minCount 2 and interval 3 give:
        // calls 1 and 2 skipped, calls 3 and 6 due, the rest not.
        cadet().edit().putLong("toughslot", 50).commit();
        boolean[] due = new boolean[8];
        for (int call = 0; call < due.length; call++) {
            due[call] = AdManager.isDue(activity, "slot", 2L, 3L, 51L);
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true, false, false}, due);
        // The session draw must stay below weight.
        cadet().edit().putLong("communityslot", 2).commit();
        // With "communityslot" at 2 and weight lowered to 50, the same slot must be refused.
        assertTrue(!AdManager.isDue(activity, "slot", 2L, 3L, 50L));
    }

    @Test
    public void anUnknownAdTypeLoadsNothingAndToastsOnlyInDebug() {
        // An unknown type in the gallery slot shows nothing, and with debug toasts off it toasts
        // nothing either.
        suneet activity = startWith(8, statue -> statue.vidyadhara22 = launch(5, 0, 5, "nowhere", "unit")).get();
        assertTrue(shown().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());

        // Once "utpal" is set, a direct preload of the unknown type toasts the text stored under
        // "pussies" and still shows nothing.
        cadet().edit().putBoolean("utpal", true).commit();
        AdManager.preload("unit", activity, value("conserved"));
        assertEquals(value("pussies"), ShadowToast.getTextOfLatestToast());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void adConfigLinesFallBackToZerosAndKeepWeightPositive() {
        // All spaces are removed ("Ad Mob" becomes "admob", " ca app " becomes "caapp"), the type
        // is lower-cased, a weight of 0 is raised to 1, and a ninth field is ignored.
        AdConfig parsed = new AdConfig(" 1, 2 ,3, 4, 0, 6, Ad Mob, ca app ,extra");
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 1L, 6L), Arrays.asList(parsed.minCount, parsed.interval,
                parsed.maxCount, parsed.cooldown, parsed.weight, parsed.priority));
        assertEquals("admob", parsed.adType);
        assertEquals("caapp", parsed.adUnitId);
        // Empty input, too few fields, a non-number or an empty number each fall back to zeros and
        // an empty type; weight stays 0 here, so the raise to 1 applies only to a line that
        // parses.
        for (String malformed : new String[]{"", "1,2,3,4,5,6,admob", "x,2,3,4,5,6,admob,id", "1,2,3,,5,6,admob,id",
                "1,2,3,x,5,6,admob,id", "1,2,3,4,5,,admob,id"}) {
            AdConfig fallback = new AdConfig(malformed);
            assertEquals(malformed, Arrays.asList(0L, 0L, 0L, 0L, 0L, ""), Arrays.asList(fallback.maxCount,
                    fallback.priority, fallback.minCount, fallback.cooldown, fallback.weight, fallback.adType));
        }
    }
}
