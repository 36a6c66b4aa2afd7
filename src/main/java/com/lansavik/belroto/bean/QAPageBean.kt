package com.lansavik.belroto.bean

/**
 * Paging of a QA list: the page loaded last, the page count and the page size.
 */
class QAPageBean {
    var cur_page: Int? = 0
    var total_page: Int? = 0
    var limit_num: Int? = 10
}
