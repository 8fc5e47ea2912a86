/*
 * Launches suneet through SuneetFixture and prints its component name, app label and view tree to
 * standard output. print walks the tree depth first and indents each level by two spaces. For each
 * view it adds the id's resource name, a TextView's text, or the drawable resource an ImageView
 * shows.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host, and prints what suneet's screen holds. Not a test:
 * run it by name, mvn -B -q test -Dtest=StartSuneet (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartSuneet {

    @Test
    public void start() {
        // Same preparation as the tests: empty database and AsyncTasks run inline.
        SuneetFixture.reset();
        suneet activity = SuneetFixture.start().get();
        System.out.println("Started " + activity.getComponentName().flattenToShortString()
                + " (" + activity.getString(R.string.app_name) + ")");
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // Robolectric remembers which resource a bitmap was decoded from; a null or non-bitmap
            // drawable gives 0 and prints as empty.
            int resource = drawable instanceof BitmapDrawable
                    ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() : 0;
            line.append(resource != 0 ? " showing " + view.getResources().getResourceEntryName(resource) : " empty");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
