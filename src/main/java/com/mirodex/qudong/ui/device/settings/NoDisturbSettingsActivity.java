/*
 * Shows the do-not-disturb settings screen from z_activity_device_no_disturb and wires its title
 * bar so that the back button finishes the activity. Taps on the start time, end time and repeat
 * rows all arrive in onShow and take the same branch.
 */
package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.widget.ZTitleBarView;

public class NoDisturbSettingsActivity  extends BaseSimpleActivity {


    @BindView(R.id.ztitlebar_device_no_disturb)
    ZTitleBarView mZTitleBarView;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_no_disturb;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses mZTitleBarView, so it runs after super.onCreate.
        initTitleBar();

    }


    private void initTitleBar() {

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

    @OnClick({R.id.ztiem_device_no_disturb_endtime, R.id.ztiem_device_no_disturb_starttime, R.id.ztiem_device_no_disturb_repeattime})
    void onShow(View view) {

        // All three row ids share one branch, and any other id is ignored.
        switch (view.getId()) {
            case R.id.ztiem_device_no_disturb_endtime:
            case R.id.ztiem_device_no_disturb_repeattime:
            case R.id.ztiem_device_no_disturb_starttime:
                applyWindowInsets();
                break;
            default:
                break;
        }
    }

    void applyWindowInsets() {
    }

}
