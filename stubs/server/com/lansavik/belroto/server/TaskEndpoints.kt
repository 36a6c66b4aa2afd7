package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's task centre (see BackendServer): the seven-day sign-in, daily missions and
// their gold, the feature-explore tour and invitation codes. Check-ins, claimed rewards, finished
// guides, filled codes and claimed achievements are kept as records; gold goes onto the account.

private const val DAY = 86400L

/** The seven sign-in days of the user's current week; the first check-in starts it. */
private fun BackendServer.checkDays(user: Store.User): List<JSONObject> {
    val start = store.records("signWeek").firstOrNull { it.getString("userId") == user.id }
        ?: store.add("signWeek", JSONObject(true).apply { put("userId", user.id); put("start", Store.now() / DAY * DAY) })
    val checked = store.records("checkIn").filter { it.getString("userId") == user.id }.map { it.getIntValue("day") }
    return (1..7).map { day ->
        val begin = start.getLongValue("start") + (day - 1) * DAY
        JSONObject(true).apply {
            put("id", day)
            put("check_name", "第${day}天")
            put("reward_name", "金币")
            put("reward_type", 1)
            put("reward_real_num", day * 10)
            put("check_type", 1)
            put("gold_sub", 20)
            put("begtime", begin)
            put("endtime", begin + DAY - 1)
            put("is_check", day in checked)
            put("ad_code", "resign_day")
        }
    }
}

/** A watched video makes up the first missed day of the week, paying its gold as a check-in would. */
internal fun BackendServer.makeUpSignIn(user: Store.User) {
    val day = checkDays(user).firstOrNull { !it.getBooleanValue("is_check") && it.getLongValue("endtime") < Store.now() }
        ?: throw BackendServer.ApiError(400, "没有需要补签的日子")
    store.add("checkIn", JSONObject(true).apply { put("userId", user.id); put("day", day.getIntValue("id")); put("time", Store.now()) })
    user.gold += day.getIntValue("reward_real_num")
}

/** The daily missions, each finished by what the user did today; a claimed one is done. */
private fun BackendServer.missions(user: Store.User): List<JSONObject> {
    val today = Store.now() / DAY
    val checkedToday = store.records("checkIn").any { it.getString("userId") == user.id && it.getLongValue("time") / DAY == today }
    val invited = store.records("inviteFill").any { it.getString("inviter") == user.id }
    val filled = store.records("inviteFill").any { it.getString("userId") == user.id }
    val claimed = store.records("missionReward").filter { it.getString("userId") == user.id && it.getLongValue("time") / DAY == today }
        .map { it.getString("code") }
    return listOf(
        Triple("daily_checkin", "每日签到", checkedToday),
        Triple("invite_friend", "邀请好友", invited),
        Triple("fill_invite_code", "填写邀请码", filled),
        Triple("watch_ad", "看视频领金币", store.records("adReward").any { it.getString("userid") == user.id && it.getString("type") == "video" && it.getString("day") == Store.day() }),
    ).mapIndexed { i, (code, name, done) ->
        JSONObject(true).apply {
            put("id", i + 1)
            put("code", code)
            put("name", name)
            put("content", name)
            put("gold", 20)
            put("goldAdd", 20)
            put("frequency", 1)
            put("completedTimes", if (done) 1 else 0)
            // 0: go and do it, 1: claim the gold, 2: claimed
            put("btn_status", if (code in claimed) 2 else if (done) 1 else 0)
            put("btnUrl", code)
            // the video mission pays through /ad/reward once its video is watched
            if (code == "watch_ad") {
                put("gold", 30); put("btn_status", if (done) 2 else 0)
                put("extra", JSONObject(true).apply { put("posId", REWARD_VIDEO_POS_ID); put("platform", REWARD_VIDEO_PLATFORM); put("adCode", "video_gold") })
            }
        }
    }
}

private val GUIDES = listOf("猫咪", "猫窝", "默契挑战", "便签", "距离", "一起看电影", "日记")

/** The app's guide types run from 8 (the cat) to 14 (the diary), in the order of [GUIDES] (MainExploreGuideView). */
private const val FIRST_GUIDE = 8

