/*
 * A vertical panel built in code from an error message, a spinner and a refresh button.
 * showLoading and showError make the panel visible and switch between two states: the spinner
 * alone, or the message with the button. hide removes the whole panel from layout. The owner
 * attaches the refresh action through the listener setter.
 */
package com.obraren.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obraren.business.R

class CommonErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val message = TextView(context).apply { setText(R.string.common_error_message) }
    private val loading = ProgressBar(context)
    private val refreshButton = Button(context).apply { setText(R.string.common_error_refresh) }

    /**
     * The order of the addView calls places the message above the spinner and the spinner above
     * the button.
     */
    init {
        orientation = VERTICAL
        addView(message)
        addView(loading)
        addView(refreshButton)
    }

    fun setRefrshBtClickListner(listener: View.OnClickListener) = refreshButton.setOnClickListener(listener)

    fun showLoading() = show(true)
    fun showError() = show(false)

    fun hide() {
        visibility = GONE
    }

    private fun show(isLoading: Boolean) {
        visibility = VISIBLE
        // In the loading state the spinner shows and the message is gone. The error state is the
        // reverse.
        loading.visibility = if (isLoading) VISIBLE else GONE
        message.visibility = if (isLoading) GONE else VISIBLE
        // The button copies the message's visibility, so it appears only in the error state, next
        // to the message.
        refreshButton.visibility = message.visibility
    }
}
