package com.lansavik.belroto.bean

/**
 * The page argument of /poster/pos_adv.
 */
enum class AdvertisePage(val page: String) {
    OPEN_SCREEN("open_screen"),
    NOTICE("notice"),
    BOX("box"),
    TASK("task"),
    PERSON_CENTER("person_center")
}
