package com.lansavik.belroto.qa.ui

/**
 * Denial needs no handling here: the picker simply stays closed.
 */
val PermissionDeniedAction: cd.a_2 =
    object : cd.a_2 {
        override fun a(
            request: ed.c_2,
            denied: MutableList<String>
        ) {
        }
    }
