package com.lansavik.belroto.qa.ui

import ed.d_2

/**
 * No rationale is shown, and denied permissions are left as they are.
 */
val PermissionRationaleAction: cd.c_2 =
    object : cd.c_2 {
        override fun a(
            scope: d_2,
            denied: MutableList<String>
        ) {
        }
    }
