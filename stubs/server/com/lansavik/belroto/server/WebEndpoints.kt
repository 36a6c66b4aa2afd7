package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.security.MessageDigest

/**
 * Endpoints of the web, ads and push parts: chat backgrounds chosen on the H5 background page,
 * rewards earned by a watched ad, the app's own ads for each place, and push tokens and arrivals.
 */
fun BackendServer.webEndpoints() {
    // an uploaded picture becomes one of the pair's chat backgrounds and is applied at once
    get("/talk/cover_add") { call ->
        val pair = call.pair
        val cover = store.add("talkCover", JSONObject(true).apply { put("pairId", pair.id); put("url", call.need("imgurl", "请选择图片")) })
        applyCover(pair.id, cover)
        cover
    }
    get("/talk/cover_apply") { call ->
        val pair = call.pair
        val cover = store.find("talkCover", call.need("cid", "请选择背景"))?.takeIf { it.getIntValue("pairId") == pair.id }
            ?: throw BackendServer.ApiError(400, "背景不存在")
        applyCover(pair.id, cover)
        true
    }
    // signed as sha256("type_userid_time_client"); each reward type counts once a second
    post("/ad/reward") { call ->
        val me = call.me
        val type = call.need("type")
        val time = call.need("create_time")
        val sign = sha256("${type}_${me.id}_${time}_${call.str("client") ?: ""}")
        if (call.str("user_id") != me.id || call.str("sign") != sign) throw BackendServer.ApiError(400, "签名错误")
        if (store.records("adReward").any { it.getString("userid") == me.id && it.getString("type") == type && it.getString("time") == time }) {
            throw BackendServer.ApiError(400, "奖励已领取")
        }
        store.add("adReward", JSONObject(true).apply { put("userid", me.id); put("type", type); put("time", time) })
        true
    }
    // the app's own ads: the "poster" records held for the page and position
    post("/poster/pos_adv") { call ->
        val page = call.need("page")
        val pos = call.need("pos")
        val list = store.records("poster").filter { it.getString("page") == page && it.getString("pos") == pos }
        listOf(JSONObject(true).apply { put("page", page); put("pos", pos); put("list", list) })
    }
    get("/user/uploadPushToken") { call ->
        val me = call.me
        val clientId = call.need("clientid")
        store.remove("pushToken", me.id)
        store.add("pushToken", JSONObject(true).apply { put("id", me.id); put("clientid", clientId) })
        true
    }
    get("/user/deletePushToken") { call -> store.remove("pushToken", call.me.id) }
    get("/user/reportPush") { call ->
        store.add("pushReport", JSONObject(true).apply { put("userid", call.me.id); put("pushType", call.need("pushType")) })
        true
    }
}

private fun BackendServer.applyCover(pairId: Int, cover: JSONObject) {
    store.remove("talkCoverApplied", pairId)
    store.add("talkCoverApplied", JSONObject(true).apply { put("id", pairId); put("cid", cover.getString("id")); put("url", cover.getString("url")) })
}

private fun sha256(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
