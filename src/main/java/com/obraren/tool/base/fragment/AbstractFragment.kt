/*
 * Base fragment for subclasses that build their view in code. onCreateView calls createView with
 * the inflater's context and keeps the result in root, where the subclass can reach it.
 */
package com.obraren.tool.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class AbstractFragment<V : View> : Fragment() {
    /**
     * Null until onCreateView runs. Nothing in this class sets it back to null.
     */
    protected var root: V? = null

    abstract fun createView(context: Context): V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater.context).also { root = it }
}
