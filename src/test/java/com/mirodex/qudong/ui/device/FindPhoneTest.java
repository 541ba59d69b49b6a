/*
 * Starts MainService with a connected WearableManager link, then plays the watch's side by pushing
 * command frames into the link. A find command makes MainService ask for RingService. Robolectric
 * only records that request, so ringServiceStarted builds the service from the recorded intent.
 * Destroying it by hand stands for the system acting on the stop request. The ring is checked
 * through the static RingService.mediaPlayer, the vibrator shadow and the RingDialog instance, and
 * the frames the app wrote are read back as commands.
 */
package com.mirodex.qudong.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;

import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.widget.RingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The watch looks for the phone: it rings, vibrates and shows the alert until the watch or the alert stops it. */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private ServiceController<MainService> service;

    @Before
    public void setUp() {
        // Gives every media source a default description, so ShadowMediaPlayer can prepare and
        // play the ringtone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Settings.canDrawOverlays then returns true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        // Drains services started while MainService came up, so ringServiceStarted meets the
        // RingService start first.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        // Runs the connection's posted work before the sent frames are cleared, so watchGot holds
        // only frames caused by the test.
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
        link.receive(("excd mtk_excd 0 " + command.length() + " " + command).getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> watchGot() {
        List<String> got = new ArrayList<String>();
        for (byte[] frame : link.getSentData()) {
            // The sixth space-separated field of each frame, in the order sent.
            got.add(new String(frame).split(" ", 6)[5]);
        }
        return got;
    }

    /** The system starts the RingService that MainService asked for. */
    private ServiceController<RingService> ringServiceStarted() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RingService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(RingService.class, started).create().startCommand(0, 1);
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void watchFindsThePhoneAndTheWatchOrTheAlertStopsIt() {
        for (int find = 1; find <= 2; find++) {
            watchSends("10,6,1");
            ServiceController<RingService> ring = ringServiceStarted();
            assertTrue(RingService.mediaPlayer.isPlaying());
            assertTrue(vibrating());
            assertTrue(RingDialog.getInstance(app).isShowing());
            // The ringtone (1 s here) plays to its end and starts again until it is stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(RingService.mediaPlayer.isPlaying());

            // The first round is stopped by the watch, the second by the alert's positive button,
            // and both must end the same way.
            if (find == 1) {
                watchSends("10,6,0");
            } else {
                AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The stop request is only recorded; destroying the controller runs RingService's
            // teardown, after which its static player is null.
            assertEquals(RingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            ring.destroy();
            assertNull(RingService.mediaPlayer);
            assertFalse(vibrating());
            assertFalse(RingDialog.getInstance(app).isShowing());
        }
        // Each stop, whichever side made it, sends "10,4,0" to the watch once, so two rounds leave
        // two.
        assertEquals("[10,4,0, 10,4,0]", watchGot().toString());
    }
}
