/*
 * Lazily created singleton that logs, under the tag MARSDK-Permission, whether each permission in
 * a request result was granted.
 */
package com.torlavio.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.torlavio.sdk.log.Log;

public class MARPermission {

    private static final String TAG = "MARSDK-Permission";
    private static MARPermission instance;

    public static MARPermission getInstance() {
        if (instance == null) {
            instance = new MARPermission();
        }
        return instance;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so unequal lengths never index past either one, and empty
        // arrays log nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
