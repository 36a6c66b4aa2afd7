package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's QA community: questions with gold bounties and their answers and replies,
// daily moments and their comments, likes, adoption (the answerer gets 80% of the bounty), one answer
// or comment pinned first, the bounty income, and each user's messages about them. Records: "qa_question", "qa_answer", "qa_reply",
// "moment", "moment_comment", "moment_accuse" and "qa_accuse" (reports), "qa_thumb" (who liked what), "qa_reward", "qa_read" (when messages were last read).

private fun BackendServer.qaUser(id: String?, anonymous: Boolean = false): JSONObject {
    val user = store.users[id]
    return JSONObject(true).apply {
        put("user_id", if (anonymous) "" else id ?: "")
        put("other_user_id", user?.let { store.partnerOf(it)?.id } ?: "")
        put("nick_name", if (anonymous) "匿名用户" else user?.nickname)
        put("avatar", if (anonymous) "" else user?.avatar)
        put("avatar_frame", "")
        put("sex", user?.sex ?: 0)
    }
}

private fun BackendServer.thumbs(kind: String, id: Any?) = store.records("qa_thumb").filter { it["kind"] == kind && it["target"] == id }

private fun BackendServer.thumbed(kind: String, id: Any?, user: Store.User) = thumbs(kind, id).any { it["user_id"] == user.id }

/** Likes or unlikes; [like] is the new state. */
private fun BackendServer.setThumb(kind: String, id: Any?, user: Store.User, like: Boolean): Boolean {
    store.records("qa_thumb").removeIf { it["kind"] == kind && it["target"] == id && it["user_id"] == user.id }
    if (like) store.add("qa_thumb", JSONObject(true).apply { put("kind", kind); put("target", id); put("user_id", user.id); put("create_time", Store.now()) })
    return true
}

private fun page(call: BackendServer.Call, all: List<JSONObject>, sizeKey: String = "limit"): Pair<List<JSONObject>, JSONObject> {
    val limit = call.int(sizeKey, 10).coerceAtLeast(1)
    val page = call.int("page", 1).coerceAtLeast(1)
    return all.drop((page - 1) * limit).take(limit) to JSONObject(true).apply {
        put("cur_page", page); put("limit_num", limit); put("total_page", (all.size + limit - 1) / limit)
    }
}

private fun BackendServer.replyView(reply: JSONObject, viewer: Store.User) = JSONObject(true).apply {
    putAll(reply)
    put("user_info", qaUser(reply.getString("user_id"), reply.getBooleanValue("anonymous")))
    put("response_user_info", qaUser(reply.getString("user_id"), reply.getBooleanValue("anonymous")))
    put("answer", reply["content"])
    put("thumb_num", thumbs("reply", reply["id"]).size)
    put("is_thumbed", thumbed("reply", reply["id"], viewer))
}

private fun BackendServer.answerView(answer: JSONObject, viewer: Store.User) = JSONObject(true).apply {
    putAll(answer)
    put("user_info", qaUser(answer.getString("user_id"), answer.getBooleanValue("anonymous")))
    put("thumb_num", thumbs("answer", answer["id"]).size)
    put("is_thumbed", thumbed("answer", answer["id"], viewer))
    val replies = store.records("qa_reply").filter { it["answer_id"] == answer["id"] }.sortedByDescending { it.getLongValue("create_time") }
    put("reply_num", replies.size)
    put("recently_reply_list", replies.take(3).map { replyView(it, viewer) })
}

private fun BackendServer.questionView(q: JSONObject, viewer: Store.User) = JSONObject(true).apply {
    putAll(q)
    put("user_info", qaUser(q.getString("user_id"), q.getBooleanValue("anonymous")))
    put("answer_num", store.records("qa_answer").count { it["question_id"] == q["id"] })
    put("thumb_num", thumbs("question", q["id"]).size)
    put("is_thumbed", thumbed("question", q["id"], viewer))
    put("can_change_accept_answer", false)
    put("has_top", store.records("qa_answer").any { it["question_id"] == q["id"] && it.getBooleanValue("is_top") })
}

