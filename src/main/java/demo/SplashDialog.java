/*
 * Full-screen splash built in code. A centred vertical layout holds a percent line above a tips
 * block, and the setters change progress, tips, colours and visibility while the game loads.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashDialog extends Dialog {
    private final LinearLayout layout;
    /**
     * Package-private; MainActivityTest reads both TextViews directly.
     */
    final TextView percentText;
    final TextView tipsText;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Only hideSplash ends the splash, not back.
        setCancelable(false);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        percentText = new TextView(context);
        tipsText = new TextView(context);
        tipsText.setGravity(Gravity.CENTER);
        layout.addView(percentText);
        layout.addView(tipsText);
        setContentView(layout);
    }

    public void setPercent(int percent) {
        // No clamping or formatting: any int is shown as is, so 42 gives "42%".
        percentText.setText(percent + "%");
    }

    public void setTips(String[] tips) {
        // Each tip goes on its own line, so ["a","b"] shows as a, newline, b; an empty array
        // clears the text.
        tipsText.setText(TextUtils.join("\n", tips));
    }

    public void setFontColor(int color) {
        percentText.setTextColor(color);
        tipsText.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        // GONE rather than INVISIBLE, so the hidden lines also give up their space in the layout.
        int visibility = show ? View.VISIBLE : View.GONE;
        percentText.setVisibility(visibility);
        tipsText.setVisibility(visibility);
    }
}
