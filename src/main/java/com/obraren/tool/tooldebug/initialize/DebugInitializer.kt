/*
 * As an androidx.startup initializer, it attaches a DebugView overlay to each resumed activity
 * when the app is debuggable. Views go into a shared deque in creation order: onActivityResumed
 * adds a new view to the content frame and the tail of the deque, and onActivityPaused takes the
 * head and detaches it from its parent. This pairing relies on each pause following its matching
 * resume, so normally at most one overlay is queued. Activities matched by isIntercept get no
 * overlay and are skipped on pause as well.
 */
package com.obraren.tool.tooldebug.initialize

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.startup.Initializer
import com.obraren.app.StringDecoder
import com.obraren.tool.tooldebug.debug.view.DebugView
import com.obraren.tool.utils.DebugUtils
import java.util.Deque
import java.util.LinkedList
import unnamed.InterceptConfig

class DebugInitializer : Initializer<Unit> {

    /**
     * Overlays that have been added but not yet removed, offered on resume and polled on pause in
     * first-in, first-out order.
     */
    private val deque: Deque<DebugView> = LinkedList()

    /**
     * debug view 样式
     */
    private val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    ).apply {
        // One shared params object, so every overlay gets the same wrap-content size and a 200
        // pixel top margin.
        topMargin = 200
    }


    /**
     * Substring match against the activity's string form, so an entry also matches any longer name
     * that contains it; an empty list intercepts nothing.
     */
    private fun isIntercept(activityName: String): Boolean {
        for (s in InterceptConfig.interceptActivities) {
            if (activityName.contains(s)) {
                return true
            }
        }
        return false
    }

    override fun create(context: Context) {
        // Nothing is registered for a non-debuggable app, so no overlay is ever created there.
        if (DebugUtils.isDebuggable(context)) {
            (context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    }

                    override fun onActivityStarted(activity: Activity) {
                    }

                    override fun onActivityResumed(activity: Activity) {
                        if (!isIntercept(activity.toString())) {
                            val contentView = activity.window.decorView.findViewById(
                                android.R.id.content
                            ) as ViewGroup
                            val debugView = DebugView(activity).apply {
                                deque.offer(this)
                            }
                            contentView.addView(debugView, layoutParams)
                        }
                    }

                    override fun onActivityPaused(activity: Activity) {
                        // The peek check keeps a pause with no queued overlay from polling an
                        // empty deque.
                        if (!isIntercept(activity.toString()) && deque.peek() != null) {
                            val debugView = deque.poll()
                            (debugView?.parent as ViewGroup).removeView(debugView)
                        }
                    }

                    override fun onActivityStopped(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                    }

                })
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializers need to run before this one.
        return emptyList()
    }


}
