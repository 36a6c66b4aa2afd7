/*
 * Wraps an Int callback as a function object and forwards each value unchanged.
 */
package com.lansavik.belroto.qa.ui

internal class IntCallbackRelay(private val callback: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) = callback(p1)

}
