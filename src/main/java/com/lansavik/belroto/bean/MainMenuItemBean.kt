package com.lansavik.belroto.bean

class MainMenuItemBean(var iconRes: Int = 0, var showRed: Boolean? = false, var unreadCount: String? = null)
