package com.lansavik.belroto.bean

/**
 * The location switches of the pair: own push permission, the partner's location and real-time flags,
 * and whether each side shares its login records (1 is on).
 */
class MapLocationInfoBean {
    var location_push_permission_self_v2: Int = 0
    var real_time_permission_other: Int = 0
    var location_permission_other: Int = 0
    var login_track_permission_self: Int = 0
    var login_track_permission_other: Int = 0
}
