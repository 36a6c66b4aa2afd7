package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.random.Random

/**
 * What the backend stand-in (see [BackendServer]) holds: accounts, login tokens, SMS codes, pairs,
 * uploaded files, the remote config, and every record the app's jobs create, kept per kind
 * ("anniversary", "diary", ...) as JSON objects in the field names the app's beans read.
 */
class Store {

    class User(val id: String) {
        var phone = ""
        var region = ""
        /** Third-party or one-key login identity, "type:openid". */
        var openId = ""
        var token = ""
        var imPassword = UUID.randomUUID().toString().replace("-", "").take(16)
        var nickname = ""
        var avatar = ""
        var sex = 0
        var birthday = ""
        var isLunar = false
        var profileDone = false
        var matchCode = ""
        var pairId: Int? = null
        /** The partner of the last unbinding: the match screen names them (MainBean.unbindInfo). */
        var unbindInfo: JSONObject? = null
        var qqId = ""
        var wxId = ""
        /** The devices (the app's "device" parameter) this account logged in on: account retrieval finds it there. */
        val devices = LinkedHashSet<String>()
        var gold = 0
        var heatCoin = 0
        val createTime = now()
    }

    class Pair(val id: Int, val first: String, val second: String) {
        var loveTime = day()
        val createTime = now()
        var unbindTime = 0L
        fun other(userId: String) = if (userId == first) second else first
    }

    val users = LinkedHashMap<String, User>()
    val pairs = LinkedHashMap<Int, Pair>()
    /** "region tel" -> the last code sent. */
    val smsCodes = HashMap<String, String>()
    /** The last SMS code sent, for the start runner's `{sms}` in a text step. */
    var lastSmsCode = ""
    /** The account waiting for a partner (see BackendServer.waitingPartner). */
    var waiting: User? = null
    val files = HashMap<String, ByteArray>()
    /** Remote config entries served at the config URL (key -> JSON text or value). */
    val config = JSONObject(true)
    val records = HashMap<String, MutableList<JSONObject>>()
    private var nextId = 1000

    fun newId(): Int = ++nextId

    fun newUser(): User {
        val user = User((100000 + newId()).toString())
        do user.matchCode = Random.nextInt(100000, 999999).toString()
        while (users.values.any { it.matchCode == user.matchCode })
        users[user.id] = user
        return user
    }

    fun userByToken(token: String): User? = if (token.isEmpty()) null else users.values.firstOrNull { it.token == token }

    /** A new login token; the previous one stops working (status 10003 on its next use). */
    fun login(user: User): String {
        user.token = UUID.randomUUID().toString().replace("-", "")
        return user.token
    }

    fun sendCode(region: String, tel: String): String {
        val code = Random.nextInt(1000, 9999).toString()
        smsCodes["$region $tel"] = code
        lastSmsCode = code
        return code
    }

    fun checkCode(region: String, tel: String, code: String): Boolean = smsCodes["$region $tel"] == code

    fun pairOf(user: User): Pair? = user.pairId?.let { pairs[it] }

    fun partnerOf(user: User): User? = pairOf(user)?.let { users[it.other(user.id)] }

    fun saveFile(bytes: ByteArray): String {
        val name = "${newId()}.bin"
        files[name] = bytes
        return name
    }

    /** The kind's records; each has an "id" from [add]. */
    fun records(kind: String): MutableList<JSONObject> = records.getOrPut(kind) { ArrayList() }

    fun add(kind: String, record: JSONObject): JSONObject {
        if (record["id"] == null) record["id"] = newId()
        records(kind).add(record)
        return record
    }

    fun find(kind: String, id: Any?): JSONObject? = records(kind).firstOrNull { it.getString("id") == id?.toString() }

    fun remove(kind: String, id: Any?): Boolean = records(kind).removeIf { it.getString("id") == id?.toString() }

