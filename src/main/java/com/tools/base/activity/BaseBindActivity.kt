/*
 * Base activity built on view binding. onCreate inflates the binding, sets its root as the content
 * view, and then calls initView and initData in that order, so both can use binding.
 */
package com.tools.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * lateinit: reading it before onCreate has assigned it throws.
     */
    protected lateinit var binding: VB

    abstract fun getBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }
}
