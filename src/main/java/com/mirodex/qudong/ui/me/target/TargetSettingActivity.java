/*
 * Shows the step and sleep targets stored in SharedPrefs on two rows and lets the user change
 * either one through a number-picker dialog. Both rows share onClick, which tells them apart by
 * view id. The picker's callback saves the chosen number, and refreshValues then redraws both rows
 * from SharedPrefs.
 */
package com.mirodex.qudong.ui.me.target;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.widget.NumPickerDialog;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

/**
 * Sets the daily step target (4000 to 20000) and the sleep target in hours, each with the number
 * picker; the next user-info command (02,2) carries the step target to the watch.
 */
public class TargetSettingActivity extends BaseSimpleActivity implements View.OnClickListener {

    private ZItemView zitem_me_target_step;
    private ZItemView zitem_me_target_sleep;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_me_target_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zitem_me_target_step = (ZItemView) findViewById(R.id.zitem_me_target_step);
        zitem_me_target_sleep = (ZItemView) findViewById(R.id.zitem_me_target_sleep);
        zitem_me_target_step.setOnClickListener(this);
        zitem_me_target_sleep.setOnClickListener(this);
        ((ZTitleBarView) findViewById(R.id.me_target_titlebar)).setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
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
        // Fills both rows once the views are found; later changes are redrawn through the picker's
        // callback.
        refreshValues();
    }

    private void refreshValues() {
        // Each row shows the stored number followed by its unit text, e.g. 8000 and then the step
        // unit.
        zitem_me_target_step.setRightTitle(SharedPrefs.getTargetStep(context) + context.getString(R.string.sport_details_unit_step));
        zitem_me_target_sleep.setRightTitle(SharedPrefs.getTargetSleep(context) + context.getString(R.string.sport_details_sleep_unit_hour));
    }

    @Override
    public void onClick(View view) {
        // Only the two target rows have this listener, so any id other than the step row's means
        // the sleep row.
        final boolean step = view.getId() == R.id.zitem_me_target_step;
        NumPickerDialog picker = new NumPickerDialog(context);
        WindowManager.LayoutParams lp = picker.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        // The dialog takes 80% of the screen width and 50% of its height, e.g. 864 by 960 pixels
        // on a 1080 by 1920 screen.
        lp.width = display.getWidth() * 8 / 10;
        lp.height = display.getHeight() * 5 / 10;
        picker.getWindow().setAttributes(lp);
        if (step) {
            // The current value goes in as text. The numbers passed are 4000, 20000 and 1000 for
            // steps, and 1, 12 and 1 for hours of sleep.
            picker.showPicker(zitem_me_target_step.getLeftTitle(), "" + SharedPrefs.getTargetStep(context),
                    context.getString(R.string.sport_details_unit_step), 4000, 20000, 1000);
        } else {
            picker.showPicker(zitem_me_target_sleep.getLeftTitle(), "" + SharedPrefs.getTargetSleep(context),
                    context.getString(R.string.sport_details_sleep_unit_hour), 1, 12, 1);
        }
        // The listener is set before show, and step is final so the anonymous callback can read
        // it.
        picker.setOnNumberSelectListener(new NumPickerDialog.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int number) {
                if (step) {
                    // The number is saved as the picker reports it, then both rows are redrawn.
                    SharedPrefs.setTargetStep(context, number);
                } else {
                    SharedPrefs.setTargetSleep(context, number);
                }
                refreshValues();
            }
        });
        picker.show();
    }
}
