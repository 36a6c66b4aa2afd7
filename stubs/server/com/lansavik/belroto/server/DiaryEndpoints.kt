package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's couple diary: the moods, reasons and reactions a diary can carry (the
// server's catalogue), each diary a partner writes, the messages left on it and the reactions
// sent. Records: "diary", "diary_message", "diary_interact".

private val MOODS = listOf("开心", "幸福", "平静", "想你", "委屈", "难过", "生气", "疲惫")
private val REASONS = listOf("工作", "学习", "家人", "朋友", "恋人", "健康")
private val INTERACTS = listOf("抱抱", "亲亲", "摸摸头", "加油", "比心", "陪伴")

/** The catalogue's entries; with [pictures], each one's icon is the picture held as pictures_id.png, its name on it. */
private fun BackendServer.catalogue(titles: List<String>, first: Int, pictures: String? = null) = titles.mapIndexed { i, title ->
    val icon = pictures?.let { "${it}_${first + i}.png" }?.also { store.files.getOrPut(it) { heldPicture(it) } }
    JSONObject(true).apply { put("id", first + i); put("title", title); put("icon", icon?.let { baseUrl + "files/" + it } ?: "") }
}

private fun BackendServer.mood(id: Int) = catalogue(MOODS, 1, "mood").firstOrNull { it.getIntValue("id") == id }

/** The ids in a query value such as "[1, 2]" or "1,2". */
private fun ids(value: String?) = Regex("\\d+").findAll(value ?: "").map { it.value.toInt() }.toList()

/** A diary as the app's beans read it, seen by [viewer]; another's private text is not sent. */
private fun BackendServer.diaryView(diary: JSONObject, viewer: Store.User): JSONObject {
    val author = store.users[diary.getString("user_id")]
    val mine = diary.getString("user_id") == viewer.id
    val hidden = diary.getBooleanValue("private") && !mine
    return JSONObject(true).apply {
        put("diary_id", diary["id"])
        put("uid", diary["user_id"])
        put("nick_name", author?.nickname)
        put("nickName", author?.nickname)
        put("avatar", author?.avatar)
        put("date", diary["date"])
        put("content", if (hidden) "" else diary["content"])
        put("is_private", diary.getBooleanValue("private"))
        put("is_mine", mine)
        put("emotion", mood(diary.getIntValue("emotion_id")) ?: JSONObject())
        put("reasons", catalogue(REASONS, 1, "reason").filter { ids(diary.getString("reason_ids")).contains(it.getIntValue("id")) })
        put("image_list", if (hidden) JSONArray() else diary["image_list"] ?: JSONArray())
        put("message_num", store.records("diary_message").count { it["diary_id"] == diary["id"] })
    }
}

/** The pair's diary, or 400 when it is gone or not the pair's. */
private fun BackendServer.pairDiary(call: BackendServer.Call, id: Any?): JSONObject =
    store.find("diary", id)?.takeIf { it["pair_id"] == call.pair.id } ?: throw BackendServer.ApiError(20204, "日记已被删除")

