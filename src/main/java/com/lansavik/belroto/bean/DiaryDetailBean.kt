package com.lansavik.belroto.bean

class DiaryDetailBean {
    var diary_id: Int = 0
    var uid: String? = ""
    var nick_name: String? = ""
    var avatar: String? = ""
    var date: String = ""
    var content: String = ""
    var is_private: Boolean = false
    var is_mine: Boolean = false
    var emotion: ReasonBean = ReasonBean()
    var reasons: List<ReasonBean> = ArrayList()
    var image_list: List<DiaryListItemContentBean.ImageBean> = ArrayList()
    var message_num: Int = 0
    var month_diary_have_red_spot: Boolean = false
}
