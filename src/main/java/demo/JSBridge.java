/*
 * Exposes static methods that the game's script side calls through the engine's Java bridge, and
 * sends results back to it. Most methods post their work to a Handler on the main looper. They
 * then either call into mMainActivity or return a stored value with
 * ExportJavaFunction.CallBackToJS under a method name. mMainActivity, notchHeight, uuid, gameId
 * and channelId are shared static state that other code must set before the matching calls; the
 * getters answer with whatever is stored, null or 0 if unset. A few methods run script directly
 * with ConchJNI.RunJS, or call the activity on the caller's thread without posting.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge {
    public static  Handler m_Handler=new Handler(Looper.getMainLooper()); // 强插一个handler到主线程中,引擎回调
    /**
     * Must be assigned before any method that uses it; posted runnables read it when they run, not
     * when they are posted.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Returned as is by getNotchHeight; stays 0 until other code sets it.
     */
    public static int notchHeight = 0;
    public static String uuid = null;
    public static String gameId = null;
    public static String channelId = null;

    /**
     * The splash methods reach MainActivity.mSplashDialog statically, so the splash dialog must
     * exist when each posted runnable runs.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
     * others; that throw happens on the main thread inside the runnable.
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If reading an element throws JSONException, the stack trace is printed and
                    // the splash tips are left unchanged.
                    String[] ss = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i ++) {
                        ss[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(ss);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 45.9 becomes 45.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    public static void showTextInfo(boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    public static void getNotchHeight() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The name passed to CallBackToJS matches this method's own name, so the script
                // receives the value as the reply to getNotchHeight.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getNotchHeight", notchHeight);
            }
        });
    }

    public static void getUUID() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getUUID", uuid);
            }
        });
    }

    public static void getGameId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getGameId", gameId);
            }
        });
    }

    public static void getChannelId() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getChannelId", channelId);
            }
        });
    }

    public static void login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.login();
            }
        });
    }

    public static void loginResult(String result) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Replies under the name "login", not "loginResult", so the result arrives as the
                // answer to the script's login call.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "login", result);
            }
        });
    }

    public static void loginFail() {
        // Runs script directly on the calling thread, without the handler, calling loginFail on
        // the script-side bridge object.
        ConchJNI.RunJS("ydwxJSBridge.loginFail();");
    }

    public static void logout() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.logout(null);
            }
        });
    }

    public static void onLogout() {
        // Reloads the script side through its bridge object instead of replying to a logout call.
        ConchJNI.RunJS("ydwxJSBridge.reload();");
    }

    public static void exit() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.exit(null);
            }
        });
    }

    public static void onExit() {
        // Asks the engine's conch object on the script side to exit.
        ConchJNI.RunJS("Laya.Browser.window.conch.exit();");
    }

    public static void pay(String params) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.pay(params);
            }
        });
    }

    public static void submitExtraData(String params) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.submit(params);
            }
        });
    }

    public static void openFaq() {
        m_Handler.post(new  Runnable() {
            @Override
            public void run() {
                mMainActivity.openFaq();
            }
        });
    }

    public static void copyGUID() {
        m_Handler.post(new  Runnable() {
            @Override
            public void run() {
                mMainActivity.copyGUID();
            }
        });
    }

    public static void getPackageId() {
        // The package id is read on the calling thread before posting; only the reply is sent from
        // the main thread.
        String packageId = mMainActivity.getPackageId();
        m_Handler.post(new  Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getPackageId", packageId);
            }
        });
    }

    public static void getMallState() {
        // Not posted, so it runs on the caller's thread. getMallStateCallBack replies under
        // "getMallState", the same name as this request.
        mMainActivity.getMallState();
    }

    public static void getMallStateCallBack(final int code) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getMallState", code);
            }
        });
    }

    public static void showUserCenter() {
        // Called directly on the caller's thread, like checkOrShowGMStore below.
        mMainActivity.showUserCenter();
    }

    public static void checkOrShowGMStore(String params) {
        mMainActivity.checkOrShowGMStore(params);
    }

    public static void storeResult(final String result) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Replies under the name "checkOrShowGMStore", so the value reaches the script as
                // the answer to that request.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "checkOrShowGMStore", result);
            }
        });
    }
}
