package com.mirodex.qudong.utils.bt;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.kct.bluetooth.d_2;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Reads the service UUIDs out of a watch's advertisement, and binds, unbinds and connects the
 * watch: the bound watch is the one stored under "USER" (MAC, MACNAME, UUID).
 */
public class BleUuidParser {

    private static final List<UUID> SUPPORTED = Arrays.asList(BleUuids.UUID_A, BleUuids.UUID_B,
            BleUuids.UUID_C, BleUuids.UUID_D, BleUuids.UUID_E, BleUuids.UUID_F);

    private static BleUuidParser instance;

    public static synchronized BleUuidParser getInstance() {
        if (instance == null) {
            instance = new BleUuidParser();
        }
        return instance;
    }

    /**
     * The service UUIDs of an advertisement: its AD structures ([length][type][data]) of types
     * 0x02-0x07 hold 16-, 32- or 128-bit UUIDs, little-endian.
     */
    public static List<UUID> parseUuids(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<UUID>();
        int offset = 0;
        while (scanRecord != null && offset + 1 < scanRecord.length) {
            int length = scanRecord[offset] & 0xff;
            if (length == 0 || offset + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[offset + 1] & 0xff;
            int size = type == 0x02 || type == 0x03 ? 2 : type == 0x04 || type == 0x05 ? 4 : type == 0x06 || type == 0x07 ? 16 : 0;
            for (int i = offset + 2; size > 0 && i + size <= offset + 1 + length; i += size) {
                if (size == 16) {
                    uuids.add(new UUID(littleEndian(scanRecord, i + 8, 8), littleEndian(scanRecord, i, 8)));
                } else {
                    uuids.add(BleUuids.uuid16(littleEndian(scanRecord, i, size)));
                }
            }
            offset += length + 1;
        }
        return uuids;
    }

    private static long littleEndian(byte[] data, int start, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (data[start + i] & 0xff);
        }
        return value;
    }

    /** Whether a watch is bound. */
    public static boolean isBound() {
        return !TextUtils.isEmpty(PreferenceUtil.getString(BTNotificationApplication.getInstance(), "USER", "MAC"));
    }

    /** Whether the watch is connected (the service's state 3). */
    public static boolean isConnected() {
        return BTNotificationApplication.getInstance().getConnectionState() == 3;
    }

    /** Whether the connected watch was bound under one of the UUIDs that speak the app's protocol. */
    public static boolean isSupportedDevice() {
        return isConnected() && SUPPORTED.contains(storedUuid(BTNotificationApplication.getInstance()));
    }

    private static UUID storedUuid(Context context) {
        try {
            return UUID.fromString(PreferenceUtil.getString(context, "USER", "UUID"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The link's state as BluetoothProfile's STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED. */
    public static int getConnectionState(Context context) {
        int state = BTNotificationApplication.getInstance().getConnectionState();
        return state == 3 ? BluetoothProfile.STATE_CONNECTED
                : state == 2 ? BluetoothProfile.STATE_CONNECTING : BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Connects the bound watch again (the service reconnects it on a dropped link, 11003), or
     * drops the link and keeps the service from reconnecting.
     */
    public static void setConnectionState(Context context, boolean connect) {
        PreferenceUtil.setBleClickStop(context, !connect);
        if (connect) {
            EventBus.getDefault().post(new ZMessageEvent(11003));
        } else {
            WearableManager.getInstance().disconnect();
            d_2.a().b();
        }
    }

    /** No watch is bound: says so and opens the scan. */
    public void promptBind(Activity activity) {
        Toast.makeText(activity, R.string.device_not_yet_bound, Toast.LENGTH_SHORT).show();
        openScan(activity);
    }

    /** Unbinds the bound watch, or opens the scan to bind one. */
    public void toggleBind(Activity activity) {
        if (!isBound()) {
            openScan(activity);
            return;
        }
        PreferenceUtil.setBleClickStop(activity, true);
        PreferenceUtil.put(activity, "USER", "UNBOND", true);
        PreferenceUtil.put(activity, "USER", "MAC", "");
        PreferenceUtil.put(activity, "USER", "MACNAME", "");
        PreferenceUtil.put(activity, "USER", "UUID", "");
        WearableManager.getInstance().disconnect();
        MainService service = MainService.getInstance();
        if (service != null) {
            service.disconnect();
        }
        BTNotificationApplication.getInstance().setConnectState(0);
    }

    /** Opens the scan when no watch is bound, else connects the bound one unless it is (being) connected. */
    public void connect(Activity activity) {
        if (!isBound()) {
            openScan(activity);
        } else if (getConnectionState(activity) == BluetoothProfile.STATE_DISCONNECTED) {
            setConnectionState(activity, true);
        }
    }

    private void openScan(Activity activity) {
        activity.startActivity(new Intent(activity, BleScanActivity.class));
    }
}
