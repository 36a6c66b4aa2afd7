package com.lansavik.belroto.bean

class ClockInGoodsList
