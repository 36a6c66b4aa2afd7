package com.lansavik.belroto.bean

class Paginator {
    var cur_page: Int = 0
    var total_page: Int = 0
    var limit_num: Int = 0
}
