/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {

    void onAdSuccess(List<INativeTempletAdView> adList);

    void onAdFailed(NativeAdError error);

    void onAdClick(INativeTempletAdView adView);

    void onAdShow(INativeTempletAdView adView);

    void onAdClose(INativeTempletAdView adView);

    void onRenderSuccess(INativeTempletAdView adView);

    void onRenderFailed(NativeAdError error, INativeTempletAdView adView);
}
