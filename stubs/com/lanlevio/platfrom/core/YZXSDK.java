// Stand-in for the platform's sign-in and billing service, which is not rebuilt: each call is logged under YZXSDK.
package com.lanlevio.platfrom.core;

import android.util.Log;

import org.json.JSONObject;

public class YZXSDK {
    private static final String TAG = "YZXSDK";

    public static String login(String deviceId) {
        Log.i(TAG, "login " + deviceId);
        return deviceId == null ? null : "{\"uid\":" + JSONObject.quote(deviceId) + "}";
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }

    public static boolean pay(String params) {
        Log.i(TAG, "pay " + params + ": unpaid");
        return false;
    }

    public static void submitExtraData(String params) {
        Log.i(TAG, "submitExtraData " + params);
    }

    public static void showUserCenter() {
        Log.i(TAG, "showUserCenter");
    }

    public static int getMallState() {
        Log.i(TAG, "getMallState: shut");
        return 0;
    }

    public static String checkOrShowGMStore(String params) {
        Log.i(TAG, "checkOrShowGMStore " + params + ": shut");
        return "{\"open\":false}";
    }
}
