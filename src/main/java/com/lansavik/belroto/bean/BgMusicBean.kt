package com.lansavik.belroto.bean

class BgMusicBean(
    var isSelected: Boolean = false,
    var id: String? = "",
    var tittle: String? = "",
    var cover: String? = "",
    var url: String? = ""
) {
    var progress: Float = 0f
}
