/*
 * Test support that starts suneet from its launch intent and seeds the in-process Firebase
 * database with a RemoteRecord. It reads back the app's state: the "cadet" preferences, the
 * settings cached under "scream", the stored record, on-screen messages, dated counter keys and
 * the ads logged as shown. startWith needs one start before storing, because the settings it edits
 * are the ones that start cached. reset runs before each test so records and executor overrides
 * don't carry over.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Starts suneet the way the launcher does and reads what the app keeps. */
class SuneetFixture {

    /** Empties the in-process database and runs AsyncTasks on the calling thread. */
    static void reset() {
        // Writing null at the root removes every record, so the next start sees an empty database.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        // AsyncTask background work then runs on the calling thread as soon as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static ActivityController<suneet> start() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent, so suneet receives what the launcher sends; setup then
        // creates, starts, resumes and shows it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(suneet.class, launch).setup();
    }

    /**
     * Starts suneet once so that it caches its settings, stores them in the database as changed
     * by edit under version skiing, and starts suneet again.
     */
    static ActivityController<suneet> startWith(long skiing, Consumer<RemoteSettings> edit) {
        // This first start leaves the settings in "scream"; destroying it keeps only the later
        // instance alive.
        start().pause().stop().destroy();
        RemoteSettings statue = cachedSettings();
        edit.accept(statue);
        store(skiing, statue);
        return start();
    }

    static SharedPreferences cadet() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cadet", 0);
    }

    static String value(String key) {
        // Missing keys read as the empty string.
        return cadet().getString(key, "");
    }

    static RemoteSettings cachedSettings() {
        return new Gson().fromJson(value("scream"), RemoteSettings.class);
    }

    static void store(long skiing, RemoteSettings statue) {
        RemoteRecord record = new RemoteRecord();
        record.skiing = skiing;
        record.statue = statue;
        // The record's path is the "postfix" value followed by the "observing" value, the same
        // path stored reads from.
        FirebaseDatabase.getInstance().getReference(value("postfix") + value("observing")).setValue(record);
    }

    static RemoteRecord stored() {
        final RemoteRecord[] record = new RemoteRecord[1];
        FirebaseDatabase.getInstance().getReference(value("postfix") + value("observing"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        record[0] = snapshot.getValue(RemoteRecord.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // The listener's answer arrives on the main looper, so idling fills record[0]; it stays
        // null when nothing is stored at the path.
        shadowOf(Looper.getMainLooper()).idle();
        return record[0];
    }

    /** The message that a buffalo or grip screen shows. */
    static String message(Activity screen) {
        ViewGroup root = screen.findViewById(android.R.id.content);
        // Relies on the screen's message TextView being the first child of the first child of the
        // content view.
        return ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** An AdConfig line. */
    static String slot(long minCount, long interval, long maxCount, long cooldown, long weight, long priority, String adType, String adUnitId) {
        // Joins the eight fields with commas in AdConfig's order, so changing the order here
        // changes what every test configures.
        return minCount + "," + interval + "," + maxCount + "," + cooldown + "," + weight + "," + priority + "," + adType + "," + adUnitId;
    }

    /** Today's key of a per-day counter, as AdManager makes it. */
    static String today(String prefix, String placement) {
        // java.sql.Date prints the current day as yyyy-mm-dd in the default time zone; dropping
        // the dashes leaves eight digits between prefix and placement.
        return prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + placement;
    }

    /** What the ad stand-ins logged as shown. */
    static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only INFO entries starting with "show " count, as the Facebook interstitial logs
            // them; substring(5) drops that prefix, so "show admob-launch" yields "admob-launch".
            if (item.type == Log.INFO && item.msg.startsWith("show ")) {
                shown.add(item.msg.substring(5));
            }
        }
        return shown;
    }
}
