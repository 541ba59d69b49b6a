package com.mediatek.ctrl.fota.operator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FotaOperator sends a firmware file over the link and reports progress and result, as FirmwareTransfer uses it. */
@RunWith(RobolectricTestRunner.class)
public class FotaOperatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final WearableManager link = WearableManager.getInstance();
    private final List<String> events = new ArrayList<>();
    private FotaOperator operator;
    private final FotaListener listener = new FotaListener() {
        public void onStateChanged(int state) { events.add("state " + state); }
        public void onVersionReceived(FotaVersionInfo info) { events.add("version " + info.a + " " + info.c + " " + info.e); }
        public void onCustomerInfoReceived(String buff) { events.add("customer " + buff); }
        public void onProgress(int percent) { events.add("progress " + percent); }
        public void onUpdateResult(int updateResult) { events.add("result " + updateResult); }
        public void onError(int error) { events.add("error " + error); }
    };

    @Before
    public void setUp() {
        operator = FotaOperator.a(RuntimeEnvironment.getApplication());
        operator.a(listener);
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        link.getSentData().clear();
        events.clear();
    }

    @After
    public void tearDown() {
        link.disconnect();
        operator.a();
        link.getSentData().clear();
    }

    private String firmware(int size) throws Exception {
        File file = folder.newFile("fw.bin");
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file.getPath();
    }

    private String sentHeader(int index) {
        String sent = new String(link.getSentData().get(index));
        return sent.substring(0, sent.length() - (index == 0 ? 0 : Integer.parseInt(sent.split(" ")[4])));
    }

    @Test
    public void firmwareGoesOutInPacketsWithProgressAndTheWatchsResult() throws Exception {
        operator.a(5, firmware(2500));
        assertEquals("mtk_fota fota_type 5 0 0 ", sentHeader(0));
        link.receive("mtk_fota fota_type 1 0 ".getBytes());

        assertEquals("mtk_fota fota_data 5 0 1024 ", sentHeader(1));
        assertEquals("mtk_fota fota_data 5 1024 1024 ", sentHeader(2));
        assertEquals("mtk_fota fota_data 5 2048 452 ", sentHeader(3));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (int i = 1; i <= 3; i++) {
            byte[] sent = link.getSentData().get(i);
            int length = sentHeader(i).length();
            received.write(sent, length, sent.length - length);
        }
        byte[] expected = new byte[2500];
        for (int i = 0; i < expected.length; i++) {
            expected[i] = (byte) i;
        }
        assertArrayEquals(expected, received.toByteArray());

        link.receive("mtk_fota fota_data 2 0 ".getBytes());
        link.receive("mtk_fota fota_bt_ver 0 16 V1.2 MT2523 D123".getBytes());
        assertEquals(Arrays.asList("progress 40", "progress 81", "progress 100", "result 2", "version V1.2 MT2523 D123"), events);
    }

    @Test
    public void watchRefusingTheTypeOrNotAnsweringEndsTheTransfer() throws Exception {
        String path = firmware(100);
        operator.a(0, path);
        link.receive("mtk_fota fota_type -7 0 ".getBytes());
        assertEquals(1, link.getSentData().size());

        operator.a(0, path);
        ShadowSystemClock.advanceBy(Duration.ofMillis(LooperThread.TIMEOUT_MS + 1));
        shadowOf(operator.looperThread.handler.getLooper()).idle();
        // A late answer after the time-out sends nothing.
        link.receive("mtk_fota fota_type 1 0 ".getBytes());
        assertEquals(2, link.getSentData().size());

        operator.a(0, folder.getRoot().getPath() + "/missing.bin");
        link.receive("mtk_fota fota_type 1 0 ".getBytes());
        link.disconnect();
        assertEquals(Arrays.asList("result -7", "error 5", "result -100", "state 5", "state 6"), events);
    }
}
