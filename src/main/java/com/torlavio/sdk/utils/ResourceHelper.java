package com.torlavio.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /**
     * Looks up a resource of this app by a name such as "R.layout.name"; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
