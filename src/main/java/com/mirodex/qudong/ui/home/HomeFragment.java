/*
 * Drives the home tab. It hosts a SportFragment in the fl_today_sportdata container, shows the
 * device name, connection state and battery level, and asks the device for fresh data.
 * refreshConnectState and syncDeviceState run on resume, and syncDeviceState runs again whenever
 * the fragment is shown. Messages reaching onMessageEvent re-run either method or supply a new
 * battery value. Shared state is batteryLevel, which starts at -1 so the battery icon stays hidden
 * until a battery event arrives, and the static lastClickTime that throttles device syncs.
 */
package com.mirodex.qudong.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseFragment;
import com.mirodex.qudong.ui.base.Presenter;
import com.mirodex.qudong.ui.home.sport.SportFragment;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.DateUtils;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.utils.bt.BleUuidParser;

public class HomeFragment extends BaseFragment implements HomeContract.HomeView {

    @BindView(R.id.tv_today_navtitle)
    TextView tv_today_navtitle;

    @BindView(R.id.tv_home_today_toAdd)
    TextView tv_home_today_toAdd;

    @BindView(R.id.tv_home_toadd_name)
    TextView tv_home_toadd_name;

    @BindView(R.id.iv_today_connect)
    ImageView iv_today_connect;

    @BindView(R.id.iv_battery_icon)
    ImageView iv_battery_icon;
    //电池电量
    private int batteryLevel=-1;
    /**
     * Epoch milliseconds of the previous isRapidClick call. It is static, so every HomeFragment
     * instance shares it and it outlives fragment recreation.
     */
    private static long lastClickTime;

    @Override
    protected Presenter createPresenter() {
        return providePresenter();
    }

    /**
     * createPresenter returns whatever this gives, so a subclass can override it to supply a
     * different HomePresenterImpl.
     */
    protected HomePresenterImpl providePresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected void initViews() {
        // Reuses a SportFragment already attached under its class-name tag, as happens when the
        // child fragment manager restores state, so a second copy is not added to the container.
        SportFragment fragment = (SportFragment) getChildFragmentManager().findFragmentByTag(SportFragment.class.getName());
        Fragment currentFragment;
        if (fragment == null) {
            currentFragment = new SportFragment();
        } else {
            currentFragment = fragment;
        }
        switchFragment(getChildFragmentManager(), currentFragment, SportFragment.class.getName());


    }

    /**
     * Adds the fragment to fl_today_sportdata under the tag only when it is neither added nor
     * found by that tag; otherwise it only shows it. executePendingTransactions flushes earlier
     * queued transactions first. commitAllowingStateLoss lets the commit proceed after state has
     * been saved, but the change may then be lost on restore.
     */
    private void switchFragment(FragmentManager manager, Fragment fragment, String tag) {
        if (!fragment.isAdded() && manager.findFragmentByTag(tag) == null) {
            manager.executePendingTransactions();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(R.id.fl_today_sportdata, fragment, tag);
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        } else {
            manager.executePendingTransactions();
            FragmentTransaction ft = manager.beginTransaction();
            ft.show(fragment);
            ft.commitAllowingStateLoss();

        }
    }

