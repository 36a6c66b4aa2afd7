/*
 * A PermissionX explain-reason callback that ignores its scope and permissions and does nothing.
 */
package app.mainpage

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object NoOpPermissionListener : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, permissions: List<String>) {
    }
}
