/*
 * Controls a Bluetooth input-device link and the bonding of a device. connect, disconnect and
 * setConnectedListener each ask the default adapter for a profile proxy of the type found by
 * getInputDeviceType, and the real work happens later in the matching ServiceListener once the
 * proxy arrives. connect and disconnect store their device in the static targetDevice first, and
 * the listener reads it only when the proxy is delivered. The connect and disconnect proxies are
 * closed after one use, while the proxy from setConnectedListener is kept in profile and backs
 * isConnected.
 */
package com.mirodex.qudong.utils.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.mirodex.qudong.utils.PreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BluetoothConnector {
    /**
     * Refilled in place by the connected and disconnect listeners, cleared first each time; the
     * same list object is handed to the callback, so a holder of it sees later refills.
     */
    ArrayList<BluetoothDevice> connectedDevices = new ArrayList<>();
    Context context;
    ConnectedDevicesListener callback;
    /**
     * Static, so every instance shares it and the latest call of connect, disconnect, pair, unpair
     * or setDeviceAlias wins; a call made before a pending proxy arrives changes the device that
     * proxy's listener acts on.
     */
    public static BluetoothDevice targetDevice;
    /**
     * Proxy kept from setConnectedListener; it stays null until that proxy is delivered, and until
     * then isConnected returns false.
     */
    private BluetoothProfile profile;
    private final int profileCode = 4;

    public interface ConnectedDevicesListener {

        void onDevicesLoaded(ArrayList<BluetoothDevice> devices);
    }

    public BluetoothConnector(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    public static int getInputDeviceType() {
        Class<BluetoothProfile> bluetoothProfileClass = BluetoothProfile.class;

        for (Field field : bluetoothProfileClass.getFields()) {
            int modifiers = field.getModifiers();
            // All Bluetooth Profiles are
            // public, static, and final.
            if (Modifier.isStatic(modifiers)
                    && Modifier.isPublic(modifiers)
                    && Modifier.isFinal(modifiers)) {
                try {
                    if (field.getName().equals("INPUT_DEVICE")) {
                        return field.getInt(null);
                    }
                } catch (Exception e) {

                }
            }
        }
        return -1;
    }

    /**
     * Only requests a proxy, and connectListener makes the connection later; if getDefaultAdapter
     * returns null on hardware without Bluetooth, the exception is swallowed and nothing happens.
     */
    public void connect(BluetoothDevice device) {
        targetDevice = device;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothAdapter.getProfileProxy(context, connectListener,
                    getInputDeviceType());
        } catch (Exception e) {

        }
    }

    /**
     * disconnectListener disconnects targetDevice only when
     * PreferenceUtil.isDisconnectEnabled(context) is true, but it refreshes connectedDevices
     * either way.
     */
    public void disconnect(BluetoothDevice device) {
        targetDevice = device;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothAdapter.getProfileProxy(context, disconnectListener,
                    getInputDeviceType());
        } catch (Exception e) {

        }
    }

    public void pair(BluetoothDevice device) {
        targetDevice = device;
        try {
            Method m = BluetoothDevice.class.getMethod("createBond");
            m.invoke(targetDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unpair(BluetoothDevice device) {
        targetDevice = device;
        try {
            Method m = BluetoothDevice.class.getMethod("removeBond");
            m.invoke(targetDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Boolean that setAlias returns, or false when the lookup, the call or the cast
     * throws.
     */
    public Boolean setDeviceAlias(BluetoothDevice device, String aliasName) {
        targetDevice = device;
        try {
            Method m = BluetoothDevice.class.getMethod("setAlias", new Class[]{String.class});
            Boolean rv = (Boolean) m.invoke(targetDevice, aliasName);
            return rv;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private BluetoothProfile.ServiceListener connectedListener = new BluetoothProfile.ServiceListener() {

        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            try {
                if (profile == getInputDeviceType()) {
                    // The old proxy is closed before it is replaced, so only one stays open; when
                    // the same proxy is delivered again, it is kept.
                    if (BluetoothConnector.this.profile != null && BluetoothConnector.this.profile != proxy) {
                        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, BluetoothConnector.this.profile);
                    }
                    BluetoothConnector.this.profile = proxy;
                    connectedDevices.clear();
                    List<BluetoothDevice> devices = proxy.getConnectedDevices();
                    for (BluetoothDevice device : devices) {
                        connectedDevices.add(device);
                    }
                }

                // Runs even when the profile does not match, handing over the list as it stood; a
                // null callback throws here and the catch swallows it.
                callback.onDevicesLoaded(connectedDevices);
            } catch (Exception e) {

            }
        }

        public void onServiceDisconnected(int profile) {
        }
    };

    private BluetoothProfile.ServiceListener connectListener = new BluetoothProfile.ServiceListener() {

        public void onServiceConnected(int profile, BluetoothProfile proxy) {

            try {
                if (profile == getInputDeviceType()) {
                    if (targetDevice != null) {
                        Method m = proxy.getClass().getMethod("connect",
                                new Class[]{BluetoothDevice.class});
                        m.invoke(proxy, targetDevice);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so the one-shot proxy is closed whether the reflective connect
            // succeeded or threw.
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
        }

        public void onServiceDisconnected(int profile) {
        }
    };

    private BluetoothProfile.ServiceListener disconnectListener = new BluetoothProfile.ServiceListener() {

        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            try {
                if (profile == getInputDeviceType()) {
                    // Refreshes connectedDevices but, unlike connectedListener, does not notify
                    // the callback.
                    connectedDevices.clear();
                    List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
                    for (BluetoothDevice device : mDevices) {
                        connectedDevices.add(device);
                    }
                    //shutdown
                    boolean shutdowm = PreferenceUtil.isDisconnectEnabled(context);
                    if (targetDevice != null && shutdowm) {
                        Method m = proxy.getClass().getMethod("disconnect",
                                BluetoothDevice.class);
                        m.invoke(proxy, targetDevice);
                    }
                }
            } catch (Exception e) {
            }
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
        }

        public void onServiceDisconnected(int profile) {
        }
    };

    public void setConnectedListener(ConnectedDevicesListener listener) {
        this.callback = listener;

        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            mBluetoothAdapter.getProfileProxy(context, connectedListener,
                    getInputDeviceType());
        } catch (Exception ignored) {
        }
    }

    public boolean isBonded(BluetoothDevice device) {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Queries the kept proxy's live connected-device list rather than the connectedDevices
     * snapshot.
     */
    public boolean isConnected(BluetoothDevice device) {
        if (profile == null) {
            return false;
        }
        if (profile.getConnectedDevices().contains(device)) {
            return true;
        }
        return false;
    }
}
