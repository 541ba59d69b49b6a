package com.mirodex.qudong.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.mirodex.qudong.R;

/**
 * A question with a cancel and a confirm button; the answer goes to the OnActionListener. Set the
 * button texts before the content.
 */
public class ConfirmDialog extends AlertDialog {

    private String cancelText;
    private String okText;

    public ConfirmDialog(Context context) {
        super(context);
        cancelText = context.getString(R.string.cancel);
        okText = context.getString(R.string.ok);
    }

    public void setButtonText(String cancel, String ok) {
        cancelText = cancel;
        okText = ok;
    }

    public void setContent(String title, String message, final OnActionListener listener) {
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> listener.onCancel());
        setButton(BUTTON_POSITIVE, okText, (dialog, which) -> listener.onConfirm());
    }

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }
}
