/*
 * Drives BleScanActivity through Robolectric's Bluetooth shadows. The adapter shadow is switched
 * on, and its single LE scan callback is fed devices with advertisements built by advert. The list
 * is laid out by hand so its rows can be read and tapped. A bind is checked in the USER
 * preferences (MAC, MACNAME, UUID) and in BTNotificationApplication's connection state; which link
 * carries the watch follows its advertised service UUID. RxJava's computation scheduler is swapped
 * for a TestScheduler, and every opened activity is kept in screens so tearDown can close it
 * before the service and links are reset.
 */
package com.mirodex.qudong.ui.device.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.bluetooth.le.ScanRecord;
import android.os.Looper;
import android.os.ParcelUuid;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.kct.bluetooth.d_2;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.bt.BleUuidParser;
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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Scanning for the watch and binding it: BleScanActivity under Robolectric's Bluetooth shadows, fed
 * advertisements built here; the watch links are the MediaTek and KCT stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAndBindTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Replaces RxJava's computation scheduler from setUp on; delays and intervals on it move only
     * through advanceTimeBy.
     */
    private final TestScheduler timers = new TestScheduler();
    private ServiceController<MainService> service;
    /**
     * Every activity controller a test opens, so tearDown can destroy them all even when an
     * assertion fails.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        // Location and the Bluetooth scan and connect permissions are granted up front, so no
        // permission request comes before the scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // With scanning unavailable while Bluetooth is off, a scan depends on the adapter being
        // enabled.
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        // WearableManager is one shared instance; a connection left by another test is dropped
        // before MainService is created.
        WearableManager.getInstance().disconnect();
        d_2.a().b();
        service = Robolectric.buildService(MainService.class).create();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        service.destroy();
        WearableManager.getInstance().disconnect();
        WearableManager.getInstance().getSentData().clear();
        d_2.a().b();
        // Restores RxJava's default schedulers for later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void deviceTabOpensTheScanWhichAsksForBluetoothAndListsTheNamedWatches() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        main.get().findViewById(R.id.cl_tab_device).performClick();
        idle(Duration.ZERO);
        main.get().findViewById(R.id.btn_bind).performClick();
        // On an unbound Device tab, the bind button opens the scan screen.
        BleScanActivity scan = open(nextStarted(BleScanActivity.class.getName()));

        // Bluetooth is off: the screen asks to turn it on, and scans once it is.
        Intent ask = nextStarted(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).setEnabled(true);
        // The adapter is switched on before the OK result arrives, as the system would do.
        // Advancing the Rx timers by 10 s then lets any delayed scan start run.
        shadowOf(scan).receiveResult(ask, Activity.RESULT_OK, null);
        timers.advanceTimeBy(10, TimeUnit.SECONDS);
        idle(Duration.ZERO);
        // getSingleLeScanCallback fails unless exactly one LE scan is registered.
        BluetoothAdapter.LeScanCallback scanned = shadowOf(adapter).getSingleLeScanCallback();

        BluetoothDevice a = device("C0:00:00:00:00:0A", "Watch A");
        // Watch A arrives twice but is listed once. Watch F is listed under the classic address
        // from its maker data, not the address it scanned from. The nameless device is dropped,
        // while Band is listed though it advertises no service UUID.
        scanned.onLeScan(a, -50, advert("Watch A", 0xFF01, null));
        scanned.onLeScan(a, -50, advert("Watch A", 0xFF01, null));
        scanned.onLeScan(device("C0:00:00:00:00:0C", "Watch C"), -50, advert("Watch C", 0xFF03, null));
        scanned.onLeScan(device("D0:00:00:00:00:0F", "Watch F"), -50, advert("Watch F", 0xFF06, "00:00:00:00:00:F0"));
        scanned.onLeScan(device("C0:00:00:00:00:01", null), -50, advert(null, 0, null));
        scanned.onLeScan(device("C0:00:00:00:00:02", "Band"), -50, advert("Band", 0, null));

        assertEquals("[Watch A C0:00:00:00:00:0A, Watch C C0:00:00:00:00:0C, Watch F 00:00:00:00:00:F0, "
                + "Band C0:00:00:00:00:02]", rows(scan).toString());
    }

    /** The service UUIDs that route a watch are read as Android reads them, from 16-, 32- and 128-bit lists. */
    @Test
    public void serviceUuidsAreReadFromEachListOfTheAdvertisementAsAndroidReadsThem() {
        // AD structures: flags; a 16-bit list (type 2) with 0xFF06 and 0x180D; a 32-bit list (type
        // 5) with 0x0000FF03; a 128-bit list (type 7) of bytes 1 to 16; and the name WC. Android
        // reads them in that order, four UUIDs in all. Index 2 is the 32-bit one, which expands on
        // the Bluetooth base UUID to UUID_C.
        byte[] record = {2, 1, 6, 5, 2, 0x06, (byte) 0xFF, 0x0D, 0x18, 5, 5, 0x03, (byte) 0xFF, 0, 0,
                17, 7, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 3, 9, 'W', 'C'};
        List<UUID> android = new ArrayList<>();
        for (ParcelUuid uuid : ScanRecord.parseFromBytes(record).getServiceUuids()) {
            android.add(uuid.getUuid());
        }
        assertEquals(4, android.size());
        // BleUuidParser must give the same list, in the same order, as the platform.
        assertEquals(android, BleUuidParser.parseUuids(record));
        assertEquals(BleUuids.UUID_C, android.get(2));
    }

    @Test
    public void tappingAWatchOfTheKctLinkBindsAndConnectsIt() {
        // Watch A advertises 0xFF01; a tap must bind it under UUID_A and bring up the link
        // kctLinkUp probes.
        BleScanActivity scan = scanning(device("C0:00:00:00:00:0A", "Watch A"), advert("Watch A", 0xFF01, null));
        tap(scan, 0);
        assertBound("C0:00:00:00:00:0A", "Watch A", BleUuids.UUID_A);
        assertTrue(kctLinkUp());
        assertFalse(WearableManager.getInstance().k());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void tappingAWatchOfTheMediaTekLinkBindsAndConnectsIt() {
        // Watch C advertises 0xFF03 and is bound under UUID_C over WearableManager.
        BleScanActivity scan = scanning(device("C0:00:00:00:00:0C", "Watch C"), advert("Watch C", 0xFF03, null));
        tap(scan, 0);
        assertBound("C0:00:00:00:00:0C", "Watch C", BleUuids.UUID_C);
        assertTrue(WearableManager.getInstance().k());
        assertEquals("C0:00:00:00:00:0C", WearableManager.getInstance().e().getAddress());
        assertTrue(scan.isFinishing());
    }

    /** The dual-mode watch is bonded under its classic address first; a failed bond lets the user tap again. */
    @Test
    public void aDualModeWatchIsBondedUnderItsClassicAddressThenConnected() {
        // Watch F scans under one address and carries another, its classic address, in its maker
        // data; the tap acts on the device at that classic address.
        BleScanActivity scan = scanning(device("D0:00:00:00:00:0F", "Watch F"), advert("Watch F", 0xFF06, "00:00:00:00:00:F0"));
        BluetoothDevice classic = adapter.getRemoteDevice("00:00:00:00:00:F0");
        tap(scan, 0);
        assertTrue(scan.connectingDialog.isShowing());
        // A bond that ends in BOND_NONE closes the connecting dialog and stores no MAC, leaving
        // the row open to another tap.
        bondChanged(classic, BluetoothDevice.BOND_NONE);
        assertFalse(scan.connectingDialog.isShowing());
        assertEquals("", PreferenceUtil.getString(app, "USER", "MAC"));

        tap(scan, 0);
        shadowOf(classic).setName("Watch F");
        // Once bonded, the watch is bound under the classic address with UUID_F.
        bondChanged(classic, BluetoothDevice.BOND_BONDED);
        assertBound("00:00:00:00:00:F0", "Watch F", BleUuids.UUID_F);
        assertTrue(kctLinkUp());
        assertTrue(scan.isFinishing());
    }

    /** The bound watch, in firmware-update mode, is listed once and connected over the KCT link. */
    @Test
    public void theBoundWatchInFirmwareUpdateModeIsListedOnceAndConnected() {
        // The stored MAC matches the scanned device, which advertises only the name DfuTarg and no
        // service UUID.
        PreferenceUtil.put(app, "USER", "MAC", "C0:00:00:00:00:0A");
        BleScanActivity scan = scanning(device("C0:00:00:00:00:0A", "DfuTarg"), advert("DfuTarg", 0, null));
        assertEquals("[DfuTarg C0:00:00:00:00:0A]", rows(scan).toString());
        // State 3 is what assertBound expects after a bind; here it is reached without any tap.
        assertEquals(3, BTNotificationApplication.getInstance().getConnectionState());
        assertTrue(kctLinkUp());
    }

    /** The link fails instead of connecting (here: it was held by an earlier connection, then drops). */
    @Test
    public void aFailedConnectClosesTheConnectingDialogAndAnotherTapConnects() {
        // The service is destroyed while WearableManager connects to another device, then created
        // again, so the scan starts with that link already held.
        service.destroy();
        WearableManager.getInstance().setRemoteDevice(adapter.getRemoteDevice("C0:00:00:00:00:99"));
        WearableManager.getInstance().connect();
        idle(Duration.ZERO);
        service = Robolectric.buildService(MainService.class).create();
        BleScanActivity scan = scanning(device("C0:00:00:00:00:0C", "Watch C"), advert("Watch C", 0xFF03, null));
        tap(scan, 0);
        assertTrue(scan.connectingDialog.isShowing());
        // Dropping that connection while the tap's connect is pending makes it fail: the dialog
        // closes and the screen stays open for another tap.
        WearableManager.getInstance().disconnect();
        idle(Duration.ZERO);
        assertFalse(scan.connectingDialog.isShowing());
        assertFalse(scan.isFinishing());

        tap(scan, 0);
        assertBound("C0:00:00:00:00:0C", "Watch C", BleUuids.UUID_C);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void unbindingOnTheDeviceTabClearsTheWatchAndHomeAndMeShowNotBound() {
        shadowOf(adapter).setEnabled(true);
        PreferenceUtil.put(app, "USER", "UUID", BleUuids.UUID_A.toString());
        // A bound watch is set up without the scan screen, with UUID_A stored first.
        BTNotificationApplication.getInstance().connectDevice(device("C0:00:00:00:00:0A", "Watch A"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        idle(Duration.ZERO);
        assertEquals("Watch A", text(main, R.id.tv_home_toadd_name));

        main.get().findViewById(R.id.cl_tab_device).performClick();
        idle(Duration.ZERO);
        // On a bound Device tab the same button unbinds: the three preferences are emptied and the
        // link kctLinkUp probes goes down.
        main.get().findViewById(R.id.btn_bind).performClick();
        idle(Duration.ZERO);

        assertEquals("", PreferenceUtil.getString(app, "USER", "MAC"));
        assertEquals("", PreferenceUtil.getString(app, "USER", "MACNAME"));
        assertEquals("", PreferenceUtil.getString(app, "USER", "UUID"));
        assertFalse(kctLinkUp());
        // The Device, Home and Me tabs all switch to the not-bound texts.
        assertEquals("No watch bound Bind watch", text(main, R.id.tv_bind_name) + " " + text(main, R.id.btn_bind));
        assertEquals("No watch bound Bind watch", text(main, R.id.tv_home_toadd_name) + " " + text(main, R.id.tv_home_today_toAdd));
        assertEquals("Bind watch", text(main, R.id.btn_me_login));

        main.get().findViewById(R.id.cl_tab_me).performClick();
        idle(Duration.ZERO);
        // The Me tab's button then opens the scan screen.
        main.get().findViewById(R.id.btn_me_login).performClick();
        assertNotNull(nextStarted(BleScanActivity.class.getName()));
    }

    private static String text(ActivityController<MainActivity> main, int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private BleScanActivity scanning(BluetoothDevice watch, byte[] advert) {
        // With the adapter on before the screen opens, it scans at once without asking for
        // Bluetooth. The device is reported through the single registered callback with an RSSI of
        // -50.
        shadowOf(adapter).setEnabled(true);
        BleScanActivity scan = open(new Intent(app, BleScanActivity.class));
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(watch, -50, advert);
        return scan;
    }

    private static void tap(BleScanActivity scan, int row) {
        // rows lays the list out first; without a layout the RecyclerView has no child views to
        // click.
        rows(scan);
        RecyclerView list = scan.findViewById(R.id.rv_device_scan);
        list.getChildAt(row).performClick();
        idle(Duration.ZERO);
    }

    private void bondChanged(BluetoothDevice device, int state) {
        // Sets the shadow's bond state, then sends the broadcast the system would send on a
        // change, so receivers read the new state.
        shadowOf(device).setBondState(state);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle(Duration.ZERO);
    }

    private void assertBound(String address, String name, UUID uuid) {
        // State 3 after a bind, plus the three USER preferences the app reads for the bound watch.
        assertEquals(3, BTNotificationApplication.getInstance().getConnectionState());
        assertEquals(address, PreferenceUtil.getString(app, "USER", "MAC"));
        assertEquals(name, PreferenceUtil.getString(app, "USER", "MACNAME"));
        assertEquals(uuid.toString(), PreferenceUtil.getString(app, "USER", "UUID"));
    }

    private BleScanActivity open(Intent intent) {
        ActivityController<BleScanActivity> controller = Robolectric.buildActivity(BleScanActivity.class, intent).setup();
        screens.add(controller);
        // One second of idling after setup lets work the screen posts with a delay of up to 1 s
        // run.
        idle(Duration.ofSeconds(1));
        return controller.get();
    }

    private Intent nextStarted(String what) {
        // Matches on the intent's action or its component's class name. Starts before the match
        // are consumed and skipped, and running out of starts fails the test.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (what.equals(started.getAction()) || started.getComponent() != null
                    && what.equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + what);
    }

    private static List<String> rows(BleScanActivity scan) {
        RecyclerView list = scan.findViewById(R.id.rv_device_scan);
        // Measured and laid out at a fixed 1080 x 1920 so the RecyclerView creates and binds its
        // rows; only rows that fit on that screen are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_item_scan_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_item_scan_mac)).getText());
        }
        return rows;
    }

    /** Whether the KCT link is up: only then does what is sent on it reach the watch. */
    public static boolean kctLinkUp() {
        // Clears the sent frames, sends one byte and checks whether it was recorded.
        d_2.a().getSentData().clear();
        d_2.a().send(new byte[]{1});
        return !d_2.a().getSentData().isEmpty();
    }

    static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        // The shadow's name is what getName returns; null gives a device that reports no name.
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * A watch's advertisement: flags, its name, then (dual-mode watches) maker data holding its
     * classic address, and a list with one 16-bit service UUID.
     */
    public static byte[] advert(String name, int uuid16, String classicAddress) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each AD structure is a length byte counting the type byte and data, then the type, then
        // the data. The first is flags, type 1 with value 6.
        out.write(2);
        out.write(1);
        out.write(6);
        if (name != null) {
            byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
            // Length is the name's UTF-8 size plus the type byte: "Watch A" gives 8. Type 9
            // follows, the complete local name.
            out.write(bytes.length + 1);
            out.write(9);
            out.write(bytes, 0, bytes.length);
        }
        if (classicAddress != null) {
            // Length 9 covers the 0xFF type byte, two zero bytes of company identifier and the six
            // address bytes, in the order the string writes them.
            out.write(9);
            out.write(0xFF);
            out.write(0);
            out.write(0);
            for (String part : classicAddress.split(":")) {
                out.write(Integer.parseInt(part, 16));
            }
        }
        if (uuid16 != 0) {
            // Length 3 and type 3, a complete list of 16-bit UUIDs, holding one UUID low byte
            // first: 0xFF03 is written as 0x03, 0xFF. A uuid16 of 0 writes no list at all.
            out.write(3);
            out.write(3);
            out.write(uuid16 & 0xFF);
            out.write(uuid16 >> 8);
        }
        return out.toByteArray();
    }

    static void idle(Duration time) {
        // Moves the main looper's clock by time, running every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
