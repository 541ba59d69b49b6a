package com.mediatek.ctrl.fota.operator;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends firmware to the watch over the MediaTek link, and tells its listeners of the link's state,
 * the watch's version and customer information, the transfer's progress and the update result.
 * The phone's messages start with the header "mtk_fota tag p1 p2 length ", the watch's with
 * "mtk_fota tag p1 length ":
 * - fota_type: the phone asks whether the watch takes a firmware type (p1); the watch answers with
 *   p1 = 1 to take it, or with the update result that refuses it. No answer within
 *   LooperThread.TIMEOUT_MS is error 5;
 * - fota_data: the file, in packets of PACKET_SIZE bytes (p1 the type, p2 the offset); the watch
 *   answers with the update result in p1 (2 for success);
 * - fota_bt_ver: the watch's version, "main-version module device-id";
 * - fota_cust_cmd: the watch's customer information.
 */
public class FotaOperator {

    private static final String TAG = "[FOTA_UPDATE][FotaOperator]";
    private static final String COMMAND = "mtk_fota";
    private static final String TYPE_TAG = "fota_type";
    private static final String DATA_TAG = "fota_data";
    static final int PACKET_SIZE = 1024;
    /** Update result for a firmware file that can't be read. */
    static final int RESULT_FILE_ERROR = -100;

    private static FotaOperator instance;

    final List<FotaListener> listeners = new CopyOnWriteArrayList<FotaListener>();
    final LooperThread looperThread;
    boolean gettingFotaType = false;
    long sentLength = 0;
    long totalLength = 0;

    private final FotaController controller;
    private int packetLength;
    private int pendingType;
    private String pendingPath;

    private FotaOperator() {
        HashSet<String> tags = new HashSet<String>();
        tags.add("fota_bt_ver");
        tags.add("fota_cust_cmd");
        tags.add(TYPE_TAG);
        tags.add(DATA_TAG);
        controller = new FotaController(tags, new FotaEventForwarder(this));
        looperThread = new LooperThread(this);
        looperThread.start();
        // The forwarder and the fota-type request use the thread's handler from the start.
        while (looperThread.handler == null) {
            SystemClock.sleep(1);
        }
        WearableManager.getInstance().a(controller);
    }

    /**
     * The operator, created and registered with the link on the first call.
     */
    public static synchronized FotaOperator getInstance(Context context) {
        if (instance == null) {
            instance = new FotaOperator();
        }
        return instance;
    }

    /**
     * Adds a listener.
     */
    public void registerListener(FotaListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes a listener.
     */
    public void unregisterListener(FotaListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends the firmware file at path, of the given type, once the watch has said it takes that type.
     */
    public void sendFirmware(int type, String path) {
        pendingType = type;
        pendingPath = path;
        totalLength = 0;
        gettingFotaType = true;
        looperThread.handler.sendEmptyMessageDelayed(LooperThread.MSG_UNABLE_TO_GET, LooperThread.TIMEOUT_MS);
        controller.sendCommand(header(TYPE_TAG, type, 0, 0), new byte[0], false);
    }

    /**
     * Takes the operator off the link; the next getInstance(Context) makes a new one.
     */
    public void close() {
        WearableManager.getInstance().b(controller);
        looperThread.quit();
        synchronized (FotaOperator.class) {
            instance = null;
        }
    }

    void onProgress(float percentage) {
        if (totalLength == 0) {
            return;
        }
        int percent = (int) ((sentLength + percentage * packetLength) * 100 / totalLength);
        for (FotaListener listener : listeners) {
            listener.onProgress(percent);
        }
    }

    void handleVersionInfo(String message) {
        String[] values = payload(message).split(" ");
        FotaVersionInfo info = new FotaVersionInfo();
        info.mainVersion = values[0];
        info.module = values.length > 1 ? values[1] : null;
        info.deviceId = values.length > 2 ? values[2] : null;
        for (FotaListener listener : listeners) {
            listener.onVersionReceived(info);
        }
    }

    void handleCustomerInfo(String message) {
        String info = payload(message);
        for (FotaListener listener : listeners) {
            listener.onCustomerInfoReceived(info);
        }
    }

    void handleFotaType(String message) {
        looperThread.handler.removeMessages(LooperThread.MSG_UNABLE_TO_GET);
        if (!gettingFotaType) {
            return;
        }
        gettingFotaType = false;
        int answer = param1(message);
        if (answer == 1) {
            sendFile();
        } else {
            reportResult(answer);
        }
    }

    void handleOtherInfo(String message) {
        reportResult(param1(message));
    }

    private void sendFile() {
        byte[] data;
        try {
            File file = new File(pendingPath);
            data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
        } catch (IOException e) {
            Log.e(TAG, "[sendFile] " + e);
            reportResult(RESULT_FILE_ERROR);
            return;
        }
        sentLength = 0;
        totalLength = data.length;
        // A lost link (state 5) resets totalLength, which ends the transfer.
        for (int offset = 0; offset < data.length && totalLength > 0; offset += PACKET_SIZE) {
            packetLength = Math.min(PACKET_SIZE, data.length - offset);
            controller.sendCommand(header(DATA_TAG, pendingType, offset, packetLength),
                    Arrays.copyOfRange(data, offset, offset + packetLength), false);
            sentLength += packetLength;
        }
    }

    private void reportResult(int result) {
        for (FotaListener listener : listeners) {
            listener.onUpdateResult(result);
        }
    }

    private static String header(String tag, int param1, int param2, int length) {
        FotaCommand command = new FotaCommand();
        command.setCommand(COMMAND);
        command.setTarget(tag);
        command.setParam1(param1);
        command.setParam2(param2);
        command.setParam3(length);
        return command.toString();
    }

    /** The third token of a message, or -1 when it has none or it is not a number. */
    private static int param1(String message) {
        String[] tokens = message.split(" ");
        try {
            return Integer.parseInt(tokens[2]);
        } catch (RuntimeException e) {
            Log.e(TAG, "[param1] bad message: " + message);
            return -1;
        }
    }

    /** What follows the four header fields of a message from the watch. */
    private static String payload(String message) {
        int index = 0;
        for (int spaces = 0; spaces < 4; spaces++) {
            index = message.indexOf(' ', index) + 1;
            if (index == 0) {
                return "";
            }
        }
        return message.substring(index);
    }
}
