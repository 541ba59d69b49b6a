package com.mirodex.qudong.widget;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.adapter.BleScanAdapter;
import com.mirodex.qudong.bean.LinkBleData;
import com.mirodex.qudong.utils.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The rules the settings and scan screens rest on in their widgets. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pickDialogReportsTheTimesIntervalAndSevenDayMask() {
        ZPickDialog dialog = new ZPickDialog(activity);
        dialog.setStartTime("Start", "7:05");
        dialog.setEndTime("End", "22:30");
        dialog.setRepeatRow(View.VISIBLE, "0100010");
        dialog.setIntervalRow(View.VISIBLE, 30);
        final String[] result = new String[1];
        dialog.setAlarmListener((startHour, startMinute, endHour, endMinute, interval, repeat) ->
                result[0] = startHour + ":" + startMinute + "-" + endHour + ":" + endMinute + " " + interval + " "
                        + String.join("", repeat));
        dialog.show();
        // Saturday on, Monday off, two hours (the buttons ignore a second tap until the looper runs).
        for (int id : new int[]{R.id.btn_alarm_sat, R.id.btn_alarm_mon, R.id.ll_interval_2, R.id.btn_alarm_confirm}) {
            dialog.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("7:5-22:30 2 0000011", result[0]);
        assertEquals("Fr,Sa", NumberUtils.formatRepeatDays(activity, "0000011"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scanListShowsOneRowPerDeviceWithItsNameOrUnknown() {
        BluetoothAdapter bluetooth = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        List<LinkBleData> devices = new ArrayList<>();
        devices.add(new LinkBleData(bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:01"), null, "Watch"));
        devices.add(new LinkBleData(bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:02"), null, null));
        BleScanAdapter adapter = new BleScanAdapter(activity, devices);
        final LinkBleData[] clicked = new LinkBleData[1];
        adapter.setOnItemClickListener((view, data) -> clicked[0] = data);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);
        assertRow(list, 0, "Watch", "AA:BB:CC:DD:EE:01");
        assertRow(list, 1, "Unknown device", "AA:BB:CC:DD:EE:02");

        // The adapter shows the caller's list: a device found later appears once it is told.
        devices.add(0, new LinkBleData(bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:03"), null, "Band"));
        adapter.notifyDataSetChanged();
        layout(list);
        assertEquals(3, list.getChildCount());
        assertRow(list, 0, "Band", "AA:BB:CC:DD:EE:03");
        list.getChildAt(2).performClick();
        assertSame(devices.get(2), clicked[0]);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static void assertRow(RecyclerView list, int row, String name, String mac) {
        View item = list.getChildAt(row);
        assertEquals(name, ((TextView) item.findViewById(R.id.tv_item_scan_name)).getText().toString());
        assertEquals(mac, ((TextView) item.findViewById(R.id.tv_item_scan_mac)).getText().toString());
    }
}
