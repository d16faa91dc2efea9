/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Fetches and shows a splash over the activity; it is dismissed by Skip or after SHOW_TIME. */
public class SplashAd {

    private static final long SHOW_TIME = 3000;

    private final ISplashAdListener listener;
    private final PlaceholderAdView view;
    private final Runnable dismiss = this::dismiss;
    private boolean dismissed = false;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        view = new PlaceholderAdView(activity, "Skip", listener::onAdClick, dismiss);
        if (PlaceholderAdView.refused(posId, listener::onAdFailed)) {
            return;
        }
        PlaceholderAdView.MAIN.post(() -> {
            view.showOver(activity);
            listener.onAdShow("");
            PlaceholderAdView.MAIN.postDelayed(dismiss, SHOW_TIME);
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        PlaceholderAdView.MAIN.removeCallbacks(dismiss);
        view.remove();
        listener.onAdDismissed();
    }
}
