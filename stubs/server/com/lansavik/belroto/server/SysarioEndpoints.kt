package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's period tracking (sysario): each user's settings, periods (start day and
// length), day records (state, flow, colour, pain, symptoms), love records, care tips sent and
// whether the chat shows the period state. Records: "sysario_setting" (id = user id),
// "sysario_period", "sysario_day", "sysario_love", "sysario_care", "talk_state" (id = user id), and the
// tips and period-class articles it hands out, "sysario_tip" and "sysario_class".

private fun BackendServer.sysarioSetting(userId: String): JSONObject =
    store.find("sysario_setting", userId) ?: store.add("sysario_setting", JSONObject(true).apply {
        put("id", userId)
        put("user_id", userId)
        put("sysario_interval", 28)
        put("sysario_last", 6)
        put("love_record", false)
        put("sysario_notice", false)
    })

private fun BackendServer.sysarioDay(userId: String, date: String): JSONObject =
    store.records("sysario_day").firstOrNull { it.getString("user_id") == userId && it.getString("date") == date }
        ?: store.add("sysario_day", JSONObject(true).apply {
            put("user_id", userId)
            put("date", date)
            put("symptom_ids", JSONArray())
        }).also { it["record_id"] = it["id"] }

/** The month as SysarioMonthRecordBean reads it, for the user or the partner. */
private fun BackendServer.sysarioMonth(me: Store.User, uid: String, year: Int, month: Int): JSONObject {
    if (uid != me.id && store.partnerOf(me)?.id != uid) throw BackendServer.ApiError(400, "无权查看")
    val prefix = String.format("%d-%02d-", year, month)
    val days = LinkedHashMap<String, JSONObject>()
    fun day(date: String) = days.getOrPut(date) {
        JSONObject(true).apply { put("date", date); put("love_record", JSONArray()); put("symptom_ids", JSONArray()) }
    }
    store.records("sysario_day").filter { it.getString("user_id") == uid && it.getString("date").startsWith(prefix) }
        .forEach { record ->
            day(record.getString("date")).apply {
                put("record_id", record["id"])
                put("sysario_record", record)
                put("symptom_ids", record["symptom_ids"])
            }
        }
    store.records("sysario_love").filter { it.getString("user_id") == uid && it.getString("date").startsWith(prefix) }
        .forEach { day(it.getString("date"))["love_record"] = it["love_record"] }
    return JSONObject(true).apply {
        put("settings", sysarioSetting(uid))
        put("month_record", days.values.sortedBy { it.getString("date") })
        put("sysario_period", store.records("sysario_period").filter { it.getString("user_id") == uid }
            .sortedBy { it.getString("sysario_beg_date") })
        put("is_self", uid == me.id)
        withTips(this)
    }
}

/** The tips and period-class articles the stand-in holds ("sysario_tip", "sysario_class" records). */
private fun BackendServer.withTips(reply: JSONObject): JSONObject = reply.apply {
    put("tip_list", store.records("sysario_tip"))
    put("class_list", store.records("sysario_class"))
}

/** One day's state, flow, colour or pain, as the field it names. */
private fun BackendServer.sysarioReport(call: BackendServer.Call): JSONObject {
    val record = sysarioDay(call.me.id, call.need("date"))
    call.params.forEach { (key, value) -> if (key != "user_id" && key != "date") record[key] = value }
    return JSONObject(true).apply { put("period_id", record["period_id"] ?: 0); withTips(this) }
}

fun BackendServer.sysarioEndpoints() {
    // the care tip (type 3: the partner is offered to send care) and the period classes it hands out to everyone
    store.add("sysario_tip", JSONObject(true).apply {
        put("tips_type", 3); put("tips_title", "经期关怀"); put("tips_content", "经期快到了，记得多关心Ta"); put("button_name", "关心Ta")
    })
    for (title in listOf("经期饮食", "经期运动")) store.add("sysario_class", JSONObject(true).apply { put("cover", ""); put("description", title) })
    // the care tips a partner may borrow from, as the remote config entry "sysarioCareTips" holds them
    store.config["sysarioCareTips"] = JSONArray(listOf("这几天多喝热水，别碰凉的", "肚子疼就好好休息，我一直陪着你", "想吃什么告诉我，我给你买").mapIndexed { i, tip ->
        JSONObject(true).apply { put("id", i + 1); put("content", tip) }
    })
    // his own month is hers: the partner's side follows her cycle
    get("/sysario/record") { call ->
        val me = call.me
        val uid = call.str("uid") ?: me.id
        val owner = if (uid == me.id && me.sex == 1) store.partnerOf(me)?.id ?: uid else uid
        sysarioMonth(me, owner, call.int("year"), call.int("month"))
    }
    post("/sysario/setting") { call ->
        val setting = sysarioSetting(call.me.id)
        for (key in listOf("sysario_interval", "sysario_last", "love_record", "sysario_notice")) {
            call.params[key]?.let { setting[key] = it }
        }
        true
    }
    // A period's start and length (id 0 starts a new period, another id moves that one), or a day's flow or colour.
    post("/sysario/period") { call ->
        if (call.str("sysario_beg_date") == null) return@post sysarioReport(call)
        val me = call.me
        val period = store.find("sysario_period", call.int("id"))?.takeIf { it.getString("user_id") == me.id }
            ?: store.add("sysario_period", JSONObject(true).apply { put("user_id", me.id) })
        period["sysario_beg_date"] = call.need("sysario_beg_date")
        period["sysario_last_days"] = call.int("sysario_last_days", 6)
        JSONObject(true).apply { put("period_id", period["id"]); withTips(this) }
    }
    post("/sysario/report") { call -> sysarioReport(call) }
    post("/sysario/symptom_report") { call ->
        val record = sysarioDay(call.me.id, call.need("date"))
        record["symptom_ids"] = call.params["symptom_ids"] ?: JSONArray()
        JSONObject(true).apply { withTips(this) }
    }
    // The day's love records, sent whole each time.
    post("/sysario/love_report") { call ->
        val me = call.me
        val date = call.need("date")
        val entry = store.records("sysario_love").firstOrNull { it.getString("user_id") == me.id && it.getString("date") == date }
            ?: store.add("sysario_love", JSONObject(true).apply { put("user_id", me.id); put("date", date) })
        val list = call.params.getJSONArray("love_record") ?: JSONArray()
        list.forEach { (it as JSONObject).putIfAbsent("id", store.newId()) }
        entry["love_record"] = list
        JSONObject(true).apply { withTips(this) }
    }
    get("/sysario/care_report") { call ->
        store.add("sysario_care", JSONObject(true).apply { put("user_id", call.me.id); put("content", call.need("content")) })
        true
    }
    // The care tips a partner can send, from the remote config entry "sysarioCareTips".
    get("/sysario/tips_template") { store.config.getJSONArray("sysarioCareTips") ?: JSONArray() }
    post("/talk/state_set") { call ->
        val me = call.me
        val state = store.find("talk_state", me.id) ?: store.add("talk_state", JSONObject(true).apply { put("id", me.id) })
        state["show_other_state"] = call.params.getBooleanValue("show_other_state")
        state["show_mine_state"] = call.params.getBooleanValue("show_mine_state")
        state["talk_state"] = if (state.getBooleanValue("show_mine_state")) 1 else 0
        state
    }
}
