/*
 * Hosts the game. onCreate shows the splash, copies the game and channel ids from string resources
 * into JSBridge's static fields, and asks for privacy consent. JSBridge holds this activity in
 * mMainActivity. The public methods forward to YZXSDK or to MfShowDialog and return results
 * through JSBridge's static callbacks. Shared state lives in JSBridge's static fields (uuid,
 * notchHeight, gameId, channelId), so later calls depend on what onCreate and the consent callback
 * stored there.
 */
package demo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

public class MainActivity extends Activity {
    private static final String PAGES = "file:///android_asset/";
    /**
     * Static: each onCreate replaces it, and the tests reach the current splash as
     * MainActivity.mSplashDialog.
     */
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
        JSBridge.gameId = getString(R.string.game_id);
        JSBridge.channelId = getString(R.string.channel_id);
        MfShowDialog.getInstance().showPrivacyDialog(this, PAGES + "privacy.html", PAGES + "user.html", new YZXSDKInitCallback() {
            @Override
            public void initSuc() {
                // The device id is read only after consent.
                JSBridge.uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        // getRootWindowInsets can be null while the view is not yet attached, and getDisplayCutout
        // is null on a screen without a cutout; both cases give notch height 0.
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        JSBridge.notchHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public void login() {
        // Before consent JSBridge.uuid is still null; a null result from YZXSDK.login takes the
        // loginFail path, as the first login in MainActivityTest shows.
        String result = YZXSDK.login(JSBridge.uuid);
        if (result != null) {
            JSBridge.loginResult(result);
        } else {
            JSBridge.loginFail();
        }
    }

    public void logout(View view) {
        YZXSDK.logout();
        JSBridge.onLogout();
    }

    public void exit(View view) {
        // Type 0 lets back close the notice without exiting; only pressing the button runs
        // JSBridge.onExit.
        MfShowDialog.getInstance().showNoticDialog(this, "确定要退出游戏吗？", 0, "退出", new Runnable() {
            @Override
            public void run() {
                JSBridge.onExit();
            }
        });
    }

    public void pay(String params) {
        YZXSDK.pay(params);
    }

    public void submit(String params) {
        YZXSDK.submitExtraData(params);
    }

    public void openFaq() {
        MfShowDialog.getInstance().showWebViewDialog(this, PAGES + "faq.html", "常见问题");
    }

    public void copyGUID() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The copied text is whatever JSBridge.uuid holds, which is null until consent.
        clipboard.setPrimaryClip(ClipData.newPlainText("GUID", JSBridge.uuid));
    }

    public String getPackageId() {
        return getPackageName();
    }

    public void getMallState() {
        JSBridge.getMallStateCallBack(YZXSDK.getMallState());
    }

    public void showUserCenter() {
        YZXSDK.showUserCenter();
    }

    public void checkOrShowGMStore(String params) {
        JSBridge.storeResult(YZXSDK.checkOrShowGMStore(params));
    }
}
