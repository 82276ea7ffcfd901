package com.lannelia.hrtraceapp.Utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Wraps the default shared preferences, the same store the Volley screens read directly. Writes
 * use commit() so a reader sees the value as soon as the call returns.
 */
class SharePrefUtils(context: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun saveString(key: String, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun saveBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }
}
