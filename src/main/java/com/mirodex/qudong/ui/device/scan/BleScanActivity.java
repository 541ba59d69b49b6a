/*
 * Lists nearby Bluetooth devices found by a low-energy scan and starts a connection to the one the
 * user taps. onCreate builds the list, dialog and bond receiver, then a second later asks for
 * location and Bluetooth permissions and either turns the adapter on or starts scanning. While the
 * screen is resumed, a 10-second timer restarts a scan that has found nothing and, after several
 * empty rounds, prompts for GPS. Every scan result passes through mLeScanCallback, which drops
 * addresses already listed, sorts the device by its advertised service UUID and appends a
 * LinkBleData to mDevices, the list BleScanAdapter shows. A tap saves the choice to preferences
 * and connects either through the application object (bonding first for an unbonded UUID_F device)
 * or through WearableManager with an 8-second retry timer. ZMessageEvent codes 11001 to 11003 end
 * that attempt, and 11001 also closes the screen.
 */
package com.mirodex.qudong.ui.device.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.mediatek.wearable.ConnectionListener;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mirodex.qudong.R;
import com.mirodex.qudong.adapter.BleScanAdapter;
import com.mirodex.qudong.bean.LinkBleData;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.PermissionHelper;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.bt.BleUuidParser;
import com.mirodex.qudong.utils.bt.BleUuids;
import com.mirodex.qudong.widget.LoadingDialog;
import com.mirodex.qudong.widget.SpaceItemDecoration;
import com.mirodex.qudong.widget.ZRadarDiffuseView;
import com.mirodex.qudong.widget.ZTitleBarView;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that owns the scan, the device list and the connect flow; its fields below are shared
 * between lifecycle methods, timers, the scan callback and the bond receiver.
 */
public class BleScanActivity extends BaseSimpleActivity {

    private static final String TAG = "BleScanActivity";

    /**
     * Both this and mActivity are set to the activity itself in onCreate, before any delayed or
     * callback code can read them.
     */
    private Context mContext;

    private Activity mActivity;

    @BindView(R.id.device_scan_titlebar)
    ZTitleBarView mZTitleBarView;

    @BindView(R.id.rv_device_scan)
    RecyclerView mRecyclerView;

    @BindView(R.id.radar_view)
    ZRadarDiffuseView mZRadarDiffuseView;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code passed to startActivityForResult for the enable-Bluetooth prompt and matched
     * again in onActivityResult.
     */
    public static final Integer REQUEST_ENABLE_BT = 3;
    private LocationManager mLocationManager;

    /**
     * Guard against a second connect from this screen; set once a tap has started connecting and
     * cleared only by events 11002 or 11003 or by onDestroy.
     */
    private boolean mConnected = false;
    /**
     * Read once in initView from WearableManager; here it only decides whether a missing BLE
     * feature closes the screen.
     */
    private int mBleMode;
    /**
     * Repeats the WearableManager connect every 8 seconds for non-A/B/F devices until an event
     * from 11001 to 11003 or onDestroy cancels it.
     */
    RxTimer mReconnectTimer = new RxTimer();
    /**
     * Drives the periodic empty-list rescan; scheduled in onResume and cancelled in onPause and
     * onDestroy.
     */
    RxTimer mScanTimer = new RxTimer();
    /**
     * Created in initView, shown non-cancelable on a tap and dismissed only in onMessageEvent.
     */
    public android.app.Dialog connectingDialog;

    /**
     * While true, a start request in setLeScanEnabled does nothing, so restarting a scan needs a
     * stop first.
     */
    private boolean mScanning = false;//扫描标志
    /**
     * Counts timer ticks that found an empty list; it is not reset by onPause or onResume, so it
     * keeps growing for the activity's whole life.
     */
    private int mGpsRetryCount = 0;

    /**
     * Same list instance handed to BleScanAdapter, so every change must be followed by
     * notifyDataSetChanged; the scan code changes it on the main thread, posting through
     * runOnUiThread when called elsewhere.
     */
    private List<LinkBleData> mDevices;
    public BleScanAdapter deviceAdapter;