private fun BackendServer.momentView(m: JSONObject, viewer: Store.User) = JSONObject(true).apply {
    putAll(m)
    put("user_info", qaUser(m.getString("user_id"), m.getBooleanValue("anonymous")))
    put("comment_num", store.records("moment_comment").count { it["moment_id"] == m["id"] })
    put("thumb_num", thumbs("moment", m["id"]).size)
    put("is_thumbed", thumbed("moment", m["id"], viewer))
    put("has_top", store.records("moment_comment").any { it["moment_id"] == m["id"] && it.getBooleanValue("is_top") })
}

private fun BackendServer.liked(call: BackendServer.Call, kind: String, records: String): List<JSONObject> {
    val uid = call.str("query_uid") ?: call.me.id
    return store.records("qa_thumb").filter { it["kind"] == kind && it["user_id"] == uid }.sortedByDescending { it.getLongValue("create_time") }
        .mapNotNull { store.find(records, it["target"]) }
}

private fun BackendServer.acceptedOf(questionId: Any?) =
    store.records("qa_answer").firstOrNull { it["question_id"] == questionId && it.getBooleanValue("is_accepted") }

private fun BackendServer.own(kind: String, id: Any?, user: Store.User): JSONObject =
    store.find(kind, id)?.takeIf { it["user_id"] == user.id } ?: throw BackendServer.ApiError(400, "内容不存在或无权操作")

/** Pins the item (is_top true) first on its question or moment, unpinning any other, or unpins it; only the question's or moment's author may. */
private fun BackendServer.pin(call: BackendServer.Call, kind: String, idKey: String, rootKind: String, rootKey: String): Boolean {
    val item = store.find(kind, call.need(idKey)) ?: throw BackendServer.ApiError(400, "内容不存在")
    val root = own(rootKind, item[rootKey], call.me)
    store.records(kind).filter { it[rootKey] == root["id"] }.forEach { it["is_top"] = false }
    item["is_top"] = call.str("is_top") == "true"
    return true
}

private val thumbRecords = mapOf("answer" to "qa_answer", "reply" to "qa_reply", "question" to "qa_question", "moment" to "moment", "comment" to "moment_comment")
private val pushSwitches = listOf("other_accept_push", "other_answer_push", "other_thumb_push", "other_reply_push", "system_push")
private val thumbTypes = mapOf("answer" to 1, "reply" to 2, "question" to 3, "moment" to 4, "comment" to 5)

/** The question or moment a liked item belongs to, as (question_id, moment_id). */
private fun BackendServer.rootOf(kind: String, item: JSONObject): Pair<Any?, Any?> = when (kind) {
    "question" -> item["id"] to null
    "answer" -> item["question_id"] to null
    "reply" -> store.find("qa_answer", item["answer_id"])?.get("question_id") to null
    "moment" -> null to item["id"]
    else -> null to item["moment_id"]
}

/**
 * A user's messages, newest first: cate 17 answers to their questions and comments on their moments,
 * 18 likes of their items, 19 their adopted answers; @-mentions (20) and system notices (21) are never made here.
 */
