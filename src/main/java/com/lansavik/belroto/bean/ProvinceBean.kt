package com.lansavik.belroto.bean

class ProvinceBean(var prov: String, var districtList: MutableList<DistrictBean>)
