/*
 * Shows the startup consent dialog, a web page dialog for each agreement, and a notice fragment.
 * showPrivacyDialog first checks a "Privacy" boolean in shared preferences. When it is already
 * true, success is reported to the callback at once. Otherwise a dialog that cannot be cancelled
 * shows two highlighted titles, which open showWebViewDialog with the user or privacy URL.
 * Agreeing stores the flag as true and then reports success, so later launches skip the dialog;
 * refusing ends the process. The class is used through one eagerly created shared instance and
 * holds no other state.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.utils.SDKRes;

public class MfShowDialog {
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final MfShowDialog showDialog = new MfShowDialog();

    public static MfShowDialog getInstance() {
        return showDialog;
    }


    public void showPrivacyDialog(final Context context, final String url, final String userUrl, final YZXSDKInitCallback yzxInitCallback) {
        // Defaults to false when the key was never written, so the first launch shows the dialog.
        boolean privacy = SharePreUtil.getBoolean(context, "Privacy", false);
        if (privacy) {
            // Consent was already given, so no UI is built and initialization continues on the
            // caller's thread.
            yzxInitCallback.initSuc();
        } else {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
            normalDialog.setTitle("用户协议 和 隐私政策");
            // Back or an outside tap cannot dismiss it; the user must pick one of the two buttons.
            normalDialog.setCancelable(false);

            // The layout and the view id are resolved by name at runtime through SDKRes, so the
            // host app must contain the layout "mf_info" with a view "mf_info_content".
            View view = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "mf_info", "layout"), null);
            TextView content = view.findViewById(SDKRes.getId(context, "mf_info_content"));

            String contentStr =
                    " \n   请点击阅读《用户协议》和《隐私政策》\"的全部内容,主要向您说明:\n\n" +
                            "    1.为了给您提供优质的服务，基于您的授权我们会获取必要的设备信息和权限，您有权拒绝授权。\n\n" +
                            "    2.我们会竭力保障您的合法权益和信息安全，防止数据被不当使用或未经授权情况下被访问、公开披露、使用、修改、损坏、丢失或遗漏。\n\n" +
                            "    3.您可以查询、更正您的个人信息，我们也提供账户注销功能。";

            SpannableString spStr = new SpannableString(contentStr);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F6C700"));
            // Offsets are character indices into contentStr. One space, a newline, three spaces
            // and the five characters 请点击阅读 put 《 at index 10. So 10 to 16 (end exclusive) covers
            // 《用户协议》 and 17 to 23 covers 《隐私政策》. Editing the text before them shifts these ranges.
            spStr.setSpan(span, 10, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the first bracketed title opens userUrl; the span at 17 to 23 opens url.
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showWebViewDialog(context, userUrl, "用户协议");
                }
            }, 10, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F6C700")), 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showWebViewDialog(context, url, "隐私政策");
                }
            }, 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spStr);
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive
            // taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());

            normalDialog.setView(view);
            normalDialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Persisted before the callback runs, so later calls skip straight to initSuc.
                    SharePreUtil.putBoolean(context, "Privacy", true);
                    if (yzxInitCallback != null)
                        yzxInitCallback.initSuc();
                }
            });
            normalDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Kills the current process; System.exit follows as a second way to stop the
                    // VM.
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            });
            normalDialog.show();
        }

    }

    /**
     * 展示协议
     */
    public void showWebViewDialog(final Context context, String url, String title) {
        // Each call builds a separate cancelable dialog whose whole content is a new WebView
        // loading url, so it opens on top of the consent dialog without closing it.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        normalDialog.setTitle(title);
        normalDialog.setCancelable(true);
        WebView webView = new WebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so this is 80 px on each side regardless of screen density.
        layoutParams.setMargins(80, 80, 80, 80);
        webView.setLayoutParams(layoutParams);
        webView.loadUrl(url);
        normalDialog.setView(webView);
        normalDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes only this web dialog; the consent dialog underneath stays open.
                dialog.cancel();
            }
        });
        normalDialog.show();
    }


    public void showNoticDialog(Activity activity, String msg, int type, String result, Runnable runnable) {

        // The notice is shown as a fragment through the activity's fragment manager under the tag
        // "notice". It receives msg, type, and the runnable paired with result before show is
        // called.
        MfNoticeView noticeView = new MfNoticeView();
        noticeView.setNotice(msg);
        noticeView.setType(type);
        noticeView.setResult(runnable, result);
        noticeView.show(activity.getFragmentManager(), "notice");
    }
}
