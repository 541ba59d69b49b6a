package com.jalrarel.app.notification;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jalrarel.main.AppManagerUtil;

/**
 * Tells the watch of an incoming call when the phone rings, and of a missed call when a ringing
 * call ends without being answered, with the caller's contact name and number (the system may
 * not repeat the number when the call ends).
 */
public class CallStateListener extends PhoneStateListener {

    private Context context;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private String caller;
    private String number;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            number = phoneNumber;
            caller = AppManagerUtil.getContactName(context, phoneNumber);
            NotificationReceiver.sendToWatch(context, "call", caller, phoneNumber);
        } else if (state == TelephonyManager.CALL_STATE_IDLE && lastState == TelephonyManager.CALL_STATE_RINGING) {
            NotificationReceiver.sendToWatch(context, "missed_call", caller, number);
        }
        lastState = state;
    }

    public void release() {
        context = null;
    }
}
