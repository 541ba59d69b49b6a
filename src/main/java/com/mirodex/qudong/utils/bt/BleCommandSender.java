package com.mirodex.qudong.utils.bt;

import android.util.Log;

import com.jalrarel.app.controller.ExcdController;
import com.kct.bluetooth.d_2;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.DeviceStateManager;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Sends the app's commands to the watch in the protocol's text form "FF,S[,payload]" (FF the
 * family, S the sub-type: 1 asks for the family's data, 2 sets it, 4 answers the watch), over the
 * link that is connected: the MediaTek link through ExcdController, else the KCT BLE link as bare
 * text. syncData() asks for one family after another, each once the watch has answered the one
 * before (BleDataReceiver calls the on*Received methods).
 */
public class BleCommandSender {

    private static final String TAG = "BleCommandSender";
    private static final String EXCD_HEADER = "excd mtk_excd 0 0 ";
    /** What syncData asks for, in order: user, alarms, water, sedentary, steps, sleep, heart rate, BP, temperature,
     * immunity. Not the device info: its arrival starts the sync (Home, event 11047). */
    private static final String[] SYNC_FAMILIES = {"02", "06", "08", "07", "03", "04", "05", "13", "14", "15"};

    private static BleCommandSender instance;

    private final LinkedList<String> syncQueue = new LinkedList<String>();
    private String pendingFamily;

    public static synchronized BleCommandSender getInstance() {
        if (instance == null) {
            instance = new BleCommandSender();
        }
        return instance;
    }

    public void sendCommand(String command) {
        Log.d(TAG, "sendCommand " + command);
        byte[] data = command.getBytes(Charset.forName("UTF-8"));
        if (WearableManager.getInstance().k()) {
            ExcdController.getInstance().a(EXCD_HEADER + data.length + " ", data, true, false, 0);
        } else {
            d_2.a().send(data);
        }
    }

    /** Sends header and body as one command; one of them carries the comma between them. */
    public void sendCommand(String header, String body) {
        sendCommand(header + body);
    }

    public void sendHeartRateInterval(int minutes) {
        sendCommand("05,2," + minutes);
    }

    public void requestDeviceInfo() {
        sendCommand("01,1");
    }

    public void requestBattery() {
        sendCommand("11,1");
    }

    public void requestSteps() {
        sendCommand("03,1");
    }

    public void requestHeartRate() {
        sendCommand("05,1");
    }

    /** Has MainActivity send the cached weather (16,2), as it does when the watch asks for it. */
    public void sendWeatherInfo() {
        EventBus.getDefault().post(new ZMessageEvent(11051));
    }

    /** Asks for every family the watch supports but the device info, one at a time, then for the battery level. */
    public synchronized void syncData() {
        syncQueue.clear();
        syncQueue.addAll(Arrays.asList(SYNC_FAMILIES));
        sendNext();
    }

    private void sendNext() {
        pendingFamily = null;
        while (!syncQueue.isEmpty()) {
            String family = syncQueue.poll();
            // water, blood pressure, temperature and immunity only where the function mask has their bit
            int bit = family.equals("08") ? 8 : family.startsWith("1") ? Integer.parseInt(family) : -1;
            if (bit < 0 || DeviceStateManager.getInstance().isFuncSupported(bit)) {
                pendingFamily = family;
                sendCommand(family + ",1");
                return;
            }
        }
        requestBattery();
    }

    private synchronized void onReceived(String... families) {
        if (pendingFamily != null && Arrays.asList(families).contains(pendingFamily)) {
            sendNext();
        }
    }

    public void onDeviceInfoReceived() {
        onReceived("01");
    }

    public void onUserInfoReceived() {
        onReceived("02");
    }

    public void onAlarmDataReceived() {
        onReceived("06");
    }

    public void onWaterClockDataReceived() {
        onReceived("08");
    }

    public void onSedentaryDataReceived() {
        onReceived("07");
    }

    public void onStepDataReceived() {
        onReceived("03");
    }

    public void onSleepDataReceived() {
        onReceived("04");
    }

    public void onHeartRateDataReceived() {
        onReceived("05");
    }

    /** A batch (17) carries steps, sleep and heart rate. */
    public void onBatchDataReceived() {
        onReceived("03", "04", "05");
    }

    public void onBloodPressDataReceived() {
        onReceived("13");
    }

    public void onTemperatureDataReceived() {
        onReceived("14");
    }

    public void onImmunityDataReceived() {
        onReceived("15");
    }
}
