package com.torlavio.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /**
     * "R.mipmap.ic_launcher" gives the id of mipmap ic_launcher in the app's package, and so for
     * any "R.type.name"; 0 when there is no such resource.
     */
    public static int getResource(Context context, String name) {
        // Needs at least three dot-separated parts, else the array index throws; extra parts are
        // ignored.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
