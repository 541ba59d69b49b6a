/*
 * Serves files from a temporary folder through a VendorServer and points the epo.url system
 * property at it before MainService starts. It then checks what the music, alarm, SOS and EPO
 * answers send over the link, along with the frames sent on connect. watchGot empties the sent
 * frames on each call, so each assertion sees only what happened since the previous one. tearDown
 * clears the property and stops the server.
 */
package com.jalrarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vendorserver.VendorServer;

/** The MediaTek controllers as MainService registers them answer the watch on the link MainService sets up. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceControllersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private ServiceController<MainService> service;
    private VendorServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        link.disconnect();
        link.getSentData().clear();
        service.destroy();
        System.clearProperty("epo.url");
        server.stop();
    }

    /** The frames the watch got since the last call. */
    private List<String> watchGot() {
        List<String> got = new ArrayList<String>();
        for (byte[] frame : link.getSentData()) {
            got.add(new String(frame));
        }
        link.getSentData().clear();
        return got;
    }

    @Test
    public void musicLanguageAlarmSosAndEpoAnswerTheWatch() throws Exception {
        // The file name is the start time epoAnswer later asks for, and its seven bytes come back
        // as "7 EPODATA".
        File epo = new File(folder.getRoot(), "epo/1700000000.dat");
        epo.getParentFile().mkdirs();
        Files.write(epo.toPath(), "EPODATA".getBytes());
        server = new VendorServer(0, folder.getRoot());
        System.setProperty("epo.url", server.url() + "epo");
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        assertEquals(1, link.getWorkingMode()); // MainService switches the link to LE
        // Frames sent while the service started are dropped, so the next assertion sees only the
        // two frames sent on connect.
        link.getSentData().clear();
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[mtk_msctrl msctrl_apk 0 0 4 E FF, language mtk_language 1 0 5 en_US]", watchGot().toString());

        // Gives the music controller a playing track named abc, which then appears in both music
        // frames the watch gets.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "abc").putExtra("playing", true));
        shadowOf(Looper.getMainLooper()).idle();
        link.receive("mtk_msctrl msctrl_apk 0 0 9 1".getBytes());
        link.receive("bnsrv_alarm mtk_bnapk 0 0 0 ".getBytes());
        assertEquals("[mtk_msctrl msctrl_apk 0 0 25 D 0 00 31 3 abc 30 1 1 FF,"
                + " mtk_msctrl msctrl_apk 0 0 32 9 1 00 31 3 abc 30 1 1 32 1 0 FF,"
                + " bnsrv_alarm mtk_bnapk -1 0 2 -1]", watchGot().toString());

        // The watch's SOS key was pressed (event, status 4): the phone reads the contact back.
        byte[] header = "onekeysos mtk_onekeysos 0 8 ".getBytes();
        // Copies eight raw bytes after the text header, whose 8 gives that payload length.
        byte[] event = Arrays.copyOf(header, header.length + 8);
        System.arraycopy(new byte[] {0x11, 3, 4, 0, 1, 4, 2, 1}, 0, event, header.length, 8);
        link.receive(event);
        assertTrue(watchGot().get(0).startsWith("onekeysos mtk_onekeysos 0 0 10 "));

        // The EPO server's stand-in has data from one start time on, and none from another.
        assertEquals("[epo_update 1700000000 get 0 7 EPODATA]", epoAnswer("1700000000"));
        // A start time with no file gets 1 where the stored one gets 0, a length of 0, and no
        // data.
        assertEquals("[epo_update 1700003600 get 1 0 ]", epoAnswer("1700003600"));
    }

    /** The watch asks for the EPO data from startTime on; what it got back. */
    private String epoAnswer(String startTime) throws InterruptedException {
        link.receive(("get epo_update " + startTime).getBytes());
        // The answer arrives without any main-looper idle. This polls every 10 ms for up to 500
        // tries, about 5 s, and returns whatever arrived, empty if nothing did.
        for (int i = 0; i < 500 && link.getSentData().isEmpty(); i++) {
            Thread.sleep(10);
        }
        return watchGot().toString();
    }
}
