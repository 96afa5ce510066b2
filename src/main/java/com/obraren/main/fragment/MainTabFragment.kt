/*
 * Shows a horizontal row of text tabs from a parcelable list in the fragment arguments and
 * highlights one of them by value. createView builds one TextView per tab. onViewCreated then
 * selects the tab whose value matches the id argument, and switchTabByValue can be called again
 * later to move the highlight. Anyone creating the fragment must put the list and the id under the
 * companion's keys.
 */
package com.obraren.main.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.tool.base.fragment.AbstractFragment

class MainTabFragment : AbstractFragment<LinearLayout>() {
    /**
     * Read from the arguments on every access. A missing list gives an empty list, and
     * requireArguments throws when the fragment has no arguments at all.
     */
    private val tabs: List<MainTabBean>
        get() = requireArguments().getParcelableArrayList<MainTabBean>(tabListKey()).orEmpty()

    override fun createView(context: Context) = LinearLayout(context).apply {
        for (tab in tabs) {
            // The padding is 32 raw pixels on each side, not dp.
            addView(TextView(context).apply { text = tab.title; setPadding(32, 32, 32, 32) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The default of -1 matches no tab unless some tab's value is -1, so the first tab is
        // selected.
        switchTabByValue(requireArguments().getInt(tabIdKey(), -1))
    }

    /** Selects the tab whose value is [value], else the first. */
    fun switchTabByValue(value: Int) {
        // root is still null before createView has run, and the call then does nothing.
        val tabViews = root ?: return
        // With values [1,2,3], a value of 2 gives index 1. A value of 5 gives -1, which is raised
        // to 0, so the first tab is selected.
        val selected = tabs.indexOfFirst { it.value == value }.coerceAtLeast(0)
        // Child i corresponds to tabs[i] because createView adds exactly one view per tab, in list
        // order.
        for (i in 0 until tabViews.childCount) {
            tabViews.getChildAt(i).isSelected = i == selected
            tabViews.getChildAt(i).setBackgroundColor(if (i == selected) Color.YELLOW else Color.TRANSPARENT)
        }
    }

    companion object {
        fun tabListKey() = "main_tab_list"

        fun tabIdKey() = "main_tab_id"
    }
}
