package com.lansavik.belroto.bean

class SettingItemBean(var title: String, var iconRes: Int)
