package com.lansavik.belroto.bean

class AlbumCommentList {
    var list: MutableList<AlbumComment>? = null
}
