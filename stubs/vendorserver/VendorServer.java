package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor's watch-face and firmware server and for the EPO server, which can't be had
 * here. It serves a folder over HTTP on this machine:
 * POST /clock/info (mid, width, height): the watch faces of the watch model mid, the files
 * download/watch_clock/2502/MID/NNNNNN.dat (six-digit ids; each file is the 32 hex digits of its
 * body's MD5, then the body) and their .png previews: {"data":{"clockid":"1-3,9","path":"MID"}},
 * or {"data":null} when it has none (a model has one screen size, so width and height pick nothing);
 * POST /firmware/check (mid, version, deviceid): the newest firmware of mid, the file of highest
 * version in download/firmware/MID/ (named VERSION.ext): {"deviceid","version","url","md5"}, with
 * no url unless it is newer than the watch's; a watch without an id gets a new one;
 * POST /firmware/status (mid, version, deviceid, status, data): added to firmware-status.log;
 * GET /download/...: the folder's files;
 * GET /epo?type&version&start: the watch's EPO data (GPS orbit predictions) from that start time on,
 * the file epo/START.dat, or "not found" for a start time it has no data for.
 * Run: java -cp target/classes vendorserver.VendorServer [port [folder]] (8080 and the current
 * folder by default), at the address that the system property qudong.server.url gives the app
 * (http://localhost:8080/ by default), and epo.url gives the EPO address (http://localhost:8080/epo).
 */
public class VendorServer {

    private final File root;
    private final HttpServer server;

    public VendorServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/clock/info", this::clockInfo);
        server.createContext("/firmware/check", this::firmwareCheck);
        server.createContext("/firmware/status", this::firmwareStatus);
        server.createContext("/download/", this::download);
        server.createContext("/epo", this::epo);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : ".");
        System.out.println("vendor server at " + new VendorServer(port, folder).url() + " serving " + folder);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void clockInfo(HttpExchange exchange) throws IOException {
        String mid = form(exchange).get("mid");
        List<Integer> ids = new ArrayList<Integer>();
        for (String name : list("download/watch_clock/2502/" + mid)) {
            if (name.matches("\\d{6}\\.dat")) {
                ids.add(Integer.parseInt(name.substring(0, 6)));
            }
        }
        Collections.sort(ids);
        StringBuilder clockId = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            int first = ids.get(i);
            while (i + 1 < ids.size() && ids.get(i + 1) == ids.get(i) + 1) {
                i++;
            }
            clockId.append(clockId.length() > 0 ? "," : "").append(first)
                    .append(ids.get(i) > first ? "-" + ids.get(i) : "");
        }
        reply(exchange, ids.isEmpty() ? "{\"data\":null}"
                : "{\"data\":{\"clockid\":\"" + clockId + "\",\"path\":\"" + mid + "\"}}");
    }

    private void firmwareCheck(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String folder = "download/firmware/" + form.get("mid");
        String newest = null;
        for (String name : list(folder)) {
            if (newest == null || compareVersions(version(name), version(newest)) > 0) {
                newest = name;
            }
        }
        String deviceId = form.get("deviceid");
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        String watchVersion = form.containsKey("version") ? form.get("version") : "";
        String version = newest == null ? watchVersion : version(newest);
        String url = "";
        String md5 = "";
        if (newest != null && compareVersions(version, watchVersion) > 0) {
            url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + folder + "/" + newest;
            md5 = md5(new File(new File(root, folder), newest));
        }
        reply(exchange, "{\"deviceid\":\"" + deviceId + "\",\"version\":\"" + version + "\",\"url\":\"" + url
                + "\",\"md5\":\"" + md5 + "\"}");
    }

    private void firmwareStatus(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        FileWriter log = new FileWriter(new File(root, "firmware-status.log"), true);
        log.write(form.get("mid") + " " + form.get("version") + " " + form.get("deviceid") + " "
                + form.get("status") + " " + form.get("data") + "\n");
        log.close();
        reply(exchange, "{\"code\":0}");
    }

    private void download(HttpExchange exchange) throws IOException {
        send(exchange, exchange.getRequestURI().getPath().substring(1));
    }

    private void epo(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Matcher start = Pattern.compile("(^|&)start=(\\w+)").matcher(query == null ? "" : query);
        send(exchange, start.find() ? "epo/" + start.group(2) + ".dat" : "");
    }

    /** The folder's file at path, or "not found". */
    private void send(HttpExchange exchange, String path) throws IOException {
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        OutputStream out = exchange.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }

    private List<String> list(String folder) {
        String[] names = new File(root, folder).list();
        return names == null ? new ArrayList<String>() : Arrays.asList(names);
    }

    /** The version a firmware file is named after: its name without the extension. */
    private static String version(String name) {
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** Compares the versions' numbers in turn ("V1.10" is above "V1.9"), then their text. */
    private static int compareVersions(String a, String b) {
        String[] na = a.split("\\D+");
        String[] nb = b.split("\\D+");
        for (int i = 0; i < Math.min(na.length, nb.length); i++) {
            int c = na[i].isEmpty() || nb[i].isEmpty() ? 0 : Long.compare(Long.parseLong(na[i]), Long.parseLong(nb[i]));
            if (c != 0) {
                return c;
            }
        }
        return na.length != nb.length ? na.length - nb.length : a.compareTo(b);
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
            in.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
