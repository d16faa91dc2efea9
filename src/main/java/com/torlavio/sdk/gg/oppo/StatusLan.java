/*
 * Static helper that puts an activity's window into sticky immersive fullscreen, hiding both bars.
 */
package com.torlavio.sdk.gg.oppo;

import android.app.Activity;
import android.view.View;

public class StatusLan {

    /**
     * Hides the status and navigation bars, immersive, as the splash does.
     */
    public static void hideStatusLan(Activity activity) {
        // The LAYOUT_ flags lay content out behind the bars, so it does not jump when they briefly
        // reappear on a swipe.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
