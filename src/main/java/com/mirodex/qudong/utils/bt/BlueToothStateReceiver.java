/*
 * Maps each adapter state broadcast to one of four callbacks on the single listener it holds.
 * Setting a new listener replaces the old one. Broadcasts that arrive while no listener is set are
 * dropped, not queued.
 */
package com.mirodex.qudong.utils.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when Bluetooth turns on or off (registered for ACTION_STATE_CHANGED). */
public class BlueToothStateReceiver extends BroadcastReceiver {

    public interface OnStateChangedListener {
        void onBluetoothOff();

        void onBluetoothOn();

        void onBluetoothTurningOn();

        void onBluetoothTurningOff();
    }

    private OnStateChangedListener listener;

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A broadcast without the state extra reads as ERROR. It falls to default and calls
        // nothing, as any unlisted state does.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_OFF:
                listener.onBluetoothOff();
                break;
            case BluetoothAdapter.STATE_ON:
                listener.onBluetoothOn();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                listener.onBluetoothTurningOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                listener.onBluetoothTurningOff();
                break;
            default:
                break;
        }
    }
}
