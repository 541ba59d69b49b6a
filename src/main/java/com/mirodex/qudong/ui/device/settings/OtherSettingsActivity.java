/*
 * Acts as a menu screen whose four rows each open another settings activity: message push,
 * drinking reminder, sedentary reminder and heart rate detection. The title bar back button
 * finishes the activity. Row taps arrive in onShow, which starts the matching activity with an
 * explicit Intent.
 */
package com.mirodex.qudong.ui.device.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.app.notification.NotificationAppListActivity;
import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.widget.ZTitleBarView;

public class OtherSettingsActivity  extends BaseSimpleActivity {


    @BindView(R.id.device_other_titlebar)
    ZTitleBarView mZTitleBarView;


    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_other;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }


    private void initView() {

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

    @OnClick({R.id.zitem_other_message_push, R.id.zitem_other_drinking_reminder, R.id.zitem_other_sedentary_reminder, R.id.zitem_other_heart_rate_detection})
    void onShow(View view) {

        switch (view.getId()) {
            case R.id.zitem_other_message_push:
                // Each branch checks context first, so a tap while it is null does nothing instead
                // of throwing.
                if (context != null){
                    // Message push opens a screen from the com.jalrarel package instead of this
                    // settings package.
                    context.startActivity(new Intent(context, NotificationAppListActivity.class));
                }

                break;
            case R.id.zitem_other_drinking_reminder:
                if (context != null){
                    context.startActivity(new Intent(context, DrinkingSettingsActivity.class));
                }
                break;
            case R.id.zitem_other_sedentary_reminder:
                // The sedentary row opens LongSitSettingsActivity, which sends its settings to the
                // device in its onDestroy when the user comes back.
                if (context != null){
                    context.startActivity(new Intent(context, LongSitSettingsActivity.class));
                }
                break;
            case R.id.zitem_other_heart_rate_detection:
                if (context != null){
                    context.startActivity(new Intent(context, HeartRateSettingsActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
