package com.lansavik.belroto.bean

/**
 * The pos argument of /poster/pos_adv; the helper caches each list under it.
 */
enum class AdvertisePosition(val pos: String) {
    OPEN_SCREEN("open_screen"),
    NOTICE("notice"),
    BOX("box_banner"),
    TASK("task_banner"),
    PERSON_CENTER("person_center_func")
}
