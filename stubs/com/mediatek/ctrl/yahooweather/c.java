package com.mediatek.ctrl.yahooweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.mediatek.wearable.d;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MediaTek wearable SDK's Yahoo weather controller (obfuscated `c`). It keeps the
 * temperature unit and the chosen city (in its own preferences), searches cities, and fetches the
 * chosen city's weather and sends it to the watch's weather app. Cities and weather come from the
 * weather server, whose address is the system property "weather.server" (by default this machine:
 * http://127.0.0.1:8790, where stubs/weather/WeatherServer serves them).
 */
public class c extends d {

    /** Celsius. */
    public static final int a = 0;
    /** Fahrenheit. */
    public static final int b = 1;
    /** The chosen city, null until one is chosen. */
    public static City c;

    private static final String TAG = "YahooWeather";
    private static c instance;
    private static SharedPreferences prefs;
    private static int unit = a;

    private c() {
        super("YahooWeatherController", 9);
    }

    /** The controller; the first call reads the stored unit and city. */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
            prefs = context.getApplicationContext().getSharedPreferences("yahooweather", Context.MODE_PRIVATE);
            unit = prefs.getInt("unit", unit);
            if (prefs.contains("city")) {
                c = new City(prefs.getString("city", null), prefs.getString("country", null), prefs.getString("state", null));
            }
        }
        return instance;
    }

    /** Chooses and stores the city, with the unit held so far. */
    public static void a(Context context, City city) {
        a(context);
        c = city;
        prefs.edit().putInt("unit", unit).putString("city", city.getName()).putString("country", city.getCountry())
                .putString("state", city.getState()).apply();
    }

    /** Sets the temperature unit (a or b). */
    public static void b(int temperatureUnit) {
        unit = temperatureUnit;
        if (prefs != null) {
            prefs.edit().putInt("unit", temperatureUnit).apply();
        }
    }

    public static int d() {
        return unit;
    }

    /** The cities whose name starts with the query, of the given country only when one is given. */
    public List<City> a(String query, String country) throws Exception {
        JSONArray array = new JSONArray(get("/cities?q=" + Uri.encode(query)));
        List<City> cities = new ArrayList<City>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            City city = new City(item.getString("name"), item.optString("country"), item.optString("state"));
            if (country == null || country.equals(city.getCountry())) {
                cities.add(city);
            }
        }
        return cities;
    }

    /**
     * Fetches the chosen city's weather on a thread of its own and sends it to the watch as
     * "name|type|current|low|high|C or F", in the chosen unit.
     */
    public void c() {
        final City city = c;
        if (city == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject weather = new JSONObject(get("/weather?city=" + Uri.encode(city.getName())));
                    String text = city.getName() + "|" + weather.getInt("type") + "|" + inUnit(weather.getInt("temp"))
                            + "|" + inUnit(weather.getInt("low")) + "|" + inUnit(weather.getInt("high"))
                            + "|" + (unit == a ? "C" : "F");
                    byte[] data = text.getBytes("UTF-8");
                    a("yahooweather yahooweather 0 0 " + data.length + " ", data, false, false, 0);
                } catch (Exception e) {
                    Log.w(TAG, "weather not sent: " + e);
                }
            }
        }).start();
    }

    private static int inUnit(int celsius) {
        return unit == a ? celsius : Math.round(celsius * 9 / 5f + 32);
    }

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("weather.server", "http://127.0.0.1:8790") + path).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("weather server: " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
