package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's shops (see BackendServer): the furniture and dress-up catalogues with what
// the pair owns, bought with the buyer's gold, and the pair's saved house plans ("我的铺子"). Plans are records of the pair; a
// plan holds the furniture ids it places, and only owned furniture may be applied.

/** Furniture on sale: id, name, price in gold. */
private val FURNITURE = listOf(Triple(101, "木床", 0), Triple(102, "沙发", 120), Triple(103, "台灯", 60))

/** The sale held for everyone: the lamp, at 60 gold down from its price before (priceBefore). */
private val SALE = mapOf(103 to 100)

/** Dress-up items on sale: id, name, price in gold. */
private val DRESSES = listOf(Triple(201, "T恤", 0), Triple(202, "连衣裙", 150), Triple(203, "帽子", 80))

/** How many plans an account without membership may keep. */
private const val PLAN_LIMIT = 3

private fun item(id: Int, name: String, price: Int) = JSONObject(true).apply {
    put("id", id); put("type", 0); put("name", name); put("price", price); put("limit_type", 0)
    SALE[id]?.let { put("priceBefore", it) }
}

/** Each piece's picture in the shop's list (tinyImg, a plain placeholder under files/, and no house picture but the sofa's). */
private val FURNITURE_COLOURS = mapOf(101 to 0x8D6E63, 102 to 0xB5835A, 103 to 0xFFCA28)

/** Each dress-up item's picture on the avatar while it is tried on (a plain placeholder under files/). */
private val DRESS_COLOURS = mapOf(201 to 0x42A5F5, 202 to 0xEC407A, 203 to 0x66BB6A)

/** The sofa as the house draws it once picked: its picture (a plain placeholder under files/), size and place in the house. */
private fun BackendServer.furniture(id: Int, name: String, price: Int) = item(id, name, price).apply {
    store.files.getOrPut("furniture_tiny_$id.png") { solidPng(FURNITURE_COLOURS.getValue(id)) }
    put("tinyImg", "${baseUrl}files/furniture_tiny_$id.png"); put("img", "")
    if (id != 102) return@apply
    store.files.getOrPut("furniture_102.png") { solidPng(0xB5835A) }
    put("img", "${baseUrl}files/furniture_102.png"); put("categoryType", 8)
    put("width", 260); put("height", 110); put("defaultX", 520); put("defaultY", 650); put("canMove", true); put("canDelete", true)
}

private fun BackendServer.owned(pairId: Int?, kind: String): List<Int> =
    FURNITURE.filter { it.third == 0 }.map { it.first }.takeIf { kind == "furniture" }.orEmpty() +
        DRESSES.filter { it.third == 0 }.map { it.first }.takeIf { kind == "dress" }.orEmpty() +
        store.records("purchase").filter { it.getIntValue("pairId") == pairId && it.getString("kind") == kind }.map { it.getIntValue("goodsId") }

private fun BackendServer.plans(call: BackendServer.Call) = store.records("housePlan").filter { it.getIntValue("pairId") == call.pair.id }

/** A new plan of the pair (named by its place in their list), holding the furniture they own. */
private fun BackendServer.newPlan(pairId: Int, inUse: Int) = store.add("housePlan", JSONObject(true).apply {
    put("pairId", pairId); put("name", "方案${store.records("housePlan").count { it.getIntValue("pairId") == pairId } + 1}"); put("img", ""); put("is_use", inUse)
    put("goods", JSONArray(owned(pairId, "furniture")))
})

/** The plan the pair's house is laid out by: the one in use, else a new one put in use. */
internal fun BackendServer.housePlan(pair: Store.Pair): JSONObject =
    store.records("housePlan").firstOrNull { it.getIntValue("pairId") == pair.id && it.getIntValue("is_use") == 1 } ?: newPlan(pair.id, 1)

internal fun BackendServer.plan(call: BackendServer.Call): JSONObject =
    plans(call).firstOrNull { it.getIntValue("id") == call.int("plan_id") } ?: throw BackendServer.ApiError(400, "方案不存在")

