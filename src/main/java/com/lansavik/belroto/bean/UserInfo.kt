package com.lansavik.belroto.bean

class UserInfo {
    var user_id: String = ""
    var other_user_id: String = ""
    var nick_name: String? = ""
    var avatar: String? = ""
    var avatar_frame: String? = ""
    var sex: Int = 0
    var address: String? = ""
    var achievement: QAUserInfo.Achievement? = null
}
