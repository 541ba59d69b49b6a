/*
 * Pushes the phone's locale string, next alarm time and capture preview bytes to the watch. Each
 * goes as a space-separated text header plus a payload, passed to the overriding a(String, byte[],
 * boolean, boolean, int), which swallows exceptions. Incoming messages reach b(byte[]), where a
 * language request can resend the locale and a bnsrv_alarm request is answered with the next alarm
 * read from system settings. a(int) registers LocaleReceiver while WearableManager's k() is true,
 * so locale changes also resend the language, and unregisters it on state 5.
 */
package com.mediatek.ctrl.datasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.Log;

import com.mediatek.wearable.d;
import com.mediatek.wearable.WearableManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Controller that sends the phone's language and next alarm time to the watch
 * and sends remote capture preview data.
 */
public class DataSyncController extends d {
    /**
     * Sent as param1 of the language header, and compared with the fifth token of an incoming
     * language message to decide on a resend.
     */
    private static final int ENABLED_FLAG = 1;
    private static final int PREVIEW_TYPE = 4;
    
    private static DataSyncController instance; 
    /**
     * Static so that the static getNextAlarmDate can reach the content resolver; it stays null
     * until the first getInstance call runs the constructor.
     */
    private static Context context;
    
    private static final String LOG_TAG = "AppManager/DataSync/Controller";
    private static final String TAG = "DataSyncController";
    private static final String LANGUAGE_TYPE = "language";
    private static final String LANGUAGE_KEY = "mtk_language";
    private static final String ALARM_KEY = "bnsrv_alarm";
    private static final String APK_NAME = "mtk_bnapk";
    
    /**
     * Built with this controller so its broadcasts call back into sendLanguageCmd; a(int)
     * registers and unregisters it.
     */
    private BroadcastReceiver localeReceiver = new LocaleReceiver(this);
    
       
    private DataSyncController(Context context) {
        super(TAG, 9);
        
        // LANGUAGE_KEY and APK_NAME are the second tokens that b(byte[]) branches on.
        HashSet<String> filterSet = new HashSet<String>();
        filterSet.add(LANGUAGE_KEY);
        filterSet.add(APK_NAME);
        super.a(filterSet);
        this.context = context;
        
    }
    
    public static DataSyncController getInstance(Context context) {
        
        if (instance != null) {
            return instance;
        }
        instance = new DataSyncController(context);
        return instance;
        
    }
    
    private String getLocaleString() {
        Locale locales = Locale.getDefault();
        return locales.toString();
      
    }
    
    /**
     * Send language command
     */
    final void sendLanguageCmd() {
        String lan = getLocaleString();
        Log.i(LOG_TAG, "sendLanguageCmd(), lan = " + lan);
        // For locale en_US the header becomes "language mtk_language 1 0 5 " and the payload is
        // the five bytes of en_US; param3 is the string's char count.
        SyncCommand syncCommand = new SyncCommand();
        syncCommand.setCommand(LANGUAGE_TYPE);
        syncCommand.setTarget(LANGUAGE_KEY);
        syncCommand.setParam1(ENABLED_FLAG);
        syncCommand.setParam2(0);
        syncCommand.setParam3(lan.length());
            
        a(syncCommand.toString(), lan.getBytes(), false, false, 0);
       
        return;
    }
    
