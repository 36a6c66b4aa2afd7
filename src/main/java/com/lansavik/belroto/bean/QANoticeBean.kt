/*
 * Holds an optional list of notice items, each with an id, image, top flag, publish time, titles
 * and link.
 */
package com.lansavik.belroto.bean

class QANoticeBean {

    val list: List<NoticeItemBean>? = null

    class NoticeItemBean{
        val id = 0
        val image: String? = null
        val is_top = false
        val publish_time: Long = 0
        val sub_title: String?=null
        val target_link: String?=null
        val title: String?=null
    }
}
