package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

// The backend stand-in's sleep monitor and healthy phone use: each user's screen events (1 off,
// 2 on) and network/battery state as the phone reports them, the day's use worked out from them,
// a night's sleep as the longest screen-off span ending that morning, and each user's notice
// settings (what to hear about the partner). Records: "screen_event", "device_state" and
// "health_setting" (id = user id).

private val DAY = SimpleDateFormat("yyyy-MM-dd")
private val MINUTE = SimpleDateFormat("HH:mm")

private fun BackendServer.healthSetting(userId: String): JSONObject =
    store.find("health_setting", userId) ?: store.add("health_setting", JSONObject(true).apply {
        put("id", userId)
        put("wake_up_notice", false); put("play_secretly_notice", false)
        put("play_secretly_begtime", "23:00"); put("play_secretly_endtime", "06:00")
        put("total_duration_notice", false); put("total_duration_option", 2)
        put("total_times_notice", false); put("total_times_option", 20)
        put("continue_use_notice", false); put("continue_use_option", 20)
    })

private fun BackendServer.events(userId: String) = store.records("screen_event").filter { it["user_id"] == userId }

/** The screen-on spans (start, end seconds) of the user that start on [day]; one still on ends now. */
private fun BackendServer.sessions(userId: String, day: String): List<Pair<Long, Long>> {
    val spans = ArrayList<Pair<Long, Long>>()
    var on: Long? = null
    for (e in events(userId)) {
        val t = e.getLongValue("time")
        if (e.getIntValue("event_type") == 2) { if (on == null) on = t }
        else on?.let { spans.add(it to t); on = null }
    }
    on?.let { spans.add(it to Store.now()) }
    return spans.filter { DAY.format(Date(it.first * 1000)) == day }
}

/** The day's use as HealthUseViewModel reads it, in minutes and times. */
private fun BackendServer.use(userId: String?, day: String) = JSONObject(true).apply {
    val spans = if (userId == null) emptyList() else sessions(userId, day)
    val minutes = spans.map { ((it.second - it.first) / 60).toInt() }
    put("total_use_min", minutes.sum()); put("total_use_times", spans.size)
    put("max_continue_use_min", minutes.maxOrNull() ?: 0); put("avg_time_use_min", if (spans.isEmpty()) 0 else minutes.sum() / spans.size)
}

/** The night's sleep that ended on [day]: the longest screen-off span of an hour or more ending between 0:00 and 14:00. */
private fun BackendServer.sleep(userId: String, day: String): JSONObject {
    val start = DAY.parse(day).time / 1000
    var best: Pair<Long, Long>? = null
    var off: Long? = null
    for (e in events(userId)) {
        val t = e.getLongValue("time")
        if (e.getIntValue("event_type") == 1) { if (off == null) off = t }
        else off?.let { if (t in start..start + 14 * 3600 && t - it >= 3600 && (best == null || t - it > best!!.second - best!!.first)) best = it to t; off = null }
    }
    return JSONObject(true).apply { put("date", day); put("begtime", best?.first ?: 0); put("endtime", best?.second ?: 0) }
}

private fun inWindow(now: String, beg: String, end: String) = if (beg <= end) now in beg..end else now >= beg || now <= end

fun BackendServer.healthEndpoints() {
    get("/network/change") { call ->
        val me = call.me
        val state = store.find("device_state", me.id) ?: store.add("device_state", JSONObject(true).apply { put("id", me.id) })
        for (key in listOf("network_type", "battery_percent", "recharge")) state[key] = call.params[key]
        true
    }
    // A screen event; answers which notices the partner is to get now.
    post("/screen/report") { call ->
        val me = call.me
        val now = Store.now()
        val type = call.int("event_type")
        val last = events(me.id).lastOrNull()
        store.add("screen_event", JSONObject(true).apply {
            put("user_id", me.id); put("event_type", type); put("time", now)
            for (key in listOf("network_type", "battery_percent", "recharge")) put(key, call.params[key])
        })
        val other = store.partnerOf(me)?.let { healthSetting(it.id) } ?: JSONObject()
        val today = use(me.id, Store.day())
        val span = if (type == 1 && last?.getIntValue("event_type") == 2) ((now - last.getLongValue("time")) / 60).toInt() else 0
        val woke = type == 2 && sleep(me.id, Store.day()).getLongValue("endtime") == now
        JSONObject(true).apply {
            put("push_wake_up", woke && other.getBooleanValue("wake_up_notice"))
            put("push_play_secret", type == 2 && other.getBooleanValue("play_secretly_notice") &&
                inWindow(MINUTE.format(Date(now * 1000)), other.getString("play_secretly_begtime"), other.getString("play_secretly_endtime")))
            put("total_duration_use", today.getIntValue("total_use_min"))
            put("push_total_duration_use", other.getBooleanValue("total_duration_notice") &&
                today.getIntValue("total_use_min") >= other.getIntValue("total_duration_option") * 60)
            put("total_times_use", today.getIntValue("total_use_times"))
            put("push_total_times_use", type == 2 && other.getBooleanValue("total_times_notice") &&
                today.getIntValue("total_use_times") == other.getIntValue("total_times_option"))
            put("continue_use", span)
            put("push_continue_use", other.getBooleanValue("continue_use_notice") && span >= other.getIntValue("continue_use_option"))
        }
    }
    get("/phone_use/record") { call ->
        val me = call.me
        val day = call.str("date") ?: Store.day()
        JSONObject(true).apply {
            put("self", use(me.id, day)); put("other", use(store.partnerOf(me)?.id, day)); put("setting", healthSetting(me.id))
        }
    }
    // option_type 1 total time, 2 times picked up, 3 longest span: the notice switch and its limit.
    post("/phone_use/setting") { call ->
        val setting = healthSetting(call.me.id)
        for (key in listOf("total_duration", "total_times", "continue_use")) {
            call.params["${key}_notice"]?.let { setting["${key}_notice"] = it }
            call.params["${key}_option"]?.let { setting["${key}_option"] = it }
        }
        true
    }
    // The week from beg_date: the partner's sleep each night (the user's own while unpaired).
    get("/sleep/record") { call ->
        val me = call.me
        val whose = store.partnerOf(me)?.id ?: me.id
        val start = DAY.parse(call.need("beg_date")).time
        JSONObject(true).apply {
            put("setting", healthSetting(me.id))
            put("record", (0 until 7).map { sleep(whose, DAY.format(Date(start + it * 86400_000L))) })
        }
    }
    // option_type 1: wake_up_notice; else play_secret_notice with its begtime and endtime.
    post("/sleep/setting") { call ->
        val setting = healthSetting(call.me.id)
        if (call.int("option_type") == 1) setting["wake_up_notice"] = call.params.getBooleanValue("wake_up_notice")
        else {
            setting["play_secretly_notice"] = call.params.getBooleanValue("play_secret_notice")
            call.str("begtime")?.let { setting["play_secretly_begtime"] = it }
            call.str("endtime")?.let { setting["play_secretly_endtime"] = it }
        }
        true
    }
}
