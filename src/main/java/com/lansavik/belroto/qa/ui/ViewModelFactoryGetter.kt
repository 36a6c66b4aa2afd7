/*
 * Supplies the activity's default ViewModel factory each time it is called, as a no-argument
 * function object.
 */
package com.lansavik.belroto.qa.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
