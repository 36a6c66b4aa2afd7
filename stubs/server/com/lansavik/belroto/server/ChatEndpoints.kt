package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's chat and movie endpoints (see BackendServer): the chat's init data
// (emoji groups, relation, background), emoji and GIF lists, each account's collected emojis,
// report texts and activities of the 'more' panel, the remark and notice settings, message reports,
// the phone state of the partner, the voice channel, chat backups (members only) and the movie
// invitation. Records: "chat_collect", "chat_setting", "chat_backup", "chat_report", "tv_invite".

/** Built-in emoji groups: id, name, and the emojis of each as (id, name). */
private val EMOJI_GROUPS = listOf(
    Triple(1, "甜言蜜语", listOf(101 to "抱抱", 102 to "亲亲", 103 to "想你")),
    Triple(2, "日常", listOf(201 to "早安", 202 to "晚安")),
)

private val GIF_COUNT = 26

/** A 64x64 GIF of one colour: the app loads the GIF panel's and collected pictures as GIFs. */
private fun solidGif(rgb: Int): ByteArray = java.io.ByteArrayOutputStream()
    .also { javax.imageio.ImageIO.write(javax.imageio.ImageIO.read(solidPng(rgb).inputStream()), "gif", it) }.toByteArray()

private val REPORTS = listOf(1 to "到家了", 2 to "出门了", 3 to "在吃饭", 4 to "去睡觉")

private val ACTIVITIES = listOf(1 to "一起打卡365天", 2 to "情侣默契大挑战")

private fun BackendServer.collected(user: Store.User): List<JSONObject> =
    store.records("chat_collect").filter { it.getString("userId") == user.id }.sortedByDescending { it.getLongValue("order") }

private fun BackendServer.collectList(user: Store.User) = JSONArray(collected(user).map { c ->
    JSONObject(true).apply { put("id", c.getIntValue("id")); put("image", c.getString("image")); put("image_thumb", c.getString("image")) }
})

private fun BackendServer.setting(user: Store.User): JSONObject =
    store.records("chat_setting").firstOrNull { it.getString("userId") == user.id }
        ?: store.add("chat_setting", JSONObject(true).apply { put("userId", user.id); put("notice", true); put("remark", "") })

private fun ids(call: BackendServer.Call): Set<String> =
    (call.params.getJSONArray("ids") ?: JSONArray.parseArray("[" + (call.str("ids") ?: "") + "]")).map { it.toString() }.toSet()

