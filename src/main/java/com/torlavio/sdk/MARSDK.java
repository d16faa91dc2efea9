/*
 * Lazily created singleton holding the game's current activity, its Application and one result
 * listener. MARApplication sets the application when it is created, and MarMainActivity sets the
 * activity. onResult logs every code and message, then forwards them to the listener if one is
 * set; with none set, results are only logged.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;

import com.torlavio.sdk.log.Log;

/**
 * The plug-in's entry: holds the game's activity and application and hands every result to the
 * game's listener.
 */
public class MARSDK {

    private static MARSDK instance;

    private Activity context;
    private Application application;
    private IMARSDKListener listener;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Replaces any earlier listener, so only the latest one receives results.
     */
    public void setSDKListener(IMARSDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        Log.d("MARSDK", "onResult code:" + code + " msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
