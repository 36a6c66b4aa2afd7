package permission

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * A runtime permission request made through PermissionX: the explain step (onExplainRequestReason)
 * runs before asking again, the settings step (onForwardToSettings) once a permission is denied for good.
 */
class PermissionRequest private constructor(private val mediator: PermissionMediator) {
    private lateinit var builder: PermissionBuilder

    fun permissions(vararg permissions: String) = apply { builder = mediator.permissions(*permissions) }

    fun onExplainRequestReason(callback: ExplainReasonCallback) = apply { builder.onExplainRequestReason(callback) }

    fun onForwardToSettings(callback: ForwardToSettingsCallback) = apply { builder.onForwardToSettings(callback) }

    /** The answer comes once PermissionX's request has ended (it drops a request made during another), so the callback may ask again. */
    fun request(callback: RequestCallback) = builder.request { allGranted, granted, denied ->
        Handler(Looper.getMainLooper()).post { callback.onResult(allGranted, granted, denied) }
    }

    companion object {
        @JvmStatic fun init(activity: FragmentActivity?) = PermissionRequest(PermissionX.init(activity!!))
        @JvmStatic fun init(fragment: Fragment) = PermissionRequest(PermissionX.init(fragment))
    }
}

typealias PermissionRequester = PermissionRequest

typealias PermissionCallback = RequestCallback

typealias PermissionRationaleCallback = ExplainReasonCallback
