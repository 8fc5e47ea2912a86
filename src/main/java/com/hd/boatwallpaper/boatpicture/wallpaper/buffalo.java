/*
 * Shows a full-screen, centred white text message taken from the launching intent. When a positive
 * delay is given, it closes itself after that delay with an OK result. The result holds one
 * empty-string extra keyed by a string read from shared preferences. onCreate reads the extras and
 * preferences, copies one preference value into another key, draws the screen with showMessage,
 * then starts a one-shot timer that onDestroy cancels.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class buffalo extends Activity
{
    SharedPreferences preferences;
    Bundle extras;
    long delay;
    String message;
    String resultKey;
    CountDownTimer timer;

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        extras = getIntent().getExtras();
        if(extras == null)
        {
            delay = 0L;
            message = "";
        } else
        {
            // Bundle.getLong returns 0 when the key is absent, so a missing delay behaves like no
            // extras: the screen stays up and no result is set.
            delay = extras.getLong("into");
            message = extras.getString("sahaj");
        }
        preferences = getSharedPreferences("cadet", MODE_PRIVATE);
        // Read before the timer starts; if nothing was stored, the result extra's key is the empty
        // string.
        resultKey = preferences.getString("dhipin", "");
        // apply writes asynchronously, and an absent source value is copied as the empty string.
        preferences.edit().putString("cocoa", preferences.getString("swayambhu", "")).apply();
        showMessage(this, message);
        if(delay <= 0L)
            return;
        else
        {
            // Finish with RESULT_OK once the delay has elapsed
            (timer = new CountDownTimer(delay, delay) {
                public void onFinish()
                {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    setResult(RESULT_OK, intent);
                    finish();
                }

                // Interval equals the total delay, so ticks do no work; with delay 3000 onFinish
                // runs once after about three seconds.
                public void onTick(long l)
                {
                }

            }).start();
            return;
        }
    }

    // Shows the message centred on a full-screen layout; grip builds its screen the same way.
    static void showMessage(Activity activity, String message)
    {
        // requestWindowFeature must come before setContentView, so this method must run before any
        // other content is set.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout relativelayout = new RelativeLayout(activity);
        TextView textview = new TextView(activity);
        relativelayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textview.setText(message);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
        textview.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativelayout.addView(textview, layoutparams);
        activity.setContentView(relativelayout);
    }

    protected void onDestroy()
    {
        // Stops the timer of a screen left or rotated before the delay ends, so that it finishes
        // no destroyed screen.
        if(timer != null)
            timer.cancel();
        super.onDestroy();
    }

    protected void onResume()
    {
        super.onResume();
    }
}
