/*
 * Dialog fragment showing one message with a single button. onCreateDialog reads notice, result
 * and runnable, so setNotice and setResult must be called before the fragment is shown. setType
 * fixes at the same time whether back may dismiss it.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class MfNoticeView extends DialogFragment {
    private String notice;
    private Runnable runnable;
    private String result;

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Type 0 may also be closed with back; any other type only by its button.
     */
    public void setType(int type) {
        setCancelable(type == 0);
    }

    public void setResult(Runnable runnable, String result) {
        this.runnable = runnable;
        this.result = result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(notice)
                .setPositiveButton(result, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // runnable comes only from setResult, so that must have been called first;
                        // AlertDialog dismisses itself after the positive button's click, so the
                        // notice closes after the runnable runs.
                        runnable.run();
                    }
                })
                .create();
    }
}
