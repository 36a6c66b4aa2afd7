/*
 * Sends analytics events to three backends. trackEvent and trackEventJson go to MobclickAgent and
 * GsManager with shared user properties added. The trackShuShu methods, the UI path helpers and
 * setUserProperty go to the SDK returned by InitSDKManager.getThinkingSdk(). Filter lists and the
 * flow value are read from AppSettings once, when the object is first used. The Once variants
 * remember what they have sent in eventHistory until clearEventHistory is called, and caught
 * exceptions drop a report instead of throwing.
 */
package com.lansavik.belroto.util

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.getui.gs.sdk.GsManager
import com.lansavik.belroto.CloserApp
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

object Reporter {
    const val TAG = "ReporterEvent"

    /**
     * Copied at initialisation, so a later change to AppSettings.jxStatus is seen only if this var
     * is reassigned; -1 keeps flow out of the properties.
     */
    var flow = AppSettings.jxStatus

    var eventHistory: MutableList<String> = mutableListOf()

    /**
     * Paths listed here are dropped by isUiPathFiltered; a null or empty array filters nothing.
     */
    var uiLaunchPaths: JSONArray? = AppSettings.getBound("ui_launch")
    var uiClickPaths: JSONArray? = AppSettings.getBound("ui_click")
    /**
     * Keys that removePublicProperties deletes from the JSONObject passed to it.
     */
    var publicProperties: JSONArray? = AppSettings.getBound("public")

    /**
     * When mainBean is set, adds age from the parsed birthday and vipType, and adds sex only once
     * matchStatus is at least 1 (sexSelf 1 gives one label, any other value the other). It also
     * adds model when userDeskType is not -1 and flow when flow is not -1, overwriting any keys
     * already in the map.
     */
    private fun addCommonProperties(map: HashMap<String, String>) {
        AppSettings.mainBean?.also {
            if (it.matchStatus >= 1) {
                if (it.sexSelf == 1) map["sex"] = "男"
                else map["sex"] = "女"
            }
            val millis = DateUtils.parseMillisWithFormat(it.birthdaySelf)
            map["age"] = DateUtils.calculateAge(millis).toString()
            map["vipType"] = it.vipType.toString()
        }

        if (AppSettings.userDeskType != -1) {
            val model = if (AppUtil.isSupportedDevice()) "简洁版" else "经典版"
            map["model"] = model
        }

        val fl = flow
        if (fl != -1) map["flow"] = fl.toString()
    }

    fun removePublicProperties(property: JSONObject) {
        val list = publicProperties
        if (list.isNullOrEmpty()) return
        for (i in 0 until list.size) {
            val key = list[i]
            property.remove(key.toString())
        }
    }

    fun clearEventHistory() {
        eventHistory.clear()
    }

    class MapTypeReference : TypeReference<HashMap<String, String>>()

    /**
     * type 1 checks launch paths and type 2 click paths; any other type is never filtered, and
     * matching is exact equality with an array element.
     */
    private fun isUiPathFiltered(type: Int, uiPath: String): Boolean {
        if (type == 1) {
            val list = uiLaunchPaths
            if (list.isNullOrEmpty()) return false
            for (i in 0 until list.size) {
                val key = list[i]
                if (key == uiPath) return true
            }
        } else if (type == 2) {
            val list = uiClickPaths
            if (list.isNullOrEmpty()) return false
            for (i in 0 until list.size) {
                val key = list[i]
                if (key == uiPath) return true
            }
        }
        return false
    }

