/*
 * Inflates the main activity layout and looks up its container, the nested loading layout and the
 * error ViewStub once, at construction. The fields are non-null, so a missing id fails right away
 * instead of later.
 */
package com.obraren.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.obraren.main.R

/** View binding of layout/main_layout_activity, written by hand. */
class MainLayoutActivityBinding private constructor(private val rootView: View) : ViewBinding {
    val container: FrameLayout = rootView.findViewById(R.id.container)
    val loading = CommonLoadingLayoutBinding(rootView.findViewById(R.id.loading))
    /**
     * Holds the stub itself. Once the stub is inflated it leaves the view hierarchy, so this field
     * no longer refers to a shown view.
     */
    val viewStubError: ViewStub = rootView.findViewById(R.id.view_stub_error)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            MainLayoutActivityBinding(inflater.inflate(R.layout.main_layout_activity, null, false))
    }
}

/**
 * Binding for the included loading layout. Its root is the view with id loading in the main
 * layout.
 */
class CommonLoadingLayoutBinding(val root: View) {
    val commonLoadingView: View = root.findViewById(R.id.common_loading_view)
}
