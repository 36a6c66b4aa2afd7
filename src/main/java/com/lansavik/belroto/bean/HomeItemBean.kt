package com.lansavik.belroto.bean

/**
 * One entry of the home function box: a built-in game (res), a configured link or the adx game.
 */
class HomeItemBean(
    var id: Int = 0,
    var name: String = "",
    var icon: String? = null,
    var res: Int? = 0,
    var url: String = "",
    var third_party: Int = 0,
    var red_dot_type: Int = 0,
    var showRed: Boolean = false,
    var extra: ExtraBean? = null
) {
    class ExtraBean {
        var unread_msg_num: Int = 0
        var historyRed: Boolean? = false
        var android: AdvertiseBean.AndroidBean? = null
    }
}
