/*
 * Robolectric tests of MfShowDialog. In the privacy dialog, each of the two links must open a page
 * dialog with the right title and URL. A notice's button must run its Runnable, and only type 0
 * may close on back. The test class is itself that Runnable and counts runs in calls. The helpers
 * idle the main looper so posted dialog work has finished before anything is asserted.
 */
package com.lanlevio.platfrom.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlevio.platfrom.utils.SDKRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MfShowDialogTest implements Runnable {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final MfShowDialog dialogs = MfShowDialog.getInstance();
    /**
     * Incremented by run; JUnit builds a fresh instance for each test, so it starts at 0.
     */
    private int calls;

    @Override
    public void run() {
        calls++;
    }

    private static AlertDialog latest() {
        // Idling first runs anything MfShowDialog posted, so the dialog it shows really is the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachLinkOpensItsPageUntilClosed() {
        // Null callback: this test never consents, it only follows the links.
        dialogs.showPrivacyDialog(activity, "privacy", "user", null);
        TextView content = latest().findViewById(SDKRes.getId(activity, "mf_info_content"));
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Expected order of the spans: first the title and URL of the user page, then those of the
        // privacy page.
        String[][] pages = {{"用户协议", "user"}, {"隐私政策", "privacy"}};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            // Each span covers exactly its title wrapped in 《 》.
            assertEquals("《" + pages[i][0] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            AlertDialog page = latest();
            assertEquals(pages[i][0], shadowOf(page).getTitle());
            assertEquals(pages[i][1], shadowOf((WebView) shadowOf(page).getView()).getLastLoadedUrl());
            // The negative button closes the page dialog; the next loop pass uses the next link of
            // the same privacy text.
            press(page, AlertDialog.BUTTON_NEGATIVE);
            assertFalse(page.isShowing());
        }
    }

    @Test
    public void noticeButtonRunsItsRunnableAndOnlyTypeZeroClosesOnBack() {
        dialogs.showNoticDialog(activity, "维护中", 1, "确定", this);
        AlertDialog forced = latest();
        assertEquals("维护中", shadowOf(forced).getMessage());
        // Type 1 ignores back, so the dialog stays open and calls is still 0.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        assertEquals("确定", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        press(forced, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, calls);
        assertFalse(forced.isShowing());

        dialogs.showNoticDialog(activity, "维护中", 0, "确定", this);
        AlertDialog plain = latest();
        plain.onBackPressed();
        assertFalse(plain.isShowing());
    }
}
