package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

// The backend stand-in's map endpoints (see BackendServer): positions each user uploads, the
// partner's last position, each day's track of both, the location and login-record switches.

private fun BackendServer.Call.settings(user: Store.User = me): JSONObject =
    server.store.records("mapSettings").firstOrNull { it.getString("userId") == user.id }
        ?: server.store.add("mapSettings", JSONObject(true).apply { put("userId", user.id) })

private fun day(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd").format(Date(seconds * 1000))

fun BackendServer.mapEndpoints() {
    // lat, lng, address, accuracy, direction, speed, type, batterypercent, ischarge
    get("/user/uploadLocation") { call ->
        val me = call.me
        val point = JSONObject(true)
        point.putAll(call.params)
        point["userId"] = me.id
        point["time"] = Store.now()
        store.add("location", point)
        true
    }
    get("/user/getPairLocation") { call ->
        val partner = store.partnerOf(call.me) ?: throw BackendServer.ApiError(400, "请先完成配对")
        store.records("location").lastOrNull { it.getString("userId") == partner.id }?.let {
            JSONObject(true).apply {
                put("lat", it.getDouble("lat"))
                put("lng", it.getDouble("lng"))
                put("address", it.getString("address") ?: "")
                put("accuracy", it.getFloatValue("accuracy"))
                put("time", it.getLongValue("time"))
            }
        }
    }
    // Any of the switches, 1 on and 0 off
    get("/user/updateLocationPermission") { call ->
        val settings = call.settings()
        call.params.forEach { (key, value) -> if (key != "userId") settings[key] = value }
        true
    }
    get("/user/getLocationInfo") { call ->
        val mine = call.settings()
        val partner = store.partnerOf(call.me)
        val theirs = partner?.let { call.settings(it) } ?: JSONObject()
        fun flag(settings: JSONObject, key: String) = settings.getIntValue(key).takeIf { settings.containsKey(key) } ?: 1
        JSONObject(true).apply {
            put("location_push_permission_self_v2", flag(mine, "locationpermission"))
            put("real_time_permission_other", flag(theirs, "realtimepermission"))
            put("location_permission_other", flag(theirs, "locationpermission"))
            put("login_track_permission_self", flag(mine, "logintrackpermission"))
            put("login_track_permission_other", flag(theirs, "logintrackpermission"))
        }
    }
    // checktype 1: own track, otherwise the partner's too; date yyyy-MM-dd
    get("/vip/getTrack") { call ->
        val me = call.me
        val partner = store.partnerOf(me)
        val date = call.need("date")
        fun track(user: Store.User?) = store.records("location")
            .filter { it.getString("userId") == user?.id && day(it.getLongValue("time")) == date }
            .map { JSONObject(true).apply { putAll(it); put("createdAt", it.getLongValue("time").toString()) } }
        JSONObject(true).apply {
            put("track_self", track(me))
            put("track_other", if (call.int("checktype") == 1) emptyList() else track(partner))
            put("arrival_track_self", emptyList<Any>())
            put("arrival_track_other", emptyList<Any>())
        }
    }
    // The partner's app starts since date, as their positions record them; none while they keep them to themselves
    get("/vip/getLoginTrack") { call ->
        val partner = store.partnerOf(call.me)
        val since = call.str("date") ?: ""
        val theirs = partner?.let { call.settings(it) }
        val shared = theirs?.containsKey("logintrackpermission") != true || theirs.getIntValue("logintrackpermission") != 0
        JSONObject(true).apply {
            put("track_other", store.records("location")
                .filter { shared && it.getString("userId") == partner?.id && day(it.getLongValue("time")) >= since }
                .map { JSONObject(true).apply { put("arrivalTime", it.getLongValue("time")); put("address", it.getString("address") ?: "") } })
        }
    }
}
