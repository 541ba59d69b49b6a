/*
 * Device screen. It shows the bound watch's name and connection state, shows or hides feature rows
 * according to a capability bit mask cached in the database, opens the settings screens, starts
 * and stops the find-bracelet alert, and starts firmware checks. State arrives in three ways: the
 * cached device info read by initCustomView, the application's connection state read by
 * updateBindView on resume and on event 11101, and EventBus codes handled in onMessageEvent.
 * Device status callbacks go through the handler, which refreshes the find-bracelet icon. mid and
 * deviceVersion decide whether the firmware row appears and are passed to every status or upgrade
 * request.
 */
package com.mirodex.qudong.ui.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mediatek.status.DeviceStatusManager;
import com.mediatek.status.StatusCallback;
import com.jalrarel.app.fota.UpdateFirmwareActivity;
import com.jalrarel.app.notification.NotificationAppListActivity;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.ui.base.BaseFragment;
import com.mirodex.qudong.ui.base.Presenter;
import com.mirodex.qudong.ui.device.settings.AlarmSettingsActivity;
import com.mirodex.qudong.ui.device.settings.DialPushGridActivity;
import com.mirodex.qudong.ui.device.settings.DrinkingSettingsActivity;
import com.mirodex.qudong.ui.device.settings.HeartRateSettingsActivity;
import com.mirodex.qudong.ui.device.settings.LongSitSettingsActivity;
import com.mirodex.qudong.ui.device.settings.NoDisturbSettingsActivity;
import com.mirodex.qudong.ui.device.settings.OtherSettingsActivity;
import com.mirodex.qudong.ui.device.settings.WallPaperPushGridActivity;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.NetworkUtils;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.utils.bt.BleUuidParser;
import com.mirodex.qudong.utils.bt.FirmwareUpgrader;
import com.mirodex.qudong.widget.AutoResizeTextView;
import com.mirodex.qudong.widget.ZItemView;

