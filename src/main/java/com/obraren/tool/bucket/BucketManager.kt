/*
 * Reads the test and production host strings from resources through the application context, so
 * AppContextHolder.init must have run before either call.
 */
package com.obraren.tool.bucket

import com.obraren.main.R
import com.obraren.toolutil.AppContextHolder

/** The app's server hosts, from its settings (res/values). */
object BucketManager {
    fun getInstance() = this

    fun getTestHost(): String = AppContextHolder.getContext().getString(R.string.host_test)

    fun getProdHost(): String = AppContextHolder.getContext().getString(R.string.host_prod)
}
