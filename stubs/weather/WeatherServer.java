package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather server that the app and the MediaTek SDK's Yahoo weather controller
 * ask, which can't be had here. It holds the weather of the places it is given, one a line:
 * name,country,state,latitude,longitude,weather type,current,low,high (temperatures in Celsius),
 * and serves it as JSON over HTTP on this machine:
 * GET /weather?city=NAME the place of that name (404 when it holds none);
 * GET /weather?lat=..&amp;lon=.. the place nearest to that point;
 * GET /cities?q=TEXT the places whose name starts with TEXT.
 * Run: java -cp target/classes weather.WeatherServer [port [file]] (8790 and
 * stubs/weather/places.csv by default), the address that the system property weather.server
 * gives the app (http://127.0.0.1:8790 by default).
 */
public class WeatherServer {

    private final List<String[]> places = new ArrayList<String[]>();
    private final HttpServer server;

    public WeatherServer(int port, Reader data) throws IOException {
        BufferedReader reader = new BufferedReader(data);
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                places.add(line.split(",", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::weather);
        server.createContext("/cities", this::cities);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        String file = args.length > 1 ? args[1] : "stubs/weather/places.csv";
        System.out.println("weather server at " + new WeatherServer(port, new FileReader(file)).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void weather(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String[] found = null;
        if (query.containsKey("city")) {
            for (String[] place : places) {
                if (place[0].equalsIgnoreCase(query.get("city"))) {
                    found = place;
                    break;
                }
            }
        } else if (query.containsKey("lat") && query.containsKey("lon")) {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            double nearest = Double.MAX_VALUE;
            for (String[] place : places) {
                double dLat = Double.parseDouble(place[3]) - lat;
                double dLon = (Double.parseDouble(place[4]) - lon) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLon * dLon < nearest) {
                    nearest = dLat * dLat + dLon * dLon;
                    found = place;
                }
            }
        }
        if (found == null) {
            reply(exchange, 404, "{}");
            return;
        }
        reply(exchange, 200, String.format(Locale.US,
                "{\"name\":\"%s\",\"country\":\"%s\",\"state\":\"%s\",\"type\":%s,\"temp\":%s,\"low\":%s,\"high\":%s}",
                found[0], found[1], found[2], found[5], found[6], found[7], found[8]));
    }

    private void cities(HttpExchange exchange) throws IOException {
        String text = query(exchange).get("q");
        StringBuilder json = new StringBuilder("[");
        for (String[] place : places) {
            if (text != null && place[0].toLowerCase(Locale.US).startsWith(text.toLowerCase(Locale.US))) {
                json.append(json.length() > 1 ? "," : "").append(String.format(
                        "{\"name\":\"%s\",\"country\":\"%s\",\"state\":\"%s\"}", place[0], place[1], place[2]));
            }
        }
        reply(exchange, 200, json.append("]").toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
