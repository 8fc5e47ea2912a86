package com.hd.boatwallpaper.boatpicture.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
        // Without extras the delay stays 0, so no timer starts and the screen stays until the user
        // leaves it.
        extras = getIntent().getExtras();
        if(extras == null)
        {
            delay = 0L;
            message = "";
        } else
        {
            // getLong returns 0 for a missing key, which also skips the timer.
            delay = extras.getLong("into");
            message = extras.getString("sahaj");
        }
        preferences = getSharedPreferences("cadet", 0);
        resultKey = preferences.getString("dhipin", "");
        // Copies the stored "swayambhu" value to "cocoa", or "" if none is stored.
        preferences.edit().putString("cocoa", preferences.getString("swayambhu", "")).apply();
        showMessage(this, message);
        // The timer's interval equals its duration, and onTick does nothing, so only onFinish has
        // an effect.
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
                    setResult(-1, intent);
                    finish();
                }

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
        // Removing the title must come before setContentView, or Android throws.
        activity.requestWindowFeature(1);
        activity.getWindow().setFlags(1024, 1024);
        RelativeLayout relativelayout = new RelativeLayout(activity);
        TextView textview = new TextView(activity);
        relativelayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
        textview.setText(message);
        textview.setTextSize(2, 20F);
        textview.setTextColor(-1);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // Centers the text in the full-screen layout.
        layoutparams.addRule(13, -1);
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
