package com.torlavio.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's main activity, started by name when the splash ends.
 */
public class MarMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MARSDK.getInstance().setContext(this);
    }
}
