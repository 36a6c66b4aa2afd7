package com.lansavik.belroto.bean

/** The partner a match code names, how many earlier pairings can be restored, and the restore products. */
class BindConfirmBean {
    var other_nickname: String? = ""
    var other_sex: Int = 0
    var other_avatar: String? = ""
    var bind_history_num: Int = 0
    var product_list: List<GoldChargeListBean>? = null
}
