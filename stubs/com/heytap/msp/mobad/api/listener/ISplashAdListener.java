/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {

    void onAdShow();

    void onAdShow(String msg);

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
