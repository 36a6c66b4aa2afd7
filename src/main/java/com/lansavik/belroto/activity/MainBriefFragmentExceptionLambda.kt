/*
 * Swallows any exception passed to it, because the body is empty.
 */
package com.lansavik.belroto.activity

class MainBriefFragmentExceptionLambda : (Exception) -> Unit {
    override fun invoke(it: Exception) {

    }
}
