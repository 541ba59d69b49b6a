/*
 * Lets the user edit the sedentary (long-sit) reminder settings kept in SharedPrefs, and sends
 * them to the device over Bluetooth when the screen is destroyed. initView reads every stored
 * value into the item rows. It runs again after an interval pick and when event 11043 arrives, so
 * the rows are rebuilt from SharedPrefs rather than from dialog state. Taps on the rows reach
 * onShow, which opens a number picker for the interval or a ZPickDialog for start time, end time
 * and repeat days. Each pick is written to SharedPrefs at once, and saveSettings later joins the
 * stored values into one command string.
 */
package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.widget.NumPickerDialog;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZPickDialog;
import com.mirodex.qudong.widget.ZTitleBarView;

public class LongSitSettingsActivity  extends BaseSimpleActivity {


    @BindView(R.id.ztitlebar_device_longsit)
    ZTitleBarView mZTitleBarView;

    @BindView(R.id.ztiem_device_longsit_switch)
    ZItemView ztiem_device_longsit_switch; // 打开开关
    @BindView(R.id.ztiem_device_longsit_interval)
    ZItemView ztiem_device_longsit_interval; // 间隔时间
    @BindView(R.id.ztiem_device_longsit_starttime)
    ZItemView ztiem_device_longsit_starttime; // 开始时间
    @BindView(R.id.ztiem_device_longsit_endtime)
    ZItemView ztiem_device_longsit_endtime; // 结束时间
    @BindView(R.id.ztiem_device_longsit_repeattime)
    ZItemView ztiem_device_longsit_repeattime; // 重复时间


