package com.mirodex.qudong.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The progress dialog of a transfer to the watch: UpdateDialog's bar, percent and size, with a
 * message line above them. hideProgress leaves only the message, e.g. for the result.
 */
public class FirmwareUpdateDialog extends UpdateDialog {

    private TextView messageView;

    public FirmwareUpdateDialog(Context context) {
        super(context);
    }

    /** Adds the message line; call it once before the other members. */
    public void initView() {
        if (messageView == null) {
            messageView = new TextView(getContext());
            messageView.setTextColor(0xFF333333);
            ((ViewGroup) pb_dialog_download.getParent()).addView(messageView, 0);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setProgress(long done, long total) {
        updateProgress(done, total);
    }

    public void showProgress() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        pb_dialog_download.setVisibility(visibility);
        ((View) tv_dialog_percent.getParent()).setVisibility(visibility);
    }
}
