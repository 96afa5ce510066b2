/*
 * Keeps the application context for code that has none of its own. getContext throws
 * UninitializedPropertyAccessException if init has not run yet.
 */
package com.obraren.toolutil

import android.content.Context

object AppContextHolder {
    private lateinit var context: Context

    fun init(context: Context) {
        // Only the application context is kept, even when an activity is passed in.
        this.context = context.applicationContext
    }

    fun getContext(): Context = context
}
