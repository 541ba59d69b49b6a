/*
 * Tests how weather reaches the watch, using a local WeatherServer loaded with two city rows.
 * setUp clears static fields by reflection, stores function bit 16 for the device and starts
 * MainService. It then connects the link, opens MainActivity and stores a two-hour-old weather row
 * under CACHE_KEY, and finally drains started services and sent frames so each test sees only its
 * own traffic. Two tests inject a "16,1" frame, take the WeatherLocationServices it starts, hand
 * it a location result and wait for the outgoing "16,2" frame. The third drives the settings and
 * city search screens first.
 */
package com.mirodex.qudong.ui.home.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.jalrarel.app.yahooweather.CitySearchActivity;
import com.jalrarel.app.yahooweather.YWSettingActivity;
import com.jalrarel.main.MainService;
import com.mediatek.ctrl.yahooweather.c;
import com.mediatek.wearable.WearableManager;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.DeviceInfoBean;
import com.mirodex.qudong.bean.WeatherBean;
import com.mirodex.qudong.ui.DeviceStateManager;
import com.mirodex.qudong.ui.app.MainActivity;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import weather.WeatherServer;

/** Weather for the watch: from its request, through the place and the weather server, to "16,2". */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WearableManager link = WearableManager.getInstance();
    private WeatherServer server;
    private ServiceController<MainService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Each row ends in four numbers that come back in the same order in the watch frame, so
        // the Shenzhen row yields "1|28|24|31|Shenzhen".
        server = new WeatherServer(0, new StringReader(
                "Shenzhen,China,Guangdong,22.54,114.06,1,28,24,31\nBeijing,China,Beijing,39.90,116.40,2,12,5,16\n"));
        System.setProperty("weather.server", server.url());
        newStart();
        c.c = null;
        PreferenceUtil.put(app, "USER", "UUID", BleUuids.UUID_A.toString());
        DeviceInfoBean info = new DeviceInfoBean();
        // Bit 16 is 1 << 16 = 65536, set both in the stored device info and in DeviceStateManager.
        info.setFuncMask(String.valueOf(1 << 16));
        BeanDaoRegistry.getInstance().getDeviceInfoCache().insertOrReplace(info);
        DeviceStateManager.getInstance().setFuncMask(1 << 16);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(watch).setName("Watch");
        link.setRemoteDevice(watch);
        link.connect();
        // Runs the connection's queued work before MainActivity is built.
        shadowOf(Looper.getMainLooper()).idle();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The weather that the watch asks for is two hours old.
        long old = System.currentTimeMillis() / 1000 - 7200;
        // The stored time is now minus 7200 s. assertSent later requires a time within 60 s of
        // now, which proves the row was rewritten.
        BeanDaoRegistry.getInstance().getWeatherCache().insertOrReplace(
                new WeatherBean(AppConstants.CACHE_KEY, null, old, 0, "0", "0", "0", "Beijing"));
        // Discards every service start queued so far, so watchAsksForWeather sees only the start
        // that the request causes.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        link.getSentData().clear();
    }

    @After
    public void tearDown() {
        main.destroy();
        link.disconnect();
        link.getSentData().clear();
        service.destroy();
        server.stop();
        c.c = null;
        BeanDaoRegistry.getInstance().getWeatherCache().deleteAll();
        BeanDaoRegistry.getInstance().getDeviceInfoCache().deleteAll();
    }

    /**
     * Polls up to 250 times 20 ms, about 5 s, running the main looper each round so work posted
     * back from other threads completes. The final assert fails if the condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The text (after the five header tokens) of the first frame whose first token and text start as given. */
    private String sent(String tag) {
        for (byte[] frame : link.getSentData()) {
            // The limit of 6 keeps the text, with any spaces, whole in token 5. The tag is matched
            // against the first token, a space and the text, for example "excd 16,2,...".
            String[] tokens = new String(frame).split(" ", 6);
            if ((tokens[0] + " " + tokens[5]).startsWith(tag)) {
                return tokens[5];
            }
        }
        return null;
    }

    /** The watch asks for weather ("16,1"); MainActivity finds it old and starts this service. */
    private WeatherLocationServices watchAsksForWeather() {
        String command = "16,1,0";
        // Frames carry five header tokens, the fourth being the text's length, 6 for "16,1,0".
        link.receive(("excd mtk_excd 0 " + command.length() + " " + command).getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WeatherLocationServices.class.getName(), started.getComponent().getClassName());
        // Starts the service from the very intent MainActivity sent and returns the instance, so
        // the test can deliver a location to it.
        return Robolectric.buildService(WeatherLocationServices.class, started).create().startCommand(0, 1).get();
    }

    private void assertSent(String weather) throws Exception {
        await(() -> sent("excd 16,2,") != null);
        WeatherBean stored = BeanDaoRegistry.getInstance().getWeatherCache().loadById(AppConstants.CACHE_KEY);
        // The text must be "16,2,", the refreshed row's time, then the server's figures.
        assertEquals("16,2," + stored.getUtcTime() + "|" + weather, sent("excd 16,2,"));
        assertTrue(System.currentTimeMillis() / 1000 - stored.getUtcTime() < 60);
    }

    @Test
    public void watchGetsTheWeatherOfThePhonesPlace() throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        // This fix lies next to the Shenzhen row's 22.54, 114.06, and that row's figures are
        // expected.
        fix.setLatitude(22.6);
        fix.setLongitude(114.0);
        watchAsksForWeather().onLocationChanged(fix);
        assertSent("1|28|24|31|Shenzhen");
    }

    @Test
    public void withoutALocationTheStoredPlaceIsRefreshed() throws Exception {
        // The result has error code 12 and no coordinates, so the expected place is the stored
        // row's "Beijing".
        AMapLocation noFix = new AMapLocation("");
        noFix.setErrorCode(12);
        watchAsksForWeather().onLocationChanged(noFix);
        assertSent("2|12|5|16|Beijing");
    }

    /** A new start of the app: the weather controller has read nothing yet, Celsius. */
    private static void newStart() throws Exception {
        // Both static fields are set to null by reflection.
        Field controller = c.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
        Field prefs = c.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        c.b(c.a);
    }

    @Test
    public void cityChosenInTheWeatherSettingsGivesThePlace() throws Exception {
        // Opened as the system opens the app's settings.
        Intent preferences = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        ActivityInfo found = app.getPackageManager().resolveActivity(preferences, 0).activityInfo;
        assertTrue(found.exported);
        YWSettingActivity settings = (YWSettingActivity) Robolectric.buildActivity(
                Class.forName(found.name).asSubclass(Activity.class), preferences).setup().get();
        assertEquals(app.getString(R.string.no_city), settings.findPreference("city").getSummary());
        // Fahrenheit, chosen before any city.
        Preference units = settings.findPreference("temperature_units");
        units.getOnPreferenceClickListener().onPreferenceClick(units);
        // The dialog's list is the first child of its view.
        ListView unitList = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        unitList.performItemClick(null, c.b, c.b);
        assertEquals(app.getString(R.string.fahrenheit), units.getSummary());
        // The screen skips a click within 800 ms of the one before.
        Thread.sleep(800);
        settings.findPreference("city").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("city"));
        ShadowActivity.IntentForResult search = shadowOf(settings).getNextStartedActivityForResult();
        CitySearchActivity cities = Robolectric.buildActivity(CitySearchActivity.class, search.intent).setup().get();
        ((EditText) cities.findViewById(R.id.edit)).setText("shen");
        cities.findViewById(R.id.ok_btn).performClick();
        ListView list = cities.findViewById(R.id.list_view);
        // Of the two server rows only Shenzhen matches "shen", so exactly one item appears.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Hands the search screen's result back to the settings screen, as the system would on
        // return.
        shadowOf(settings).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(app.getString(R.string.current_city, "Shenzhen"), settings.findPreference("city").getSummary());
        // The watch's weather app gets the chosen city's weather too.
        await(() -> sent("yahooweather") != null);
        // In Fahrenheit 28, 24 and 31 °C become 82.4, 75.2 and 87.8, sent rounded as 82, 75 and 88
        // with "F".
        assertEquals("Shenzhen|1|82|75|88|F", sent("yahooweather"));
        // The unit chosen is still the unit at the next start.
        newStart();
        c.a(app);
        assertEquals(c.b, c.d());

        // No location is delivered this time, so the chosen city alone gives Shenzhen.
        watchAsksForWeather();
        assertSent("1|28|24|31|Shenzhen");
    }
}
