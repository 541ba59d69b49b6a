/*
 * Robolectric tests of the Me tab, driven the way a user would drive it. Each test starts
 * MainService and MainActivity and switches to the Me tab. It then taps rows and picker dialogs
 * and checks three things: which screens start, what is stored in the preferences, and which
 * frames WearableManager recorded as sent. The helpers click a view and then idle the main looper,
 * so posted UI work has run before any assertion. Started activities are read from the
 * application's shadow queue, so every test relies on setUp having emptied it.
 */
package com.mirodex.qudong.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalrarel.main.MainService;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.ui.device.scan.BleScanActivity;
import com.mirodex.qudong.ui.me.about.ZXAboutActivity;
import com.mirodex.qudong.ui.me.target.InformationSettingsActivity;
import com.mirodex.qudong.ui.me.target.TargetSettingActivity;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Me tab: its button follows the watch's binding, its rows open Information, Target and About. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private ServiceController<MainService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Bluetooth is reported as enabled before the service and activity are created.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The link is disconnected first, so each test starts with no watch connected, whatever an
        // earlier test left behind.
        link.disconnect();
        // startCommand(0, 1) delivers one start command after onCreate, with flags 0 and start id
        // 1.
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.cl_tab_me);
        // The loop has an empty body: it pops every intent queued so far, such as any started by
        // the tab click, so open() and the tests read only starts made after setUp.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Frames sent during startup are dropped, so userInfoSent sees only what the test itself
        // caused.
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the link is disconnected and the service destroyed,
        // which reverses the order in which setUp started them.
        main.destroy();
        link.disconnect();
        service.destroy();
    }

    @Test
    public void meButtonAsksToBindUntilAWatchIsBoundThenShowsItsLink() {
        Button button = main.get().findViewById(R.id.btn_me_login);
        assertEquals("Bind watch", button.getText().toString());
        click(main.get(), R.id.btn_me_login);
        // Until a watch is bound, the button opens the BLE scan screen instead of showing a link
        // state.
        assertEquals(BleScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        connectWatch();
        assertEquals("Connected", button.getText().toString());
        link.disconnect();
        // The disconnect reaches the button only after the work posted to the main looper has run,
        // hence the idle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not connected", button.getText().toString());
    }

    @Test
    public void informationChangesAreStoredAndSentToTheWatchOnClose() {
        connectWatch();
        ActivityController<InformationSettingsActivity> info = open(R.id.zitem_me_information_setting, InformationSettingsActivity.class);
        click(info.get(), R.id.zitem_me_information_sex);
        pick("Female");
        click(info.get(), R.id.zitem_me_information_height);
        pick("180");
        // Each pick is stored at once (false for Female) and shown in its row while the screen is
        // still open, yet no user-info command has gone out yet.
        assertFalse(SharedPrefs.getUserSex(app));
        assertEquals(180L, SharedPrefs.getUserHeight(app));
        assertTrue(texts(info.get().getWindow().getDecorView()).contains("180 cm"));
        assertEquals(null, userInfoSent());

        info.pause().stop().destroy();
        // Only closing the screen sends the command. The 180 in it is the height just picked, and
        // the final 0 goes with Female, whereas the next test, which changes neither, gets 170 and
        // 1.
        assertEquals("02,2,10000|180|60|0", userInfoSent());
    }

    @Test
    public void aNewStepTargetIsTheStepCardsGoalAndGoesWithTheNextUserInfo() {
        connectWatch();
        // Main is paused and stopped first, so that the later restart().resume() takes it through
        // a real return to the foreground after the target screen closes.
        main.pause().stop();
        ActivityController<TargetSettingActivity> target = open(R.id.zitem_me_target_setting, TargetSettingActivity.class);
        click(target.get(), R.id.zitem_me_target_step);
        pick("12000");
        click(target.get(), R.id.zitem_me_target_sleep);
        pick("9");
        assertTrue(texts(target.get().getWindow().getDecorView()).contains("12000 steps"));
        target.pause().stop().destroy();

        main.restart().resume();
        // Work posted during resume must run before the goal texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Goal: 12000 steps", ((TextView) main.get().findViewById(R.id.tv_sport_step_goal)).getText().toString());
        assertEquals("Goal: 9 h", ((TextView) main.get().findViewById(R.id.tv_sport_sleep_goal)).getText().toString());
        // Opening and closing the Information screen with no changes is enough to send user info.
        // Its first field is now 12000, the step target picked above, where the previous test sent
        // 10000.
        Robolectric.buildActivity(InformationSettingsActivity.class).setup().destroy();
        assertEquals("02,2,12000|170|60|1", userInfoSent());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        ActivityController<ZXAboutActivity> about = open(R.id.zitem_me_abput, ZXAboutActivity.class);
        assertEquals("Version : V1.0", ((TextView) about.get().findViewById(R.id.tv_about_version)).getText().toString());
        about.destroy();
    }

    /** Taps a Me row and starts the screen that it opens. */
    private <T extends Activity> ActivityController<T> open(int row, Class<T> screen) {
        click(main.get(), row);
        // This is the oldest queued start, and it belongs to this click only because setUp drained
        // the queue and each earlier open() consumed its own.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The activity is built with the Intent that was actually started, so its extras reach the
        // screen as they would in a real start.
        return Robolectric.buildActivity(screen, started).setup();
    }

    private static void click(Activity activity, int id) {
        // performClick runs the listener synchronously; idling the main looper afterwards runs
        // whatever the listener posted.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the label in the number picker dialog on screen and confirms it. */
    private void pick(String label) {
        // getLatestDialog returns the last dialog shown, so the click that opens the picker must
        // come just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class, null);
        // The label's position in getDisplayedValues() is used as the value, which lands on that
        // label only when the picker's minimum value is 0. A label that is not in the list gives
        // indexOf -1.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(label));
        // The confirm button is located by the app's R.string.ok text, because find matches on
        // text, not on id.
        find(dialog.getWindow().getDecorView(), Button.class, app.getString(R.string.ok)).performClick();
        assertFalse(dialog.isShowing());
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        // This is a depth-first, pre-order search: a view is tested before its children and the
        // first match wins. A null text matches any view of the type; otherwise the text must be
        // equal in full. The method returns null when nothing matches.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        // The loop condition ends at once for a view that is not a ViewGroup, so leaves need no
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        // Gathers the text of every TextView under the view in pre-order, one per line, so
        // contains() can find a label such as "180 cm" anywhere on screen.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** A watch that binding stored (its address and name) connects. */
    private void connectWatch() {
        PreferenceUtil.put(app, "USER", "MAC", "00:11:22:33:44:55");
        PreferenceUtil.put(app, "USER", "MACNAME", "Watch");
        // The address stored as the binding is the same one used for the remote device, so the
        // saved watch and the connected device match.
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        // Connection callbacks update the UI through the main looper, which is why the button
        // reads "Connected" only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last user-info command ("02,2,...") that reached the watch, or null. */
    private String userInfoSent() {
        String sent = null;
        for (byte[] frame : link.getSentData()) {
            // Each frame is read as text and split on spaces into at most six parts, so the sixth
            // part keeps the whole command even if it contains spaces. Frames with fewer parts are
            // skipped.
            String[] tokens = new String(frame).split(" ", 6);
            if (tokens.length == 6 && tokens[5].startsWith("02,2,")) {
                // A later match overwrites an earlier one, so the result is the most recent
                // user-info command.
                sent = tokens[5];
            }
        }
        return sent;
    }
}