    fun trackEvent(eventName: String, vararg keyValue: String?) {
        try {
            val customEvents: HashMap<String, String> = HashMap()

            addCommonProperties(customEvents)

            // Arguments are read as key, value pairs. A pair with a null or empty side is skipped
            // and an odd trailing key is ignored, so (a, 1, b) sends a=1. Both branches send the
            // same map and differ only in the log line.
            if (keyValue.size > 1) {
                var i = 0
                while (i + 1 < keyValue.size) {
                    if (keyValue[i]?.isNotEmpty() == true && keyValue[i + 1]?.isNotEmpty() == true) {
                        customEvents[keyValue[i]!!] = keyValue[i + 1]!!
                    }
                    i += 2
                }
                Log.d(TAG, "ReporterEvent:eventKey:$eventName   $customEvents")
                // If getContext() returns null, !! throws, the catch prints it, and neither
                // backend receives the event.
                MobclickAgent.onEvent(CloserApp.getContext()!!, eventName, customEvents)

                val json = JSONObject(customEvents)
                GsManager.getInstance().onEvent(eventName, json)
            } else {
                Log.d(TAG, "ReporterEvent: eventKey:$eventName,$customEvents")
                MobclickAgent.onEvent(CloserApp.getContext()!!, eventName, customEvents)

                val json = JSONObject(customEvents)
                GsManager.getInstance().onEvent(eventName, json)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    fun trackEventJson(eventName: String, jsonStr: String) {
        try {
            if (jsonStr.isNotEmpty()) {
                // A parse failure is caught below, so malformed JSON sends nothing.
                val customEvents: HashMap<String, String> =
                        JSON.parseObject(jsonStr, MapTypeReference())

                addCommonProperties(customEvents)

                Log.d(TAG, "ReporterEvent:eventKey:$eventName   $customEvents")
                MobclickAgent.onEvent(CloserApp.getContext()!!, eventName, customEvents)

                val json = JSONObject(customEvents)
                GsManager.getInstance().onEvent(eventName, json)
            } else {
                val customEvents: HashMap<String, String> = HashMap()

                addCommonProperties(customEvents)

                Log.d(TAG, "ReporterEvent: eventKey:$eventName $customEvents")
                MobclickAgent.onEvent(CloserApp.getContext()!!, eventName, customEvents)

                val json = JSONObject(customEvents)
                GsManager.getInstance().onEvent(eventName, json)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Deduplicates by name alone, so a later call with different values is still suppressed.
     */
    fun trackEventOnce(eventName: String, vararg keyValue: String?) {
        if (eventHistory.contains(eventName))
            return
        eventHistory.add(eventName)
        trackEvent(eventName, *keyValue)
    }

    /**
     * Here the key is the name plus the raw JSON text, so the same data with different spacing or
     * key order counts as new.
     */
    fun trackEventJsonOnce(eventName: String, jsonStr: String) {
        if (eventHistory.contains("$eventName $jsonStr"))
            return
        eventHistory.add("$eventName $jsonStr")
        trackEventJson(eventName, jsonStr)
    }

    fun trackShuShuEvent(eventName: String, vararg keyValue: Any?) {
        try {
            val customEvents = JSONObject()

            // Keys that are not strings or are empty are skipped, as are null values; with fewer
            // than two arguments the event is sent with no properties.
            if (keyValue.size > 1) {
                var i = 0
                while (i + 1 < keyValue.size) {
                    val key = keyValue[i]
                    if (key is String && key.isNotEmpty()) {
                        val value = keyValue[i + 1]
                        if (value != null) customEvents.put(key, value)
                    }
                    i += 2
                }
                Log.d(TAG, "ReporterShuShuEvent:eventKey:$eventName   $customEvents")
                // If getThinkingSdk() returns null, nothing is sent.
                InitSDKManager.getThinkingSdk()?.track(eventName, customEvents)
            } else {
                Log.d(TAG, "ReporterShuShuEvent:eventKey:$eventName   $customEvents")
                InitSDKManager.getThinkingSdk()?.track(eventName)
            }
        } catch (ignored: Exception) {
        }
    }

    fun trackShuShuEventJson(eventName: String, jsonStr: String) {
        try {
            if (jsonStr.isNotEmpty()) {
                // org.json's JSONObject throws on text that is not an object, and the empty catch
                // drops the event silently.
                val customEvents = JSONObject(jsonStr)
                Log.d(TAG, "ReporterShuShuEvent:eventKey:$eventName   $customEvents")
                InitSDKManager.getThinkingSdk()?.track(eventName, customEvents)
            } else {
                Log.d(TAG, "ReporterShuShuEvent:eventKey:$eventName")
                InitSDKManager.getThinkingSdk()?.track(eventName)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * preUiPath is added as from_ui_path only when it is non-empty.
     */
    fun trackUiClick(uiPath: String, preUiPath: String? = null) {
        if (isUiPathFiltered(2, uiPath)) return
        if (preUiPath.isNullOrEmpty())
            trackShuShuEvent("ui_click", "element_path", uiPath)
        else
            trackShuShuEvent("ui_click", "element_path", uiPath, "from_ui_path", preUiPath)
    }

    fun trackUiLaunch(uiPath: String, preUiPath: String? = null) {
        if (isUiPathFiltered(1, uiPath)) return
        if (preUiPath.isNullOrEmpty())
            trackShuShuEvent("ui_launch", "ui_path", uiPath)
        else
            trackShuShuEvent("ui_launch", "ui_path", uiPath, "from_ui_path", preUiPath)
    }

    fun setUserProperty(name: String, data: Any, once: Boolean) {
        try {
            val customData = JSONObject()
            customData.put(name, data)
            Log.i(TAG, "ReporterEvent:$customData")
            if (once) {
                InitSDKManager.getThinkingSdk()?.user_setOnce(customData)
                Log.i(TAG, "ReporterShuShuEvent user_set_once:$customData")
            } else {
                InitSDKManager.getThinkingSdk()?.user_set(customData)
                Log.i(TAG, "ReporterShuShuEvent user_set:$customData")
            }
        } catch (ignored: Exception) {
        }
    }

    /** The end of a page shown through trackUiLaunch; only the start is reported. */
    fun trackPageEnd(uiPath: String) {
        Log.d(TAG, "page end: $uiPath")
    }
}

/**
 * All three aliases name the same Reporter object, so they share eventHistory and the filter
 * lists.
 */
typealias Analytics = Reporter

typealias StatHelper = Reporter

typealias BuryReportUtils = Reporter