/** Charges the goods not yet owned to the buyer's gold and keeps them as the pair's. */
private fun BackendServer.settle(call: BackendServer.Call, catalogue: List<Triple<Int, String, Int>>, kind: String): JSONObject {
    val me = call.me
    val pairId = call.pair.id
    val ids = call.params.getJSONArray("goods")?.map { it.toString().toDouble().toInt() }.orEmpty()
    val goods = catalogue.filter { it.first in ids && it.first !in owned(pairId, kind) }
    if (goods.isEmpty()) throw BackendServer.ApiError(400, "当前还没有选择要购买的商品")
    val price = goods.sumOf { it.third }
    if (me.gold < price) throw BackendServer.ApiError(400, "金币不足")
    me.gold -= price
    goods.forEach { g -> store.add("purchase", JSONObject(true).apply { put("pairId", pairId); put("kind", kind); put("goodsId", g.first) }) }
    return JSONObject(true).apply { put("gold", me.gold); put("homeScenesLatestId", Store.now()) }
}

fun BackendServer.shopEndpoints() {
    get("/user/getAllGoods") { call ->
        val pairId = call.pair.id
        val owned = owned(pairId, "furniture")
        JSONObject(true).apply {
            put("furnitureMall", listOf(JSONObject(true).apply { put("name", "家具"); put("items", FURNITURE.map { furniture(it.first, it.second, it.third) }) }))
            put("furniturePurchased", listOf(JSONObject(true).apply {
                put("name", "已拥有"); put("items", FURNITURE.filter { it.first in owned }.map { furniture(it.first, it.second, it.third) })
            }))
        }
    }
    get("/coser/classify_goods") { call ->
        val owned = owned(call.pair.id, "dress")
        // a new copy for each place: fastjson writes an object met twice as a "$ref", which the app reads as null
        // each with the picture the house puts on the avatar while it is tried on
        fun dresses(onlyOwned: Boolean) = JSONArray(DRESSES.filter { !onlyOwned || it.first in owned }.map { (id, name, price) ->
            store.files.getOrPut("dress_$id.png") { solidPng(DRESS_COLOURS.getValue(id)) }
            item(id, name, price).apply { put("preview", JSONObject(true).apply { put("image", "${baseUrl}files/dress_$id.png"); put("width", 120); put("height", 240) }) }
        })
        JSONObject(true).apply {
            put("coser_mall", listOf(JSONObject(true).apply { put("name", "装扮"); put("self_items", dresses(false)); put("other_items", dresses(false)) }))
            put("coser_purchased", listOf(JSONObject(true).apply { put("name", "已拥有"); put("self_items", dresses(true)); put("other_items", dresses(true)) }))
        }
    }
    // buying furniture (user/settle) or dress-up items (coser/settle) with the buyer's gold
    post("/user/settle/{pairId}") { call -> settle(call, FURNITURE, "furniture") }
    post("/coser/settle") { call -> settle(call, DRESSES, "dress") }
    get("/user/house/plans") { call -> plans(call) }
    post("/user/house/plans") { call ->
        if (plans(call).size >= PLAN_LIMIT && !isVip(call.me)) throw BackendServer.ApiError(403, "自定义方案超出上限")
        newPlan(call.pair.id, 0)
    }
    route("PUT", "/user/house/plans/name") { call ->
        val name = call.need("name", "请输入方案名称")
        plan(call)["name"] = name
        true
    }
    route("DELETE", "/user/house/plans/remove") { call ->
        store.remove("housePlan", plan(call).getIntValue("id"))
        true
    }
    post("/user/house/plans/editImg") { call ->
        val plan = plans(call).firstOrNull { it.getIntValue("id") == call.int("planid") } ?: throw BackendServer.ApiError(400, "方案不存在")
        plan["img"] = call.need("img")
        true
    }
    get("/user/house/plans_info") { call -> plan(call) }
    post("/user/house/plans/apply") { call ->
        val plan = plan(call)
        val owned = owned(call.pair.id, "furniture")
        if (plan.getJSONArray("goods").any { (it as Int) !in owned }) throw BackendServer.ApiError(403, "方案中含有未购买的家具")
        plans(call).forEach { it["is_use"] = if (it === plan) 1 else 0 }
        plan
    }
}
