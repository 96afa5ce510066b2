// Stand-in for the maker's interstitial ad (ad services are not rebuilt): fetches and draws no ad;
// it loads once the SDK is set up and records being shown and destroyed.
package com.obraren.sceneadsdk.adcore.ad

import android.app.Activity
import com.obraren.sceneadsdk.core.SceneAdSdk

class InterstitialAd {
    var isLoaded = false
        private set
    var isShown = false
        private set
    var isDestroyed = false
        private set

    fun load() {
        isLoaded = SceneAdSdk.context != null && !isDestroyed
    }

    fun show(activity: Activity) {
        if (!isLoaded || activity.isFinishing) return
        isLoaded = false
        isShown = true
    }

    fun destroy() {
        isLoaded = false
        isDestroyed = true
    }
}
