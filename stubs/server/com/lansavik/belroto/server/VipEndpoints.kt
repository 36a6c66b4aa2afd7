package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject

// The backend stand-in's VIP, payment and gift endpoints (see BackendServer). WeChat Pay and Alipay
// can't be had, so an order is only recorded, unpaid, with the payload the app hands to the pay
// SDK stand-ins (which answer cancelled). Membership, frames and gold come only from a paid order;
// nothing here marks one paid. Heart gifts are paid with the heart coins the account holds.

/** Gold packs on sale: product id, gold, bonus and price in fen. */
private val RECHARGE = listOf(Triple("gold_60", 60, 0) to 600, Triple("gold_300", 300, 30) to 3000, Triple("gold_980", 980, 120) to 9800)

/** Avatar frames on sale: id, name, price in fen (0 = free to wear). */
private val FRAMES = listOf(Triple(1, "初见", 0), Triple(2, "心动", 600), Triple(3, "相守", 1200))

/** Heart gifts: id, name, heart coins, heart value added. */
private val GIFTS = listOf(listOf(1, "玫瑰", 10, 5), listOf(2, "巧克力", 30, 20), listOf(3, "钻戒", 100, 80))

/** Membership bought for the partner: item id, price and original price in fen. */
private val PAIR_VIP = Triple(9, 1990, 2990)

/** Whether the user's paid membership runs (Store.isVip). */
fun BackendServer.isVip(user: Store.User): Boolean = store.isVip(user)

/** Records an unpaid order and answers the pay payload of its pay type (1 WeChat, 2 Alipay). */
fun BackendServer.order(call: BackendServer.Call, kind: String, payType: Int, product: String): JSONObject {
    val me = call.me
    if (payType != 1 && payType != 2) throw BackendServer.ApiError(400, "请选择支付方式")
    if (product.isEmpty()) throw BackendServer.ApiError(400, "商品不存在")
    val order = store.add("order", JSONObject(true).apply {
        put("userId", me.id); put("kind", kind); put("product", product); put("payType", payType); put("paid", false)
        put("time", Store.now())
    })
    val orderId = "SO" + order.getString("id")
    order["orderId"] = orderId
    return JSONObject(true).apply {
        put("order_id", orderId)
        if (payType == 2) put("alipay", "out_trade_no=$orderId&subject=$kind&product=$product")
        else put("wechat", JSONObject(true).apply {
            put("appid", "standin"); put("partnerid", "standin"); put("prepayid", orderId); put("package", "Sign=WXPay")
            put("noncestr", orderId); put("timestamp", Store.now().toString()); put("sign", Integer.toHexString(orderId.hashCode()))
        })
    }
}

