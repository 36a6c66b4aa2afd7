package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's home endpoints (see BackendServer): the home style (desk), the function
// box, the home's activity buttons, ad functions, popups and the notice board, the concise home's backgrounds, the
// classic house (its figures and their poses, its goods' places, the cat), the piggy bank, and the 'miss you' action sent to the partner.

/** The function box entries: each opens one of the app's own yldear:// pages. */
private val POCKET = listOf(
    "查看距离" to "yldear://location", "看电影" to "yldear://watchMovie", "便利贴" to "yldear://memo",
    "纪念日" to "yldear://anniversary", "365打卡" to "yldear://plan365", "心动相册" to "yldear://album",
    "恋爱清单" to "yldear://loveList", "大姨妈" to "yldear://menstruation", "心动问答" to "yldear://mondo", "拍全家福" to "yldear://camera",
    "默契挑战" to "yldear://challenge",
)

fun BackendServer.homeEndpoints() {
    get("/user/desk/desk") { call -> JSONObject(true).apply { put("desk_type", store.records("desk").firstOrNull { it.getString("userid") == call.me.id }?.getIntValue("desk_type") ?: -1) } }
    any("/user/desk/patch") { call ->
        val me = call.me
        val type = call.int("desk_type", -1)
        if (type !in 0..1) throw BackendServer.ApiError(400, "请选择首页样式")
        store.remove("desk", store.records("desk").firstOrNull { it.getString("userid") == me.id }?.getString("id"))
        store.add("desk", JSONObject(true).apply { put("userid", me.id); put("desk_type", type) })
        true
    }
    get("/tools/pocket") { call ->
        call.pair
        val items = JSONArray()
        POCKET.forEachIndexed { i, (name, url) ->
            store.files.getOrPut("pocket_$i.png") { heldPicture("pocket_$i.png") }   // each entry's icon, its name on it
            items.add(JSONObject(true).apply { put("id", i + 1); put("name", name); put("url", url); put("icon", baseUrl + "files/pocket_$i.png") })
        }
        JSONObject(true).apply { put("commonList", JSONArray()); put("funcList", items); put("amuseList", JSONArray()) }
    }
    // the online config's URL_Map: a page on the app's H5 hosts for each key the app reads with no built-in
    // address: the tacit challenge ("history"), the recharge page's help and agreement, the movie room's help
    // (the app appends "&isHiddenBubble=1") and the app's share link (the house's share picture, 设置's 分享)
    (store.config.getJSONObject("URL_Map") ?: JSONObject(true).also { store.config["URL_Map"] = it }).putAll(mapOf(
        "history" to "https://h5.example/web/#/challenge?userid=[UID]&pairid=[PID]&token=[TOKEN]",
        "rechargeHelp" to "https://app.example/business/member/#/rechargeHelp?isBounces=false&av=[AV]",
        "rechargeAgreement" to "https://app.example/protocol/recharge.html",
        "movieHelp" to "https://app.example/web/#/movieHelp?isBounces=false&av=[AV]",
        "share" to "https://share.example/index/#/"))
    // the house's activity buttons: the explore tour's for everyone (the sign-task button, activity_sign 3, that the
    // house's task guide points at), then what the store holds
    any("/user/getActivityButton") { call ->
        call.me
        store.files.getOrPut("explore.png") { heldPicture("explore.png") }   // its name on it
        val explore = JSONObject(true).apply {
            put("id", 1); put("name", "探索"); put("activity_sign", 3); put("activityImgUrl", baseUrl + "files/explore.png"); put("activityLinkUrl", "yldear://explore")
        }
        JSONArray(listOf(explore) + store.records("activityButton"))
    }
    post("/we/adFuncs") { call ->
        call.me
        // the concise home's two activity entries for everyone: a Xiaoman page (activity_sign 2) and the puzzle battle (1),
        // last, as the last entry bound decides whether the chat offers the battle
        if (store.records("weAdFuncs").isEmpty()) listOf(2 to "小满活动", 1 to "拼图Battle").forEach { (sign, name) ->
            store.files["activity_$sign.png"] = heldPicture("activity_$sign.png")   // its name on it
            store.add("weAdFuncs", JSONObject(true).apply {
                put("name", name); put("direction", 1); put("activity_sign", sign); put("extra", JSONObject())
                put("activityImgUrl", baseUrl + "files/activity_$sign.png")
                put("activityLinkUrl", if (sign == 1) "https://game-host.example/h5Game/puzzle?userid=[UID]&pairid=[PID]&token=[TOKEN]&fullscreen=true"
                    else "https://xm.example/activity?id=1")
            })
        }
        JSONArray(store.records("weAdFuncs").toList())
    }
    // a page's popups: the ones this server holds for everyone on that page (the membership's by the user's membership), then the store's
    post("/pop/up") { call ->
        val membership = store.membership(call.me)
        val left = membership?.getLongValue("expire")?.takeIf { it > 0 }?.minus(Store.now())   // seconds to its end
        val page = call.str("page") ?: ""
        store.files.getOrPut("pop.png") { solidPng(0xF7B6C8) }
        val held = POPS.filter {
            it.page == page && when (it.typeId) {
                6 -> membership == null                            // the try-out: for one who never held a membership
                2 -> !store.isVip(call.me)                         // the floating offer: for a non-member
                9 -> left != null && left in 1..VIP_NEAR_END       // it ends soon
                10 -> left != null && left <= 0                    // it has ended
                else -> true
            }
        }.map { pop ->
            JSONObject(true).apply {
                put("id", pop.id); put("page", page); put("pop_type", pop.popType); put("type_id", pop.typeId); put("title", pop.title)
                // the shops' membership banners (pop_type 1) show their word, 开通会员
                val image = if (pop.popType == 1) "pop_vip.png".also { store.files.getOrPut(it) { heldPicture(it) } } else "pop.png"
                put("button_text", "去看看"); put("image", baseUrl + "files/" + image); put("target", pop.target)
            }
        }
        JSONArray(held + store.records("homePop").filter { (it.getString("page") ?: "") == page })
    }
    // the default backgrounds are plain pictures this server holds under files/
    get("/we/background/default") { call ->
        call.pair
        if (store.records("weBackground").isEmpty()) {
            listOf(0xF3D9E6, 0xD9E6F3, 0xE6F3D9).forEachIndexed { i, rgb ->
                val name = "home_bg_${i + 1}.png"
                store.files[name] = solidPng(rgb)
                store.add("weBackground", JSONObject(true).apply { put("url", baseUrl + "files/" + name); put("thumbnail", baseUrl + "files/" + name) })
            }
        }
        JSONArray(store.records("weBackground").toList())
    }
    // answered with a top-level state, as the app reads it
    any("/we/background") { call ->
        val pair = call.pair
        val url = call.need("background", "请选择背景")
        store.remove("pairBackground", pair.id)
        store.add("pairBackground", JSONObject(true).apply { put("id", pair.id); put("background", url) })
        BackendServer.Raw(JSONObject(true).apply { put("status", 200); put("msg", ""); put("state", true) })
    }
    // the piggy bank: one coin every PIG_PERIOD seconds since the pair's last pickup, ten times as fast inside a speed-up, at most PIG_MAX
    get("/home/pig/info") { call -> pig(call.pair).apply { put("now", Store.now()) } }
    post("/home/pig/rec_coin") { call ->
        val me = call.me
        val pig = pig(call.pair)
        val now = Store.now()
        val last = pig.getLongValue("last_pig_time")
        val sped = maxOf(0L, minOf(now, pig.getLongValue("speed_end")) - maxOf(last, pig.getLongValue("speed_start")))
        val coins = minOf(PIG_MAX, (now - last + sped * 9) / PIG_PERIOD).toInt()
        if (coins < 1) throw BackendServer.ApiError(400, "金币还没有攒够哦")
        val add = if (call.int("isdouble") == 1) coins * 2 else coins
        me.gold += add
        pig["last_pig_time"] = now
        pig["next_pig_time"] = now + PIG_PERIOD * PIG_MAX
        JSONObject(true).apply {
            put("gold", me.gold); put("goldAdd", add); put("now", now)
            put("lastPigTime", now); put("nextPigTime", now + PIG_PERIOD * PIG_MAX)
            put("speedStart", pig.getLongValue("speed_start")); put("speedEnd", pig.getLongValue("speed_end"))
        }
    }
    // the reward videos for a doubled pickup and for speeding up
    get("/home/pig/getAdInfo") { call -> call.pair; JSONObject(true).apply { put("ad_code", "pig_double"); put("pos_id", REWARD_VIDEO_POS_ID); put("platform", REWARD_VIDEO_PLATFORM) } }
    // the speed-up's ad, under the names CoinPigDialog reads (CoinPigBean's adCode and posId); its code's first part is the reward's type, "speed"
    get("/home/pig/spped_ad") { call -> call.pair; JSONObject(true).apply { put("adCode", "speed_pig"); put("posId", REWARD_VIDEO_POS_ID); put("platform", REWARD_VIDEO_PLATFORM) } }
    // the pair's house: the goods placed in it (the two figures, each marked for the asker, and the piggy bank)
    get("/home/index/{pairId}") { call ->
        val me = call.me
        val house = house(call.pair)
        JSONObject(true).apply {
            put("width", 1304); put("height", 812); put("center_x", 629)
            put("homeScenesLatestId", house.getLongValue("latest"))
            put("goods", JSONArray(house.getJSONArray("goods").map { g ->
                JSONObject(true).apply {
                    putAll(g as JSONObject)
                    (g["extra"] as? JSONObject)?.takeIf { g.containsKey("userid") }?.let { put("extra", JSONObject(true).apply { putAll(it); put("is_self", g["userid"] == me.id) }) }
                }
            }))
        }
    }
    // the goods' places in the house as the app saves them after a drag (each goodsId with its x, y); a plan's
    // id is handed back (the pair's one asked for, else the plan the house is laid out by), which the house's picture is saved to
    route("PUT", "/user/house/plans/goods") { call ->
        val asked = call.int("plan_id").takeIf { it != 0 }?.let { plan(call) }
        val house = house(call.pair)
        val places = call.params.getJSONArray("goods")?.map { it as JSONObject }.orEmpty().associateBy { it.getIntValue("goodsId") }
        house.getJSONArray("goods").map { it as JSONObject }.forEach { g ->
            places[g.getIntValue("goodsId")]?.takeIf { g.getBooleanValue("canMove") }?.let { g["x"] = it.getIntValue("x"); g["y"] = it.getIntValue("y") }
        }
        house["latest"] = Store.now()
        (asked ?: housePlan(call.pair)).getIntValue("id")
    }
    // a figure's pose: 0 resting, 1 busy
    post("/home/person/{pairId}") { call ->
        val me = call.me
        val house = house(call.pair)
        val figure = house.getJSONArray("goods").map { it as JSONObject }.first { it["userid"] == me.id }
        figure.getJSONObject("extra")["status"] = call.int("status")
        house["latest"] = Store.now()
        JSONObject(true).apply { put("homeScenesLatestId", house.getLongValue("latest")) }
    }
    // 'miss you' (1) leaves the sender at 2 (sent) and the partner at 3 (received); the partner's
    // answer (2) sets both back to 1; each reads its action with the home data
    get("/user/sendAction") { call ->
        val me = call.me
        val other = call.pair.other(me.id)
        val action = call.int("action_status")
        store.add("sendAction", JSONObject(true).apply { put("from", me.id); put("to", other); put("matchAction", action) })
        val (mine, theirs) = if (action == 1) 2 to 3 else 1 to 1
        for ((uid, state) in listOf(me.id to mine, other to theirs)) {
            store.remove("matchAction", uid)
            store.add("matchAction", JSONObject(true).apply { put("id", uid); put("action", state) })
        }
        JSONObject(true).apply { put("matchAction", mine) }
    }
}

