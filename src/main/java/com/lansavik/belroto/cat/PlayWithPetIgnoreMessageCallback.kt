/*
 * A singleton function that takes a String and discards it unread.
 */
package com.lansavik.belroto.cat

/**
 * PlayWithPetActivity 中忽略错误文案的回调。
 */
private object PlayWithPetIgnoreMessageCallback : (String) -> Unit {
    override fun invoke(message: String) {
    }
}
