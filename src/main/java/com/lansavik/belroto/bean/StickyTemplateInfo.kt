package com.lansavik.belroto.bean

class StickyTemplateInfo {
    var id: Int = 0
    var icon: String = ""
    var label: String = ""
    var imgList: String = ""
    var imgDetail: String = ""
    var listTop: Int = 0
    var listLeft: Int = 0
    var listRight: Int = 0
    var listBottom: Int = 0
    var detailTop: Int = 0
    var detailLeft: Int = 0
    var detailRight: Int = 0
    var detailBottom: Int = 0
    var select: Boolean = false
}
