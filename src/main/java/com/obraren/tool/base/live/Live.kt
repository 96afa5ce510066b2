/*
 * A MutableLiveData subclass that adds nothing, so setting and observing values work exactly as in
 * its parent.
 */
package com.obraren.tool.base.live

import androidx.lifecycle.MutableLiveData

class Live<T> : MutableLiveData<T>()
