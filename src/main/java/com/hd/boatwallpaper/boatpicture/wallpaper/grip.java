package com.hd.boatwallpaper.boatpicture.wallpaper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the message that suneet put under "cope" in the "cadet" preferences.
 */
public class grip extends Activity
{
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        buffalo.showMessage(this, getSharedPreferences("cadet", MODE_PRIVATE).getString("cope", ""));
    }
}
