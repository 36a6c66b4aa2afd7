package com.lansavik.belroto.diary.editDiary

/**
 * Ignores both arguments; use where a dismiss callback is required.
 */
object EmptyDismissCallback : cd.c_2 {
    override fun a(dismissed: ed.d_2, list: List<String>) {}
}