private fun BackendServer.messages(cate: Int, me: Store.User): List<JSONObject> = when (cate) {
    17 -> store.records("qa_answer").filter { it["user_id"] != me.id && store.find("qa_question", it["question_id"])?.get("user_id") == me.id }.map { a ->
        JSONObject(true).apply {
            put("message_type", 1); put("create_time", a["create_time"])
            put("answer", answerView(a, me)); put("question", store.find("qa_question", a["question_id"]))
        }
    } + store.records("moment_comment").filter { it["user_id"] != me.id && store.find("moment", it["moment_id"])?.get("user_id") == me.id }.map { c ->
        JSONObject(true).apply {
            put("message_type", 5); put("create_time", c["create_time"])
            put("comment", JSONObject(true).apply { putAll(c); put("user_info", qaUser(c.getString("user_id"), c.getBooleanValue("anonymous"))) })
            put("moment", store.find("moment", c["moment_id"]))
        }
    }
    18 -> store.records("qa_thumb").filter { it["user_id"] != me.id }.mapNotNull { t ->
        val kind = t.getString("kind")
        val item = store.find(thumbRecords[kind] ?: return@mapNotNull null, t["target"])?.takeIf { it["user_id"] == me.id } ?: return@mapNotNull null
        val (questionId, momentId) = rootOf(kind, item)
        JSONObject(true).apply {
            put("thumb_type", thumbTypes[kind]); put("create_time", t["create_time"])
            put("question_id", questionId); put("moment_id", momentId)
            put("thumb_detail", JSONObject(true).apply { put("user_info", qaUser(t.getString("user_id"))); put("create_time", t["create_time"]) })
            put("be_thumbed_detail", JSONObject(true).apply { put("content", item["question"] ?: item["answer"] ?: item["content"]) })
        }
    }
    19 -> store.records("qa_reward").filter { it["user_id"] == me.id }.mapNotNull { r ->
        val q = store.find("qa_question", r["question_id"]) ?: return@mapNotNull null
        JSONObject(true).apply {
            put("create_time", r["create_time"]); put("reward_gold", r["gold"])
            // the adopted answer with the time of its adoption (the reward's), as the 采纳 tab shows it
            put("answer", acceptedOf(q["id"])?.let { answerView(it, me).apply { put("accepted_time", r["create_time"]) } })
            put("question", questionView(q, me))
        }
    }
    else -> emptyList()
}.sortedByDescending { it.getLongValue("create_time") }

private fun BackendServer.unread(me: Store.User): Int {
    val read = store.records("qa_read").firstOrNull { it["user_id"] == me.id }?.getLongValue("time") ?: 0
    return listOf(17, 18, 19).sumOf { cate -> messages(cate, me).count { it.getLongValue("create_time") > read } }
}

