package com.jalrarel.app.fota;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.utils.bt.BluetoothState;
import com.mirodex.qudong.utils.bt.FirmwareTransfer;
import com.mirodex.qudong.widget.ZTitleBarView;

/**
 * Sends a firmware file to the watch over the MediaTek FOTA channel and shows the progress and the
 * result. Extras: "firmware_way", the FOTA type (0 firmware), and "zip_file_path", the file.
 */
public class UpdateFirmwareActivity extends BaseSimpleActivity {

    private ProgressBar progressBar;
    private TextView messageView;
    private FirmwareTransfer transfer;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_update_firmware;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = (ProgressBar) findViewById(R.id.pb_update_firmware);
        messageView = (TextView) findViewById(R.id.tv_update_firmware);
        ((ZTitleBarView) findViewById(R.id.titlebar_update_firmware)).setOnTitleBarClickListener(new ZTitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSwitchChanged(boolean isChecked) {
            }
        });
        if (!BluetoothState.isConnected()) {
            messageView.setText(R.string.device_dial_push_device_disconnect);
            return;
        }
        transfer = new FirmwareTransfer(this, getIntent().getIntExtra("firmware_way", 0), getIntent().getStringExtra("zip_file_path"));
        transfer.setListener(new FirmwareTransfer.FirmwareTransferListener() {
            @Override
            public void onSuccess() {
                show(100, getString(R.string.device_push_transfer_success));
            }

            @Override
            public void onProgress(int progress) {
                show(progress, getString(R.string.device_push_transfering));
            }

            @Override
            public void onFailure(String message) {
                show(progressBar.getProgress(), message);
            }
        });
        messageView.setText(R.string.device_push_transfering);
        transfer.start();
    }

    private void show(final int progress, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                messageView.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (transfer != null) {
            transfer.cancelTransfer(false);
            transfer.unregister();
        }
        super.onDestroy();
    }
}
