package com.jalrarel.main;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.kct.bluetooth.d_2;
import com.mirodex.qudong.utils.DaoSessionManager;

/**
 * The app's Application. Its instance is set as soon as it has a context, before MainService's
 * class is loaded; it hands the database its context and starts MainService. The connection state
 * it offers is MainService's (0 not bound, 1 not connected, 2 connecting, 3 connected, 4 unbound).
 */
public class BTNotificationApplication extends Application {

    private static BTNotificationApplication instance;

    public static BTNotificationApplication getInstance() {
        return instance;
    }

    /** The KCT BLE link, for the watches whose service UUID asks for it. */
    public static d_2 getBleConnectHelper() {
        return d_2.a();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaoSessionManager.getInstance().setContext(this);
        MainService.startMainService();
    }

    /** MainService's device state; 0 while the service is not yet running. */
    public int getConnectionState() {
        MainService service = MainService.getInstance();
        return service == null ? 0 : service.getDeviceState();
    }

    public void setConnectState(int state) {
        MainService service = MainService.getInstance();
        if (service != null && service.getDeviceState() != state) {
            service.setDeviceState(state);
        }
    }

    /** Connects the watch over the KCT BLE link, through MainService when it runs. */
    public void connectDevice(BluetoothDevice device) {
        MainService service = MainService.getInstance();
        if (service != null) {
            service.bindDevice(device);
        } else {
            getBleConnectHelper().connect(device);
        }
    }
}
