package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.security.MessageDigest

/** The one ad network the stand-in's configs name for reward videos, Pangle, whose stand-in plays each video to the end, and its placement. */
const val REWARD_VIDEO_PLATFORM = "csj"
const val REWARD_VIDEO_POS_ID = "945000001"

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
        store.add("adReward", JSONObject(true).apply { put("userid", me.id); put("type", type); put("time", time); put("day", Store.day()) })
        // what a watched video pays: gold for the task centre's video mission and the gold game, the first missed sign-in
        // day made up, one more play with the cat ("pet", counted by opLimit), the piggy bank's speed-up; the piggy bank pays with its doubled pickup
        when (type) {
            "video" -> me.gold += 30
            "goldGame" -> me.gold += 20
            "resign" -> makeUpSignIn(me)
            "speed" -> speedUpPig(call.pair)
        }
        true
    }
    // the splash's ad config: the app's own ads (YLSPAD) fill it; the ad networks serve none here
    store.config["NAD_SPLASH"] = """{"poslist":[{"name":"YLSPAD","key":"splash:::open_screen","p":100,"to":3}]}"""
    // the time (s) in the background after which a non-member's splash shows again (the app's default is an hour): 5 s here, so a run sees it
    (store.config.getJSONObject("Parameter_Map") ?: JSONObject(true).also { store.config["Parameter_Map"] = it })["backgroundOpenScreenTime"] = 5
    // the Q&A and moment feeds' native ad places (one after every 5 rows, showAdInterval's default): at most 3; no network fills them here
    store.config.getJSONObject("Parameter_Map")["maxLoadedAds"] = 3
    // the app's own ads: the "poster" records held for the page and position
    post("/poster/pos_adv") { call ->
        val page = call.need("page")
        val pos = call.need("pos")
        if (page == "open_screen") openScreenPoster()
        if (page == "notice") noticePoster()
        val list = store.records("poster").filter { it.getString("page") == page && it.getString("pos") == pos }
        // an ADX poster held here carries the notices that come back here
        list.forEach { if (it.getBooleanValue("adxPoster") && it["adx"] == null) it["adx"] = adxNotices(it.getIntValue("id")) }
        listOf(JSONObject(true).apply { put("page", page); put("pos", pos); put("list", list) })
    }
    // an ADX poster's show and click notices (its impress/click URLs, filled in by the app), kept
    get("/poster/adx_report") { call ->
        store.add("adxReport", JSONObject(true).apply {
            put("poster", call.int("poster")); put("action", call.need("action")); put("width", call.int("w")); put("height", call.int("h"))
        })
        true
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

/** The launch screen's poster, held for everyone: a plain picture, a target, and ADX notices that come back here. */
private fun BackendServer.openScreenPoster() {
    if (store.records("poster").any { it.getString("page") == "open_screen" }) return
    store.files["poster_open_screen.png"] = solidPng(0xF48FB1)
    val id = store.newId()
    store.add("poster", JSONObject(true).apply {
        put("id", id); put("page", "open_screen"); put("pos", "open_screen"); put("main_title", "亲亲日常")
        put("image", baseUrl + "files/poster_open_screen.png"); put("target", "yldear://widget")
        put("adx", adxNotices(id))
    })
}

/** An ADX poster's show and click notices (URLs the app fills in and calls), which come back to /poster/adx_report. */
private fun BackendServer.adxNotices(id: Int): JSONObject {
    fun notice(action: String) = listOf(baseUrl + "poster/adx_report?poster=$id&action=$action&w=__WIDTH__&h=__HEIGHT__")
    return JSONObject(true).apply { put("impress_notice_urls", notice("show")); put("click_notice_urls", notice("click")) }
}

private fun BackendServer.applyCover(pairId: Int, cover: JSONObject) {
    store.remove("talkCoverApplied", pairId)
    store.add("talkCoverApplied", JSONObject(true).apply { put("id", pairId); put("cid", cover.getString("id")); put("url", cover.getString("url")) })
}

private fun sha256(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
