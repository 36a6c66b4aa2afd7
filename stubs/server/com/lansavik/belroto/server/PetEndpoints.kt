package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject

// The backend stand-in's pet endpoints (see BackendServer): each pair's cat (satiety, mood,
// health, each partner's friendliness, name), the goods the pair holds, the pet mall paid in
// gold, using goods and petting.

/** The mall: id, category (2 food, 3 toys, 4 medicine), name, price, the stat it raises and by how much. */
private val PET_GOODS = listOf(
    listOf(1, 2, "猫粮", 10, "satiety", 100),
    listOf(2, 2, "小鱼干", 20, "satiety", 200),
    listOf(3, 3, "逗猫棒", 15, "mood", 100),
    listOf(4, 3, "毛线球", 25, "mood", 200),
    listOf(5, 4, "感冒药", 30, "health", 300),
)
private val CATEGORY_NAMES = mapOf(2 to "猫粮", 3 to "玩具", 4 to "药品")
private const val MAX_STAT = 1000

private fun effect(column: String, value: Int) = JSONObject(true).apply { put("column", column); put("value", value) }

private fun BackendServer.Call.pet(): JSONObject {
    val pair = pair
    return server.store.records("pet").firstOrNull { it.getIntValue("pairId") == pair.id }
        ?: server.store.add("pet", JSONObject(true).apply {
            put("pairId", pair.id); put("petname", ""); put("satiety", 600); put("mood", 600); put("health", MAX_STAT)
            put("friendliness", JSONObject())
        })
}

/** 3 hungry below 200 satiety, 4 sad below 200 mood, 2 sick below 300 health, else 7 (well). */
private fun status(pet: JSONObject): Int = when {
    pet.getIntValue("health") < 300 -> 2
    pet.getIntValue("satiety") < 200 -> 3
    pet.getIntValue("mood") < 200 -> 4
    else -> 7
}

private fun raise(pet: JSONObject, column: String, value: Int) {
    pet[column] = (pet.getIntValue(column) + value).coerceIn(0, MAX_STAT)
}

private fun BackendServer.Call.props(): List<JSONObject> =
    server.store.records("petProp").filter { it.getIntValue("pairId") == pair.id && it.getIntValue("num") > 0 }

