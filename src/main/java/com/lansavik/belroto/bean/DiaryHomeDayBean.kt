package com.lansavik.belroto.bean

import android.graphics.Bitmap

/**
 * One diary mark of a calendar day; emotionBitmap is filled once its icon has loaded.
 */
class DiaryHomeDayBean {
    var diary_id: Int = 0
    var date: String? = ""
    var is_mine: Boolean = false
    var is_private: Boolean = false
    var emotion: ReasonBean? = null
    @Transient
    var emotionBitmap: Bitmap? = null
}
