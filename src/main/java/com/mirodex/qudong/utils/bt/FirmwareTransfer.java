/*
 * Sends a firmware or resource file to a device through FotaOperator and reports the outcome to a
 * FirmwareTransferListener. The constructor stores itself as the static instance along with the
 * context and path, registers fotaCallback with FotaOperator and registers bluetoothReceiver.
 * start runs an AsyncTask that calls sendFirmware with the type code. Progress, results and
 * connection-state changes then arrive through fotaCallback, which sets the status flags and
 * forwards them to the listener. Bluetooth turning off or connection state 5 cancels the task and
 * reports failure, cancelTransfer detaches fotaCallback, and unregister removes the receiver.
 */
package com.mirodex.qudong.utils.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.util.Log;

import com.app.log.LogConstants;
import com.cytedor.fota.FotaManager;
import com.cytedor.handler.FlowHandler;
import com.mediatek.ctrl.fota.operator.FotaListener;
import com.mediatek.ctrl.fota.operator.FotaOperator;
import com.mediatek.ctrl.fota.operator.FotaVersionInfo;
import com.mirodex.qudong.R;

public class FirmwareTransfer {
    private static final String TAG = "f";
    //type
    private int transferType;
    /**
     * The task sets this true when it begins, and every failure path sets it false; together with
     * transferDone it gates start.
     */
    public boolean transferring = false;
    private boolean transferDone = false;
    private boolean finished = false;
    /**
     * True once progress reaches 100 or a success result arrives; a later connection loss then
     * reports no failure.
     */
    private boolean progressComplete = false;
    /**
     * Static, so each new instance replaces the context that the receiver, callbacks and task of
     * every instance use.
     */
    private static Context context;
    private boolean succeeded = false;
    /**
     * The most recently constructed instance; FirmwareUpdateManager reaches it through getInstance
     * from its listener callbacks.
     */
    private static FirmwareTransfer instance;

    public FirmwareTransferListener listener;

    public interface FirmwareTransferListener {
        public void onSuccess();

        public void onProgress(int progress);

