package com.torlavio.sdk.gg;

import android.os.SystemClock;

/**
 * One ad as the game drives it: init, load, show, hide. Subclasses do the work in the do* calls
 * and report back through onLoad, onShow, onClick and onHide.
 */
public class AdInst {

    protected AdInstType instType;
    // A show less than this many ms after the last successful one is ignored.
    protected int recordShowTimeSpace;

    private IAdListener listener;
    private long lastShowTime = -1;

    public void init(AdInstType type) {
        instType = type;
        doInit();
    }

    public void load(String adId) {
        doLoad(adId);
    }

    public void show() {
        if (lastShowTime >= 0 && SystemClock.elapsedRealtime() - lastShowTime < recordShowTimeSpace) {
            return;
        }
        doShow();
    }

    public void hide() {
        doHide();
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    protected void doInit() {
    }

    protected void doLoad(String adId) {
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    protected void onLoad(boolean suc, String error) {
        if (listener != null) {
            listener.onLoad(suc, error, genAdEvent());
        }
    }

    protected void onShow(boolean suc, String error) {
        if (suc) {
            lastShowTime = SystemClock.elapsedRealtime();
        }
        if (listener != null) {
            listener.onShow(suc, error, genAdEvent());
        }
    }

    protected void onClick() {
        if (listener != null) {
            listener.onClick(genAdEvent());
        }
    }

    protected void onHide() {
        if (listener != null) {
            listener.onHide(genAdEvent());
        }
    }

    protected AdEvent genAdEvent() {
        return new AdEvent();
    }
}