    /**
     * Send alarm command
     */
    private void sendAlarmTime() {
        Log.i(LOG_TAG, "sendAlarmTime()");
        Date date = getNextAlarmDate();
        String command = "";
        String data = "";
        if (date != null) {
            // len is the payload length: the leading 0, three spaces and the digits of day, hour
            // and minute. For day 3 at 7:45 it is 1+1+2+4 = 8, matching "0 3 7 45", giving the
            // header "bnsrv_alarm mtk_bnapk 0 0 8 ".
            int len = String.valueOf(date.getDay()).length() + String.valueOf(date.getHours()).length() 
                                    + String.valueOf(date.getMinutes()).length() + 4;
            command = "bnsrv_alarm mtk_bnapk 0 0 " + String.valueOf(len) + " ";
            data = "0" + " " + String.valueOf(date.getDay()) + " " + String.valueOf(date.getHours()) + " " + String.valueOf(date.getMinutes());
        } else {
            // With no alarm the payload is "-1", two characters, so the length field is fixed at 2
            // and param1 is -1.
            command = "bnsrv_alarm mtk_bnapk -1 0 " + String.valueOf(2) + " "; 
            data = "-1";
        }
        a(command, data.getBytes(), false, false, 2);
    }
    
    
    /*
     * Parses the system's formatted next alarm, trying several day and time patterns.
     * Returns null if there is no alarm or no pattern matches.
     */
    private static Date getNextAlarmDate() {
        String nextAlarm = Settings.System.getString(context.getContentResolver(), "next_alarm_formatted");
        
        Date date;
        // Patterns are tried in order: 12-hour with a trailing marker, marker before the time,
        // then 24-hour with a space, without a space, and with EE; the first that parses wins.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE hh:mm aaa", Locale.getDefault());
        try {
            // An empty string returns null at once. A null setting throws here, and parse(null)
            // throws in every fallback too, so it also ends in null.
            if (nextAlarm.isEmpty()) {
                return null;
            }
            date = sdf.parse(nextAlarm);
        } catch (Exception e) {
            try {
                sdf.applyLocalizedPattern("EEE aaahh:mm");
                date = sdf.parse(nextAlarm);
            } catch (Exception e1) {
                try {
                    sdf.applyLocalizedPattern("EEE HH:mm");
                    date = sdf.parse(nextAlarm);
                } catch (Exception e2) {
                    try {
                        sdf.applyLocalizedPattern("EEEHH:mm");
                        date = sdf.parse(nextAlarm);
                    } catch (Exception e3) {
                        try {
                            sdf.applyLocalizedPattern("EE HH:mm");
                            date = sdf.parse(nextAlarm);
                        } catch (Exception e4) {
                            return null;
                        }
                    }
                }
            }
        }
        return date;
    };
    
    /**
     * Registers the locale receiver and sends the language when the wearable is available;
     * unregisters the receiver on state 5.
     */
    @Override
    protected void a(int state) {
        super.a(state);
        // Each call where k() returns true registers localeReceiver and sends the language once;
        // state 5 unregisters it only when k() is false.
        if (WearableManager.getInstance().k() == true) {
            // register localeReceiver
            IntentFilter localeIntentFilter = new IntentFilter();
            localeIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            context.registerReceiver(localeReceiver, localeIntentFilter);
            sendLanguageCmd();
        } else if (state == 5) {
            // unregister localeReceiver
            try {
                context.unregisterReceiver(localeReceiver);
            } catch (Exception e) {
                Log.i(LOG_TAG, "unregisterReceiver failed, e = " + e);
            }
        }
    }
    
    /**
     * Wraps super.a(...) so any exception it throws is printed and swallowed, letting the three
     * send methods return normally.
     */
    @Override
    public void a(String command, byte[] data, boolean fragment, boolean checkModel, int frameProtocol) {
        try {
            super.a(command, data, fragment, checkModel, frameProtocol);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void sendPreviewData(byte[] data) {
        Log.i(LOG_TAG, "sendPreviewData()");
        // For 1024 bytes the header is "remotecapture smartwatch 4 0 1024 ".
        SyncCommand syncCommand = new SyncCommand();
        syncCommand.setCommand(SyncCommand.REMOTE_CAPTURE_TYPE);
        syncCommand.setTarget(SyncCommand.SMARTWATCH_TARGET);
        syncCommand.setParam1(PREVIEW_TYPE);
        syncCommand.setParam2(0);
        syncCommand.setParam3(data.length);
            
        a(syncCommand.toString(), data, false, false, 2);
    }
    
    @Override
    protected void b(byte[] value) {
        super.b(value);
        String data = new String(value);
        String[] array = data.split(" ");
        // Messages with no space, or whose second token is not in the filter set, are dropped.
        if (array.length < 2 || l().contains(array[1]) != true) return;
        
        Log.i(LOG_TAG, "onReceive, command = " + data);
        
        if (array[1].equals(SyncCommand.LANGUAGE_KEY)) {
            // This reads the fifth token, 0 when there is none. A value equal to ENABLED_FLAG (1)
            // resends the language, and a non-numeric value throws NumberFormatException.
            int enabled = array.length > 4 ? Integer.valueOf(array[4]) : 0;
            if (enabled == ENABLED_FLAG) {
                sendLanguageCmd();
            }
        } else if (array[1].equals(APK_NAME) 
                && array[0].equals(ALARM_KEY)){
            
            sendAlarmTime();
        }
    }
}
