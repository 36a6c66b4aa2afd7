/*
 * Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android), an analytics service
 * that no registry here serves. It keeps the login id and the user properties it is given and
 * writes each event to the log; nothing is sent.
 */
package cn.thinkingdata.android

import android.util.Log
import org.json.JSONObject
import java.util.UUID

class ThinkingAnalyticsSDK private constructor(val appId: String, val serverUrl: String) {
    val distinctId: String = UUID.randomUUID().toString()

    var loginId: String? = null
        private set

    /** The user properties set so far. */
    val userProperties = JSONObject()

    fun login(id: String?) {
        loginId = id
    }

    fun track(eventName: String) = track(eventName, JSONObject())

    fun track(eventName: String, properties: JSONObject?) {
        Log.d(TAG, "track $eventName ${properties ?: ""} (login $loginId)")
    }

    fun user_set(properties: JSONObject) {
        properties.keys().forEach { userProperties.put(it, properties.get(it)) }
    }

    fun user_setOnce(properties: JSONObject) {
        properties.keys().forEach { if (!userProperties.has(it)) userProperties.put(it, properties.get(it)) }
    }

    companion object {
        private const val TAG = "ThinkingAnalytics"

        @JvmStatic
        fun sharedInstance(appId: String, serverUrl: String): ThinkingAnalyticsSDK = ThinkingAnalyticsSDK(appId, serverUrl)
    }
}
