/*
 * Implements PermissionX's explain-reason callback as a singleton whose handler ignores its
 * arguments and never uses the scope, so it explains nothing.
 */
package com.lansavik.belroto.util

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

object EmptyPermissionDeniedCallback : ExplainReasonCallbackWithBeforeParam {
    override fun onExplainReason(
        scope: ExplainScope,
        deniedPermissions: List<String>,
        beforeRequest: Boolean
    ) {
    }
}
