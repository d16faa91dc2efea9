/*
 * Full-screen launch activity that shows an OPPO splash ad, then either starts the main activity
 * or returns result 1001 to its caller. On the very first launch it skips the ad: the stored flag
 * is cleared and next() only arms mCanJump, so onResume leaves right away. Otherwise it reports
 * AD_LOAD, requests the ad and turns the SDK listener callbacks into status JSON through
 * MARSDK.onResult. mCanJump is shared by the lifecycle methods and the ad callbacks, so a
 * dismissal or failure that arrives while paused is held back until onResume.
 */
package com.torlavio.sdk.gg.oppo.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.oppo.OppoAdCtrl;
import com.torlavio.sdk.gg.oppo.OppoAdInst;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.permission.MARPermission;
import com.torlavio.sdk.utils.ResourceHelper;
import com.torlavio.sdk.utils.StoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdActivity extends Activity implements ISplashAdListener {

    protected final static String TAG = "MARSDK-OppoSplashAd";
    /**
     * Passed to the splash params builder as the fetch timeout.
     */
    protected static final int FETCH_TIME_OUT = 3000;
    /**
     * Only permission results with this request code are forwarded.
     */
    protected final static int CODE_SPLASH_PERMISSION   = 1000024;

    // 是否可以跳过闪屏页
    private boolean mCanJump = false;

    // 启动参数 gamestart：是否由游戏内发起的闪屏
    private boolean gameStart = false;

    /**
     * Applies the window feature before setContentView, as Android requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If the intent has no extras, the exception is caught and gameStart stays false.
        try {
            Bundle bundle = this.getIntent().getExtras();
            gameStart = bundle.getBoolean("gamestart", false);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The default is true, so a missing stored key counts as the first launch.
        boolean isFirst = StoreUtils.getBoolean(this, "isFirstLaunch", true);
        Log.e(TAG, "firstLaunch:" + isFirst);
        if(isFirst) {
            StoreUtils.putBoolean(this, "isFirstLaunch", false);
            next();
            return;
        }

        setContentView(ResourceHelper.getIdentifier(this, "R.layout.mar_oppo_ad_splash_layout"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView =  getWindow().getDecorView();
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(visibility);
        }

        // Reported before the fetch, so the load start always comes before any load or show
        // status.
        onAdStatusCallBack(OppoAdInst.AdStatus.AD_LOAD, "");

        fetchSplashAd();
    }

    protected void fetchSplashAd() {
        Log.d(TAG, "fetchSplashAd");
        // The controller is initialised before its splash id is read.
        OppoAdCtrl.Inst().init();
        SplashAdParams params = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        // The SplashAd object is not kept; results arrive only through this activity's listener
        // methods.
        new SplashAd(this, OppoAdCtrl.Inst().getSplashId(), this, params);
    }

    /**
     * Uses the splash id as adCode and AD_TYPE_SPLASH (1) for both adSource and adType.
     */
    protected void onAdStatusCallBack(int status, String error) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adCode", OppoAdCtrl.Inst().getSplashId());
            jsonObject.put("adSource", OppoAdInst.AdSource.AD_TYPE_SPLASH);
            jsonObject.put("adType", OppoAdInst.AdSource.AD_TYPE_SPLASH);
            jsonObject.put("adStatus", status);
            jsonObject.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MARSDK.getInstance().onResult(status, jsonObject.toString());
    }

    /**
     * Works in two phases: the first call only sets mCanJump, the second leaves. Example: the ad
     * is dismissed while the activity is paused, so mCanJump is false and becomes true; onResume
     * then calls next() again, which reports AD_CLOSE and exits.
     */
    private void next() {
        Log.d(TAG, "next() mCanJump:" + mCanJump + " gameStart:" + gameStart);
        if(mCanJump){
            onAdStatusCallBack(OppoAdInst.AdStatus.AD_CLOSE, "");
            // A splash opened from inside the game (gamestart=true) never starts the main activity
            // again; it returns 1001 to its caller and finishes.
            if(OppoAdCtrl.Inst().isSplashAutoShow() && !gameStart) {
                startGameActivity();
            }else{
                Log.e(TAG, "next() setResult 1001");
                setResult(1001);
                finish();
            }
        }else {
            mCanJump = true;
        }
    }

    /**
     * Finds the main activity by class name. If that fails, the error is only logged and the
     * splash stays open.
     */
    private void startGameActivity ()  {
        try {
            Log.d(TAG, "startGameActivity...");
            final String mainActivityPath = "com.torlavio.sdk.MarMainActivity";
            Class<?> mainActivityClass = Class.forName(mainActivityPath);
            Intent mainIntent = new Intent(SplashAdActivity.this, mainActivityClass);
            SplashAdActivity.this.startActivity(mainIntent);
            SplashAdActivity.this.finish();
        } catch (Exception e) {
            Log.e(TAG, "startGameActivity:" + e);
        }
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdFailed(String s) {

    }

    /**
     * The failure is reported as AD_LOAD_F, then next() leaves, or waits if the activity is
     * paused.
     */
    @Override
    public void onAdFailed(int i, String s) {
        Log.e(TAG, "onAdFailed. code:" + i + " msg:" + s);
        onAdStatusCallBack(OppoAdInst.AdStatus.AD_LOAD_F, "onAdFailed.code:" + i + " msg:" + s);
        next();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        onAdStatusCallBack(OppoAdInst.AdStatus.AD_CLICK, "");
    }

    /**
     * Reports nothing here; AD_CLOSE comes from next().
     */
    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        next();
    }

    /**
     * The SDK has no separate load callback, so this single callback sends AD_LOAD_S, AD_SHOW and
     * AD_SHOW_S in that order.
     */
    @Override
    public void onAdShow(String s) {
        Log.d(TAG, "onAdShow. msg:" + s);
        onAdStatusCallBack(OppoAdInst.AdStatus.AD_LOAD_S, "");
        onAdStatusCallBack(OppoAdInst.AdStatus.AD_SHOW, "");
        onAdStatusCallBack(OppoAdInst.AdStatus.AD_SHOW_S, "");
    }

    /**
     * A leave that was held back (mCanJump already true) finishes here. Either way, the flag is
     * then set so later callbacks can leave directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        if(mCanJump){
            next();
        }
        mCanJump = true;
    }

    /**
     * Clearing the flag holds back any dismissal or failure until the activity is resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        mCanJump = false;
    }

    /**
     * Consuming back and home keys keeps the user on the splash screen until it exits by itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == CODE_SPLASH_PERMISSION) {
            MARPermission.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
