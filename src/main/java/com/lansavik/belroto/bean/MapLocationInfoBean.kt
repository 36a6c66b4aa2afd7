package com.lansavik.belroto.bean

class MapLocationInfoBean
