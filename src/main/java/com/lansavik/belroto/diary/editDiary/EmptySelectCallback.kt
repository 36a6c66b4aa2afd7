/*
 * A permission callback that does nothing when asked to explain why the listed permissions are
 * needed.
 */
package com.lansavik.belroto.diary.editDiary

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object EmptySelectCallback : ExplainReasonCallback {
    override fun onExplainReason(selected: ExplainScope, list: List<String>) {}
}
