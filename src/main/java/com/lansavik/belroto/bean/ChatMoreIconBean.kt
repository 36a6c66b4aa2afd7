package com.lansavik.belroto.bean

class ChatMoreIconBean(var res: Int, var text: String)
