package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// The backend stand-in's sticky notes (memo): the note templates (the server's catalogue) and each
// pair's notes, one of them on top. Records: "memo".

/** Each template's name and the colour of its pictures. */
private val TEMPLATES = listOf("便利贴" to 0xF5C26B, "待办" to 0x81C784, "心愿" to 0xF06292, "提醒" to 0x64B5F6)

/** The time as the app reads updateAt, "yyyy-MM-ddTHH:mm:ss+hh:mm", in the phone's zone (the app drops the offset and reads the rest as its own time). */
private fun stamp(): String = OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))

fun BackendServer.memoEndpoints() {
    get("/user/getMemoTemplates") {
        TEMPLATES.mapIndexed { i, (_, colour) ->
            // each template's icon and label, and its note's pale background, as plain pictures it holds
            store.files.getOrPut("memo_$i.png") { solidPng(colour) }
            store.files.getOrPut("memo_bg_$i.png") { solidPng(colour or 0xC0C0C0) }
            JSONObject(true).apply {
                put("id", i + 1); put("label", baseUrl + "files/memo_$i.png"); put("icon", baseUrl + "files/memo_$i.png")
                put("imgList", baseUrl + "files/memo_bg_$i.png"); put("imgDetail", baseUrl + "files/memo_bg_$i.png")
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
