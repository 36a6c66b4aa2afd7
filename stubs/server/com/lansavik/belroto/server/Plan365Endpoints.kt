package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.util.Calendar
import java.util.TimeZone

// The backend stand-in's 365 clock-in plan: the tickets, make-up days and clock-in robot on sale
// and their orders (recorded unpaid, like every order here: a pair joins only with a paid ticket
// order), the real-name checks the
// plan asks for (no identity service here: each is recorded and answered with its own id), and a
// joined pair's daily missions and each one reported done. Records: "heatplan_auth",
// "heatplan_report"; orders are "order" records of kind "plan365", "plan365_robot", "plan365_resign".

/** The goods: by /heatplan/goods' afresh the ticket and the ticket to start over, and without it the clock-in goods, a make-up day and the clock-in robot: id, product id, name, price and original price in fen. */
private val GOODS = listOf(listOf(1, "plan365_ticket", "365天心动计划门票", 3650, 9900), listOf(2, "plan365_ticket_again", "重新挑战门票", 1990, 3650),
    listOf(3, "plan365_resign", "补签一天", 600, 0), listOf(4, "plan365_robot", "打卡机器人", 1200, 0))

/** The days that end the plan's first three stages (the certification dialog's 100, 200 and 300 days). */
private val STAGE_DAYS = listOf(100, 200, 300)

/** The daily missions, three a day in turn: code and name. */
private val MISSIONS = listOf(
    "add_text_diary" to "发表文字日记", "add_photo" to "往相册里上传图片", "add_anniversary" to "新建一个纪念日",
    "add_memo" to "添加一个便签纸", "add_affair" to "在情侣清单添加一个任务", "love_you" to "发条信息给Ta内容为“我爱你”",
    "feed_cat" to "投食Ta的猫猫", "check_distance" to "查看Ta的距离", "change_furniture" to "更换小屋里的物品",
)

private fun BackendServer.joined(pair: Store.Pair) = store.records("order").any {
    it.getString("kind") == "plan365" && it.getBooleanValue("paid") && it.getString("userId") in listOf(pair.first, pair.second)
}

/** The local calendar day of [millis], counted from the epoch. */
private fun epochDay(millis: Long) = (millis + TimeZone.getDefault().getOffset(millis)) / 86400_000L

/** Today's missions of [user], done or not, ending at midnight: the plan's day (since the pair's ticket order) picks them. */
private fun BackendServer.todayMissions(user: Store.User): List<JSONObject> {
    val day = Calendar.getInstance()
    val pair = store.pairOf(user)
    val joinedAt = store.records("order").lastOrNull {
        it.getString("kind") == "plan365" && it.getBooleanValue("paid") && it.getString("userId") in listOf(pair?.first, pair?.second)
    }?.getLongValue("time") ?: 0L
    val start = (epochDay(day.timeInMillis) - epochDay(joinedAt * 1000)).toInt() * 3
    val end = day.apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59) }.timeInMillis / 1000
    return (0 until 3).map { MISSIONS[(start + it) % MISSIONS.size] }.map { (code, name) ->
        JSONObject(true).apply {
            put("mission_code", code); put("mission_name", name); put("mission_end_time", end)
            put("mission_status", store.records("heatplan_report").any { it["user_id"] == user.id && it["code"] == code && it["date"] == Store.day() })
        }
    }
}

private fun BackendServer.Call.joinedPair(): Store.Pair =
    pair.takeIf { server.joined(it) } ?: throw BackendServer.ApiError(400, "还没有加入365心动计划")