public class DeviceFragment extends BaseFragment implements
        DeviceContract.DeviceView {

    private static final String TAG = "DeviceFragment";
    /**
     * This is the only message type the handler reacts to; removing pending copies before sending
     * merges a burst of triggers into one refresh.
     */
    private static final int MSG_REFRESH_STATUS = 1;
    @BindView(R.id.tv_bind_name)
    AutoResizeTextView tv_bind_name;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.zitem_device_dial_push)
    ZItemView zitem_device_dial_push;
    @BindView(R.id.zitem_device_wallpaper_push)
    ZItemView zitem_device_wallpaper_push;
    @BindView(R.id.zitem_device_find_bracelet)
    ZItemView zitem_device_find_bracelet;

    @BindView(R.id.zitem_device_firmware_upgrade)
    ZItemView zitem_device_firmware_upgrade;
    @BindView(R.id.zitem_other_drinking_reminder)
    ZItemView zitem_other_drinking_reminder;//喝水提醒
    /**
     * Tracks whether finding is active. Taps flip it, updateFindBraceletView resets it from the
     * device status, and events 11110 and 11111 set and clear it.
     */
    private boolean isFindingBracelet = false;
    /**
     * Capability bits from the cached device info: bit 8 controls the drinking row, 18 the
     * firmware row, 19 dial push and 20 wallpaper push; 0 hides all four.
     */
    private int funcMask = 0;
    /**
     * Starts empty and is loaded by initCustomView. When there is no cache entry, deviceVersion is
     * cleared but mid keeps its previous value.
     */
    private String mid="";
    private String deviceVersion="";
    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_device;
    }

    /**
     * Returns null, so BaseFragment skips attach and detach; a subclass can override this to
     * supply a presenter.
     */
    protected DeviceContract.DevicePresenter newPresenter() {
        return null;
    }

    @Override
    protected Presenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    protected void initViews() {
        // BaseFragment calls initViews only on the first inflation, so the status callback is
        // registered once per instance. The matching unregister is in onDestroy, not
        // onDestroyView.
        initCustomView();
        registerStatusCallback();
        updateBindView();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_REFRESH_STATUS) {
                updateFindBraceletView();
            }
        }
    };

    // 根据设备功能掩码刷新界面
    private void initCustomView() {

        DeviceInfoBean deviceInfoBean;
        try {
            // If loading throws, or parseInt throws on a non-numeric mask, the catch leaves
            // funcMask, mid and deviceVersion as they were, and the visibility lines below still
            // run.
            deviceInfoBean = BeanDaoRegistry.getInstance().getDeviceInfoCache().loadById(AppConstants.CACHE_KEY);
            if (null != deviceInfoBean) {
                String strFuncMask = deviceInfoBean.getFuncMask();
                funcMask = Integer.parseInt(strFuncMask);
                mid = deviceInfoBean.getMid();
                deviceVersion = deviceInfoBean.getDeviceVersion();
            }else{
                funcMask=0;
                deviceVersion = "";
            }
            Log.d("qsltest","==initCustomView=funMask="+funcMask+"=mid="+mid+"=deviceVersion="+deviceVersion);
            if(mid == null || mid.equals("") || deviceVersion == null || deviceVersion.equals("")){
                zitem_device_firmware_upgrade.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //喝水提醒
        zitem_other_drinking_reminder.setVisibility(NumberUtils.getBit(funcMask, 8) ? View.VISIBLE : View.GONE);
        //是否能够升级固件，如果为0，就不能升级，如果为1，就能升级
        zitem_device_firmware_upgrade.setVisibility(NumberUtils.getBit(funcMask, 18) && !NumberUtils.isEmptyOrNull(mid)
                && !NumberUtils.isEmptyOrNull(deviceVersion) ? View.VISIBLE : View.GONE);
        //是否能够表盘推送，如果为0，就不能推送，如果为1，就能推送
        zitem_device_dial_push.setVisibility(NumberUtils.getBit(funcMask, 19) ? View.VISIBLE : View.GONE);
        //是否能够壁纸推送，如果为0，就不能推送，如果为1，就能推送
        zitem_device_wallpaper_push.setVisibility(NumberUtils.getBit(funcMask, 20) ? View.VISIBLE : View.GONE);
    }

    /**
     * @方法：sendDeviceStatus
     * @功能：发送设备状态
     */
    @SuppressLint("MissingPermission")
    private void sendDeviceStatus(String deviceStatus,String data) {
        // Returns without sending when there is no network or mid is unknown; the status is
        // dropped, not queued.
        if (NetworkUtils.isNetworkAvailable(activity) == false) {
            return;
        }
        if (mid == null || "".equals(mid)) {
            return;
        }
        FirmwareUpgrader.getInstance(activity).sendStatus(mid, deviceVersion,deviceStatus, data);

    }

    // 其他页面返回后需要刷新绑定状态
    @Override
    public void onResume() {
        // Refreshed before super.onResume so that returning from the bind screen or a settings
        // screen shows the current state.
        updateBindView();
        super.onResume();
    }

    @Override
    protected void lazyLoad(boolean isRefresh) {

    }

    @Override
    public void onDestroy() {
        // The status callback is removed in onDestroy because the registration made in initViews
        // lasts for the life of the instance, not of the view.
        unregisterStatusCallback();
        super.onDestroy();
    }

    @OnClick({ R.id.zitem_device_interruptions, R.id.zitem_device_other_settings,
            R.id.zitem_device_wallpaper_push, R.id.zitem_device_dial_push, R.id.zitem_device_alarm_setting,
            R.id.zitem_other_sedentary_reminder, R.id.zitem_other_heart_rate_detection,
            R.id.zitem_other_message_push, R.id.zitem_other_drinking_reminder, R.id.zitem_device_photo_control,
            R.id.zitem_device_find_bracelet, R.id.btn_bind, R.id.zitem_device_firmware_upgrade
            })
    void onShowSettings(View view) {
        // Every listed view, the bind button included, first needs a bound device; while unbound,
        // a tap only shows the bind prompt.
        if (!BleUuidParser.isBound()) {
            BleUuidParser.getInstance().promptBind(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.btn_bind:
                BleUuidParser.getInstance().toggleBind(getActivity());
                break;

            case R.id.zitem_device_interruptions://消息打扰
                // activity was captured in onCreate; each launch is skipped if it was null.
                if (null != activity) {
                    activity.startActivity(new Intent(activity, NoDisturbSettingsActivity.class));
                }
                break;
            case R.id.zitem_device_other_settings://其他设置
                if (null != activity) {
                    activity.startActivity(new Intent(activity, OtherSettingsActivity.class));
                }
                break;
            case R.id.zitem_device_photo_control://拍照
                break;

            case R.id.zitem_device_find_bracelet://查找手环
                toggleFindBracelet();
                break;

            case R.id.zitem_device_wallpaper_push://壁纸推送
                if (null != activity) {
                    activity.startActivity(new Intent(activity, WallPaperPushGridActivity.class));
                }
                break;

            case R.id.zitem_device_dial_push://表盘推送
                if (null != activity) {
                    activity.startActivity(new Intent(activity, DialPushGridActivity.class));
                }
                break;
            case R.id.zitem_device_firmware_upgrade://固件升级
                checkFirmwareVersion();
                break;
            case R.id.zitem_device_alarm_setting://闹钟设置
                if (null != activity) {
                    activity.startActivity(new Intent(activity, AlarmSettingsActivity.class));
                }
                break;
            case R.id.zitem_other_sedentary_reminder://久坐提醒
                if (null != activity) {
                    activity.startActivity(new Intent(activity, LongSitSettingsActivity.class));
                }
                break;
            case R.id.zitem_other_heart_rate_detection://连续心率检测
                if (null != activity) {
                    activity.startActivity(new Intent(activity, HeartRateSettingsActivity.class));
                }
                break;
            case R.id.zitem_other_message_push://消息推送
                if (null != activity) {
                    activity.startActivity(new Intent(activity, NotificationAppListActivity.class));
                }

                break;

            case R.id.zitem_other_drinking_reminder://喝水提醒
                if (null != activity) {
                    activity.startActivity(new Intent(activity, DrinkingSettingsActivity.class));
                }
                break;

            default:
                break;
        }
    }

    // 打开固件升级页面
    private void openFirmwareUpdate() {
        Intent intent = new Intent(activity, UpdateFirmwareActivity.class);
        intent.putExtra("firmware_way", 0);
        String path = FileUtils.getFirmwarePath(activity);
        intent.putExtra("zip_file_path", path);
        startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    private void checkFirmwareVersion() {
        // Offline, the user is asked to try later and no request is sent.
        Toast.makeText(activity, activity.getString(R.string.me_about_version_check), Toast.LENGTH_SHORT).show();

        // Online, an empty stored FOTA device id leads to checkUpdate and any stored id leads to
        // startUpgrade; both use the cached mid and deviceVersion.
        if (NetworkUtils.isNetworkAvailable(activity) == false) {
            Toast.makeText(activity, activity.getString(R.string.try_later), Toast.LENGTH_SHORT)
                    .show();
        } else {
            if ("".equals(SharedPrefs.getFotaDeviceId(activity))) {
                FirmwareUpgrader.getInstance(activity).checkUpdate(mid, deviceVersion);
            } else {
                FirmwareUpgrader.getInstance(activity).startUpgrade(mid, deviceVersion);
            }
        }
    }

    private void updateBindView() {
        // Without an application instance the method returns and the labels keep their previous
        // text.
        if(BTNotificationApplication.getInstance() == null){
            return;
        }
        int bleConnectionState = BTNotificationApplication.getInstance().getConnectionState();
        // The stored MAC name is shown for states 1, 2 and 3; states 0 and 4 show the unbind tip
        // instead.
        String isMacName = PreferenceUtil.getString(getActivity(), "USER", "MACNAME");
        Log.d("qsltest","=updateBindView=state="+bleConnectionState);
        // State 3 shows the connected label and reloads the feature rows, since the cache may have
        // changed on connection. A value outside 0 to 4 leaves both views unchanged.
        if (bleConnectionState == 3) {
            tv_bind_name.setText(isMacName);
            btn_bind.setText(getString(R.string.device_scan_connected));
            initCustomView();
        }
        else if (bleConnectionState == 2) {
            tv_bind_name.setText(isMacName);
            btn_bind.setText(getString(R.string.device_scan_connecting));
        }
        else if (bleConnectionState == 1 ) {
            tv_bind_name.setText(isMacName);
            btn_bind.setText(getString(R.string.ble_not_connected));
        }
        else if (bleConnectionState == 0) {
            tv_bind_name.setText(getString(R.string.device_unbind_tip));
            btn_bind.setText(getString(R.string.device_bind_title));
        } else if (bleConnectionState == 4) {
            tv_bind_name.setText(getString(R.string.device_unbind_tip));
            btn_bind.setText(getString(R.string.device_bind_title));
        }
    }

    private void toggleFindBracelet() {
        // The stop command ends in 0 and the start command ends in 1; isFindingBracelet selects
        // which one is sent and is then flipped.
        if (isFindingBracelet) {
            zitem_device_find_bracelet.setRightIcon(activity.getResources()
                    .getDrawable(R.drawable.zitem_device_find_bracelet));
            BleCommandSender.getInstance().sendCommand("10,2,0");
            isFindingBracelet = false;
        } else {
            BleCommandSender.getInstance().sendCommand("10,2,1");
            // The foreground image is cleared so the spinner set as the icon background is
            // visible. The cast below throws if that background is not an AnimationDrawable.
            zitem_device_find_bracelet.getRightImageView().setImageResource(0);
            zitem_device_find_bracelet.setRightIcon(activity.getResources()
                    .getDrawable(R.drawable.z_dialog_custom_spinner));
            ((AnimationDrawable) zitem_device_find_bracelet.getRightImgBackground()).start();
            isFindingBracelet = true;
        }
    }

    private void toggleConnection() {
        int connectionState = BleUuidParser.getConnectionState(activity);
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            Toast.makeText(activity, activity.getString(R.string.try_later), Toast.LENGTH_SHORT).show();
        } else {
            if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                BleUuidParser.setConnectionState(activity, false);
            } else {
                BleUuidParser.setConnectionState(activity, true);
            }
            // Same coalescing as in statusCallback: pending refreshes are dropped and one new
            // refresh is posted.
            handler.removeMessages(MSG_REFRESH_STATUS);
            handler.obtainMessage(MSG_REFRESH_STATUS).sendToTarget();
        }
    }

    private void registerStatusCallback() {
        DeviceStatusManager.getInstance().registerCallback(statusCallback);
    }

    public void unregisterStatusCallback() {
        DeviceStatusManager.getInstance().unregisterCallback(statusCallback);
    }

    /**
     * The callback does not touch views itself; it posts a refresh to the handler, which updates
     * the icon on the handler's thread.
     */
    private StatusCallback statusCallback = new StatusCallback() {
        @Override
        public void onStatusChanged() {
            handler.removeMessages(MSG_REFRESH_STATUS);
            handler.obtainMessage(MSG_REFRESH_STATUS).sendToTarget();
        }
    };

    @SuppressLint("NewApi")
    private void updateFindBraceletView() {
        int status = DeviceStatusManager.getInstance().getStatus();
        Log.d(TAG, "updatePreference, status: " + status);
        // The flag is reset first, so only status 2 leaves it true. Statuses 0 and 1 show the idle
        // icon, and any other value clears the flag without changing the icon.
        isFindingBracelet = false;

        // The view can be null once ButterKnife has unbound it, for example after onDestroyView
        // and before onDestroy.
        if (this.zitem_device_find_bracelet != null) {
            if (status == 0) {
                zitem_device_find_bracelet.setRightIcon(activity
                        .getDrawable(R.drawable.zitem_device_find_bracelet));
            } else if (status == 1) {
                zitem_device_find_bracelet.setRightIcon(activity
                        .getDrawable(R.drawable.zitem_device_find_bracelet));
            } else if (status == 2) {
                zitem_device_find_bracelet.getRightImageView().setImageResource(0);
                zitem_device_find_bracelet.setRightIcon(activity.getResources()
                        .getDrawable(R.drawable.z_dialog_custom_spinner));
                ((AnimationDrawable) zitem_device_find_bracelet.getRightImgBackground()).start();
                isFindingBracelet = true;
            }
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        if (event != null) {
            // Codes handled: 11101 refreshes binding, 11001 does nothing, 11110 and 11111 start
            // and stop the finding spinner, 11050 reports download progress, 11047 and 11005
            // reload the feature rows, and 11053 forwards a device status.
            if (event.getCode() == 11101) {
                updateBindView();
            } else if (event.getCode() == 11001) {

            } else if (event.getCode() == 11110) {
                isFindingBracelet = true;
                zitem_device_find_bracelet.getRightImageView().setImageResource(0);
                zitem_device_find_bracelet.setRightIcon(activity.getResources()
                        .getDrawable(R.drawable.z_dialog_custom_spinner));
                ((AnimationDrawable) zitem_device_find_bracelet.getRightImgBackground()).start();

            } else if (event.getCode() == 11111) {
                isFindingBracelet = false;
                zitem_device_find_bracelet.setRightIcon(activity.getResources()
                        .getDrawable(R.drawable.zitem_device_find_bracelet));
            }
            else if (event.getCode() == 11050) {
                // For code 11050 the data must be a DownloadBean, or the cast throws. Completion
                // is reported only when bytes read exactly equal the total: 1024 of 1024 finishes,
                // while 1000 of 1024 only reports progress.
                DownloadBean downloadBean = (DownloadBean) event.getData();
                long fileSize = downloadBean.getTotal();

                long postion = downloadBean.getBytesReaded();
                FirmwareUpgrader.getInstance(activity).onProgress(postion, fileSize);
                if (postion==fileSize) {
                    FirmwareUpgrader.getInstance(activity).onFinished();
                }
            }
            else if (event.getCode() == 11047) {
                initCustomView();
            }
            else if(event.getCode() == 11005){
                initCustomView();
            }
            else if(event.getCode() == 11053){
                // For code 11053 the data must be a String. It is sent with an empty data
                // argument, and only when online with a known mid.
                String extra = (String)event.getData();
                Log.d(TAG,"=device=status=="+extra);
                sendDeviceStatus(extra,"");
            }
        }

        // The base implementation is empty, so this call adds no behaviour.
        super.onMessageEvent(event);
    }
}