    /**
     * Shared between showPicker and the dialog listener: showPicker stores its argument here
     * before opening the dialog. onAlarmSet reads it to decide which single value to save, because
     * that listener receives every field at once.
     */
    private int pickerType = 1; // 1 2 3 4 ,开始时间，结束时间，重复时间日期，间隔时间


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_longsit_reminder;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enabled so that onMessageEvent below can receive the 11043 refresh event.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Every exit from the screen, including the title bar back button, sends the stored
        // settings here once, rather than after each separate pick.
        saveSettings();
        super.onDestroy();
    }

    /**
     * Can be called repeatedly: each call re-reads every stored value, reapplies the zero-interval
     * rule and registers the switch and title bar listeners again.
     */
    private void initView() {



        // An interval of 0 stores the reminder off; any other interval keeps the stored switch.
        if (SharedPrefs.getLongSitInterval(context) == 0) { // 不设置过，默认为不开启
            SharedPrefs.setLongSitOpen(context, false);
        }
        ztiem_device_longsit_starttime.setRightTitle(SharedPrefs.getLongSitStartTime(context));
        ztiem_device_longsit_endtime.setRightTitle(SharedPrefs.getLongSitEndTime(context));
        ztiem_device_longsit_repeattime.setRightTitle(NumberUtils.formatRepeatDays(context, SharedPrefs.getLongSitRepeat(context)));
        ztiem_device_longsit_interval.setRightTitle(SharedPrefs.getLongSitInterval(context) + context.getString(R.string.sport_details_unit_minute));
        ztiem_device_longsit_switch.setRightSwitchChecked(SharedPrefs.isLongSitOpen(context));
        ztiem_device_longsit_switch.setOnCheckedChangeListener(new ZItemView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ZItemView zItemView, boolean isChecked) {

                // Only the stored flag changes here; nothing goes to the device until saveSettings
                // runs in onDestroy.
                SharedPrefs.setLongSitOpen(context, isChecked);
            }
        });

        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSwitchChanged(boolean isOpen) {

            }

            @Override
            public void onRightClick() {

            }
        });
    }


    @OnClick({R.id.ztiem_device_longsit_interval, R.id.ztiem_device_longsit_starttime, R.id.ztiem_device_longsit_endtime, R.id.ztiem_device_longsit_repeattime})
    void onShow(View view) {

        // The interval row uses its own number picker; the other three rows share showPicker,
        // where 1, 2 and 3 select start time, end time and repeat days.
        switch (view.getId()) {

            case R.id.ztiem_device_longsit_interval:

                showIntervalPicker();

                break;
            case R.id.ztiem_device_longsit_starttime:

                showPicker(1);
                break;
            case R.id.ztiem_device_longsit_endtime:
                showPicker(2);
                break;
            case R.id.ztiem_device_longsit_repeattime:
                showPicker(3);
                break;
            default:
                break;
        }
    }



    private void showIntervalPicker(){
        final NumPickerDialog dialog = new NumPickerDialog(context);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        // Integer math multiplies before dividing, so a 1080 by 1920 display gives a dialog of 864
        // by 960 pixels.
        params.width = d.getWidth() * 8/10;
        params.height = d.getHeight() * 5/10;
        dialog.getWindow().setAttributes(params);
        dialog.showPicker(context.getString(R.string.device_longsit_detect_interval), SharedPrefs.getLongSitInterval(context) + "", context.getString(R.string.sport_details_sleep_unit_minute), 0, 300, 30);
        dialog.show();
        // The listener is attached after show(). A selection stores the number and reruns
        // initView, so the interval row refreshes, and choosing 0 also turns the switch off
        // through the rule at the top of initView.
        dialog.setOnNumberSelectListener(new NumPickerDialog.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int number) {
                SharedPrefs.setLongSitInterval(context, number);
                initView();
            }
        });

    }


    void showPicker(int t) {
        // Must be stored before the dialog can fire its listener, because onAlarmSet has no other
        // way to know which row opened it.
        this.pickerType = t;
        ZPickDialog dialog = new ZPickDialog(context);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        params.width = d.getWidth() * 8 / 10;
        // Same width as the interval picker but 60% tall; for example a height of 1920 gives 11520
        // / 10 = 1152 pixels.
        params.height = d.getHeight() * 6 / 10;
        dialog.getWindow().setAttributes(params);
        if (t == 1) {// start
            dialog.setStartTime(getString(R.string.device_nodisturb_starttime), SharedPrefs.getLongSitStartTime(context));
        } else if (t == 2) { // end
            dialog.setEndTime(getString(R.string.device_nodisturb_endtime), SharedPrefs.getLongSitEndTime(context));
        } else if (t == 3) {// repeat
            dialog.setRepeatRow(0, SharedPrefs.getLongSitRepeat(context));
        } else if (t == 4) {// interval
            dialog.setIntervalRow(0, SharedPrefs.getLongSitInterval(context));
        }
        dialog.setAlarmListener(new ZPickDialog.OnAlarmSetListener() {
            @Override
            public void onAlarmSet(int startHour, int startMinute, int endHour, int endMinute, int interval, String[] repeat) {
                Log.d("qsltest", "====" + startHour + "===" + startMinute + "===" + endHour + "===" + endMinute);
                if (pickerType == 1) {
                    ztiem_device_longsit_starttime.setRightTitle(NumberUtils.formatHourMinute(startHour, startMinute));
                    SharedPrefs.setLongSitStartTime(context, NumberUtils.formatHourMinute(startHour, startMinute));
                } else if (pickerType == 2) {
                    ztiem_device_longsit_endtime.setRightTitle(NumberUtils.formatHourMinute(endHour, endMinute));
                    SharedPrefs.setLongSitEndTime(context, NumberUtils.formatHourMinute(endHour, endMinute));
                } else if (pickerType == 3) {
                    // The repeat entries are joined with no separator, so entries 1, 0 and 1
                    // become 101; that string is both stored and formatted for the row label.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String aRepeat : repeat) {
                        stringBuffer.append(aRepeat);
                    }
                    SharedPrefs.setLongSitRepeat(context, stringBuffer.toString());
                    String lable = NumberUtils.formatRepeatDays(context, stringBuffer.toString());
                    ztiem_device_longsit_repeattime.setRightTitle(lable);

                    Log.d("qslll", "=stringBuffer==" + stringBuffer.toString() + "==lable==" + lable);
                } else if (pickerType == 4) {
                    // Only an interval of exactly 30 gets the minute unit, and any other value is
                    // labelled with the hour unit, while the raw number is stored unchanged.
                    ztiem_device_longsit_interval.setRightTitle(interval + (interval == 30 ? context.getString(R.string.sport_details_unit_minute) : context.getString(R.string.sport_details_unit_hour)));
                    SharedPrefs.setLongSitInterval(context, interval);
                }
            }
        });
        dialog.show();
    }

    private void saveSettings() {
        // Builds open|interval|start|end|repeat, with open as 1 or 0. The repeat string is
        // reversed before binaryToDecimal, so its first character ends up last; for example
        // 1100000 is passed as 0000011.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(SharedPrefs.getLongSitRepeat(context));
        String settingsOld = (SharedPrefs.isLongSitOpen(context) ? "1" : "0") + "|" + SharedPrefs.getLongSitInterval(context) +
                "|" + SharedPrefs.getLongSitStartTime(context) + "|" + SharedPrefs.getLongSitEndTime(context) + "|" + NumberUtils.binaryToDecimal(stringBuffer.reverse().toString());
        // The joined string is sent with the prefix 07,2, and this happens once per onDestroy.
        BleCommandSender.getInstance().sendCommand("07,2,",settingsOld);
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        // Code 11043 reloads all rows from SharedPrefs through initView. A null event skips the
        // switch, but super.onMessageEvent still receives every event, null included.
        if (event != null) {
            switch (event.getCode()) {
                case 11043:// 久坐提醒
                    initView();
                    break;
                default:
                    break;
            }
        }
        super.onMessageEvent(event);
    }

    private int indexToMinutes(int index) {

        if (index == 30) {
            return 30;
        } else if (index == 1) {
            return 60;
        } else if (index == 2) {
            return 120;
        } else if (index == 3) {
            return 180;
        } else {
            return 240;
        }
    }
}
