/*
 * Sends analytics events to both MobclickAgent and GsManager, building an attribute map from
 * alternating key and value strings. init must run first to set context, userId and callback.
 * Before that, context!! throws, the catch prints the stack trace and the event is dropped.
 * reportOnce keeps a list of names so each event name is sent only once until clearReportedEvents
 * runs. notifyListener forwards to the registered callback instead of the SDKs.
 */
package app.config

import android.content.Context
import android.util.Log
import com.getui.gs.sdk.GsManager
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

object EventReporter {

    /* ---------- 类型 ---------- */
    interface EventListener { fun onEvent(eventName: String, vararg keyValue: String) }

    /* ---------- 字段 ---------- */
    private var callback: EventListener? = null
    var context: Context?          = null
    var userId: String?            = null

    var reportedEvents: MutableList<String> = ArrayList()
    const val TAG = "ReporterEvent"

    fun sendEvent(eventName: String, vararg keyValue: String) {
        try {
            val kv = HashMap<String, String>()

            // With zero or one string there is no complete pair, so kv stays empty. For example,
            // sendEvent("open", "x") ignores "x".
            if (keyValue.size <= 1) {          // 没有完整的键值对
                // A non-empty userId only picks the MobclickAgent overload that takes the empty
                // map.
                if (!userId.isNullOrEmpty()) {
                    Log.i(TAG, "ReporterEvent: eventKey:$eventName $kv")
                    MobclickAgent.onEvent(context!!, eventName, kv)
                    GsManager.getInstance().onEvent(eventName, JSONObject(kv))
                } else {
                    Log.i(TAG, "ReporterEvent: eventKey:$eventName")
                    MobclickAgent.onEvent(context!!, eventName)
                    GsManager.getInstance().onEvent(eventName, JSONObject(kv))
                }
                return
            }

            // 有键值对
            for (i in keyValue.indices step 2) {
                // An odd trailing key is dropped: ("a", "1", "b") gives {a=1}.
                if (i + 1 >= keyValue.size) break
                // Pairs with an empty key or value are skipped, and a repeated key keeps its last
                // value.
                if (!keyValue[i].isNullOrEmpty() && !keyValue[i + 1].isNullOrEmpty()) {
                    kv[keyValue[i]] = keyValue[i + 1]
                }
            }

            // If every pair was skipped, this falls back to the same calls as the no-pair case.
            if (kv.isEmpty()) {
                if (!userId.isNullOrEmpty()) {
                    Log.i(TAG, "ReporterEvent: eventKey:$eventName $kv")
                    MobclickAgent.onEvent(context!!, eventName, kv)
                    GsManager.getInstance().onEvent(eventName, JSONObject(kv))
                } else {
                    Log.i(TAG, "ReporterEvent: eventKey:$eventName")
                    MobclickAgent.onEvent(context!!, eventName)
                    GsManager.getInstance().onEvent(eventName, JSONObject(kv))
                }
            } else {
                Log.i(TAG, "ReporterEvent:eventKey:$eventName   $kv")
                MobclickAgent.onEvent(context!!, eventName, kv)
                GsManager.getInstance().onEvent(eventName, JSONObject(kv))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ---------- 每个事件只上报一次 ---------- */
    fun reportOnce(eventName: String, vararg keyValue: String) {
        // The check is by name only, so a later call with different values is not sent.
        if (!reportedEvents.contains(eventName)) {
            reportedEvents.add(eventName)
            sendEvent(eventName, *keyValue)
        }
    }

    fun notifyListener(eventName: String, vararg keyValue: String) {
        // Goes only to the callback set by init, and does nothing before init.
        callback?.onEvent(eventName, *keyValue)
    }

    fun clearReportedEvents() = reportedEvents.clear()

    /* ---------- 辅助 ---------- */
    fun init(context: Context, userId: String, callback: EventListener) {
        this.context = context
        this.userId  = userId
        this.callback = callback
    }
}
