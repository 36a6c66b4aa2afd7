/*
 * Returns the activity's ViewModelStore each time it is called, as a no-argument function object.
 */
package com.lansavik.belroto.qa.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
