package com.lansavik.belroto.bean

class ChatManageBean(var id: Int, var content: String, var describe: String? = null, var isNeedVip: Boolean = false)
