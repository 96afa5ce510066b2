/*
 * Shows a one-time new-user dialog over the top activity and remembers in shared preferences that
 * it was shown, so later calls return early.
 */
package com.obraren.business.service.newuser

import android.app.AlertDialog
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.obraren.business.R
import com.obraren.tool.utils.SpUtils

private const val KEY_SHOWN = "new_user_pop_shown"

object NewUserProcess {
    /**
     * One service instance is created with the object and handed out on every call.
     */
    private val newUserService = NewUserService()

    fun getNewUserService() = newUserService
}

class NewUserService {
    fun onShowNewUserPop(intent: Intent?) {
        val activity = ActivityUtils.getTopActivity()
        // Any non-empty stored value counts as shown. When there is no top activity, nothing is
        // stored, so the next call tries again.
        if (activity == null || SpUtils.getString(KEY_SHOWN, "").isNotEmpty()) return
        AlertDialog.Builder(activity).setMessage(R.string.new_user_pop).setPositiveButton(android.R.string.ok, null).show()
        // The flag is written only after show() returns, so an exception while showing leaves it
        // unset.
        SpUtils.putString(KEY_SHOWN, "shown")
    }
}
