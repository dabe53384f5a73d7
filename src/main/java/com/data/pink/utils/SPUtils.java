/*
 * Reads and writes one private preferences file. put stores Booleans as booleans and any other
 * value as its toString() text, and get picks the reader from the type of the default it is given.
 */
package com.data.pink.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（文件 pink_sp），按默认值的类型读取
 */
public class SPUtils {

    private static final String FILE_NAME = "pink_sp";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Numbers come back as text, so Integer 3 is read back as the String "3".
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Any default other than a Boolean must be a String or null, otherwise this cast throws
        // ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 登录后写入 "user" = true
     */
    public static boolean isLogin(Context context) {
        // The false default keeps the result non-null, so unboxing cannot fail when the key is
        // missing.
        return (Boolean) get(context, "user", false);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
