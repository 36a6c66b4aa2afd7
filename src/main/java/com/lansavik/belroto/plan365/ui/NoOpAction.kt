/*
 * Supplies one shared zero-argument callback that does nothing when invoked.
 */
package com.lansavik.belroto.plan365.ui

// 空操作
object NoOpAction : () -> Unit {
    override fun invoke() {
        // 不执行任何操作
    }
}
