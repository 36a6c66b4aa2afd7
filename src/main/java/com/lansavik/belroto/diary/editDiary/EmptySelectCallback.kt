package com.lansavik.belroto.diary.editDiary

/**
 * Ignores both arguments; use where a selection callback is required.
 */
object EmptySelectCallback : cd.a_2 {
    override fun a(selected: ed.c_2, list: List<String>) {}
}
