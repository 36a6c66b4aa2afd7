package com.lansavik.belroto.bean

class PermissionBean(var res: Int, var name: String, var des: String)
