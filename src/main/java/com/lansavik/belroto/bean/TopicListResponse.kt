package com.lansavik.belroto.bean

class TopicListResponse {
    var list: ArrayList<TopicDetailBean> = ArrayList()
    var paginator: Paginator? = null
}
