package com.lansavik.belroto.bean

class MomentListBean {
    var list: ArrayList<MomentBean>? = null
    var pagenator: Paginator? = null
}
