/*
 * Tests MainService reconnecting the watch stored in preferences: a KCT watch that must be bonded
 * first, and MediaTek watches reached directly or by an LE scan. wakeReconnectThread interrupts
 * the one reconnect thread this test's service runs. await polls a condition while idling the main
 * looper, because the thread's results arrive through it. setUp and tearDown disconnect both links
 * and end reconnect threads, so no state carries between tests.
 */
package com.jalrarel.main;

import static com.mirodex.qudong.ui.device.scan.ScanAndBindTest.advert;
import static com.mirodex.qudong.ui.device.scan.ScanAndBindTest.kctLinkUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kct.bluetooth.d_2;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.bt.BleUuids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * MainService reconnects the stored watch: when it starts, when the link drops, and when Bluetooth
 * comes back on. Its reconnect thread waits 10 s before each attempt; the tests wake it instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BTNotificationApplication watchApp = BTNotificationApplication.getInstance();
    private ServiceController<MainService> service;
    /**
     * Captured when the test instance is built, before this test starts any service, so it holds
     * only threads left by earlier tests. While this initializer runs, othersThreads is still
     * null, which is why reconnectThreads checks for null.
     */
    private final List<Thread> othersThreads = reconnectThreads();

    @Before
    public void setUp() throws InterruptedException {
        // Other tests' services may leave a reconnect thread that would still act once on the shared links:
        // end them first (this test's application stores no watch, so a woken thread stops).
        for (Thread thread : othersThreads) {
            thread.interrupt();
            // join waits at most 5 s. A thread still alive after that stays in othersThreads and
            // is ignored.
            thread.join(5000);
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        shadowOf(adapter).setEnabled(true);
        WearableManager.getInstance().disconnect();
        d_2.a().b();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The empty MAC is written before the threads are woken, so each finds no stored watch and
        // ends within its join.
        PreferenceUtil.put(app, "USER", "MAC", "");
        for (Thread thread : reconnectThreads()) {
            thread.interrupt();
            thread.join(5000);
        }
        if (service != null) {
            service.destroy();
        }
        WearableManager.getInstance().disconnect();
        WearableManager.getInstance().getSentData().clear();
        d_2.a().b();
    }

    /** A dual-mode watch (KCT link) that is not bonded yet: the service bonds it, then connects it. */
    @Test
    public void theStoredWatchIsReconnectedWhenTheServiceStartsAndWhenItsLinkDrops() throws Exception {
        BluetoothDevice watch = adapter.getRemoteDevice("00:00:00:00:00:F0");
        shadowOf(watch).setName("Watch F");
        // setCreatedBond(true) makes createBond succeed, so the first wake bonds the watch and
        // only the second brings the KCT link up.
        shadowOf(watch).setCreatedBond(true);
        store("00:00:00:00:00:F0", BleUuids.UUID_F);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);

        wakeReconnectThread();
        await(() -> watch.getBondState() == BluetoothDevice.BOND_BONDED);
        assertFalse(kctLinkUp());
        wakeReconnectThread();
        // After a successful connect no reconnect thread is left alive.
        await(() -> watchApp.getConnectionState() == 3 && kctLinkUp() && reconnectThreads().isEmpty());

        d_2.a().b();
        assertEquals(1, watchApp.getConnectionState());
        wakeReconnectThread();
        await(() -> watchApp.getConnectionState() == 3 && kctLinkUp());
    }

    /** A MediaTek watch whose link drops: the service connects it again, and Home shows it connected and asks for its data. */
    @Test
    public void aDroppedMediaTekLinkIsReconnectedAndHomeShowsItConnectedAndAsksForTheWatchsDataAgain() throws Exception {
        BluetoothDevice watch = adapter.getRemoteDevice("C0:00:00:00:00:0C");
        shadowOf(watch).setName("Watch C");
        store("C0:00:00:00:00:0C", BleUuids.UUID_C);
        service = Robolectric.buildService(MainService.class).create();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WearableManager link = WearableManager.getInstance();
        link.setRemoteDevice(watch);
        link.connect();
        idle();
        TextView home = main.get().findViewById(R.id.tv_home_today_toAdd);
        assertEquals(app.getString(R.string.device_scan_connected), home.getText().toString());

        link.disconnect();
        idle();
        assertEquals(1, watchApp.getConnectionState());
        link.getSentData().clear();
        wakeReconnectThread();
        // The thread connects the link and marks the watch connecting; the link comes up after that.
        Thread thread = reconnectThreads().get(0);
        // Polls up to 250 times at 20 ms without idling the main looper, until link.l() holds and
        // the thread is back in its timed wait. Because nothing queued on the main looper has run
        // yet, state 2 is visible here, and the idle below brings state 3.
        for (int i = 0; i < 250 && !(link.l() && thread.getState() == Thread.State.TIMED_WAITING); i++) {
            Thread.sleep(20);
        }
        assertEquals(2, watchApp.getConnectionState());
        idle();
        assertEquals(3, watchApp.getConnectionState());
        assertEquals(app.getString(R.string.device_scan_connected), home.getText().toString());
        List<String> sent = new ArrayList<>();
        for (byte[] frame : link.getSentData()) {
            sent.add(new String(frame));
        }
        // Among the frames sent after the reconnect must be this excd request, the watch's data
        // being asked for again.
        assertTrue(sent.contains("excd mtk_excd 0 0 4 01,1"));
        main.pause().stop().destroy();
    }

    /** A MediaTek watch whose name the phone does not know: the service scans for it to reconnect. */
    @Test
    public void bluetoothOffLeavesTheWatchNotConnectedAndBluetoothOnReconnectsItByScanning() throws Exception {
        store("C0:00:00:00:00:0C", BleUuids.UUID_C);
        service = Robolectric.buildService(MainService.class).create();
        WearableManager link = WearableManager.getInstance();
        link.setRemoteDevice(adapter.getRemoteDevice("C0:00:00:00:00:0C"));
        link.connect();
        idle();
        assertEquals(3, watchApp.getConnectionState());

        shadowOf(adapter).setEnabled(false);
        link.disconnect();
        bluetoothState(BluetoothAdapter.STATE_OFF);
        assertEquals(1, watchApp.getConnectionState());
        assertTrue(reconnectThreads().isEmpty() && shadowOf(adapter).getLeScanCallbacks().isEmpty());

        shadowOf(adapter).setEnabled(true);
        bluetoothState(BluetoothAdapter.STATE_ON);
        wakeReconnectThread();
        // One wake makes one attempt: here it registers a single LE scan callback and the state is
        // 2 while scanning.
        await(() -> shadowOf(adapter).getLeScanCallbacks().size() == 1);
        assertEquals(2, watchApp.getConnectionState());
        BluetoothDevice seen = ShadowBluetoothDevice.newInstance("C0:00:00:00:00:0C");
        shadowOf(seen).setName("Watch C");
        // The result has the stored address and the name "Watch C". The service then removes its
        // scan callback, and the next wake runs until link.k holds with link.e() equal to the
        // scanned device.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(seen, -50, advert("Watch C", 0xFF03, null));
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        wakeReconnectThread();
        await(link::k);
        assertEquals(seen, link.e());
    }

    /** The service's end stops the scan its reconnect started; a result the scan still delivers after that does not crash. */
    @Test
    public void theServicesEndStopsItsReconnectScanAndALateResultDoesNotCrash() throws Exception {
        store("C0:00:00:00:00:0C", BleUuids.UUID_C);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        wakeReconnectThread();
        await(() -> shadowOf(adapter).getLeScanCallbacks().size() == 1);
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();

        service.destroy();
        service = null;
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // The result arrives after destroy removed the callback; the test passes as long as this
        // call throws nothing.
        scan.onLeScan(ShadowBluetoothDevice.newInstance("C0:00:00:00:00:0D"), -50, advert("Watch D", 0xFF03, null));
    }

    private void store(String address, UUID uuid) {
        // Everything goes under the USER preferences; the KCT test stores UUID_F and the MediaTek
        // tests store UUID_C.
        PreferenceUtil.put(app, "USER", "MAC", address);
        PreferenceUtil.put(app, "USER", "MACNAME", "Watch");
        PreferenceUtil.put(app, "USER", "UUID", uuid.toString());
    }

    private void bluetoothState(int state) {
        // Sends the broadcast the system sends when Bluetooth changes state, then idles so it is
        // delivered before the caller asserts.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        idle();
    }

    /** MainService's reconnect threads, but those of other tests' services. */
    private List<Thread> reconnectThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are told apart by the suffix $AutoConnectThread, a nested class's name,
            // searched among every live thread of the JVM.
            if (thread.isAlive() && thread.getClass().getName().endsWith("$AutoConnectThread")
                    && (othersThreads == null || !othersThreads.contains(thread))) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Ends the reconnect thread's 10 s wait, so that it makes its next attempt now. */
    private void wakeReconnectThread() {
        List<Thread> threads = reconnectThreads();
        // Fails unless exactly one of this test's reconnect threads is alive, so a wake never hits
        // a stray thread.
        assertEquals(1, threads.size());
        threads.get(0).interrupt();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Checks up to 250 times, 20 ms apart, about 5 s in all, idling after each sleep. The
        // final assertTrue then reports a timeout.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
