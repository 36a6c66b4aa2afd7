/*
 * Provides an action that does nothing when executed.
 */
package com.lansavik.belroto.activity

object TaskNoOpAction {

    fun execute() {
    }
}
