package com.jalrarel.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kct.bluetooth.d_2;
import com.mediatek.a.i;
import com.mediatek.wearable.t;
import com.mediatek.wearable.ConnectionListener;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.applist.AppListManager;
import com.jalrarel.app.controller.ExcdController;
import com.jalrarel.app.controller.MreeController;
import com.jalrarel.app.notification.CallStateListener;
import com.jalrarel.app.notification.NotificationCallback;
import com.jalrarel.app.notification.NotificationReceiver;
import com.jalrarel.app.notification.NotificationRegistry;
import com.jalrarel.app.notification.SmsService;
import com.jalrarel.app.notification.SystemNotificationService;
import com.jalrarel.app.remotecamera.RemoteCamera;
import com.jalrarel.app.remotecamera.RemoteCameraController;
import com.jalrarel.bluetoothle.BatteryHelper;
import com.jalrarel.bluetoothle.FitnessDataRecorder;
import com.jalrarel.bluetoothle.FitnessUIInterface;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.ui.DeviceStateManager;
import com.mirodex.qudong.ui.device.RingService;
import com.mirodex.qudong.ui.home.weather.WeatherLocationServices;
import com.mirodex.qudong.utils.NumberUtils;
import com.mirodex.qudong.utils.NotificationHelper;
import com.mirodex.qudong.utils.OSUtils;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.RxTimer;
import com.mirodex.qudong.utils.ScreenUtils;
import com.mirodex.qudong.utils.bt.BleCommandSender;
import com.mirodex.qudong.utils.bt.BleDataReceiver;
import com.mirodex.qudong.utils.bt.BleUuidParser;
import com.mirodex.qudong.utils.bt.BleUuids;
import com.mirodex.qudong.utils.bt.BlueToothStateReceiver;
import com.mirodex.qudong.utils.bt.BluetoothConnector;
import com.mirodex.qudong.widget.RingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainService extends Service {
	private static final String TAG = "AppManager/MainService";
	/**
	 * Set in onCreate and cleared in onDestroy; getInstance and onActivityResumed start the
	 * service whenever it is null.
	 */
	private static MainService instance = null;
	/**
	 * Initialised from the application object when the class loads, so static helpers such as
	 * startMainService work before any instance exists; onCreate then replaces it with this
	 * service's application context.
	 */
	private static Context appContext = BTNotificationApplication.getInstance().getApplicationContext();
    private boolean smsRunning = false;
    private boolean callRunning = false;
    /**
     * True once updateNotification has posted its ongoing notification, so a later call knows to
     * cancel the earlier one, and false again after cancelling.
     */
    private boolean notificationShown = false;
    private SmsService smsService = null;
    private SystemNotificationService systemNotificationService = null;
    /**
     * Static flag that is true from onCreate until onDestroy; startSmsService and startCallService
     * read it and start the service when it is false.
     */
    private static boolean serviceRunning = false;
	/**
	 * Becomes true only after copyResourceFiles writes every file without a recorded failure;
	 * nothing in this class resets it to false.
	 */
	public static boolean configWritten = false;
	/**
	 * Reset at the start of copyResourceFiles and set by writeStreamToFile on a write or
	 * output-close failure, so a single failed file keeps configWritten from being set.
	 */
	private boolean copyFailed = false;
    private CallStateListener callListener = null;
    private RemoteCameraController remoteCameraController = null;
    private NotificationCallback notificationListener = null;
    private static NotificationReceiver notificationReceiver = null;
    /**
     * One id is used for every notification this service posts and for startForeground, so each
     * new notification replaces the previous one.
     */
    private static int NOTIFICATION_ID = 123321;
    private static String GATT_RETRY_ACTION = "com.jalrarel.GATT_RE_TRY_CONNECT";
    /**
     * Stays -1 until the battery listener reports a value; updateNotification treats any negative
     * level as "no reading", showing the plain connected icon and skipping the battery text.
     */
    private int batteryLevel =-1;
    public static final String QUERY_MTK_CONNECTION_ACTION = "com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION";
    /**
     * Reply actions that actionReceiver broadcasts in answer to QUERY_MTK_CONNECTION_ACTION and to
     * the other connection-dependent actions.
     */
    public static final String QUERY_CONNECTION_TRUE_ACTION = "com.jalrarel.QUERY_BLUETOOTH_CONNECTION_TRUE";
    public static final String QUERY_CONNECTION_FALSE_ACTION = "com.jalrarel.QUERY_BLUETOOTH_CONNECTION_FALSE";
    public static final String SEND_EXCD_CMD_ACTION = "com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_CMD";
    public static final String SEND_EXCD_DATA_ACTION = "com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_DATA";
    public static final String SEND_MREE_CMD_ACTION = "com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_CMD";
    public static final String SEND_MREE_DATA_ACTION = "com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_DATA";
    public static final String QUERY_SMARTWATCH_SYNC_ACTION = "com.jalrarel.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA";
    public static final String SYNC_DATA_BUFFER_EXTRA="com.jalrarel.EXTRA_QUERY_ACTOIN_QUERY_SMARTWATCH_SYNC_DATA_DATA_BUFFER";
    private static final String SHAKE_HAND_FAIL_ACTION = "com.jalrarel.shake_hand_fail";
    private static final String READ_DATA_ERROR_ACTION = "Wearable.ReadDataParser.Error";
    public static final String BLOCK_PACKAGE_ACTION="com.matk.ACTION_NOTIFICATION_BLOCK_PACKAGE";
    /**
     * Extra key that holds the byte payload of the EXCD and MREE send actions.
     */
    public static final String DATA_EXTRA = "EXTRA_DATA";
    
    /**
     * Connection state shared with AutoConnectThread and the scan callback. Apart from its initial
     * 0 it is written only by setDeviceState. updateNotificationText shows 3 as connected and 2 as
     * connecting, autoConnectDevice refuses to start while it is 2 or 3, and updateConnection and
     * the reconnect thread leave it unchanged while it is 4.
     */
    public int deviceState=0;
    private AlertDialog dialog;
    /**
     * Background reconnect loop, or null when none exists. autoConnectDevice or the Bluetooth-on
     * callback creates it. It is stopped and cleared when Bluetooth turns off, when event 11001
     * arrives, and in releaseServices.
     */
    private AutoConnectThread autoConnectThread;
    /**
     * Created in initServices; setDeviceState(3) and releaseServices cancel whatever it has
     * scheduled, so it must exist before either runs.
     */
    private RxTimer connectionHelper;  
    private BluetoothConnector bluetoothConnector;
    private BlueToothStateReceiver stateReceiver;
    private Vibrator vibrator;      
    private NotificationHelper notificationHelper;
    private FitnessUIInterface fitnessUiInterface;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothManager bluetoothManager;
    /**
     * Last device passed to bindDevice; disconnect disconnects and unpairs only when this is set.
     */
    private BluetoothDevice remoteDevice;
    private com.mediatek.gatt.GattServerHost gattServerHost;
    
    /**
     * Registered with WearableManager in registerReceivers and removed in onDestroy. Only
     * onConnectChange does work: it calls the empty onStateChanged hook and then passes both
     * states to updateConnection.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        public void onConnectChange(int oldState, int newState) {
            MainService.this.onStateChanged();
            MainService.this.updateConnection(oldState,newState);
        }

        public void onDeviceConnected(BluetoothDevice device) {
        	
        }

        public void onDeviceScan(BluetoothDevice device) {

        }

        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }
    };
    /**
     * Registered through BatteryHelper in registerReceivers and removed in onDestroy. Each
     * reported value is stored and the status notification is rebuilt, so its ticker text and icon
     * follow the level.
     */
    private com.mediatek.a.b.b batteryListener = new com.mediatek.a.b.b() {
        public void a(int batValue, boolean bool) {
            Log.d(TAG, "onBatteryValueChanged() value = " + batValue);
            MainService.this.batteryLevel = batValue;
            updateNotification();
        }
    };
    /**
     * Handles the actions added in registerReceivers. QUERY_SMARTWATCH_SYNC_ACTION is ignored, and
     * the handshake-failure and GATT-retry actions only show a toast. Every other action depends
     * on WearableManager.k(): when it returns false, the receiver only broadcasts
     * QUERY_CONNECTION_FALSE_ACTION, whatever the action was.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int i = 0;
            Log.d(TAG, "MainService onReceive action = " + action);
            if (QUERY_SMARTWATCH_SYNC_ACTION.equals(action)) {//同步数据查询不作处理
            } else {

                if (SHAKE_HAND_FAIL_ACTION.equals(action)) {//手环与手机通讯失败

                    Toast.makeText(appContext, R.string.shake_hand_fail, Toast.LENGTH_SHORT).show();
                } else {

                    if (GATT_RETRY_ACTION.equals(action)) {//手环与手机连接失败，蓝牙重试，需要界面显示
                        Bundle extras = intent.getExtras();
                        // The sender must attach extras, because getExtras() is used directly; a
                        // key that is absent reads as 0 through getInt, giving text such as "will
                        // connect 0/0 times".
                        String toast = "GATT connect fail, will connect "+extras.getInt("Current_Try_Time")+"/"+extras.getInt("Total_Try_Time")+" times";
                        Toast.makeText(appContext, toast, Toast.LENGTH_SHORT).show();

                    } else {
                        // When true, the query is answered with the TRUE action and the send
                        // actions are dispatched; READ_DATA_ERROR_ACTION matches no branch below
                        // and is dropped.
                        if (WearableManager.getInstance().k()) {
                            if (QUERY_MTK_CONNECTION_ACTION.equals(action)) {

                                Intent reply = new Intent();
                                reply.setAction(QUERY_CONNECTION_TRUE_ACTION);
                                appContext.sendBroadcast(reply);
                            } else {
                                if (SEND_EXCD_CMD_ACTION.equals(action)) {

                                    // Splits the payload text at the fifth space: everything up to
                                    // and including that space is the command, and the rest is the
                                    // body. For "1 2 3 4 5 xyz", eCmd becomes "1 2 3 4 5 " and
                                    // eMsg becomes "xyz"; with fewer than five spaces the whole
                                    // text is the command and the body is empty.
                                    String eCmd = new String();
                                    String eMsg = new String();
                                    try {
                                        byte[] msg = intent.getByteArrayExtra(DATA_EXTRA);
                                        // Decodes with the platform default charset. A missing
                                        // extra leaves msg null; the exception this throws is
                                        // caught and printed below.
                                        String smsText = new String(msg);
                                        Log.i("AppManager/MainService", "GET EXCD CMD FROM THRIDPARTY:" + Arrays.toString(msg));
                                        int index = 0;
                                        for (int j = 0; j < smsText.length(); j++) {
                                            char ch = smsText.charAt(j);
                                            if (index == 5) {
                                                eMsg += ch;
                                            } else {
                                                eCmd += ch;
                                                if (ch == ' ')
                                                    index++;
                                            }
                                        }
                                        // The body is encoded back to bytes with the default
                                        // charset before being passed on together with the command
                                        // text.
                                        ExcdController.getInstance().a(eCmd, eMsg.getBytes(), true, false, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (SEND_EXCD_DATA_ACTION.equals(action)) {
                                    Log.i("AppManager/MainService", "GET EXCD DATA FROM THRIDPARTY: RETURN");
                                } else if (SEND_MREE_CMD_ACTION.equals(action)) {
                                    try {
                                        byte[] msg = intent.getByteArrayExtra(DATA_EXTRA);
                                        Log.i("AppManager/MainService", "GET MREE CMD FROM THRIDPARTY:" + Arrays.toString(msg));
                                        // Uses the same fifth-space split as the EXCD branch, but
                                        // on raw bytes, so a binary body is not altered by charset
                                        // decoding. Both buffers are sized for the worst case and
                                        // trimmed to cmdIdx and msgIdx below. For the ten bytes of
                                        // "a b c d e " followed by 0x01 0x02, cmdIdx ends at 10
                                        // and msgIdx at 2.
                                        byte[] eCmd = new byte[msg.length];
                                        byte[] eMsg = new byte[msg.length];
                                        int index = 0;
                                        int cmdIdx = 0, msgIdx = 0;
                                        for (i = 0; i < msg.length; i++) {
                                            if (index == 5) {
                                                eMsg[msgIdx++] = msg[i];
                                            } else {
                                                eCmd[cmdIdx++] = msg[i];
                                                if (msg[i] == 32)//" "
                                                    index++;
                                            }
                                        }
                                        byte[] cmdTmp = new byte[cmdIdx];
                                        byte[] msgTmp = new byte[msgIdx];
                                        System.arraycopy(eCmd, 0, cmdTmp, 0, cmdIdx);
                                        System.arraycopy(eMsg, 0, msgTmp, 0, msgIdx);
                                        // Only the command part is decoded to a String; msgTmp is
                                        // passed on as raw bytes.
                                        String command = new String(cmdTmp);
                                        MreeController.getInstance().a(command, msgTmp, true, false, 0);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                else {
                                    if (SEND_MREE_DATA_ACTION.equals(action)) {
                                        Log.i("AppManager/MainService", "GET MREE DATA FROM THRIDPARTY: TETURN");
                                    }
                                }
                            }
                        } else {
                            Intent reply = new Intent();
                            reply.setAction(QUERY_CONNECTION_FALSE_ACTION);
                            appContext.sendBroadcast(reply);
                        }
                    }
                }
            }
        }
    };
    /**
     * Registered through i.a() in registerReceivers and removed in onDestroy. Each sleep or
     * pedometer callback goes to the UI interface when one is set, and always goes to
     * FitnessDataRecorder, so recording continues without a UI.
     */
    private com.mediatek.a.e.b fitSensorListener = new com.mediatek.a.e.b() {
        public void a(long startTime, long endTime, int sleepType) {
            Log.d(TAG, "[Fit]onSleepNotify srartTime=" + startTime + " endTime="
                    + endTime + " mode=" + sleepType);
            if (fitnessUiInterface != null) {
                fitnessUiInterface.onSleepNotify(startTime, endTime, sleepType);
            }
            FitnessDataRecorder.getInstance().onSleepNotify(startTime, endTime, sleepType);
        }

        public void a(int step, int sportType, int motionTime) {
            Log.d(TAG, "[Fit]onPedometerNotify stepCount=" + step + " calories="
                    + sportType + " distance=" + motionTime);
            if (fitnessUiInterface != null) {
                fitnessUiInterface.onPedometerNotify(step, sportType, motionTime);
            }
            FitnessDataRecorder.getInstance().onPedometerNotify(step, sportType, motionTime);
        }
    };
    /**
     * Registered the same way as the fitness listener; each heart-rate value reaches the optional
     * UI interface and always reaches FitnessDataRecorder.
     */
    private com.mediatek.a.d.a heartRateListener = new com.mediatek.a.d.a() {
        public void a(int bpm) {
            Log.d(TAG, "[Fit]onHRNotify bpm=" + bpm);
            if (fitnessUiInterface != null) {
                fitnessUiInterface.onHRNotify(bpm);
            }
            FitnessDataRecorder.getInstance().onHRNotify(bpm);
        }
    };

    public MainService() {
        Log.i(TAG, "MainService(), MainService in construction!");
    }

    /**
     * Replaces file with the whole stream. Any existing file is deleted and recreated, the stream
     * is read into one buffer sized by available(), and that buffer is written through a new
     * output stream opened on path, so file and path must name the same location. An IOException
     * while writing or closing the output sets copyFailed; a failure while closing the input is
     * only printed. The input stream is closed in every case.
     */
    private void writeStreamToFile(InputStream inputStream, File file, String path) {
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            int i = inputStream.available();
            byte[] buffer = new byte[i];
            inputStream.read(buffer);
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(buffer);
        } catch (IOException ex) {
            copyFailed = true;
            ex.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    copyFailed = true;
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Copies thirteen raw resources into an appmanager folder, overwriting earlier copies. The
     * folder is on external storage, or under the system root directory when external storage is
     * not mounted. This runs on the background thread started in onCreate, and configWritten is
     * set only if copyFailed is still false after the last file.
     */
    private void copyResourceFiles() {
        copyFailed = false;
        String root = "";
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals("mounted")) {
            root = Environment.getExternalStorageDirectory() + "/appmanager/";
        } else {
            root = Environment.getRootDirectory() + "/appmanager/";
        }

        File storagePath = new File(root);
        if (!storagePath.exists()) {
            // mkdir creates only the last folder of the path, so its parent must already exist.
            storagePath.mkdir();
        }

        //driver
        InputStream inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.driver);
        String path = root + "driver.vtd";
        File file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //yahoo
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.yahoo);
        path = root + "yahoo.png";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //yahooweather
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.yahooweather);
        path = root + "yahooweather.vxp";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //yahooweathercfg
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.yahooweathercfg);
        path = root + "yahooweathercfg.xml";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //digitclock
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.digitclock);
        path = root + "digitclock.vxp";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //digitclock_pic
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.digitclock_pic);
        path = root + "digitclock_pic.png";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //digitclockcfg
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.digitclockcfg);
        path = root + "digitclockcfg.xml";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //codoon_bmi055_driver
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.codoon_bmi055_driver);
        path = root + "codoon_bmi055_driver.vtp";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //codoon_bmi055
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.codoon_bmi055);
        path = root + "codoon_bmi055.vxp";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //codoon_driver
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.codoon_driver);
        path = root + "codoon_driver.vtp";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //codoon_icon
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.codoon_icon);
        path = root + "codoon_icon.png";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //codoon
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.codoon);
        path = root + "codoon.vxp";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        //codooncfg
        inputStream = this.getResources().openRawResource(com.mirodex.qudong.R.raw.codooncfg);
        path = root + "codooncfg.xml";
        file = new File(path);
        this.writeStreamToFile(inputStream, file, path);
        
        if (copyFailed) {
            Log.e(TAG, "Write app config failed");
            return;
        }
        Log.i(TAG, "Write app config done,send broadcast ");
        configWritten = true;
    }

    public static boolean isConfigWritten() {
        return configWritten;
    }

    @SuppressLint({"NewApi"})
    public void onCreate() {
        Log.i(TAG, "onCreate()");
        super.onCreate();
        // instance and appContext are set first so that everything called below can use
        // getInstance and the application context.
        instance = this;
        appContext = getApplicationContext();
        this.notificationHelper = new NotificationHelper(this);

        serviceRunning = true;
        
        //notification setting
        Map<Object, Object> registry = NotificationRegistry.getInstance().getRegistry();

        // An empty registry gets a MaxApp counter of 3 and is saved before the two presence checks
        // below.
        if (registry.size() == 0) {
            registry.put("MaxApp", Integer.valueOf(3));
            registry.put(Integer.valueOf(3), NotificationRegistry.NOTIFY_APP_A);
            registry.put(Integer.valueOf(3), NotificationRegistry.NOTIFY_APP_B);
            NotificationRegistry.getInstance().saveRegistry(registry);
        }

        // Each default app that is missing from the values is appended under the next number. For
        // example, with MaxApp 3 and NOTIFY_APP_A absent, MaxApp becomes 4, key 4 maps to
        // NOTIFY_APP_A, and the registry is saved again.
        if (!registry.containsValue(NotificationRegistry.NOTIFY_APP_A)) {
            // MaxApp is read through toString, so it parses whether the stored object is an
            // Integer or a String.
            int maxApp = Integer.parseInt(registry.get("MaxApp").toString());
            registry.remove("MaxApp");
            ++maxApp;
            registry.put("MaxApp", Integer.valueOf(maxApp));
            registry.put(Integer.valueOf(maxApp), NotificationRegistry.NOTIFY_APP_A);
            NotificationRegistry.getInstance().saveRegistry(registry);
        }

        if (!registry.containsValue(NotificationRegistry.NOTIFY_APP_B)) {
            int maxApp = Integer.parseInt(registry.get("MaxApp").toString());
            registry.remove("MaxApp");
            ++maxApp;
            registry.put("MaxApp", Integer.valueOf(maxApp));
            registry.put(Integer.valueOf(maxApp), NotificationRegistry.NOTIFY_APP_B);
            NotificationRegistry.getInstance().saveRegistry(registry);
        }
        
      	// Attaches the listener defined below through d_2.a(); onDestroy detaches it with b() on
      	// the same object.
      	d_2.a().a(this.bluetoothStateListener);
        this.registerReceivers();
      
        // Runs the file copy and the app-list load off the main thread. Nothing waits for them, so
        // isConfigWritten can still be false right after onCreate returns.
        new Thread(new Runnable() {
            public void run() {
	            MainService.this.copyResourceFiles();
	            AppListManager.getInstance().loadAppList();
            }
        }).start();
        // initServices runs last; onStartCommand, which the system calls after onCreate, depends
        // on the bluetoothManager and connectionHelper it creates.
        this.initServices();
    }
    /**
     * Receives callbacks through d_2.a(). Incoming bytes are decoded as text and passed to
     * BleDataReceiver, a reported device is posted as event 11001, and an int state of 3 or 4
     * updates deviceState before event 11100 asks the main thread to refresh the notification.
     */
    private com.kct.bluetooth.b.b bluetoothStateListener = new com.kct.bluetooth.b.b() {
        @Override
        public void a(com.kct.bluetooth.a.a entity) {

        }

        @Override
        public void a(byte[] data) {
            Log.d("dbgcmd", "==onCommand_d2a==" + data.length);
            BleDataReceiver.getInstance().handleCommand(new String(data));
        }

        @Override
        public void a(BluetoothDevice device) {
            EventBus.getDefault().post(new ZMessageEvent(11001, device));
        }

        @Override
        public void a(int connectionState) {
            Log.e(TAG, "state=" + connectionState + "=dbg updateConnection deviceState = " + deviceState + "  ;  " + bluetoothAdapter.isEnabled());
            // State 3 becomes deviceState 3 only while the adapter is enabled; otherwise
            // deviceState becomes 1.
            if (connectionState == 3) {//连接成功
                if (bluetoothAdapter.isEnabled()) {
                    setDeviceState(3);
                } else {
                    setDeviceState(1);
                }

                EventBus.getDefault().post(new ZMessageEvent(11004, 2));
            } else if (connectionState == 4) {//连接断开

                    // After state 4, deviceState becomes 1 when a device name is saved under
                    // USER/MACNAME and 0 otherwise. Event 11003 then runs autoConnectDevice
                    // through onServiceEventMainThread, which gives up on its own when no MAC is
                    // saved.
                    if (TextUtils.isEmpty(PreferenceUtil.getString(appContext, "USER", "MACNAME"))) {
                        setDeviceState(0);
                    } else {
                        setDeviceState(1);
                    }
                    EventBus.getDefault().post(new ZMessageEvent(11004));
                    EventBus.getDefault().post(new ZMessageEvent(11003));

            } else if (connectionState == 2) {
                if (deviceState != 4) {
                    bluetoothAdapter.isEnabled();
                }
            }
            EventBus.getDefault().post(new ZMessageEvent(11100));
        }
    };

    /**
     * Undoes what onCreate registered: the broadcast receiver, WearableManager controllers,
     * battery and fitness listeners, the d_2 listener, the system receiver and the SMS, call,
     * camera and notification helpers. It also clears the static instance and running flag before
     * the helper services are stopped.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        
        this.unregisterReceiver(this.actionReceiver);
        WearableManager manager = WearableManager.getInstance();
        manager.b(com.mediatek.camera.service.CameraService.getInstance());
        manager.b(com.mediatek.ctrl.notification.a.a(appContext));
        manager.b(com.mediatek.ctrl.map.a.a(appContext));
        manager.b(com.mediatek.ctrl.epo.EpoDownloadController.getInstance());
        manager.b(t.c());
        manager.b(com.mediatek.ctrl.music.RemoteMusicController.getInstance(appContext));
        manager.b(com.mediatek.ctrl.datasync.DataSyncController.getInstance(appContext));
        manager.b(MreeController.getInstance());
        manager.b(ExcdController.getInstance());
        manager.b(com.mediatek.ctrl.sos.SosController.getInstance());
        manager.b(connectionListener);
        BatteryHelper.unregister();
        i.a().c();
        i.a().d();
        com.mediatek.ctrl.fota.operator.FotaOperator.getInstance(appContext).close();
        
        d_2.a().b(bluetoothStateListener);
        serviceRunning = false;
        instance = null;
        this.unregisterReceiver(this.systemNotificationService);
        this.systemNotificationService = null;
        this.stopRemoteCameraService();
        this.stopNotificationService();
        this.stopSmsService();
        this.stopCallService();

	    FitnessDataRecorder.getInstance().release();
	    if (gattServerHost != null) {
	        gattServerHost.close();
	    }
	    // releaseServices comes last because it uses fields created by initServices; it stops
	    // reconnecting and scanning and leaves the foreground.
	    releaseServices();
    }
	
    /**
     * Starts the service when no instance exists, but starting a service is asynchronous, so this
     * call still returns null in that case; callers must check the result.
     */
    public static MainService getInstance() {
        if (instance == null) {
            Log.i(TAG, "getInstance(), Main service is null.");
            startMainService();
        }
        return instance;
    }

	/** Called on every activity's resume: starts the service again if it is not running. */
	public static void onActivityResumed() {
		if (instance == null) {
			startMainService();
		}
	}

	public static boolean isServiceRunning() {
		return serviceRunning;
	}

	/**
	 * Uses the static appContext, so it works from static code before any instance exists;
	 * onCreate runs later on the main thread.
	 */
	public static void startMainService() {
             Log.i(TAG, "startMainService()");
             Intent intent = new Intent(appContext, MainService.class);
            OSUtils.startServiceCompat(appContext, intent);

	}

	/**
	 * Called from the battery listener. When WearableManager.k() returns true, it posts an ongoing
	 * notification whose ticker shows the level rounded to the nearest ten; when it returns false,
	 * it cancels an earlier notification. For example, 67 gives (67+5)/10*10 = 70, and 64 gives
	 * 60.
	 */
	private void updateNotification() {
		boolean showNotification = WearableManager.getInstance().k();		
		Log.i(TAG, "updateNotification(), showNotification="
				+ showNotification);
		NotificationManager mNM = (NotificationManager) appContext
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		if (showNotification) {
			CharSequence tickerText = appContext
					.getText(R.string.notification_content);
			// if connected, show battery level
			if (batteryLevel >= 0) {
				tickerText = appContext.getString(
						R.string.notification_ticker_battery,
						(batteryLevel + 5) / 10 * 10);
			}

			Intent intent = new Intent(appContext, com.mirodex.qudong.ui.app.MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(appContext,
					0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Notification notification = notificationHelper.buildNotification(getString(R.string.app_name),
					tickerText.toString(), contentIntent);
			// Icon bands: any negative level gets the plain connected icon, and the ranges 0–32,
			// 33–65, 66–99 and 100 or more each get their own battery icon.
			if (batteryLevel < 0) {
				notification.icon = R.drawable.ic_connected_status;
			} else if (batteryLevel < 33) {
				notification.icon = R.drawable.ic_battery_status_0;
			} else if (batteryLevel < 66) {
				notification.icon = R.drawable.ic_battery_status_33;
			} else if (batteryLevel < 100) {
				notification.icon = R.drawable.ic_battery_status_66;
			} else {
				notification.icon = R.drawable.ic_battery_status_100;
			}
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			if (notificationShown) {
				mNM.cancel(com.mirodex.qudong.R.string.app_name);
			}
			Log.i(TAG, "updateConnectionStatus(), show notification="
					+ notification);
			// Posting first and then calling startForeground with the same id keeps a single
			// visible notification and makes the service a foreground service.
			NotificationHelper.getNotificationManager(this).notify(NOTIFICATION_ID, notification);
			startForeground(NOTIFICATION_ID, notification);
			notificationShown = true;

		} else if (notificationShown) {
			mNM.cancel(com.mirodex.qudong.R.string.app_name);
			notificationShown = false;

			Log.i(TAG,
					"updateConnectionStatus(),  cancel notification id=2131755066");

		}
	}
	/**
	 * Besides the broadcast receiver, this attaches the WearableManager controllers, the battery
	 * and fitness listeners and the system battery receiver. It also starts the SMS, call, camera
	 * and notification helpers and the weather service, and opens the GATT server host. onDestroy
	 * undoes these.
	 */
	private void registerReceivers() {
      	Log.i(TAG, "registerService()");
        IntentFilter filter = new IntentFilter();
        // These literal actions equal the constants tested in actionReceiver; both must change
        // together, or the receiver stops seeing an action.
        filter.addAction("com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION");
        filter.addAction("com.jalrarel.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA");
        filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_DATA");
        filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_CMD");
        filter.addAction("com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_DATA");
        filter.addAction("com.jalrarel.shake_hand_fail");//手环与手机通讯失败
        filter.addAction(GATT_RETRY_ACTION);//手环与手机连接失败，蓝牙重试
        filter.addAction(READ_DATA_ERROR_ACTION);//设备返回的数据解析出错
        this.registerReceiver(this.actionReceiver, filter);
        WearableManager manager = WearableManager.getInstance();
        manager.a(com.mediatek.camera.service.CameraService.getInstance());
        manager.a(com.mediatek.ctrl.notification.a.a(appContext));
        manager.a(t.c());
        manager.a(com.mediatek.ctrl.music.RemoteMusicController.getInstance(appContext));
        manager.a(com.mediatek.ctrl.epo.EpoDownloadController.getInstance());
        manager.a(com.mediatek.ctrl.datasync.DataSyncController.getInstance(appContext));
        manager.a(MreeController.getInstance());
        manager.a(ExcdController.getInstance());
        manager.a(com.mediatek.ctrl.sos.SosController.getInstance());
        manager.a(connectionListener);
        BatteryHelper.register(batteryListener);
        i.a().a(heartRateListener);
        i.a().a(fitSensorListener);
        // The returned instance is not kept here; onDestroy fetches it again through the same call
        // in order to close it.
        com.mediatek.ctrl.fota.operator.FotaOperator.getInstance(appContext);
        this.registerSystemNotificationReceiver();

        // Each helper started here has a matching stop method that onDestroy calls.
        this.startSmsService();
        this.startCallService();
        this.startRemoteCameraService();
			this.startNotificationService();
      	
        startWeatherService();
        // The opened host is kept so that onDestroy can close it; onDestroy skips the close when
        // this is null.
        gattServerHost = com.mediatek.gatt.GattServerHost.open(appContext,
                com.mediatek.datetime.TimeSyncServerFactory.getTimeSyncServer(appContext),
                com.mediatek.timeformat.TimeFormatServerFactory.getTimeFormatServer(appContext),
                com.mediatek.fmp.alert.GattServerWrapper.getInstance(appContext));
    }

    /**
     * Passes a new controller to CameraService.a; stopRemoteCameraService passes null to the same
     * method and drops the controller.
     */
    public void startRemoteCameraService() {
        Log.i(TAG, "startRemoteCameraService()");
        this.remoteCameraController = new RemoteCameraController(appContext);
        com.mediatek.camera.service.CameraService.a(this.remoteCameraController);
    }

    public void stopRemoteCameraService() {
        Log.i(TAG, "stopRemoteCameraService()");
        com.mediatek.camera.service.CameraService.a((com.mediatek.camera.service.c) null);
        this.remoteCameraController = null;
    }

    /**
     * Passes a new NotificationCallback to the notification controller's static a method;
     * stopNotificationService passes null there and drops the callback.
     */
    public void startNotificationService() {
      	Log.i(TAG, "startNotificationService()");
        this.notificationListener = new NotificationCallback();
        com.mediatek.ctrl.notification.a.a(this.notificationListener);
    }

    public void stopNotificationService() {
        Log.i(TAG, "stopNotificationService()");
        com.mediatek.ctrl.notification.a.a((com.mediatek.ctrl.notification.b) null);
        this.notificationListener = null;
    }
    
    public void startWeatherService() {
        Intent intent = new Intent(appContext, WeatherLocationServices.class);
      appContext.startService(intent);
    }
	
    /**
     * One SystemNotificationService object receives three battery and power broadcasts.
     * BATTERY_CHANGED is a sticky broadcast, so its latest value is delivered as soon as the
     * receiver is registered.
     */
    void registerSystemNotificationReceiver() {
        this.systemNotificationService = new SystemNotificationService();
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_LOW");
        this.registerReceiver(this.systemNotificationService, filter);
        filter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
        this.registerReceiver(this.systemNotificationService, filter);
        filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        this.registerReceiver(this.systemNotificationService, filter);
    }
    
    public boolean isSmsRunning() {
        return this.smsRunning;
    }

    /**
     * Starts the service if the static flag says it is not running. It then registers the SMS
     * receiver for the app's own SMS action, reusing the existing receiver object when there is
     * one.
     */
    public void startSmsService() {
        Log.i(TAG, "startSmsService()");
        if (!serviceRunning) {
            startMainService();
        }

        if (this.smsService == null) {
            this.smsService = new SmsService();
        }

        IntentFilter filter = new IntentFilter("com.jalrarel.btnotification.SMS_RECEIVED");
        this.registerReceiver(this.smsService, filter);
        this.smsRunning = true;
    }

    /**
     * Unregisters only when a receiver object exists, so calling this twice is harmless;
     * smsRunning is cleared either way.
     */
    public void stopSmsService() {
        Log.i(TAG, "stopSmsService()");
        if (this.smsService != null) {
            this.unregisterReceiver(this.smsService);
            this.smsService = null;
        }

        this.smsRunning = false;
    }
    
    public boolean isCallRunning() {
        return this.callRunning;
    }

    /**
     * "phone" is the value of Context.TELEPHONY_SERVICE. Listening with LISTEN_CALL_STATE sends
     * call state changes to callListener until stopCallService switches it to LISTEN_NONE.
     */
    public void startCallService() {
      	Log.i(TAG, "startCallService()");
        if (!serviceRunning) {
            startMainService();
        }

        if (this.callListener == null) {
            this.callListener = new CallStateListener(appContext);
        }

        ((TelephonyManager) appContext.getSystemService("phone")).listen(this.callListener, PhoneStateListener.LISTEN_CALL_STATE);
        this.callRunning = true;
    }

    public void stopCallService() {
      	Log.i(TAG, "stopCallService()");
        // Stops listening before release so that no further call-state callback reaches the
        // released listener.
        if (this.callListener != null) {
            ((TelephonyManager) appContext.getSystemService("phone")).listen(this.callListener, PhoneStateListener.LISTEN_NONE);
            this.callListener.release();
            this.callListener = null;
        }

        this.callRunning = false;
    }

    /**
     * Static holder shared by all code in the process; hasNotificationReceiver only reports
     * whether one is currently set.
     */
    public static void setNotificationReceiver(NotificationReceiver receiver) {
        notificationReceiver = receiver;
    }

    public static void clearNotificationReceiver() {
        notificationReceiver = null;
    }

    public static boolean hasNotificationReceiver() {
        return notificationReceiver != null;
    }

    /**
     * Set by UI code to receive live fitness callbacks. The listeners check for null, so clearing
     * it stops only UI updates while FitnessDataRecorder keeps recording.
     */
    public void setFitnessUiInterface(FitnessUIInterface fitnessInterface) {
        this.fitnessUiInterface = fitnessInterface;
        Log.d(TAG, "[Fit] setFitnessUIInterface " + this.fitnessUiInterface);
    }

    public void clearFitnessUiInterface() {
        this.fitnessUiInterface = null;
        Log.d(TAG, "[Fit] clearFitnessUIInterface");
    }
    
    /**
     * On each start request it refreshes the notification text, which also calls startForeground,
     * tries to reconnect, and then brings deviceState in line with WearableManager. The return
     * value comes from the base Service implementation.
     */
    @SuppressLint("WrongConstant")
	public int onStartCommand(Intent intent, int flags, int startId) {
        updateNotificationText();
        autoConnectDevice();
        syncConnectionState();
        return super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
    }
    //初始化
    @SuppressLint({ "NewApi"})
    private void initServices() {

        // Everything created here must exist before onStartCommand runs: autoConnectDevice reads
        // bluetoothManager and bluetoothAdapter, and setDeviceState uses connectionHelper.
        // Registering with EventBus lets this service receive ZMessageEvents, including the ones
        // it posts itself.
        connectionHelper = new RxTimer();
        
        EventBus.getDefault().register(this);
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothConnector == null) {
            bluetoothConnector = new BluetoothConnector(BTNotificationApplication.getInstance());
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        stateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);
        // When Bluetooth turns off, the reconnect thread is stopped and dropped; when it turns on,
        // a new thread is started or the existing one is set running again.
        stateReceiver.setOnStateChangedListener(new BlueToothStateReceiver.OnStateChangedListener() {
            @Override
            public void onBluetoothOff() {
                if (autoConnectThread != null) {
                    autoConnectThread.stopConnecting();
                    autoConnectThread = null;
                }
            }

            @Override
            public void onBluetoothOn() {
                try {
                    if (autoConnectThread == null) {
                        autoConnectThread = new AutoConnectThread();
                        autoConnectThread.start();
                    } else {
                        autoConnectThread.resumeConnecting();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "==重连异常=");
                    e.printStackTrace();
                }
            }

            @Override
            public void onBluetoothTurningOn() {
            }

            @Override
            public void onBluetoothTurningOff() {
            }
        });
        // Called to create the singleton; releaseServices unregisters it.
        DeviceStateManager.getInstance();
    }

    //释放资源
    private void releaseServices() {
    	// Must run after initServices, since connectionHelper, bluetoothAdapter and stateReceiver
    	// come from there. stopForeground(true) also removes the status notification.
    	connectionHelper.cancelScheduled();
    	if (autoConnectThread != null) {
    		autoConnectThread.stopConnecting();
    		autoConnectThread = null;
    	}
    	bluetoothAdapter.stopLeScan(leScanCallback);
      	unregisterReceiver(stateReceiver);
      	EventBus.getDefault().unregister(this);
      	stopForeground(true);
      	DeviceStateManager.getInstance().unregister();
    }
    //获取设备状态值
    public int getDeviceState() {
    	try{return deviceState;}
    	catch(NullPointerException e){
    		return 0;
    	}      	
    }
    //设置新设备状态值
    public void setDeviceState(int newDeviceState) {
    	// Reaching 3 cancels any pending connectionHelper work. Every call posts 11101, even when
    	// the value does not change.
    	if(newDeviceState==3){
    		connectionHelper.cancelScheduled();
    	}  	
    	this.deviceState =newDeviceState; 
        EventBus.getDefault().post(new ZMessageEvent(11101));
    }
    //绑定设备
    public boolean bindDevice(BluetoothDevice device) {
    	// Stores the device for a later disconnect and hands it to d_2.a().connect; it returns
    	// true whatever that call does.
    	remoteDevice = device;
    	d_2.a().connect(device);
    	return true;
    }
    //断开连接
    public void disconnect() {  	
    	// Disconnects and unpairs only when both the connector and a device from bindDevice exist.
    	// The d_2 call, event 11002 and deviceState 1 happen regardless.
    	if (bluetoothConnector != null&&remoteDevice!=null) {		
	    	bluetoothConnector.disconnect(remoteDevice);
	    	bluetoothConnector.unpair(remoteDevice);
		}
    	d_2.a().b();
    	EventBus.getDefault().post(new ZMessageEvent(11002));
    	setDeviceState(1);
    } 	
    //同步连接状态
    private void syncConnectionState() {
        // Checks WearableManager in a fixed order: l(), then k(), then i() == 6. The first match
        // maps to deviceState 2, 3 or 1, and no match maps to 0. The k() branch also saves the
        // device address and name to USER preferences. The 1 and 0 branches post 11003, which runs
        // autoConnectDevice.
        if (WearableManager.getInstance().l()) {
        	setDeviceState(2);
        	EventBus.getDefault().post(new ZMessageEvent(11004, 3));
        
        } else if (WearableManager.getInstance().k()) {
            // Connected
            setDeviceState(3);
            BluetoothDevice device = WearableManager.getInstance().e();
            if (device != null) {
                if (!TextUtils.isEmpty(device.getAddress())) {
                    PreferenceUtil.put(appContext, "USER", "MAC", device.getAddress());
                }
                if (!TextUtils.isEmpty(device.getName())) {
                    PreferenceUtil.put(appContext, "USER", "MACNAME", device.getName());
                }
            }
            EventBus.getDefault().post(new ZMessageEvent(11004, 3));
            EventBus.getDefault().post(new ZMessageEvent(11001, WearableManager.getInstance().e()));
        } else if (WearableManager.getInstance().i() == 6) {
        	setDeviceState(1);
        	EventBus.getDefault().post(new ZMessageEvent(11004));
        	EventBus.getDefault().post(new ZMessageEvent(11003));
        } else {
        	setDeviceState(0);
        	EventBus.getDefault().post(new ZMessageEvent(11004));
        	EventBus.getDefault().post(new ZMessageEvent(11003));
        }
        EventBus.getDefault().post(new ZMessageEvent(11100));
    }
    //更新设备连接状态
    private void updateConnection(int oldState, int newState){
    	// A move to 3 sets deviceState 3. Leaving 3, or leaving 2 without reaching 3, sets
    	// deviceState 1 unless it is 4 or the user stop flag is set; the second case also needs
    	// the adapter to be on. Both cases post 11003 to trigger a reconnect. For example,
    	// oldState 2 and newState 0 with Bluetooth on gives deviceState 1 and then an
    	// autoConnectDevice call.
    	Log.d(TAG, "dbg updateConnection oldState = " + oldState + ";  newState = "+newState);   	
        if (newState == 3) {
        	setDeviceState(3);
        	EventBus.getDefault().post(new ZMessageEvent(11004, 3));
        	EventBus.getDefault().post(new ZMessageEvent(11001, WearableManager.getInstance().h()));
        } 
        
        if(oldState == 3 && newState!=3){//连接断开
            if (deviceState != 4&&!PreferenceUtil.isBleClickStop(appContext)) {
                setDeviceState(1);
            }
            EventBus.getDefault().post(new ZMessageEvent(11004));        	
            EventBus.getDefault().post(new ZMessageEvent(11003));       	
        }
        if(oldState == 2 && newState!=3){//连接失败
            if (deviceState != 4&&bluetoothAdapter.isEnabled()&&!PreferenceUtil.isBleClickStop(appContext)) {
                setDeviceState(1);
            }
            EventBus.getDefault().post(new ZMessageEvent(11004));        	
            EventBus.getDefault().post(new ZMessageEvent(11003));       	
        }
    	
        EventBus.getDefault().post(new ZMessageEvent(11100));
    }
	/**
	 * Empty hook that connectionListener calls before updateConnection on every connection change.
	 */
	public void onStateChanged() {
    }
    
    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEventMainThread(ZMessageEvent event) {
    	// Runs on the main thread for every ZMessageEvent, including the ones this service posts.
    	// 11100 refreshes the notification, and 11101 from setDeviceState has no branch here.
    	Log.d(TAG, "==onServiceEventMainThread=="+event.getCode());
        if (event.getCode() == 11001) {
        	// Event 11001 carries a BluetoothDevice in its data. Its address and name are saved,
        	// the user stop and unbond flags are cleared, LE scanning stops, and the reconnect
        	// thread ends.
        	BluetoothDevice device = (BluetoothDevice)event.getData();
        	if (device != null) {
                if (!TextUtils.isEmpty(device.getAddress())) {
                    PreferenceUtil.put(appContext, "USER", "MAC", device.getAddress());
                }
                if (!TextUtils.isEmpty(device.getName())) {
                    PreferenceUtil.put(appContext, "USER", "MACNAME", device.getName());
                }
            }    
        	PreferenceUtil.setBleClickStop(appContext, false);
        	PreferenceUtil.put(appContext, "USER", "UNBOND", false);
        	// Posts the same 11101 that setDeviceState would post, but without changing
        	// deviceState.
        	EventBus.getDefault().post(new ZMessageEvent(11101));
      		bluetoothAdapter.stopLeScan(leScanCallback);
      		if (autoConnectThread != null) {
                autoConnectThread.stopConnecting();
                autoConnectThread = null;
            }
        }else if (event.getCode() == 11003) {
        	autoConnectDevice();
        }else if (event.getCode() == 11100) {
        	updateNotificationText();

        }else if (event.getCode() == 11060) {//查找手机
        	// 11060 starts RingService and then vibrates and shows the ring dialog; 11061 stops
        	// the ring and then stops RingService.
        	Intent serviceIntent = new Intent(appContext, RingService.class);        	
            appContext.startService(serviceIntent);
        	startRing();

		}else if (event.getCode() == 11061) {	
            stopRing();      	
            Intent server = new Intent(appContext, RingService.class);
            appContext.stopService(server);
		}else if(event.getCode() == 11121) {//遥控拍照一
            try {
                // The active flag is set before the activity is launched. A different fixed
                // command string is sent back depending on whether starting the activity succeeded
                // or threw.
                RemoteCameraController.active = true;
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(appContext, RemoteCamera.class);
                appContext.startActivity(intent);
                BleCommandSender.getInstance().sendCommand("12,4,1");
            } catch (Exception ex) {
                ex.printStackTrace();
                BleCommandSender.getInstance().sendCommand("12,4,-1");
            }

		}else 
			if(event.getCode()==11122){//遥控拍照二
            RemoteCameraController.getInstance().start();
             BleCommandSender.getInstance().sendCommand("12,4,3");
		}else if(event.getCode() ==11123){//遥控拍照三
            BleCommandSender.getInstance().sendCommand("12,4,-1");

		}else if(event.getCode() ==11124){//遥控拍照四
            RemoteCameraController.getInstance().stop();

		}
    }
	/**
	 * Builds a high-priority, non-clearable foreground notification whose text follows
	 * deviceState: connected for 3, connecting for 1 or 2, and not connected otherwise.
	 */
	private void showForegroundNotification() {
		Notification.Builder mBuilder = new Notification.Builder(
				getApplicationContext());
		mBuilder.setContentTitle(getString(R.string.app_name));
		mBuilder.setSmallIcon(R.mipmap.icon_app_launcher);
		if (null != MainService.getInstance()&&MainService.getInstance().getDeviceState() == 3) {
			mBuilder.setContentText(getString(R.string.connected));
			mBuilder.setTicker(getString(R.string.connected));
		}else{
		    if(deviceState==2||deviceState==1){
		    	mBuilder.setContentText(getString(R.string.device_scan_dialog_connecting));
		    	mBuilder.setTicker(getString(R.string.device_scan_dialog_connecting));
		    }
		    else{
		    	mBuilder.setContentText(getString(R.string.device_scan_ble_not_connected));
		    	mBuilder.setTicker(getString(R.string.device_scan_ble_not_connected));
		    }
		}
		
		
		mBuilder.setAutoCancel(false);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setOngoing(true);
		Intent intent = new Intent();
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		mBuilder.setContentIntent(pi).setPriority(Notification.PRIORITY_HIGH);

		Notification notification = mBuilder.build();
		notification.flags |= Notification.FLAG_NO_CLEAR; // 不会被清除
		notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
		startForeground(NOTIFICATION_ID, notification);
	}
    /**
     * Starts at -1, which no deviceState value equals, so the first updateNotificationText call
     * always posts.
     */
    private int lastConnectionState = -1;
    /**
     * Does nothing when deviceState has not changed since the last post. The text is connected for
     * 3, connecting for 2 and not connected otherwise, so 1 shows as not connected here, unlike in
     * showForegroundNotification. Each post calls startForeground again, so the foreground
     * notification carries the new text.
     */
    private void updateNotificationText() {
		if(lastConnectionState == getDeviceState()){
			return;
		}	
		lastConnectionState = getDeviceState();
		String contentText = "";
		if (null != MainService.getInstance()&&MainService.getInstance().getDeviceState() == 3) {
			contentText = getString(R.string.connected);
		}else{
			if(deviceState==2)
				contentText =getString(R.string.connecting);
			else 
				contentText =getString(R.string.ble_not_connected);
		}

		Log.d("dbgnotification", "===contentText=="+contentText);
      	Intent intent = new Intent();
		// SINGLE_TOP reuses a MainActivity already at the top of the task instead of creating
		// another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setComponent(new ComponentName("com.mirodex.qudong", "com.mirodex.qudong.ui.app.MainActivity"));
		
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0.
		// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later unless
		// FLAG_MUTABLE is given.
		PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = notificationHelper.buildNotification(getString(R.string.app_name),contentText, pintent);	
		
		NotificationHelper.getNotificationManager(this).notify(NOTIFICATION_ID, notification);
		startForeground(NOTIFICATION_ID, notification);
    }
	
	/**
	 * Gives up, in this order, when the user stop flag is set, no valid MAC is saved, no UUID is
	 * saved, deviceState is 2 or 3, or Bluetooth is off. Otherwise it starts a reconnect thread or
	 * sets the existing one running.
	 */
	private synchronized void autoConnectDevice() {
		Log.i(TAG, "[autoConnectDevice] begin");	
		PreferenceUtil.getString(appContext, "USER", "WATCH");
		// Reads the adapter again from bluetoothManager, so initServices must have run first.
		bluetoothAdapter = bluetoothManager.getAdapter();
		boolean ble_click_stop = PreferenceUtil.isBleClickStop(appContext);//not to reconnect device
    	Log.d("MainService", "===autoConnectDevice=" + ble_click_stop);
		if (ble_click_stop) {
			Log.i(TAG, "[autoConnectDevice] is ble_click_stop");
			return;
		}
		if(WearableManager.getInstance().getWorkingMode()==0){
			WearableManager.getInstance().n();
		}		
		String address = PreferenceUtil.getString(appContext, "USER", "MAC");
		// checkBluetoothAddress accepts only upper-case hex digits, so the saved MAC is
		// upper-cased before it is checked.
		address = AppManagerUtil.toUpperCaseChars(address);
		String uuid = (String) PreferenceUtil.get(appContext,
				"USER", "UUID", "");
		
		if (TextUtils.isEmpty(address)) {
			Log.i(TAG, "[autoConnectDevice] address is null");
			return;
		}
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			Log.i(TAG, "[autoConnectDevice] invalid BT address");
			return;
		}
		if (TextUtils.isEmpty(uuid)) {
			Log.i(TAG, "[autoConnectDevice] uuid is null");
			return;
		}
		
		if (deviceState == 2) {
			Log.i(TAG, "[autoConnectDevice] ble is connecting");
			return;
		} else if (deviceState == 3) {
			Log.i(TAG, "[autoConnectDevice] ble is connected");
			return;
		}
            
		if (!bluetoothAdapter.isEnabled()) {
			Log.i(TAG, "[autoConnectDevice] BT is off");
			return;
		}

		try {
			// An existing thread is set running again instead of a second thread being started.
			if(autoConnectThread==null){
				autoConnectThread=new AutoConnectThread();
				autoConnectThread.start();
			}
			else autoConnectThread.resumeConnecting();
		} catch (Exception e) {
			Log.e(TAG, "==重连异常=");
			e.printStackTrace();
		}
	}
	
    /**
     * Each pass of run reads the saved MAC and ends the thread when it is empty. While deviceState
     * is not 3, the pass waits ten seconds and then tries one connection path. A device whose name
     * is null sets deviceState 2, starts an LE scan and is dropped, so a later pass looks it up
     * again or receives one from the scan.
     */
    private class AutoConnectThread extends Thread {
      	  private Lock lock ;  	
          private Condition connected ;
          private volatile boolean running = true;
          private BluetoothDevice device ;
    	  public AutoConnectThread() {			
  		}
          public void run() {  
              while(running){  
                  String address = PreferenceUtil.getString(appContext, "USER", "MAC");
                  if(address==null||"".equals(address)){
                  	running=false;
                  	// Clears the outer field only while it still points at this thread, so a newer
                  	// thread stored there is kept.
                  	if (autoConnectThread == this) autoConnectThread = null;
                  	break;
                  } 
                  Log.e(TAG, "deviceState = " + deviceState);                                      
                  if(deviceState!=3){//没有连接
                    String uuid = (String)PreferenceUtil.get(appContext, "USER", "UUID", ""); 	
                    if(device==null){
              	    	address = AppManagerUtil.toUpperCaseChars(PreferenceUtil.getString(appContext, "USER", "MAC"));
                        // getRemoteDevice rejects an address that is not upper-case, so the saved
                        // MAC is converted first.
                        device = bluetoothAdapter.getRemoteDevice(address);
                    }  
                          
                  	try {
						sleep(1000*10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}//10 s
                  	// Checks again after the sleep because the scan callback or another path may
                  	// have connected in the meantime.
                  	if(deviceState!=3){
		                  if(device.getName()==null){
		                  	setDeviceState(2);
		                  	bluetoothAdapter.startLeScan(leScanCallback);
		                  	device = null;
		                  }else{
		                      // The three listed service UUIDs use the BLE connect helper; a
		                      // device that is unbonded and saved with BOND_SERVICE_UUID is bonded
		                      // first instead. Any other saved UUID goes through WearableManager.
		                      if(uuid.equals(BleUuids.BLE_SERVICE_UUID.toString())
		                  		||uuid.equals(BleUuids.BLE_ALT_SERVICE_UUID.toString())
		                  		||uuid.equals(BleUuids.BOND_SERVICE_UUID.toString())){
		                    	  if(device.getBondState() == BluetoothDevice.BOND_NONE && uuid.equals(BleUuids.BOND_SERVICE_UUID.toString())){
		                    		  device.createBond();
		                    	  }else{
		                    		  BTNotificationApplication.getBleConnectHelper().connect(device);
		                    	  }                   	  
		                      }
		                      else{           	  
		                    	  Log.e("dbgtime", "===service==reconnect==");
		                    	  // Disconnects and waits 300 ms before setting the remote device
		                    	  // and reconnecting through WearableManager.
		                    	  WearableManager.getInstance().disconnect();
		                    	  try {
										sleep(300);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
		                    	  WearableManager.getInstance().setRemoteDevice(device);
		                    	  WearableManager.getInstance().connect();
		                    	  // deviceState 2 is set only when it is not 4 and the adapter is
		                    	  // still enabled.
		                    	  if (deviceState != 4&&bluetoothAdapter.isEnabled()) {
                                    setDeviceState(2);
                                }
		                      }		
		                  }
                  	}else{
                  		Log.e(TAG, "device is Connected");
                  	}
                  	// Event 11100 makes the main thread refresh the notification text after each
                  	// attempt.
                  	EventBus.getDefault().post(new ZMessageEvent(11100));
                  }             
                 
              }         
          }  
          public void resumeConnecting(){     	  
        	  // Only sets the flag; it does not start a thread.
        	  this.running=true;
          }
          public void stopConnecting(){
        	  this.running=false;
        	  Log.d("AutoConnectThread", "connectThread is stop");
          }
          public void setDevice(BluetoothDevice device){
            // Called by the scan callback with the device it found, so the next pass uses that
            // device instead of looking up the MAC.
            this.device=device;
          }
 
      } 
    /**
     * Scanning is started by AutoConnectThread and stopped on a match, when deviceState is 3, on
     * event 11001 and in releaseServices. The device address is compared with the saved MAC,
     * except that for advertisements carrying BOND_SERVICE_UUID the address is read from the scan
     * record. Records that yield no service UUIDs are ignored.
     */
    private LeScanCallback leScanCallback = new LeScanCallback() {
        
        @Override
        @SuppressLint("NewApi")
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        	String boundAddress = PreferenceUtil.getString(appContext, "USER", "MAC");
        	String uuid = (String)PreferenceUtil.get(appContext, "USER", "UUID", "");            
            // A result that arrives after a connection only stops the scan; the matching below
            // still runs for this result.
            if (deviceState == 3) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }            
            List<UUID> uuids = BleUuidParser.parseUuids(scanRecord);
            if(uuids != null && uuids.size() > 0){
            	String address = device.getAddress();
            	for (UUID serviceUuid : uuids) {
            		if(serviceUuid.equals(BleUuids.BOND_SERVICE_UUID)){
            			// 从广播数据中读取设备地址
            			String fullAddress = NumberUtils.bytesToHex(scanRecord);
                        // beginIndex counts hex characters, two per byte. With scanRecord[3] = 3
                        // it is (3+4+4)*2 = 22, so record bytes 11 to 16, at hex positions 22 to
                        // 33, become the six colon-separated pairs.
                        int beginIndex = ((scanRecord[3]&0xFF)+4+4)*2;
                        address = fullAddress.substring(beginIndex, beginIndex += 2) + ":"+fullAddress.substring(beginIndex, beginIndex += 2)+ ":"+fullAddress.substring(beginIndex, beginIndex += 2)+ ":"
                                +fullAddress.substring(beginIndex, beginIndex += 2)+ ":"+fullAddress.substring(beginIndex, beginIndex +2)+ ":" +fullAddress.substring(beginIndex+2, beginIndex +4);
            		}
            	}
                Log.i(TAG, "Auto Address = " + boundAddress +";   find = "+address);
            	// A match also needs a saved UUID. The scan is stopped before connecting, so no
            	// further results arrive for this search.
            	if (address.equals(boundAddress)&&!TextUtils.isEmpty(uuid)) {
    	            bluetoothAdapter.stopLeScan(leScanCallback);       	
    	            // With no reconnect thread, the callback connects by itself using the same
    	            // UUID rules as AutoConnectThread. When a thread exists, the found device is
    	            // handed to it and the thread is set running.
    	            if (autoConnectThread == null) {
    		        	if(uuid.equals(BleUuids.BLE_SERVICE_UUID.toString()) 
    		        	||uuid.equals(BleUuids.BLE_ALT_SERVICE_UUID.toString()) 			        		
    		        	||uuid.equals(BleUuids.BOND_SERVICE_UUID.toString())){
    	        	        if(device.getBondState() == BluetoothDevice.BOND_NONE && uuid.equals(BleUuids.BOND_SERVICE_UUID.toString())){
    	        	            device.createBond();
    	        	        }else{
    		            	    BTNotificationApplication.getBleConnectHelper().connect(bluetoothAdapter.getRemoteDevice(address));
    	        	        }  
    		            	     	
    		        	}else{
    		        		WearableManager.getInstance().setRemoteDevice(bluetoothAdapter.getRemoteDevice(address));
                    	    WearableManager.getInstance().connect();	          	    
                    	    setDeviceState(2);                  	 
                            EventBus.getDefault().post(new ZMessageEvent(11100));
    		        	}			            	     	
    					
    				} else {  
    					autoConnectThread.setDevice(device);
    		            autoConnectThread.resumeConnecting();
    				}
            	}
            }

        }
    };

    //震动
	private AlertDialog.Builder dialogBuilder = null;
	/**
	 * Vibration pattern: wait 0 ms, vibrate 500 ms, pause 1000 ms, vibrate 500 ms. startRing
	 * repeats it from index 0 until stopRing cancels.
	 */
	private long[] vibratePattern = new long[]{0L,500L, 1000L, 500L};

    //开始响铃和震动
	@SuppressLint("NewApi")
	private void startRing() {
		// Wakes the screen, then vibrates in a loop and shows the ring dialog; vibrator is fetched
		// here if initServices has not set it.
		ScreenUtils.wakeUp(this);   		
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		}
		vibrator.vibrate(vibratePattern, 0);
		RingDialog.getInstance(this).show(this);
	}
    //结束响铃和震动
	private void stopRing() {
        // Sends a fixed command string through BleCommandSender before stopping the vibration and
        // closing the dialog.
        BleCommandSender.getInstance().sendCommand("10,4,0");
		vibrator.cancel();

		if (RingDialog.getInstance(this).isShowing()) {
			RingDialog.getInstance(appContext).dismiss();
		}
	}
    /**
     * Returns null, so clients can start this service but cannot bind to it.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }
}
