/*
 * Runs the app headless as a scripted session and prints what the top dialog shows after launch
 * and after each step. Each step is first matched against the visible texts of the top dialog and
 * clicked. Otherwise it is treated as a JSBridge static method name with an optional argument
 * after a colon. Logs go to stdout, so the lines logged by ConchJNI and YZXSDK show what the game
 * and platform receive.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// The start (see the README): launches MainActivity on Robolectric's phone, then plays the steps of -Dplay.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // Set before launch because MainActivity reads ANDROID_ID only in its consent callback.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device"));
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        show();
        // An empty -Dplay gives one empty step, which is skipped; for example exit;退出 calls
        // JSBridge.exit when no view shows "exit", then clicks the 退出 button of the notice it
        // opened.
        for (String step : System.getProperty("play", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            View button = null;
            // When several views match, the last one in the pre-order walk wins.
            for (View view : shownOnTop()) {
                if (view instanceof TextView && step.contentEquals(((TextView) view).getText())) {
                    button = view;
                }
            }
            if (button != null) {
                button.performClick();
            } else {
                // Splits at the first colon only, so setTips:["a:b"] gives the name setTips and
                // the argument ["a:b"].
                call(step.split(":", 2));
            }
            // Runs work posted to the main thread so the following show sees the dialogs it
            // opened.
            shadowOf(Looper.getMainLooper()).idle();
            show();
        }
    }

    private static void call(String[] step) throws Exception {
        // The first public method with that name wins, so overloads are not told apart; the
        // argument is converted by the first parameter type to double, boolean or JSONArray, and
        // otherwise passed as the raw string.
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(step[0])) {
                Class<?> type = method.getParameterCount() == 0 ? null : method.getParameterTypes()[0];
                // invoke with a null target works only for static methods.
                method.invoke(null, type == null ? new Object[0] : new Object[]{type == double.class ? Double.parseDouble(step[1])
                        : type == boolean.class ? Boolean.parseBoolean(step[1]) : type == JSONArray.class ? new JSONArray(step[1]) : step[1]});
                return;
            }
        }
        System.out.println("no button or JSBridge method: " + step[0]);
    }

    private static void show() {
        StringBuilder texts = new StringBuilder("  dialog on top:");
        for (View view : shownOnTop()) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.append(" [").append(((TextView) view).getText()).append(']');
            }
        }
        System.out.println(texts);
    }

    /**
     * Walks the shown dialogs from newest to oldest and collects views only from the first one
     * still showing; the list is empty when none is showing.
     */
    private static List<View> shownOnTop() {
        List<View> views = new ArrayList<View>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                collect(dialogs.get(i).getWindow().getDecorView(), views);
                break;
            }
        }
        return views;
    }

    private static void collect(View view, List<View> views) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (view.isShown()) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
