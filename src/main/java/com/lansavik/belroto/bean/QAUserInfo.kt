package com.lansavik.belroto.bean

class QAUserInfo {
    var user_id: String = ""
    var other_user_id: String = ""
    var nick_name: String? = ""
    var avatar: String? = ""
    var avatar_frame: String? = ""
    var sex: Int = 0
    var achievement: Achievement? = null

    /** The badge a user wears beside the name. */
    class Achievement {
        var name: String? = ""
        var icon: String? = null
    }
}
