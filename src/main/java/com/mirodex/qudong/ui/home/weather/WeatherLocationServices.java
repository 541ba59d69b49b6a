/*
 * Turns a start command into one weather fetch. The query is the name from c.c when c.a has set
 * it; otherwise it comes from a single AMap location fix, and failing that from the address of the
 * stored weather row. fetchWeather runs the HTTP call on an IO thread through RxTaskRunner, parses
 * the JSON reply, replaces the single cached row and posts the event. The location client lives in
 * the field from the first start that needs it until onDestroy, and each such start asks it for
 * one fresh fix.
 */
package com.mirodex.qudong.ui.home.weather;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mediatek.ctrl.yahooweather.c;
import com.mirodex.qudong.bean.WeatherBean;
import com.mirodex.qudong.bean.eventbus.ZMessageEvent;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.BeanDaoRegistry;
import com.mirodex.qudong.utils.PreferenceUtil;
import com.mirodex.qudong.utils.async.RxTaskRunner;
import com.renbevex.android.FileCopier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets the weather of the phone's place from the weather server, stores it as the WeatherBean row
 * under AppConstants.CACHE_KEY and posts 11051, on which MainActivity sends it to the watch
 * ("16,2"). MainService starts it when it starts and when the watch asks for weather that is old.
 * The place is the city chosen in the weather settings, else one AMap location fix, else (no fix)
 * the place of the stored weather. The server's address is the system property "weather.server"
 * (by default this machine).
 */
public class WeatherLocationServices extends Service implements AMapLocationListener {

    private static final String TAG = "WeatherLocationServices";
    /**
     * Created on the first start that needs a location and reused by later ones; released only in
     * onDestroy.
     */
    private AMapLocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // c.a runs before c.c is read. When c.c is non-null, its name is used as the city and no
        // location is asked for.
        c.a(this);
        if (c.c != null) {
            fetchWeather("city=" + Uri.encode(c.c.getName()));
            return START_NOT_STICKY;
        }
        // The client and its options are set up once. setOnceLocation makes each startLocation
        // deliver a single fix to onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
        // With START_NOT_STICKY, the system does not restart a killed service on its own; the next
        // start command runs the lookup again.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is a successful fix. The coordinates go in as plain decimals, e.g.
        // lat=31.2&lon=121.4.
        if (location != null && location.getErrorCode() == 0) {
            fetchWeather("lat=" + location.getLatitude() + "&lon=" + location.getLongitude());
            return;
        }
        Log.w(TAG, "no location: " + (location == null ? null : location.getErrorInfo()));
        // Without a fix, the stored row's address is fetched again. When there is no row or no
        // address, nothing is fetched and no event is posted.
        WeatherBean stored = BeanDaoRegistry.getInstance().getWeatherCache().loadById(AppConstants.CACHE_KEY);
        if (stored != null && stored.getAddress() != null) {
            fetchWeather("city=" + Uri.encode(stored.getAddress()));
        }
    }

    private void fetchWeather(final String query) {
        RxTaskRunner.runOnIo(() -> {
            try {
                // Any failure from here on lands in the catch below: a failed connection, a
                // non-200 status or a missing JSON key. The stored row then stays as it was and no
                // event goes out.
                JSONObject weather = new JSONObject(get("/weather?" + query));
                // The time is stored in seconds, the unit of AppConstants.WEATHER_UPDATE_INTERVAL.
                // The MAC is "" when no watch is stored.
                WeatherBean bean = new WeatherBean(AppConstants.CACHE_KEY,
                        PreferenceUtil.getString(this, "USER", "MAC"), System.currentTimeMillis() / 1000,
                        weather.getInt("type"), weather.getString("temp"), weather.getString("low"),
                        weather.getString("high"), weather.getString("name"));
                // The fixed key makes this replace the one weather row rather than add another.
                BeanDaoRegistry.getInstance().getWeatherCache().insertOrReplace(bean);
                EventBus.getDefault().post(new ZMessageEvent(11051));
            } catch (Exception e) {
                Log.e(TAG, "weather not fetched: " + e);
            }
        });
    }

    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("weather.server", "http://127.0.0.1:8790") + path).openConnection();
        try {
            // Any status other than 200 is an error, raised before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("weather server: " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileCopier.copyStream(connection.getInputStream(), out);
            // The whole body is read into memory and decoded as UTF-8.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and failure alike, releasing the connection.
            connection.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        // Null when every start took the c.c path, so no client was made.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
