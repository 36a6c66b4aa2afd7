/*
 * A singleton function that takes an Exception and discards it unread.
 */
package com.lansavik.belroto.cat

/**
 * PlayWithPetActivity 中忽略异常的错误回调。
 */
private object PlayWithPetIgnoreErrorCallback : (Exception) -> Unit {
    override fun invoke(error: Exception) {
    }
}