fun BackendServer.diaryEndpoints() {
    get("/diary/getEmotionList") {
        catalogue(MOODS, 1, "mood").map { JSONObject(true).apply { putAll(it); put("maleIcon", ""); put("femaleIcon", "") } }
    }
    get("/diary/getReasonList") { catalogue(REASONS, 1, "reason") }
    get("/diary/getInteractList") { catalogue(INTERACTS, 1) }
    get("/diary/emotion") {
        store.files.getOrPut("mood_group_1.png") { heldPicture("mood_group_1.png") }   // the group's tab picture, its name on it
        listOf(JSONObject(true).apply { put("id", 1); put("package_image", "${baseUrl}files/mood_group_1.png"); put("emotions", catalogue(MOODS, 1, "mood")) })
    }
    // A new diary, or an edit of one when diary_id is given; the images come in the body.
    post("/diary/uploadNew") { call ->
        val me = call.me
        val pair = call.pair
        val diary = call.str("diary_id")?.let { pairDiary(call, it).takeIf { d -> d["user_id"] == me.id } }
            ?: store.add("diary", JSONObject(true).apply {
                put("user_id", me.id); put("pair_id", pair.id); put("create_time", Store.now())
            })
        diary["date"] = call.need("date")
        diary["emotion_id"] = call.int("emotion_id")
        diary["reason_ids"] = call.str("reason_ids") ?: ""
        diary["content"] = call.str("content") ?: ""
        diary["private"] = call.str("private") == "true"
        diary["image_list"] = call.params.getJSONArray("image_list") ?: JSONArray()
        true
    }
    // The pair's diaries of the month of the given day, by day, and the caller's diary of today if written.
    get("/diary/month") { call ->
        val me = call.me
        val month = call.need("month").take(7)
        val days = JSONObject(true)
        store.records("diary").filter { it["pair_id"] == call.pair.id && it.getString("date").startsWith(month) }
            .sortedBy { it.getString("date") }
            .forEach { diary ->
                val entry = diaryView(diary, me)
                entry.keys.retainAll(listOf("diary_id", "date", "is_mine", "is_private", "emotion"))
                (days.getJSONArray(diary.getString("date")) ?: JSONArray().also { days[diary.getString("date")] = it }).add(entry)
            }
        val today = store.records("diary").firstOrNull { it["pair_id"] == call.pair.id && it["user_id"] == me.id && it["date"] == Store.day() }
        JSONObject(true).apply {
            put("diaries", days)
            put("have_diary_today", today != null)
            put("today_diary_id", today?.getIntValue("id") ?: 0)
        }
    }
    // Every diary of the pair, newest day first, a page at a time.
    get("/diary/time_axis") { call ->
        val me = call.me
        val limit = call.int("limit", 10)
        val page = call.int("page", 1).coerceAtLeast(1)
        val all = store.records("diary").filter { it["pair_id"] == call.pair.id }
            .sortedWith(compareByDescending<JSONObject> { it.getString("date") }.thenByDescending { it.getLongValue("create_time") })
        JSONObject(true).apply { put("diarys", all.drop((page - 1) * limit).take(limit).map { diaryView(it, me) }) }
    }
    get("/diary/detail/{diaryId}") { call -> diaryView(pairDiary(call, call.need("diaryId")), call.me) }
    get("/diary/detailNew") { call -> diaryView(pairDiary(call, call.need("diaryid")), call.me) }
    get("/diary/message/{diaryId}") { call ->
        val diary = pairDiary(call, call.need("diaryId"))
        val limit = call.int("limit", 10)
        val page = call.int("page", 1).coerceAtLeast(1)
        val all = store.records("diary_message").filter { it["diary_id"] == diary["id"] }.sortedByDescending { it.getLongValue("create_time") }
        JSONObject(true).apply {
            put("pagenator", JSONObject(true).apply {
                put("cur_page", page); put("limit_num", limit); put("total_page", (all.size + limit - 1) / limit)
            })
            put("messages", all.drop((page - 1) * limit).take(limit))
        }
    }
    post("/diary/message") { call ->
        val me = call.me
        val diary = pairDiary(call, call.need("diary_id"))
        store.add("diary_message", JSONObject(true).apply {
            put("diary_id", diary["id"])
            put("user_id", me.id)
            put("avatar", me.avatar)
            put("nick_name", me.nickname)
            put("content", call.str("content") ?: "")
            put("image", call.str("image") ?: "")
            put("image_type", call.int("image_type"))
            put("create_time", Store.now())
        })
    }
    get("/diary/delete_message/{messageId}") { call ->
        val message = store.find("diary_message", call.need("messageId")) ?: throw BackendServer.ApiError(400, "留言不存在")
        if (message["user_id"] != call.me.id) throw BackendServer.ApiError(400, "只能删除自己的留言")
        store.remove("diary_message", message["id"])
    }
    fun delete(call: BackendServer.Call, id: String): Boolean {
        val diary = pairDiary(call, id)
        if (diary["user_id"] != call.me.id) throw BackendServer.ApiError(400, "只能删除自己的日记")
        store.records("diary_message").removeIf { it["diary_id"] == diary["id"] }
        return store.remove("diary", diary["id"])
    }
    get("/diary/delete") { call -> delete(call, call.need("diaryid")) }
    get("/diary/delete/{diaryId}") { call -> delete(call, call.need("diaryId")) }
    // A reaction to the partner's diary.
    get("/diary/interact") { call ->
        val diary = pairDiary(call, call.need("diaryid"))
        store.add("diary_interact", JSONObject(true).apply {
            put("diary_id", diary["id"]); put("user_id", call.me.id); put("interact_id", call.int("id"))
        })
        true
    }
}
