/*
 * Stores boolean flags in the app-private preferences file lanlevio_sdk, which is looked up again
 * from the given Context on every call.
 */
package com.lanlevio.platfrom.crash.crashutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {
    private static final String FILE_NAME = "lanlevio_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean in the same process already
        // sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
