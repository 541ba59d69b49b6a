/*
 * Shows the stored alarms as rows, lets the user add, edit, toggle and delete them, and after each
 * change sends the whole alarm list to the device. Records live in a DaoQuery cache taken from
 * BeanDaoRegistry and are found by their title, which the dialog callback writes as a zero-padded
 * "HH:MM" time. refreshAlarmList rebuilds the rows from the cache, ordered by title, and sends a
 * command holding a count and one field group per alarm. Dialog saves, switch toggles, the delete
 * popup and an event bus message with code 11041 all end in that call. selectedTitle and editMode
 * carry which alarm is being edited or deleted from the click handler to the later callback.
 */
package com.mirodex.qudong.ui.device.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.AlarmBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.bean.greendao.AlarmBeanDao;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZPickDialog;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.util.List;

public class AlarmSettingsActivity extends BaseSimpleActivity {

    @BindView(R.id.ll_device_alarm)
    LinearLayout fl_device_alarm;
    @BindView(R.id.ztitlebar_device_alarm)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.tv_alarm_no_alarm_tip)
    TextView tv_alarm_no_alarm_tip;
    /**
     * Shared alarm cache; every read, insert, update and delete in this activity goes through it,
     * and it must be set in onCreate before initView triggers the first refresh.
     */
    DaoQuery<AlarmBean> alarmRecordManager;

    private PopupWindow popupWindow;

    /**
     * Title of the alarm picked by the last row click or long-press; the dialog callback and the
     * delete handler read it later, so it must be set before either runs.
     */
    private String selectedTitle = "";
    /**
     * True when the open dialog edits an existing alarm rather than adding one; showAlarmDialog
     * sets it on every call.
     */
    private boolean editMode = false;
    /**
     * Time of the last accepted or rejected add-button click, used by isFastClick.
     */
    private long lastClickTime = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmRecordManager = BeanDaoRegistry.getInstance().getAlarmCache();
        initView();
    }


    private void initView() {
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSwitchChanged(boolean isChecked) {

            }

            @Override
            public void onRightClick() {

            }
        });
        refreshAlarmList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_alarm;
    }


    @OnClick({R.id.floatbutton})
    void onViewClick(View view) {
        if (view.getId() == R.id.floatbutton) {
            // Ignores a second tap within 300 ms so one gesture cannot open two dialogs.
            if (isFastClick()) {
                return;
            }
            // Counts all stored alarms; the ordering has no effect on the size.
            int alarmNum = alarmRecordManager.getDao().queryBuilder()
                    .orderAsc(AlarmBeanDao.Properties.Title)
                    .list()
                    .size();
            // At most five alarms are allowed, so a sixth add is refused with a toast.
            if (alarmNum >= 5) {
                Toast.makeText(context, context.getString(R.string.device_alarm_number_most_tip), Toast.LENGTH_SHORT).show();
                return;
            } else {
                showAlarmDialog("");
            }
        }
    }

    /**
     * Returns true when this click comes less than 300 ms after the previous one; e.g. clicks at
     * 1000 and 1200 ms differ by 200 and the second is rejected. The stored time is updated even
     * for rejected clicks, so a steady stream of quick taps stays blocked. A difference of zero is
     * not counted as fast.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (0 < timeD && timeD < 300) {
            return true;
        }
        return false;
    }

    void showAlarmDialog(String title) {
        ZPickDialog dialog = new ZPickDialog(context);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        // The dialog takes 9/10 of the display width and 5/7 of its height; a 1080 by 1920 display
        // gives 972 by 1371 pixels after integer division.
        lp.width = d.getWidth() * 9 / 10;
        lp.height = d.getHeight() * 5 / 7;
        dialog.getWindow().setAttributes(lp);
        // Clears the repeat row first, so an add dialog starts empty and an edit dialog only shows
        // days if a record supplies them.
        dialog.setRepeatRow(0, "");
        dialog.setStartTime(getString(R.string.device_alarm_add), title);
        if (!TextUtils.isEmpty(title)) {
            selectedTitle = title;
            editMode = true;
            // Falls back to this string when no record matches; with several matches the last one
            // wins, and a null repeat value leaves the row empty.
            String repeat = "1111111";
            List<AlarmBean> alarms = alarmRecordManager.queryWhere(AlarmBeanDao.Properties.Title.eq(title));
            for (AlarmBean alarmBean : alarms) {
                repeat = alarmBean.getRepeatDays();
            }
            if (repeat != null) {
                dialog.setRepeatRow(0, repeat);
            }
        } else {
            editMode = false;
        }
        // Joins the picked day strings in order and derives a display label from them. In edit
        // mode every record titled selectedTitle is rewritten; otherwise a new record is inserted.
        // Either way the list and the device are refreshed.
        dialog.setAlarmListener((hour, minute, month, date, year, repeatDays) -> {
            StringBuffer sb = new StringBuffer();
            for (String s : repeatDays) {
                sb.append(s);
            }
            String repeatDay = NumberUtils.formatRepeatDays(context, sb.toString());
            if (editMode) {
                List<AlarmBean> alarms = alarmRecordManager.queryWhere(AlarmBeanDao.Properties.Title.eq(selectedTitle));
                for (AlarmBean alarmBean : alarms) {
                    // The title is replaced by the new time, so later lookups must use the new
                    // "HH:MM" value.
                    alarmBean.setTitle(NumberUtils.padTwoDigits(hour) + ":" + NumberUtils.padTwoDigits(minute));
                    alarmBean.setLable(repeatDay);
                    alarmBean.setRepeatDays(sb.toString());
                    alarmRecordManager.update(alarmBean);
                }
            } else {
                AlarmBean alarmBean = new AlarmBean();
                // New alarms start switched on.
                alarmBean.setIsChecked(true);
                alarmBean.setLable(repeatDay);
                alarmBean.setRepeatDays(sb.toString());
                alarmBean.setTitle(NumberUtils.padTwoDigits(hour) + ":" + NumberUtils.padTwoDigits(minute));
                alarmRecordManager.insertOrReplace(alarmBean);
            }
            refreshAlarmList();
        });
        dialog.show();
    }

    /**
     * Builds one fixed-size white row per alarm. A long-press opens the delete popup, a click
     * opens the edit dialog, and the switch saves the on/off state; each handler reads the row's
     * title to find its record.
     */
    private void addAlarmItem(String title, String lable, boolean isChecked) {
        ZItemView itemView = new ZItemView(context);
        itemView.setLeftTitle(title);
        itemView.setLeftLable(lable);
        itemView.setRightSwitch(0);
        itemView.setRightSwitchChecked(isChecked);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margin and height are raw pixel values, not density-scaled.
        params.topMargin = 35;
        params.height = 150;
        itemView.setBackgroundColor(Color.WHITE);
        itemView.setLayoutParams(params);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String title = ((ZItemView) v).getLeftTitle();
                // Stored before the popup opens because the delete button handler reads it.
                selectedTitle = title;
                showPopupMenu(v);
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = ((ZItemView) v).getLeftTitle();
                showAlarmDialog(title);
            }
        });
        itemView.setOnCheckedChangeListener(new ZItemView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ZItemView itemView, boolean isChecked) {
                // Keeps the repeat days of the last record with this title, or the default string
                // if none exists, so toggling never loses the schedule.
                String repeat = "1111111";
                String alarmTitle = itemView.getLeftTitle();
                //保留原有的闹钟重复序列
                List<AlarmBean> oldAlarmBeans = alarmRecordManager.queryWhere(AlarmBeanDao.Properties.Title.eq(alarmTitle));
                for (AlarmBean oldAlarm : oldAlarmBeans) {
                    repeat = oldAlarm.getRepeatDays();
                }
                // Reuses the first matching record, so insertOrReplace overwrites it instead of
                // adding a duplicate.
                AlarmBean alarmBean = oldAlarmBeans.isEmpty() ? new AlarmBean() : oldAlarmBeans.get(0);
                alarmBean.setTitle(alarmTitle);
                alarmBean.setLable(itemView.getLeftLable());
                alarmBean.setIsChecked(isChecked);
                alarmBean.setRepeatDays(repeat);
                alarmRecordManager.insertOrReplace(alarmBean);
                refreshAlarmList();
            }
        });
        fl_device_alarm.addView(itemView);
    }

    private void refreshAlarmList() {
        // All rows are removed first; without this each refresh would append a second copy of the
        // list.
        fl_device_alarm.removeAllViews();
        StringBuffer sb = new StringBuffer();
        List<AlarmBean> alarmBeans = alarmRecordManager.getDao().queryBuilder()
                .orderAsc(AlarmBeanDao.Properties.Title)
                .list();
        for (int i = 0; i < alarmBeans.size(); i++) {
            addAlarmItem(alarmBeans.get(i).getTitle(), alarmBeans.get(i).getLable(), alarmBeans.get(i).getIsChecked());
            String alarmFlag = alarmBeans.get(i).getIsChecked() ? "1" : "0";
            // Appends ",title|repeat|ring|bell|flag" per alarm, with null fields sent as "0" and
            // the flag "1" for on. One checked alarm "07:30" with repeat "1111111" and null ring
            // and bell gives "1,07:30|1111111|0|0|1" once the count is prefixed.
            sb.append("," + alarmBeans.get(i).getTitle() + "|" + (alarmBeans.get(i).getRepeatDays() == null ? "0" : alarmBeans.get(i).getRepeatDays())
                    + "|" + (alarmBeans.get(i).getRing() == null ? "0" : alarmBeans.get(i).getRing()) + "|" + (alarmBeans.get(i).getBellType() == null ? "0" : alarmBeans.get(i).getBellType()) + "|" + alarmFlag);
        }
        if (alarmBeans != null && alarmBeans.size() > 0) {
            // A spacer row is added after the last alarm, and the command is only sent when at
            // least one alarm exists.
            addSpacerView();
            tv_alarm_no_alarm_tip.setVisibility(View.GONE);
            // The count is prefixed here because the loop only built the per-alarm groups.
            String alarmData = alarmBeans.size() + sb.toString();
            Log.d("bledata", "==cmd==06,2," + alarmData);
            BleCommandSender.getInstance().sendCommand("06,2,", alarmData);
        } else {
            // With no alarms no command is sent from here; the delete handler sends its own empty
            // list in that case.
            tv_alarm_no_alarm_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在列表末尾添加一个占位View
     */
    private void addSpacerView() {
        View spacerView = new View(context);
        // Same margin and height as an alarm row, so the list ends with one row-sized gap.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 35;
        layoutParams.height = 150;
        spacerView.setLayoutParams(layoutParams);
        if (fl_device_alarm != null) {
            ((LinearLayout) fl_device_alarm).addView(spacerView);
        }

    }

    private void showPopupMenu(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popw_operate_dele, null);
        // A 150 by 150 pixel focusable popup, closed by touching outside it.
        popupWindow = new PopupWindow(contentView, 150, 150, true);
        // Measures the content now so its measured height is known before the popup is positioned.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_date_bg));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的坐标
        int height = view.getHeight();
        int popuwindowHeight = contentView.getMeasuredHeight();
        // Placement example: a 1080-wide, 150-high row and a 150-high popup give offx 589, offy
        // -40, yy 300 and offup -260 after integer division.
        int offx =  view.getWidth() * 6 / 11;
        int offy = -height * 3 / 11;
        int yy = popuwindowHeight + height;
        int offup = -yy + height * 3 / 11;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = dm.heightPixels - location[1];

        // h is the space from the row's top to the screen bottom; if it is under yy, the popup
        // opens above the row instead of overlapping its lower part.
        if (h < yy) {
            popupWindow.showAsDropDown(view, offx, offup);
        } else {
            popupWindow.showAsDropDown(view, offx, offy);
        }

        TextView tv_popw_delete = (TextView) contentView.findViewById(R.id.tv_popw_delete);
        tv_popw_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Deletes every record with the long-pressed title, then rebuilds the list, which
                // also resends the remaining alarms.
                List<AlarmBean> alarmBeans = alarmRecordManager.queryWhere(AlarmBeanDao.Properties.Title.eq(selectedTitle));
                for (AlarmBean alarmBean : alarmBeans) {
                    alarmRecordManager.delete(alarmBean);
                }
                refreshAlarmList();
                if (tv_alarm_no_alarm_tip.getVisibility() == View.VISIBLE) { // the last alarm is gone: the watch clears its list too
                    BleCommandSender.getInstance().sendCommand("06,2,", "0");
                }
            }
        });
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            // Event code 11041 reloads the list and resends it to the device.
            if (event.getCode() == 11041) {
                refreshAlarmList();
            }
        }
        super.onMessageEvent(event);
    }
}
