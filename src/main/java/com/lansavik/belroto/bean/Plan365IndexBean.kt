package com.lansavik.belroto.bean

class Plan365IndexBean {
    var activity_last_days: Int = 0
    var grand_total_join_num: Int = 0
}
