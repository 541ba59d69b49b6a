package com.mirodex.qudong.utils.bt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarel.app.fota.UpdateFirmwareActivity;
import com.mirodex.qudong.R;
import com.mirodex.qudong.http.RetrofitFactory;
import com.mirodex.qudong.http.bean.FirmwareBean;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.Md5Utils;
import com.mirodex.qudong.utils.SharedPrefs;
import com.mirodex.qudong.widget.UpdateDialog;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Updates the watch's firmware from the vendor's server: asks it for the newest firmware of the
 * watch model, downloads it (progress as event 11050, which the Device tab hands to onProgress and
 * onFinished), checks its MD5 and opens UpdateFirmwareActivity to send it to the watch. Also
 * reports the watch's status to the server.
 */
public class FirmwareUpgrader {

    private static FirmwareUpgrader instance;
    private Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private UpdateDialog dialog;
    private String md5;

    public static synchronized FirmwareUpgrader getInstance(Context context) {
        if (instance == null) {
            instance = new FirmwareUpgrader();
        }
        instance.context = context;
        return instance;
    }

    /** The first check, before the server has given the watch its id: runs as startUpgrade does. */
    public void checkUpdate(String mid, String version) {
        startUpgrade(mid, version);
    }

    /**
     * Downloads the server's firmware for mid when it is newer than version, keeping the id the
     * server gives the watch.
     */
    public void startUpgrade(String mid, final String version) {
        RetrofitFactory.checkFirmware(mid, version, SharedPrefs.getFotaDeviceId(context), disposables, new Consumer<FirmwareBean>() {
            @Override
            public void accept(FirmwareBean bean) {
                if (!TextUtils.isEmpty(bean.getDeviceid())) {
                    SharedPrefs.setFotaDeviceId(context, bean.getDeviceid());
                }
                if (TextUtils.isEmpty(bean.getUrl()) || version.equals(bean.getVersion())) {
                    Toast.makeText(context, R.string.me_about_version_last, Toast.LENGTH_SHORT).show();
                    return;
                }
                md5 = bean.getMd5();
                dialog = new UpdateDialog(context);
                dialog.setCancelable(false);
                dialog.show();
                RetrofitFactory.downloadFileWithProgress(bean.getUrl(), new File(FileUtils.getFirmwarePath(context)), disposables, 11050);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                Toast.makeText(context, R.string.update_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void sendStatus(String mid, String version, String status, String data) {
        RetrofitFactory.postFirmwareStatus(mid, version, SharedPrefs.getFotaDeviceId(context), status, data, disposables);
    }

    public void onProgress(long done, long total) {
        if (dialog != null) {
            dialog.updateProgress(done, total);
        }
    }

    /** The download is complete: a file whose MD5 matches goes to the watch, another is deleted. */
    public void onFinished() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;
        String path = FileUtils.getFirmwarePath(context);
        try {
            if (md5 != null && md5.equalsIgnoreCase(Md5Utils.getFileMd5(path))) {
                Intent intent = new Intent(context, UpdateFirmwareActivity.class);
                intent.putExtra("firmware_way", 0);
                intent.putExtra("zip_file_path", path);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new File(path).delete();
        Toast.makeText(context, R.string.update_failed, Toast.LENGTH_SHORT).show();
    }
}
