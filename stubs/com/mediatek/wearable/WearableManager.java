package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the MediaTek wearable SDK's manager: the phone's end of the link to the watch (the
 * SDK's obfuscated `w`). It keeps the remote device, the link's state, the working mode, the
 * registered controllers and connection listeners. connect() and disconnect() change the state and
 * tell every controller and listener; as with the SDK, connect() returns while the link is still
 * connecting, and the connected state follows on the main looper. What a controller sends goes on
 * the link, where it is kept (getSentData()); what the watch sends (receive()) goes to each
 * controller whose tags name it.
 */
public class WearableManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_LOST = 5;
    public static final int STATE_DISCONNECTED = 6;

    private static WearableManager instance;

    private final List<d> controllers = new CopyOnWriteArrayList<d>();
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final List<byte[]> sentData = Collections.synchronizedList(new ArrayList<byte[]>());
    private BluetoothDevice remoteDevice;
    private int state = STATE_NONE;
    private int workingMode = 0;

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    /** 0 for the classic (SPP) link, 1 for the LE link. */
    public int getWorkingMode() {
        return workingMode;
    }

    /** Switches the working mode between 0 and 1 and tells the listeners. */
    public void n() {
        workingMode = workingMode == 0 ? 1 : 0;
        for (ConnectionListener listener : listeners) {
            listener.onModeSwitch(workingMode);
        }
    }

    public void setRemoteDevice(BluetoothDevice device) {
        remoteDevice = device;
        if (!k() && !l()) {
            setState(device == null ? STATE_NONE : STATE_DISCONNECTED);
        }
    }

    /**
     * Connects to the remote device: the state goes to connecting now, and to connected (with
     * onDeviceConnected) after the call has returned, unless the link was dropped meanwhile.
     */
    public void connect() {
        if (remoteDevice == null || k() || l()) {
            return;
        }
        setState(STATE_CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!l()) {
                    return;
                }
                setState(STATE_CONNECTED);
                for (ConnectionListener listener : listeners) {
                    listener.onDeviceConnected(remoteDevice);
                }
            }
        });
    }

    /** Drops the link: the state goes to connection lost, then disconnected. */
    public void disconnect() {
        if (!k() && !l()) {
            return;
        }
        setState(STATE_CONNECT_LOST);
        setState(STATE_DISCONNECTED);
    }

    /** Whether the link is connected. */
    public boolean k() {
        return state == STATE_CONNECTED;
    }

    /** Whether the link is connecting. */
    public boolean l() {
        return state == STATE_CONNECTING;
    }

    /** The link's state code. */
    public int i() {
        return state;
    }

    /** The remote device. */
    public BluetoothDevice e() {
        return remoteDevice;
    }

    /** The remote device. */
    public BluetoothDevice h() {
        return remoteDevice;
    }

    /** Registers a controller. */
    public void a(d controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    /** Unregisters a controller. */
    public void b(d controller) {
        controllers.remove(controller);
    }

    /** Registers a connection listener. */
    public void a(ConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Unregisters a connection listener. */
    public void b(ConnectionListener listener) {
        listeners.remove(listener);
    }

    /** The frames sent to the watch, oldest first, each the header's bytes followed by the data. */
    public List<byte[]> getSentData() {
        return sentData;
    }

    /** The watch sends a frame: each registered controller whose tags hold its second token gets it. */
    public void receive(byte[] data) {
        String[] tokens = new String(data).split(" ");
        if (tokens.length < 2) {
            return;
        }
        for (d controller : controllers) {
            if (controller.l().contains(tokens[1])) {
                controller.b(data);
            }
        }
    }

    void send(d controller, String header, byte[] data) {
        if (!k()) {
            throw new IllegalStateException("not connected");
        }
        byte[] head = header.getBytes();
        byte[] frame = new byte[head.length + (data == null ? 0 : data.length)];
        System.arraycopy(head, 0, frame, 0, head.length);
        if (data != null) {
            System.arraycopy(data, 0, frame, head.length, data.length);
        }
        sentData.add(frame);
        controller.a(1f);
    }

    private void setState(int newState) {
        int oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        for (d controller : controllers) {
            controller.a(newState);
        }
        for (ConnectionListener listener : listeners) {
            listener.onConnectChange(oldState, newState);
        }
    }
}
