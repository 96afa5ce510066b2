/*
 * Keeps one process-wide interstitial ad and a pause flag. initPlaque creates a fresh ad and
 * clears the pause flag, and loadPlaque asks that ad to load. show displays the ad only when it is
 * loaded and not paused, and destroy releases it. Before initPlaque or after destroy, ad is null,
 * so load, show and destroy do nothing.
 */
package com.obraren.business.module.innerplaque

import android.app.Activity
import com.obraren.sceneadsdk.adcore.ad.InterstitialAd

class PlaqueAdManager private constructor() {
    var ad: InterstitialAd? = null
        private set
    var isPaused = false
        private set

    fun initPlaque() {
        ad = InterstitialAd()
        isPaused = false
    }

    fun loadPlaque() {
        ad?.load()
    }

    fun show(activity: Activity) {
        // The local copy gives a stable non-null value for the check and the show call.
        val ad = ad ?: return
        if (ad.isLoaded && !isPaused) ad.show(activity)
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun destroy() {
        ad?.destroy()
        ad = null
    }

    companion object {
        val instance by lazy { PlaqueAdManager() }
    }
}
