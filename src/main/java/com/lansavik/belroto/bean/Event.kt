package com.lansavik.belroto.bean

/**
 * A love-list event as the list and the chat message carry it.
 */
open class Event {
    var id: Int = 0
    var pair_id: Int = 0
    var title: String = ""
    var content: String? = ""
    var complete_img: String? = ""
    var complete_time: Long = 0
    var address_code: String? = ""
    var address_province: String? = ""
    var address_district: String? = ""
    var is_lunar: Int = 0
    var status: Int = 0
}
