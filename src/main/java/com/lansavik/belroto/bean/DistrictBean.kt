package com.lansavik.belroto.bean

class DistrictBean(var dist: String, var code: Long)
