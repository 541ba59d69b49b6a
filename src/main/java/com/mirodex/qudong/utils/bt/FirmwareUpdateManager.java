/*
 * Runs the user-facing flow for pushing a clock face or wallpaper file to the connected device.
 * showPushDialog creates a FirmwareTransfer and asks for confirmation. On confirm, a missing clock
 * file is downloaded through RetrofitFactory, an existing clock file goes through
 * onDownloadSuccess, and an existing wallpaper goes straight to startFirmwareTransfer. For clock
 * files, verifyFile strips a 32-character MD5 header into a new file and checks it against that
 * file's own digest before sending. startFirmwareTransfer shows progress in FirmwareUpdateDialog,
 * scales percentage reports by totalBytes and saves the sent id in SharedPrefs on success.
 */
package com.mirodex.qudong.utils.bt;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.http.RetrofitFactory;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.Md5Utils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.app.log.LogConstants;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.mirodex.qudong.utils.rx.callback.MainCallback;
import com.mirodex.qudong.widget.ConfirmDialog;
import com.mirodex.qudong.widget.FirmwareUpdateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class FirmwareUpdateManager {
    private static final String TAG = "h";
    public static final int TYPE_CLOCK = 0;
    public static final int TYPE_WALLPAPER = 1;
    private static Context context;
    FirmwareTransfer transferManager;
    private int pushType = 0;
    private String fullPath;
    private static FirmwareUpdateManager instance;

    /**
     * Stores the given context on every call, even when returning the existing instance, so later
     * dialogs and strings use the latest caller's context.
     */
    public static FirmwareUpdateManager getInstance(Context cx) {
        context = cx;
        if (instance != null) {
            return instance;
        }
        instance = new FirmwareUpdateManager();
        return instance;
    }

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private FirmwareUpdateDialog dialog;

    /**
     * Records the total only while a progress dialog exists; that total later turns the transfer's
     * percentage reports into byte counts.
     */
    public void updateProgress(long num, long tatal) {
        if (dialog != null) {
            totalBytes = tatal;
            dialog.setProgress(num, tatal);
        }
    }

    /**
     * Zero means unknown: startFirmwareTransfer then measures the file, and percentage progress is
     * ignored while the value stays zero.
     */
    private long totalBytes = 0;

    public void showPushDialog(final String url, final String md5, final String path, int type) {
        totalBytes = 0;
        pushType = type;
        fullPath = path;
        // The md5 argument serves both as the id saved after a successful send and as the file
        // name verifyFile looks up.
        sendId = md5;
        sourceName = md5;
        // TYPE_CLOCK maps to transfer type 1 and TYPE_WALLPAPER to 5; any other pushType keeps 1.
        int transferType = 1;
        if (pushType == TYPE_CLOCK) {
            transferType = 1;
        } else if (pushType == TYPE_WALLPAPER) {
            transferType = 5;
        }
        // Created before the user confirms, and its constructor already registers the FOTA
        // callback and the Bluetooth receiver even if the dialog is then cancelled.
        transferManager = new FirmwareTransfer(context, transferType, path);
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setCancelable(false);
        confirmDialog.setButtonText(context.getString(R.string.cancel), context.getString(R.string.ok));
        String upDateWarnMessage = context.getString(R.string.device_clock_push_dialog_title);
        if (pushType == TYPE_CLOCK) {
            upDateWarnMessage = context.getString(R.string.device_clock_push_dialog_title);
        } else if (pushType == TYPE_WALLPAPER) {
            upDateWarnMessage = context.getString(R.string.device_wallpaper_push_dialog_title);
        }
        confirmDialog.setContent(context.getString(R.string.sweet_warn),
                upDateWarnMessage, new ConfirmDialog.OnActionListener() {

                    @Override
                    public void onConfirm() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        // A fresh container for each confirmation; onDownloadSuccess hands the
                        // previous one to RetrofitFactory.disposeQuietly.
                        disposables = new io.reactivex.disposables.CompositeDisposable();
                        dialog = new FirmwareUpdateDialog(context);
                        dialog.initView();
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                fileChecked = false;
                            }
                        });
                        transferStarted = false;
                        File md5File = new File(path);
                        Log.d(TAG, "==fullPath=" + path + "==" + md5File.exists());
                        // For an existing file, a wallpaper is sent as is once connected, while a
                        // clock file still goes through onDownloadSuccess for MD5 verification.
                        // For a missing file, only a clock file is downloaded.
                        if (md5File.exists()) {
                            if (pushType == TYPE_WALLPAPER) {
                                if (BluetoothState.isConnected()) {
                                    startFirmwareTransfer();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
                                }
                            } else if (pushType == TYPE_CLOCK) {
                                onDownloadSuccess();
                            }

                        } else {
                            if (pushType == TYPE_WALLPAPER) {
                                dialog.dismiss();
                                Toast.makeText(context, context.getString(R.string.device_dial_push_error), Toast.LENGTH_SHORT).show();

                            } else if (pushType == TYPE_CLOCK) {
                                File file = new File(path);
                                RetrofitFactory.downloadFileWithProgress(context, url, file, disposables);
                            }

                        }
                    }

                    @Override
                    public void onCancel() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }

                    }
                });
        confirmDialog.show();
    }

    public void onDownloadSuccess() {
        Log.d(TAG, "==downloadSuccess==");
        // Does nothing unless a confirmation has created the progress dialog; an exception from
        // verification or from starting the transfer shows the file-error toast and closes the
        // dialog.
        if (dialog != null) {
            RetrofitFactory.disposeQuietly(disposables);
            try {
                if (BluetoothState.isConnected()) {
                    if (verifyFile()) {
                        startFirmwareTransfer();
                    } else {

                        Toast.makeText(context, context.getText(R.string.device_dial_push_file_error), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {

                    Toast.makeText(context, context.getText(R.string.device_dial_push_device_disconnect), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getText(R.string.device_dial_push_file_error), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());

    private void startFirmwareTransfer() {
        Log.d(TAG, "==startFirmwareTransfer==");
        // With no total from download progress, the size comes from available(), which for a local
        // file stream gives its byte count, for example 2,000,000 for a 2,000,000-byte file. A
        // read failure leaves zero, and progress updates are then skipped. fullPath may already
        // point to verifyFile's stripped copy.
        if (totalBytes == 0) {
            File md5File = new File(fullPath);
            if (md5File.exists()) {
                try (FileInputStream in = new FileInputStream(md5File)) {
                    totalBytes = in.available();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        transferStarted = true;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgress(0, totalBytes);
        dialog.setMessage(context.getString(R.string.device_push_transfering));
        dialog.showProgress();

        // The dialog was prepared above, so a missing transfer object just closes it again.
        if (transferManager == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        transferManager.setListener(new FirmwareTransfer.FirmwareTransferListener() {

            @Override
            public void onSuccess() {
                try {
                    totalBytes = 0;
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.hideProgress();
                    dialog.setMessage(context.getString(R.string.device_push_transfer_success));
                    // getInstance returns the most recently constructed FirmwareTransfer, which is
                    // the one made in showPushDialog unless another has been created since.
                    FirmwareTransfer.getInstance().cancelTransfer(true);

                    if (pushType == TYPE_CLOCK) {
                        // split takes a regex, hence the escaped dot; "abc.bin" stores "abc", and
                        // a name with no dot is stored whole.
                        String[] id = sendId.split("\\.");
                        Log.d("qsldial", "==sendId=split=" + id[0]);
                        Log.d("qsldial", "==sendId=clockId=" + sendId);
                        SharedPrefs.putString(context, "clock_send_id", id[0]);
                    } else if (pushType == TYPE_WALLPAPER) {
                        SharedPrefs.putString(context, "wallpaper_send_id", sendId);
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ZMessageEvent(11055));
                    // Dismisses after 1000 ms on the main looper, and only if the dialog is still
                    // showing by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(final int progress) {
                // Converts the percentage into bytes for the dialog: with totalBytes 2,000,000 and
                // progress 40, it shows 800,000 of 2,000,000. The update runs on the main thread
                // because it touches the dialog.
                if (totalBytes != 0) {
                    RxTaskRunner.runOnMain(new MainCallback<Object>() {
                        @Override
                        public void execute() {
                            dialog.setProgress(totalBytes * progress / 100, totalBytes);
                            Log.d(TAG, "==startFirmwareTransfer=progress=" + progress);
                            if (progress == 100) {
                                dialog.setMessage(context.getString(R.string.device_clock_push_transfer_success));
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(String message) {
                // The dialog stays open with the error message, but an outside touch can now close
                // it; the reset total makes the next push measure again.
                totalBytes = 0;
                FirmwareTransfer.getInstance().cancelTransfer(false);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage(context.getString(R.string.device_dial_push_error));
            }

        });
        transferManager.start();
    }

    private String sendId;
    private String sourceName;

    private boolean verifyFile() {
        Log.d("qslmd5", "=dealClockFile==");
        // The downloaded file sits under sourceName, and the checked copy is written under the
        // same name with an "m" prefix. fullPath and the transfer's path both switch to that copy,
        // so it is the file that gets sized and sent.
        String fullFilePath = FileUtils.getClockFilePath(context, sourceName);
        sourceName = "m" + sourceName;
        fullPath = FileUtils.getClockFilePath(context, sourceName);
        LogConstants.log("qslmd5", new Object[]{"FotaOperatorManager=dealClockFile=fullPath==" + fullPath + "==="});
        if (transferManager != null) {
            transferManager.setFirmwarePath(fullPath);
        }
        try {
            // The first 32 characters hold the expected MD5 in hex; copyFileSkippingHeader writes
            // the rest to the copy, whose digest must match, case ignored.
            String md5String = FileUtils.readFirstLine(fullFilePath, 32);

            Log.d("qslmd5", "===" + md5String + "===");

            FileUtils.copyFileSkippingHeader(fullFilePath, fullPath, 32);

            String fileMD5String = Md5Utils
                    .getFileMd5(fullPath);
            Log.d("qslmd5", "=fileMD5String==" + fileMD5String);
            if (md5String.equalsIgnoreCase(fileMD5String)) {
                return true;
            } else {
                // On a mismatch, and in every catch below, both the original and the stripped copy
                // are deleted.
                deleteFiles(fullPath, fullFilePath);
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();

            deleteFiles(fullPath, fullFilePath);
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            deleteFiles(fullPath, fullFilePath);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            deleteFiles(fullPath, fullFilePath);
            return false;
        } finally {
            // Set whether or not verification passed; the progress dialog's dismiss listener
            // clears it.
            fileChecked = true;
        }
    }

    boolean fileChecked = false;
    private boolean transferStarted = false;

    /**
     * The result of each delete is ignored, so a file that cannot be removed stays in place with
     * no report.
     */
    private void deleteFiles(String path, String oldpath) {

        try {
            File fsm = new File(path);
            fsm.delete();
            fsm = new File(oldpath);
            fsm.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
