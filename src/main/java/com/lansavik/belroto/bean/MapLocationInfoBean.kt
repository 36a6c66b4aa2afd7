package com.lansavik.belroto.bean

/**
 * The location switches of the pair: own push permission and the partner's location and real-time flags (1 is on).
 */
class MapLocationInfoBean {
    var location_push_permission_self_v2: Int = 0
    var real_time_permission_other: Int = 0
    var location_permission_other: Int = 0
}
