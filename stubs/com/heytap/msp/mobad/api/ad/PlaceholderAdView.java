/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

/**
 * The one view every stand-in ad shows: a solid block with the word "AD" (a click on it is the ad's
 * click) and a close button. Every answer of the stand-in goes through MAIN, never inside a call.
 */
class PlaceholderAdView extends FrameLayout {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_NOT_INITED = 1001;
    static final int ERROR_NO_POS_ID = 1002;
    static final int ERROR_NOT_READY = 1003;

    interface Failure {
        void fail(int code, String msg);
    }

    PlaceholderAdView(Context context, String closeWord, Runnable onClick, Runnable onClose) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1E3A8A);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> MAIN.post(onClick));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText(closeWord);
        close.setOnClickListener(v -> MAIN.post(onClose));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Answers onShown after the first layout in which this view is really visible on screen. */
    void setOnFirstShown(Runnable onShown) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isShown()) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    MAIN.post(onShown);
                }
            }
        });
    }

    void showOver(Context activity) {
        ((Activity) activity).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Posts the failure and returns true when no ad can be had for posId. */
    static boolean refused(String posId, Failure failure) {
        if (!MobAdManager.getInstance().isInited()) {
            MAIN.post(() -> failure.fail(ERROR_NOT_INITED, "MobAdManager is not initialised"));
            return true;
        }
        if (posId == null || posId.isEmpty()) {
            MAIN.post(() -> failure.fail(ERROR_NO_POS_ID, "posId is empty"));
            return true;
        }
        return false;
    }
}
