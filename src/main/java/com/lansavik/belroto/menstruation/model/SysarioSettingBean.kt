/*
 * Holds a user's cycle settings. For interval and duration, reads turn non-positive values into 28
 * and 6, and setters ignore non-positive input, so setting 0 keeps the previous value.
 */
package com.lansavik.belroto.menstruation.model

class SysarioSettingBean {
    val id = 0
    var user_id: String? = ""
    val sex = 0
    val pair_id = 0
    //月经时间间隔
    var sysario_interval: Int = 28
        get() = if (field <= 0) 28 else field
        set(value) {
            if (value > 0) {
                field = value
            }
        }

    //正常月经持续的天数
    var sysario_last: Int = 6
        get() = if (field <= 0) 6 else field
        set(value) {
            if (value > 0) {
                field = value
            }
        }
    //月经开启状态
    var sysario_notice = false
    var love_record = false
}
