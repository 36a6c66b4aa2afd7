package com.lansavik.belroto.bean

class OneKeyLoginBean {
    var haveMultipleUsers: Boolean? = false
    var usersInfo: ArrayList<LoginAccountBean>? = null
    var matchData: MainBean? = null
}
