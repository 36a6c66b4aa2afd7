package com.lansavik.belroto.bean

class ChatMoreVpBean(var data: List<ChatMoreIconBean>)
