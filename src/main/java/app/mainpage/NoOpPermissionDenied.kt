/*
 * Acts as a denied-permission listener that ignores its arguments, so a refusal leads to no
 * action.
 */
package app.mainpage

import callback.PermissionDeniedListener
import com.permissionx.guolindev.request.ForwardScope

/**
 * 空操作的权限拒绝回调
 * 从 MainPageHelper 的匿名内部类提取
 */
internal object NoOpPermissionDenied : PermissionDeniedListener {
    override fun onDenied(grantRequest: ForwardScope, deniedPermissions: List<String>) {
        // 用户拒绝权限时不做任何处理
    }
}
