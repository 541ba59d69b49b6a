package com.jalrarel.app.remotecamera;

import android.content.Context;

import com.mediatek.camera.service.c;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The remote camera's controller, which MainService makes and hands to the SDK's CameraService: it
 * takes a photo on the open RemoteCamera screen (start), closes it (stop), and reports a camera
 * failure to the watch (11123, on which MainService sends "12,4,-1").
 */
public class RemoteCameraController implements c {

    /** Whether the camera screen has been asked for and not closed since. */
    public static boolean active;
    /** Whether the camera's preview frames go to the watch. */
    public static boolean isSendingPreview;
    private static RemoteCameraController instance;

    public RemoteCameraController(Context context) {
        instance = this;
    }

    public static RemoteCameraController getInstance() {
        return instance;
    }

    public void start() {
        if (RemoteCamera.context instanceof RemoteCamera) {
            ((RemoteCamera) RemoteCamera.context).capture();
        }
    }

    public void stop() {
        active = false;
        if (RemoteCamera.context instanceof RemoteCamera) {
            ((RemoteCamera) RemoteCamera.context).finish();
        }
    }

    public void onCameraError() {
        EventBus.getDefault().post(new ZMessageEvent(11123));
    }
}
