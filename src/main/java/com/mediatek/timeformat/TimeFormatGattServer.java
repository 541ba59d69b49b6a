/*
 * Provides a single time format GATT service instance. The first getInstance call builds it with
 * that context, registers a content observer on the 12/24-hour system setting and caches the
 * current format in mTimeFormat. getServices builds a primary service with one read-and-notify
 * characteristic and a CCC descriptor that starts disabled. Replies and notifications depend on
 * setGattServer having supplied the server. TimeFormatCallback and TimeFormatObserver both work on
 * this instance's package-private fields.
 */
package com.mediatek.timeformat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;
import android.util.Log;

import com.mediatek.gatt.GattCharacteristicUuids;
import com.mediatek.gatt.GattDescriptorUuids;
import com.mediatek.gatt.GattServiceUuids;

import java.util.ArrayList;
import java.util.List;

class TimeFormatGattServer implements com.mediatek.gatt.GattServerProvider {
    private static final String TAG = "TimeFormatGattServer";
    private static final int FORMAT_DEFAULT = 0;
    /**
     * Shares the value 0 with FORMAT_DEFAULT, so an unset or unrecognised setting reads the same
     * as "12".
     */
    private static final int FORMAT_12H = 0;
    private static final int FORMAT_24H = 1;
    private static final String SETTING_12 = "12";
    private static final String SETTING_24 = "24";
    
    private static TimeFormatGattServer mInstance = null;
    private Context mContext = null;
    private ContentObserver mObserver = null;
    
    int mTimeFormat = FORMAT_DEFAULT;
    boolean mNotificationsEnabled = false;
    BluetoothDevice mConnectedDevice = null;
    BluetoothGattServer mGattServer;
    BluetoothGattCharacteristic mTimeFormatCharacteristic = null;

    /**
     * Maps the TIME_12_24 setting string: "24" gives 1, and "12", null, any other string or a
     * missing context or resolver give 0.
     */
    final int readTimeFormat() {
        if (null != mContext) {
            ContentResolver resolver = mContext.getContentResolver();
            if (null != resolver) {
                String timeformat = Settings.System.getString(resolver, Settings.System.TIME_12_24);
                if (SETTING_12.equals(timeformat)) {
                    return FORMAT_12H;
                } else if (SETTING_24.equals(timeformat)) {
                    return FORMAT_24H;
                }
            }
        }
        return FORMAT_DEFAULT;
    }

    final int getTimeFormat() {
        return mTimeFormat;
    }
    
    private TimeFormatGattServer(Context context) {
        mContext = context;
        mObserver = new TimeFormatObserver(this,
                                           new TimeFormatHandler(this));
        registerObserver();
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static final TimeFormatGattServer getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new TimeFormatGattServer(context);
        }

        return mInstance;
    }
    
    @Override
        public List getServices() {
        ArrayList<BluetoothGattService> result = new ArrayList<BluetoothGattService>();
        BluetoothGattService timeFormatService = new BluetoothGattService(GattServiceUuids.TIME_FORMAT,
                                                                          BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Each call builds a new characteristic and replaces the one the observer notifies
        // through, so notifications use the characteristic from the latest call.
        mTimeFormatCharacteristic =
                new BluetoothGattCharacteristic(GattCharacteristicUuids.TIME_FORMAT,
                                                BluetoothGattCharacteristic.PROPERTY_READ
                                                | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                                                BluetoothGattCharacteristic.PERMISSION_READ); 
        // Starts at FORMAT_DEFAULT rather than mTimeFormat; each read request overwrites it with
        // the cached format.
        mTimeFormatCharacteristic.setValue(FORMAT_DEFAULT,
                                           BluetoothGattCharacteristic.FORMAT_UINT8,
                                           0);

        BluetoothGattDescriptor configure = new BluetoothGattDescriptor(GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG,
                                                                        BluetoothGattDescriptor.PERMISSION_READ
                                                                        | BluetoothGattDescriptor.PERMISSION_WRITE); 
        // Starts disabled, matching mNotificationsEnabled's initial false.
        configure.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mTimeFormatCharacteristic.addDescriptor(configure);
        
        timeFormatService.addCharacteristic(mTimeFormatCharacteristic);
        result.add(timeFormatService);

        return result;
    }

    @Override
    public void setGattServer(BluetoothGattServer server) {
        mGattServer = server;
    }

    @Override
    public BluetoothGattServerCallback getCallback() {
        return mCallback;
    }
    
    /**
     * Field initialisers run before the constructor body, so this callback already exists when the
     * constructor registers the observer.
     */
    private final BluetoothGattServerCallback mCallback = new TimeFormatCallback(this);

    /**
     * Registers for the setting URI and its descendants, then reads the current value so
     * mTimeFormat starts in step with the setting.
     */
    private void registerObserver() {
        if (null != mContext) {
            ContentResolver resolver = mContext.getContentResolver();
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24),
                                             true,
                                             mObserver);
        }
        
        mTimeFormat = readTimeFormat();
        Log.d(TAG, "init time format is " + mTimeFormat);
    }
    
    /**
     * Undoes the constructor's registration; after it, mTimeFormat no longer follows setting
     * changes.
     */
    public void unregisterObserver() {
        mContext.getContentResolver().unregisterContentObserver(mObserver);
    }
}
