/*
 * Lets the user choose how often heart rate is measured (15, 30 or 60) or turn measurement off
 * with 0; the choice is stored in SharedPrefs and sent to the device. setHeartRate updates the
 * four row indicators, saves the value and sends it, and both the row clicks and the item switch
 * go through it. The switch shows whether the stored interval is non-zero.
 */
package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

public class HeartRateSettingsActivity extends BaseSimpleActivity {

    @BindView(R.id.ztitlebar_device_heart_rate)
    ZTitleBarView mZTitleBarView;
    @BindView(R.id.ztiem_device_heart_rate)
    ZItemView ztiem_device_heart_rate;
    @BindView(R.id.iv_heart_rate_15)
    ImageView iv_heart_rate_15;
    @BindView(R.id.iv_heart_rate_30)
    ImageView iv_heart_rate_30;
    @BindView(R.id.iv_heart_rate_60)
    ImageView iv_heart_rate_60;
    @BindView(R.id.iv_heart_rate_close)
    ImageView iv_heart_rate_close;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // Opening the screen passes the stored value through setHeartRate, so it is saved and sent
        // to the device again before the user changes anything.
        int selectedItem = SharedPrefs.getHeartRateInterval(context);
        setHeartRate(selectedItem);
        // The switch state is set before its listener is attached below, so setting it here does
        // not run that listener.
        if (selectedItem != 0) {
            ztiem_device_heart_rate.setRightSwitchChecked(true);
        } else {
            ztiem_device_heart_rate.setRightSwitchChecked(false);
        }
        // The title bar handles only back, which closes the screen.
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

        ztiem_device_heart_rate.setOnCheckedChangeListener(new ZItemView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ZItemView view, boolean isChecked) {
                if (isChecked) {
                    // After "close" (0 stored) the switch turns on the first interval, 15.
                    int intervalMml = SharedPrefs.getHeartRateInterval(context) == 0 ? 15 : SharedPrefs.getHeartRateInterval(context);
                    setHeartRate(intervalMml);
                    BleCommandSender.getInstance().sendHeartRateInterval(intervalMml);
                } else {
                    // Turning the switch off stores and sends 0, the same as the close option.
                    setHeartRate(0);
                }
            }
        });
    }

    /**
     * Values other than 15, 30, 60 and 0 leave all four indicators as they are but are still
     * stored and sent. For example, 45 changes no image yet is written and sent as 45.
     */
    private void setHeartRate(int selectedItem) {
        if (selectedItem == 15) {
            iv_heart_rate_15.setSelected(true);
            iv_heart_rate_30.setSelected(false);
            iv_heart_rate_60.setSelected(false);
            iv_heart_rate_close.setSelected(false);
        } else if (selectedItem == 30) {
            iv_heart_rate_15.setSelected(false);
            iv_heart_rate_30.setSelected(true);
            iv_heart_rate_60.setSelected(false);
            iv_heart_rate_close.setSelected(false);
        } else if (selectedItem == 60) {
            iv_heart_rate_15.setSelected(false);
            iv_heart_rate_30.setSelected(false);
            iv_heart_rate_60.setSelected(true);
            iv_heart_rate_close.setSelected(false);
        } else if (selectedItem == 0) {
            iv_heart_rate_15.setSelected(false);
            iv_heart_rate_30.setSelected(false);
            iv_heart_rate_60.setSelected(false);
            iv_heart_rate_close.setSelected(true);
        }
        // The value is stored on every call, so the switch handler and later visits read this
        // value.
        SharedPrefs.setHeartRateInterval(context, selectedItem);
        BleCommandSender.getInstance().sendHeartRateInterval(selectedItem);
    }


    @OnClick({R.id.ll_heart_rate_15, R.id.ll_heart_rate_30, R.id.ll_heart_rate_60, R.id.ll_heart_rate_close})
    void onViewClick(View view) {
        // Each row sets a fixed interval. Only the close row also turns the switch off, since the
        // other intervals are all non-zero.
        switch (view.getId()) {
            case R.id.ll_heart_rate_15:
                setHeartRate(15);
                break;
            case R.id.ll_heart_rate_30:
                setHeartRate(30);
                break;
            case R.id.ll_heart_rate_60:
                setHeartRate(60);
                break;
            case R.id.ll_heart_rate_close:
                setHeartRate(0);
                ztiem_device_heart_rate.setRightSwitchChecked(false);
                break;
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_heart_rate;
    }
}