        public void onFailure(String message);
    }


    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e(TAG, "[mReceiver] the intent is null");
                return;
            }
            // Only ACTION_STATE_CHANGED is acted on; the USB detach action that the filter also
            // admits falls through with no effect.
            if (intent.getAction().equals(
                    BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // With Integer.MIN_VALUE as the default, an intent without the state extra never
                // matches STATE_OFF.
                int adapterState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                Log.d(TAG, "[mReceiver] bluetooth adapter state : "
                        + adapterState);
                if (adapterState == BluetoothAdapter.STATE_OFF) {
                    Log.e(TAG, "[mReceiver] do cancel transfer action");
                    transferTask.cancel(true);
                    // Flags are reset only for type codes 0, 1, 5 and 4, and onFailure fires only
                    // if no success result has arrived yet.
                    if (transferType == 0 || transferType == 1 || transferType == 5 || transferType == 4) {
                        transferring = false;
                        transferDone = false;
                        finished = true;
                        if (!succeeded && listener != null) {
                            listener.onFailure(FirmwareTransfer.context.getString(R.string.update_failed));
                        }
                    }
                }
            }
        }
    };

    public void setListener(FirmwareTransferListener listener) {
        this.listener = listener;
    }

    public static FirmwareTransfer getInstance() {
        return instance;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 初始化文件
     *
     * @param context
     * @param type
     * @param firmwarePath
     */
    public FirmwareTransfer(Context context, int type, String firmwarePath) {
        // A second construction replaces instance and the shared context, while the earlier object
        // keeps its receiver and FOTA registration until unregister and cancelTransfer are called
        // on it.
        instance = this;
        this.context = context;
        transferType = type;
        FirmwareTransfer.firmwarePath = firmwarePath;

        FotaOperator.getInstance(context)
                .registerListener(fotaCallback);
        //注册广播
        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        context.registerReceiver(bluetoothReceiver, filter);
    }

    private static String firmwarePath;

    public void setFirmwarePath(String firmwarePath) {
        this.firmwarePath = firmwarePath;
    }


    private FotaListener fotaCallback = new FotaListener() {

        // Status codes: 2 means finished, 3 is ignored, -100/-101 and -1..-7 are failures
        @Override
        public void onUpdateResult(int ptgs) {
            // -100 and -101 skip this block and go straight to failure handling; other codes are
            // sorted inside it. For example, 2 reports success and returns, -3 breaks out of the
            // switch into failure handling, and 7 hits the default and returns with no flag
            // changed.
            if (ptgs != -101 && ptgs != -100) {
                if (ptgs == 2) {
                    Log.d(TAG, "[onStatusReceived] send succeed. update text view");
                    succeeded = true;
                    transferDone = true;
                    finished = true;
                    progressComplete = true;
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                }
                if (ptgs == 3) {
                    return;
                }
                switch (ptgs) {
                    case -7:
                    case -6:
                    case -5:
                        break;
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                        Log.d(TAG, "[onStatusReceived] transfer error happened, set mTransferViaBTErrorHappened to be TRUE");
                        break;
                    default:
                        return;
                }
            }
            Log.d(TAG, "[onStatusReceived] update failed!");
            succeeded = false;
            transferring = false;
            transferDone = false;
            finished = true;
            // Cancels only a task still running; once doInBackground has returned, the status is
            // FINISHED and nothing is cancelled.
            if (!transferTask.isCancelled()
                    && transferTask.getStatus() == AsyncTask.Status.RUNNING) {
                Log.d(TAG, "[onStatusReceived] cancel the transfer action");
                transferTask.cancel(true);
            }
            String hintText;
            // Only -7 gets its own message; -100, -101 and -1 to -6 all report the generic failure
            // text.
            if (ptgs == -7) {
                Log.d(TAG, "[onStatusReceived] FOTA_UPDATE_TRIGGER_FAILED_CAUSE_LOW_BATTERY");
                hintText = context
                        .getString(R.string.trigger_failed_due_to_low_battery);
            } else {
                hintText = context.getString(R.string.update_failed);
            }
            if (listener != null) {
                listener.onFailure(hintText);
            }
        }

        @Override
        public void onStateChanged(int state) {
            // 5: connection lost
            if (state == 5) {
                Log.d(TAG, "[onConnectionStateChange] the state is : STATE_CONNECT_LOST");
                transferTask.cancel(true);
                transferring = false;
                transferDone = false;
                finished = true;
                if (!progressComplete && listener != null) {
                    listener.onFailure(context.getString(R.string.update_failed));
                }
            }
        }

        @Override
        public void onVersionReceived(FotaVersionInfo versionInfo) {
            String mainVersion = versionInfo.mainVersion;
            String mDeviceId = versionInfo.deviceId;
            String mModuleString = versionInfo.module;
            LogConstants.log("qslcmd", new Object[]{"===onFotaVersionReceived==" + mainVersion + "=mDeviceId==" + mDeviceId + "=mModuleString==" + mModuleString});
            // Passes the reported device id, module and main version to FotaManager with the fixed
            // vendor string "MTK"; finishUpdate(false) follows only when FlowHandler's FOTA info
            // already holds a device id.
            FotaManager.init(context, mDeviceId, "MTK", mModuleString, mainVersion);
            if (!(FlowHandler.getFota().deviceId == null)) {
                FotaManager.finishUpdate(false);
            }
        }

        @Override
        public void onError(int error) {

        }

        @Override
        public void onProgress(int progress) {
            Log.d(TAG, "[onProgress] the state is : progress=" + progress);
            // Each report first clears finished and progressComplete, and they are set again only
            // at 100, after the listener has already received that value.
            finished = false;
            progressComplete = false;
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (progress == 100) {
                finished = true;
                progressComplete = true;
            }
        }

        @Override
        public void onCustomerInfoReceived(String customerInfo) {

        }

    };
    /**
     * Created during field initialisation, before the constructor body runs; this works because
     * doInBackground reads transferType and firmwarePath only when it executes.
     */
    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Void> transferTask = newTransferTask();

    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Void> newTransferTask() {
        return new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
            transferring = true;
            transferDone = false;
            finished = false;
            // The type code goes unchanged to sendFirmware; codes other than 0, 1 and 5, including
            // 4, send nothing and the task just finishes.
            switch (transferType) {
                case 0:
                    Log.d(TAG, "[doInBackground] begin FIRMWARE_RENBEVEX_FOTA===" + firmwarePath);
                    FotaOperator.getInstance(context)
                            .sendFirmware(0, firmwarePath);
                    break;

                case 1:
                    Log.d(TAG, "[doInBackground] begin FIRMWARE_UBIN===" + firmwarePath);
                    FotaOperator.getInstance(context)
                            .sendFirmware(1, firmwarePath);
                    break;

                case 5:
                    Log.d(TAG, "[doInBackground] begin FIRMWARE_FULL_BIN===" + firmwarePath);
                    FotaOperator.getInstance(context)
                            .sendFirmware(5, firmwarePath);
                    break;

                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d(TAG, "[mTransferTaks] onPostExecute called");
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "[mTransferTaks] onCancelled is called, update UX");
        }

    };
    }


    /**
     * The catch covers unregisterReceiver throwing IllegalArgumentException when the receiver is
     * no longer registered, as on a second call.
     */
    public void unregister() {
        try {
            if (context != null) {
                context.unregisterReceiver(bluetoothReceiver);
            }
            if (!transferTask.isCancelled()
                    && transferTask.getStatus() == AsyncTask.Status.RUNNING) {
                transferTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides cancelling the task, this detaches fotaCallback, so later FOTA events stop reaching
     * this instance and its listener.
     */
    public void cancelTransfer(boolean updateStatusOnScreen) {
        if (!transferTask.isCancelled()) {
            transferTask.cancel(true);
        }
        FotaOperator.getInstance(context).unregisterListener(fotaCallback);
    }

    /**
     * Does nothing while a transfer is marked running or done; otherwise it executes the current
     * task if still PENDING, or a fresh one if the current task has already run.
     */
    public void start() {
        if (!transferDone && !transferring) {
            if (transferTask.getStatus() != AsyncTask.Status.PENDING) {
                transferTask = newTransferTask();
            }
            transferTask.execute();
        }
    }

}
