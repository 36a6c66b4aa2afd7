/*
 * Defines the six operation menu entries, each pairing a display label with a numeric id that
 * QaOperationDialog filters and dispatches on, and a text color.
 */
package com.lansavik.belroto.qa.view

import android.graphics.Color

enum class QaMenuItem(val text: String, val id: Int, val textColor: Int) {
    TO_TOP("置顶", 1, Color.parseColor("#FF5F5B52")),
    CANCEL_TOP("取消置顶", 2, Color.parseColor("#FF5F5B52")),
    COPY("复制", 3, Color.parseColor("#FF5F5B52")),
    DELETE("删除", 4, Color.parseColor("#FF5F5B52")),
    REPORT("举报", 5, Color.parseColor("#FF5F5B52")),
    CANCEL("取消", 6, Color.parseColor("#FF5F5B52"))
}
