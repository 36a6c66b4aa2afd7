package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

// The backend stand-in's sticky notes (memo): the note templates (the server's catalogue) and each
// pair's notes, one of them on top. Records: "memo".

private val TEMPLATES = listOf("便利贴", "待办", "心愿", "提醒")

/** The time as the app reads updateAt: "yyyy-MM-ddTHH:mm:ss+08:00". */
private fun stamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    .apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(Date())

fun BackendServer.memoEndpoints() {
    get("/user/getMemoTemplates") {
        TEMPLATES.mapIndexed { i, label ->
            JSONObject(true).apply {
                put("id", i + 1); put("label", label); put("icon", ""); put("imgList", ""); put("imgDetail", "")
                for (edge in listOf("Top", "Left", "Right", "Bottom")) { put("list$edge", 0); put("detail$edge", 0) }
            }
        }
    }
    get("/user/getMemoList") { call ->
        store.records("memo").filter { it["pair_id"] == call.pair.id }
            .sortedWith(compareByDescending<JSONObject> { it.getIntValue("top") }.thenByDescending { it.getString("updateAt") })
    }
    // operatorflag 1 adds a note, 2 edits note id; topflag 1 puts it on top.
    get("/user/operatorMemo") { call ->
        val me = call.me
        val pair = call.pair
        val memo = if (call.int("operatorflag") == 1) store.add("memo", JSONObject(true).apply { put("pair_id", pair.id) })
        else store.find("memo", call.need("id"))?.takeIf { it["pair_id"] == pair.id } ?: throw BackendServer.ApiError(400, "便利贴不存在")
        call.str("templateid")?.let { memo["templateId"] = it.toInt() }
        memo["content"] = call.need("content", "请输入内容")
        if (call.int("topflag") == 1) store.records("memo").filter { it["pair_id"] == pair.id }.forEach { it["top"] = 0 }
        memo["top"] = call.int("topflag")
        memo["updateAt"] = stamp()
        memo["updateBy"] = me.nickname
        true
    }
    get("/user/deleteMemo") { call ->
        val memo = store.find("memo", call.need("id"))?.takeIf { it["pair_id"] == call.pair.id }
        memo != null && store.remove("memo", memo["id"])
    }
}
