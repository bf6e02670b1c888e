package com.jalnoren.utils;

import android.preference.PreferenceManager;

import com.jalnoren.app.App;

/**
 * Values saved in the app's default shared preferences.
 */
public class SpUtil {

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.get()).getString(key, defValue);
    }
}
