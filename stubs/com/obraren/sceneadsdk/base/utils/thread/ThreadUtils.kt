// Stand-in for the maker's ad SDK thread helper (not served): runs work on the main thread.
package com.obraren.sceneadsdk.base.utils.thread

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun runInUIThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }
}
