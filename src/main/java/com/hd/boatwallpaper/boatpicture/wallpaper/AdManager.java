/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads. The network
 * is chosen by comparing networkName with keys that init reads from the "cadet" preferences. All
 * state is static and shared: init sets the keys and dash that every date-keyed counter needs, and
 * each load stores the activity and placement that the later show calls and listeners read.
 * preload fills one set of ad objects, which showAd and isAdReady use, while loadAd fills a second
 * set that showLoadedAd shows. Both show paths end in showPendingAd, either at once or after
 * buffalo returns a result through onResult.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Picks the ad set that showPendingAd shows. showLoadedAd sets it to true, which selects the
     * loadAd objects. showAd sets it to false, which selects the preloaded ones.
     */
    private static boolean fromAdCallback = false;
    /**
     * Parsed from the "madden" preference in init. It is used to start buffalo, and onResult shows
     * an ad only when the returned code matches it.
     */
    private static int requestCode = 0;
    /**
     * Activity passed to showAd. Its class name must match currentActivity's, or showAd refuses.
     */
    private static Activity launchActivity = null;
    /**
     * Activity of the latest loadAd or preload call. Listeners read preferences through it,
     * buffalo is started from it by showLoadedAd, and Unity shows ads on it.
     */
    private static Activity currentActivity = null;
    /**
     * Assigned only in showAd. Toasts in isAdReady and showPendingAd use it.
     */
    private static Context appContext = null;
    private static Context toastContext = null;
    /**
     * Loaded by loadAd and shown on the fromAdCallback path.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd = null;
    /**
     * Loaded by preload, checked by isAdReady and shown by showAd.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    /**
     * Facebook counterpart of admobAd, loaded by loadAd.
     */
    private static InterstitialAd facebookAd = null;
    /**
     * Facebook counterpart of admobInterstitial, loaded by preload.
     */
    private static InterstitialAd facebookInterstitial = null;
    private static AdRequest adRequest = null;
    /**
     * The network keys are read in init and compared with networkName in this order: AdMob, then
     * Facebook, then Unity. When none matches, only the "pussies" message appears, and only if the
     * "utpal" preference is true.
     */
    private static String admobKey;
    private static String unityKey;
    private static String facebookKey;
    /**
     * Lower-cased by setNetworkName before any comparison.
     */
    private static String networkName;
    /**
     * Default value for preference lookups, and the replacement for dash when a date becomes part
     * of a counter key.
     */
    private static String emptyString;
    /**
     * Placement of the latest show. It is appended to the placement's qwest counter key.
     */
    public static String adKey;
    /**
     * Placement of the latest preload, appended to the quickbooks keys written by the preload
     * listeners.
     */
    public static String placement;
    public static String lastPlacementId;
    /**
     * Placement of the latest loadAd, appended to the quickbooks keys written by the loadAd
     * listeners.
     */
    public static String adPlacement;
    /**
     * Reset to 0 by the first init and raised by every loadAd and preload call.
     */
    private static int requestCount = 0;
    /**
     * Unity ids parsed by loadAd. isAdReady clears both of them.
     */
    public static String unityPlacementId = "";
    public static String unityGameId = "";
    /**
     * Unity ids parsed by preload and used when showAd shows through Unity.
     */
    public static String lastUnityPlacementId = "";
    public static String lastUnityGameId = "";
    /**
     * Fallback for the "madden" preference. Whichever value is used must parse as an int, or init
     * throws NumberFormatException.
     */
    private static String maddenDefault;
    private static String errorSuffix;
    /**
     * Removed from the yyyy-mm-dd text of java.sql.Date, so each counter key holds the date as
     * plain digits.
     */
    private static String dash;
    /**
     * The "cadet" preferences. Most methods fetch them again from their activity argument and
     * again after each write, and every listener reads this shared reference.
     */
    private static SharedPreferences prefs;

    /**
     * Must be called before loading or showing. While networkName is null, the equals calls throw
     * inside each try block and destroyAds skips all work.
     */
    public static void setNetworkName(String str) {
        networkName = str.toLowerCase();
    }

    public static void init(Activity activity) {
        // Configuration is read from the preferences only once
        if (facebookKey == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = activity.getSharedPreferences("cadet", 0);
            requestCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("epstein", emptyString);
            maddenDefault = prefs.getString("maryland", emptyString);
            facebookKey = prefs.getString("balaram", emptyString);
            admobKey = prefs.getString("jeans", emptyString);
            unityKey = prefs.getString("artists", emptyString);
            // facebookKey is already non-null when this parse runs. If the parse throws, later
            // init calls skip the whole block, and dash stays unset.
            requestCode = Integer.parseInt(prefs.getString("madden", maddenDefault));
            dash = "-";
        }
    }

    /**
     * Returns today's qwest counter for the given suffix. Both show methods raise it once per show
     * request, per placement and per the "infamous" preference value. It returns 0 if nothing was
     * counted today.
     */
    public static long qwestCount(Activity activity, String str) {
        prefs = activity.getSharedPreferences("cadet", 0);
        return Long.valueOf(prefs.getLong(
                "qwest" + new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + str, 0)).longValue();
    }

    /**
     * Returns today's quickbooks counter for the given suffix. The listeners raise it on an AdMob
     * leave-application, on a Facebook click, or when a Unity ad finishes COMPLETED or ERROR.
     */
    public static long quickbooksCount(Activity activity, String str) {
        prefs = activity.getSharedPreferences("cadet", 0);
        return Long.valueOf(prefs.getLong(
                "quickbooks" + new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + str, 0)).longValue();
    }

    // Counts a call and reports whether it falls on the configured interval after the first
    // minCount calls
    public static Boolean isDue(Activity activity, String placementId, Long minCount, Long interval, Long weight) {
        prefs = activity.getSharedPreferences("cadet", 0);
        SharedPreferences.Editor edit = prefs.edit();
        String countKey = "community" + placementId;
        // The counter is stored before the check, so every call counts, whether or not it turns
        // out due. The Long parameters are unboxed, so a null argument throws
        // NullPointerException.
        long count = prefs.getLong(countKey, 0) + 1;
        edit.putLong(countKey, count);
        edit.apply();
        prefs = activity.getSharedPreferences("cadet", 0);
        long draw = prefs.getLong("tough" + placementId, 0);
        // Example: with minCount 2 and interval 3, calls 1 and 2 return false, and calls 3, 6 and
        // 9 have sinceFirst 0, 3 and 6 and return true. Each of those is due only while the
        // "tough" counter for the placement stays below weight. interval must be non-zero, or the
        // modulo throws ArithmeticException.
        long sinceFirst = count - minCount - 1;
        if (count <= minCount || sinceFirst % interval != 0 || draw >= weight) {
            return false;
        }
        return true;
    }

    /**
     * Loads an ad and shows it as soon as it is ready: each network's loaded callback goes through
     * showLoadedAd, Unity's in onUnityAdsReady, or at once when its placement is ready already.
     * The ad objects and Unity ids are kept apart from the preload set. requestCount is raised
     * here so that isAdReady can report true.
     */
    public static void loadAd(String adUnitId, Activity activity, final Long delay, final String placementId) {
        prefs = activity.getSharedPreferences("cadet", 0);
        try {
            // The listeners read these statics when their callbacks fire. A second loadAd before
            // the first ad loads therefore sends the first ad's callbacks to the new activity and
            // placement.
            currentActivity = activity;
            toastContext = currentActivity;
            adPlacement = placementId;
            lastPlacementId = adPlacement;
            requestCount++;
            if (networkName.equals(admobKey)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(currentActivity);
                admobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                        // Raises two of today's quickbooks counters through one editor: one for
                        // this placement and one for the "infamous" value. If both keys are the
                        // same, the second put reads the old, unapplied value, so the counter
                        // rises by only one.
                        SharedPreferences.Editor edit = AdManager.prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.adPlacement;
                        edit.putLong(str, AdManager.prefs.getLong(str, 0) + 1);
                        String str2 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                        edit.putLong(str2, AdManager.prefs.getLong(str2, 0) + 1);
                        edit.apply();
                        AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The error code is printed with errorSuffix appended. A toast appears
                        // only when the "utpal" preference is true.
                        String str = i + AdManager.errorSuffix;
                        System.out.println(str);
                        if (AdManager.prefs.getBoolean("utpal", false)) {
                            Toast.makeText(AdManager.toastContext, str, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (AdManager.admobAd != null) {
                            // Showing goes through showLoadedAd with the delay and placement
                            // captured from this loadAd call.
                            AdManager.showLoadedAd(AdManager.currentActivity, delay, placementId);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                // Loading is asynchronous. The listener above either shows the ad or reports the
                // failure.
                admobAd.loadAd(adRequest);
            } else if (networkName.equals(facebookKey)) {
                // Facebook takes the unit id as its placement id.
                facebookAd = new InterstitialAd(currentActivity, adUnitId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (AdManager.facebookAd != null) {
                            AdManager.showLoadedAd(AdManager.currentActivity, delay, placementId);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (AdManager.prefs.getBoolean("utpal", false)) {
                            Toast.makeText(AdManager.toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = AdManager.prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.adPlacement;
                        edit.putLong(str, AdManager.prefs.getLong(str, 0) + 1);
                        String str2 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                        edit.putLong(str2, AdManager.prefs.getLong(str2, 0) + 1);
                        edit.apply();
                        AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookAd.loadAd();
            } else if (networkName.equals(unityKey)) {
                // A Unity unit id is the game id and the placement id joined by '#'. Any other
                // number of parts leaves both ids empty and only shows the "pussies" message when
                // "utpal" is true.
                String[] split = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (split.length == 2) {
                    unityGameId = split[0];
                    unityPlacementId = split[1];
                    // The listener is attached only through initialize. When the placement already
                    // reports ready, it is shown at once through showLoadedAd.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The last argument passes the "utpal" flag as Unity's test-mode switch.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsStart(String str) {
                            }

                            @Override
                            public void onUnityAdsReady(String str) {
                                // Only the placement parsed by this load triggers a show.
                                // isAdReady empties unityPlacementId, so a ready callback that
                                // arrives after isAdReady has run no longer matches.
                                if (str.equals(AdManager.unityPlacementId)) {
                                    AdManager.showLoadedAd(AdManager.currentActivity, delay, placementId);
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR raise the same two quickbooks counters.
                                // SKIPPED, and any other state, raise nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = AdManager.prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String str2 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.adPlacement;
                                    edit.putLong(str2, AdManager.prefs.getLong(str2, 0) + 1);
                                    String str3 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                                    edit.putLong(str3, AdManager.prefs.getLong(str3, 0) + 1);
                                    edit.apply();
                                    AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                                } else if (finishState != UnityAds.FinishState.SKIPPED && finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit2 = AdManager.prefs.edit();
                                    String date2 = new Date(System.currentTimeMillis()).toString();
                                    String str4 = "quickbooks" + date2.replace(AdManager.dash, AdManager.emptyString) + AdManager.adPlacement;
                                    edit2.putLong(str4, AdManager.prefs.getLong(str4, 0) + 1);
                                    String str5 = "quickbooks" + date2.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                                    edit2.putLong(str5, AdManager.prefs.getLong(str5, 0) + 1);
                                    edit2.apply();
                                    AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                                System.out.println(str);
                                if (AdManager.prefs.getBoolean("utpal", false)) {
                                    Toast.makeText(AdManager.toastContext, str, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("utpal", false));
                    } else {
                        showLoadedAd(currentActivity, delay, placementId);
                    }
                } else if (prefs.getBoolean("utpal", false)) {
                    Toast.makeText(toastContext, prefs.getString("pussies", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception from the chosen branch is printed, and it is toasted only when "utpal"
            // is true.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads an ad into the preload set without showing it. showAd shows it later, and isAdReady
     * reports whether it has loaded. Its listeners count under placement rather than adPlacement.
     */
    public static void preload(String adUnitId, Activity activity, final String placementId) {
        prefs = activity.getSharedPreferences("cadet", 0);
        try {
            currentActivity = activity;
            toastContext = currentActivity;
            placement = placementId;
            lastPlacementId = placement;
            requestCount++;
            if (networkName.equals(admobKey)) {
                // Each call replaces the object from the previous preload.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(currentActivity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = AdManager.prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.placement;
                        edit.putLong(str, AdManager.prefs.getLong(str, 0) + 1);
                        String str2 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                        edit.putLong(str2, AdManager.prefs.getLong(str2, 0) + 1);
                        edit.apply();
                        AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Logged under the tag "rocker" with errorSuffix appended. The toast shows
                        // the same text.
                        String str = i + AdManager.errorSuffix;
                        Log.e("rocker", str);
                        if (AdManager.prefs.getBoolean("utpal", false)) {
                            Toast.makeText(AdManager.toastContext, str, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(facebookKey)) {
                facebookInterstitial = new InterstitialAd(currentActivity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The log line gets errorSuffix, but the toast shows only the plain error
                        // message.
                        String str = adError.getErrorMessage() + AdManager.errorSuffix;
                        Log.e("rocker", str);
                        if (AdManager.prefs.getBoolean("utpal", false)) {
                            Toast.makeText(AdManager.toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = AdManager.prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.placement;
                        edit.putLong(str, AdManager.prefs.getLong(str, 0) + 1);
                        String str2 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                        edit.putLong(str2, AdManager.prefs.getLong(str2, 0) + 1);
                        edit.apply();
                        AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (networkName.equals(unityKey)) {
                String[] split = adUnitId.split("#");
                lastUnityGameId = "";
                lastUnityPlacementId = "";
                if (split.length == 2) {
                    lastUnityGameId = split[0];
                    lastUnityPlacementId = split[1];
                    // When the placement is already ready, nothing more happens: unlike loadAd, no
                    // show follows. The ready callback below is also empty.
                    if (!UnityAds.isReady(lastUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, lastUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsStart(String str) {
                            }

                            @Override
                            public void onUnityAdsReady(String str) {
                            }

                            @Override
                            public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = AdManager.prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String str2 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.placement;
                                    edit.putLong(str2, AdManager.prefs.getLong(str2, 0) + 1);
                                    String str3 = "quickbooks" + date.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                                    edit.putLong(str3, AdManager.prefs.getLong(str3, 0) + 1);
                                    edit.apply();
                                    AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                                } else if (finishState != UnityAds.FinishState.SKIPPED && finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit2 = AdManager.prefs.edit();
                                    String date2 = new Date(System.currentTimeMillis()).toString();
                                    String str4 = "quickbooks" + date2.replace(AdManager.dash, AdManager.emptyString) + AdManager.placement;
                                    edit2.putLong(str4, AdManager.prefs.getLong(str4, 0) + 1);
                                    String str5 = "quickbooks" + date2.replace(AdManager.dash, AdManager.emptyString) + AdManager.prefs.getString("infamous", AdManager.emptyString);
                                    edit2.putLong(str5, AdManager.prefs.getLong(str5, 0) + 1);
                                    edit2.apply();
                                    AdManager.prefs = AdManager.currentActivity.getSharedPreferences("cadet", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                                System.out.println(str);
                                if (AdManager.prefs.getBoolean("utpal", false)) {
                                    Toast.makeText(AdManager.toastContext, str, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("utpal", false));
                    }
                }
            } else if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(toastContext, toastContext.getSharedPreferences("cadet", 0).getString("pussies", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("rocker", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when all three hold: the caller's activity has the same class as the
     * latest load's, at least one load has run, and the current network's preloaded ad has loaded.
     * The loadAd objects are never consulted.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null || activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("cadet", 0);
        // The comparison uses class names, not instances, so a new activity of the same class
        // still passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (requestCount != 0) {
                if (networkName.equals(admobKey)) {
                    if (admobInterstitial != null) {
                        return admobInterstitial.isLoaded();
                    }
                    return false;
                } else if (networkName.equals(facebookKey)) {
                    if (facebookInterstitial != null) {
                        return facebookInterstitial.isAdLoaded();
                    }
                    return false;
                } else if (networkName.equals(unityKey)) {
                    // Emptying the loadAd Unity ids is a side effect of this check. Readiness is
                    // tested only on the preload placement.
                    unityGameId = "";
                    unityPlacementId = "";
                    return UnityAds.isReady(lastUnityPlacementId);
                } else if (prefs.getBoolean("utpal", false)) {
                    // An unknown network gets the "pussies" toast, and the method still returns
                    // false.
                    Toast.makeText(appContext, prefs.getString("pussies", emptyString), Toast.LENGTH_LONG).show();
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("rocker", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad. Before the check at the next step, currentActivity must have been
     * set by loadAd or preload; if it is null, the NullPointerException is caught and logged
     * below.
     */
    public static void showAd(Activity activity, long delay, String placementId) {
        prefs = activity.getSharedPreferences("cadet", 0);
        fromAdCallback = false;
        try {
            launchActivity = activity;
            appContext = launchActivity.getApplicationContext();
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("utpal", false)) {
                    // The "architect" message appears when the class check fails, and only when
                    // "utpal" is true.
                    Toast.makeText(appContext, prefs.getString("architect", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Both qwest counters rise before any show is tried, even if no ad has loaded.
            // showPendingAd then shows nothing for a null ad object.
            adKey = placementId;
            SharedPreferences.Editor edit = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String str2 = "qwest" + date.replace(dash, emptyString) + adKey;
            edit.putLong(str2, prefs.getLong(str2, 0) + 1);
            String str3 = "qwest" + date.replace(dash, emptyString) + prefs.getString("infamous", emptyString);
            edit.putLong(str3, prefs.getLong(str3, 0) + 1);
            edit.apply();
            prefs = activity.getSharedPreferences("cadet", 0);
            // A non-zero delay first starts buffalo for a result, carrying "into" and
            // "sahaj". The ad is then shown from onResult. A zero delay shows it straight
            // away.
            if (delay != 0) {
                // The Intent is built from the application context but started from
                // launchActivity, so the result returns to that activity.
                Intent intent = new Intent(appContext, buffalo.class);
                intent.putExtra("into", delay);
                intent.putExtra("sahaj", prefs.getString("sahaj", emptyString));
                // requestCode comes from init. onResult must receive the same code to show the ad.
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            Log.e("rocker", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAd and its listeners, so fromAdCallback is set true and showPendingAd picks
     * the loadAd set. Unlike showAd, it makes no activity-class check.
     */
    public static void showLoadedAd(Activity activity, long delay, String placementId) {
        prefs = activity.getSharedPreferences("cadet", 0);
        fromAdCallback = true;
        try {
            adKey = placementId;
            SharedPreferences.Editor edit = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String str2 = "qwest" + date.replace(dash, emptyString) + adKey;
            edit.putLong(str2, prefs.getLong(str2, 0) + 1);
            String str3 = "qwest" + date.replace(dash, emptyString) + prefs.getString("infamous", emptyString);
            edit.putLong(str3, prefs.getLong(str3, 0) + 1);
            edit.apply();
            prefs = activity.getSharedPreferences("cadet", 0);
            if (delay != 0) {
                // Only this delayed path copies "swayambhu" into "cocoa" before buffalo starts.
                // showPendingAd later overwrites "cocoa" with "dozen" just before it shows.
                prefs.edit().putString("cocoa", prefs.getString("swayambhu", emptyString)).apply();
                // Both the context and the starting activity come from the latest load, not from
                // the activity argument.
                Intent intent = new Intent(toastContext, buffalo.class);
                intent.putExtra("into", delay);
                intent.putExtra("sahaj", prefs.getString("sahaj", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            // Exceptions here are not logged, only toasted when "utpal" is true.
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Acts only on the current network. AdMob objects are released by nulling both references.
     * Facebook objects are destroyed but their references stay set, so isAdReady can still reach
     * them.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (networkName != null) {
                if (networkName.equals(admobKey)) {
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobAd != null) {
                        admobAd = null;
                    }
                } else if (networkName.equals(facebookKey)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (networkName.equals(unityKey)) {
                    // Unity Ads hold nothing to release here
                } else {
                    // prefs here is whatever an earlier call left, because this method does not
                    // fetch the preferences itself.
                    if (prefs.getBoolean("utpal", false)) {
                        Toast.makeText(activity, prefs.getString("pussies", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("rocker", e.getMessage());
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the pending ad only for the request code from init combined with RESULT_OK. Any other
     * result, such as a cancel, shows nothing.
     */
    static void onResult(int code, int resultCode, Intent intent) {
        if (code == requestCode && resultCode == Activity.RESULT_OK) {
            showPendingAd();
        }
    }

    /**
     * Shows from the set chosen by fromAdCallback on the current network. Before each show it
     * copies the "dozen" preference into "cocoa". A null AdMob or Facebook object means neither
     * the write nor the show happens. Unity always writes and calls show, even when the chosen
     * placement id is empty.
     */
    static void showPendingAd() {
        try {
            // prefs is not fetched again here, so this reads the reference left by the calling
            // show method.
            String string = prefs.getString("dozen", emptyString);
            if (networkName.equals(admobKey)) {
                if (fromAdCallback) {
                    if (admobAd != null) {
                        prefs.edit().putString("cocoa", string).apply();
                        admobAd.show();
                    }
                } else if (admobInterstitial != null) {
                    prefs.edit().putString("cocoa", string).apply();
                    admobInterstitial.show();
                }
            } else if (networkName.equals(facebookKey)) {
                if (fromAdCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("cocoa", string).apply();
                        facebookAd.show();
                    }
                } else if (facebookInterstitial != null) {
                    prefs.edit().putString("cocoa", string).apply();
                    facebookInterstitial.show();
                }
            } else if (networkName.equals(unityKey)) {
                if (fromAdCallback) {
                    prefs.edit().putString("cocoa", string).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("cocoa", string).apply();
                    UnityAds.show(currentActivity, lastUnityPlacementId);
                }
            } else if (prefs.getBoolean("utpal", false)) {
                // appContext is assigned only in showAd, so this toast relies on an earlier showAd
                // call.
                Toast.makeText(appContext, prefs.getString("pussies", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("rocker", e.getMessage());
            if (prefs.getBoolean("utpal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
