/*
 * Takes a string and ignores it, because the body is empty.
 */
package com.lansavik.belroto.activity

class MainBriefFragmentTextIgnorer : (String) -> Unit {
    override fun invoke(text: String) {

    }
}
