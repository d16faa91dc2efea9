/*
 * Stores this Application in the MARSDK singleton at startup, where OppoAdCtrl reads it.
 */
package com.torlavio.sdk;

import android.app.Application;

public class MARApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MARSDK.getInstance().setApplication(this);
    }
}
