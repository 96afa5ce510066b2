// Stand-in for the maker's ad SDK entry point (ad services are not rebuilt): remembers that it was set up.
package com.obraren.sceneadsdk.core

import android.content.Context

object SceneAdSdk {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
