package com.lansavik.belroto.bean

class SendActionBean
