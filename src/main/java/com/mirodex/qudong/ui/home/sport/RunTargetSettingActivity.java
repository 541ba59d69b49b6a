/*
 * Shows the run target settings screen. It supplies the layout id and makes the title bar's back
 * action close the screen, while the right button and switch callbacks do nothing.
 */
package com.mirodex.qudong.ui.home.sport;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.widget.ZTitleBarView;

/**
 * 跑步目标设置
 */
public class RunTargetSettingActivity extends BaseSimpleActivity {

    @BindView(R.id.ztitlebar_sport_gps_run_target_settings)
    ZTitleBarView mZTitleBarView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // Back closes the screen without saving anything or returning a result.
        mZTitleBarView.setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSwitchChanged(boolean checked) {

            }
        });
    }




    @Override
    public int getLayoutId() {
        return R.layout.z_activity_gps_run_target_setting;
    }
}
