package com.lansavik.belroto.bean

class ChooseMonthItemBean(var item: String, var isSelect: Boolean, var canChoose: Boolean = true)
