package com.lansavik.belroto.bean

class ImageExtra(var image: String = "", var width: Int = 0, var height: Int = 0)
