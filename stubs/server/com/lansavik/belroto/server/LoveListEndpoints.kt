package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject

// The backend stand-in's love list: the things each pair means to do together, and each one they
// did (when, where, a picture and a note). Records: "love_event" (status 0 to do, 1 done), and
// "love_list" (id = pair id) once a pair's list holds its defaults.

private fun BackendServer.pairEvent(call: BackendServer.Call, id: Any?): JSONObject =
    store.find("love_event", id)?.takeIf { it["pair_id"] == call.pair.id } ?: throw BackendServer.ApiError(400, "事件不存在")

/** The pair's things; its first look gives it the list's hundred default things (恋爱清单's 100件小事, the least a list may hold). */
private fun BackendServer.pairEvents(pair: Store.Pair): List<JSONObject> {
    if (store.find("love_list", pair.id) == null) {
        store.add("love_list", JSONObject(true).apply { put("id", pair.id) })
        for (i in 1..100) store.add("love_event", JSONObject(true).apply {
            put("pair_id", pair.id); put("title", "小事$i"); put("content", ""); put("complete_img", "")
            put("complete_time", 0); put("is_lunar", 0); put("status", 0); put("default", true)
        })
    }
    return store.records("love_event").filter { it["pair_id"] == pair.id }
}

fun BackendServer.loveListEndpoints() {
    // typeid 1 all, 2 done, 3 still to do; the counts are of the whole list.
    get("/loveList/getList") { call ->
        // the pair's own things first, newest first, then the defaults in their order
        val all = pairEvents(call.pair).sortedByDescending { if (it.getBooleanValue("default")) 0 else it.getIntValue("id") }
        val type = call.int("typeid", 1)
        JSONObject(true).apply {
            put("event_num", all.size)
            put("event_complete", all.count { it.getIntValue("status") == 1 })
            put("love_list", all.filter { type == 1 || it.getIntValue("status") == (if (type == 2) 1 else 0) })
        }
    }
    get("/loveList/addEvent") { call ->
        pairEvents(call.pair)
        val event = store.add("love_event", JSONObject(true).apply {
            put("pair_id", call.pair.id); put("title", call.need("title", "请输入事件名称")); put("content", "")
            put("complete_img", ""); put("complete_time", 0); put("is_lunar", 0); put("status", 0)
        })
        JSONObject(true).apply { put("event", event) }
    }
    post("/loveList/completeEvent") { call ->
        val event = pairEvent(call, call.need("id"))
        for (key in listOf("title", "content", "complete_img", "complete_time", "address_code", "address_province",
            "address_district", "is_lunar")) call.params[key]?.let { event[key] = it }
        event["status"] = 1
        true
    }
    get("/loveList/deleteEvent") { call -> store.remove("love_event", pairEvent(call, call.need("id"))["id"]) }
}
