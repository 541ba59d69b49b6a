/*
 * Tests run watch-face and firmware transfers end to end: a VendorServer serves files written into
 * a temporary folder, the app downloads them, and the test plays the watch on the shared
 * WearableManager link. Helpers write server files (faces prefixed by their MD5 in hex) and wait
 * for background work by polling while running the main looper. Others rebuild what was sent from
 * the FOTA frames. Each transfer runs in the same order: the app offers a file type,
 * watchTakesTheFile accepts it, the data frames are compared byte for byte, and a fota_data reply
 * with status 2 ends it as a success.
 */
package com.mirodex.qudong.ui.device.settings;

import static com.mirodex.qudong.ui.device.DeviceTabTest.watchSends;
import static com.mirodex.qudong.ui.device.settings.DeviceSettingsTest.click;
import static com.mirodex.qudong.ui.device.settings.DeviceSettingsTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarel.app.fota.UpdateFirmwareActivity;
import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.ui.device.DeviceFragment;
import com.mirodex.qudong.ui.device.DeviceTabTest;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.FileUtils;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import vendorserver.VendorServer;

/**
 * Watch faces and firmware from the vendor's server (its replacement, serving a folder) to the watch:
 * list, download, MD5 check, and the transfer over the MediaTek FOTA channel with progress and result.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFilesTest {
    /**
     * A fresh folder for each test; it is the server's root, so files written here are what the
     * app downloads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private VendorServer server;
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        server = new VendorServer(0, folder.getRoot());
        // Set before the service and screens are created and cleared in tearDown, so only this
        // test sees this server's address.
        System.setProperty("qudong.server.url", server.url());
        // M100 matches the model folder in every server path below and the model in the status log
        // line.
        SharedPrefs.putString(app, "device_mid", "M100");
        service = Robolectric.buildService(MainService.class).create();
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        idle();
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        link.disconnect();
        service.destroy();
        link.getSentData().clear();
        server.stop();
        System.clearProperty("qudong.server.url");
    }

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds), running the main looper each round
     * so results posted from download threads get handled; the last check fails the test if the
     * condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    /**
     * Writes the content under the server root at the relative path, creating missing folders
     * first, so the path is also where the server serves it.
     */
    private File serverFile(String path, byte[] content) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Deterministic, non-uniform bytes: each is i*7 cut to its low 8 bits, e.g. index 37 gives
     * 259, stored as 3, so a dropped or shifted byte changes the result.
     */
    private static byte[] data(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    /**
     * Lowercase hex, two digits per byte, so the 16-byte digest gives 32 characters, the header
     * length passed to copyFileSkippingHeader later.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A watch face file as the server keeps it: the MD5 in hex, then the face. */
    private void face(String id, String md5, byte[] body) throws Exception {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(md5.getBytes(StandardCharsets.US_ASCII));
        file.write(body);
        // The face lands under the M100 model folder, named by its id with .dat.
        serverFile("download/watch_clock/2502/M100/" + id + ".dat", file.toByteArray());
    }

    /**
     * Counts frames starting with mtk_fota; ISO-8859-1 maps each byte to one character, so binary
     * payloads decode without loss.
     */
    private int fotaFrames() {
        int count = 0;
        for (byte[] frame : link.getSentData()) {
            count += new String(frame, StandardCharsets.ISO_8859_1).startsWith("mtk_fota ") ? 1 : 0;
        }
        return count;
    }

    /** What the FOTA data frames carried, in order. */
    private byte[] fotaData() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] frame : link.getSentData()) {
            // With a limit of 6 the payload stays in the last element however many space bytes it
            // holds.
            String[] header = new String(frame, StandardCharsets.ISO_8859_1).split(" ", 6);
            if (header[1].equals("fota_data")) {
                int length = Integer.parseInt(header[4]);
                // Field 4 gives the payload length, and the payload is taken as the last that many
                // bytes of the raw frame, so it is read from the bytes and not the decoded string.
                data.write(frame, frame.length - length, length);
            }
        }
        return data.toByteArray();
    }

    /** The watch takes the file the phone offers (FOTA type), receives it, and reports success. */
    private void watchTakesTheFile(String type) throws Exception {
        // Exactly one FOTA frame means only the type offer has gone out and no data yet.
        await(() -> fotaFrames() == 1);
        assertEquals("mtk_fota fota_type " + type + " 0 0 ", new String(link.getSentData().get(link.getSentData().size() - 1)));
        // The reply accepts the offer, and the looper run lets the app send the data frames.
        link.receive("mtk_fota fota_type 1 0 ".getBytes());
        idle();
    }

    /**
     * True when any view in the dialog shows the string resource's text.
     */
    private static boolean showsText(Dialog dialog, int text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Opens the watch-face screen and waits for the server's list of count faces. */
    private ActivityController<DialPushGridActivity> openFaces(int count) throws Exception {
        ActivityController<DialPushGridActivity> screen = Robolectric.buildActivity(DialPushGridActivity.class).setup();
        RecyclerView grid = screen.get().findViewById(R.id.slide_recycler_dial_push);
        // The list arrives from the server on another thread, so the item count is polled rather
        // than read once.
        await(() -> grid.getAdapter().getItemCount() == count);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.fl_wallpaper_push).getVisibility());
        return screen;
    }

    /** Taps the push button of the grid's face i and confirms. */
    private static void push(ActivityController<DialPushGridActivity> screen, int face) {
        RecyclerView grid = screen.get().findViewById(R.id.slide_recycler_dial_push);
        // A RecyclerView creates its rows only when measured and laid out, so without this
        // getChildAt would return null.
        layOut(grid);
        click(grid.getChildAt(face).findViewById(R.id.btn_dial_push_send));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button is clicked directly, not through the click helper, so the looper is
        // run here to start the download.
        idle();
    }

    /**
     * Measures and lays out at a fixed 1080x1920 so the rows exist.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void watchFacesGoFromTheServerToTheWatchOneAfterAnotherWithProgressAndResult() throws Exception {
        byte[] first = data(5000);
        byte[] second = data(3000);
        face("000004", md5(first), first);
        face("000003", md5(second), second);
        ActivityController<DialPushGridActivity> screen = openFaces(2);
        // The grid lists 000003, then 000004.
        for (int face : new int[]{1, 0}) {
            // Clearing before each push limits fotaFrames and fotaData to this transfer.
            link.getSentData().clear();
            push(screen, face);
            Dialog progress = ShadowDialog.getLatestDialog();
            // Faces are offered as FOTA type 1.
            watchTakesTheFile("1");
            // Index 1 is 000004 holding first, index 0 is 000003 holding second; the data must
            // equal the body without its MD5 header.
            assertArrayEquals(face == 1 ? first : second, fotaData());
            // Progress reaches 100 once all data frames are out, before the watch reports a
            // result.
            assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_dialog_download)).getProgress());
            link.receive("mtk_fota fota_data 2 0 ".getBytes());
            idle();
            assertTrue(showsText(progress, R.string.device_push_transfer_success));
            // The id of the face just sent is stored as clock_send_id.
            assertEquals(face == 1 ? "000004" : "000003", SharedPrefs.getString(app, "clock_send_id", ""));
        }
        RecyclerView grid = screen.get().findViewById(R.id.slide_recycler_dial_push);
        layOut(grid);
        Button sent = grid.getChildAt(0).findViewById(R.id.btn_dial_push_send);
        // After 000004 and then 000003, only row 0, the face sent last, shows as sent and
        // disabled, while row 1 is enabled again.
        assertFalse(sent.isEnabled());
        assertEquals(app.getString(R.string.device_dial_push_sent), sent.getText().toString());
        assertTrue(grid.getChildAt(1).findViewById(R.id.btn_dial_push_send).isEnabled());
        screen.pause().stop().destroy();
    }

    @Test
    public void watchFaceIsPushedUnderALocaleWithOtherDigits() throws Exception {
        Locale before = Locale.getDefault();
        try {
            // The face must still arrive unchanged while the default locale formats numbers with
            // Arabic-Indic digits.
            Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"));
            byte[] body = data(700);
            face("000004", md5(body), body);
            ActivityController<DialPushGridActivity> screen = openFaces(1);
            push(screen, 0);
            watchTakesTheFile("1");
            assertArrayEquals(body, fotaData());
            screen.pause().stop().destroy();
        } finally {
            // Restored in finally so later tests keep the original locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void watchFaceWithAWrongMd5IsRefused() throws Exception {
        byte[] body = data(600);
        // The header is the MD5 of 601 bytes while the body has 600, so the check cannot match.
        face("000008", md5(data(601)), body);
        ActivityController<DialPushGridActivity> screen = openFaces(1);
        push(screen, 0);
        await(() -> app.getString(R.string.device_dial_push_file_error).equals(ShadowToast.getTextOfLatestToast()));
        // A refused face sends nothing to the watch, leaves no local copy and closes the progress
        // dialog.
        assertEquals(0, fotaFrames());
        assertFalse(new File(FileUtils.getClockFilePath(app, "000008.dat")).exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
        // A face that can't be read for the copy is an error, not a copy made.
        String missing = FileUtils.getClockFilePath(app, "000009.dat");
        // copyFileSkippingHeader with a 32-byte header, the MD5 hex length, must throw for a file
        // that does not exist.
        assertThrows(IOException.class, () -> FileUtils.copyFileSkippingHeader(missing, missing + ".m", 32));
    }

    @Test
    public void firmwareRowUpdatesTheWatchFromTheServer() throws Exception {
        byte[] firmware = data(3000);
        // V1.0 holds different bytes from V1.1, so a download of the wrong version fails the
        // comparison below.
        serverFile("download/firmware/M100/V1.0.bin", data(10));
        serverFile("download/firmware/M100/V1.1.bin", firmware);
        PreferenceUtil.put(app, "USER", "MAC", "00:11:22:33:44:55");
        // Starting from an empty id means a non-empty one afterwards was stored during the update.
        SharedPrefs.setFotaDeviceId(app, "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.cl_tab_device));
        // Drains every intent started by setup and the tab click, so the poll below finds only the
        // update screen.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
        }
        // The watch's device info arrives before the firmware row is tapped.
        watchSends(DeviceTabTest.DEVICE_INFO);
        View tab = main.get().getSupportFragmentManager().findFragmentByTag(DeviceFragment.class.getName()).getView();
        click(tab.findViewById(R.id.zitem_device_firmware_upgrade));

        Intent[] update = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // the array instead of being asked for again on the next poll.
        await(() -> update[0] != null || (update[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals(UpdateFirmwareActivity.class.getName(), update[0].getComponent().getClassName());
        assertArrayEquals(firmware, Files.readAllBytes(new File(update[0].getStringExtra("zip_file_path")).toPath()));
        String deviceId = SharedPrefs.getFotaDeviceId(app);
        assertFalse(deviceId.isEmpty());

        link.getSentData().clear();
        ActivityController<UpdateFirmwareActivity> updating = Robolectric.buildActivity(UpdateFirmwareActivity.class, update[0]).setup();
        Activity activity = updating.get();
        // Firmware is offered as FOTA type 0.
        watchTakesTheFile("0");
        assertArrayEquals(firmware, fotaData());
        link.receive("mtk_fota fota_data 2 0 ".getBytes());
        idle();
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.pb_update_firmware)).getProgress());
        assertEquals(app.getString(R.string.device_push_transfer_success), ((TextView) activity.findViewById(R.id.tv_update_firmware)).getText().toString());
        updating.pause().stop().destroy();

        // The watch's status report goes to the server with the id the server gave it.
        watchSends("18,6,3");
        File log = new File(folder.getRoot(), "firmware-status.log");
        await(log::exists);
        // One line: model, version, the stored id and the reported status, each followed by a
        // space, then a newline.
        assertEquals("M100 V1.0 " + deviceId + " 3 \n", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        main.pause().stop().destroy();
        // The MAC and cached device info persist beyond this test, so they are reset here.
        PreferenceUtil.put(app, "USER", "MAC", "");
        BeanDaoRegistry.getInstance().getDeviceInfoCache().deleteAll();
    }
}
