package com.lansavik.belroto.bean

/**
 * The page argument of /pop/up.
 */
enum class PopPage(val page: String) {
    HOME("home"),
    DRESS_SHOP("dress_shop"),
    FURNITURE_SHOP("furniture_shop")
}
