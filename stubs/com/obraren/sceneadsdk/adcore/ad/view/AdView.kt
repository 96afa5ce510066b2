// Stand-in for the maker's ad SDK view wrapper (not served): passes a tap on the wrapped view to its listener.
package com.obraren.sceneadsdk.adcore.ad.view

import android.view.View

class AdView(private var view: View?) {
    fun setOnClickListener(listener: View.OnClickListener) {
        view?.setOnClickListener(listener)
    }

    fun destroy() {
        view?.setOnClickListener(null)
        view = null
    }
}
