/*
 * Tests the FotaOperator returned by getInstance for the application, with a listener that turns
 * every callback into one string in events, so a test checks the whole sequence at once. setUp
 * registers the listener, connects the link to a watch, idles the main looper and then clears the
 * sent frames and events, so each test sees only what its own steps cause. tearDown disconnects
 * before closing the operator. firmware writes the file to send into a JUnit temporary folder.
 */
package com.mediatek.ctrl.fota.operator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FotaOperator as FirmwareTransfer uses it, beyond WatchFilesTest's transfers: the watch's version, a failed transfer's ends. */
@RunWith(RobolectricTestRunner.class)
public class FotaOperatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final WearableManager link = WearableManager.getInstance();
    private final List<String> events = new ArrayList<>();
    private FotaOperator operator;
    private final FotaListener listener = new FotaListener() {
        public void onStateChanged(int state) { events.add("state " + state); }
        public void onVersionReceived(FotaVersionInfo info) { events.add("version " + info.mainVersion + " " + info.module + " " + info.deviceId); }
        public void onCustomerInfoReceived(String buff) { events.add("customer " + buff); }
        public void onProgress(int percent) { events.add("progress " + percent); }
        public void onUpdateResult(int updateResult) { events.add("result " + updateResult); }
        public void onError(int error) { events.add("error " + error); }
    };

    @Before
    public void setUp() {
        operator = FotaOperator.getInstance(RuntimeEnvironment.getApplication());
        operator.registerListener(listener);
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        shadowOf(Looper.getMainLooper()).idle();
        link.getSentData().clear();
        events.clear();
    }

    @After
    public void tearDown() {
        link.disconnect();
        operator.close();
        link.getSentData().clear();
    }

    private String firmware(int size) throws Exception {
        // newFile throws if the name already exists in the folder, so firmware can be called only
        // once per test.
        File file = folder.newFile("fw.bin");
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // The cast wraps, so the bytes run 0 to 127, then -128 upward, repeating every 256.
            data[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file.getPath();
    }

    @Test
    public void watchsVersionReportIsSplitIntoMainVersionModuleAndDeviceId() {
        // The text after the header's fields is split at its spaces into the three values the
        // listener reports.
        link.receive("mtk_fota fota_bt_ver 0 16 V1.2 MT2523 D123".getBytes());
        assertEquals(Arrays.asList("version V1.2 MT2523 D123"), events);
    }

    @Test
    public void watchRefusingTheTypeOrNotAnsweringEndsTheTransfer() throws Exception {
        String path = firmware(100);
        operator.sendFirmware(0, path);
        link.receive("mtk_fota fota_type -7 0 ".getBytes());
        // The refused type ends the transfer after its first frame, so nothing more is sent.
        assertEquals(1, link.getSentData().size());

        operator.sendFirmware(0, path);
        // Moving the clock 1 ms past TIMEOUT_MS makes the time-out due. It runs on the operator's
        // own looper thread, so that looper is idled, not the main one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(LooperThread.TIMEOUT_MS + 1));
        shadowOf(operator.looperThread.handler.getLooper()).idle();
        // A late answer after the time-out sends nothing.
        link.receive("mtk_fota fota_type 1 0 ".getBytes());
        // Two frames: the first transfer's and the second transfer's first one. The late answer
        // added none.
        assertEquals(2, link.getSentData().size());

        operator.sendFirmware(0, folder.getRoot().getPath() + "/missing.bin");
        link.receive("mtk_fota fota_type 1 0 ".getBytes());
        link.disconnect();
        assertEquals(Arrays.asList("result -7", "error 5", "result -100", "state 5", "state 6"), events);
    }
}
