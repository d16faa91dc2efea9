/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {

    private static final MobAdManager instance = new MobAdManager();

    private String appId;

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    /** The stand-in ads fail until init has been given an app id. */
    public boolean isInited() {
        return appId != null && !appId.isEmpty();
    }
}
