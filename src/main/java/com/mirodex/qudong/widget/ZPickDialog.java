/*
 * Lets the user set an alarm: start and end TimePickers, five interval rows, seven weekday toggle
 * buttons and a confirm button. initDialog hides the start, end, repeat and interval sections.
 * Callers reveal each one with setStartTime, setEndTime, setRepeatRow or setIntervalRow, which
 * also preload its value. All clicks go through onViewClick: weekday buttons flip their activated
 * state, interval rows call setInterval, and confirm turns the activated days into "0"/"1" flags,
 * passes times, interval and flags to OnAlarmSetListener, then dismisses. The constructor that
 * takes a layout id only inflates and binds that layout, skipping the hiding and 24-hour setup.
 */
package com.mirodex.qudong.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.qudong.R;

public class ZPickDialog extends Dialog {
    @BindView(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @BindView(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @BindView(R.id.ll_repeat_time)
    LinearLayout ll_repeat_time;
    @BindView(R.id.ll_interval_time)
    LinearLayout ll_interval_time;
    @BindView(R.id.iv_interval_30)
    ImageView iv_interval_30;
    @BindView(R.id.iv_interval_1)
    ImageView iv_interval_1;
    @BindView(R.id.iv_interval_2)
    ImageView iv_interval_2;
    @BindView(R.id.iv_interval_3)
    ImageView iv_interval_3;
    @BindView(R.id.iv_interval_4)
    ImageView iv_interval_4;
    @BindView(R.id.btn_alarm_sun)
    Button btn_alarm_sun;
    @BindView(R.id.btn_alarm_mon)
    Button btn_alarm_mon;
    @BindView(R.id.btn_alarm_tue)
    Button btn_alarm_tue;
    @BindView(R.id.btn_alarm_wed)
    Button btn_alarm_wed;
    @BindView(R.id.btn_alarm_thur)
    Button btn_alarm_thur;
    @BindView(R.id.btn_alarm_fri)
    Button btn_alarm_fri;
    @BindView(R.id.btn_alarm_sat)
    Button btn_alarm_sat;
    @BindView(R.id.tv_dialog_start_title)
    TextView tv_dialog_start_title;
    @BindView(R.id.tv_dialog_end_title)
    TextView tv_dialog_end_title;
    @BindView(R.id.tv_dialog_repeat_title)
    TextView tv_dialog_repeat_title;
    @BindView(R.id.tp_starttime)
    TimePicker tp_starttime;
    @BindView(R.id.tp_endtime)
    TimePicker tp_endtime;

    private Context context;
    /**
     * Public, and also assignable through setAlarmListener. When it is null, confirm only
     * dismisses the dialog.
     */
    public OnAlarmSetListener alarmListener;

    /**
     * Seven "0"/"1" flags, from index 0 for Sunday to 6 for Saturday. The same array is refilled
     * on each confirm and passed to the listener, so a listener that keeps it sees its contents
     * change at the next confirm.
     */
    private String[] repeatDays = new String[]{"0", "0", "0", "0", "0", "0", "0"};
    /**
     * Starts at 30 without marking any icon. Only setInterval marks the matching icon.
     */
    private int interval = 30;

    public ZPickDialog(Context context) {
        super(context);
        initDialog(context);
    }

    /**
     * res is a layout resource. The dialog still uses the default theme, because super is called
     * without it.
     */
    public ZPickDialog(Context context, int res) {
        super(context);
        initCustomDialog(context, res);
    }

    protected ZPickDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    public void setAlarmListener(OnAlarmSetListener listener) {
        this.alarmListener = listener;
    }

    private void initCustomDialog(Context context, int res) {
        View view = LayoutInflater.from(context).inflate(res, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    private void initDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.z_dialog_zalarm, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // All four sections start hidden. Each one appears only through its setter.
        ll_start_time.setVisibility(View.GONE);
        ll_end_time.setVisibility(View.GONE);
        ll_repeat_time.setVisibility(View.GONE);
        ll_interval_time.setVisibility(View.GONE);
        // Both pickers show a 24-hour clock.
        tp_starttime.setIs24HourView(true);
        tp_endtime.setIs24HourView(true);
    }

    @OnClick({R.id.btn_alarm_confirm, R.id.ll_interval_30, R.id.ll_interval_2, R.id.ll_interval_3,
            R.id.ll_interval_4, R.id.ll_interval_1, R.id.btn_alarm_sun, R.id.btn_alarm_mon,
            R.id.btn_alarm_tue, R.id.btn_alarm_wed, R.id.btn_alarm_thur, R.id.btn_alarm_fri, R.id.btn_alarm_sat})
    @SuppressLint("NewApi")
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_interval_30:
                setInterval(30);
                break;
            case R.id.ll_interval_1:
                setInterval(1);
                break;
            case R.id.ll_interval_2:
                setInterval(2);
                break;
            case R.id.ll_interval_3:
                setInterval(3);
                break;
            case R.id.ll_interval_4:
                setInterval(4);
                break;
            case R.id.btn_alarm_confirm:
                if (alarmListener != null) {
                    // Clearing all flags first stops days deactivated since the last confirm from
                    // staying at "1".
                    Arrays.fill(repeatDays, "0");
                    // Reading activated buttons in order, with Monday and Friday active, gives
                    // ["0","1","0","0","0","1","0"].
                    if (btn_alarm_sun.isActivated()) {
                        repeatDays[0] = "1";
                    }
                    if (btn_alarm_mon.isActivated()) {
                        repeatDays[1] = "1";
                    }
                    if (btn_alarm_tue.isActivated()) {
                        repeatDays[2] = "1";
                    }
                    if (btn_alarm_wed.isActivated()) {
                        repeatDays[3] = "1";
                    }
                    if (btn_alarm_thur.isActivated()) {
                        repeatDays[4] = "1";
                    }
                    if (btn_alarm_fri.isActivated()) {
                        repeatDays[5] = "1";
                    }
                    if (btn_alarm_sat.isActivated()) {
                        repeatDays[6] = "1";
                    }
                    // Exceptions thrown by the pickers or by the listener are printed, and dismiss
                    // still runs afterwards.
                    try {
                        alarmListener.onAlarmSet(tp_starttime.getHour(), tp_starttime.getMinute(),
                                tp_endtime.getHour(), tp_endtime.getMinute(), interval, repeatDays);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
                break;
            // Each weekday click flips the button's activated state, which is what confirm and the
            // button's look read.
            case R.id.btn_alarm_sun:
                if (btn_alarm_sun.isActivated()) {
                    btn_alarm_sun.setActivated(false);
                } else {
                    btn_alarm_sun.setActivated(true);
                }
                break;
            case R.id.btn_alarm_mon:
                if (btn_alarm_mon.isActivated()) {
                    btn_alarm_mon.setActivated(false);
                } else {
                    btn_alarm_mon.setActivated(true);
                }
                break;
            case R.id.btn_alarm_tue:
                if (btn_alarm_tue.isActivated()) {
                    btn_alarm_tue.setActivated(false);
                } else {
                    btn_alarm_tue.setActivated(true);
                }
                break;
            case R.id.btn_alarm_wed:
                if (btn_alarm_wed.isActivated()) {
                    btn_alarm_wed.setActivated(false);
                } else {
                    btn_alarm_wed.setActivated(true);
                }
                break;
            case R.id.btn_alarm_thur:
                if (btn_alarm_thur.isActivated()) {
                    btn_alarm_thur.setActivated(false);
                } else {
                    btn_alarm_thur.setActivated(true);
                }
                break;
            case R.id.btn_alarm_fri:
                if (btn_alarm_fri.isActivated()) {
                    btn_alarm_fri.setActivated(false);
                } else {
                    btn_alarm_fri.setActivated(true);
                }
                break;
            case R.id.btn_alarm_sat:
                if (btn_alarm_sat.isActivated()) {
                    btn_alarm_sat.setActivated(false);
                } else {
                    btn_alarm_sat.setActivated(true);
                }
                break;
        }
    }

    /**
     * Stores any value, but only 30, 1, 2, 3 and 4 change the icons, marking exactly one as
     * selected. setInterval(5) stores 5 and leaves the previous icon selected.
     */
    private void setInterval(int time) {
        interval = time;
        if (time == 30) {
            iv_interval_30.setSelected(true);
            iv_interval_1.setSelected(false);
            iv_interval_2.setSelected(false);
            iv_interval_3.setSelected(false);
            iv_interval_4.setSelected(false);
        } else if (time == 1) {
            iv_interval_30.setSelected(false);
            iv_interval_1.setSelected(true);
            iv_interval_2.setSelected(false);
            iv_interval_3.setSelected(false);
            iv_interval_4.setSelected(false);
        } else if (time == 2) {
            iv_interval_30.setSelected(false);
            iv_interval_1.setSelected(false);
            iv_interval_2.setSelected(true);
            iv_interval_3.setSelected(false);
            iv_interval_4.setSelected(false);
        } else if (time == 3) {
            iv_interval_30.setSelected(false);
            iv_interval_1.setSelected(false);
            iv_interval_2.setSelected(false);
            iv_interval_3.setSelected(true);
            iv_interval_4.setSelected(false);
        } else if (time == 4) {
            iv_interval_30.setSelected(false);
            iv_interval_1.setSelected(false);
            iv_interval_2.setSelected(false);
            iv_interval_3.setSelected(false);
            iv_interval_4.setSelected(true);
        }
    }

    @SuppressLint("NewApi")
    public void setStartTime(String title, String start) {
        tv_dialog_start_title.setVisibility(View.VISIBLE);
        tv_dialog_start_title.setText(title);
        ll_start_time.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(start)) {
            String[] ls = start.split(":");
            tp_starttime.setHour(Integer.parseInt(ls[0]));
            tp_starttime.setMinute(Integer.parseInt(ls[1]));
        }
    }

    @SuppressLint("NewApi")
    public void setEndTime(String title, String end) {
        ll_end_time.setVisibility(View.VISIBLE);
        tv_dialog_end_title.setText(title);
        tp_endtime.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(end)) {
            String[] le = end.split(":");
            tp_endtime.setHour(Integer.parseInt(le[0]));
            tp_endtime.setMinute(Integer.parseInt(le[1]));
        }
    }

    /**
     * visiable is a View visibility constant. The interval is applied even while the row is
     * hidden.
     */
    public void setIntervalRow(int visiable, int interval) {
        ll_interval_time.setVisibility(visiable);
        setInterval(interval);
    }

    public void setRepeatRow(int visiable, String repeats) {
        ll_repeat_time.setVisibility(visiable);
        setRepeatDays(repeats);
    }

    /**
     * Reads the first seven characters, where index 0 is Sunday and only '1' activates a day.
     * "0100010" activates Monday and Friday, and extra characters are ignored. null, "" or fewer
     * than seven characters leave every button as it was.
     */
    public void setRepeatDays(String repeatTime) {
        Log.d("qslalarm", "==setRepeatDay=" + repeatTime);
        if (TextUtils.isEmpty(repeatTime)) {
            return;
        }
        char[] cs = repeatTime.toCharArray();
        if (cs.length < 7) {
            return;
        }
        if (String.valueOf(cs[0]).equals("1")) {
            btn_alarm_sun.setActivated(true);
        } else {
            btn_alarm_sun.setActivated(false);
        }
        if (String.valueOf(cs[1]).equals("1")) {
            btn_alarm_mon.setActivated(true);
        } else {
            btn_alarm_mon.setActivated(false);
        }
        if (String.valueOf(cs[2]).equals("1")) {
            btn_alarm_tue.setActivated(true);
        } else {
            btn_alarm_tue.setActivated(false);
        }
        if (String.valueOf(cs[3]).equals("1")) {
            btn_alarm_wed.setActivated(true);
        } else {
            btn_alarm_wed.setActivated(false);
        }
        if (String.valueOf(cs[4]).equals("1")) {
            btn_alarm_thur.setActivated(true);
        } else {
            btn_alarm_thur.setActivated(false);
        }
        if (String.valueOf(cs[5]).equals("1")) {
            btn_alarm_fri.setActivated(true);
        } else {
            btn_alarm_fri.setActivated(false);
        }
        if (String.valueOf(cs[6]).equals("1")) {
            btn_alarm_sat.setActivated(true);
        } else {
            btn_alarm_sat.setActivated(false);
        }
    }

    /**
     * Receives the picker hours and minutes, the interval chosen in the dialog and the shared
     * repeatDays array.
     */
    public interface OnAlarmSetListener {
        void onAlarmSet(int startHour, int startMinute, int endHour, int endMinute, int interval, String[] repeatDays);
    }
}
