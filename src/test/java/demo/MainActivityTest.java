/*
 * Robolectric tests of MainActivity, driven through JSBridge's static methods. Effects are checked
 * on dialogs, the splash, the clipboard and the log tags ConchJNI (JS sent to the game) and YZXSDK
 * (platform calls). Every test starts with uuid cleared, ANDROID_ID set to device-1 and a fresh
 * activity whose consent dialog is still open; pressOk accepts it. The helpers idle the main
 * looper first, so work that JSBridge posted has run before anything is asserted.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // JSBridge fields are static and outlive a test, so uuid is cleared to show it is set
        // again.
        JSBridge.uuid = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pressOk() {
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Idling first lets posted calls log; the tag's log grows over the whole test, which is
        // why later asserts repeat earlier lines.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void deviceIdIsReadOnlyAfterConsentWhichIsAskedOnce() {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        AlertDialog consent = latest();
        assertTrue(consent.isShowing());
        assertNull(JSBridge.uuid);
        // The device id appears only once OK is pressed.
        pressOk();
        assertEquals("device-1", JSBridge.uuid);
        JSBridge.uuid = null;
        // A second launch sets uuid without a new consent dialog: the latest AlertDialog is still
        // the first one.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("device-1", JSBridge.uuid);
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void splashFollowsTheGame() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        // 42.9 must show as 42%, so the fraction is cut off, not rounded.
        JSBridge.loading(42.9);
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#00ff00");
        // Called only for its looper idle, which applies the posted splash updates.
        latest();
        assertEquals("42%", splash.percentText.getText().toString());
        assertEquals("a\nb", splash.tipsText.getText().toString());
        assertEquals(Color.RED, splash.tipsText.getCurrentTextColor());
        // The background colour sits on the layout, which is the tips text's parent.
        assertEquals(Color.GREEN, ((ColorDrawable) ((View) splash.tipsText.getParent()).getBackground()).getColor());
        JSBridge.showTextInfo(false);
        latest();
        assertFalse(splash.percentText.isShown() || splash.tipsText.isShown());
        JSBridge.hideSplash();
        latest();
        assertFalse(splash.isShowing());
    }

    @Test
    public void queriesAnswerTheGame() {
        // Consent first, so getUUID answers device-1 rather than null.
        pressOk();
        JSBridge.getNotchHeight();
        JSBridge.getUUID();
        JSBridge.getGameId();
        JSBridge.getChannelId();
        JSBridge.getPackageId();
        // Notch height is 0 because Robolectric's screen has no cutout; the ids and the package
        // name come from the test app's resources and manifest.
        assertEquals(Arrays.asList("demo.JSBridge.getNotchHeight(0);", "demo.JSBridge.getUUID(\"device-1\");", "demo.JSBridge.getGameId(\"1000\");",
                "demo.JSBridge.getChannelId(\"1\");", "demo.JSBridge.getPackageId(\"demo.game\");"), logs("ConchJNI"));
    }

    @Test
    public void loginFailsWithoutDeviceIdAndAnswersWithIt() {
        // Before consent uuid is null, so this login fails; after pressOk the second login answers
        // with the device id as JSON.
        JSBridge.login();
        pressOk();
        JSBridge.login();
        // The failure runs as ydwxJSBridge.loginFail(), while results go through demo.JSBridge
        // with a quoted argument.
        assertEquals(Arrays.asList("ydwxJSBridge.loginFail();", "demo.JSBridge.login(\"{\\\"uid\\\":\\\"device-1\\\"}\");"), logs("ConchJNI"));
    }

    @Test
    public void logoutReloadsAndExitAsksFirst() {
        JSBridge.logout();
        assertEquals(Arrays.asList("logout"), logs("YZXSDK"));
        // exit only shows the notice; nothing exits until its button is pressed, and the reload
        // already logged came from logout.
        JSBridge.exit();
        assertEquals("退出", latest().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(Arrays.asList("ydwxJSBridge.reload();"), logs("ConchJNI"));
        pressOk();
        assertEquals(Arrays.asList("ydwxJSBridge.reload();", "Laya.Browser.window.conch.exit();"), logs("ConchJNI"));
    }

    @Test
    public void platformAnswersUnpaidAndShut() {
        JSBridge.pay("{\"order\":7}");
        JSBridge.submitExtraData("{\"role\":\"r\"}");
        JSBridge.showUserCenter();
        // showUserCenter runs on the caller's thread, the other two are posted.
        assertEquals(Arrays.asList("showUserCenter", "pay {\"order\":7}: unpaid", "submitExtraData {\"role\":\"r\"}"), logs("YZXSDK"));
        // Mall state 0 and a closed store are passed back to the game unchanged.
        JSBridge.getMallState();
        JSBridge.checkOrShowGMStore("{}");
        assertEquals(Arrays.asList("demo.JSBridge.getMallState(0);", "demo.JSBridge.checkOrShowGMStore(\"{\\\"open\\\":false}\");"), logs("ConchJNI"));
    }

    @Test
    public void faqOpensItsPageAndGuidIsCopied() {
        pressOk();
        JSBridge.openFaq();
        assertEquals("file:///android_asset/faq.html", shadowOf((WebView) shadowOf(latest()).getView()).getLastLoadedUrl());
        JSBridge.copyGUID();
        // Idles the looper so the posted copy has run before the clipboard is read.
        latest();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(MainActivity.CLIPBOARD_SERVICE);
        assertEquals("device-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
