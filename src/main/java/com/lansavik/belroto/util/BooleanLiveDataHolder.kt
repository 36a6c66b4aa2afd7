/*
 * Shares one process-wide Boolean MutableLiveData between whoever posts and observes it.
 */
package com.lansavik.belroto.util

import androidx.lifecycle.MutableLiveData

object BooleanLiveDataHolder {
    val liveData = MutableLiveData<Boolean>()
}
