/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** An interstitial video: loaded, then shown over the activity; it plays for PLAY_TIME. */
public class InterstitialVideoAd {

    /**
     * This stub reports the video complete after a fixed 3000 ms, whereas the real SDK calls
     * onVideoPlayComplete when the actual video ends.
     */
    private static final long PLAY_TIME = 3000;

    private final Context context;
    private final String posId;
    private final IInterstitialVideoAdListener listener;
    private final PlaceholderAdView view;
    private final Runnable complete;
    private boolean ready = false;

    public InterstitialVideoAd(Context context, String posId, IInterstitialVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        complete = listener::onVideoPlayComplete;
        view = new PlaceholderAdView(context, "Close", listener::onAdClick, () -> {
            destroyAd();
            listener.onAdClose();
        });
    }

    public void loadAd() {
        if (PlaceholderAdView.refused(posId, listener::onAdFailed)) {
            return;
        }
        ready = true;
        PlaceholderAdView.MAIN.post(listener::onAdReady);
    }

    public void showAd() {
        if (!ready) {
            PlaceholderAdView.MAIN.post(() -> listener.onAdFailed(PlaceholderAdView.ERROR_NOT_READY, "no ad is loaded"));
            return;
        }
        ready = false;
        PlaceholderAdView.MAIN.post(() -> {
            view.showOver(context);
            listener.onAdShow();
            PlaceholderAdView.MAIN.postDelayed(complete, PLAY_TIME);
        });
    }

    public void destroyAd() {
        PlaceholderAdView.MAIN.removeCallbacks(complete);
        view.remove();
    }
}