private fun BackendServer.guideList(user: Store.User): JSONObject {
    val done = store.records("guideDone").filter { it.getString("userId") == user.id }.map { it.getIntValue("guideId") }
    val guides = GUIDES.mapIndexed { i, name ->
        JSONObject(true).apply {
            put("id", FIRST_GUIDE + i)
            put("name", name)
            put("guide_descript", "探索$name")
            put("guideStatus", (FIRST_GUIDE + i) in done)
        }
    }
    return JSONObject(true).apply {
        put("complete_status", guides.all { it.getBooleanValue("guideStatus") })
        put("guide_list", guides)
    }
}

private fun BackendServer.taskNew(user: Store.User): JSONObject = guideList(user).apply {
    put("checkType", 1)
    put("checkList", checkDays(user))
    put("activities", JSONArray(missions(user).map { m ->
        JSONObject(true).apply {
            put("code", m.getString("code"))
            put("name", m.getString("name"))
            put("gold", m.getIntValue("gold"))
            put("remainTimes", if (m.getIntValue("completedTimes") > 0) 0 else 1)
        }
    }))
}

fun BackendServer.taskEndpoints() {
    get("/mission/list") { call ->
        val me = call.me
        val list = missions(me)
        JSONObject(true).apply {
            put("missions", list)
            put("adSetting", JSONObject(true).apply { put("pos_id", REWARD_VIDEO_POS_ID); put("platform", REWARD_VIDEO_PLATFORM) })
            put("missionUnrewardFlag", list.any { it.getIntValue("btn_status") == 1 })
            put("checkType", 1)
            put("checkList", checkDays(me))
        }
    }
    get("/activity/{pairId}") { call ->
        val new = taskNew(call.me)
        JSONObject(true).apply { put("checkIn", JSONArray()); put("activities", new["activities"]) }
    }
    post("/activity/{pairId}") { call ->
        val code = call.need("code")
        val mission = missions(call.me).firstOrNull { it.getString("code") == code }
            ?: throw BackendServer.ApiError(400, "任务不存在")
        JSONObject(true).apply {
            put("code", code)
            put("gold", mission.getIntValue("gold"))
            put("remainTimes", if (mission.getIntValue("completedTimes") > 0) 0 else 1)
        }
    }
    get("/user/checkIn") { call ->
        val me = call.me
        val day = checkDays(me).firstOrNull { it.getIntValue("id") == call.int("sid") }
            ?: throw BackendServer.ApiError(400, "签到日不存在")
        if (day.getBooleanValue("is_check")) throw BackendServer.ApiError(400, "已经签到过了")
        if (day.getLongValue("begtime") > Store.now()) throw BackendServer.ApiError(400, "还没到签到时间")
        // a missed day is signed again for its gold_sub
        if (day.getLongValue("endtime") < Store.now()) {
            if (me.gold < day.getIntValue("gold_sub")) throw BackendServer.ApiError(400, "当前金币不足")
            me.gold -= day.getIntValue("gold_sub")
        }
        store.add("checkIn", JSONObject(true).apply { put("userId", me.id); put("day", day.getIntValue("id")); put("time", Store.now()) })
        me.gold += day.getIntValue("reward_real_num")
        true
    }
    get("/mission/reward") { call ->
        val me = call.me
        val mission = missions(me).firstOrNull { it.getString("code") == call.need("mission_code") }
            ?: throw BackendServer.ApiError(400, "任务不存在")
        when (mission.getIntValue("btn_status")) {
            0 -> throw BackendServer.ApiError(400, "任务还没完成")
            2 -> throw BackendServer.ApiError(400, "奖励已经领取过了")
        }
        store.add("missionReward", JSONObject(true).apply { put("userId", me.id); put("code", mission.getString("code")); put("time", Store.now()) })
        me.gold += mission.getIntValue("gold")
        JSONObject(true).apply {
            put("name", mission.getString("name"))
            put("mission_code", mission.getString("code"))
            put("gold", me.gold)
            put("gold_change", mission.getIntValue("gold"))
        }
    }
    // an achievement's reward, claimed once: 牵手成功 (id 1), reached once paired, pays 20 gold and 10 points
    post("/achievements_reward/{id}") { call ->
        val me = call.me
        if (call.int("id") != 1) throw BackendServer.ApiError(400, "成就不存在")
        call.pair
        if (store.records("achievementReward").any { it.getString("userId") == me.id }) throw BackendServer.ApiError(400, "奖励已经领取过了")
        store.add("achievementReward", JSONObject(true).apply { put("userId", me.id); put("id", 1); put("time", Store.now()) })
        me.gold += 20
        JSONObject(true).apply {
            put("gold", me.gold); put("gold_change", 20); put("point_change", 10); put("need_del_red", true); put("toast", "")
            put("achievement", JSONObject(true).apply { put("id", 1); put("name", "牵手成功") })
        }
    }
    // the legacy task list, after /mission/list and /mission/reward, which it would match first
    get("/mission/{pairId}") { call -> taskNew(call.me) }
    get("/user/getGuideList") { call -> guideList(call.me) }
    // the house item a guide points at and where it stands, for the guide's highlight on the house
    get("/user/explore") { call ->
        val i = call.int("guideid") - FIRST_GUIDE
        if (i !in GUIDES.indices) throw BackendServer.ApiError(400, "探索不存在")
        JSONObject(true).apply {
            put("goodsId", FIRST_GUIDE + i); put("name", GUIDES[i]); put("img", "")
            // x on the house's canvas (926 units tall), from which each guide's offset (MainExploreGuideView) places its
            // picture: the cat's where the house holds it (403), the others beside it, so each lies on the phone's screen
            put("x", 403 + 10 * i); put("y", 320 + 110 * (i / 3)); put("width", 80); put("height", 80)
        }
    }
    get("/user/completeGuide") { call ->
        val me = call.me
        val id = call.int("guideid")
        if (id - FIRST_GUIDE !in GUIDES.indices) throw BackendServer.ApiError(400, "探索不存在")
        val first = store.records("guideDone").none { it.getString("userId") == me.id && it.getIntValue("guideId") == id }
        if (first) {
            store.add("guideDone", JSONObject(true).apply { put("userId", me.id); put("guideId", id) })
            me.gold += 20
        }
        JSONObject(true).apply { put("gold", if (first) 20 else 0) }
    }
    get("/user/skipGuide") { call ->
        val me = call.me
        for (id in FIRST_GUIDE until FIRST_GUIDE + GUIDES.size) {
            if (store.records("guideDone").none { it.getString("userId") == me.id && it.getIntValue("guideId") == id }) {
                store.add("guideDone", JSONObject(true).apply { put("userId", me.id); put("guideId", id) })
            }
        }
        JSONObject(true)
    }
    get("/inviteFriend/generateCode") { call -> JSONObject(true).apply { put("code", call.me.matchCode) } }
    get("/inviteFriend/fillCode") { call ->
        val me = call.me
        val inviter = store.users.values.firstOrNull { it.matchCode == call.need("code", "请输入邀请码") }
            ?: throw BackendServer.ApiError(400, "邀请码不存在")
        if (inviter === me) throw BackendServer.ApiError(400, "不能填写自己的邀请码")
        if (store.records("inviteFill").any { it.getString("userId") == me.id }) throw BackendServer.ApiError(400, "已经填写过邀请码了")
        store.add("inviteFill", JSONObject(true).apply { put("userId", me.id); put("inviter", inviter.id) })
        me.gold += 50
        inviter.gold += 50
        JSONObject(true).apply { put("type", "邀请奖励"); put("goldAdd", 50) }
    }
    // the daily gold of a member, once a day
    get("/vip/receiveGold") { call ->
        val me = call.me
        if (!isVip(me)) throw BackendServer.ApiError(400, "开通会员后可领取")
        val today = Store.now() / DAY
        if (store.records("vipGold").any { it.getString("userId") == me.id && it.getLongValue("time") / DAY == today }) {
            throw BackendServer.ApiError(400, "今天已经领取过了")
        }
        store.add("vipGold", JSONObject(true).apply { put("userId", me.id); put("time", Store.now()) })
        me.gold += 30
        JSONObject(true).apply { put("gold_add", 30); put("gold", me.gold) }
    }
}