    /**
     * Time of the previous radar toggle, used by isRapidClick; zero until the first toggle.
     */
    private long mLastClickTime = 0;
    /**
     * Set only when a tapped UUID_F device is not yet bonded; mBondStateReceiver acts on bond
     * changes only while it is non-null.
     */
    private UUID pendingBondUuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = this;

        // initView runs first because it creates mDevices, the adapter and the receiver that the
        // delayed permission step and onResume's timer use.
        initView();

        // The Handler is created on the main thread here, so the delayed permission request also
        // runs there, one second after creation; any exception it throws ends in a toast instead
        // of a crash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestPermissionsAndEnableBluetooth();
                } catch (Exception err) {
                    Toast.makeText(mContext, mContext.getString(R.string.device_scan_searching_lable), Toast.LENGTH_SHORT).show();
                    err.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancelling first keeps repeated onResume calls from stacking a second interval timer on
        // top of the first.
        mScanTimer.cancelScheduled();
        mScanTimer.scheduleInterval(1000 * 10, new RxTimer.TimerCallback() {
            @Override
            public void onTick(long sequence) {
                // Acts only when nothing has been found. With GPS off, ticks with count 0, 1 and 2
                // only rescan, the tick with count 3 opens the GPS dialog, and every later tick
                // shows a toast.
                if (mDevices.size() <= 0) {
                    if (mLocationManager != null && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (mGpsRetryCount == 3) {
                            openGpsSettings();
                        } else if (mGpsRetryCount > 3) {
                            Toast.makeText(mContext, mContext.getString(R.string.gps_tip_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Stop then start, because a start alone returns early while mScanning is
                    // still true from the earlier scan.
                    setLeScanEnabled(false,false);
                    setLeScanEnabled(true,false);
                    mGpsRetryCount++;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the rescan timer stops here; a scan already running keeps delivering results until
        // setLeScanEnabled(false, ...) is called.
        mScanTimer.cancelScheduled();
    }

    @Override
    protected void onDestroy() {
        // mDevices can still be null here when initView returned early because the device has no
        // Bluetooth adapter.
        if (null != mDevices) {
            mDevices.clear();
        }
        mReconnectTimer.cancelScheduled();
        mScanTimer.cancelScheduled();

        // Stops the scan so mLeScanCallback is no longer called after the activity is gone.
        setLeScanEnabled(false, true);
        mConnected= false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when initView returned before registering it; the try keeps
        // that from crashing onDestroy.
        if(null!= mBondStateReceiver){
            try{
                unregisterReceiver(mBondStateReceiver);
            }catch (Exception err){
                err.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /** 打开GPS设置 */
    private void openGpsSettings() {
        try {
            // Checks GPS again because the state may have changed since the timer tick that led
            // here.
            if (mLocationManager != null && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                PermissionHelper.showGpsDialog(mContext);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissionsAndEnableBluetooth() {
        // Shows a toast and does nothing else when no activity reference is available, since
        // RxPermissions needs one.
        if (mActivity == null) {
            Toast.makeText(this, getString(R.string.device_scan_searching_lable), Toast.LENGTH_SHORT).show();
            return;
        }
        // RxPermissions emits a single Boolean that is true only when both requested permissions
        // are granted.
        new RxPermissions(mActivity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_ADMIN).subscribe(new Consumer() {
            @Override
            public void accept(Object object) {
                Boolean granted = (Boolean) object;
                // The manager is only checked for null; the adapter actually used is read into a
                // local that hides the field of the same name.
                BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                if (mBluetoothManager != null) {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (granted) {
                        if (mBluetoothAdapter != null) {
                            if (!mBluetoothAdapter.isEnabled()) {
                                // Bluetooth adapter isn't enabled.  Prompt the user to turn it on.
                                // 请求用户允许打开蓝牙的Activity
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // From Android Q on, the system prompt is used and the result
                                    // comes back through onActivityResult with REQUEST_ENABLE_BT.
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                } else {
                                    // Below Q, enable() only starts turning the adapter on and
                                    // returns whether that began, so the scan is scheduled a
                                    // second later instead of started now.
                                    boolean isEnabled = mBluetoothAdapter.enable();
                                    if(isEnabled){
                                        scheduleScan(1000);
                                    }else{
                                        // enable() returning false falls back to the same
                                        // permission alert as a denied request.
                                        PermissionHelper.showPermissionAlert(mActivity);
                                    }
                                }
                            } else {
                                // 直接开始搜索
                                setLeScanEnabled(true,false);
                            }
                        }
                    } else {
                        // Shown when either permission was refused; no scan is started on this
                        // path.
                        PermissionHelper.showPermissionAlert(mActivity);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for the enable-Bluetooth request are handled; other request codes go
        // straight to the superclass.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // The user turned Bluetooth on, so the scan starts at once.
                setLeScanEnabled(true, false);
            }
            // User chose not to enable Bluetooth.
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, getString(R.string.device_scan_searching_lable), Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 防止快速连击事件 */
    private boolean isRapidClick() {
        // Returns true when less than 300 ms passed since the previous call. Taps at 1000 and 1200
        // ms give 200 and are ignored; the first tap compares with 0 and passes.
        long currentTime = System.currentTimeMillis();
        long differentTime = currentTime - mLastClickTime;
        // The time is stored even for an ignored tap, so taps 200 ms apart keep being ignored for
        // as long as they continue.
        mLastClickTime = currentTime;
        return 0 < differentTime && differentTime < 300;
    }

    @SuppressLint("NewApi")
    private void initView() {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // A working mode of 1 is the only case where a missing BLE system feature closes the
        // screen.
        mBleMode = WearableManager.getInstance().getWorkingMode();
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (Build.VERSION.SDK_INT >= 18 && BleScanActivity.this.mBleMode == 1
                && !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // finish() does not return, so the rest of the setup below still runs before the
            // screen closes.
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            // Returning here skips the list, dialog, receiver and listeners, which is why
            // onDestroy checks mDevices for null and guards unregisterReceiver.
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            // Tries a scan a second later while the adapter is off; setLeScanEnabled swallows any
            // failure, and the permission flow may turn the adapter on meanwhile.
            scheduleScan(1000);
        }

        // Created once and reused for every tap; it stays hidden until a connect starts.
        connectingDialog = LoadingDialog.create(this, getString(R.string.device_scan_dialog_connecting), null);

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

        // The list is created before the adapter so both share the same instance from the start.
        mDevices = new ArrayList<>();
        deviceAdapter = new BleScanAdapter(this, mDevices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(deviceAdapter);

        //items之间设置线
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        decoration.setOrientation(LinearLayoutManager.VERTICAL);
        // Opaque light grey in ARGB for the divider lines between rows.
        decoration.setColor(0xfff9f9f9);
        mRecyclerView.addItemDecoration(decoration);

        // Bond changes drive the UUID_F pairing path; this registration is undone in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(mBondStateReceiver, filter);

        // The radar starts in the running state to match the scan the permission step is about to
        // start.
        mZRadarDiffuseView.setRunning(true);

        mZRadarDiffuseView.setOnRadarClickListener(new ZRadarDiffuseView.RadarClickListener() {
            @Override
            public void onRadarToggled(boolean isStart) {
                // A toggle that comes too soon after the previous one is dropped entirely, scan
                // state unchanged.
                if (isRapidClick()) {
                    return;
                }
                if (isStart) {
                    // Clearing first lets every device appear again, since the scan callback skips
                    // any address already in the list.
                    mDevices.clear();
                    deviceAdapter.notifyDataSetChanged();
                    setLeScanEnabled(true, false);
                    // Runs the permission flow again after the start attempt; if both start a
                    // scan, the second is a no-op because mScanning is already true.
                    requestPermissionsAndEnableBluetooth();
                } else {
                    setLeScanEnabled(false, false);
                }
            }
        });

        deviceAdapter.setOnItemClickListener(new BleScanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LinkBleData device) {
                // Stored in a field because the reconnect timer reads mSelectedDevice on each tick
                // instead of this local.
                BluetoothDevice mBluetoothDevice = device.getBluetoothDevice();
                mSelectedDevice = mBluetoothDevice;
                UUID mUuid = device.getUuid();
                if (mBluetoothDevice != null && mUuid != null) {
                    // mConnected blocks a second connect from this screen once one has begun. It
                    // is set at the end of this handler, before any result arrives, and cleared by
                    // event 11002 or 11003.
                    if (mConnected) {
                        Toast.makeText(mContext, getString(R.string.device_scan_connectSuccess), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The application reporting connection state 3 is handled the same way as an
                    // already started connect.
                    if (BTNotificationApplication.getInstance().getConnectionState() == 3) {
                        Toast.makeText(mContext, getString(R.string.device_scan_connectSuccess), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The dialog cannot be cancelled by the user; only events 11001, 11002 and
                    // 11003 (a failed or lost link) dismiss it.
                    if (connectingDialog != null && !connectingDialog.isShowing()) {
                        connectingDialog.setCancelable(false);
                        connectingDialog.show();
                    }
                    // Scanning stops before the connect is started.
                    setLeScanEnabled(false, true);

                    // The chosen UUID and, when present, the device name are saved before any
                    // connect attempt, whatever its later outcome.
                    PreferenceUtil.put(mContext, "USER", "UUID", mUuid.toString());
                    if (!TextUtils.isEmpty(mBluetoothDevice.getName())) {
                        PreferenceUtil.put(mContext, "USER", "MACNAME", mBluetoothDevice.getName());
                    }
                    if (mUuid.equals(BleUuids.UUID_A) || mUuid.equals(BleUuids.UUID_B)||mUuid.equals(BleUuids.UUID_F)) {
                        // UUID_A and UUID_B devices always connect directly; a UUID_F device
                        // connects directly only when already bonded and otherwise pairs first.
                        if(mBluetoothDevice.getBondState()==BluetoothDevice.BOND_BONDED ||!mUuid.equals(BleUuids.UUID_F)){
                            BTNotificationApplication.getInstance().connectDevice(mBluetoothDevice);
                        }else{
                            // 未配对时先发起配对，结果由mBondStateReceiver处理
                            pendingBondUuid = BleUuids.UUID_G;
                            // createBond returns at once; the outcome arrives later as a
                            // bond-state broadcast in mBondStateReceiver.
                            mBluetoothDevice.createBond();
                        }
                        Log.e(TAG, "address 22222= " + mBluetoothDevice.getAddress() + "; uuid = " + mUuid);
                    } else {
                        Log.e(TAG, "address 11111= " + mBluetoothDevice.getAddress() + "; uuid = " + mUuid);
                        // For other UUIDs each tick disconnects, waits 200 ms on the timer's
                        // thread and connects again to mSelectedDevice, so a stalled attempt is
                        // retried every 8 seconds.
                        mReconnectTimer.scheduleInterval(1000 * 8, new RxTimer.TimerCallback() {
                            @Override
                            public void onTick(long sequence) {
                                Log.d("qsltime", "==Ble=reconect=");

                                WearableManager.getInstance().disconnect();
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                WearableManager.getInstance().setRemoteDevice(mSelectedDevice);
                                WearableManager.getInstance().connect();
                            }
                        });
                        // The first connect starts immediately; the timer only supplies the
                        // retries.
                        WearableManager.getInstance().setRemoteDevice(mSelectedDevice);
                        WearableManager.getInstance().connect();
                    }
                    // The connected flag is written as soon as a connect starts, before any result
                    // event.
                    PreferenceUtil.setConnectedFlag(mContext, true);
                    Log.e("qsltime", "address = " + mBluetoothDevice.getAddress() + "; uuid = " + mUuid);
                    // Set last, so the guard at the top blocks further taps from here on until a
                    // failure event clears it.
                    mConnected = true;
                }
            }
        });
    }

    private void scheduleScan(int timeout) {
        // The Handler is bound to the calling thread's looper, so callers on the main thread get
        // the scan started on the main thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLeScanEnabled(true, false);
            }
        }, timeout);
    }

    @Override
    protected void onMessageEvent(ZMessageEvent event) {
        Log.d(TAG, "==receiveEvent=" + event.getCode());
        // These events act only while the connecting dialog is showing, so only a connection
        // started from this screen is affected. On 11001 the retry timer and scan stop and the
        // screen closes; on 11002 or 11003 the retry timer stops and another device may be tapped.
        if (event.getCode() == 11001) {
            if (connectingDialog != null && connectingDialog.isShowing()) {
                connectingDialog.dismiss();
                mReconnectTimer.cancelScheduled();
                setLeScanEnabled(false, true);
                finish(); //连接上设备就关闭
            }
        } else if (event.getCode() == 11002 || event.getCode() == 11003) {
            if (connectingDialog != null && connectingDialog.isShowing()) {
                connectingDialog.dismiss();
                mReconnectTimer.cancelScheduled();
                Toast.makeText(this, R.string.disconnected, Toast.LENGTH_SHORT).show();
                mConnected = false;
            }
        }
        // Every event, handled here or not, still reaches the base class.
        super.onMessageEvent(event);
    }

    /**
     * 扫描设备
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results may arrive on the main thread or on another thread, so each step below
            // branches on the current looper.
            Log.d(TAG, "address = " + device.getAddress());
            boolean deivceIsExit = false;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Entries are matched by address string, not by object, so a device seen again
                // under a new BluetoothDevice instance is still skipped.
                for (int i = 0; i < mDevices.size(); i++) {
                    if (mDevices.get(i).getBluetoothDevice().getAddress().equals(device.getAddress())) {
                        deivceIsExit = true;
                        break;
                    }
                }
                if (deivceIsExit) {
                    return;
                }
                // Special case for a device whose name contains "DfuTarg" and whose address equals
                // the one stored under the "MAC" preference key.
                if (!NumberUtils.isEmptyOrNull(device.getName()) &&
                        !NumberUtils.isEmptyOrNull(PreferenceUtil.getString(mContext, "USER", "MAC"))) {
                    //扫描到指定MAC地址的设备
                    if (!NumberUtils.isEmptyOrNull(device.getName())&&device.getName().contains("DfuTarg")
                            && device.getAddress().equals(PreferenceUtil.getString(mContext, "USER", "MAC"))) {
                        // Listed under UUID_A so a tap takes the direct connect path; a connect
                        // also starts at once unless the application reports state 2 or 3.
                        LinkBleData bleDevice = new LinkBleData(device, BleUuids.UUID_A, device.getName());
                        mDevices.add(bleDevice);
                        deviceAdapter.notifyDataSetChanged();
                        if(BTNotificationApplication.getInstance().getConnectionState()!=2&&BTNotificationApplication.getInstance().getConnectionState()!=3){
                            BTNotificationApplication.getInstance().connectDevice(device);
                        }
                        return;
                    }
                }

                // A named device whose advertisement carries none of the UUIDs A to F is listed
                // under UUID_C here; the others are listed below under their own UUID.
                if (!NumberUtils.isEmptyOrNull(device.getName()) && !NumberUtils.isEmptyOrNull(device.getAddress())
                        && Collections.disjoint(BleUuidParser.parseUuids(scanRecord), Arrays.asList(BleUuids.UUID_A,
                        BleUuids.UUID_B, BleUuids.UUID_C, BleUuids.UUID_D, BleUuids.UUID_E, BleUuids.UUID_F))) {
                    LinkBleData bleDevice = new LinkBleData(device, BleUuids.UUID_C, device.getName());
                    mDevices.add(bleDevice);
                    deviceAdapter.notifyDataSetChanged();
                }
            } else {
                // Off the main thread only the "DfuTarg" case is handled inside this posted task;
                // the UUID loop below still runs on the calling thread and posts its own
                // additions.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean deivceIsExit = false;
                        for (int i = 0; i < mDevices.size(); i++) {
                            if (mDevices.get(i).getBluetoothDevice().getAddress().equals(device.getAddress())) {
                                deivceIsExit = true;
                                break;
                            }
                        }
                        if (deivceIsExit) {
                            return;
                        }
                        if (!NumberUtils.isEmptyOrNull(device.getName()) && !NumberUtils.isEmptyOrNull(PreferenceUtil.getString(mContext, "USER", "MAC"))) {
                            //扫描到指定MAC地址的设备
                            if (!NumberUtils.isEmptyOrNull(device.getName())&&device.getName().contains("DfuTarg") && device.getAddress().equals(PreferenceUtil.getString(mContext, "USER", "MAC"))) {
                                LinkBleData bleDevice = new LinkBleData(device, BleUuids.UUID_A, device.getName());
                                mDevices.add(bleDevice);
                                deviceAdapter.notifyDataSetChanged();
                                if(BTNotificationApplication.getInstance().getConnectionState()!=2&&BTNotificationApplication.getInstance().getConnectionState()!=3){
                                    BTNotificationApplication.getInstance().connectDevice(device);
                                }
                            }
                        }
                    }
                });
            }
            // The advertisement is parsed again here for the loop below; a record with no UUIDs
            // skips the loop and nothing more is added.
            List<UUID> uuids = BleUuidParser.parseUuids(scanRecord);
            Log.d("qslbt", "==33333=device=" + device.getName() + "==" + device.getAddress() + "==" + device.getUuids());
            // Logs each byte of the raw record one line at a time.
            for (int i = 0; i < scanRecord.length; i++) {
                Log.d("qslbt", "==qslbtt===" + scanRecord[i]);
            }
            if (uuids != null && uuids.size() > 0) {
                // UUIDs are checked in record order; the first one that matches A to F decides how
                // the device is listed, and the callback returns.
                for (final UUID uuid : uuids) {
                    Log.d("qslbt", "==33333=" + uuid);
                    if (uuid.equals(BleUuids.UUID_A) || uuid.equals(BleUuids.UUID_B) || uuid.equals(BleUuids.UUID_C) || uuid.equals(BleUuids.UUID_D) || uuid.equals(BleUuids.UUID_E)) {
                        // The looper test in the loop condition skips reading the list off the
                        // main thread; the posted task then checks with isListed instead.
                        for (int i = 0; Looper.myLooper() == Looper.getMainLooper() && i < mDevices.size(); i++) {
                            if (mDevices.get(i).getBluetoothDevice().getAddress().equals(device.getAddress())) {
                                deivceIsExit = true;
                                break;
                            }
                        }
                        if (deivceIsExit) {
                            return;
                        }
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // Listed under the UUID that matched, which later picks the connect
                            // path in the tap handler.
                            final LinkBleData bleDevice = new LinkBleData(device, uuid, device.getName());
                            mDevices.add(bleDevice);
                            deviceAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the main thread because two advertisements
                                    // from one device can both be posted before either task runs.
                                    if (isListed(device.getAddress())) {
                                        return;
                                    }
                                    LinkBleData bleDevice = new LinkBleData(device, uuid, device.getName());
                                    mDevices.add(bleDevice);
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            });
                            return;
                        }
                    } else if (uuid.equals(BleUuids.UUID_F)) {
                        // For UUID_F the listed device is not the advertiser itself but one built
                        // from the address carried inside the advertisement.
                        try {
                            String idxysend = NumberUtils.bytesToHex(scanRecord);
                            // 广播数据中：名称长度在第4字节，名称从第6字节开始，其后为MAC地址
                            int nameLength = scanRecord[3] & 0xff;
                            String deviceName = "";
                            try {
                                // Offsets assume two hex characters per byte in idxysend. n is the
                                // length of the name's structure, its type byte included, so hex
                                // characters 10 up to 8 + 2n are the name's bytes 5 through n + 3,
                                // decoded as UTF-8. With n = 6 that is substring(10, 20).
                                deviceName = new String(NumberUtils.hexToBytes(idxysend.substring(10, nameLength * 2 + 8)), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The MAC starts at byte n + 8, so four bytes after the name (the next
                            // structure's length and type, a two-byte maker id) are not read. With
                            // n = 6, macStart is 28, and the six pairs at hex characters 28 to 39
                            // (bytes 14 to 19) are joined with colons in record order.
                            int macStart = (nameLength + 8) * 2;
                            // Hex pairs are taken in record order and joined with colons to form
                            // the address string.
                            String Mac = idxysend.substring(macStart, macStart + 2) + ":" +
                                    idxysend.substring(macStart + 2, macStart + 4) + ":" +
                                    idxysend.substring(macStart + 4, macStart + 6) + ":" +
                                    idxysend.substring(macStart + 6, macStart + 8) + ":" +
                                    idxysend.substring(macStart + 8, macStart + 10) + ":" +
                                    idxysend.substring(macStart + 10, macStart + 12);
                            final String name = deviceName;
                            // getRemoteDevice throws IllegalArgumentException for a malformed
                            // address and substring throws for a record too short for these
                            // offsets; the catch below turns either into dropping the result.
                            final BluetoothDevice recordDevice = mBluetoothAdapter.getRemoteDevice(Mac);
                            // Duplicates are detected by the address built from the record, so two
                            // advertisers carrying the same address inside appear once.
                            for (int i = 0; Looper.myLooper() == Looper.getMainLooper() && i < mDevices.size(); i++) {
                                if (mDevices.get(i).getBluetoothDevice().getAddress().equals(recordDevice.getAddress())) {
                                    deivceIsExit = true;
                                    break;
                                }
                            }
                            if (deivceIsExit) {
                                return;
                            }
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                final LinkBleData bleDevice = new LinkBleData(recordDevice, uuid, name);
                                mDevices.add(bleDevice);
                                deviceAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isListed(recordDevice.getAddress())) {
                                            return;
                                        }
                                        LinkBleData bleDevice = new LinkBleData(recordDevice, uuid, name);
                                        mDevices.add(bleDevice);
                                        deviceAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            // Reached after posting on a background thread as well, so only the
                            // first UUID_F match in a record is acted on.
                            return; //扫描到第一个uuid之后即返回
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Listener for WearableManager connection callbacks; its only effect is closing the screen in
     * onConnectChange.
     */
    private ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override
        public void onDeviceConnected(BluetoothDevice device) {
        }

        @Override
        public void onDeviceScan(BluetoothDevice device) {
            // A null device is ignored before its name or address are read.
            if (device == null) {
                return;
            }
            Log.d(TAG, "onDeviceScan " + device.getName() + "=mac=" + device.getAddress());
            LinkBleData bleDevice = new LinkBleData(device, BleUuids.UUID_C, device.getName());

            for (int i = 0; i < mDevices.size(); i++) {
                if (device.equals(mDevices.get(i).getBluetoothDevice())) {
                    return;
                }
            }

        }

        @Override
        public void onModeSwitch(int mode) {
            Log.d(TAG, "onModeSwitch newMode = " + mode);
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            Log.d(TAG, "onConnectChange old = " + oldState + " new = " + newState);
            // The condition reduces to newState == 3, so the screen closes whatever oldState is,
            // even when both are 3.
            if ((oldState != 3) && (newState == 3) || newState == 3) {
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_scan;
    }

    /** 将已连接或已配对的设备加入列表 */
    public void addConnectedDevices() {
        // The GATT query runs only on API 18 and above, and only in working mode 1.
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bleManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (WearableManager.getInstance().getWorkingMode() == 1) {
                // Devices already connected over GATT are added as UUID_C entries; duplicates are
                // filtered by mDevices.contains, so by LinkBleData's own equality.
                List<BluetoothDevice> devices = bleManager.getConnectedDevices(BluetoothProfile.GATT);
                if (Build.VERSION.SDK_INT < 18) {
                    for (BluetoothDevice device : devices) {
                        if (device != null) {
                            LinkBleData linkDevice = new LinkBleData(device, BleUuids.UUID_C, device.getName());
                            if (!mDevices.contains(linkDevice)) {
                                mDevices.add(linkDevice);
                            }
                        }
                    }
                } else {
                    for (BluetoothDevice device : devices) {
                        // Only devices reporting the LE type are taken in mode 1.
                        if (device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                            LinkBleData linkDevice = new LinkBleData(device, BleUuids.UUID_C, device.getName());
                            if (!mDevices.contains(linkDevice)) {
                                mDevices.add(linkDevice);
                            }
                        }
                    }
                }
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bonded devices are read in every mode, but only used when the working mode is 0.
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices != null && WearableManager.getInstance().getWorkingMode() == 0) {
            if (Build.VERSION.SDK_INT < 18) {
                for (BluetoothDevice device : devices) {
                    if (device != null) {
                        LinkBleData linkDevice = new LinkBleData(device, BleUuids.UUID_C, device.getName());
                        if (!mDevices.contains(linkDevice)) {
                            mDevices.add(linkDevice);
                        }
                    }
                }
            } else {
                for (BluetoothDevice device : devices) {
                    // In mode 0 only bonded devices whose type is not LE are added, the reverse of
                    // the mode 1 filter.
                    if (device != null && device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        LinkBleData linkDevice = new LinkBleData(device, BleUuids.UUID_C, device.getName());
                        if (!mDevices.contains(linkDevice)) {
                            mDevices.add(linkDevice);
                        }
                    }
                }
            }
        }
        // One refresh covers all additions from both branches.
        deviceAdapter.notifyDataSetChanged();
    }


    /**
     * The device from the latest tap; the reconnect timer reads it on each tick.
     */
    BluetoothDevice mSelectedDevice;

    /** Must be called on the main thread. */
    private boolean isListed(String address) {
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).getBluetoothDevice().getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reacts to bond-state broadcasts registered in initView; every other action is ignored.
     */
    BroadcastReceiver  mBondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action !=null &&action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
                // The device whose bond state changed, taken from the broadcast extras.
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Only acts while a pairing started by a tap is pending; with pendingBondUuid
                // null, bond changes from any other source are ignored.
                if (pendingBondUuid != null) {
                    // Acts only when the pending UUID equals UUID_F; a bonded device is then
                    // connected through the application object.
                    if(mDevice.getBondState() == BluetoothDevice.BOND_BONDED && pendingBondUuid.equals(BleUuids.UUID_F)){
                        BTNotificationApplication.getInstance().connectDevice(mDevice);
                    }else if(mDevice.getBondState() == BluetoothDevice.BOND_NONE &&pendingBondUuid.equals(BleUuids.UUID_F)){
                        // A bond falling back to none is reported as event 11002, the code
                        // onMessageEvent handles by dismissing the dialog and clearing mConnected.
                        EventBus.getDefault().post(new ZMessageEvent(11002));
                    }
                }
            }
        }
    };



    @Override
    protected boolean isEventBusEnabled() {
        // Returning true opts this screen into the base class's event-bus handling, through which
        // onMessageEvent receives ZMessageEvent codes.
        return true;
    }

    /**
     * 扫描设备
     *
     * @param enable true开始扫描，false停止扫描
     */
    private void setLeScanEnabled(boolean enable, boolean disconnect) {
        // Any exception from the adapter calls is logged and swallowed, so callers never see a
        // failed start or stop.
        try {
            if (enable) {
                // Without a MainService instance a start request does nothing and mScanning stays
                // false.
                if (MainService.getInstance() != null) {
                    // Returns early when MainService reports device state 3 or a scan is already
                    // running, which keeps double starts from registering the callback twice.
                    if ( MainService.getInstance().getDeviceState()==3||mScanning) {
                        return;
                    }
                    // The field may be null if initView never assigned it, so the default adapter
                    // is fetched on demand.
                    if (mBluetoothAdapter == null) {
                        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    }
                    // The flag is set before startLeScan, so a start that follows at once is
                    // skipped.
                    mScanning = true;
                    Log.d(TAG, "==startLeScan=true=mBluetoothAdapter=" + mBluetoothAdapter + "=isStartLeScan=" + mScanning);
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            } else {
                if (mBluetoothAdapter == null) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                // A stop always clears the flag and calls stopLeScan, even when no scan is
                // running.
                mScanning = false;
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