    private void addSportFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(
                R.id.fl_today_sportdata, fragment, SportFragment.class.getName()).commit();
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    protected void lazyLoad(boolean first) {
        // Sets the title to today's date text on every call, whether first is true or not.
        tv_today_navtitle.setText(DateUtils.getTodayText(getActivity()));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {

        // The connection view is refreshed before the sync check, so name, status and icon match
        // the current state even when no request is sent.
        refreshConnectState();
        syncDeviceState();


        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the transition to visible re-syncs. The 800 ms throttle in syncDeviceState keeps a
        // show that closely follows a resume from sending a second round of requests.
        if (!hidden) {

            syncDeviceState();

        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onInvisible() {


    }




    /**
     * Sends requests only while connected and not within 800 ms of the previous check. If the
     * cached DeviceInfoBean has a funcMask that is non-null and not "0", one syncData call is
     * made. Otherwise, for example with no cached row or a funcMask of "0", device info, battery,
     * steps and heart rate are requested separately.
     */
    private void syncDeviceState() {
        // Because of &&, isRapidClick runs only when connected. Checks made while disconnected
        // therefore do not move lastClickTime.
        if (BleUuidParser.isConnected() && !isRapidClick()) {
            DeviceInfoBean deviceInfo = BeanDaoRegistry.getInstance().getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
            Log.d("BleData", "=home=getData=" + deviceInfo);
            if (deviceInfo != null && deviceInfo.getFuncMask() != null && !deviceInfo.getFuncMask().equals("0")) {
                BleCommandSender.getInstance().syncData();

            } else {
                BleCommandSender.getInstance().requestDeviceInfo();
                BleCommandSender.getInstance().requestBattery();
                BleCommandSender.getInstance().requestSteps();
                BleCommandSender.getInstance().requestHeartRate();
            }
        }
    }

    @OnClick({R.id.ll_today_connecttip})
    void onViewClick(View view) {
        // Tapping the connection tip starts a connection attempt through BleUuidParser with the
        // host activity.
        switch (view.getId()) {

            case R.id.ll_today_connecttip: {
                BleUuidParser.getInstance().connect(getActivity());
            }
            break;


        }

    }

    /**
     * Any negative level, including the -1 start value, hides the icon. Otherwise the level is
     * written as text, such as "45%", over tv_home_today_toAdd. The drawable is chosen by rounding
     * up to the next 10-point band: 0 gives the 0 image, 45 falls in 41–50 and gives the 50 image,
     * and anything above 90 gives the 100 image.
     */
    private void updateBatteryIcon() {
        if (batteryLevel < 0) {
            iv_battery_icon.setVisibility(View.GONE);
            return;
        }
        tv_home_today_toAdd.setText(batteryLevel + "%");
        iv_battery_icon.setVisibility(View.VISIBLE);
        if (batteryLevel == 0) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_0);
        } else if (batteryLevel > 0 && batteryLevel <= 10) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_10);
        } else if (batteryLevel > 10 && batteryLevel <= 20) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_20);
        } else if (batteryLevel > 20 && batteryLevel <= 30) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_30);
        } else if (batteryLevel > 30 && batteryLevel <= 40) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_40);
        } else if (batteryLevel > 40 && batteryLevel <= 50) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_50);
        } else if (batteryLevel > 50 && batteryLevel <= 60) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_60);
        } else if (batteryLevel > 60 && batteryLevel <= 70) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_70);
        } else if (batteryLevel > 70 && batteryLevel <= 80) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_80);
        } else if (batteryLevel > 80 && batteryLevel <= 90) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_90);
        } else if (batteryLevel > 90) {
            iv_battery_icon.setImageResource(R.drawable.z_battery_percent_100);
        }

    }

    /**
     * Context.getDrawable(int), used through the activity field below, needs API 21, which is why
     * the NewApi warning is suppressed.
     */
    @SuppressLint("NewApi")
    private void refreshConnectState() {

        // While the application instance is missing, the method returns early and leaves all views
        // as they are.
        if (BTNotificationApplication.getInstance() == null) {
            return;
        }
        // The icon is hidden first and only updateBatteryIcon in state 3 can show it again, so
        // every other state ends with it hidden.
        iv_battery_icon.setVisibility(View.GONE);

        // States 0 to 4 each set the name text, status text and icon. Any other value keeps the
        // texts from the previous call, apart from the fallback below.
        int connectState = BTNotificationApplication.getInstance().getConnectionState();
        String name = PreferenceUtil.getString(getActivity(), "USER", "MACNAME");
        Log.d("qslname", "==state=" + connectState + "=name=" + name);
        if (connectState == 3) {
            // In state 3 the connected string is set first. updateBatteryIcon then replaces it
            // with the percentage once a battery level is known.
            tv_home_toadd_name.setText(name);
            tv_home_today_toAdd.setText(getString(R.string.device_scan_connected));

            iv_today_connect.setImageDrawable(activity.getDrawable(R.drawable.z_home_today_connect));
            //显示电量
            updateBatteryIcon();
        } else if (connectState == 2) {
            tv_home_toadd_name.setText(name);
            tv_home_today_toAdd.setText(getString(R.string.device_scan_connecting));
            iv_today_connect.setImageDrawable(activity.getDrawable(R.drawable.z_home_today_noconnect));
        } else if (connectState==1){
            tv_home_toadd_name.setText(name);
            tv_home_today_toAdd.setText(getString(R.string.ble_not_connected));
            iv_today_connect.setImageDrawable(activity.getDrawable(R.drawable.z_home_today_noconnect));

        }else if (connectState == 0) {
            tv_home_toadd_name.setText(getString(R.string.device_unbind_tip));
            tv_home_today_toAdd.setText(getString(R.string.device_bind_title));
            iv_today_connect.setImageDrawable(activity.getDrawable(R.drawable.z_home_today_noconnect));
        }else if (connectState==4){
            tv_home_toadd_name.setText(getString(R.string.device_unbind_tip));
            tv_home_today_toAdd.setText(getString(R.string.device_bind_title));
            iv_today_connect.setImageDrawable(activity.getDrawable(R.drawable.z_home_today_noconnect));
        }
        // Fallback for an empty name view, for example states 1 to 3 with no stored name. It shows
        // the unbound texts and writes 0 back as the application's connection state.
        if (TextUtils.isEmpty(tv_home_toadd_name.getText())) {
            tv_home_toadd_name.setText(getString(R.string.device_unbind_tip));
            tv_home_today_toAdd.setText(getString(R.string.device_bind_title));
            iv_today_connect.setImageDrawable(activity.getDrawable(R.drawable.z_home_today_noconnect));
            BTNotificationApplication.getInstance().setConnectState(0);
        }


    }



    @Override
    public void onSportDataUpdate(String sdata) {


    }
    @Override
    protected void onMessageEvent(ZMessageEvent message) {
        if (message != null) {
            // Codes 11101 and 11001 refresh the connection view, 11090 carries the battery level,
            // and 11047 and 11052 trigger a device sync. Every other code is only passed on to the
            // base class.
            if (message.getCode() == 11101) {

                refreshConnectState();

            } else if (message.getCode() == 11001) {
                refreshConnectState();

            } else if (message.getCode() == 11090) {
                // The payload must be a non-null Integer because it is cast and unboxed directly.
                // The stored level also applies to later refreshes in state 3.
                batteryLevel = (Integer) message.getData();
                Log.d("onBatteryValueChanged", "=receiveEvent=battery=" + batteryLevel);
                updateBatteryIcon();

            } else if (message.getCode() == 11047) {
             syncDeviceState();

            } else if (message.getCode() == 11052){
                syncDeviceState();
            }

        }
        // Forwarded for every message, including the ones handled above.
        super.onMessageEvent(message);
    }




    /**
     * Returns true when called less than 800 ms after the previous call, and records this call's
     * time in either case. Example: calls at 10,000 and 10,500 ms give a gap of 500, so true. A
     * first call measures against 0 and returns false, and so does a gap of 0 or a negative gap.
     */
    public static boolean isRapidClick() {

        long curentTimeMillis = System.currentTimeMillis();
        long timeD = curentTimeMillis - lastClickTime;
        lastClickTime = curentTimeMillis;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_home;
    }
}
