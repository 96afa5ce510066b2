/*
 * Picks the server host from BucketManager: the test host when the app carries the debuggable
 * flag, and the production host otherwise.
 */
package com.obraren.tool.network

import android.content.Context
import com.obraren.tool.bucket.BucketManager
import com.obraren.tool.utils.DebugUtils

object NetworkUtils2 {
    fun getHost(debug: Boolean): String =
        if (debug) BucketManager.getInstance().getTestHost() else BucketManager.getInstance().getProdHost()

    fun getDefaultHost(context: Context): String = getHost(DebugUtils.isDebuggable(context))
}
