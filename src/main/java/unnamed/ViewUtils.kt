/*
 * Dims a view to half opacity while it is touched and restores full opacity on release or cancel.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ViewUtils {
    @SuppressLint("ClickableViewAccessibility")
    fun setClickFeedback(view: View) = view.setOnTouchListener { v, event ->
        v.alpha = if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) 1f else 0.5f
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        false
    }
}