/**
 * A popup held for everyone: the house's once-only notice (pop_type 3), its once-only offer of a 3-day membership
 * try-out to a non-member (type_id 6, no target: the app's own payment page), the floating offer of the members'
 * discount (type_id 2, shown every time: the house's float, at the home data's memberDiscount) to a non-member, a member's daily notice that the
 * membership ends within VIP_NEAR_END (type_id 9) and the once-only one that it has ended (10), and the two shops' membership banners.
 */
private class Pop(val id: Int, val page: String, val popType: Int, val title: String, val target: String?, val typeId: Int = 1)

private val POPS = listOf(
    Pop(9001, "home", 3, "纪念日提醒", "yldear://anniversary"),
    Pop(9004, "home", 3, "会员试用", null, 6),
    Pop(9007, "home", 1, "会员折扣", null, 2),
    Pop(9005, "home", 2, "会员临期", null, 9),
    Pop(9006, "home", 3, "会员到期", null, 10),
    Pop(9002, "dress_shop", 1, "会员装扮", "yldear://vipPurchase"),
    Pop(9003, "furniture_shop", 1, "会员家具", "yldear://vipPurchase"),
)

private const val VIP_NEAR_END = 3 * 86400L
private const val PIG_PERIOD = 360L
private const val PIG_MAX = 40L
/** A speed-up's length (s), the six minutes CoinPigDialog counts one by. */
private const val PIG_SPEED = 360L

