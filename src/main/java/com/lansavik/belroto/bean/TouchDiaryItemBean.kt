package com.lansavik.belroto.bean

import android.graphics.RectF

/**
 * The touch area of one half of a calendar day: the upper half for the partner, the lower for the user.
 */
class TouchDiaryItemBean {
    var rectF: RectF? = null
    var date: String? = ""
    var isMine: Boolean = false
}