fun BackendServer.plan365Endpoints() {
    get("/heatplan/index") {
        JSONObject(true).apply {
            put("activity_last_days", 365)
            put("grand_total_join_num", store.pairs.values.count { joined(it) })
        }
    }
    // afresh 1: the ticket to start over; no afresh: the clock-in goods, make-up days (sign) and the clock-in robot (robat).
    get("/heatplan/goods") { call ->
        fun goods(item: List<Any>) = listOf(JSONObject(true).apply {
            put("id", item[0]); put("product_id", item[1]); put("product_name", item[2]); put("product_price", item[3])
            put("product_origin_price", item[4]); put("product_desc", String.format("%s，仅需%.2f元", item[2], (item[3] as Int) / 100.0)); put("label_image", "")
        })
        JSONObject(true).apply {
            if (call.str("afresh") == null) { put("sign_goods_list", goods(GOODS[2])); put("robat_goods_list", goods(GOODS[3])) }
            else put("goods_list", goods(GOODS[if (call.int("afresh") == 1) 1 else 0]))
        }
    }
    get("/heatplan/qualification/order") { call -> call.pair; order(call, "plan365", call.int("paytype"), call.str("productid") ?: "") }
    get("/heatplan/robat/order") { call -> call.joinedPair(); order(call, "plan365_robot", call.int("paytype"), call.str("productid") ?: "") }
    post("/heatplan/sign/order") { call -> call.joinedPair(); order(call, "plan365_resign", call.int("pay_type"), call.str("product_id") ?: "") }
    // A stage's real-name check: name, ID card and the device's meta info; answers its certify_id.
    post("/heatplan/authentication") { call ->
        val auth = store.add("heatplan_auth", JSONObject(true).apply {
            put("user_id", call.me.id); put("stage_level", call.int("stage_level"))
            put("real_name", call.need("real_name", "请输入姓名")); put("identity_card", call.need("identity_card", "请输入身份证号"))
            put("enabled", false)
        })
        JSONObject(true).apply { put("certify_id", "certify_" + auth["id"]) }
    }
    post("/heatplan/authentication/enable") { call ->
        val me = call.me
        val auth = store.records("heatplan_auth").lastOrNull { it["user_id"] == me.id && it.getIntValue("stage_level") == call.int("stage_level") }
            ?: throw BackendServer.ApiError(400, "请先完成实名认证")
        auth["enabled"] = true
        true
    }
    // The month's (yyyy-MM) days on which the pair reported missions, and who finished all of that day's.
    get("/heatplan/calendar") { call ->
        val pair = call.joinedPair()
        val reports = store.records("heatplan_report").filter { it.getString("date").startsWith(call.need("month")) }
        fun done(id: String, date: String) = reports.count { it["user_id"] == id && it["date"] == date } >= 3
        JSONObject(true).apply {
            put("list", reports.filter { it["user_id"] in listOf(pair.first, pair.second) }.map { it.getString("date") }.distinct().sorted().map { date ->
                JSONObject(true).apply {
                    put("date", date); put("user_a_mission_status", done(pair.first, date)); put("user_b_mission_status", done(pair.second, date))
                    put("mission_status", done(pair.first, date) && done(pair.second, date)); put("user_a_sex", store.users[pair.first]?.sex)
                }
            })
        }
    }
    get("/heatplan/user_mission") { call -> call.joinedPair(); JSONObject(true).apply { put("self_mission", todayMissions(call.me)) } }
    // One of today's missions done; the pair's day is complete once both did all of theirs.
    get("/heatplan/mission/report") { call ->
        val me = call.me
        val pair = call.joinedPair()
        val code = call.need("mission_code")
        if (todayMissions(me).none { it["mission_code"] == code }) throw BackendServer.ApiError(20240, "不是今天的任务")
        val fresh = todayMissions(me).none { it["mission_code"] == code && it.getBooleanValue("mission_status") }
        if (fresh) {
            store.add("heatplan_report", JSONObject(true).apply { put("user_id", me.id); put("code", code); put("date", Store.day()) })
        }
        val done = listOf(pair.first, pair.second).all { id -> store.users[id]?.let { u -> todayMissions(u).all { it.getBooleanValue("mission_status") } } == true }
        // the pair's completed days (both did all three missions) reaching a stage's day starts the next stage
        val days = store.records("heatplan_report").filter { it["user_id"] in listOf(pair.first, pair.second) }.groupBy { it.getString("date") }
            .count { (_, reports) -> reports.count { it["user_id"] == pair.first } >= 3 && reports.count { it["user_id"] == pair.second } >= 3 }
        JSONObject(true).apply {
            put("report_status", true); put("complete_pair_mission", done); put("enter_new_stage", fresh && done && days in STAGE_DAYS); put("reward_red_envelope", 0)
        }
    }
}
