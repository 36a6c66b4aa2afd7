package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject

// The backend stand-in's core endpoints (see BackendServer): the remote config, SMS-code and
// third-party login, the user's profile and match status, and pairing by match code.

/** The remote config entries (name -> JSON) that config.ConfigManager reads from UserSession.configUrl. */
fun BackendServer.configEndpoints() {
    any("/api/getallconfig.ashx") { store.config }
    // the account binding screen's phone row (AccountBindActivity reads useMsgCode, off when missing)
    (store.config.getJSONObject("Parameter_Map") ?: JSONObject(true).also { store.config["Parameter_Map"] = it })["useMsgCode"] = true
    // a release newer than the app's 1.2.4, held for everyone; its package is a placeholder file held here
    store.files["belroto-1.3.0.apk"] = "placeholder package".toByteArray()
    store.add("release", JSONObject(true).apply {
        put("version", "1.3.0"); put("file", "belroto-1.3.0.apk"); put("description", "新增纪念日提醒"); put("requestInterval", 1)
    })
    // the newest release the stand-in holds (its last "release" record), offered to an app of an older version ("av")
    get("/user/checkVersion") { call ->
        val latest = store.records("release").lastOrNull()
        fun parts(v: String?) = (v ?: "").split('.').map { it.toIntOrNull() ?: 0 }
        val (have, offer) = parts(call.str("av")) to parts(latest?.getString("version"))
        val diff = (0 until maxOf(have.size, offer.size)).map { offer.getOrElse(it) { 0 } - have.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
        latest?.takeIf { diff > 0 }?.apply { putIfAbsent("url", baseUrl + "files/" + getString("file")) }
    }
}

/**
 * Uploads: the app asks for an upload token and host, then its Qiniu SDK posts the file here (the
 * start runner points FileUploadHelper's configuration at this server); files are served under
 * the host from Store.files.
 */
fun BackendServer.uploadEndpoints() {
    get("/api/qiniu") { call ->
        // the login screens' 帮助 uploads the log before any login: no token is served too; a replaced one still logs out
        if (!call.header("Authorization")?.removePrefix("Bearer")?.trim().isNullOrEmpty()) call.me
        JSONObject(true).apply {
            // Qiniu's form: access key, signature, and the URL-safe Base64 upload policy
            val policy = """{"scope":"belroto","deadline":${Store.now() + 3600}}"""
            put("token", "standin:${store.newId()}:" + java.util.Base64.getUrlEncoder().encodeToString(policy.toByteArray()))
            put("host", baseUrl + "files")
        }
    }
    get("/user/checkImage") { call -> call.need("image").isNotEmpty() }
    // Qiniu form upload: token, optional key, file; answered bare, as Qiniu does
    post("/") { call ->
        call.need("token")
        val bytes = call.files["file"] ?: throw BackendServer.ApiError(400, "no file")
        val key = call.str("key") ?: "${store.newId()}.jpg"
        store.files[key] = bytes
        BackendServer.Raw(JSONObject(true).apply {
            put("key", key)
            put("hash", Integer.toHexString(bytes.contentHashCode()))
        })
    }
}

fun BackendServer.accountEndpoints() {
    // one phone bound to two accounts (the README names it): its SMS login lets the user choose one
    for (name in listOf("阿东", "阿西")) store.newUser().apply { nickname = name; sex = 1; profileDone = true; phone = "13800000003"; region = "86" }
    get("/message/sendLoginCode") { call ->
        // the sign is encrypted with the app's own key, which the stand-in does not hold: it must be sent
        if ("msgverify" !in call.headers) throw BackendServer.ApiError(400, "非法请求")
        val tel = call.need("tel", "请输入手机号")
        val region = call.str("region") ?: ""
        val code = store.sendCode(region, tel)
        log("SMS code for $region $tel: $code")
        true
    }
    get("/message/verifyCode") { call ->
        if (!store.checkCode(call.str("region") ?: "", call.need("tel"), call.need("code"))) {
            throw BackendServer.ApiError(400, "验证码错误")
        }
        // messagetype 1: the logged-in user binds this phone
        if (call.int("messagetype") == 1) call.me.apply { phone = call.need("tel"); region = call.str("region") ?: "" }
        true
    }
    // typeid 2: phone and SMS code; otherwise the one-key login token names the account
    get("/message/clickToLogin") { call ->
        val user = if (call.int("typeid") == 2) {
            val region = call.str("region") ?: ""
            val tel = call.need("tel", "请输入手机号")
            if (!store.checkCode(region, tel, call.need("logincode", "请输入验证码"))) {
                throw BackendServer.ApiError(400, "验证码错误")
            }
            store.smsCodes.remove("$region $tel")
            val owners = store.users.values.filter { it.phone == tel && it.region == region }
            // a phone bound to several accounts: the app lets the user choose one (login by /user/login, platform 4)
            if (owners.size > 1) return@get JSONObject(true).apply {
                put("haveMultipleUsers", true)
                put("usersInfo", owners.map { u ->
                    JSONObject(true).apply {
                        put("openId", u.id); put("unionId", u.id)
                        put("avatarSelf", u.avatar); put("nickNameSelf", u.nickname); put("sexSelf", u.sex); put("birthdaySelf", u.birthday)
                        store.partnerOf(u)?.let { o -> put("avatarOther", o.avatar); put("nickNameOther", o.nickname); put("sexOther", o.sex) }
                        put("latestLogin", u.token.isNotEmpty())
                    }
                })
            }
            owners.firstOrNull() ?: store.newUser().apply { phone = tel; this.region = region }
        } else {
            val identity = "onekey:" + call.need("token", "一键登录失败")
            store.users.values.firstOrNull { it.openId == identity } ?: store.newUser().apply { openId = identity }
        }
        store.login(user)
        call.str("device")?.let { user.devices += it }
        log("login ${user.id} (match code ${user.matchCode})")
        JSONObject(true).apply {
            put("haveMultipleUsers", false)
            put("usersInfo", emptyList<Any>())
            put("matchData", store.mainBean(user))
        }
    }
    // WeChat / QQ: the platform and its open id name the account
    get("/user/login") { call ->
        if ("userloginverify" !in call.headers) throw BackendServer.ApiError(400, "非法请求")
        val identity = (call.str("platform") ?: "") + ":" + (call.str("unionid") ?: call.need("openid"))
        val user = if (call.str("platform") == "4") {
            store.users[call.need("openid")] ?: throw BackendServer.ApiError(400, "账号不存在")
        } else store.users.values.firstOrNull { it.openId == identity } ?: store.newUser().apply { openId = identity }
        store.login(user)
        call.str("device")?.let { user.devices += it }
        store.mainBean(user)
    }
    // account retrieval: the accounts that logged in on this device, then a login to one of them from it
    fun card(u: Store.User): JSONObject {
        val other = store.partnerOf(u)
        return JSONObject(true).apply {
            put("user_id", u.id); put("nice_name", u.nickname); put("birthday", u.birthday); put("avatar", u.avatar)
            put("sex", u.sex); put("phone", u.phone); put("qq", u.qqId.isNotEmpty()); put("weixin", u.wxId.isNotEmpty())
            put("other_nice_name", other?.nickname ?: ""); put("ohter_avatar", other?.avatar ?: ""); put("other_user_id", other?.id ?: "")
        }
    }
    post("/user/retrieve/device") { call ->
        if ("deviceretrieveaccountverify" !in call.headers) throw BackendServer.ApiError(400, "非法请求")
        val device = call.need("device")
        store.users.values.filter { device in it.devices }.map(::card)
    }
    // or by the bound phone, or by the partner's match code, sex and birthday; then a code sent to the partner signs in
    post("/user/retrieve/phone") { call ->
        val phone = call.need("phone", "请输入正确的手机号")
        store.users.values.filter { it.phone == phone }.map(::card)
    }
    post("/user/retrieve/love") { call ->
        val code = call.need("code", "请输入另一半的配对码")
        store.users.values.filter { u ->
            store.partnerOf(u)?.let { it.matchCode == code && it.sex == call.int("sex") && it.birthday == call.str("birthday") } == true
        }.map(::card)
    }
    post("/user/send/findCode") { call ->
        val user = store.users[call.need("user_id")] ?: throw BackendServer.ApiError(400, "账号不存在")
        val other = store.partnerOf(user) ?: throw BackendServer.ApiError(400, "该账号没有匹配对象")
        log("retrieve code for ${user.id} sent to ${other.id}: ${store.sendCode("find", user.id)}")
        JSONObject(true).apply { put("expire", 600) }
    }
    post("/user/valid/findCode") { call ->
        val user = store.users[call.need("user_id")] ?: throw BackendServer.ApiError(400, "账号不存在")
        if (!store.checkCode("find", user.id, call.need("code", "请输入验证码"))) throw BackendServer.ApiError(400, "验证码错误")
        store.smsCodes.remove("find ${user.id}")
        store.login(user)
        call.str("device_id")?.let { user.devices += it }
        JSONObject(true).apply { put("loginToken", user.token) }
    }
    post("/user/valid/device") { call ->
        val user = store.users[call.need("user_id")]?.takeIf { call.need("device") in it.devices }
            ?: throw BackendServer.ApiError(400, "该账号未在本设备登录过")
        store.login(user)
        store.mainBean(user)
    }
    get("/user/uploadUserInfo") { call ->
        val me = call.me
        // a filled profile may change one field at a time
        me.nickname = if (me.profileDone) call.str("nickname") ?: me.nickname else call.need("nickname", "请输入昵称")
        call.str("avatar")?.let { me.avatar = it }
        call.str("sex")?.toIntOrNull()?.let { me.sex = it }
        call.str("birthday")?.let { me.birthday = it }
        call.str("is_nunar")?.let { me.isLunar = it == "true" || it == "1" }
        me.profileDone = true
        store.mainBean(me)
    }
    post("/user/uploadInfo") { call ->
        val me = call.me
        call.str("file")?.let { me.avatar = it }
        call.str("nickname")?.let { me.nickname = it }
        call.str("birthday")?.let { me.birthday = it }
        store.mainBean(me)
    }
    get("/user/getMatchStatus") { call -> store.mainBean(call.me) }
    get("/tools/getMatchInfo") { call -> store.mainBean(call.me) }
    get("/user/bindInfo") { call ->
        val me = call.me
        JSONObject(true).apply {
            put("phone", me.phone)
            put("qq_id", me.qqId)
            put("wx_id", me.wxId)
        }
    }
}

/**
 * The account waiting for a partner, its profile done, as a partner's phone leaves it: a new user
 * pairs with it by its match code (`{partner}` in a start step), logged like an SMS code. Once it
 * is paired, another one waits.
 */
fun BackendServer.waitingPartner(): Store.User {
    store.waiting?.takeIf { store.pairOf(it) == null }?.let { return it }
    val user = store.newUser().apply { nickname = "小北"; sex = 2; birthday = "1999-05-20"; profileDone = true }
    store.waiting = user
    log("partner waiting: ${user.nickname}, match code ${user.matchCode}")
    return user
}

fun BackendServer.pairEndpoints() {
    waitingPartner()
    /** The account behind a match code that the caller may pair with. */
    fun partnerByCode(call: BackendServer.Call): Store.User {
        val me = call.me
        val code = call.need("code", "请输入配对码")
        val other = store.users.values.firstOrNull { it.matchCode == code && it.profileDone }
            ?: throw BackendServer.ApiError(400, "配对码不存在")
        if (other === me) throw BackendServer.ApiError(400, "不能和自己配对哦")
        if (store.pairOf(me) != null) throw BackendServer.ApiError(400, "你已经配对了")
        if (store.pairOf(other) != null) throw BackendServer.ApiError(400, "对方已经配对了")
        return other
    }
    /** Pairs the two; the CP board drops their posts. */
    fun pair(me: Store.User, other: Store.User): JSONObject {
        val pair = Store.Pair(store.newId(), other.id, me.id)
        store.pairs[pair.id] = pair
        for (u in listOf(me, other)) {
            u.pairId = pair.id
            u.unbindInfo = null
        }
        store.records("cpdd").removeIf { it.getString("uid") == me.id || it.getString("uid") == other.id }
        log("paired ${other.id} and ${me.id} as pair ${pair.id}")
        return store.mainBean(me)
    }
    // an empty code (the settings' cloud recovery) asks about the current partner: with the two's former pairs to recover
    get("/user/bindConfirm") { call ->
        val me = call.me
        val other = if (call.str("code").isNullOrEmpty()) store.users.getValue(call.pair.other(me.id)) else partnerByCode(call)
        JSONObject(true).apply {
            put("userId", other.id)
            put("nickName", other.nickname)
            put("avatar", other.avatar)
            put("sex", other.sex)
            put("birthday", other.birthday)
            put("other_nickname", other.nickname); put("other_sex", other.sex); put("other_avatar", other.avatar)
            put("bind_history_num", store.pairs.values.count { it.unbindTime > 0 && setOf(it.first, it.second) == setOf(me.id, other.id) })
        }
    }
    get("/user/sendBind") { call ->
        val me = call.me
        pair(me, partnerByCode(call))
    }
    get("/user/unBind") { call ->
        val me = call.me
        val pair = call.pair
        val other = store.users.getValue(pair.other(me.id))
        pair.unbindTime = Store.now()
        me.pairId = null
        other.pairId = null
        other.unbindInfo = JSONObject(true).apply {
            put("unbindNickName", me.nickname)
            put("unbindTime", pair.unbindTime)
            put("unbindAvatar", me.avatar)
        }
        log("unbound pair ${pair.id}")
        true
    }
    // The CP board: one post (the poster's match code) per unpaired user, newest first
    // the match screen told the user of the last unbinding
    get("/user/reportUnbindAlert") { call -> call.me.unbindInfo = null; true }
    // its banner holds no picture or page here, only the board's rules (the rule button shows them)
    get("/cpdd/banner") { store.config.getJSONObject("cpddBanner") ?: JSONObject(true).apply {
        put("rule", "1. 发布你的配对码，还没有配对的TA都能在广场上看到\n2. 每人只保留最新发布的一条\n3. 遇到心动的TA，点一下就能和TA组成CP\n4. 配对成功后，你们发布的配对码会从广场上消失")
    } }
    get("/cpdd/list") { call ->
        call.me
        store.records("cpdd").filter { store.users[it.getString("uid")]?.let { u -> store.pairOf(u) == null } == true }
            .sortedByDescending { it.getLongValue("time") }.take(call.int("count", 20))
    }
    get("/cpdd/send") { call ->
        val me = call.me
        if (!me.profileDone) throw BackendServer.ApiError(400, "请先完善资料")
        if (store.pairOf(me) != null) throw BackendServer.ApiError(400, "你已经配对了")
        val code = call.need("code", "请输入配对码")
        store.records("cpdd").removeIf { it.getString("uid") == me.id }
        store.add("cpdd", JSONObject(true).apply {
            put("uid", me.id); put("avatar", me.avatar); put("avatar_hd", me.avatar); put("nickName", me.nickname)
            put("sex", me.sex); put("birthday", 0); put("code", code); put("time", System.currentTimeMillis())
        })
        true
    }
    get("/cpdd/delete") { call -> store.records("cpdd").removeIf { it.getString("uid") == call.me.id } }
    get("/cpdd/makeCP") { call ->
        val me = call.me
        val other = store.users[call.need("cpid")] ?: throw BackendServer.ApiError(400, "对方不存在")
        if (other === me) throw BackendServer.ApiError(400, "不能和自己配对哦")
        if (store.pairOf(me) != null || store.pairOf(other) != null) throw BackendServer.ApiError(400, "对方已经配对了")
        pair(me, other)
    }
}
