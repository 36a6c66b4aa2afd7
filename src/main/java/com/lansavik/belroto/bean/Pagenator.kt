package com.lansavik.belroto.bean

class Pagenator {
    var cur_page: Int = 0
    var total_page: Int = 0
    var limit_num: Int = 10
}
