/*
 * Reports whether the installed app has the FLAG_DEBUGGABLE bit set in its ApplicationInfo flags.
 */
package com.obraren.tool.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtils {
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
