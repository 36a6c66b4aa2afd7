package com.lansavik.belroto.bean

/**
 * The self-defined content of a push: e is "im" for a chat message.
 */
class HxPushBean {
    var e: String? = null
}
