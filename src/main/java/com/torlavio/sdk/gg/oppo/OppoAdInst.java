/*
 * Base class for the OPPO ad instances. It adds to AdInst the ad id, a numeric ad type taken from
 * instType at init, a source code that subclasses set, and the native advance data. It also sends
 * status changes as one JSON report to MARSDK.onResult. doLoad stores the id that later goes out
 * as adCode. A failed load clears advanceData, so genAdEvent stops attaching its eCPM.
 */
package com.torlavio.sdk.gg.oppo;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoAdInst extends AdInst {

    protected String adCode;//广告实例ID
    protected String adType; //广告实例类型

    /**
     * Stays -1 until a subclass constructor sets it: IntersAd uses AD_TYPE_NATIVE (5) and
     * IntersVideoAd uses AD_TYPE_INTERSTITIAL (3).
     */
    protected int adSource = -1;
    /**
     * Holds an AdSource code from showType(); it is 0 when instType is not mapped.
     */
    protected int aType;
    /**
     * Holds the last status passed to onAdStatusCallBack; it is -1 before the first report.
     */
    protected int adStatus = -1;

    protected INativeAdvanceData advanceData = null;
    @Override protected void doInit() {
        super.doInit();
        // Computed once here and sent as "adType" in every status JSON.
        aType = showType();
    }

    protected void onLoad(boolean suc, String error){
        // Clearing before the base call keeps events made later by genAdEvent from carrying the
        // eCPM of old native data.
        if(!suc){
            advanceData = null;
        }
        super.onLoad(suc, error);
    }

    protected AdEvent genAdEvent(){
        AdEvent event = super.genAdEvent();
        // Without native data, the event keeps whatever ecpm the base event already holds.
        if(advanceData != null){
            event.ecpm = advanceData.getECPM();
        }

        return event;
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        adCode = adId;
    }

    /**
     * The caller's tag and message are joined under one log tag, e.g. logd("oppo -- IntersAd",
     * "doShow") logs "oppo -- IntersAd -- doShow".
     */
    public void logd(String tag, String log) {
        Log.d("MARSDK-AD", tag + " -- " + log);
    }

    public void loge(String tag, String log) {
        Log.e("MARSDK-AD", tag + " -- " + log);
    }

    public void loge(String tag, String log, Throwable e) {
        Log.e("MARSDK-AD", tag + " -- " + log, e);
    }

    protected void onAdStatusCallBack(int status, String error) {
        //包装来给SDK回调
        adStatus = status;
        // The status is both the result code and a JSON field. A JSONException is only printed, so
        // the object built up to that point is still sent, e.g. AD_CLICK goes out as onResult(506,
        // {"adCode":…,"adStatus":506,…}).
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adCode",adCode);
            jsonObject.put("adSource", adSource);
            jsonObject.put("adType", aType);
            jsonObject.put("adStatus", adStatus);
            jsonObject.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //实现广告不同状态统一的回调出口
        MARSDK.getInstance().onResult(adStatus, jsonObject.toString());

    }

    /**
     * Maps several instType values onto one code, e.g. nativeTmpInters gives 3. Any instType not
     * listed keeps 0 (AD_TYPE_UNKNOW).
     */
    private int showType(){
        int t = 0;
        switch (instType) {
            case banner:
            case nativeBanner:
            case nativeTmpBanner:
                t = AdSource.AD_TYPE_BANNER; break;
            case inters:
            case intersVideo:
            case nativeInters:
            case nativeTmpInters:
                t = AdSource.AD_TYPE_INTERSTITIAL; break;
            case nativeBig:
            case nativeTmpBig:
                t = AdSource.AD_TYPE_NATIVE; break;
            case splash:
                t = AdSource.AD_TYPE_SPLASH; break;
            case video:
                t = AdSource.AD_TYPE_VIDEO; break;
            case floatIcon:
                t = AdSource.AD_TYPE_FLOAT_ICON; break;
        }
        return t;
    }

    public class AdSource {
        public static final int AD_TYPE_UNKNOW  = 0;
        public static final int AD_TYPE_SPLASH        = 1; //闪屏广告
        public static final int AD_TYPE_BANNER        = 2; //横幅广告
        public static final int AD_TYPE_INTERSTITIAL  = 3; //插屏广告
        public static final int AD_TYPE_VIDEO         = 4; //激励视频
        public static final int AD_TYPE_NATIVE        = 5; //原生广告
        public static final int AD_TYPE_FLOAT_ICON    = 6; //浮标广告
    }

    /**
     * Load and show each use a base code, then +1 for success and +2 for failure, e.g. AD_SHOW_F =
     * 503 + 2 = 505.
     */
    public class AdStatus {
        public static final int AD_LOAD     = 500; //广告开始加载
        public static final int AD_LOAD_S   = AD_LOAD + 1; //广告加载成功
        public static final int AD_LOAD_F   = AD_LOAD + 2; //广告加载失败
        public static final int AD_SHOW     = 503; //广告开始展示
        public static final int AD_SHOW_S   = AD_SHOW + 1; //广告展示成功
        public static final int AD_SHOW_F   = AD_SHOW + 2; //广告展示失败
        public static final int AD_CLICK    = 506; //点击广告
        public static final int AD_CLOSE    = 507; //广告关闭
        public static final int AD_REWARD   = 508; //广告奖励发放
        public static final int AD_SKIP     = 509; //广告跳过
    }
}
