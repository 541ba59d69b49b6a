/*
 * Shows eight drinking-reminder slots, keeps them as WaterClockBean records in a local store, and
 * sends the whole schedule to the device over Bluetooth. Every change follows the same path. A row
 * switch or the time picker writes a bean with insertOrReplace, then refreshItems rebuilds all
 * rows from the store, and sendSchedule reads the store again to send one command. Rows are thrown
 * away and recreated on each refresh, and each row's tag holds its bean id. The schedule is sent
 * once more when the screen is destroyed.
 */
package com.mirodex.qudong.ui.device.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.WaterClockBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DaoQuery;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZPickDialog;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.util.List;

public class DrinkingSettingsActivity extends BaseSimpleActivity {

    @BindView(R.id.ztitlebar_device_drinking)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.ll_device_dringking)
    LinearLayout ll_device_dringking;

    private boolean editing = false;
    private int selectedIndex = 0;


    /**
     * 默认时间文本 "00:00"，默认重复日 "0000000"（7位）
     */
    private String defaultTime = "00:00";
    private String defaultRepeatDays = "0000000";

    /**
     * Set in initView. Every read or write of reminders goes through it, so it must be set before
     * refreshItems runs.
     */
    private DaoQuery<WaterClockBean> repository;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the schedule once more on leaving. sendSchedule reads only the store, not the
        // views.
        sendSchedule();
    }

    private void initView() {
        // onMessageEvent also calls initView, which fetches the store again and registers the
        // title-bar listener again before rebuilding the list.
        repository = BeanDaoRegistry.getInstance().getWaterClockCache();

        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSwitchChanged(boolean isChecked) {

            }
        });
        refreshItems();

    }

    private void refreshItems() {
        // Every refresh starts from an empty container, so rows never pile up across refreshes.
        ll_device_dringking.removeAllViews();
        StringBuffer waterClockStringBuffer = new StringBuffer();

        List<WaterClockBean> waterClockBeans = repository.loadAll();
        int cuntView = 0;
        if (waterClockBeans != null && waterClockBeans.size() > 0) {
            cuntView = waterClockBeans.size();
            for (int i = 0; i < waterClockBeans.size(); i++) {
                // The bean id is passed through a string and parsed as an int. It becomes the row
                // tag that the click and switch handlers later use to find the bean again.
                addItemView(waterClockBeans.get(i).getTitle(), waterClockBeans.get(i).getLable(), waterClockBeans.get(i).getIsChecked(), Integer.parseInt(waterClockBeans.get(i).getId() + ""));

            }
        }

        // 不足 8 条时用默认项补齐并写入缓存
        if (cuntView < 8) {
            // Example: with three stored clocks, this adds rows tagged 3 to 7 with time 00:00 and
            // no label, and writes five matching default beans.
            for (int i = cuntView; i < 8; i++) {
                addItemView(defaultTime, "", false, i);

                WaterClockBean waterClockBean = new WaterClockBean();
                waterClockBean.setId(Long.parseLong(i + ""));
                waterClockBean.setTitle(defaultTime);
                waterClockBean.setLable("");
                waterClockBean.setIsChecked(false);
                waterClockBean.setRepeatDays(defaultRepeatDays);
                repository.insertOrReplace(waterClockBean);

            }
        }
        // The spacer depends on the count read at the start of this call. A first refresh on an
        // empty store adds none, while later refreshes, which find the padded beans, do add it.
        if (cuntView > 0) {
            addBottomSpacer();
        }


        // Every refresh ends by sending, so each toggle or edit reaches the device right after it
        // is stored.
        sendSchedule();
    }

    private void sendSchedule() {
        StringBuffer waterClockStringBuffer = new StringBuffer();

        // Reads the store rather than the rows, so it sends what was saved, including the defaults
        // written by refreshItems; with no stored beans nothing is sent.
        List<WaterClockBean> waterClockBeans = repository.loadAll();
        Log.d("Bledata", "==waterClockBeans==" + waterClockBeans);
        if (waterClockBeans != null && waterClockBeans.size() > 0) {
            for (int i = 0; i < waterClockBeans.size(); i++) {

                String swText = "0";
                if (waterClockBeans.get(i).getIsChecked()) {
                    swText = "1";
                }

                String repeatdays = "0";
                if (waterClockBeans.get(i).getRepeatDays() != null) {
                    // The repeat-day string is reversed before binaryToHex, so its last character
                    // comes first. A null string is sent as 0.
                    repeatdays = NumberUtils.binaryToHex(new StringBuilder(waterClockBeans.get(i).getRepeatDays()).reverse().toString());
                }

                // Each clock adds a comma, then the normalized time, the hex repeat days and the
                // switch flag joined by bars, as in ",time|hex|1". The payload therefore starts
                // with a comma and holds one entry per stored bean, in load order.
                waterClockStringBuffer.append("," + NumberUtils.normalizeTime(waterClockBeans.get(i).getTitle()) + "|" + repeatdays + "|" + swText);

            }
            String cmd = waterClockStringBuffer.toString();
            Log.d("Bledata", "==cmd==08,2" + cmd);
            //发送蓝牙指令
            BleCommandSender.getInstance().sendCommand("08,2", cmd);

        }
    }


    private void addBottomSpacer() {

        // A blank view with the same 35 px top margin and 150 px height as a row, which leaves
        // room below the last row.
        View spacer = new View(context);
        FrameLayout.LayoutParams spacerParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        spacerParams.topMargin = 35;
        spacerParams.height = 150;
        spacer.setLayoutParams(spacerParams);

        if (ll_device_dringking != null) {
            ll_device_dringking.addView(spacer);
        }
    }


    /**
     * Builds one row. The title is the time, the label is the repeat text, and the switch shows
     * the stored state. The tag is the bean id that both handlers depend on.
     */
    private void addItemView(String title, String lable, boolean ischecked, int tag) {
        Log.d("qsltest", "+=addItemView=" + tag);
        ZItemView deleteDevice = new ZItemView(context);
        deleteDevice.setTag(tag);

        deleteDevice.setLeftTitle(title);
        deleteDevice.setLeftLable(lable);

        deleteDevice.setRightSwitch(0);
        deleteDevice.setRightSwitchChecked(ischecked);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = 35;
        layoutParams.height = 150;

        deleteDevice.setBackgroundColor(Color.WHITE);
        deleteDevice.setLayoutParams(layoutParams);

        deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the tapped view's own tag, so it matches the row that was
                // touched.
                int index = (int) v.getTag();

                showEditDialog(index);

            }
        });
        deleteDevice.setOnCheckedChangeListener(new ZItemView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ZItemView view, boolean isChecked) {


                // Time and label come from the row as shown. Repeat days come from the store,
                // because the row does not hold them, and they fall back to all zeros if no bean
                // is found.
                String leftTitle=view.getLeftTitle();

                Log.d("qsltest", "==getTag=" + (int) view.getTag());
                WaterClockBean waterClock = repository.loadById(Long.parseLong((int) view.getTag() + ""));
                String repeatDays = "0000000";
                if (waterClock != null) {
                    repeatDays = waterClock.getRepeatDays();
                }
                WaterClockBean waterClockBean = new WaterClockBean();
                waterClockBean.setId(Long.parseLong((int) view.getTag() + ""));
                waterClockBean.setTitle(leftTitle);
                waterClockBean.setLable(view.getLeftLable());
                waterClockBean.setIsChecked(isChecked);
                waterClockBean.setRepeatDays(repeatDays);
                repository.insertOrReplace(waterClockBean);

                //刷新布局
                refreshItems();

            }
        });

        ll_device_dringking.addView(deleteDevice);


    }

    /**
     * Opens the time and repeat picker for the bean whose id equals the row index. The picker's
     * callback overwrites that bean and refreshes the list.
     */
    void showEditDialog(final int index) {
        selectedIndex = index;
        editing = true;

        Log.d("qsltest", "+=onShowDialog=" + index);
        WaterClockBean waterClockBean = repository.loadById(Long.parseLong(index + ""));


        Log.d("qsltest", "+=onShowDialog=" + index + "=waterClockBean=" + waterClockBean);

        // A row whose bean is missing from the store opens no dialog.
        if (waterClockBean == null) {
            return;
        }

        final ZPickDialog pickDialog = new ZPickDialog(context);

        WindowManager.LayoutParams params = pickDialog.getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        // Example: on a 1080 by 1920 display the dialog is 972 wide and 1371 high, because integer
        // division drops the fraction.
        params.width = d.getWidth() * 9 / 10;
        params.height = d.getHeight() * 5 / 7;

        pickDialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

        pickDialog.setRepeatRow(0, "");

        // Preselects the stored repeat days. The time field set below starts from the stored
        // title.
        pickDialog.setRepeatRow(0, (waterClockBean.getRepeatDays()));

        pickDialog.setStartTime(getString(R.string.device_alarm_add), waterClockBean.getTitle());

        pickDialog.setAlarmListener(new ZPickDialog.OnAlarmSetListener() {
            @Override
            public void onAlarmSet(int wakeHour, int wakeMin, int sleepHour, int sleepMin, int seqTime, String[] repeat) {

                StringBuffer repeatDays = new StringBuffer();

                // The picker's per-day strings are joined in order. The result is the raw repeat
                // string that is stored and later reversed by sendSchedule.
                for (String day : repeat) {
                    repeatDays.append(day);
                }

                // The readable form becomes the row label, while the raw digit string is kept for
                // sending.
                String repeatStr = NumberUtils.formatRepeatDays(context, repeatDays.toString());

                if (editing) {
                    Log.d("qsltest", "+=index=" + index + "==lable==" + repeatStr);
                    WaterClockBean waterClock = repository.loadById(index);
                    waterClock.setId(Long.parseLong(index + ""));
                    // Only the wake hour and minute are used. The sleep time and seqTime are
                    // ignored, and the switch state stays as stored.
                    waterClock.setTitle(NumberUtils.padTwoDigits(wakeHour) + ":" + NumberUtils.padTwoDigits(wakeMin));
                    waterClock.setLable(repeatStr);
                    waterClock.setRepeatDays(repeatDays.toString());
                    repository.insertOrReplace(waterClock);


                } else {
                    WaterClockBean waterClock = new WaterClockBean();
                    waterClock.setIsChecked(true);
                    waterClock.setLable(repeatStr);
                    waterClock.setRepeatDays(repeatDays.toString());
                    waterClock.setTitle(NumberUtils.padTwoDigits(wakeHour) + ":" + NumberUtils.padTwoDigits(wakeMin));
                    repository.insertOrReplace(waterClock);

                }

                //刷新布局
                refreshItems();


            }
        });

        pickDialog.show();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                // Event code 11042 runs initView again, which reloads the list and sends the
                // schedule. Every event, this one included, then goes on to the base class.
                case 11042:
                    initView();
                    break;
                default:
                    break;
            }
        }
        super.onMessageEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_drinking_reminder;
    }

}
