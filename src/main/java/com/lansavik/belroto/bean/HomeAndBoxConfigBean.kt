package com.lansavik.belroto.bean

/**
 * The home function box configuration: common, function and amusement lists.
 */
class HomeAndBoxConfigBean {
    var commonList: MutableList<HomeItemBean>? = null
    var funcList: MutableList<HomeItemBean>? = null
    var amuseList: MutableList<HomeItemBean>? = null
}
