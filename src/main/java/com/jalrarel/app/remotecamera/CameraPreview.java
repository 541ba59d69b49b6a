/*
 * Shows a camera preview in a single SurfaceView child, streams throttled 240x240 JPEG preview
 * frames to a remote device, and saves autofocused captures to external storage. The Camera comes
 * in through setCamera or setupPreview, onMeasure picks previewSize and pictureSize from its
 * supported lists, and surfaceChanged applies them, installs the frame callback and starts
 * preview. startAutoFocus leads to AutoFocusListener, which takes a picture handed to
 * PictureSaver; that sends a thumbnail, writes the file, shows a toast and restarts preview. The
 * fields camera, the chosen sizes, orientation and lastSendTime are shared across these callbacks.
 * setupPreview and surfaceChanged read previewSize directly, so a measure pass must have run after
 * a camera with size lists was set.
 */
package com.jalrarel.app.remotecamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mediatek.camera.service.CameraService;
import com.mediatek.ctrl.datasync.DataSyncController;
import com.jalrarel.main.AppManagerUtil;
import com.mirodex.qudong.R;
import com.mirodex.qudong.utils.bt.BleCommandSender;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final String logTag = "AppManager/Camera/Preivew";
    Activity activity;
    private final Context context;
    // Size of the preview frames sent to the remote device
    private final int frameWidth = 240;
    private final int frameHeight = 240;
    private final SurfaceHolder holder;
    private final SurfaceView surfaceView;
    /**
     * Receives capture-failure notices from stopCameraService and the capture thumbnails from
     * createThumbnail.
     */
    private CameraService cameraService = CameraService.getInstance();
    private Camera camera;
    private List<Camera.Size> supportedPreviewSizes;
    private List<Camera.Size> supportedPictureSizes;
    private Camera.Size previewSize;
    private Camera.Size pictureSize;
    /**
     * Written by startAutoFocus and overwritten on each sent preview frame from
     * RemoteCamera.orientation; PictureSaver reads it to rotate captures.
     */
    private int orientation;
    /**
     * Zero means the throttle clock has not started; only the first frame that passes the
     * streaming check sets it from zero.
     */
    private long lastSendTime;

    /**
     * Created once and reused for every autofocus and capture, so they share this view's
     * orientation and context.
     */
    private final PictureSaver pictureCallback = new PictureSaver();
    private final AutoFocusListener autoFocusCallback = new AutoFocusListener();

    /**
     * The SurfaceView is added as child 0, which onLayout positions; registering this view on its
     * holder routes the surface lifecycle into surfaceCreated, surfaceChanged and
     * surfaceDestroyed.
     */
    CameraPreview(Context context) {
        super(context);
        this.context = context;
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        lastSendTime = 0;
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    /**
     * Reports the current capture as failed to the camera service.
     */
    private void stopCameraService() {
        cameraService.notifyCaptureResult(false);
    }

    /**
     * A null camera clears the reference but keeps the old size lists. requestLayout makes
     * onMeasure recompute previewSize and pictureSize from the new lists.
     */
    public void setCamera(final Camera newCamera) {
        camera = newCamera;
        if (camera != null) {
            supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
            supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            requestLayout();
        }
    }

    /**
     * The index is kept as the rotation for the next capture. The capture itself continues in
     * AutoFocusListener; if autoFocus throws, the capture is reported failed.
     */
    public void startAutoFocus(int index) {
        if (camera != null) {
            orientation = index;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                Log.i(logTag, "Autofocus faill");
                stopCameraService();
            }
        }
    }

    /**
     * The requestLayout here does not measure before setParameters runs, so the preview size
     * applied is the one chosen by the previous measure pass.
     */
    public void setupPreview(Camera newCamera) {
        setCamera(newCamera);
        try {
            newCamera.setPreviewDisplay(holder);
        } catch (IOException exception) {
            Log.e(logTag, "IOException caused by setPreviewDisplay()", exception);
        }
        Camera.Parameters parameters = newCamera.getParameters();
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        requestLayout();
        newCamera.setParameters(parameters);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Both sizes are matched against the view's own measured size, so the picture size follows
        // the view's aspect ratio as well.
        if (supportedPreviewSizes != null) {
            previewSize = chooseOptimalSize(supportedPreviewSizes, width, height);
        }
        if (supportedPictureSizes != null) {
            pictureSize = chooseOptimalSize(supportedPictureSizes, width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);
            // The camera size is compared with the view size as given, without swapping width and
            // height for orientation.
            int previewWidth = r - l;
            int previewHeight = b - t;
            int width;
            int height;
            if (previewSize == null) {
                width = previewWidth;
                height = previewHeight;
            } else {
                width = previewSize.width;
                height = previewSize.height;
            }
            // Center the child SurfaceView within the parent.
            if (previewWidth * height > width * previewHeight) {
                final int scaledChildWidth = width * previewHeight / height;
                child.layout((previewWidth - scaledChildWidth) / 2, 0,
                        (previewWidth + scaledChildWidth) / 2, previewHeight);
            } else {
                // For a 1080x1920 view and a 1920x1080 preview, 1080*1080 is not greater than
                // 1920*1920, so this branch gives a child height of 1080*1080/1920 = 607, placed
                // from y = 656 to 1263 across the full width.
                final int scaledChildHeight = height * previewWidth / width;
                child.layout(0, (previewHeight - scaledChildHeight) / 2,
                        previewWidth, (previewHeight + scaledChildHeight) / 2);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(logTag, "surfaceCreated");
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            Log.e(logTag, "IOException caused by setPreviewDisplay()", exception);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(logTag, "surfaceDestroyed");
        // After release the field is nulled, so surfaceChanged and startAutoFocus do nothing until
        // a new camera is passed in. Clearing the preview callback first stops frames from
        // reaching the encoder during teardown.
        if (camera != null) {
            camera.setPreviewCallback(null);
            // Surface will be destroyed when we return.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns null for a null or empty list. Only sizes whose width/height ratio is within 0.1 of
     * the target ratio are considered first, and the closest height wins. For sizes 1920x1080,
     * 1280x720 and 640x480 against a 1080x1920 view (ratio 0.5625), all three ratios (1.78, 1.78,
     * 1.33) are outside the tolerance, so the fallback picks the height closest to 1920, which is
     * 1920x1080.
     */
    private Camera.Size chooseOptimalSize(final List<Camera.Size> sizes, final int width,
        final int height) {
        double minHeightDiff = Double.MAX_VALUE;
        final double ASPECT_TOLERANCE = 0.1;
        final double targetRatio = (double) width / height;
        if (sizes == null) {
            return null;
        }
        // Set only when a size matched the ratio; without a match minHeightDiff is still
        // Double.MAX_VALUE, so the fallback loop starts fresh.
        boolean find = false;
        Camera.Size optimalSize = null;
        // Walks from the end of the list down to index 0. On an equal height distance, the size
        // met first keeps its place.
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Camera.Size size = sizes.get(i);
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - height) < minHeightDiff) {
                optimalSize = size;
                find = true;
                minHeightDiff = Math.abs(size.height - height);
            }
        }
        if (!find) {
            // The fallback walks the list forward, so on equal height distance the earlier element
            // is kept, unlike the reverse pass above.
            for (final Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minHeightDiff) {
                    optimalSize = size;
                    minHeightDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width,
        final int height) {
        // The format, width and height passed in are not used; the sizes chosen in onMeasure are
        // applied instead.
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters;
        Log.i(logTag, "surfaceChanged");
        try {
            parameters = camera.getParameters();
        } catch (RuntimeException re) {
            Log.e(logTag, "RuntimeException happened when getParameters");
            RemoteCameraController.getInstance().onCameraError();
            return;
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        requestLayout();
        camera.setParameters(parameters);

        // A new callback replaces any earlier one each time the surface changes.
        camera.setPreviewCallback(new Camera.PreviewCallback() {

             @Override
             public void onPreviewFrame(byte[] data, Camera localCamera) {
                 synchronized (this) {
                     // Frames are dropped entirely while the controller's streaming flag is off,
                     // and the throttle clock does not advance.
                     if (RemoteCameraController.isSendingPreview) {


                         // The frame that starts the clock has an elapsed time of 0, so it is
                         // dropped by the interval check as well.
                         if (lastSendTime == 0) {
                             lastSendTime = System.currentTimeMillis();
                         }
                         // Send at most one frame every 333 ms
                         if (System.currentTimeMillis() - lastSendTime <=333) {
                             Log.i("CameraPreview", "vedio data did not need to send ...");
                             return;
                         }

                         Log.i("CameraPreview", "video data come ...");

                         // The timestamp is taken before encoding, so the encode time counts
                         // toward the next interval.
                         lastSendTime = System.currentTimeMillis();
                         Camera.Parameters parameters = null;
                         try {
                             parameters = localCamera.getParameters();
                         } catch (RuntimeException re) {
                             Log.e("CameraPreview",
                             "RuntimeException happened when getParameters");
                             RemoteCameraController.getInstance().onCameraError();
                             return;
                         }
                         // YuvImage accepts only the NV21 and YUY2 formats, so the camera's
                         // preview format has to be one of those for the conversion to work.
                         int imageFormat = parameters.getPreviewFormat();
                         int w = parameters.getPreviewSize().width;
                         int h = parameters.getPreviewSize().height;

                         Rect rect = new Rect(0, 0, w, h);
                         YuvImage yuvImg = new YuvImage(data, imageFormat, w, h, null);
                         ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
                         // This JPEG at quality 70 is only an intermediate step so BitmapFactory
                         // can produce a Bitmap to scale and crop.
                         yuvImg.compressToJpeg(rect, 70, outputstream);

                         // The shorter side is scaled to 240, then
                         // a centred 240x240 square is cut out. For a 640x480 frame, 480/240 = 2,
                         // so the bitmap becomes 320x240 and the crop starts at x = 40, y = 0. For
                         // 800x600 the factor is 2.5, giving 320x240 and a crop at 40, 0.
                         Bitmap temp = BitmapFactory.decodeByteArray(outputstream.toByteArray(), 0,
                         outputstream.size());

                         // Scale
                         double scale = w < h ? (double) w / frameWidth : (double) h / frameHeight;
                         // The rotation maps 0 to 90, 180 to 270, 90 to 0 and 270 to 180; any
                         // other value leaves the frame unrotated.
                         Matrix matrix = new Matrix();
                         // The value from RemoteCamera also replaces the one startAutoFocus
                         // stored, so the next capture uses the latest orientation.
                         orientation = RemoteCamera.orientation;
                         if (orientation == 0 || orientation == 180) {
                             matrix.postRotate(orientation + 90);
                         }
                         if (orientation == 90 || orientation == 270) {
                             matrix.postRotate(orientation - 90);
                         }
                         Bitmap frame = Bitmap
                         .createScaledBitmap(temp, (int) Math.round(w / scale),
                         (int) Math.round(h / scale), false);
                         // The rotation is applied to the cropped square, so the result stays
                         // 240x240; the crop offsets are truncated toward zero by the int casts.
                         frame = Bitmap.createBitmap(frame,
                         (int) ((w / scale - frameWidth) / 2.0),
                         (int) ((h / scale - frameHeight) / 2.0), frameWidth,
                         frameHeight, matrix, true);

                         outputstream = new ByteArrayOutputStream();
                         // The frame is re-encoded at quality 15 to keep each sent payload small;
                         // only the local data parameter is reassigned, not the camera's buffer.
                         frame.compress(Bitmap.CompressFormat.JPEG, 15, outputstream);
                         data = outputstream.toByteArray();
                         DataSyncController.getInstance(context).sendPreviewData(data);

                         Log.i("CameraPreview", "vedio data has sent ...");

                     }
                 }
             }
         });

        // A failed start is reported to the controller instead of thrown, leaving the preview
        // stopped.
        try {
            camera.startPreview();
        } catch (RuntimeException re) {
            Log.e(logTag, "RuntimeException happened when start preview");
            RemoteCameraController.getInstance().onCameraError();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        return true;
    }

    /**
     * Runs once per takePicture from AutoFocusListener with the JPEG bytes of the capture.
     */
    private final class PictureSaver implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(logTag, "onPictureTaken");
            boolean  saveSuccess = false;
            // The file is written only when external storage is mounted and getAvailableSpaceKb
            // reports at least 2000; otherwise the capture is reported failed and nothing is
            // written.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                long availableSpace = AppManagerUtil.getAvailableSpaceKb(Environment.getExternalStorageDirectory().getPath());
                if (availableSpace < 2000L) {
                    Log.i(logTag, "ExternalStorage Fail");
                    saveSuccess = false;
                    stopCameraService();
                } else {
                    // The thumbnail is sent before the full image is decoded and written, so it
                    // goes out even if the file write later fails.
                    createThumbnail(data);
                    Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length);

                    Matrix matrix = new Matrix();
                    if (orientation == 0 || orientation == 180) {
                        matrix.postRotate(orientation + 90);
                    }
                    if (orientation == 90 || orientation == 270) {
                        matrix.postRotate(orientation - 90);
                    }

                    Time t = new Time();
                    t.setToNow();
                    DecimalFormat format = new DecimalFormat("00");

                    // Time.month counts from 0, so one is added; the hour is not zero-padded. Two captures in
                    // the same second get the same name, and the later one overwrites the earlier.
                    String monthday = String.valueOf(t.year) + format.format(t.month + 1) + format.format(t.monthDay);
                    String hourMinuteSecond = String.valueOf(t.hour) + format.format(t.minute)
                        + format.format(t.second);

                    String pictureName = "IMG_" + monthday + "_" + hourMinuteSecond + ".jpg";

                    FileOutputStream fout = null;
                    // The full-resolution picture is rotated into a new bitmap with the same
                    // rotation table used for preview frames.
                    temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(),
                        matrix, true);
                    File sdRoot = Environment.getExternalStorageDirectory();
                    // Captures go into a Photo directory under the external storage root, created
                    // on the first capture.
                    File location = new File(sdRoot.getAbsolutePath() + "/Photo");
                    if (!location.exists()) {
                        location.mkdirs();
                    }
                    File file = new File(location, pictureName);
                    Log.i(logTag, "onPictureTaken=pictureName=" +  pictureName + "==directory==" + location.getAbsolutePath());
                    Log.i(logTag, "onPictureTaken=file=" +  file.getAbsolutePath());
                    try {
                        fout = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(fout);
                        temp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        temp.recycle();
                        saveSuccess = true;
                        // The file is both scanned with MediaScannerConnection and announced by
                        // broadcast so media apps can list it.
                        MediaScannerConnection.scanFile(RemoteCamera.context, new String[] {file.getAbsolutePath() }, null, null);
                        Uri gpxUri = Uri.fromFile(file);
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", gpxUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.e(logTag, "FileNotFoundException");
                        saveSuccess = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(logTag, "IOException");
                        saveSuccess = false;
                    } catch (Exception e) {
                        String mMessage = e.toString();
                        Log.e(logTag, ((mMessage == null) ? "capture error" : mMessage));
                        saveSuccess = false;
                    } finally {
                        if (fout != null) {
                            try {
                                fout.close();
                            } catch (IOException e) {
                                Log.e(logTag, "IOException");
                            }
                        }
                    }
                }
            } else {
                Log.i(logTag, "ExternalStorage Fail");
                stopCameraService();
                saveSuccess = false;
            }
            if (saveSuccess) {
                Toast.makeText(context,
                    context.getString(R.string.take_pic_save_success), Toast.LENGTH_SHORT).show();
                Log.i(logTag, "Capture success");
            } else {
                Toast.makeText(context,
                    context.getString(R.string.take_pic_save_failed), Toast.LENGTH_SHORT).show();
            }

            // Preview stops once a picture is taken, so it is restarted here before any further
            // frames or focus requests; the display orientation is reset to 0 at the same time.
            try {
                camera.setDisplayOrientation(0);
                camera.startPreview();
            } catch (Exception e) {
                String mMessage = e.toString();
                Log.w(logTag, ((mMessage == null) ? "capture error" : mMessage));
            }
        }

        /**
         * Uses the same scale and centred 240x240 crop as the preview frames, but on the full
         * capture. For a 4000x3000 picture the scale is 3000/240 = 12.5, giving 320x240 and a crop
         * at 40, 0; the result is encoded at quality 30.
         */
        private Bitmap createThumbnail(byte[] data) {
            Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length);
            int w = temp.getWidth();
            int h = temp.getHeight();
            double scale = w < h ? (double) w / frameWidth : (double) h / frameHeight;
            Matrix matrix = new Matrix();
            if (orientation == 0 || orientation == 180) {
                matrix.postRotate(orientation + 90);
            }
            if (orientation == 90 || orientation == 270) {
                matrix.postRotate(orientation - 90);
            }
            Bitmap thumbnail = Bitmap.createScaledBitmap(temp, (int) Math.round(w / scale),
                (int) Math.round(h / scale), false);
            double start_x = (w / scale - frameWidth) / 2.0;
            double start_y = (h / scale - frameHeight) / 2.0;
            thumbnail = Bitmap.createBitmap(thumbnail, (int) start_x, (int) start_y, frameWidth,
                frameHeight, matrix, true);
            ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 30, outputstream);
            data = outputstream.toByteArray();
            cameraService.sendThumbnail(data);
            return thumbnail;
        }
    }

    /**
     * Takes the picture whether or not focusing succeeded; cancelAutoFocus runs first to end the
     * focus cycle.
     */
    private final class AutoFocusListener implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.i(logTag, "onAutoFocus Callback");
            camera.cancelAutoFocus();
            try {
                camera.takePicture(null, null, pictureCallback);

                // This command is sent only if takePicture did not throw; a RuntimeException goes
                // to the controller's error handler instead.
                BleCommandSender.getInstance().sendCommand("12,4,2");
            } catch (RuntimeException re) {
                Log.e(logTag, "RuntimeException happened when take picture");
                RemoteCameraController.getInstance().onCameraError();
            }
        }
    }
}
