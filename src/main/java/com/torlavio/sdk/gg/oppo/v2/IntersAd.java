/*
 * Interstitial built from an OPPO native template ad, shown in a full-screen overlay. doInit
 * inflates the overlay, attaches it to the SDK context's content view and hides it. doLoad creates
 * a NativeTempletAd. Its listener puts the returned template view into the overlay's container and
 * renders it, reporting each step as status JSON and through the base onLoad/onClick hooks. doShow
 * makes the overlay visible; the ad's own close callback calls hide(), and doHide sets the overlay
 * back to GONE.
 */
package com.torlavio.sdk.gg.oppo.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.oppo.OppoAdInst;
import com.torlavio.sdk.gg.oppo.StatusLan;

import java.util.List;

public class IntersAd extends OppoAdInst {

    private static final String TTAG = "oppo -- IntersAd";
    private NativeTempletAd interAd;
    private INativeTempletAdView iNativeTempletAdView;
    private View nativeTemplateView;
    private ViewGroup oppo_inter_tmpl_container;

    public IntersAd() {
        this.recordShowTimeSpace = 500;
        // The reported source is AD_TYPE_NATIVE (5), while adType still comes from instType, e.g.
        // 3 for inters.
        adSource = AdSource.AD_TYPE_NATIVE;
    }

    @Override
    protected void doInit() {
        super.doInit();
        logd(TTAG,"doInit -- creater view");

        // Removing the earlier overlay from its parent stops a repeated doInit from stacking
        // overlays.
        if (nativeTemplateView != null && nativeTemplateView.getParent() != null) {
            ((ViewGroup) nativeTemplateView.getParent()).removeView(nativeTemplateView);
        }
        // MATCH_PARENT in both directions makes the overlay cover the whole content area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        // The layout is looked up by name at runtime in the host package.
        nativeTemplateView = inflater.inflate(
                MARSDK.getInstance().getContext().getResources().getIdentifier(
                        "activity_inters_temp", "layout",
                        MARSDK.getInstance().getContext().getPackageName()),
                null);
        MARSDK.getInstance().getContext().addContentView(nativeTemplateView, params);
        // Stays GONE until doShow.
        nativeTemplateView.setVisibility(View.GONE);

        // A clickable overlay consumes taps on its empty areas, so they do not reach views
        // underneath.
        nativeTemplateView.setClickable(true);
        // The container is the only place where ad views are added or removed.
        oppo_inter_tmpl_container = nativeTemplateView.findViewById(MARSDK.getInstance().getContext().getResources().getIdentifier(
                "oppo_template_content", "id",
                MARSDK.getInstance().getContext().getPackageName()
        ));
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        logd(TTAG, "doLoad -- adId:" + adId);

        onAdStatusCallBack(AdStatus.AD_LOAD, "");
        interAd = new NativeTempletAd(MARSDK.getInstance().getContext(), adId, null, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> adList) {
                logd(TTAG, "inters ad onAdReady");
                // Only the first view of the list is used. A null or empty list is reported as
                // AD_LOAD_F and a failed load.
                if (adList != null && adList.size() > 0){
                    onAdStatusCallBack(AdStatus.AD_LOAD_S, "");
                    onLoad(true, null);
                    // Destroying the earlier template view before replacing it keeps only one
                    // template alive.
                    if (iNativeTempletAdView != null) {
                        iNativeTempletAdView.destroy();
                    }

                    if (oppo_inter_tmpl_container.getVisibility() != View.VISIBLE) {
                        oppo_inter_tmpl_container.setVisibility(View.VISIBLE);
                    }

                    // Clears the previous ad's view so the container holds at most one ad view.
                    if (oppo_inter_tmpl_container.getChildCount() > 0) {
                        oppo_inter_tmpl_container.removeAllViews();
                    }
                    iNativeTempletAdView = adList.get(0);

                    // Success was already reported above, even when getAdView() returns null and
                    // nothing is added.
                    View adView = iNativeTempletAdView.getAdView();
                    if (adView != null) {
                        oppo_inter_tmpl_container.addView(adView);
                        //渲染模板
                        iNativeTempletAdView.render();
                    }

                } else {
                    loge(TTAG, "List<INativeTempletAdView> is null or empty");
                    onAdStatusCallBack(AdStatus.AD_LOAD_F, "List<INativeTempletAdView> is null or empty");
                    onLoad(false, null);
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                loge(TTAG, "onAdFailed.code:" + nativeAdError.getCode() + " msg:" + nativeAdError.getMsg());
                onAdStatusCallBack(AdStatus.AD_LOAD_F, "onAdFailed.code:" + nativeAdError.getCode() + " msg:" + nativeAdError.getMsg());
                onLoad(false, null);
            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                logd(TTAG, "onAdClick");
                onAdStatusCallBack(AdStatus.AD_CLICK, "");
                // After the JSON click status, a raw code 107 with an empty payload is also sent.
                MARSDK.getInstance().onResult(107, "");
                onClick();
            }

            @Override
            public void onAdShow(INativeTempletAdView adView) {
                logd(TTAG, "onAdShow");
                // AD_SHOW was already sent by doShow; only the success follows here.
                onAdStatusCallBack(AdStatus.AD_SHOW_S, "");
            }

            @Override
            public void onAdClose(INativeTempletAdView adView) {
                logd(TTAG, "onAdClose");
                onAdStatusCallBack(AdStatus.AD_CLOSE, "");
                // Closing from the ad's own button goes through hide() so the base class runs its
                // hide flow.
                hide();
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                logd(TTAG, "onRenderSuccess");
            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                logd(TTAG, "onRenderFailed code:" + nativeAdError.getCode() + " msg:" + nativeAdError.getMsg());
                onAdStatusCallBack(AdStatus.AD_LOAD_F, "onRenderFailed. code:" + nativeAdError.getCode() + " msg:" + nativeAdError.getMsg());
                // Rendering follows the load, before any show, so a render failure counts as a failed load.
                onLoad(false, null);
            }
        });
        // load ad
        interAd.loadAd();
    }

    /**
     * Reports AD_SHOW and onShow(true) at once and reveals the overlay; it does not wait for the
     * SDK's onAdShow.
     */
    @Override
    protected void doShow() {
        super.doShow();
        logd(TTAG, "doShow");
        onAdStatusCallBack(AdStatus.AD_SHOW, "");
        onShow(true, null);
        if (nativeTemplateView != null) {
            nativeTemplateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the overlay; the template view is kept until the next load replaces and destroys
     * it.
     */
    @Override
    protected void doHide() {
        super.doHide();
        logd(TTAG, "doHide");
        onHide();
        // Sends a raw code 101 with payload "0" on every hide.
        MARSDK.getInstance().onResult(101, "0");
        StatusLan.hideStatusLan(MARSDK.getInstance().getContext());
        if (nativeTemplateView != null) {
            nativeTemplateView.setVisibility(View.GONE);
        }
    }
}
