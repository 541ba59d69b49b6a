package com.jalrarel.app.remotecamera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;

/**
 * The remote-camera screen, opened when the watch asks for the camera ("12,6,1"). It shows the back
 * camera's preview, whose frames CameraPreview sends to the watch while the screen is shown, and
 * takes a photo when RemoteCameraController.start asks for one.
 */
public class RemoteCamera extends Activity {

    private static final String TAG = "RemoteCamera";
    /** The phone's orientation in degrees (0, 90, 180 or 270), for turning frames and photos. */
    static int orientation;
    /** The open screen. */
    static Context context;

    Camera camera;
    private CameraPreview preview;
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preview = new CameraPreview(this);
        setContentView(preview);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = (degrees + 45) / 90 % 4 * 90;
                }
            }
        };
    }

    /** The preview releases the camera when its surface goes (onStop), so it is opened here. */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not opened", e);
            camera = null;
        }
        if (camera == null) {
            RemoteCameraController.getInstance().onCameraError();
            return;
        }
        preview.setCamera(camera);
        RemoteCameraController.isSendingPreview = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        super.onPause();
    }

    @Override
    protected void onStop() {
        RemoteCameraController.isSendingPreview = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        RemoteCameraController.active = false;
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /** Focuses and takes a photo; CameraPreview saves it and sends its thumbnail. */
    void capture() {
        preview.startAutoFocus(orientation);
    }
}
