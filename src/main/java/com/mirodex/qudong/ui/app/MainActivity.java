/*
 * Hosts the home, device and me tabs and reacts to device events. onCreate builds the three
 * fragments in one container and asks for notification and accessibility access, and tab clicks
 * change which fragment is visible. onMessageEvent routes event codes: 11001 requests device info
 * and arms a 5 s timer that posts 11052, 11047 cancels that timer and stores device info, and
 * 11048 and 11051 refresh or push weather. mRxTimer is the state shared between the scheduling and
 * cancelling paths.
 */
package com.mirodex.qudong.ui.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.notification.NotificationReceiver;
import com.jalrarel.main.MainService;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.WeatherBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.DeviceStateManager;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.ui.device.DeviceFragment;
import com.mirodex.qudong.ui.home.HomeFragment;
import com.mirodex.qudong.ui.me.MeFragment;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.utils.bt.BleUuidParser;
import com.mirodex.qudong.utils.bt.FirmwareTransfer;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.PermissionHelper;
import com.mirodex.qudong.utils.RxTimer;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class MainActivity extends BaseSimpleActivity {
	@BindView(R.id.iv_tab_home_icon)
	ImageView mHomeIconIv;

	@BindView(R.id.iv_tab_device_icon)
	ImageView mDeviceIconIv;

	@BindView(R.id.iv_tab_me_icon)
	ImageView mMeIconIv;

	@BindView(R.id.tv_tab_home_title)
	TextView tv_tab_home_title;
	@BindView(R.id.tv_tab_device_title)
	TextView tv_tab_device_title;
	@BindView(R.id.tv_tab_me_title)
	TextView tv_tab_me_title;

	private Activity activity;
	private HomeFragment homeFragment;
	private DeviceFragment deviceFragment;
	private MeFragment meFragment;
	/**
	 * Time of the last back press that showed the exit toast, in milliseconds; it is 0 until the
	 * first such press.
	 */
	private long lastBackPressTime;
	FragmentManager fragmentManager;
	/**
	 * Holds the notification-access prompt; onCreate builds a new one only when this is null or
	 * not showing.
	 */
	android.support.v7.app.AlertDialog notificationAccessDialog;
public static final String TAG = "MainActivity";
@Override
protected boolean isEventBusEnabled(){
	return true;
}
@Override
protected void onCreate(@Nullable Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	// initView runs before any access prompt, so the fragments are in place behind the dialogs.
	initView();
	activity = this;
	Log.d("qslpe", "===" + PermissionHelper.isNotificationListenerEnabled(this));
	if (notificationAccessDialog == null) {
		notificationAccessDialog = PermissionHelper.promptNotificationAccess(this);
	} else if (!notificationAccessDialog.isShowing()){
		notificationAccessDialog = PermissionHelper.promptNotificationAccess(this);
	}
	
	// This check is separate from the prompt above: a second dialog appears when the accessibility
	// service for NotificationReceiver is not enabled, so both can show on one launch.
	if (!PermissionHelper.isAccessibilityServiceEnabled(activity, NotificationReceiver.class)) {
		PermissionHelper.showNotificationAccessDialog(activity);
	}
}

/**
 * Shared timer: scheduleDeviceCheck arms it, and both the 11047 branch and storeDeviceInfo call
 * cancelScheduled on it.
 */
RxTimer mRxTimer = new RxTimer();
@Override
protected void onResume() {
	// Only for stored device type 110001: if WearableManager reports working mode 0, n() is
	// called, and the logs record the mode before and after. This runs before super.onResume.
	if(SharedPrefs.getDeviceType(context)==110001){
		Log.d("qslmac", "==getWorkingMode=" + WearableManager.getInstance().getWorkingMode());
		if(WearableManager.getInstance().getWorkingMode()==0){
			WearableManager.getInstance().n();
		}
		Log.d("qslmac", "==getWorkingMode=22==" + WearableManager.getInstance().getWorkingMode());
	}
	super.onResume();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	Log.d("FirmwareDownloadManager", "===onDestroy==" + FirmwareTransfer.getInstance());
	// The null check means unregister runs only when FirmwareTransfer has an instance.
	if(FirmwareTransfer.getInstance()!=null){
		FirmwareTransfer.getInstance().unregister();
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event){
	//用于双击退出程序
	switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Press twice to exit: a press more than 2000 ms after the last recorded one shows the
			// toast, records the time and consumes the key. Example: presses at t and t+1500 ms
			// leave through super.onKeyDown on the second press, while a press at t+2500 ms shows
			// the toast again. Other keys go straight to super.
			if (System.currentTimeMillis() - lastBackPressTime > 2000){
				Toast.makeText(this, getString(R.string.app_exit_warn), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			break;
	}
	return super.onKeyDown(keyCode, event);
}

@Override
public int getLayoutId(){
	return R.layout.activity_app_main;
}

private void initView(){
	initFragments();
}

/**
 * Fragments restored under these tags, as after a recreation, are removed and replaced by new
 * instances, so each tag ends up with one fresh fragment. All three are then added to
 * fl_main_content and toggled with show and hide instead of being replaced, which keeps each
 * fragment's state while the user switches tabs.
 */
private void initFragments() {
	fragmentManager = getSupportFragmentManager();
	homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getName());
	deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag(DeviceFragment.class.getName());
	meFragment = (MeFragment) fragmentManager.findFragmentByTag(MeFragment.class.getName());
	if (homeFragment == null) {
		homeFragment = new HomeFragment();
	} else{
		fragmentManager.beginTransaction().remove(homeFragment).commit();
		homeFragment = new HomeFragment();
	}
	if (deviceFragment == null) {
		deviceFragment = new DeviceFragment();
	} else{
		fragmentManager.beginTransaction().remove(deviceFragment).commit();
		deviceFragment = new DeviceFragment();
	}
	if (meFragment == null) {
		meFragment = new MeFragment();
	} else{
		fragmentManager.beginTransaction().remove(meFragment).commit();
		meFragment = new MeFragment();
	}
	fragmentManager.beginTransaction()
		.add(R.id.fl_main_content, homeFragment, HomeFragment.class.getName())
		.add(R.id.fl_main_content, deviceFragment, DeviceFragment.class.getName())
		.add(R.id.fl_main_content, meFragment, MeFragment.class.getName())
		.commitAllowingStateLoss();
	// onShowHome needs fragmentManager and the three fragments assigned above, so it must stay
	// last.
	onShowHome();
}

/**
 * Each tab handler selects its own icon, colours its own title color_000000 and the other two
 * color_A1A1A1, and shows its fragment while hiding the other two.
 */
@OnClick(R.id.cl_tab_home)
public void onShowHome() {
	mHomeIconIv.setSelected(true);
	mDeviceIconIv.setSelected(false);
	mMeIconIv.setSelected(false);
	tv_tab_home_title.setTextColor(context.getResources().getColor(R.color.color_000000));
	tv_tab_device_title.setTextColor(context.getResources().getColor(R.color.color_A1A1A1));
	tv_tab_me_title.setTextColor(context.getResources().getColor(R.color.color_A1A1A1));
	fragmentManager.beginTransaction()
		.show(homeFragment)
		.hide(deviceFragment)
		.hide(meFragment)
		.commitAllowingStateLoss();
}

@OnClick(R.id.cl_tab_device)
public void onShowDevice() {
	mHomeIconIv.setSelected(false);
	mDeviceIconIv.setSelected(true);
	mMeIconIv.setSelected(false);
	tv_tab_home_title.setTextColor(context.getResources().getColor(R.color.color_A1A1A1));
	tv_tab_device_title.setTextColor(context.getResources().getColor(R.color.color_000000));
	tv_tab_me_title.setTextColor(context.getResources().getColor(R.color.color_A1A1A1));
	fragmentManager.beginTransaction()
		.show(deviceFragment)
		.hide(homeFragment)

		.hide(meFragment)
		.commitAllowingStateLoss();

}

@OnClick(R.id.cl_tab_me)
public void onShowMe() {
	mHomeIconIv.setSelected(false);
	mDeviceIconIv.setSelected(false);
	mMeIconIv.setSelected(true);
	tv_tab_home_title.setTextColor(context.getResources().getColor(R.color.color_A1A1A1));
	tv_tab_device_title.setTextColor(context.getResources().getColor(R.color.color_A1A1A1));
	tv_tab_me_title.setTextColor(context.getResources().getColor(R.color.color_000000));
	fragmentManager.beginTransaction()
		.show(meFragment)
		.hide(deviceFragment)
		.hide(homeFragment)
		.commitAllowingStateLoss();

}

@Override
protected void onMessageEvent(ZMessageEvent event) {
	Log.d("qlshome", "=receiveEvent=state=" + event);
	if (event != null) {
		// Code 11101 is skipped, as is any code not listed, but every event, including null, is
		// still passed to super afterwards.
		if (event.getCode() != 11101) {
			if (event.getCode() == 11001) {
				scheduleDeviceCheck();
			} else if (event.getCode() == 11047) {
				// The timer armed by an earlier 11001 event is cancelled here, and again inside
				// storeDeviceInfo.
				mRxTimer.cancelScheduled();
				storeDeviceInfo();
			} else if (event.getCode() == 11048) {
				updateWeatherIfNeeded();
			} else if (event.getCode() == 11051) {
				sendWeatherToDevice();
			}
		}
	}
	super.onMessageEvent(event);
}

private void scheduleDeviceCheck() {
	// Nothing is requested or scheduled unless BleUuidParser accepts the device.
	if(BleUuidParser.isSupportedDevice()){
		BleCommandSender.getInstance().requestDeviceInfo();
		// after 5 seconds, notify subscribers via event 11052
		mRxTimer.scheduleDelayed(5000, new RxTimer.TimerCallback() {
			@Override
			public void onTick(long number) {
				EventBus.getDefault().post(new ZMessageEvent(11052));
			}
		});
	}
}

private void updateWeatherIfNeeded() {
	WeatherBean weatherBean = BeanDaoRegistry.getInstance().getWeatherCache().loadById(AppConstants.CACHE_KEY);
	boolean needUpdate = false;
	if (weatherBean != null) {
		// getUtcTime is compared in seconds, so the current time is divided down from
		// milliseconds. Example: a record stamped 600 s ago gives an interval of 600, which
		// triggers a refresh only if it exceeds WEATHER_UPDATE_INTERVAL.
		Long currentUtc = Calendar.getInstance().getTimeInMillis() / 1000;
		Long interval = currentUtc - weatherBean.getUtcTime();
		if (interval > AppConstants.WEATHER_UPDATE_INTERVAL) {
			needUpdate = true;
		}
		Log.d("qslmain","==interval=="+interval+"=="+weatherBean.getUtcTime()+"=currentUtc="+currentUtc+"==needUpdate="+needUpdate);
	}
	// With no cached record needUpdate stays false, so the device is sent weather directly. A
	// needed refresh does nothing while MainService has no instance.
	if (needUpdate) {
		if (MainService.getInstance() != null) {
			MainService.getInstance().startWeatherService();
		}
	} else {
		BleCommandSender.getInstance().sendWeatherInfo();
	}
}

private void sendWeatherToDevice() {
	if(!BleUuidParser.isSupportedDevice()){
		return;
	}
	// There are two gates on bit 16: first the in-memory mask in DeviceStateManager, then the
	// cached device's funcMask string, which must be non-null, non-empty and have bit 16 set.
	if (!DeviceStateManager.getInstance().isFuncSupported(16)) {
		return;
	}
	DeviceInfoBean deviceInfoBean = BeanDaoRegistry.getInstance().getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
	if (deviceInfoBean == null || deviceInfoBean.getFuncMask() == null || "".equals(deviceInfoBean.getFuncMask())|| !NumberUtils.getBit(Integer.parseInt(deviceInfoBean.getFuncMask()), 16)) {
		return;
	}
	StringBuffer stringBuffer;
	String weatherData;
	WeatherBean weatherBean = BeanDaoRegistry.getInstance().getWeatherCache().loadById(AppConstants.CACHE_KEY);
	if (weatherBean != null) {
		stringBuffer = new StringBuffer();
		// The payload is a leading comma followed by six fields joined by |: time, type, current,
		// low and high temperature, then address, for example ',T|W|C|L|H|A'. It is sent under
		// command "16,2".
		stringBuffer
			.append("," + weatherBean.getUtcTime() + "|" + weatherBean.getWeatherType() + "|"
				+ weatherBean.getCurrentTemperature() + "|" + weatherBean.getLowTemperature() + "|"
				+ weatherBean.getHightTemperature() + "|" + weatherBean.getAddress());
		weatherData=stringBuffer.toString();
		Log.d("BleData", "==deviceRequestWeather===" + weatherData);
		BleCommandSender.getInstance().sendCommand("16,2", weatherData);
	}
}
/**
 * Cancels the device-check timer and pushes weather first, then copies the cached device's id,
 * version and alarm limits into SharedPrefs.
 */
private void storeDeviceInfo() {
	Log.d("Bledata", "==storeDeviceInfo=mRxTimer cancel");
	mRxTimer.cancelScheduled();
	sendWeatherToDevice();
	DeviceInfoBean deviceInfoBean = BeanDaoRegistry.getInstance().getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
	Log.d(TAG,"storeDeviceInfo==deviceInfoBean=="+deviceInfoBean);
	if (deviceInfoBean != null) {
		// funcMask must hold a decimal integer here. Example: "262144" is 1 << 18, so
		// support_fw_fota is stored true and the other four flags false.
		int deviceFuncMask = Integer.parseInt(deviceInfoBean.getFuncMask());
		SharedPrefs.putString(context, "device_mid", deviceInfoBean.getMid());
		SharedPrefs.putString(context, "device_version", deviceInfoBean.getDeviceVersion());
		SharedPrefs.putInt(context, "water_alarm_max", deviceInfoBean.getMaxWaterAlarm());
		SharedPrefs.putInt(context, "alarm_max", deviceInfoBean.getMaxAlarm());

		SharedPrefs.putBoolean(context, "support_fw_fota", NumberUtils.getBit(deviceFuncMask, 18));
		SharedPrefs.putBoolean(context, "support_perss", NumberUtils.getBit(deviceFuncMask, 13));
		SharedPrefs.putBoolean(context, "support_temperature", NumberUtils.getBit(deviceFuncMask, 14));
		SharedPrefs.putBoolean(context, "support_immunity", NumberUtils.getBit(deviceFuncMask, 15));
		SharedPrefs.putBoolean(context, "support_drink_ALARM", NumberUtils.getBit(deviceFuncMask, 8));
		
}
}
}
