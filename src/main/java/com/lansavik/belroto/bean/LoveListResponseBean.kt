package com.lansavik.belroto.bean

class LoveListResponseBean {
    var event_num: Int = 0
    var event_complete: Int = 0
    var love_list: ArrayList<LoveListBean> = ArrayList()
}
