/*
 * A stateless singleton function that takes no arguments and does nothing.
 */
package com.lansavik.belroto.cat

/**
 * PlayWithPetActivity 中不执行任何操作的回调。
 */
private object PlayWithPetRNoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
