/*
 * Logging helpers that write under one tag and do nothing unless Constant.isDebug is true. json
 * pretty-prints object or array text and falls back to the raw string when the text cannot be
 * parsed.
 */
package com.pridatra.app.tools;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志，只在 debug 下输出
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        if (Constant.isDebug) {
            // String.valueOf turns a null message into "null", so the log call always gets text.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Constant.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * 格式化输出 json
     */
    public static void json(String json) {
        if (!Constant.isDebug) {
            return;
        }
        String message;
        try {
            // Null becomes an empty string, which is logged as is.
            String text = json == null ? "" : json.trim();
            if (text.startsWith("{")) {
                // Indents nested values by 2 spaces per level.
                message = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(2);
            } else {
                // Text that is neither an object nor an array is logged trimmed but otherwise
                // unchanged.
                message = text;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged exactly as it came in, untrimmed.
            message = json;
        }
        Log.d(TAG, String.valueOf(message));
    }
}