    /** -1 before the profile is filled, 2 while unpaired, 3 when paired. */
    fun matchStatus(user: User): Int = when {
        !user.profileDone -> -1
        pairOf(user) == null -> 2
        else -> 3
    }

    /** The user's last paid membership order (nothing here pays one), with its end ("expire", in seconds) when it has one. */
    fun membership(user: User): JSONObject? =
        records("order").lastOrNull { it.getString("userId") == user.id && it.getString("kind") == "vip" && it.getBooleanValue("paid") }

    /** Whether the user's paid membership runs: it has no end or its end lies ahead. */
    fun isVip(user: User): Boolean = membership(user)?.getLongValue("expire")?.let { it == 0L || it > now() } == true

    /** The user's state as the app's MainBean reads it. */
    fun mainBean(user: User): JSONObject {
        val bean = JSONObject(true)
        bean["userId"] = user.id
        bean["loginToken"] = user.token
        bean["imPassword"] = user.imPassword
        bean["matchStatus"] = matchStatus(user)
        bean["matchCode"] = user.matchCode
        bean["phone"] = user.phone
        bean["nickNameSelf"] = user.nickname
        bean["avatarSelf"] = user.avatar
        bean["sexSelf"] = user.sex
        bean["birthdaySelf"] = user.birthday
        bean["nickName"] = user.nickname
        bean["avatar"] = user.avatar
        bean["sex"] = user.sex
        bean["birthday"] = user.birthday
        bean["is_nunar"] = user.isLunar
        bean["gold"] = user.gold
        bean["heatCoin"] = user.heatCoin
        bean["createTime"] = user.createTime
        // the mission list the app reads (/mission/list, its rewards from /mission/reward); false is the legacy task list
        bean["mission_new_switch"] = true
        // 1 while the user's paid membership runs (as /vip/getInfo answers), else 0
        bean["vipType"] = if (isVip(user)) 1 else 0
        // the members' discount (7折) that the home's floating offer holds for a non-member, with no end (memberPopExpireTime 0)
        bean["memberDiscount"] = if (isVip(user)) 0 else 7
        bean["pairId"] = -1 // the app's "no pair" (UserSession.getPairId)
        val pair = pairOf(user)
        val other = partnerOf(user)
        if (pair != null && other != null) {
            bean["pairId"] = pair.id
            bean["loveTime"] = pair.loveTime
            bean["userIdOther"] = other.id
            bean["nickNameOther"] = other.nickname
            bean["avatarOther"] = other.avatar
            bean["sexOther"] = other.sex
            // the partner's latest desktop photo (the pair's album of type 2), for the desktop widget
            val desktop = records("album").firstOrNull { it["pair_id"] == pair.id && it.getIntValue("album_type") == 2 }
            bean["component_image"] = records("album_photo").lastOrNull { it["album_id"] == desktop?.get("id") && it["user_id"] == other.id }?.getString("link") ?: ""
            // 1 once either partner holds a paid 365-plan ticket order, else 0 (not joined)
            bean["heatPlanStatus"] = if (records("order").any {
                    it.getString("kind") == "plan365" && it.getBooleanValue("paid") && it.getString("userId") in listOf(pair.first, pair.second)
                }) 1 else 0
        }
        // the last position this phone uploaded (MapEndpoints' /user/uploadLocation)
        records("location").lastOrNull { it.getString("userId") == user.id }?.let { bean["latSelf"] = it.getDouble("lat"); bean["lngSelf"] = it.getDouble("lng") }
        bean["sysarioInit"] = find("sysario_setting", user.id) != null
        // 1 none, 2 'miss you' sent, 3 one received (HomeEndpoints' /user/sendAction)
        bean["matchAction"] = find("matchAction", user.id)?.getIntValue("action") ?: 1
        user.unbindInfo?.let { bean["unbindInfo"] = it }
        return bean
    }

    companion object {
        fun now() = System.currentTimeMillis() / 1000
        fun day(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    }
}