/** The pair's house, with the two figures (where the app's first house puts them), the piggy bank and the cat, made when first asked for. */
private fun BackendServer.house(pair: Store.Pair): JSONObject = store.find("house", pair.id)
    ?: store.add("house", JSONObject(true).apply {
        put("id", pair.id); put("latest", Store.now())
        val goods = JSONArray()
        listOf(pair.first, pair.second).forEach { uid ->
            val boy = store.users[uid]?.sex == 1
            goods.add(JSONObject(true).apply {
                put("goodsId", if (boy) 14 else 15); put("categoryId", if (boy) 2 else 3); put("name", if (boy) "人物男" else "人物女")
                put("img", if (boy) "boy_rest" else "girl_rest"); put("x", if (boy) 487 else 606); put("y", if (boy) 366 else 408)
                put("width", if (boy) 214 else 122); put("height", if (boy) 277 else 227); put("canDelete", false); put("canMove", false)
                put("userid", uid); put("extra", JSONObject(true).apply {
                    put("status", 0); put("x", if (boy) 0.52 else 0.57)
                    // the figure's worn body (cid 1), a picture for each pose, which the house sizes and places the figure by
                    put("coser_apply", listOf(JSONObject(true).apply {
                        put("id", if (boy) 14 else 15); put("cid", 1); put("name", if (boy) "人物男" else "人物女")
                        for ((pose, rgb) in listOf("rest" to if (boy) 0x6FA8DC else 0xF4A7B9, "busy" to if (boy) 0x3D6FA8 else 0xC2607A)) {
                            val file = "${if (boy) "boy" else "girl"}_$pose.png"
                            store.files.getOrPut(file) { solidPng(rgb) }
                            put(pose, listOf(JSONObject(true).apply {
                                put("image", baseUrl + "files/" + file); put("pos_x", if (boy) 500 else 640); put("pos_y", if (boy) 366 else 408)
                                put("width", if (boy) 110 else 96); put("height", if (boy) 277 else 227); put("can_click", true)
                            }))
                        }
                    }))
                })
            })
        }
        goods.add(JSONObject(true).apply {
            put("goodsId", 17); put("categoryId", 16); put("name", "金币猪"); put("img", "home_pig_img")
            put("x", 284); put("y", 309); put("width", 70); put("height", 53); put("canDelete", false); put("canMove", false)
        })
        // the cat's nest (movable, it opens the cat's page) and the cat, as in the app's first house
        goods.add(JSONObject(true).apply {
            put("goodsId", 21); put("categoryId", 6); put("name", "猫窝1"); put("img", "home_md_01_img"); put("x", 63); put("y", 500)
            put("width", 120); put("height", 58); put("canDelete", false); put("canMove", true); put("action", "yldear://catinfo")
        })
        goods.add(JSONObject(true).apply {
            put("goodsId", 18); put("categoryId", 5); put("name", "猫"); put("img", "cat_dz"); put("x", 403); put("y", 540)
            put("width", 120); put("height", 120); put("canDelete", false); put("canMove", true); put("extra", JSONObject(true).apply { put("status", 3) })
        })
        // the photo frame on the wall (categoryId 7), which opens the photo wall
        goods.add(JSONObject(true).apply {
            put("goodsId", 19); put("categoryId", 7); put("name", "拍立得"); put("x", 330); put("y", 150); put("width", 100); put("height", 120)
            put("canDelete", false); put("canMove", true); put("extra", JSONObject(true).apply { put("rate", -6) })
        })
        put("goods", goods)
    })

