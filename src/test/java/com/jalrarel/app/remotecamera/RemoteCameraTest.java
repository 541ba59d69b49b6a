/*
 * Plays the watch's side of the remote camera. watchSends puts a command frame on the link and
 * idles the main looper, and watchGot reads back what the phone sent. openCamera checks that the
 * open command launches the RemoteCamera activity and sets that activity up, so later commands act
 * on a live camera. setUp clears the frames sent while connecting, so each test sees only its own
 * exchange.
 */
package com.jalrarel.app.remotecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The remote camera, driven from the watch's side of the MediaTek link. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCameraTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private ServiceController<MainService> service;

    @Before
    public void setUp() {
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        shadowOf(Looper.getMainLooper()).idle();
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        link.disconnect();
        link.getSentData().clear();
        service.destroy();
    }

    private void watchSends(String command) {
        // The command's length comes before the command, so "12,6,3" is sent as "excd mtk_excd 0 6
        // 12,6,3".
        link.receive(("excd mtk_excd 0 " + command.length() + " " + command).getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the watch got: each command, or a camera frame's type and status. */
    private List<String> watchGot() {
        List<String> got = new ArrayList<String>();
        for (byte[] frame : link.getSentData()) {
            String[] tokens = new String(frame).split(" ", 6);
            // Frames starting with remotecapture are reduced to their third and fourth tokens.
            // Every other frame is reduced to its sixth token, the text after the first five
            // spaces.
            got.add(tokens[0].equals("remotecapture") ? "capture " + tokens[2] + " " + tokens[3] : tokens[5]);
        }
        return got;
    }

    private RemoteCamera openCamera() {
        watchSends("12,6,1");
        // The command must start an activity rather than act in place. The activity is then built
        // from that same intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteCamera.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RemoteCamera.class, intent).setup().get();
    }

    @Test
    public void watchOpensCameraTakesPhotoAndClosesIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the mounted external storage 10000 blocks of free space before the photo is taken.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        RemoteCamera camera = openCamera();
        assertTrue(RemoteCameraController.isSendingPreview);

        watchSends("12,6,3");
        // ShadowCamera hands the picture callback an empty JPEG, which decodes to a 100x100 bitmap:
        // a photo smaller than the 240 px thumbnail.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        String[] photos = new File(Environment.getExternalStorageDirectory(), "Photo").list();
        assertEquals(1, photos.length);
        // The name carries the year and the real month, from the clock the app reads.
        Calendar now = Calendar.getInstance();
        // The expected prefix comes from the shadow clock. Calendar.MONTH counts from 0, so 1 is
        // added: in March the name starts IMG_yyyy03.
        now.setTimeInMillis(ShadowSystem.currentTimeMillis());
        assertTrue(photos[0], photos[0].startsWith(String.format(Locale.US, "IMG_%04d%02d",
            now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)));

        watchSends("12,6,2");
        assertTrue(camera.isFinishing());
        // One answer arrives for each of the three commands, with the capture frame between the
        // take and the close. With storage removed, the capture frame reads "3 1" instead of "2
        // 0".
        assertEquals("[12,4,1, 12,4,3, capture 2 0, 12,4,2]", watchGot().toString());
    }

    @Test
    public void photoWithoutStorageIsReportedAsFailed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        RemoteCamera camera = openCamera();
        watchSends("12,6,3");
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        assertEquals("[12,4,1, 12,4,3, capture 3 1, 12,4,2]", watchGot().toString());
    }

    @Test
    public void cameraThatCannotOpenIsReportedAsFailedOnly() {
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes starting an unresolvable activity fail, and removing
        // RemoteCamera makes it unresolvable. The only frame sent is then 12,4,-1.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, RemoteCamera.class));
        watchSends("12,6,1");
        assertEquals("[12,4,-1]", watchGot().toString());
    }
}
