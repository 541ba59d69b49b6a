/*
 * Pretty-prints a JSON object or array string with four-space indentation and logs it at debug
 * level, one framed line per call, between two LogSwitch.printBorder calls.
 */
package com.app.log;

import android.util.Log;

import com.app.log.LogConstants;
import com.app.log.LogSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {

    public static void logJson(final String tag, String msg, final String headString) {

        try {
            // Only text whose first character is { or [ is parsed; leading whitespace or a parse
            // failure leaves msg as given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数

            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }

        } catch (JSONException e) {
            //当解析json发生了错误，进行捕获但是不抛出异常，输出原来的字符串
        }

        LogSwitch.printBorder(tag, true);
        String[] contents = (headString + LogConstants.LINE_SEPARATOR + msg).split(LogConstants.LINE_SEPARATOR);
        for (String line : contents) {
            Log.d(tag, "║ " + line); //在每一行头部添加边框字符，格式化打印
        }
        LogSwitch.printBorder(tag, false);
    }
}
