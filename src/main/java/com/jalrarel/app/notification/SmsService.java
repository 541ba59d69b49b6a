package com.jalrarel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.jalrarel.main.AppManagerUtil;

/** Sends a received SMS (its parts joined) to the watch, with the sender's contact name. */
public class SmsService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        String sender = AppManagerUtil.getContactName(context, messages[0].getOriginatingAddress());
        NotificationReceiver.sendToWatch(context, "sms", sender, body.toString());
    }
}
