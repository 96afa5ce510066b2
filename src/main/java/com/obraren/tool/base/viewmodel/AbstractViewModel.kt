/*
 * An empty base over ViewModel that adds no state or behavior for its subclasses.
 */
package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel

abstract class AbstractViewModel : ViewModel()
