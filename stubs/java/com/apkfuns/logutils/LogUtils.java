// Replacement of the logging helper library for this project: writes objects to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import com.google.gson.Gson;

/** Logs a string as is and any other object as JSON (or its toString when that fails). */
public final class LogUtils {

    public static void e(Object object) {
        Log.e("LogUtils", text(object));
    }

    private static String text(Object object) {
        if (object == null || object instanceof CharSequence) {
            return String.valueOf(object);
        }
        try {
            return new Gson().toJson(object);
        } catch (RuntimeException e) {
            return String.valueOf(object);
        }
    }
}
