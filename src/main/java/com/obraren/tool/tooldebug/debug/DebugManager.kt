/*
 * Opens the debug URL screen from the given activity with an explicit intent.
 */
package com.obraren.tool.tooldebug.debug

import android.app.Activity
import android.content.Intent
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity

object DebugManager {
    fun show(activity: Activity) = activity.startActivity(Intent(activity, DebugURLActivity::class.java))
}
