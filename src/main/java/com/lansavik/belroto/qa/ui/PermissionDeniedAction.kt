/*
 * Supplies the PermissionX explain-reason callback for denied permissions; its handler leaves the
 * scope and denied list unused.
 */
package com.lansavik.belroto.qa.ui

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

val PermissionDeniedAction: ExplainReasonCallback =
    object : ExplainReasonCallback {
        override fun onExplainReason(
            request: ExplainScope,
            denied: List<String>
        ) {
        }
    }
