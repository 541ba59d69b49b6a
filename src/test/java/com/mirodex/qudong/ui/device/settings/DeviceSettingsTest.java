/*
 * Tests drive the watch settings screens under Robolectric through the shared WearableManager
 * singleton. That link both injects commands as if the watch sent them and records every frame the
 * app sends. Each test feeds a watch command through watchSends, opens a screen and checks what it
 * shows. It then clicks through dialogs and switches and compares the commands read back by sent
 * or lastSent. setUp connects the link and clears its sent frames before any screen opens, so only
 * frames caused by the test are compared. tearDown disconnects and clears again because the
 * singleton outlives each test.
 */
package com.mirodex.qudong.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalrarel.app.notification.NotificationAppListActivity;
import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.widget.ZItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The settings screens sent to the watch: each shows what the watch sent before, and a change made
 * in it goes out on the watch link (the EXCD channel of the MediaTek link) in the command it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One instance is shared by every test and both test classes, so its sent frames are cleared
     * in setUp and again in tearDown.
     */
    private final WearableManager link = WearableManager.getInstance();
    /**
     * Created in setUp and destroyed in tearDown, so each test gets its own service instance.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() {
        // Alarm and water-clock entries stored by an earlier test would otherwise show up in the
        // lists this test reads.
        BeanDaoRegistry.getInstance().getAlarmCache().deleteAll();
        BeanDaoRegistry.getInstance().getWaterClockCache().deleteAll();
        service = Robolectric.buildService(MainService.class).create();
        // Sets the device the link connects to in the next step; the address is a fixed test
        // value.
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        // Running the looper lets work triggered by the connection finish, and clearing right
        // after drops the frames it sent, so sent() starts empty.
        idle();
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        link.disconnect();
        service.destroy();
        link.getSentData().clear();
    }

    /**
     * Runs every task queued on the main looper, including work posted in reaction to a frame;
     * tests call it after each action so assertions see its effects.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the command in an incoming EXCD frame with its length before the text, e.g. "05,2,30"
     * becomes "excd mtk_excd 0 7 05,2,30", then runs the looper so the app has handled it before
     * the caller continues.
     */
    private void watchSends(String command) {
        link.receive(("excd mtk_excd 0 " + command.length() + " " + command).getBytes(StandardCharsets.UTF_8));
        idle();
    }

    /**
     * Keeps only EXCD frames, in the order they were sent; any other frame on the link is ignored.
     */
    private List<String> sent() {
        List<String> commands = new ArrayList<>();
        for (byte[] frame : link.getSentData()) {
            String text = new String(frame, StandardCharsets.UTF_8);
            if (text.startsWith("excd mtk_excd ")) {
                // The command is everything after the fifth space: with a limit of 6 the split
                // leaves the rest of the frame, spaces included, in element 5.
                commands.add(text.split(" ", 6)[5]);
            }
        }
        return commands;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing was sent, which fails the calling test.
     */
    private String lastSent() {
        List<String> commands = sent();
        return commands.get(commands.size() - 1);
    }

    /** A click on a butterknife-bound view, then the main looper runs (which also re-enables such clicks). */
    public static void click(View view) {
        // performClick returns false when the view has no click listener, so this also checks that
        // the view is wired.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Depth-first search that tests the root itself first, then each child in index order, and
     * returns the first view of the type or null when none matches.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // A view that is not a ViewGroup skips the loop, so a leaf of another type yields null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The id is looked up inside the dialog, so it must belong to that dialog's layout or
     * findViewById returns null and the next line throws.
     */
    private static void pickTime(Dialog dialog, int pickerId, int hour, int minute) {
        TimePicker picker = dialog.findViewById(pickerId);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    /**
     * Clicks the switch inside a ZItemView row rather than the row itself, then runs the looper so
     * the resulting command goes out.
     */
    private static void toggle(View item) {
        item.findViewById(R.id.sw_item_right_switch).performClick();
        idle();
    }

    @Test
    public void alarmsShowTheWatchsAndAddingTogglingAndDeletingReachIt() {
        // The watch reports one alarm at 07:30, which the screen must show before the user adds
        // anything.
        watchSends("06,6,1,07:30|0111110|2|1|1");
        ActivityController<AlarmSettingsActivity> screen = Robolectric.buildActivity(AlarmSettingsActivity.class).setup();
        LinearLayout list = screen.get().findViewById(R.id.ll_device_alarm);
        assertEquals("07:30", ((ZItemView) list.getChildAt(0)).getLeftTitle());
        assertTrue(((ZItemView) list.getChildAt(0)).getSwitchChecked());

        click(screen.get().findViewById(R.id.floatbutton));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickTime(dialog, R.id.tp_starttime, 8, 15);
        // Choosing Monday makes the new entry's day field 0100000 in the command below.
        click(dialog.findViewById(R.id.btn_alarm_mon));
        // Under a locale with other digits the watch still gets the time in ASCII digits.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"));
        try {
            click(dialog.findViewById(R.id.btn_alarm_confirm));
        } finally {
            Locale.setDefault(before);
        }
        // The reply lists both alarms with count 2, the watch's alarm unchanged first and the new
        // 08:15 after it.
        assertEquals("06,2,2,07:30|0111110|2|1|1,08:15|0100000|0|0|1", lastSent());

        // Switching the watch's alarm off keeps it once, with its ring and bell.
        toggle(list.getChildAt(0));
        // Only the last field of the first entry changes from 1 to 0; the second entry is sent
        // again as it was.
        assertEquals("06,2,2,07:30|0111110|2|1|0,08:15|0100000|0|0|1", lastSent());

        // Deleting both: the last delete tells the watch that no alarm is left.
        for (int i = 0; i < 2; i++) {
            // A long click opens a popup whose delete item removes the row; row 0 is used both
            // times because the list shifts up after each delete.
            list.getChildAt(0).performLongClick();
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popw_delete));
        }
        // After the first delete the command lists the remaining 08:15 alarm with count 1; after
        // the second it carries count 0 and no entries.
        assertEquals(Arrays.asList("06,2,1,08:15|0100000|0|0|1", "06,2,0"), sent().subList(sent().size() - 2, sent().size()));
        // Runs the activity to the end of its lifecycle so it does not outlive this test.
        screen.pause().stop().destroy();
    }

    @Test
    public void drinkingRemindersShowTheWatchsPaddedToEightAndAnEditReachesIt() {
        // The watch sends only two reminders, yet the screen must still build eight rows.
        watchSends("08,6,7:0|7F|1,12:30|3|0");
        ActivityController<DrinkingSettingsActivity> screen = Robolectric.buildActivity(DrinkingSettingsActivity.class).setup();
        LinearLayout list = screen.get().findViewById(R.id.ll_device_dringking);
        assertEquals("07:00", ((ZItemView) list.getChildAt(0)).getLeftTitle());
        assertEquals("12:30", ((ZItemView) list.getChildAt(1)).getLeftTitle());
        // Row 7, the last of the eight, is an empty slot shown as 00:00.
        assertEquals("00:00", ((ZItemView) list.getChildAt(7)).getLeftTitle());
        String padding = ",0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0,0:0|0|0";
        // Opening the screen already sends the list back, padded to eight entries with 0:0|0|0;
        // times go out unpadded (7:0) while rows show 07:00.
        assertEquals("08,2,7:0|7F|1,12:30|3|0,0:0|0|0" + padding, lastSent());

        // Row 2 is the first empty slot, so the edit fills the third entry.
        click(list.getChildAt(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickTime(dialog, R.id.tp_starttime, 9, 5);
        click(dialog.findViewById(R.id.btn_alarm_sat));
        click(dialog.findViewById(R.id.btn_alarm_confirm));
        // 09:05 with Saturday goes out as 9:5|40|0, and the entry stays off until its switch is
        // toggled.
        assertEquals("08,2,7:0|7F|1,12:30|3|0,9:5|40|0" + padding, lastSent());
        toggle(list.getChildAt(2));
        assertEquals("08,2,7:0|7F|1,12:30|3|0,9:5|40|1" + padding, lastSent());
        screen.pause().stop().destroy();
    }

    @Test
    public void longSitShowsTheWatchsAndSendsTheChangesOnLeaving() {
        // The watch sends the reminder switched on with a 60-minute interval from 9:0 to 18:30.
        watchSends("07,6,1|60|9:0|18:30|3");
        ActivityController<LongSitSettingsActivity> screen = Robolectric.buildActivity(LongSitSettingsActivity.class).setup();
        LongSitSettingsActivity activity = screen.get();
        ZItemView onOff = activity.findViewById(R.id.ztiem_device_longsit_switch);
        assertTrue(onOff.getSwitchChecked());
        // The interval row shows the number followed by the localized minute unit.
        assertEquals("60" + app.getString(R.string.sport_details_unit_minute), rightTitle(activity, R.id.ztiem_device_longsit_interval));
        assertEquals("09:00", rightTitle(activity, R.id.ztiem_device_longsit_starttime));
        assertEquals("18:30", rightTitle(activity, R.id.ztiem_device_longsit_endtime));

        // Off, then another interval: the reminder stays off.
        toggle(onOff);
        click(activity.findViewById(R.id.ztiem_device_longsit_interval));
        Dialog numbers = ShadowDialog.getLatestDialog();
        // Picker value 3 is the choice that later goes out as 90 minutes.
        find(numbers.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        clickButton(numbers, app.getString(R.string.ok));
        // Choosing an interval does not switch the reminder back on.
        assertFalse(onOff.getSwitchChecked());
        click(activity.findViewById(R.id.ztiem_device_longsit_endtime));
        Dialog time = ShadowDialog.getLatestDialog();
        pickTime(time, R.id.tp_endtime, 20, 0);
        click(time.findViewById(R.id.btn_alarm_confirm));
        assertEquals("20:00", rightTitle(activity, R.id.ztiem_device_longsit_endtime));
        // Nothing is sent while the screen is open; every change waits until it is left.
        assertTrue(sent().isEmpty());

        screen.pause().stop().destroy();
        // One command carries all changes: switch 0, interval 90, times zero-padded as 09:00 and
        // 20:00, and the last field 3 kept from the watch.
        assertEquals(Arrays.asList("07,2,0|90|09:00|20:00|3"), sent());
    }

    /**
     * Reads the right-hand title of a ZItemView row found by id in the activity.
     */
    private static String rightTitle(Activity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.tv_item_right_title)).getText().toString();
    }

    /**
     * Searches the dialog's whole view tree for views showing the text and clicks the first Button
     * among them, so a label with the same text is passed over; fails with an AssertionError when
     * no button matches.
     */
    private static void clickButton(Dialog dialog, String text) {
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        for (View button : buttons) {
            if (button instanceof Button) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void heartRateIntervalIsSentAsChosenAndTheSwitchTurnsItOnAgainAfterClose() {
        // The stored interval of 30 is what the screen starts from.
        SharedPrefs.setHeartRateInterval(app, 30);
        ActivityController<HeartRateSettingsActivity> screen = Robolectric.buildActivity(HeartRateSettingsActivity.class).setup();
        HeartRateSettingsActivity activity = screen.get();
        ZItemView onOff = activity.findViewById(R.id.ztiem_device_heart_rate);
        assertTrue(activity.findViewById(R.id.iv_heart_rate_30).isSelected());
        assertTrue(onOff.getSwitchChecked());
        // Opening the screen sends the stored interval at once.
        assertEquals("05,2,30", lastSent());

        click(activity.findViewById(R.id.ll_heart_rate_60));
        assertEquals("05,2,60", lastSent());
        // The close option both turns the switch off and sends 0.
        click(activity.findViewById(R.id.ll_heart_rate_close));
        assertFalse(onOff.getSwitchChecked());
        assertEquals("05,2,0", lastSent());
        toggle(onOff);
        // Switching on again sends 15 and selects the 15 option, not the 60 chosen before close.
        assertEquals("05,2,15", lastSent());
        assertTrue(activity.findViewById(R.id.iv_heart_rate_15).isSelected());

        // Off by the switch stays off: reopening sends 0 again and shows the switch off.
        toggle(onOff);
        assertEquals("05,2,0", lastSent());
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(HeartRateSettingsActivity.class).setup();
        // Reopening sends 0 rather than any other interval, so the off state carried over to the
        // new screen.
        assertEquals("05,2,0", lastSent());
        assertFalse(((ZItemView) screen.get().findViewById(R.id.ztiem_device_heart_rate)).getSwitchChecked());
        screen.pause().stop().destroy();
    }

    @Test
    public void otherSettingsAndDoNotDisturbRowsLeadWhereTheyShould() {
        ActivityController<OtherSettingsActivity> screen = Robolectric.buildActivity(OtherSettingsActivity.class).setup();
        int[] rows = {R.id.zitem_other_message_push, R.id.zitem_other_drinking_reminder,
                R.id.zitem_other_sedentary_reminder, R.id.zitem_other_heart_rate_detection};
        Class<?>[] screens = {NotificationAppListActivity.class, DrinkingSettingsActivity.class,
                LongSitSettingsActivity.class, HeartRateSettingsActivity.class};
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // activity started by that row's click.
        for (int i = 0; i < rows.length; i++) {
            click(screen.get().findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        }
        screen.pause().stop().destroy();

        ActivityController<NoDisturbSettingsActivity> noDisturb = Robolectric.buildActivity(NoDisturbSettingsActivity.class).setup();
        // Drains every intent started while the screen was set up, so the assertNull after the
        // click checks only what the click started.
        while (shadowOf(noDisturb.get()).getNextStartedActivity() != null) {
        }
        click(noDisturb.get().findViewById(R.id.ztiem_device_no_disturb_starttime));
        // Tapping the start time must open no new activity.
        assertNull(shadowOf(noDisturb.get()).getNextStartedActivity());
        noDisturb.pause().stop().destroy();
    }
}
