package com.lansavik.belroto.activity

/** 空错误处理。 */
val IgnoreErrorHandler: (Exception) -> Unit = {}
