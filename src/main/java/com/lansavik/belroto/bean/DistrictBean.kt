package com.lansavik.belroto.bean

class DistrictBean(var district: String, var citycode: Long)
