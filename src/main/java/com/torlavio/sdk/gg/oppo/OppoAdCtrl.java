/*
 * Lazily created singleton that starts the Oppo mobad SDK at most once and reads its ad settings
 * from the app's resources. Every lookup goes through the Application stored in MARSDK, so that
 * must have been set first, as MARApplication does. ResourceHelper resolves names such as
 * "R.string.oppo_app_id" at runtime.
 */
package com.torlavio.sdk.gg.oppo;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.ResourceHelper;

/**
 * Starts the Oppo mobad SDK once, with the ids the game puts in its resources.
 */
public class OppoAdCtrl {

    private static final String TAG = "MARSDK-OppoAdCtrl";
    private static OppoAdCtrl instance;

    private boolean inited = false;

    public static OppoAdCtrl Inst() {
        if (instance == null) {
            instance = new OppoAdCtrl();
        }
        return instance;
    }

    public void init() {
        if (inited) {
            return;
        }
        // The flag is set before the SDK call, so a second init is skipped even when the first one
        // throws.
        inited = true;
        String appId = getString("R.string.oppo_app_id");
        Log.d(TAG, "init appId:" + appId);
        MobAdManager.getInstance().init(MARSDK.getInstance().getApplication(), appId);
    }

    public String getSplashId() {
        return getString("R.string.oppo_splash_id");
    }

    public boolean isSplashAutoShow() {
        Context context = MARSDK.getInstance().getApplication();
        // A missing resource gives id 0, and getBoolean on 0 throws Resources.NotFoundException.
        return context.getResources().getBoolean(ResourceHelper.getIdentifier(context, "R.bool.oppo_splash_auto_show"));
    }

    private String getString(String name) {
        Context context = MARSDK.getInstance().getApplication();
        return context.getString(ResourceHelper.getIdentifier(context, name));
    }
}