fun BackendServer.qaEndpoints() {
    get("/mondo/notice/{cateId}") { call ->
        val (items, pager) = page(call, messages(call.int("cateId"), call.me))
        JSONObject(true).apply { put("list", items); put("pagenator", pager) }
    }
    get("/mondo/mark_read") { call ->
        val me = call.me
        store.records("qa_read").removeIf { it["user_id"] == me.id }
        store.add("qa_read", JSONObject(true).apply { put("user_id", me.id); put("time", Store.now()) })
        true
    }
    get("/mondo/index") { call ->
        val me = call.me
        val all = store.records("qa_question").sortedByDescending { it.getLongValue("create_time") }
        JSONObject(true).apply {
            put("list", page(call, all).first.map { q ->
                JSONObject(true).apply {
                    put("question_detail", questionView(q, me))
                    acceptedOf(q["id"])?.let { put("accept_answer_detail", answerView(it, me)) }
                }
            })
            put("unread_notice_num", unread(me))
            put("freeze_recover_time", 0)
        }
    }
    // A question with a bounty in gold, paid when it is asked.
    post("/mondo/add_question") { call ->
        val me = call.me
        // The ask page sends content and price, the older page title and xinzhi
        val text = call.str("question") ?: call.str("content") ?: call.need("title", "请输入问题")
        val reward = call.int("reward_gold", call.int("price", call.int("xinzhi")))
        if (reward < 0) throw BackendServer.ApiError(400, "悬赏金额有误")
        if (reward > me.gold) throw BackendServer.ApiError(400, "金币不足")
        me.gold -= reward
        store.add("qa_question", JSONObject(true).apply {
            put("user_id", me.id)
            put("question", text)
            put("anonymous", call.str("anonymous") == "true" || call.str("anonymous") == "1")
            put("reward", reward)
            put("images", call.params.getJSONArray("image_objects") ?: call.params.getJSONArray("images") ?: JSONArray())
            put("create_time", Store.now())
        }).let { q -> JSONObject(true).apply { put("id", q["id"]) } }
    }
    // A question with a page of its answers, newest first (cate 2) or most liked first (cate 1).
    get("/mondo/detail/{questionId}") { call ->
        val me = call.me
        val q = store.find("qa_question", call.need("questionId")) ?: throw BackendServer.ApiError(20204, "问题已被删除")
        var answers = store.records("qa_answer").filter { it["question_id"] == q["id"] }.sortedByDescending { it.getLongValue("create_time") }
        if (call.int("cate") == 1) answers = answers.sortedByDescending { thumbs("answer", it["id"]).size }
        val (items, pager) = page(call, answers.sortedByDescending { it.getBooleanValue("is_top") })
        JSONObject(true).apply {
            put("question_detail", questionView(q, me))
            put("answer_detail", JSONObject(true).apply { put("list", items.map { answerView(it, me) }); put("pagenator", pager) })
            acceptedOf(q["id"])?.let { put("accept_answer_detail", answerView(it, me)) }
        }
    }
    post("/mondo/add_answer") { call ->
        val me = call.me
        val q = store.find("qa_question", call.need("question_id")) ?: throw BackendServer.ApiError(20204, "问题已被删除")
        answerView(store.add("qa_answer", JSONObject(true).apply {
            put("question_id", q["id"])
            put("user_id", me.id)
            put("answer", call.need("answer", "请输入回答"))
            put("anonymous", call.str("anonymous") == "true")
            put("is_top", false)
            put("is_accepted", false)
            put("create_time", Store.now())
        }), me)
    }
    // The asker adopts an answer; its author gets 80% of the bounty.
    get("/mondo/accept_answer/{answerId}") { call ->
        val me = call.me
        val answer = store.find("qa_answer", call.need("answerId")) ?: throw BackendServer.ApiError(400, "回答不存在")
        val q = own("qa_question", answer["question_id"], me)
        if (acceptedOf(q["id"]) != null) throw BackendServer.ApiError(400, "已采纳过回答")
        answer["is_accepted"] = true
        val gold = q.getIntValue("reward") * 8 / 10
        store.users[answer.getString("user_id")]?.let { it.gold += gold }
        store.add("qa_reward", JSONObject(true).apply {
            put("user_id", answer["user_id"]); put("question_id", q["id"]); put("gold", gold); put("create_time", Store.now())
        })
        true
    }
    // The asker pins an answer, the moment's author a comment: is_top true pins it, false unpins it.
    post("/mondo/answer/top") { call -> pin(call, "qa_answer", "answer_id", "qa_question", "question_id") }
    post("/moment/comment/top") { call -> pin(call, "moment_comment", "comment_id", "moment", "moment_id") }
    // isThumbed is the question's like state before this tap.
    get("/mondo/thumb_question/{questionId}") { call -> setThumb("question", call.int("questionId"), call.me, call.int("isThumbed") == 0) }
    // isThumbed is the answer's new like state.
    get("/mondo/thumb_answer/{answerId}") { call -> setThumb("answer", call.int("answerId"), call.me, call.int("isThumbed") == 1) }
    get("/mondo/delete_question/{questionId}") { call -> store.remove("qa_question", own("qa_question", call.int("questionId"), call.me)["id"]) }
    get("/mondo/delete_answer/{answerId}") { call -> store.remove("qa_answer", own("qa_answer", call.int("answerId"), call.me)["id"]) }
    get("/mondo/delete_reply/{replyId}") { call -> store.remove("qa_reply", own("qa_reply", call.int("replyId"), call.me)["id"]) }
    get("/mondo/answer/{answerId}/reply") { call ->
        val me = call.me
        val all = store.records("qa_reply").filter { it["answer_id"] == call.int("answerId") }.sortedByDescending { it.getLongValue("create_time") }
        val (items, pager) = page(call, all)
        JSONObject(true).apply { put("list", items.map { replyView(it, me) }); put("pagenator", pager) }
    }
    post("/mondo/answer/{answerId}/reply") { call ->
        val me = call.me
        val answer = store.find("qa_answer", call.int("answerId")) ?: throw BackendServer.ApiError(400, "回答不存在")
        replyView(store.add("qa_reply", JSONObject(true).apply {
            put("answer_id", answer["id"])
            put("user_id", me.id)
            put("content", call.need("content", "请输入回复"))
            put("anonymous", call.str("anonymous") == "true")
            put("reply_id", call.int("reply_id"))
            put("create_time", Store.now())
        }), me)
    }
    get("/mondo/my_reward") { call ->
        val me = call.me
        val all = store.records("qa_reward").filter { it["user_id"] == me.id }.sortedByDescending { it.getLongValue("create_time") }
        val (items, pager) = page(call, all)
        JSONObject(true).apply {
            put("reward", all.sumOf { it.getIntValue("gold") })
            put("avatar", me.avatar)
            // each adoption: the question, its asker, my adopted answer and the gold it earned
            put("list", items.map { r ->
                val q = store.find("qa_question", r["question_id"])
                JSONObject(true).apply {
                    put("question_id", r["question_id"]); put("question", q?.let { questionView(it, me) })
                    put("answer", acceptedOf(r["question_id"])?.get("answer")); put("accepted_time", r["create_time"])
                    put("reward", r["gold"]); put("user_info", qaUser(q?.getString("user_id"), q?.getBooleanValue("anonymous") == true))
                }
            })
            put("pagenator", pager)
        }
    }

    // (before /moment/{momentId}, which would take user_info and my_moment as ids)
    // A user's community page (query_uid, the signed-in user when empty): counts and their own lists.
    get("/moment/user_info") { call ->
        val user = store.users[call.str("query_uid") ?: call.me.id] ?: throw BackendServer.ApiError(400, "用户不存在")
        val mine = { kind: String -> store.records(kind).filter { it["user_id"] == user.id } }
        val liked = { kind: String -> store.records("qa_thumb").count { it["kind"] == kind && it["user_id"] == user.id } }
        JSONObject(true).apply {
            put("user_info", qaUser(user.id))
            put("received_thumb", thumbRecords.entries.sumOf { (kind, records) -> mine(records).sumOf { item -> thumbs(kind, item["id"]).count { it["user_id"] != user.id } } })
            put("accepted_answer", mine("qa_answer").count { it.getBooleanValue("is_accepted") })
            put("moment_count", mine("moment").size)
            put("question_count", mine("qa_question").size)
            put("answer_count", mine("qa_answer").size)
            put("thumbed_moment_count", liked("moment"))
            put("thumbed_question_count", liked("question"))
        }
    }
    // What a user (query_uid) liked, the newest like first (the 赞过 tab): moments, questions.
    get("/moment/thumbed/moment") { call ->
        val (items, pager) = page(call, liked(call, "moment", "moment"), "page_size")
        JSONObject(true).apply { put("list", items.map { momentView(it, call.me) }); put("pagenator", pager) }
    }
    get("/mondo/thumbed/question") { call ->
        val (items, pager) = page(call, liked(call, "question", "qa_question"), "page_size")
        JSONObject(true).apply { put("list", items.map { questionView(it, call.me) }); put("pagenator", pager) }
    }
    get("/moment/my_moment") { call ->
        val uid = call.str("query_uid") ?: call.me.id
        val (items, pager) = page(call, store.records("moment").filter { it["user_id"] == uid }.sortedByDescending { it.getLongValue("create_time") }, "page_size")
        JSONObject(true).apply { put("list", items.map { momentView(it, call.me) }); put("pagenator", pager) }
    }
    get("/mondo/my_answer") { call ->
        val uid = call.str("query_uid") ?: call.me.id
        val (items, pager) = page(call, store.records("qa_answer").filter { it["user_id"] == uid }.sortedByDescending { it.getLongValue("create_time") }, "page_size")
        JSONObject(true).apply {
            put("list", items.map { a -> JSONObject(true).apply { put("answer_detail", answerView(a, call.me)); store.find("qa_question", a["question_id"])?.let { put("question_detail", questionView(it, call.me)) } } })
            put("pagenator", pager)
        }
    }
    get("/mondo/my_question") { call ->
        val uid = call.str("query_uid") ?: call.me.id
        val (items, pager) = page(call, store.records("qa_question").filter { it["user_id"] == uid }.sortedByDescending { it.getLongValue("create_time") }, "page_size")
        JSONObject(true).apply { put("list", items.map { questionView(it, call.me) }); put("pagenator", pager) }
    }
    get("/moment/index") { call ->
        val me = call.me
        val topic = call.int("topic_id")
        val all = store.records("moment").filter { topic == 0 || it.getIntValue("topic_id") == topic }
            .sortedByDescending { it.getLongValue("create_time") }
        JSONObject(true).apply {
            put("list", page(call, all, "page_size").first.map { momentView(it, me) })
            put("unread_notice_num", unread(me))
            put("freeze_recover_time", 0)
        }
    }
    // The new moment, its id also as moment_id (the publish page opens it by that name).
    post("/moment/publish") { call ->
        val me = call.me
        momentView(store.add("moment", JSONObject(true).apply {
            put("user_id", me.id)
            put("content", call.need("content", "请输入内容"))
            put("anonymous", call.str("anonymous") == "true")
            put("topic_id", call.int("topic_id"))
            put("image_objects", call.params.getJSONArray("image_objects") ?: JSONArray())
            put("create_time", Store.now())
        }), me).apply { put("moment_id", get("id")) }
    }
    // A moment with a page of its comments, in the moment_*/comment_* shape the app renames.
    get("/moment/{momentId}") { call ->
        val me = call.me
        val m = store.find("moment", call.int("momentId")) ?: throw BackendServer.ApiError(20204, "动态已被删除")
        val all = store.records("moment_comment").filter { it["moment_id"] == m["id"] }.sortedByDescending { it.getLongValue("create_time") }
        val (items, pager) = page(call, all.sortedByDescending { it.getBooleanValue("is_top") })
        JSONObject(true).apply {
            put("moment_detail", momentView(m, me))
            put("comment_detail", JSONObject(true).apply {
                put("list", items.map { c ->
                    JSONObject(true).apply {
                        putAll(c)
                        put("user_info", qaUser(c.getString("user_id"), c.getBooleanValue("anonymous")))
                        put("thumb_num", thumbs("comment", c["id"]).size)
                        put("is_thumbed", thumbed("comment", c["id"], me))
                    }
                })
                put("pagenator", pager)
            })
        }
    }
    post("/moment/comment") { call ->
        val me = call.me
        val m = store.find("moment", call.int("moment_id")) ?: throw BackendServer.ApiError(20204, "动态已被删除")
        store.add("moment_comment", JSONObject(true).apply {
            put("moment_id", m["id"])
            put("user_id", me.id)
            put("content", call.need("content", "请输入评论"))
            put("anonymous", call.str("anonymous") == "true")
            put("create_time", Store.now())
        }).let { c -> JSONObject(true).apply { putAll(c); put("answer", c["content"]); put("user_info", qaUser(me.id, c.getBooleanValue("anonymous"))) } }
    }
    // type 1 a moment, 2 a comment, 3 a reply; is_thumbed is the new state.
    post("/moment/like") { call ->
        val kind = when (call.int("type")) { 2 -> "comment"; 3 -> "reply"; else -> "moment" }
        setThumb(kind, call.int("id"), call.me, call.str("is_thumbed") == "true")
    }
    any("/moment/delete") { call ->
        val me = call.me
        when (call.int("type")) {
            2 -> store.remove("moment_comment", own("moment_comment", call.int("id"), me)["id"])
            3 -> store.remove("qa_reply", own("qa_reply", call.int("id"), me)["id"])
            else -> store.remove("moment", own("moment", call.int("id"), me)["id"])
        }
    }
    // The reasons a report is chosen from, held for everyone.
    get("/mondo/accuse_content") { heldAccuseContents }
    // A report for the chosen reasons, kept for review: of a moment (accuse_type 1) or a comment (2);
    // in the Q&A (/mondo) of a question (1, 2) or an answer (3).
    for ((path, kind) in listOf("/moment/accuse" to "moment_accuse", "/mondo/accuse" to "qa_accuse")) post(path) { call ->
        store.add(kind, JSONObject(true).apply {
            put("user_id", call.me.id)
            put("accuse_type", call.int("accuse_type"))
            put("accuse_type_id", call.int("accuse_type_id"))
            put("accuse_content_ids", call.params.getJSONArray("accuse_content_ids") ?: JSONArray())
            put("create_time", Store.now())
        })
        true
    }
    // A user's push switches for the community, all on until set.
    get("/mondo/setting") { call ->
        val saved = store.records("qa_setting").firstOrNull { it["user_id"] == call.me.id }
        JSONObject(true).apply { pushSwitches.forEach { put(it, saved?.getBoolean(it) ?: true) } }
    }
    post("/mondo/setting") { call ->
        val me = call.me
        store.records("qa_setting").removeIf { it["user_id"] == me.id }
        store.add("qa_setting", JSONObject(true).apply {
            put("user_id", me.id)
            pushSwitches.forEach { put(it, call.str(it) == "true") }
        })
        true
    }
    // The pinned topics and the newest notices above the feeds.
    get("/moment/hot/topic") {
        JSONObject(true).apply {
            put("hot_topic", topics().filter { it.getBooleanValue("is_top") })
            put("hot_notice", notices().take(3).map { n -> JSONObject(true).apply { putAll(n); put("create_time", n["publish_time"]) } })
        }
    }
    get("/moment/topic/list") { call ->
        val (items, pager) = page(call, topics(), "page_size")
        JSONObject(true).apply { put("list", items); put("paginator", pager) }
    }
    get("/moment/topic/{topicId}") { call ->
        topics().firstOrNull { it.getIntValue("id") == call.int("topicId") } ?: throw BackendServer.ApiError(400, "话题不存在")
    }
    get("/moment/notice/list") { call ->
        JSONObject(true).apply { put("list", page(call, notices(), "page_size").first) }
    }
}

