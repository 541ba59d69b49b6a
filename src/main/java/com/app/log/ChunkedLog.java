/*
 * Splits a message into pieces of at most 4000 characters and logs each piece separately at a
 * chosen level, because a single Android log entry has a length limit.
 */
package com.app.log;

import android.util.Log;

/*********************
 *  Log单条长度有限
 *  当超出阈值时就分段输出
 */
public class ChunkedLog {

    private static final int MAX_CHUNK_LENGTH = 4000;

    public static void logChunked(final int priority, final String tag, final String msg) {
        int length = msg.length();
        // Counts the full 4000-character pieces; a 9000-character message gives 2, logged as
        // [0,4000) and [4000,8000), then the tail [8000,9000) is logged last, while any message
        // under 4000 characters gives 0 and is logged whole.
        int countOfSub = length / MAX_CHUNK_LENGTH;

        if (countOfSub > 0) {
            int index = 0;
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_CHUNK_LENGTH);
                logLine(priority, tag, sub);
                index += MAX_CHUNK_LENGTH;
            }

            String sub = msg.substring(index, length);
            logLine(priority, tag, sub);
        } else {
            logLine(priority, tag, msg);
        }
    }

    private static void logLine(final int priority, final String tag, final String chunk) {

        // 1~6 依次对应 v/d/i/w/e/wtf
        switch (priority) {
            case 1:
                Log.v(tag, chunk);
                break;
            case 2:
                Log.d(tag, chunk);
                break;
            case 3:
                Log.i(tag, chunk);
                break;
            case 4:
                Log.w(tag, chunk);
                break;
            case 5:
                Log.e(tag, chunk);
                break;
            case 6:
                Log.wtf(tag, chunk);
                break;

            // A priority outside 1 to 6 logs nothing; android.util.Log constants run from VERBOSE
            // = 2 to ASSERT = 7, so passing them directly moves the level up by one.
            default:
                break;
        }
    }
}
