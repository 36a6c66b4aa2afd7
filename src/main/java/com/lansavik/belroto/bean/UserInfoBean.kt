package com.lansavik.belroto.bean

class UserInfoBean(
    var avatar: String,
    var nick_name: String,
    var birthday: String,
    var love_time: String?,
    var love_time_add_day: Int,
    var is_nunar: Boolean
)
