package com.mirodex.qudong.widget;

import android.content.Context;
import android.os.Build;
import android.app.AlertDialog;
import android.view.WindowManager;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.utils.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The "find phone" alert, shown over any screen while the watch looks for the phone. Its button posts
 * 11061, the event on which MainService stops ringing and tells the watch that the phone is found.
 */
public class RingDialog {

    private static RingDialog instance;
    private AlertDialog dialog;

    public static synchronized RingDialog getInstance(Context context) {
        if (instance == null) {
            instance = new RingDialog();
        }
        return instance;
    }

    /** Shows the alert unless it is showing already or the app may not draw over other apps. */
    public void show(Context context) {
        if (isShowing() || !PermissionHelper.canDrawOverlays(context)) {
            return;
        }
        dialog = new AlertDialog.Builder(context.getApplicationContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setMessage(R.string.ring_find_phone)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> EventBus.getDefault().post(new ZMessageEvent(11061)))
                .create();
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
