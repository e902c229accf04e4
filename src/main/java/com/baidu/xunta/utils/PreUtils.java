package com.baidu.xunta.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.xunta.app.MainApp;

/**
 * Key-value settings of the app, kept in one SharedPreferences file of the application context.
 * The getters return the given default when the key was never written.
 */
public class PreUtils {
    private static final String PREF_NAME = "xunta_config";

    private static SharedPreferences getPreferences() {
        return MainApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
