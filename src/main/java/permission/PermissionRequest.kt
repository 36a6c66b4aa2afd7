package permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * A runtime permission request made through PermissionX, under the names the screens call it by:
 * the explain step (onExplainReason, onRationale, denied) runs before asking again, the settings
 * step (onForwardToSettings, rationale, onDenied) once a permission is denied for good.
 */
class PermissionRequest private constructor(private val mediator: PermissionMediator) {
    private lateinit var builder: PermissionBuilder

    fun permissions(vararg permissions: String) = apply { builder = mediator.permissions(*permissions) }

    fun onExplainRequestReason(callback: ExplainReasonCallback) = apply { builder.onExplainRequestReason(callback) }
    fun onExplainReason(callback: ExplainReasonCallback) = onExplainRequestReason(callback)
    fun onRationale(callback: ExplainReasonCallback) = onExplainRequestReason(callback)
    fun denied(callback: ExplainReasonCallback) = onExplainRequestReason(callback)

    fun onForwardToSettings(callback: ForwardToSettingsCallback) = apply { builder.onForwardToSettings(callback) }
    fun rationale(callback: ForwardToSettingsCallback) = onForwardToSettings(callback)
    fun onDenied(callback: ForwardToSettingsCallback) = onForwardToSettings(callback)

    fun request(callback: RequestCallback) = builder.request(callback)
    fun callback(callback: RequestCallback) = request(callback)
    fun onComplete(callback: RequestCallback) = request(callback)

    companion object {
        @JvmStatic fun init(activity: FragmentActivity?) = PermissionRequest(PermissionX.init(activity!!))
        @JvmStatic fun init(fragment: Fragment) = PermissionRequest(PermissionX.init(fragment))
        @JvmStatic fun with(activity: FragmentActivity?) = init(activity)
        @JvmStatic fun with(fragment: Fragment) = init(fragment)
    }
}

typealias PermissionRequester = PermissionRequest

typealias PermissionCallback = RequestCallback

typealias PermissionRationaleCallback = ExplainReasonCallback
