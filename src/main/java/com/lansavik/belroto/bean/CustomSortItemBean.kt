package com.lansavik.belroto.bean

class CustomSortItemBean(var type: String, var name: String, var iconRes: Int)
