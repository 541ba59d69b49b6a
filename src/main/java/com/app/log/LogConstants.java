package com.app.log;

/**
 * The app's one logger: joins the given messages into one text and writes it at debug level,
 * split into pieces a single log entry can hold.
 */
public class LogConstants {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final int DEBUG = 2;

    public static void log(String tag, Object... msgs) {
        StringBuilder text = new StringBuilder();
        for (Object msg : msgs) {
            text.append(text.length() == 0 ? "" : " ").append(msg);
        }
        ChunkedLog.logChunked(DEBUG, tag, text.toString());
    }
}
