/*
 * Exercises suneet's wallpaper actions on a fresh start: the thumbnail gallery and preview, and
 * the set, save and share buttons. Each action is checked by its effect on WallpaperManager,
 * files, MediaStore, started intents and the "cadet" counters. The helpers select a gallery
 * position or click a view and then idle the main looper, so posted work has run before the
 * assertions. Save and share go through the storage permission: answerStorageRequest checks that
 * the request was made and feeds the answer back through onRequestPermissionsResult. Set and save
 * end by starting grip, whose message is read by building it from the started intent.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.cadet;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.start;
import static com.hd.boatwallpaper.boatpicture.wallpaper.SuneetFixture.value;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    private suneet activity;
    private String[] names;

    @Before
    public void setUp() {
        SuneetFixture.reset();
        activity = start().get();
        // Wallpaper names by gallery position; each is a drawable name and the middle of the saved
        // file's name.
        names = activity.getResources().getStringArray(R.array.counts);
    }

    private int drawable(String name) {
        // Looks a drawable up by name, giving 0 when none exists.
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private int previewResource() {
        ImageView preview = activity.findViewById(R.id.streamline);
        // Identifies the preview's wallpaper by the resource its bitmap was decoded from; the
        // preview must hold a BitmapDrawable.
        return shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private void select(int position) {
        ((Gallery) activity.findViewById(R.id.monitoring)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the click asked for storage, and answers the request. */
    private void answerStorageRequest(int result) {
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, and the answer goes back with request code 0.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    private void grantStorage() {
        // Granting up front lets a click skip the permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The message the started grip shows. */
    private String gripMessage(Intent intent) {
        assertEquals(grip.class.getName(), intent.getComponent().getClassName());
        return SuneetFixture.message(Robolectric.buildActivity(grip.class, intent).setup().get());
    }

    private File saved(String name) {
        // The save target in public Downloads, joined from four stored values with the wallpaper
        // name after the second.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                value("antique") + value("viewpoint") + name + value("cheer") + value("bravo"));
    }

    @Test
    public void startShowsEveryThumbnailAndTheFirstWallpaper() {
        Gallery gallery = activity.findViewById(R.id.monitoring);
        // One gallery item per "expecting" entry, at least one laid out, and the preview on the
        // first wallpaper.
        assertEquals(activity.getResources().getStringArray(R.array.expecting).length, gallery.getCount());
        assertTrue(gallery.getChildCount() > 0);
        assertEquals(drawable(names[0]), previewResource());
    }

    @Test
    public void selectingAThumbnailShowsItsWallpaper() {
        select(2);
        assertEquals(drawable(names[2]), previewResource());
    }

    @Test
    public void setButtonSetsTheWallpaperCountsAndOpensGrip() {
        select(1);
        click(R.id.faulty);

        // Each placeholder wallpaper has a size of its own.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), drawable(names[1]));
        // Width and height together pick out which wallpaper was set.
        assertEquals(art.getWidth(), wallpaper.getWidth());
        assertEquals(art.getHeight(), wallpaper.getHeight());
        // "damage" and "searchable" each go from 0 to 1, and "cope" holds the "just" text that
        // grip then shows.
        assertEquals(1, cadet().getLong("damage", 0));
        assertEquals(1, cadet().getLong("searchable", 0));
        assertEquals(value("just"), value("cope"));
        assertEquals(value("just"), gripMessage(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void saveButtonCopiesTheWallpaperToDownloadsAndRecordsIt() throws Exception {
        grantStorage();
        select(1);
        click(R.id.employment);

        File file = saved(names[1]);
        try (InputStream art = activity.getResources().openRawResource(drawable(names[1]))) {
            // The saved file must be a byte-for-byte copy of the raw resource, not a re-encoded
            // bitmap.
            assertArrayEquals(art.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The save also inserts one MediaStore row that points at the file as a PNG with an added
        // time.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(file.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertNotNull(insert.getContentValues().getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        // "kauai" and "paying" count the save, and grip shows the "swear" text followed by the
        // file name.
        assertEquals(1, cadet().getLong("kauai", 0));
        assertEquals(1, cadet().getLong("paying", 0));
        assertEquals(value("swear") + file.getName(), gripMessage(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void saveAsksForStorageAndSavesOnlyOnceGranted() {
        // Without the permission the click only requests it, and a denial saves nothing and starts
        // nothing.
        click(R.id.employment);
        assertFalse(saved(names[0]).exists());
        answerStorageRequest(PackageManager.PERMISSION_DENIED);
        assertFalse(saved(names[0]).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A later grant still carries out the save, of the first wallpaper as nothing else was
        // selected.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved(names[0]).exists());
        assertEquals(1, cadet().getLong("kauai", 0));
    }

    @Test
    public void shareButtonOffersThePngThroughTheFileProvider() {
        click(R.id.speaker);
        // Once the request is granted, a chooser titled with the "tiava" text wraps an ACTION_SEND
        // of a content URI.
        answerStorageRequest(PackageManager.PERMISSION_GRANTED);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(value("tiava"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getData();
        assertEquals("content", uri.getScheme());
        // The URI's authority is the package name, and the receiving app gets read access to it
        // through the grant flag.
        assertEquals("com.hd.boatwallpaper.boatpicture.wallpaper", uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The shared PNG is written under the cache directory in the folder named by "fences"; a
        // length above 0 shows it was written.
        File shared = new File(new File(activity.getCacheDir(), value("fences")), value("ments") + value("cheer") + value("holiday"));
        assertTrue(shared.length() > 0);
    }

    @Test
    public void gripAloneShowsAnEmptyMessage() {
        // With no "cope" message stored, grip shows the empty string.
        cadet().edit().remove("cope").commit();
        assertEquals("", gripMessage(new Intent(activity, grip.class)));
    }
}
