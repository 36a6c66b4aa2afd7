/*
 * String callback that accepts its argument and does nothing with it.
 */
package com.lansavik.belroto.activity

object StringIgnoreAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
