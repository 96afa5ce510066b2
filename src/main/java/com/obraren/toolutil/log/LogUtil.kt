/*
 * Forwards info messages to Android's Log with the given tag.
 */
package com.obraren.toolutil.log

import android.util.Log

object LogUtil {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