fun BackendServer.petEndpoints() {
    post("/petAction/v1/detail") { call ->
        val pet = call.pet()
        val partner = store.partnerOf(call.me)
        val friendliness = pet.getJSONObject("friendliness")
        JSONObject(true).apply {
            put("petDetail", JSONObject(true).apply {
                put("petstatus", status(pet).toString())
                put("petname", pet.getString("petname"))
                put("satiety", pet.getIntValue("satiety"))
                put("mood", pet.getIntValue("mood"))
                put("health", pet.getIntValue("health"))
                put("friendlinessSelf", friendliness.getIntValue(call.me.id))
                put("friendlinessOther", friendliness.getIntValue(partner?.id ?: ""))
            })
        }
    }
    post("/petAction/v1/setname") { call ->
        val name = call.need("petname", "请输入名字")
        call.pet()["petname"] = name
        JSONObject(true).apply { put("petname", name) }
    }
    post("/petmall/v1/goodslists") { call ->
        JSONObject(true).apply {
            put("petgoods", PET_GOODS.map { goods ->
                JSONObject(true).apply {
                    put("id", goods[0]); put("category_id", goods[1]); put("name", goods[2]); put("price", goods[3])
                    put("endecode_effect", JSONObject(true).apply { put("effects", listOf(effect(goods[4] as String, goods[5] as Int))) })
                }
            })
            put("closergold", call.me.gold)
        }
    }
    post("/petmall/v1/purchase") { call ->
        val me = call.me
        val goods = PET_GOODS.firstOrNull { it[0] == call.int("goodsid") } ?: throw BackendServer.ApiError(400, "商品不存在")
        val num = call.int("goodsnum", 1).coerceAtLeast(1)
        val cost = (goods[3] as Int) * num
        if (cost > me.gold) throw BackendServer.ApiError(400, "金币不足")
        me.gold -= cost
        val pairId = call.pair.id
        val held = store.records("petProp").firstOrNull { it.getIntValue("pairId") == pairId && it.getIntValue("goodsId") == goods[0] }
            ?: store.add("petProp", JSONObject(true).apply { put("pairId", pairId); put("goodsId", goods[0]); put("num", 0) })
        held["num"] = held.getIntValue("num") + num
        JSONObject(true).apply { put("gold", me.gold) }
    }
    post("/petAction/v1/getprop") { call ->
        val pet = call.pet()
        val props = call.props()
        JSONObject(true).apply {
            put("props", CATEGORY_NAMES.map { (type, name) ->
                JSONObject(true).apply {
                    put("type", type)
                    put("categoryname", name)
                    put("items", props.mapNotNull { held ->
                        val goods = PET_GOODS.first { it[0] == held.getIntValue("goodsId") }
                        if (goods[1] != type) null else JSONObject(true).apply {
                            put("id", held.getIntValue("goodsId")); put("num", held.getIntValue("num")); put("propname", goods[2])
                            put("proptype", type); put("effects", listOf(effect(goods[4] as String, goods[5] as Int)))
                        }
                    })
                }
            })
            put("mood", pet.getIntValue("mood"))
            put("satiety", pet.getIntValue("satiety"))
        }
    }
    // type 1: petting, with its grade (96 poor, 97 good, 98 no feeling); otherwise one good propid is used
    post("/petAction/v1/operate") { call ->
        val pet = call.pet()
        val effects = ArrayList<JSONObject>()
        var rank = 0f
        if (call.int("type") == 1) {
            val friendliness = pet.getJSONObject("friendliness")
            val gain = when (call.int("result")) { 97 -> 20; 96 -> 5; else -> 0 }
            friendliness[call.me.id] = friendliness.getIntValue(call.me.id) + gain
            raise(pet, "mood", gain)
            if (gain > 0) effects.addAll(listOf(effect("friendliness", gain), effect("mood", gain)))
            val durations = store.records("petting").map { it.getLongValue("duration") }
            val duration = call.str("duration")?.toLongOrNull() ?: 0L
            store.add("petting", JSONObject(true).apply { put("duration", duration); put("userId", call.me.id); put("day", Store.day()) })
            // the share of pettings that took longer
            rank = if (durations.isEmpty()) 1f else durations.count { it > duration }.toFloat() / durations.size
        } else {
            val held = call.props().firstOrNull { it.getIntValue("goodsId") == call.int("propid") }
                ?: throw BackendServer.ApiError(400, "道具已用完")
            held["num"] = held.getIntValue("num") - 1
            val goods = PET_GOODS.first { it[0] == held.getIntValue("goodsId") }
            raise(pet, goods[4] as String, goods[5] as Int)
            effects.add(effect(goods[4] as String, goods[5] as Int))
        }
        JSONObject(true).apply {
            put("rank", rank)
            put("effects", effects)
            put("petstatus", status(pet))
        }
    }
    // Five plays a day and one more for each video watched (ad_size: the plays a video adds); the reply is read whole, its fields beside the status
    get("/petAction/v1/opLimit") { call ->
        val me = call.me
        val today = store.records("petting").count { it.getString("userId") == me.id && it.getString("day") == Store.day() }
        val videos = store.records("adReward").count { it.getString("userid") == me.id && it.getString("type") == "pet" && it.getString("day") == Store.day() }
        BackendServer.Raw(JSONObject(true).apply {
            put("status", 200); put("msg", ""); put("count", (5 + videos - today).coerceAtLeast(0)); put("free_time", 3600); put("ad_size", 1)
        })
    }
    // the reward video for more plays, read whole
    get("/petAction/v1/ad") { call ->
        call.me
        BackendServer.Raw(JSONObject(true).apply {
            put("status", 200); put("msg", ""); put("type", "pet")
            put("data", JSONObject(true).apply { put("adCode", "pet_play"); put("posId", REWARD_VIDEO_POS_ID); put("platform", REWARD_VIDEO_PLATFORM) })
        })
    }
}
