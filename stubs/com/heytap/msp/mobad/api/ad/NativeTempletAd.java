/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

/** A native template ad: one view, rendered by the caller, shown once it is visible. */
public class NativeTempletAd {

    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    /**
     * This stub ignores size, and its view fills whatever parent holds it; the real SDK uses
     * NativeAdSize to size the template.
     */
    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (PlaceholderAdView.refused(posId, (code, msg) -> listener.onAdFailed(new NativeAdError(code, msg)))) {
            return;
        }
        INativeTempletAdView adView = new TempletAdView();
        PlaceholderAdView.MAIN.post(() -> listener.onAdSuccess(Collections.singletonList(adView)));
    }

    private class TempletAdView implements INativeTempletAdView {

        private final PlaceholderAdView view = new PlaceholderAdView(context, "Close",
                () -> listener.onAdClick(this), () -> listener.onAdClose(this));

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            view.setOnFirstShown(() -> listener.onAdShow(this));
            PlaceholderAdView.MAIN.post(() -> listener.onRenderSuccess(this));
        }

        @Override
        public void destroy() {
            view.remove();
        }
    }
}
