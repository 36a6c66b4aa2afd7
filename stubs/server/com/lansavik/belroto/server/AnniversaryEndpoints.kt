package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject

// The backend stand-in's anniversaries: each pair's own days, plus the day they got together
// (type 1, kept in step with the pair's love time) that every pair has; the backgrounds a day can
// wear (the server's catalogue, some bought with gold) and which ones each pair unlocked.
// Records: "anniversary", "anniversary_unlock".

private val BACKGROUNDS = listOf("粉色", "星空", "海边", "花园", "雪山", "晚霞")

private fun background(id: Int) = JSONObject(true).apply {
    put("id", id); put("bgname", BACKGROUNDS[id - 1]); put("image", "")
    put("cost_gold", if (id <= 2) 0 else 20 * id); put("create_time", 0)
}

private fun BackendServer.anniversaries(pair: Store.Pair): List<JSONObject> {
    val own = store.records("anniversary").filter { it["pair_id"] == pair.id }
    val together = own.firstOrNull { it.getIntValue("type") == 1 } ?: store.add("anniversary", JSONObject(true).apply {
        put("pair_id", pair.id); put("type", 1); put("title", "我们在一起"); put("create_by", pair.first)
        put("is_repeat", false); put("is_nunar", false); put("can_delete", false); put("add_day", 1)
        put("create_time", Store.now())
    })
    together["anniversary_date"] = pair.loveTime
    return store.records("anniversary").filter { it["pair_id"] == pair.id }
        .sortedWith(compareByDescending<JSONObject> { it.getIntValue("type") }
            .thenByDescending { it.getBooleanValue("is_top") }.thenByDescending { it.getIntValue("dis_order") })
}

private fun BackendServer.pairAnniversary(call: BackendServer.Call, id: Any?): JSONObject =
    store.find("anniversary", id)?.takeIf { it["pair_id"] == call.pair.id } ?: throw BackendServer.ApiError(400, "纪念日不存在")

fun BackendServer.anniversaryEndpoints() {
    get("/anniversary/list") { call -> anniversaries(call.pair) }
    // id 0 adds a day; another id edits it (editing type 1 moves the pair's love time).
    post("/anniversary/edit") { call ->
        val pair = call.pair
        val day = if (call.int("id") == 0) store.add("anniversary", JSONObject(true).apply {
            put("pair_id", pair.id); put("type", 0); put("can_delete", true); put("create_time", Store.now())
            put("dis_order", store.records("anniversary").count { it["pair_id"] == pair.id })
        }) else pairAnniversary(call, call.int("id"))
        for (key in listOf("title", "background", "ambiguity", "darkness", "font_color", "time", "is_repeat",
            "notice_type", "anniversary_date", "is_top", "is_nunar", "add_day")) call.params[key]?.let { day[key] = it }
        day["create_by"] = call.me.id
        day["update_time"] = Store.now()
        if (day.getIntValue("type") == 1) pair.loveTime = call.need("anniversary_date")
        day
    }
    get("/anniversary/delete") { call ->
        val day = pairAnniversary(call, call.need("rid"))
        day.getBooleanValue("can_delete") && store.remove("anniversary", day["id"])
    }
    get("/anniversary/top") { call ->
        val day = pairAnniversary(call, call.need("rid"))
        anniversaries(call.pair).forEach { it["is_top"] = false }
        day["is_top"] = true
        true
    }
    // The list's order after a drag: [{id, dis_order}].
    post("/anniversary/sort") { call ->
        call.params.getJSONArray("data")?.forEach { item ->
            val order = item as JSONObject
            pairAnniversary(call, order["id"])["dis_order"] = order.getIntValue("dis_order")
        }
        true
    }
    // rid: the day being edited (0 for a new one); a background is free once the pair unlocked it.
    get("/anniversary/background") { call ->
        val pair = call.pair
        BACKGROUNDS.indices.map { i ->
            background(i + 1).apply {
                put("is_free", getIntValue("cost_gold") == 0 ||
                    store.records("anniversary_unlock").any { it["pair_id"] == pair.id && it["bid"] == i + 1 })
            }
        }
    }
    get("/anniversary/unlock") { call ->
        val me = call.me
        val pair = call.pair
        val bid = call.int("bid")
        if (bid !in 1..BACKGROUNDS.size) throw BackendServer.ApiError(400, "背景不存在")
        if (store.records("anniversary_unlock").none { it["pair_id"] == pair.id && it["bid"] == bid }) {
            val cost = background(bid).getIntValue("cost_gold")
            if (me.gold < cost) throw BackendServer.ApiError(400, "金币不足")
            me.gold -= cost
            store.add("anniversary_unlock", JSONObject(true).apply { put("pair_id", pair.id); put("bid", bid) })
        }
        true
    }
}
