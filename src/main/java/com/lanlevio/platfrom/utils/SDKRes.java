/*
 * Resolves resource ids by name at run time in the app's own package; getIdentifier gives 0 when
 * no such resource exists.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

public class SDKRes {
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }
}
