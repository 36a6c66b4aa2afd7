package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject

// The backend stand-in's person-centre endpoints (see BackendServer): the function grid, the
// couple's love date, changing one's sex, the app rating.

/** The person centre's functions: id, title, router target, group (1 grid, 2 list). */
private val PERSON_CENTER_FUNCS = listOf(
    listOf(59, "登录记录", "yldear://loginRecord", 1),
    listOf(78, "桌面传图", "yldear://desktop", 1),
    listOf(114, "个性化首页", "yldear://mainPageChange", 1),
    listOf(60, "定制开屏", "yldear://customizeSplashScreen", 1),
    listOf(140, "小组件", "yldear://widget", 2),
    listOf(141, "用户反馈", "yldear://feedback", 2),
    listOf(142, "分享安利", "yldear://shareOther", 2),
    listOf(143, "好评保护", "yldear://comment", 2),
    listOf(144, "关于我们", "yldear://aboutUs", 2),
    listOf(145, "联系我们", "yldear://contactUs", 2),
)

fun BackendServer.personEndpoints() {
    post("/we/personCenterFuncs") { call ->
        call.me
        listOf(JSONObject(true).apply {
            put("page", "personCenter")
            put("list", PERSON_CENTER_FUNCS.map { (id, title, target, group) ->
                store.files.getOrPut("func_$id.png") { solidPng(0xF0A0B0 - (id as Int) % 16 * 0x0C0A04) }   // each function's icon
                JSONObject(true).apply {
                    put("id", id); put("main_title", title); put("sub_title", title); put("target_type", 2)
                    put("image", baseUrl + "files/func_$id.png")
                    put("target", target); put("group_id", group)
                }
            })
        })
    }
    // isnunar: the date is a lunar one; lovetime yyyy-MM-dd
    get("/user/changeLoveTime") { call ->
        val pair = call.pair
        pair.loveTime = call.need("lovetime", "请选择日期")
        true
    }
    get("/user/changeSex") { call ->
        val me = call.me
        me.sex = if (me.sex == 1) 2 else 1
        true
    }
    get("/survey/uploadStar") { call ->
        store.add("star", JSONObject(true).apply { put("userId", call.me.id); put("star", call.int("star")) })
        true
    }
}
