/*
 * Shows a gallery of bundled wallpaper images with a large preview, and lets the user set the
 * selected one as wallpaper, save it to Downloads, or share it. On creation it decodes a raw
 * resource of key/value pairs into the "cadet" SharedPreferences and reads its configuration
 * strings from there. It then reconciles a cached settings record (JSON under "scream", count
 * under "croatia") with a Firebase record, and falls back to the cache when offline or on errors.
 * applyRemoteSettings, maybeShowAd, onResume and the adapter's getView use those settings to
 * decide, through AdManager, when to load, preload or show ads. Selecting a gallery item starts an
 * ImageLoadTask, which decodes the full-size image off the main thread and swaps it into the
 * preview.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class suneet extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ImageView preview;
    private Gallery gallery;

    /**
     * Bitmap shown in the preview; ImageLoadTask recycles it when it posts a replacement.
     */
    private Bitmap currentBitmap;



    /**
     * Decode task in flight for the latest selection; ImageLoadTask sets it back to null once its
     * result is shown.
     */
    private ImageLoadTask imageTask;
    /**
     * Parsed from "purposes". It is the bound for every Random.nextInt call in onCreate, so it
     * must be positive, and it is also passed as the compression quality in shareWallpaper.
     */
    int maxValue;

    /**
     * Filled by collectIds from two separate string arrays; a gallery position indexes thumbIds in
     * the adapter and imageIds in the decode, wallpaper and share paths.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> imageIds;

    /**
     * Left at its default of 0; onRequestPermissionsResult does not check the code it receives.
     */
    int requestCode;
    int pendingAction = 0; // 0 = no action, 1 = save, 2 = share
    /**
     * Only read in onItemSelected; while it is false, each selection starts a new decode.
     */
    boolean selectionLocked =false;

    /**
     * getView calls since the last ad attempt; reset to 0 in setupViews and after each maybeShowAd
     * call.
     */
    int viewCount=0;

    /**
     * Set by saveImageToDownloads and read by showSavedMessage, so a save must run before its
     * message is built.
     */
    String imageName;
    private FirebaseDatabase database;
    private DatabaseReference skiingRef;
    RemoteSettings settings;
    RemoteSettings currentSettings;
     /**
      * Set to true when the first Firebase listener finishes, whether with data or with an error.
      */
     boolean loaded;
    private RemoteRecord remoteRecord;
    Long remoteCount;
    Long cachedCount;
    private RemoteRecord spareRecord;
    /**
     * 0 until getView makes its first ad attempt; it chooses between the "happily" and "sector"
     * thresholds.
     */
    long adCounter;

    long exchangeCount;

    /**
     * Count taken from "purposes"; written into fresh local and remote records and used as the
     * minimum cached count that still applies cached settings.
     */
    long initialCount;

    /**
     * Random value in 1..maxValue drawn once per creation and compared with the settings' "prove"
     * value in applyRemoteSettings.
     */
    long randomThreshold;

    /**
     * Incremented on each onResume; the first resume follows onCreate, so values of 2 and above
     * mean the activity returned to the foreground.
     */
    long resumeCount;


    boolean staysOpen;



    /**
     * Re-fetched after most apply() calls, so later reads go through a fresh handle to the same
     * "cadet" file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Each of these strings is loaded in onCreate from "cadet", defaulting to empty. They are used
     * below as preference-key suffixes, ad placement ids, file and path pieces, and MediaStore
     * column names.
     */
    String cocoaValue;
    String defaultString;
    String dialysisValue;
    String packageOne;
    String packageTwo;
    String launchPlacement;

    String inventionValue;

    String mediaType;
    String packageId;
    String packageThree;
    String extension;
    String galleryPlacement;
    String resourceType;
    String guidebookValue;
    String cocoaBaseline;
    String emptyString;
    String packageFour;
    String fileEnding;
    String dozenValue;
    String packageFive;
    String separator;
    String happenValue;
    String swayambhuValue;
    String shareTitle;
    String epsteinValue;
    String packageSix;
    String cacheDirName;
    String dbPath;
    String dataColumn;
    String mimeColumn;
    String coherent;
    String expectedPackageId;
    String prefix;
    String fileSuffix;
    String attemptValue;

    /**
     * Order matters here: the raw resource must be decoded into preferences before any key is
     * read, the views need resourceType, and the ad logic needs the cached settings record to
     * exist before applyRemoteSettings parses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both counters start at zero for each new instance, so resume and ad bookkeeping is per
        // activity instance.
        resumeCount=0;
        adCounter=0;

        prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Fills "cadet" with the decoded key/value pairs that every getString call below depends
        // on.
        loadPreferencesFromRaw();

        emptyString="";
        defaultString=prefs.getString("maryland",emptyString);

        dialysisValue = prefs.getString("dialysis", emptyString);
        cocoaBaseline = prefs.getString("elliot", emptyString);
        packageOne =prefs.getString("criminals",emptyString);

        packageTwo =prefs.getString("inorganic",emptyString);

        cocoaValue = prefs.getString("lenders", emptyString);

        launchPlacement = prefs.getString("sean",emptyString);

        galleryPlacement=prefs.getString("conserved",emptyString);
        inventionValue=prefs.getString("invention",emptyString);
        packageFour =prefs.getString("kitty",emptyString);
        packageFive =prefs.getString("blaster",emptyString);
        guidebookValue=prefs.getString("guidebook",emptyString);

        packageThree =prefs.getString("mover",emptyString);
        packageSix=prefs.getString("dances",emptyString);
        dbPath=prefs.getString("postfix",emptyString);
        dozenValue=prefs.getString("dozen",emptyString);
        swayambhuValue=prefs.getString("swayambhu",emptyString);
        expectedPackageId=prefs.getString("sudden",emptyString);
        packageId=prefs.getString("rushing",emptyString);
        epsteinValue=prefs.getString("epstein",emptyString);
        mediaType=prefs.getString("ments",emptyString);
        cacheDirName=prefs.getString("fences",emptyString);
        extension=prefs.getString("cheer",emptyString);
        prefix=prefs.getString("viewpoint",emptyString);
        attemptValue=prefs.getString("attempt",emptyString);
        separator=prefs.getString("expiry",emptyString);
        fileSuffix=prefs.getString("holiday",emptyString);
        fileEnding= prefs.getString("bravo",emptyString);

        dataColumn =prefs.getString("thames",emptyString);

        coherent=prefs.getString("dimm",emptyString);
        mimeColumn =prefs.getString("pavement",emptyString);

        happenValue= prefs.getString("happen", emptyString);

        resourceType=prefs.getString("across", emptyString);
        shareTitle=prefs.getString("tiava",emptyString);

        // "purposes" is parsed here as both a long and an int; when it is absent, the value stored
        // under "maryland" is parsed instead, and a non-numeric value throws
        // NumberFormatException.
        initialCount= Long.parseLong(prefs.getString("purposes",defaultString));
        exchangeCount= Long.parseLong(prefs.getString("exchanges",defaultString));

        maxValue= Integer.parseInt(prefs.getString("purposes",defaultString));
        int countExchanges = 0;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            countExchanges = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        viewCount=0;

        // Initialised before any AdManager query or load that applyRemoteSettings may trigger.
        AdManager.init(this);

        Random random = new Random();
        // nextInt(maxValue) yields 0..maxValue-1, so adding 1 gives 1..maxValue; with maxValue 100
        // the threshold is 1..100.
        randomThreshold = random.nextInt(maxValue) + 1;

        // Launch-time bookkeeping: "knowingly" counts launches (for example 4 becomes 5), while
        // "damage", "kauai" and "vodka" restart at 0 each launch; the message methods increment
        // the first two.
        editor= prefs.edit();
        editor.putString("cocoa",cocoaValue);
        editor.putLong("knowingly",1+prefs.getLong("knowingly",0 ));
        editor.putLong("damage", 0);
        editor.putLong("kauai", 0);
        editor.putLong("vodka", 0);

        Random randomGenerator;
        int randomInt;

        // Each placement key "tough"+placement receives its own random value in 1..maxValue, drawn
        // from a fresh Random.
        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ packageOne,randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ packageTwo,randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ launchPlacement,randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ galleryPlacement, randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ packageFour, randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ packageFive, randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ packageThree, randomInt);

        randomGenerator = new Random();
        randomInt = randomGenerator.nextInt(maxValue);
        randomInt += 1;
        editor.putLong("tough"+ packageSix, randomInt);

        // "alicante" turns ads on until applyRemoteSettings may clear it, and "utpal" keeps the
        // diagnostic toasts off unless the settings name the expected package.
        editor.putBoolean("alicante",true);
        editor.putBoolean("utpal",false);
        editor.putString("sahaj",prefs.getString("collier",emptyString));

        editor.apply();
        prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);

        // Needs resourceType, loaded above, because collectIds resolves the image names with it.
        setupViews();

        Gson gson = new Gson();
        // Restores the cached settings and their count. An empty "scream" means nothing has been
        // cached yet, and cachedCount then stays 0.
        String json = prefs.getString("scream", emptyString);

        spareRecord = new RemoteRecord();
        cachedCount = 0L;
        if (!json.equals(emptyString)) {
             spareRecord.statue = gson.fromJson(json, RemoteSettings.class);
            cachedCount = prefs.getLong("croatia", 0);
            spareRecord.skiing = cachedCount;
        }

        // A zero count (first run, or a stored 0) writes default settings, and saveSettingsLocally
        // stores initialCount as their count, which is mirrored here.
        if (cachedCount==0) {
            saveSettingsLocally();
            cachedCount = initialCount;
        }

        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {

                    remoteCount=null;

                    database =FirebaseDatabase.getInstance();

                    // Remote node path is dbPath followed by the "observing" preference value;
                    // only its "skiing" child is read first, to avoid fetching the whole record
                    // when counts match.
                    skiingRef = database.getReference(dbPath +prefs.getString("observing",emptyString)).child("skiing");

                    loaded=false;

                    database.getReference(dbPath +prefs.getString("observing",emptyString)).child("skiing").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            loaded=true;
                            remoteCount = dataSnapshot.getValue(Long.class);
                            // No remote count means no remote record exists, so the defaults are
                            // written there and compared as initialCount.
                            if (remoteCount==null) {
                                pushSettingsToRemote();
                                remoteCount = initialCount;
                            }

                            // longValue() compares the numbers themselves rather than the
                            // identities of the two Long objects.
                            if (remoteCount.longValue() == cachedCount.longValue()) {
                                applyRemoteSettings();
                            } else if (remoteCount == 999 && cachedCount >= initialCount) {
                                applyRemoteSettings();
                            } else {
                                // Counts differ, so the full remote record replaces the cache
                                // before it is applied.
                                fetchRemoteRecord();
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            loaded=true;
                            // Error toasts appear only when "utpal" was set by an earlier
                            // applyRemoteSettings.
                            if (getSharedPreferences("cadet", Context.MODE_PRIVATE).getBoolean("utpal", false) == true) {
                                Toast.makeText(suneet.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // On a read failure the cache is applied only when its count has
                            // reached initialCount; otherwise no ad setup happens this launch.
                            if (cachedCount >= initialCount) {
                                applyRemoteSettings();
                            }
                        }
                    });
                } else {
                    // Without Play services Firebase is skipped, and the same cached-count rule
                    // decides whether the cached settings are used.
                    if (getSharedPreferences("cadet", Context.MODE_PRIVATE).getBoolean("utpal", false) == true) {
                        Toast.makeText(suneet.this, "fadlullah", Toast.LENGTH_LONG).show();
                    }
                    if (cachedCount >= initialCount) {
                        applyRemoteSettings();
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while setting up Firebase falls back to the cache under the
                // same count rule.
                if (getSharedPreferences("cadet", Context.MODE_PRIVATE).getBoolean("utpal", false) == true) {
                    Toast.makeText(suneet.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (cachedCount >= initialCount) {
                    applyRemoteSettings();
                }
            }

        } else {
            // Offline, the cached settings are applied only if their count has reached
            // initialCount.
            if (cachedCount >= initialCount) {
                applyRemoteSettings();
            }
        }

    }

    /**
     * The grant result arrives in onRequestPermissionsResult, which then performs the action
     * recorded in pendingAction.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(suneet.this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Builds default settings from the numeric and text preferences, with every slot string blank,
     * and writes them with count initialCount as the whole record at the remote node; setValue
     * replaces whatever is stored there. Each parseLong throws if its preference is not numeric.
     */
    private void pushSettingsToRemote () {
        settings  = new RemoteSettings();
        settings.prove= Long.parseLong( prefs.getString("spectator",emptyString));
        settings.formations =0;
        settings.happily= Long.parseLong( prefs.getString("reversible",emptyString));
        settings.sector= Long.parseLong( prefs.getString("badri",emptyString));
        settings.firewire = Long.parseLong( prefs.getString("shreyash",emptyString));
        settings.idiot =prefs.getString("teamed",emptyString);
        settings.prom =prefs.getString("haani",emptyString);
        settings.outbreak= prefs.getString("structural",emptyString);
        settings.employs=packageId;
        settings.vidyadhara11 =emptyString;
        settings.vidyadhara12=emptyString;
        settings.vidyadhara21 =emptyString;
        settings.vidyadhara22=emptyString;
        settings.vidyadhara31=emptyString;
        settings.vidyadhara32=emptyString;
        settings.vidyadhara41=emptyString;
        settings.vidyadhara42=emptyString;

        RemoteRecord record = new RemoteRecord();
        record.skiing=initialCount;
        record.statue=settings;
        database.getReference(dbPath +prefs.getString("observing",emptyString)).setValue(record);
    }

    /**
     * Builds the same defaults as pushSettingsToRemote but stores them as JSON under "scream",
     * with "croatia" set to initialCount, so the next launch reads a cached count equal to
     * initialCount.
     */
    private void saveSettingsLocally () {

        settings = new RemoteSettings();
        settings.prove = Long.parseLong(prefs.getString("spectator", emptyString));
        settings.formations = 0;
        settings.happily = Long.parseLong(prefs.getString("reversible", emptyString));
        settings.sector = Long.parseLong(prefs.getString("badri", emptyString));
        settings.firewire = Long.parseLong(prefs.getString("shreyash", emptyString));
        settings.idiot = prefs.getString("teamed", emptyString);
        settings.prom = prefs.getString("haani", emptyString);
        settings.outbreak = prefs.getString("structural", emptyString);
        settings.employs = packageId;
        settings.vidyadhara11 = emptyString;
        settings.vidyadhara12 = emptyString;
        settings.vidyadhara21 = emptyString;
        settings.vidyadhara22 = emptyString;
        settings.vidyadhara31 = emptyString;
        settings.vidyadhara32 = emptyString;
        settings.vidyadhara41 = emptyString;
        settings.vidyadhara42 = emptyString;


        Gson gson = new Gson();
        String recordJSON = gson.toJson(settings);

        editor.putLong("croatia", initialCount);
        editor.putString("scream", recordJSON);

        editor.apply();

        prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);

    }

    /**
     * Reads the whole remote record. A non-null record overwrites the cached JSON and count and is
     * then applied; a null record leaves the cache untouched and sets up no ads. On failure a
     * fixed toast is shown regardless of "utpal".
     */
    private void fetchRemoteRecord () {

        database.getReference(dbPath +prefs.getString("observing",emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot ) {
                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(RemoteRecord.class);
                if (remoteRecord != null) {
                    editor = prefs.edit();
                    Gson recordGson = new Gson();
                    String recordJSON = recordGson.toJson(remoteRecord.statue);
                    editor.putString("scream", recordJSON);
                    editor.putLong("croatia", remoteRecord.skiing);
                    editor.apply();
                    prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);
                    applyRemoteSettings();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(suneet.this,"olivier",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects "scream" to hold settings JSON; onCreate writes it before any call can reach here.
     * It first decides whether ads stay enabled, then either marks the diagnostic mode or sets up
     * the launch and gallery ad slots.
     */
    private void applyRemoteSettings () {

        Gson gson = new Gson();
        currentSettings = gson.fromJson(prefs.getString("scream",emptyString), RemoteSettings.class);

        // Example: with maxValue 100 and prove 30, thresholds 31..100 (70 of the 100 values) clear
        // "alicante" and disable every ad path for this launch.
        if (randomThreshold > currentSettings.prove) {
            editor.putBoolean("alicante",false);
            editor.apply();
            prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);
        }

        // When the settings name the expected package id, diagnostic toasts are turned on and no
        // ad slot is set up.
        if (currentSettings.employs.equals(expectedPackageId)) {
            editor.putBoolean("utpal",true);
            editor.apply();
            prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);
        } else {

            // A missing slot string becomes empty before AdConfig parses it.
            if (currentSettings.vidyadhara21 == null) {
                currentSettings.vidyadhara21 ="";
            }

            AdConfig launchSlot = new AdConfig(currentSettings.vidyadhara21);

            // Every condition must hold before the launch ad loads: the two AdManager counts for
            // this placement are below the slot's maxCount and priority, "undp" is below 1,
            // "alicante" is set, and isDue agrees.
            if (AdManager.qwestCount(this, launchPlacement) < launchSlot.maxCount) {
                if (AdManager.quickbooksCount(this, launchPlacement) < launchSlot.priority) {
                    if (prefs.getLong("undp", 0) < 1) {
                        if (prefs.getBoolean("alicante", false)) {
                            if (AdManager.isDue(this, launchPlacement,launchSlot.minCount,launchSlot.interval,launchSlot.weight)) {

                                // The network name is set immediately before each load or preload,
                                // as on every ad path here.
                                AdManager.setNetworkName(launchSlot.adType);

                                AdManager.loadAd(launchSlot.adUnitId,this,launchSlot.cooldown,launchPlacement);
                            }
                        }
                    }
                }
            }


            if (currentSettings.vidyadhara22==null) {
                currentSettings.vidyadhara22="";
            }

            AdConfig gallerySlot = new AdConfig(currentSettings.vidyadhara22);

            // The gallery slot is only preloaded here, without an isDue check; maybeShowAd shows
            // it later.
            if (AdManager.qwestCount(this, galleryPlacement) < gallerySlot.maxCount) {
                if (AdManager.quickbooksCount(this, galleryPlacement) < gallerySlot.priority) {
                    if (prefs.getLong("undp", 0) < 1) {
                        if (prefs.getBoolean("alicante", false)) {
                            AdManager.setNetworkName(gallerySlot.adType);
                            AdManager.preload(gallerySlot.adUnitId, this, galleryPlacement);
                        }
                    }
                }
            }




        }


    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; save and share both depend on it.
     */
    public boolean hasStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters that ImageLoadTask uses to update the activity's bitmap and task fields.
     */
    static void setCurrentBitmap(suneet wallpaperActivity, Bitmap bitmap){
        wallpaperActivity.currentBitmap = bitmap;
    }

    static void setImageTask(suneet wallpaperActivity, ImageLoadTask imageLoadTask){
        wallpaperActivity.imageTask = imageLoadTask;
    }




    /**
     * On Android M and later, save and share need the runtime grant, and pendingAction records
     * which one to resume after the prompt; on older versions the permission comes from the
     * manifest, so the action runs directly.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.faulty:
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.employment:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                            showSavedMessage();
                        }
                    } else {
                        pendingAction = 1;
                        requestStoragePermissions();
                    }
                } else {
                    if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                        showSavedMessage();
                    }
                }

                break;

            case R.id.speaker:
                // Share the selected image
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermissions();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;

        }

    }

    /**
     * Streams the full-size raw resource for the selected position into the system wallpaper; on
     * an IOException the error is only logged and no message screen opens.
     */
    private void setAsWallpaper(final int id) {
        try {
            setWallpaper(getResources().openRawResource(imageIds.get(id)));
            setResult(RESULT_OK);

            this.showWallpaperSetMessage();

        } catch (IOException e) {

            Log.e("ryan", e.getMessage());
        }

    }


    /**
     * Re-reads the cached settings on each call. It uses the gallery slot gate from
     * applyRemoteSettings, adds the isDue check, and shows an ad only if one is already loaded.
     */
    private void maybeShowAd() {

        currentSettings = new Gson().fromJson(prefs.getString("scream",emptyString), RemoteSettings.class);

        if (currentSettings.vidyadhara22==null) {
            currentSettings.vidyadhara22="";
        }

        AdConfig gallerySlot = new AdConfig(currentSettings.vidyadhara22);

        if (AdManager.qwestCount(this, galleryPlacement) < gallerySlot.maxCount) {
            if (AdManager.quickbooksCount(this, galleryPlacement) < gallerySlot.priority) {
                if (prefs.getLong("undp", 0) < 1) {
                    if (prefs.getBoolean("alicante", false)) {
                        if (AdManager.isDue(this, galleryPlacement, gallerySlot.minCount, gallerySlot.interval, gallerySlot.weight)) {
                            if (AdManager.isAdReady(this)) {
                                AdManager.showAd(this,gallerySlot.cooldown, galleryPlacement);
                            }

                        }
                    }

                }
            }

        }



    }

    /**
     * Collects the resource ids named in the full-size and thumbnail string arrays.
     */
    private void collectIds(final suneet activity, final String packageName, final int imageArr, final int smallArr) {
        // Names are resolved as resourceType resources of the given package. Unresolved names
        // return 0 and are skipped, so each list holds only the ids found, in array order.
        final Resources resources = activity.getResources();

        final String[] imageArray = resources.getStringArray(imageArr);
        for (String image : imageArray) {
            int id = resources.getIdentifier(image, resourceType, packageName);
            if (id != 0) { //id == 0 means not found
                imageIds.add(id);
            }
        }

        final String[] smallArray = resources.getStringArray(smallArr);
        for (String image : smallArray) {
            int id = resources.getIdentifier(image, resourceType, packageName);
            if (id != 0) {
                thumbIds.add(id);

            }
        }

    }
    private void loadImageIds() {
        // 24 is only the initial capacity; the lists grow as needed.
        thumbIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);

        // "counts" supplies the full-size images and "expecting" the thumbnails;
        // saveImageToDownloads indexes "counts" again by gallery position.
        collectIds(this,getApplication().getPackageName(), R.array.counts, R.array.expecting);

    }

    /**
     * Stores the "just" text under "cope" and bumps "damage" (reset every launch) and "searchable"
     * (never reset here) before opening grip.
     */
    public void showWallpaperSetMessage() {

        String message;

        editor=prefs.edit();

        message=prefs.getString("just", emptyString);

        editor.putString("cope",message);

        editor.putLong("damage", 1+ getSharedPreferences("cadet", MODE_PRIVATE).getLong("damage", 0));
        editor.putLong("searchable", 1+ getSharedPreferences("cadet", MODE_PRIVATE).getLong("searchable", 0));
        editor.apply();
        prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);
        startActivity(new Intent(suneet.this, grip.class));
    }

    /**
     * The message ends with prefix+imageName+extension+fileEnding, the same pieces
     * saveImageToDownloads joins for the file name, so it depends on imageName from the save that
     * just finished.
     */
    public void showSavedMessage() {

        String message;

        editor= prefs.edit();
        message=prefs.getString("swear", emptyString);
        message +=prefs.getString("antique", emptyString);
        message +=prefix+imageName+extension+fileEnding;

        editor.putString("cope",message);
        editor.putLong("kauai", 1+ getSharedPreferences("cadet", MODE_PRIVATE).getLong("kauai", 0));
        editor.putLong("paying", 1+ getSharedPreferences("cadet", MODE_PRIVATE).getLong("paying", 0));
        editor.apply();
        prefs= getSharedPreferences("cadet", Context.MODE_PRIVATE);
        startActivity(new Intent(suneet.this, grip.class));
    }

    /**
     * Share wallpaper by saving to cache and sharing
     */
    private void shareWallpaper(final int position) {
        // The image is re-encoded as PNG into a cache subfolder under one fixed file name, so each
        // share overwrites the previous file, and is exposed through FileProvider. The authority
        // string must match the provider the app declares.
        InputStream imageStream = getResources().openRawResource(imageIds.get(position));
        final Bitmap image = BitmapFactory.decodeStream(imageStream);

        FileOutputStream fileOutputStream;
        try {
            imageStream.close();

            File mFolder = new File(getCacheDir(), cacheDirName);
            mFolder.mkdirs();
            fileOutputStream = new FileOutputStream(mFolder + separator + mediaType+extension + fileSuffix);


            // PNG is lossless, so Bitmap.compress ignores the quality argument passed here.
            image.compress(Bitmap.CompressFormat.PNG, maxValue, fileOutputStream);

            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File mFolder = new File(getCacheDir(),cacheDirName);

        File newFileObj = new File(mFolder,mediaType+extension+ fileSuffix);
        Uri fileuri =FileProvider.getUriForFile(this, "com.hd.boatwallpaper.boatpicture.wallpaper", newFileObj);
        if (fileuri != null) {
            final Intent mShareIntent = new Intent();
            mShareIntent.setAction(Intent.ACTION_SEND);
            mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is resolved by the content resolver from the provider URI; the read
            // grant flag lets the receiving app open it.
            mShareIntent.setDataAndType(fileuri, getContentResolver().getType(fileuri));
            mShareIntent.putExtra(Intent.EXTRA_STREAM, fileuri);

            startActivity(Intent.createChooser(mShareIntent, shareTitle));
        }

    }

    @Override
    protected void onDestroy() {
        // Ads are released first; afterwards an unfinished decode is cancelled so it does not post
        // into a destroyed activity.
        AdManager.destroyAds(this);

        super.onDestroy();
        if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageTask.cancel(true);
            imageTask = null;
        }
    }

    @Override
    public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {

        // The previous decode is stopped both inside BitmapFactory and as a task, so rapid
        // selections do not pile up full-size bitmaps.
        if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageTask.cancelDecode();
        }
        if (!selectionLocked) {
            imageTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);
        resumeCount+=1;
        staysOpen=false;

        // A "cocoa" value matching cocoaBaseline also keeps the activity open; onCreate copies
        // "cocoa" from the "lenders" value.
        if (prefs.getString("cocoa",emptyString).equals(cocoaBaseline)) {
            staysOpen=true;
        }

        if (resumeCount>1) {


            if (resumeCount == 2) {
                staysOpen=true;
            }

            if (resumeCount>2) {
                staysOpen=true;
            }

            if (staysOpen) {

                if (currentSettings.vidyadhara22==null) {
                    currentSettings.vidyadhara22="";
                }

                AdConfig gallerySlot = new AdConfig(currentSettings.vidyadhara22);

                if (AdManager.qwestCount(this, galleryPlacement) < gallerySlot.maxCount) {
                    if (AdManager.quickbooksCount(this, galleryPlacement) < gallerySlot.priority) {
                        if (prefs.getLong("undp", 0) < 1) {
                            if (prefs.getBoolean("alicante", false)) {
                                // If an ad is ready but was loaded for another placement, it is
                                // destroyed and the gallery ad is preloaded instead; if none is
                                // ready, the gallery ad is simply preloaded.
                                if (AdManager.isAdReady(this)) {

                                                if (!AdManager.lastPlacementId.equals(galleryPlacement)) {
                                                    AdManager.destroyAds(this);
                                                    AdManager.setNetworkName(gallerySlot.adType);
                                                    AdManager.preload(gallerySlot.adUnitId, this, galleryPlacement);
                                                }


                                } else {
                                    AdManager.setNetworkName(gallerySlot.adType);
                                    AdManager.preload(gallerySlot.adUnitId, this, galleryPlacement);
                                }

                            }
                        }
                    }
                }

            }

            if (!staysOpen) {
                finish();
            }

        }

    }

    /**
     * Only the first result, the WRITE permission, is checked; pendingAction then selects save (1)
     * or share (2) for the current gallery position.
     */
    @Override
    public void onRequestPermissionsResult(int permissionCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                    showSavedMessage();
                }
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to AdManager and nothing else handles them here.
        AdManager.onResult(requestCode,resultCode,data);
    }


    private boolean saveImageToDownloads(int position) {
        // Set imageName to the resource name for wallpaper saving
        imageName = getResources().getStringArray(R.array.counts)[position];

        // Save to Downloads folder in public storage
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + separator +prefs.getString("antique", emptyString);
        // Example: with imageName "boat3", the file is Downloads + separator + the "antique" value
        // + prefix + "boat3" + extension + fileEnding.
        String qualifiedPath = path+prefix+imageName+extension+fileEnding;
        File f = new File(qualifiedPath);
        InputStream resourceInputStream = getResources().openRawResource(
                getResources().getIdentifier(
                        imageName,
                        resourceType,
                        getPackageName()));
        try {
            copyToFile(resourceInputStream,f);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Returning false keeps the caller from showing the saved message.
            return false;
        }
    }

    public void copyToFile(InputStream input, File output) throws IOException {

        // Parent folders are created first so the FileOutputStream can open; the 1 KB loop stops
        // when read returns -1 at end of stream.
        output.getParentFile().mkdirs();
        output.createNewFile();
        OutputStream out = new FileOutputStream(output);

        byte buf[] = new byte[1024];
        int len;
        while ((len = input.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        input.close();
        out.close();
        // Registered only after both streams close, so the indexed file is complete.
        registerInMediaStore(output);
    }

    private void registerInMediaStore(File file) {
        // The column names come from preferences; the MIME value is mediaType + "/" + fileEnding,
        // and the coherent column receives the current time in milliseconds.
        ContentValues values = new ContentValues();
        values.put(prefix + dataColumn, file.getAbsolutePath());
        values.put(mimeColumn, mediaType + "/" + fileEnding);
        values.put(coherent, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }



    /**
     * Checks if directory at path exists, creates new directory, if it doesn't exist
     */

    public static boolean ensureDirectory(final String output) {

        // Returns true if the directory already existed or mkdirs created it, and false after
        // logging when creation fails.
        File directory = new File(output);
        boolean status = true;
        if (!directory.exists()) {
            status = directory.mkdirs();
            if(!status)
                Log.e("dheeman :: ","ride");
        }
        return status;
    }



    /**
     * Any result other than SUCCESS, including states the user could resolve, counts as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability dialog =  GoogleApiAvailability.getInstance();
        int result = dialog.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS)
            return false;
        return true;
    }


    /**
     * Reads the raw resource as text, builds a hex key with xor from two fixed strings, and turns
     * the text back into lines with decode. Each line is split on double quotes, and lines
     * yielding more than three pieces store piece 1 as key and piece 3 as value; for example
     * x"k"y"v" stores k=v. It always returns an empty string.
     */
    private String loadPreferencesFromRaw() {
        BufferedReader br = null;
        String s ="";

        try {
            InputStream stream = getResources().openRawResource(R.raw.rasik);
            br = new BufferedReader(new InputStreamReader(stream));
            // The buffer is sized by available() and filled by a single read call.
            char[] bytes = new char[stream.available()];
            br.read(bytes);
            br.close();

            s=xor("com.hd.boatwallpaper.boatpicture.wallpapergoogle","repapllaw.erutciptaob.repapllawtaob.dh.moc");
            s=decode(new String(bytes), s);

            editor= prefs.edit();

            String[] lines = s.split("\n");
            for (int i=0; i< lines.length; i++) {
                String[] only = lines[i].split("\"");
                if (only.length >3) {
                    editor.putString(only[1],only[3]);
                }
            }
            editor.apply();

            prefs = getSharedPreferences("cadet", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues",e.getMessage());
        }
        finally {
            if(br!=null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("ContentValues",e.getMessage());
                }
            }
        }
        return "";
    }

    private void setupViews() {
        // Image ids are loaded before the adapter is attached because getCount reads thumbIds.
        viewCount=0;

        setContentView(R.layout.lifted);
        loadImageIds();

        setContentView(R.layout.lifted);

        gallery = findViewById(R.id.monitoring);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only after the gallery settles, so a
        // fling starts one decode instead of many.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.faulty).setOnClickListener(this);
        findViewById(R.id.employment).setOnClickListener(this);
        findViewById(R.id.speaker).setOnClickListener(this);
        preview = findViewById(R.id.streamline);


    }


    /**
     * Each pair of hex digits is one byte XORed with the key character at half its index; the key
     * is doubled until it is long enough. Example: "4142" with key "  " (0x20) gives 0x61 'a' and
     * 0x62 'b'. An odd-length input throws in substring.
     */
    private static String decode(String enc, String key) {
        StringBuilder sb = new StringBuilder();
        while ( key.length() < enc.length()/2 )
            key = key + key;
        for (int i = 0; i < enc.length(); i += 2) {
            int dec = Integer.parseInt(enc.substring(i, i + 2) , 16);
            sb.append( Character.toString( (char) (dec ^ key.charAt(i/2)) ) );
        }
        return sb.toString();
    }


    /**
     * XORs each character with the repeated key and writes the result as lowercase hex, padded to
     * two digits. Example: 'a' (0x61) XOR 'b' (0x62) gives "03"; values above 0xff produce more
     * digits.
     */
    private static String xor(String enc, String key) {
        String results = "";
        while ( key.length() < enc.length() )
            key = key + key;
        for (int i = 0; i < enc.length(); i +=1) {
            String hex = Integer.toHexString( (char)  (  Integer.valueOf(enc.charAt(i)) ^ Integer.valueOf(key.charAt(i)) ) );
            if ( hex.length() < 2 )
                    hex = "0" + hex;
            if ( i == 0 ) {
                results = hex;
            } else {
                results = results + hex;
            }
        }
        return results;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * One task per selection. decodeOptions lets cancelDecode interrupt BitmapFactory itself, not
     * just the task.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options decodeOptions;

        suneet activity;

        ImageLoadTask(suneet context) {
            activity = context;
            decodeOptions = new BitmapFactory.Options();
            // Full 32-bit colour without dithering at decode time; dithering is applied on the
            // drawable after display.
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... pos) {
            // Running out of memory on a large image yields null, which onPostExecute ignores.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.imageIds.get(pos[0]), decodeOptions);
            } catch (OutOfMemoryError e) { return null; }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) return;
            // mCancel is set by requestCancelDecode, so a decode that finished after cancellation
            // is recycled instead of shown.
            if (!isCancelled() && !decodeOptions.mCancel) {
                // The old bitmap is recycled before the new one is set, so only one full-size
                // image stays in the preview.
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }
                activity.preview.setImageBitmap(result);
                activity.setCurrentBitmap(activity, result);
                Drawable drawable = activity.preview.getDrawable();
                drawable.setFilterBitmap(true);

                drawable.setDither(true);
                activity.preview.postInvalidate();

                activity.setImageTask(activity, null);
            } else {
                result.recycle();
            }
        }
    }

    /**
     * Thumbnail adapter: the item and its id are both the position, and the count follows
     * thumbIds.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
         suneet activity;

        ImageAdapter(suneet context) {
            activity = context;
            inflater = activity.getLayoutInflater();

        }

        @Override
        public int getCount() {
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            // Each call counts as one view. The first ad attempt needs viewCount-5 above "happily"
            // (happily 10 means the 16th call) and later ones need viewCount above "sector"
            // (sector 8 means every 9th call); both reset viewCount to 0.
            viewCount++;
            currentSettings = new Gson().fromJson(prefs.getString("scream", emptyString), RemoteSettings.class);
            if (currentSettings != null) {
                if (adCounter==0) {
                    if ((viewCount-5) > currentSettings.happily) {
                        activity.maybeShowAd();
                        viewCount = 0;
                        adCounter += 1;
                    }
                }else{
                    if (viewCount > currentSettings.sector) {
                        activity.maybeShowAd();
                        viewCount = 0;
                        adCounter += 1;
                    }
                }

            }

            int thumbId;
            ImageView img;
            // A recycled view is reused when the gallery passes one in; otherwise a new ImageView
            // is inflated from the item layout.
            if (v == null) {
                img = (ImageView) inflater.inflate(R.layout.galaxy, parent, false);
            } else {
                img = (ImageView) v;
            }
            thumbId = activity.thumbIds.get(pos);
            img.setImageResource(thumbId);

            Drawable d = img.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("urging", String.format("lakshin", thumbId, pos));
            }
            return img;
        }
    }

}
