/*
 * Holds a mutable free-wifi switch that starts on, and reports debug mode from the app's
 * debuggable flag.
 */
package com.obraren.tool.utils

import com.obraren.toolutil.AppContextHolder

object AppConfig {
    var freeWifiEnabled = true

    fun isDebugMode(): Boolean = DebugUtils.isDebuggable(AppContextHolder.getContext())
}