/** The topics the community holds for everyone (id 7 pinned above the feeds) and its notices (publish_time in seconds). */
private val heldTopics = JSONArray.parseArray("""[{"id":7,"title":"第一次旅行","content":"说说你们的第一次旅行","is_top":true},
    {"id":8,"title":"纪念日礼物","content":"收到过最好的礼物","is_top":false}]""")
private val heldNotices = JSONArray.parseArray("""[{"id":1,"title":"新功能上线","sub_title":"可以发图片了","publish_time":1797000000},
    {"id":2,"title":"社区公约","sub_title":"请文明发言","is_top":true,"publish_time":1796900000}]""")

private val heldAccuseContents = JSONArray.parseArray("""[{"id":1,"content":"色情低俗"},{"id":2,"content":"广告骚扰"},
    {"id":3,"content":"人身攻击"},{"id":4,"content":"违法信息"},{"id":5,"content":"其他"}]""")

/** The topics moments are filed under (remote config entry "qaTopics", else the held ones), each with its count of moments. */
private fun BackendServer.topics() = (store.config.getJSONArray("qaTopics") ?: heldTopics).map { t ->
    JSONObject(true).apply { putAll(t as JSONObject); put("moments_num", store.records("moment").count { it.getIntValue("topic_id") == getIntValue("id") }) }
}

/** The community's notices (remote config entry "qaNotices", else the held ones), pinned first, then newest first. */
private fun BackendServer.notices() = (store.config.getJSONArray("qaNotices") ?: heldNotices).map { it as JSONObject }
    .sortedWith(compareByDescending<JSONObject> { it.getBooleanValue("is_top") }.thenByDescending { it.getLongValue("publish_time") })
