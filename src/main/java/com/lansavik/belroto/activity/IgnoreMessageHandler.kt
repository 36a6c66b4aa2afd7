package com.lansavik.belroto.activity

/** 空消息处理。 */
val IgnoreMessageHandler: (String) -> Unit = {}
