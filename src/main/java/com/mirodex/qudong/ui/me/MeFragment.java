/*
 * Shows the me tab, labels its login button from the application's device connection state, and
 * opens the about, information and target settings screens from its rows. The label is refreshed
 * when views are built, on each resume, and when a bus event with code 11101 arrives, so it
 * follows connection changes while the tab is shown. A tap on the login button asks the BLE parser
 * singleton to connect using the host activity.
 */
package com.mirodex.qudong.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseFragment;
import com.mirodex.qudong.ui.base.Presenter;
import com.mirodex.qudong.ui.me.about.ZXAboutActivity;
import com.mirodex.qudong.ui.me.target.InformationSettingsActivity;
import com.mirodex.qudong.ui.me.target.TargetSettingActivity;
import com.mirodex.qudong.utils.bt.BleUuidParser;

public class MeFragment extends BaseFragment implements MeContract.MeViewContract {

    @BindView(R.id.btn_me_login)
    Button btn_me_login;

    private Context context;


    /**
     * Protected and overridable; createPresenter delegates here, so a subclass can return a
     * different presenter of the contract type.
     */
    protected MeContract.MePresenterContract newPresenter() {
        return new MePresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_me;
    }

    @Override
    protected void initViews() {
        // Context is captured here; until this runs it is null and the navigation cases in
        // onViewClick do nothing.
        context = getContext();
        updateLoginButton();
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {

    }

    @Override
    public void onResume() {
        // Re-reads the state on every resume, since the connection may change while another screen
        // covers the tab.
        updateLoginButton();
        super.onResume();
    }

    @OnClick({R.id.btn_me_login, R.id.zitem_me_abput, R.id.zitem_me_information_setting, R.id.zitem_me_target_setting})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_me_login:
                BleUuidParser.getInstance().connect(getActivity());
                break;
            case R.id.zitem_me_abput:
                if (context != null) {
                    context.startActivity(new Intent(context, ZXAboutActivity.class));
                }
                break;
            case R.id.zitem_me_information_setting:
                if (context != null) {
                    context.startActivity(new Intent(context, InformationSettingsActivity.class));
                }
                break;
            case R.id.zitem_me_target_setting:
                if (context != null) {
                    context.startActivity(new Intent(context, TargetSettingActivity.class));
                }
                break;
        }
    }

    private void updateLoginButton() {
        // Without the application instance there is no state to read, so the label keeps its
        // current text.
        if (BTNotificationApplication.getInstance() == null) {
            return;
        }
        // state codes: 3 connected, 2 connecting, 1 not connected, 0 and 4 not bound
        int state = BTNotificationApplication.getInstance().getConnectionState();
        // A state outside 0 to 4 matches no branch and leaves the text as it was; for example 3
        // shows the connected string, while 0 and 4 both show the bind title.
        if (state == 3) {
            btn_me_login.setText(getString(R.string.device_scan_connected));
        } else if (state == 2) {
            btn_me_login.setText(getString(R.string.device_scan_connecting));
        } else if (state == 1) {
            btn_me_login.setText(getString(R.string.ble_not_connected));
        } else if (state == 0) {
            btn_me_login.setText(getString(R.string.device_bind_title));
        } else if (state == 4) {
            btn_me_login.setText(getString(R.string.device_bind_title));
        }
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            // connection state changed
            if (event.getCode() == 11101) {
                updateLoginButton();
            }
        }
        super.onMessageEvent(event);
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void showToast(String text) {

    }
}
