package com.lansavik.belroto.bean

class WidgetHelpBean(var title: String, var iconRes: Int, var type: String)
