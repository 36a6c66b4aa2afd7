package com.lansavik.belroto.bean

class BaseBean<T>(val status: Int, val msg: String, val data: T)
