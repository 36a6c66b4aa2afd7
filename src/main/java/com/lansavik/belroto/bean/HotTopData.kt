package com.lansavik.belroto.bean

class HotTopData