fun BackendServer.vipEndpoints() {
    get("/vip/getInfo") { call ->
        val me = call.me
        val vip = isVip(me)
        JSONObject(true).apply {
            put("vip_status", if (vip) 1 else 0)
            put("vip_type", if (vip) 1 else -1)
            val other = store.partnerOf(me)
            val otherVip = other?.let { isVip(it) } == true
            put("vip_status_other", if (otherVip) 1 else 0)
            put("vip_type_other", if (otherVip) 1 else 0)
            // a member may buy membership for a partner who has none
            if (vip && other != null && !otherVip) {
                put("single_item_id", PAIR_VIP.first); put("single_product_money", PAIR_VIP.second); put("single_origin_money", PAIR_VIP.third)
            }
            put("avatar_self", me.avatar)
            put("avatar_other", store.partnerOf(me)?.avatar)
            put("avatarFrameSelf", store.records("frameWorn").lastOrNull { it.getString("userId") == me.id }?.getString("image") ?: "")
            // the person centre's achievements row, for everyone: the medals claimed so far (TaskEndpoints' achievementReward)
            put("is_achievement_show", true)
            put("achievement_num", store.records("achievementReward").count { it.getString("userId") == me.id })
        }
    }
    get("/pay/getRechargeListNew") { call ->
        val me = call.me
        val bought = store.records("order").any { it.getString("userId") == me.id && it.getString("kind") == "gold" && it.getBooleanValue("paid") }
        JSONObject(true).apply {
            put("recharge_list", RECHARGE.mapIndexed { i, (pack, money) ->
                JSONObject(true).apply {
                    put("id", i + 1); put("productId", pack.first); put("coin", pack.second); put("extra", pack.third)
                    put("money", money); put("once", i == 0 && !bought)
                }
            })
        }
    }
    get("/pay/transactions") { call -> order(call, "gold", call.int("type"), call.str("productid") ?: "") }
    get("/member/transactions") { call -> order(call, "vip", call.int("paytype"), call.str("itemid") ?: call.str("productid") ?: "") }
    get("/member/contract") { call -> order(call, "vip", call.int("paytype"), call.str("itemid") ?: "").apply { put("link", getString("alipay")) } }
    get("/member/pay_sign") { call ->
        order(call, "vip", call.int("paytype"), call.str("itemid") ?: call.str("productid") ?: "").apply { put("link", getString("alipay")) }
    }
    get("/member/probation_order") { call -> order(call, "vip", call.int("paytype"), "probation") }
    // a free trial is a membership too: it is granted only with a paid order behind it
    get("/member/probation") { call -> call.me; throw BackendServer.ApiError(400, "暂无试用资格") }
    get("/heat/transactions") { call -> order(call, "heartCoin", call.int("paytype"), call.str("itemid") ?: "") }
    get("/third/loovee/createOrder") { call -> order(call, "catchDoll", call.int("pay_type"), call.str("params") ?: "") }
    get("/avatar_frame/order") { call -> order(call, "frame", call.int("paytype"), call.str("productid") ?: "") }
    get("/avatar_frame/list") { call ->
        val me = call.me
        val worn = store.records("frameWorn").lastOrNull { it.getString("userId") == me.id }?.getIntValue("frameId")
        JSONObject(true).apply {
            put("show_cate_tab", false)
            put("cate_tab_detail", listOf(JSONObject(true).apply {
                put("id", 1); put("cate_name", "头像框")
                put("goods_list", FRAMES.map { (id, name, price) ->
                    store.files.getOrPut("frame_$id.png") { heldPicture("frame_$id.png") }   // the frame, a ring of its own colour
                    JSONObject(true).apply {
                        put("id", id); put("product_id", "frame_$id"); put("name", name); put("price", price)
                        put("image", baseUrl + "files/frame_$id.png"); put("purchased", price == 0); put("dressed", worn == id)
                    }
                })
            }))
        }
    }
    get("/avatar_frame/apply") { call ->
        val me = call.me
        val frame = FRAMES.firstOrNull { it.first == call.int("fid") } ?: throw BackendServer.ApiError(400, "头像框不存在")
        val paid = store.records("order").any { it.getString("userId") == me.id && it.getString("product") == "frame_${frame.first}" && it.getBooleanValue("paid") }
        if (frame.third > 0 && !paid) throw BackendServer.ApiError(400, "请先购买该头像框")
        store.add("frameWorn", JSONObject(true).apply { put("userId", me.id); put("frameId", frame.first); put("image", baseUrl + "files/frame_${frame.first}.png") })
        true
    }
    get("/heat/present") { call ->
        val me = call.me
        call.pair
        val gift = GIFTS.firstOrNull { it[0] == call.int("gift_id") } ?: throw BackendServer.ApiError(400, "礼物不存在")
        if (me.heatCoin < gift[2] as Int) throw BackendServer.ApiError(20210, "爱心币不足，请先充值")
        me.heatCoin -= gift[2] as Int
        val sent = store.add("heartGift", JSONObject(true).apply {
            put("userId", me.id); put("pairId", me.pairId); put("giftId", gift[0]); put("message", call.str("message") ?: ""); put("heat", gift[3])
        })
        val heat = store.records("heartGift").filter { it.getIntValue("pairId") == me.pairId }.sumOf { it.getIntValue("heat") }
        log("heart gift ${sent["id"]} from ${me.id}")
        JSONObject(true).apply { put("heat", heat); put("heat_percent", heat % 100) }
    }
    // recovering a former pair's data after the same two pair again: free for a member, else after a paid recovery order
    get("/pay/getBindRecoveryOrderInfo") { call -> order(call, "recovery", call.int("type"), "recovery") }
    get("/vip/bindRecovery") { call ->
        val me = call.me
        val pair = call.pair
        val old = store.pairs[call.int("pairidrecovery")]
        if (old == null || old === pair || old.other(me.id) != pair.other(me.id) || me.id !in listOf(old.first, old.second)) throw BackendServer.ApiError(400, "没有可恢复的数据")
        val paid = store.records("order").any { it.getString("userId") == me.id && it.getString("kind") == "recovery" && it.getString("orderId") == call.str("orderid") && it.getBooleanValue("paid") }
        if (!isVip(me) && !paid) throw BackendServer.ApiError(400, "请先支付或开通会员后恢复数据")
        for (record in store.records.values.flatten()) for (key in listOf("pairId", "pair_id")) if (record[key]?.toString() == old.id.toString()) record[key] = pair.id
        log("recovered pair ${old.id} into ${pair.id}")
        store.mainBean(me)
    }
    get("/vip/uploadScreenUrl") { call ->
        val me = call.me
        if (!isVip(me)) throw BackendServer.ApiError(400, "开通会员后可定制开屏")
        store.add("screenUrl", JSONObject(true).apply { put("userId", me.id); put("url", call.str("url") ?: "") })
        true
    }
}
