/*
 * Logs a message at info level under one fixed tag, through LogUtil.
 */
package com.obraren.tool.utils

import com.obraren.toolutil.log.LogUtil

object LogUtils {
    private const val TAG = "LogUtils"

    fun log(msg: String) = LogUtil.i(TAG, msg)
}
