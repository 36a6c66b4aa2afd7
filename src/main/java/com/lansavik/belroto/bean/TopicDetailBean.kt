/*
 * Holds one topic's fields as read-only properties that default to zero, false or null, and can be
 * passed whole as a Serializable object.
 */
package com.lansavik.belroto.bean

import com.alibaba.fastjson.JSONArray
import java.io.Serializable

class TopicDetailBean : Serializable {
    val id: Int = 0
    val content: String? = null
    val status: Int = 0
    val image: String? = null
    val image_thumb: String? = null
    val is_top: Boolean = false
    val create_time: Long = 0
    val update_time: Long = 0
    val index: Int = 0
    val moments_num: Int = 0
    /**
     * Left as an untyped fastjson array.
     */
    val extra_info: JSONArray? = null
    val label_img: String? = null
    val title: String? = null
}