/** The house's notice board: one bulletin for everyone (the app's own ads, /poster/pos_adv), an ADX poster with a plain picture, held once first asked for. */
internal fun BackendServer.noticePoster() {
    if (store.records("poster").any { it.getString("page") == "notice" }) return
    store.files["poster_notice.png"] = solidPng(0xF9D98C)
    store.add("poster", JSONObject(true).apply {
        put("page", "notice"); put("pos", "notice"); put("main_title", "纪念日活动"); put("target", "yldear://anniversary")
        put("image", baseUrl + "files/poster_notice.png"); put("begtime", 1767268800L); put("state", 1); put("adxPoster", true)
    })
}

/** The pair's piggy bank, started when first asked for; its round ends when the pot is full. */
private fun BackendServer.pig(pair: Store.Pair): JSONObject = store.find("pig", pair.id)
    ?: store.add("pig", JSONObject(true).apply {
        put("id", pair.id); put("last_pig_time", pair.createTime); put("next_pig_time", pair.createTime + PIG_PERIOD * PIG_MAX)
        put("speed_start", 0); put("speed_end", 0)
    })

/** A watched speed-up video: the pair's piggy bank fills ten times as fast from now for PIG_SPEED seconds. */
internal fun BackendServer.speedUpPig(pair: Store.Pair) {
    val pig = pig(pair)
    pig["speed_start"] = Store.now()
    pig["speed_end"] = Store.now() + PIG_SPEED
}

/** A picture held in stubs/server/files (an entry's icon with its name on it), as its bytes. */
internal fun heldPicture(name: String): ByteArray = java.io.File("stubs/server/files/$name").readBytes()

/** A 64x64 picture of one colour, as PNG bytes. */
internal fun solidPng(rgb: Int): ByteArray {
    val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
    val out = java.io.ByteArrayOutputStream()
    javax.imageio.ImageIO.write(image, "png", out)
    return out.toByteArray()
}
