/*
 * Reads and writes strings in one private preferences file named app_settings, fetching it through
 * AppContextHolder on every call. putString uses apply, so the write reaches disk in the
 * background, while later reads in this process already see the new value.
 */
package com.obraren.tool.utils

import android.content.Context
import android.content.SharedPreferences
import com.obraren.toolutil.AppContextHolder

object SpUtils {
    private val prefs: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * A missing key, or a null stored value, returns defValue.
     */
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
