/*
 * A small overlay shown only in debug mode that labels which backend host is active and opens the
 * debug menu on a click. The constructor inflates the layout, sets the half-transparent label from
 * getCurrentHost and creates an AdView from this view, whose click listener calls
 * DebugManager.show for the hosting activity. onDetachedFromWindow destroys that AdView when the
 * overlay leaves the window.
 */
package com.obraren.tool.tooldebug.debug.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.obraren.app.StringDecoder
import com.obraren.sceneadsdk.adcore.ad.view.AdView
import com.obraren.tool.bucket.BucketManager
import com.obraren.tool.network.NetworkUtils2
import com.obraren.tool.tooldebug.R
import com.obraren.tool.tooldebug.debug.DebugManager
import com.obraren.tool.utils.AppConfig

class DebugView : FrameLayout {
    private var adView: AdView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflate(context, R.layout.huyi_debug_item, this)
        val testModeSwitchTV = findViewById<TextView>(R.id.test_mode_switch)
        testModeSwitchTV.animate().alpha(.5f)
        testModeSwitchTV.visibility = VISIBLE
        testModeSwitchTV.text = getCurrentHost()
        // The whole view is gone outside debug mode, even though the label was filled in above.
        visibility = if (AppConfig.isDebugMode()) VISIBLE else GONE
        adView = AdView(this)
        adView?.setOnClickListener {
            DebugManager.show(ActivityUtils.getActivityByContext(context))
        }
    }

    /**
     * Compares the host for the current mode with the bucket's test and prod hosts; a host
     * matching neither yields an empty label.
     */
    private fun getCurrentHost(): String {
        val host: String = NetworkUtils2.getHost(AppConfig.isDebugMode())
        return if (BucketManager.getInstance().getTestHost() == host) {
            StringDecoder.decode("")
        } else if (BucketManager.getInstance().getProdHost() == host) {
            StringDecoder.decode("")
        } else {
            ""
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true keeps every touch from reaching child views such as the label, so touches
        // are handled at this view's level instead.
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adView?.destroy()
    }


}
