/*
 * Takes an exception and drops it without logging or rethrowing.
 */
package com.lansavik.belroto.activity

class MainBriefFragmentErrorHandler : (Exception) -> Unit {
    override fun invoke(it: Exception) {

    }
}