fun BackendServer.chatEndpoints() {
    get("/talk/init") { call ->
        val me = call.me
        val days = store.pairOf(me)?.let { (Store.now() - it.createTime) / 86400 } ?: 0
        JSONObject(true).apply {
            put("emoji_classify", JSONArray(EMOJI_GROUPS.map { (id, name, _) ->
                store.files.getOrPut("emoji_classify_$id.png") { heldPicture("emoji_classify_$id.png") }   // the group's tab picture, its name on it
                JSONObject(true).apply { put("id", id); put("classify_name", name); put("classify_image", "${baseUrl}files/emoji_classify_$id.png"); put("emoji_type", 0) }
            }))
            put("relation", JSONObject(true).apply {
                put("name", if (days >= 30) "热恋" else "初识"); put("image", ""); put("describle", "在一起${days + 1}天"); put("level", if (days >= 30) 2 else 1)
            })
            // the pair's chat background, as last applied on the background page (WebEndpoints)
            store.pairOf(me)?.let { store.find("talkCoverApplied", it.id) }?.let { cover ->
                put("back_ground", JSONObject(true).apply { put("cover_image", cover.getString("url")) })
            }
            put("talk_state", 0)
            put("show_other_state", true)
            put("show_mine_state", true)
        }
    }
    get("/talk/getEmojiClassifyList") { call ->
        val group = EMOJI_GROUPS.firstOrNull { it.first == call.int("id") } ?: throw BackendServer.ApiError(400, "表情分组不存在")
        JSONArray(group.third.mapIndexed { i, (id, name) ->
            store.files.getOrPut("emoji_$id.png") { solidPng(0xF8C060 - (group.first - 1) * 0x6000A0 - i * 0x001830) }   // each emoji's picture, one colour each
            JSONObject(true).apply { put("id", id); put("image_name", name); put("image_url", "${baseUrl}files/emoji_$id.png"); put("tiny_image_url", "${baseUrl}files/emoji_$id.png") }
        })
    }
    get("/talk/getGifList") { call ->
        val page = call.int("pagenum", 1).coerceAtLeast(1)
        val size = call.int("pagesize", 20).coerceAtLeast(1)
        JSONArray(((page - 1) * size until minOf(page * size, GIF_COUNT)).map { i ->
            store.files.getOrPut("gif_${i + 1}.gif") { solidGif(0xF0A0C0 - i * 0x050803) }   // each GIF's picture, one colour each
            JSONObject(true).apply { put("id", i + 1); put("image_url", "${baseUrl}files/gif_${i + 1}.gif") }
        })
    }
    get("/talk/enshrine") { call ->
        val me = call.me
        val image = call.need("imgurl")
        if (collected(me).any { it.getString("image") == image }) throw BackendServer.ApiError(400, "已经收藏过了")
        store.add("chat_collect", JSONObject(true).apply { put("userId", me.id); put("image", image); put("hash", call.str("hash")); put("order", store.newId()) })
        collectList(me)
    }
    get("/talk/enshrine_list") { call -> collectList(call.me) }
    post("/talk/enshrine_top") { call ->
        val me = call.me
        val chosen = ids(call)
        if (chosen.isEmpty()) throw BackendServer.ApiError(400, "请选择表情")
        collected(me).filter { it.getString("id") in chosen }.forEach { it["order"] = store.newId() }
        collectList(me)
    }
    post("/talk/enshrine_delete") { call ->
        val me = call.me
        val chosen = ids(call)
        if (chosen.isEmpty()) throw BackendServer.ApiError(400, "请选择表情")
        store.records("chat_collect").removeIf { it.getString("userId") == me.id && it.getString("id") in chosen }
        collectList(me)
    }
    get("/talk/account_list") { _ ->
        JSONArray(REPORTS.map { (id, text) ->
            store.files.getOrPut("report_$id.png") { solidPng(0x70B0E0 - id * 0x100800) }   // each report's icon
            JSONObject(true).apply { put("id", id); put("content", text); put("describle", "亲爱的，我$text"); put("image", baseUrl + "files/report_$id.png") }
        })
    }
    get("/talk/getActivityList") { _ ->
        JSONArray(ACTIVITIES.map { (id, text) ->
            store.files.getOrPut("talk_activity_$id.png") { solidPng(0xF0C070 - id * 0x002040) }   // each activity's icon
            JSONObject(true).apply { put("id", id); put("activity_detail", text); put("activity_img_url", baseUrl + "files/talk_activity_$id.png"); put("activity_link_url", "") }
        })
    }
    get("/talk/message_report") { call ->
        val me = call.me
        store.add("chat_report", JSONObject(true).apply { put("userId", me.id); put("date", call.need("date")) })
        true
    }
    get("/talk/notice") { call ->
        val s = setting(call.me)
        s["notice"] = call.need("state").toBoolean()
        JSONObject(true).apply { put("state", s.getBooleanValue("notice")) }
    }
    get("/talk/remark") { call ->
        val s = setting(call.me)
        s["remark"] = call.need("remark", "请输入备注名")
        JSONObject(true).apply { put("remark", s.getString("remark")) }
    }
    get("/talk/reportTalkDisapear") { call -> call.me; true }
    get("/talk/phone_state") { call ->
        val partner = store.partnerOf(call.me) ?: throw BackendServer.ApiError(400, "请先完成配对")
        val online = store.find("im_online", partner.id)?.getLongValue("last") ?: 0L
        JSONObject(true).apply {
            put("other_phone_record", JSONObject(true).apply {
                put("other_phone_state", if (online > 0) 1 else 0)
                put("other_network_type", 1)
                put("other_screen_event_time", online / 1000)
                put("current_server_time", Store.now())
            })
        }
    }
    get("/api/agora") { call -> JSONObject(true).apply { put("token", "pair_" + call.pair.id) } }
    get("/vip/getChatBackup") { call ->
        store.records("chat_backup").lastOrNull { it.getIntValue("pairId") == call.pair.id }
            ?: throw BackendServer.ApiError(400, "暂无备份内容")
    }
    get("/vip/chatBackup") { call ->
        val me = call.me
        if (!isVip(me)) throw BackendServer.ApiError(400, "开通会员后才能备份聊天记录")
        store.add("chat_backup", JSONObject(true).apply {
            put("pairId", call.pair.id); put("backup_url", call.need("backupurl")); put("num", call.int("num")); put("time", Store.now())
        })
        true
    }
    // the partner is told to join the movie room (the push itself is not sent here)
    get("/tv/invite") { call ->
        store.add("tv_invite", JSONObject(true).apply { put("from", call.me.id); put("to", call.pair.other(call.me.id)); put("time", Store.now()) })
        true
    }
    get("/tv/casted") { call -> call.me; null }
}
