/*
 * Runs FotaManager's check, download and finish as one sequence and checks what reaches its
 * callback. Each FotaManager call only starts the engine's services, so runEngine must follow
 * every call before anything is asserted. The calls list keeps callback events in order, and
 * result holds the last FotaManager handed to onResult. Files under dm_server supply the package
 * and its description.
 */
package com.cytedor.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.cytedor.handler.FlowHandler;
import com.renbevex.client.BasicService;
import com.renbevex.client.ClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** FotaManager's check, download and finish through the app's handlers, on the DM engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FotaManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private FotaManager result;
    /**
     * Each method appends a fixed word, or the message itself for onMessage, so one assertion on
     * calls.toString() checks which callbacks fired and in what order.
     */
    private final FotaManager.FotaCallback callback = new FotaManager.FotaCallback() {
        public void onProgress(int progress) { calls.add("progress"); }
        public void onFinish() { calls.add("finish"); }
        public void onResult(FotaManager fm) { calls.add("result"); result = fm; }
        public void onMessage(String msg) { calls.add(msg); }
        public void onError() { calls.add("error"); }
        public void onPrompt() { calls.add("prompt"); }
    };

    /** Runs the engine's services that the app started, as the system would. */
    private void runEngine() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents naming ClientService run that class; every other started service is run as
            // BasicService.
            Class<? extends Service> service = intent.getComponent().getClassName().equals(ClientService.class.getName())
                    ? ClientService.class : BasicService.class;
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
            // Idling after each start lets work the service posted finish. Any service started
            // during that idle is picked up by the loop, which ends only when no started service
            // is left.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    @Test
    public void checkDownloadAndFinishRunThroughTheHandlers() throws Exception {
        File server = new File(app.getFilesDir(), "dm_server");
        // 1536 bytes is 1.5 × 1024, the size the check reports as "1.5 KB". The single nonzero
        // byte lets the later byte-for-byte comparison tell the download from a zero-filled file.
        byte[] firmware = new byte[1536];
        firmware[7] = 7;
        write(new File(server, "update.pkg"), firmware);
        write(new File(server, "update.dd"), "<media><description> Fixes </description></media>".getBytes());

        FotaManager.init(app, "server", "device", "account", "secret");
        FotaManager.checkUpdate(callback);
        runEngine();
        assertEquals("[result]", calls.toString());
        assertEquals("1.5 KB", result.firmwareName);
        assertTrue(result.pendingEvent.endsWith("update.pkg&Type=HTML&Locale=en_US"));
        // The description's surrounding spaces are gone by the time it reaches updateUrl.
        assertEquals("Fixes", result.updateUrl);

        FotaManager.startDownload(callback);
        runEngine();
        assertEquals("[result, result]", calls.toString());
        byte[] downloaded = new byte[firmware.length];
        FileInputStream in = new FileInputStream(result.resultFile);
        assertEquals(firmware.length, in.read(downloaded));
        in.close();
        assertArrayEquals(firmware, downloaded);
        assertTrue(FlowHandler.rebootPending);

        FotaManager.finishUpdate(true);
        runEngine();
        assertEquals("[result, result, flow end you can start]", calls.toString());
        assertTrue(FotaManager.resultExists(app));
        // canStart is checked only after two seconds of main-looper time, so delayed work posted
        // by the finish has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(FlowHandler.canStart(app));

        // A check whose package is gone by the download ends in an error.
        FotaManager.checkUpdate(callback);
        runEngine();
        // Removing the package between the check and the download makes the second download end in
        // onError.
        new File(server, "update.pkg").delete();
        FotaManager.startDownload(callback);
        runEngine();
        assertEquals("[result, result, flow end you can start, result, error]", calls.toString());
    }
}
