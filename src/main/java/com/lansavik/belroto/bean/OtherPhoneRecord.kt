package com.lansavik.belroto.bean

class OtherPhoneRecord {
    var other_phone_state: Int = 0
    var other_network_type: Int = 0
    var battery_percent_other_v2: Float = 0f
    var is_charge_other: Int = 0
    var other_screen_event_time: Long = 0
    var current_server_time: Long = 0
}
