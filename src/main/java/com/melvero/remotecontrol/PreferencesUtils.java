/*
 * Static helpers over the default shared preferences. The read overloads return the stored int or
 * boolean, or the given default when the key is absent. The save overloads write through apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.melvero.remotecontrol;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and saves values in the app's default shared preferences.
 */
public class PreferencesUtils {

    public static int readPreferences(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static boolean readPreferences(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void savePreferences(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
