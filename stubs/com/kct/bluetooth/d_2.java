package com.kct.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.kct.bluetooth.b.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the KCT BLE SDK's connection helper (obfuscated `d_2`): it connects to and
 * disconnects from one watch, keeps the connection state, and tells its listeners of each state
 * change and of the bytes the watch sends (receive()); what the app sends (send()) is kept in
 * getSentData().
 */
public class d_2 {

    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTED = 4;

    private static d_2 instance;

    private final List<b> listeners = new CopyOnWriteArrayList<b>();
    private final List<byte[]> sentData = Collections.synchronizedList(new ArrayList<byte[]>());
    private int state = STATE_DISCONNECTED;

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Adds a listener. */
    public void a(b listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public void b(b listener) {
        listeners.remove(listener);
    }

    /** Connects to the device: the state goes to connecting, then connected. */
    public void connect(BluetoothDevice remote) {
        if (remote == null || state != STATE_DISCONNECTED) {
            return;
        }
        setState(STATE_CONNECTING);
        setState(STATE_CONNECTED);
        for (b listener : listeners) {
            listener.a(remote);
        }
    }

    /** Disconnects from the watch. */
    public void b() {
        if (state != STATE_DISCONNECTED) {
            setState(STATE_DISCONNECTED);
        }
    }

    /** Writes bytes to the watch; nothing goes out unless connected. */
    public void send(byte[] data) {
        if (state == STATE_CONNECTED) {
            sentData.add(data);
        }
    }

    /** The bytes written to the watch, oldest first. */
    public List<byte[]> getSentData() {
        return sentData;
    }

    /** The watch's side: bytes it sends reach every listener. */
    public void receive(byte[] data) {
        for (b listener : listeners) {
            listener.a(data);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (b listener : listeners) {
            listener.a(newState);
        }
    }
}
