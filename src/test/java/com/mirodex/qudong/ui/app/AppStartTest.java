/*
 * Checks, under Robolectric, the start of an app whose consent was already given. It reads the
 * launcher activity from the manifest, runs it, and moves the main looper's clock by hand to time
 * the splash's hand-off. The last in-package activity the splash starts must be MainActivity,
 * which is then built from that very intent. Its tab bar is then clicked to move between the three
 * tab fragments, each looked up by its class name as fragment tag. The clock moves only when idle
 * is called, so each assertion sees exactly the tasks due by then.
 */
package com.mirodex.qudong.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.mirodex.qudong.R;
import com.mirodex.qudong.ui.device.DeviceFragment;
import com.mirodex.qudong.ui.home.HomeFragment;
import com.mirodex.qudong.ui.me.MeFragment;
import com.mirodex.qudong.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (consent given): the manifest's launcher, the splash's 1.5 s, then MainActivity and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToMainActivityWithHomeShownAndTheTabsSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the first-start flag skips the consent dialog that, as ConsentTest shows, holds
        // a first start, so the splash goes straight to its timer.
        SharedPrefs.setFirstEnter(app, false);
        // The launcher comes from the manifest's launch intent and is loaded by class name, so the
        // test follows whatever activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash must still run at 1400 ms and be finishing at 1500 ms, which pins its delay
        // to more than 1400 and at most 1500 ms.
        idle(Duration.ofMillis(1400));
        assertFalse(splash.isFinishing());
        idle(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());

        Intent next = null;
        // Drains every recorded start and keeps the last one in the app's own package; starts
        // without a component or of other packages are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                next = started;
            }
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash sent, so any extras it carried reach MainActivity as on
        // a device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // Duration.ZERO runs only tasks already due, such as posted fragment work, without moving
        // the clock.
        idle(Duration.ZERO);
        try {
            assertTabShown(main, HomeFragment.class);
            main.findViewById(R.id.cl_tab_device).performClick();
            idle(Duration.ZERO);
            assertTabShown(main, DeviceFragment.class);
            // The device tab's icon follows the chosen tab: selected after its click, cleared once
            // another tab is picked.
            assertTrue(main.findViewById(R.id.iv_tab_device_icon).isSelected());
            main.findViewById(R.id.cl_tab_me).performClick();
            idle(Duration.ZERO);
            assertTabShown(main, MeFragment.class);
            assertFalse(main.findViewById(R.id.iv_tab_device_icon).isSelected());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * All three tab fragments must be added under their class names as tags; only the given one
     * may be visible with a shown view, and a failure names the tab.
     */
    private static void assertTabShown(MainActivity main, Class<? extends Fragment> shown) {
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, DeviceFragment.class, MeFragment.class}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
            assertEquals(tab.getSimpleName(), tab == shown, fragment.isVisible());
            assertEquals(tab.getSimpleName(), tab == shown, fragment.getView().isShown());
        }
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
