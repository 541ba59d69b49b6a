/*
 * Drives SplashActivity on a first start and checks the consent dialog it shows. Agreeing starts
 * MainActivity and is remembered; disagreeing finishes without starting anything. Each link in the
 * dialog's text opens WebViewActivity while the dialog waits. Dialogs are found through
 * ShadowDialog's list of shown dialogs, and started screens through the application's queue of
 * started activities. startedScreen drains that queue, so each check sees only what happened since
 * the last one. A last test drives WebViewActivity alone, and its back key, through the WebView
 * shadow's history.
 */
package com.mirodex.qudong.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirodex.qudong.R;
import com.mirodex.qudong.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The privacy consent that a first start asks for, and the page its links open. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Both links are expected to pass this address as the url extra, and the web test loads it.
     */
    private static final String PAGE = "https://www.vendor.example/docs/property.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartWaitsForConsentAndAgreeLeadsOnForGood() {
        // Robolectric gives each test fresh preferences, so this splash sees a first start.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = consent();
        assertTrue(dialog.isShowing());
        // 1500 ms passes the splash delay seen in AppStartTest, yet no screen may start while the
        // dialog is up.
        idle(Duration.ofMillis(1500));
        assertNull(startedScreen());

        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(), startedScreen());
        assertFalse(SharedPrefs.isFirstEnter(app));

        // Taken before the second start. If that start showed a consent dialog, consent() would
        // return the newer one and the equality below would fail, so this proves a later start
        // asks no more.
        Dialog consent = consent();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(Duration.ofMillis(1500));
        assertEquals(consent, consent());
        assertEquals(MainActivity.class.getName(), startedScreen());
    }

    @Test
    public void disagreeLeavesWithoutTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Disagree finishes the splash without starting a screen and leaves the first-start flag
        // set, so the next start asks again.
        consent().findViewById(R.id.not_agree).performClick();
        idle(Duration.ofMillis(1500));
        assertTrue(splash.get().isFinishing());
        assertNull(startedScreen());
        assertTrue(SharedPrefs.isFirstEnter(app));
    }

    @Test
    public void eachLinkOpensItsPageAndTheDialogAsksAgainOnReturn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The link texts as they appear, brackets included, in the dialog's hint.
        for (String link : new String[]{"《User》", "《Data》"}) {
            TextView hint = consent().findViewById(R.id.hint);
            Spanned text = (Spanned) hint.getText();
            ClickableSpan span = null;
            // Picks the clickable span whose covered text is exactly the link; if several match,
            // the last one wins.
            for (ClickableSpan each : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (link.contentEquals(text.subSequence(text.getSpanStart(each), text.getSpanEnd(each)))) {
                    span = each;
                }
            }
            // Calls the span's handler directly, as a tap on that text would.
            span.onClick(hint);
            assertFalse(consent().isShowing());
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(PAGE, page.getStringExtra("url"));
            // Pausing and resuming stands for coming back from the page. The splash must show the
            // consent dialog again and stay open.
            splash.pause().resume();
            assertTrue(consent().isShowing());
            assertFalse(splash.get().isFinishing());
        }
    }

    @Test
    public void webPageLoadsItsAddressAndBackGoesThroughItsHistoryFirst() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", PAGE)).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Two entries give the WebView shadow an earlier page, so the first back has somewhere to
        // go.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(PAGE + "#next");

        // The first back steps back in the page's history once and keeps the activity. With the
        // history then at its first entry, the second back finishes it.
        pressBack(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(WebViewActivity activity) {
        // Sends a whole press, down then up, so back handling keyed on either event is reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The consent dialog shown last (other screens' dialogs aside), or null. */
    private static Dialog consent() {
        // A dialog counts as the consent dialog when it holds the agree button; each later match
        // replaces the earlier one.
        Dialog consent = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.agree) != null) {
                consent = dialog;
            }
        }
        return consent;
    }

    /** The last screen of the app that was started since the last call, or null. */
    private String startedScreen() {
        String screen = null;
        // Drains the whole queue, so the next call sees only later starts; starts without a
        // component or outside the app's package are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                screen = started.getComponent().getClassName();
            }
        }
        return screen;
    }

    private static void idle(Duration time) {
        // Moves the main looper's clock by time, running the tasks that fall due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
