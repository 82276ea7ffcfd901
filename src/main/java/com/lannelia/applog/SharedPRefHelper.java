package com.lannelia.applog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The log module's own preferences file, apart from the app's default preferences.
 */
public class SharedPRefHelper {
    private final SharedPreferences sharedPreferences;

    public SharedPRefHelper(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("applog", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }
}
