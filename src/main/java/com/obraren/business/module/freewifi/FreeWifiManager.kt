/*
 * Turns the device's Wi-Fi radio on or off through WifiManager for an activity that is held
 * weakly. connect and disconnect both call one private setter.
 */
package com.obraren.business.module.freewifi

import android.app.Activity
import android.net.wifi.WifiManager
import java.lang.ref.WeakReference

object FreeWifiManager {
    /**
     * Returns the object itself, so callers using getInstance and direct callers reach the same
     * state.
     */
    fun getInstance() = this

    fun connect(activity: WeakReference<out Activity>) = setWifiEnabled(activity, true)

    fun disconnect(activity: WeakReference<out Activity>) = setWifiEnabled(activity, false)

    @Suppress("DEPRECATION")
    private fun setWifiEnabled(activity: WeakReference<out Activity>, enabled: Boolean) {
        // If the activity has already been collected, the reference yields null and the call does
        // nothing. The system service is fetched from the application context, not the activity.
        val context = activity.get()?.applicationContext ?: return
        context.getSystemService(WifiManager::class.java).isWifiEnabled = enabled
    }
}
