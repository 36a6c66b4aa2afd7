package app.navigation

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.Router
import push.PushManager

/**
 * Hands a push's payload to the home screen: its "target" (a yldear:// link, or a host or path
 * of one) is opened, else its "type" picks the page.
 */
object PushRouter {
    @JvmStatic
    fun handlePayload(payload: JSONObject?) {
        if (payload == null) return
        val target = payload.getString("target")
        if (!target.isNullOrBlank()) {
            PushManager.getInstance().setPushLink(if (target.contains("://")) target else "${Router.SCHEME}://${target.trimStart('/')}")
            return
        }
        val type = payload.getString("type")?.trim()?.toIntOrNull() ?: return
        PushManager.getInstance().setPushType(type)
    }
}
