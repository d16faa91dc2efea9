/*
 * Interstitial video ad built on OPPO's InterstitialVideoAd. Each doLoad destroys any previous
 * instance, then creates and loads a new one. Its listener drives the base
 * onLoad/onShow/onHide/onClick hooks and sends status JSON. doShow plays the current instance, so
 * it relies on an earlier doLoad.
 */
package com.torlavio.sdk.gg.oppo.v2;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.oppo.OppoAdInst;

public class IntersVideoAd  extends OppoAdInst {

    private static final String TTAG = "oppo -- IntersVideoAd";
    private InterstitialVideoAd mInterstitialVideoAd;

    public IntersVideoAd() {
        // Reported as source AD_TYPE_INTERSTITIAL (3).
        adSource = AdSource.AD_TYPE_INTERSTITIAL;
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        logd(TTAG, "doLoad -- adId:" + adId);

        // Destroying the old ad first leaves only one instance per ad object.
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.destroyAd();
        }
        onAdStatusCallBack(AdStatus.AD_LOAD, "");
        mInterstitialVideoAd = new InterstitialVideoAd(MARSDK.getInstance().getContext(), adId, new IInterstitialVideoAdListener() {
            // Completion is only logged; the hide flow starts in onAdClose.
            @Override
            public void onVideoPlayComplete() {
                logd(TTAG, "onVideoPlayComplete");
            }

            @Override
            public void onAdReady() {
                logd(TTAG, "onAdReady");
                onAdStatusCallBack(AdStatus.AD_LOAD_S, "");
                onLoad(true, null);
            }

            @Override
            public void onAdClose() {
                logd(TTAG, "onAdClose");
                onAdStatusCallBack(AdStatus.AD_CLOSE, "");
                onHide();
            }

            @Override
            public void onAdShow() {
                logd(TTAG, "onAdShow");
                onAdStatusCallBack(AdStatus.AD_SHOW_S, "");
                onShow(true, null);
            }

            @Override
            public void onAdFailed(String msg) {
                loge(TTAG, "onAdFailed  error:" + msg);
                onLoad(false, null);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                loge(TTAG, "onAdFailed  error msg：" + msg + " ,code:" + code);
                onAdStatusCallBack(AdStatus.AD_LOAD_F, "onAdFailed.code:" + code + " msg:" + msg);
                onLoad(false, null);
            }

            @Override
            public void onAdClick() {
                logd(TTAG, "onAdClick");
                onAdStatusCallBack(AdStatus.AD_CLICK, "");
                // After the JSON click status, a raw code 107 is also sent.
                MARSDK.getInstance().onResult(107, "");
                onClick();
            }
        });
        // load ad
        mInterstitialVideoAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        logd(TTAG, "doShow");

        onAdStatusCallBack(AdStatus.AD_SHOW,  "");
        mInterstitialVideoAd.showAd();
    }

    /**
     * Makes no call on the video instance; it runs the base hide and sends raw code 101 with
     * payload "0".
     */
    @Override
    protected void doHide() {
        super.doHide();

        logd(TTAG, "doHide");
        MARSDK.getInstance().onResult(101, "0");
    }
}
