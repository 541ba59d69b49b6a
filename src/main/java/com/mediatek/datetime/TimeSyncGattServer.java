package com.mediatek.datetime;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.mediatek.gatt.GattCharacteristicUuids;
import com.mediatek.gatt.GattDescriptorUuids;
import com.mediatek.gatt.GattServiceUuids;
import com.mediatek.gatt.GattServerProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The GATT server provider of the Current Time Service: the watch reads the current time, the local
 * time information and the reference time information, and is notified of the current time when
 * the phone's time is set, its time zone changes or daylight-saving time begins or ends. The values
 * follow the Bluetooth Current Time Service.
 */
class TimeSyncGattServer implements GattServerProvider {
    private static final int QUARTER_HOUR_MS = 15 * 60 * 1000;
    private static final long HOUR_MS = 60 * 60 * 1000;

    private static TimeSyncGattServer instance;

    boolean mNotifiable = false;
    Handler mHandler;
    BluetoothGattServer mGattServer;
    BluetoothDevice mConnectedDevice;

    private final Context mContext;
    private final BluetoothGattServerCallback mCallback = new TimeSyncCallback(this);
    private BluetoothGattCharacteristic mCurrentTime;
    /** When the phone's time was last set, as far as this server knows. */
    private long mLastUpdate = System.currentTimeMillis();

    /**
     * The handler takes the calling thread's Looper, so construction needs a thread that has one.
     */
    private TimeSyncGattServer(Context context) {
        mContext = context;
        mHandler = new TimeSyncHandler(this);
        new DefaultTimeChangeObserver(context, new TimeChangeListener(this));
    }

    static synchronized TimeSyncGattServer getInstance(Context context) {
        if (instance == null) {
            instance = new TimeSyncGattServer(context);
        }
        return instance;
    }

    @Override
    public List getServices() {
        ArrayList<BluetoothGattService> result = new ArrayList<BluetoothGattService>();
        BluetoothGattService service = new BluetoothGattService(GattServiceUuids.CURRENT_TIME,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mCurrentTime = new BluetoothGattCharacteristic(GattCharacteristicUuids.CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor configure = new BluetoothGattDescriptor(
                GattDescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        configure.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mCurrentTime.addDescriptor(configure);
        service.addCharacteristic(mCurrentTime);
        service.addCharacteristic(new BluetoothGattCharacteristic(GattCharacteristicUuids.LOCAL_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(GattCharacteristicUuids.REFERENCE_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        result.add(service);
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

    void updateCurrentTime(BluetoothGattCharacteristic ch) {
        ch.setValue(currentTime(System.currentTimeMillis(), 0));
    }

    /** Time zone in quarter hours from UTC, and the daylight-saving offset in quarter hours. */
    void updateLocalTimeInfo(BluetoothGattCharacteristic ch) {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        ch.setValue(new byte[] {
                (byte) (zone.getRawOffset() / QUARTER_HOUR_MS),
                (byte) ((zone.getOffset(now) - zone.getRawOffset()) / QUARTER_HOUR_MS)
        });
    }

    /**
     * Time source (1 network time when the phone sets its time automatically, 4 manual), accuracy
     * (255, unknown), and the days and hours since the time was last set.
     */
    void updateReferenceTimeInfo(BluetoothGattCharacteristic ch) {
        boolean auto = Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        long hours = (System.currentTimeMillis() - mLastUpdate) / HOUR_MS;
        int days = hours / 24 > 254 ? 255 : (int) (hours / 24);
        ch.setValue(new byte[] {
                (byte) (auto ? 1 : 4), (byte) 255, (byte) days, (byte) (days == 255 ? 255 : hours % 24)
        });
    }

    /** Notifies the connected watch of the current time, with the adjust reason. */
    void notifyTimeChanged(long time, int reason) {
        if ((reason & 1) != 0) {
            mLastUpdate = time;
        }
        if (mGattServer == null || mConnectedDevice == null || mCurrentTime == null) {
            return;
        }
        mCurrentTime.setValue(currentTime(time, reason));
        mGattServer.notifyCharacteristicChanged(mConnectedDevice, mCurrentTime, false);
    }

    /**
     * Year (little-endian), month, day, hours, minutes, seconds, day of week (1 Monday to 7 Sunday),
     * 1/256 seconds, adjust reason.
     */
    private static byte[] currentTime(long time, int reason) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return new byte[] {
                (byte) year, (byte) (year >> 8),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND),
                (byte) (dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1),
                (byte) (calendar.get(Calendar.MILLISECOND) * 256 / 1000),
                (byte) reason
        };
    }
}
