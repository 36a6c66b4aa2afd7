package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's IM relay, for the Hyphenate SDK stand-in (stubs/sdk/com/hyphenate/chat/
// EMRelay.java): it keeps message attachments as uploaded files, checks IM logins against the accounts' imPassword, keeps every chat message
// as the history of its two accounts, queues messages, read acks and recalls for their receiver
// until it polls, and answers whether an account is online (polled within the last 10 s).
// Records: "im_message" (history), "im_inbox" (what waits for a receiver), "im_online".

private const val ONLINE_MS = 10_000L

private fun BackendServer.online(user: String): Boolean =
    (store.find("im_online", user)?.getLongValue("last") ?: 0L) > System.currentTimeMillis() - ONLINE_MS

fun BackendServer.queue(to: String, kind: String, entry: JSONObject) {
    store.add("im_inbox", JSONObject(true).apply { put("to", to); put("kind", kind); put("entry", entry) })
}

fun BackendServer.imEndpoints() {
    post("/im/login") { call ->
        val user = store.users[call.need("user")] ?: throw BackendServer.ApiError(204, "user not found")
        if (user.imPassword != call.need("password")) throw BackendServer.ApiError(202, "invalid password")
        true
    }
    // An attachment of a message (multipart part "file"), kept with the uploaded files; its url.
    post("/im/file") { call -> call.need("file") }
    // The message as the sender sent it; a command for an offline receiver that asked to be
    // delivered online only is dropped, like the real service does.
    post("/im/send") { call ->
        val to = call.need("to")
        val from = call.need("from")
        if (store.users[to] == null) throw BackendServer.ApiError(500, "receiver not found")
        val message = JSONObject(true)
        message.putAll(call.params)
        message["time"] = System.currentTimeMillis()
        val cmd = message.getString("type") == "CMD"
        val onlineOnly = cmd && message.getJSONObject("body")?.getBooleanValue("onlineOnly") == true
        if (!cmd) store.records("im_message").add(message)
        if (!onlineOnly || online(to)) queue(to, "messages", message)
        log("im $from -> $to ${message.getString("type")}")
        JSONObject(true).apply { put("time", message["time"]) }
    }
    // What reached the account since its last poll; polling also marks it online.
    get("/im/poll") { call ->
        val user = call.need("user")
        (store.find("im_online", user) ?: store.add("im_online", JSONObject(true).apply { put("id", user) }))
            .put("last", System.currentTimeMillis())
        val reply = JSONObject(true)
        listOf("messages", "acks", "recalls").forEach { reply[it] = JSONArray() }
        val inbox = store.records("im_inbox")
        val mine = inbox.filter { it.getString("to") == user }
        inbox.removeAll(mine)
        mine.forEach { reply.getJSONArray(it.getString("kind")).add(it["entry"]) }
        reply
    }
    post("/im/ack") { call ->
        val entry = JSONObject(true).apply { put("from", call.need("from")); put("msgId", call.need("msgId")) }
        store.records("im_message").firstOrNull { it.getString("id") == entry.getString("msgId") }?.put("acked", true)
        queue(call.need("to"), "acks", entry)
        true
    }
    post("/im/recall") { call ->
        val msgId = call.need("msgId")
        val from = call.need("from")
        store.records("im_message").removeIf { it.getString("id") == msgId && it.getString("from") == from }
        store.records("im_inbox").removeIf { it.getJSONObject("entry")?.getString("id") == msgId }
        queue(call.need("to"), "recalls", JSONObject(true).apply { put("from", from); put("msgId", msgId) })
        true
    }
    // A page of the two accounts' history: the `size` messages before `start` (the newest when
    // empty), oldest first.
    get("/im/history") { call ->
        val user = call.need("user")
        val with = call.need("with")
        val all = store.records("im_message").filter {
            (it.getString("from") == user && it.getString("to") == with) ||
                (it.getString("from") == with && it.getString("to") == user)
        }.sortedBy { it.getLongValue("time") }
        val start = call.str("start")
        val end = if (start == null) all.size else all.indexOfFirst { it.getString("id") == start }.let { if (it < 0) 0 else it }
        JSONArray(all.subList(maxOf(0, end - call.int("size", 20)), end).toList<Any>())
    }
    get("/im/presence") { call ->
        val users = call.need("users").split(',').filter { it.isNotEmpty() }
        JSONArray(users.map { u ->
            JSONObject(true).apply {
                put("user", u)
                put("online", online(u))
                put("last", store.find("im_online", u)?.getLongValue("last") ?: 0L)
            }
        })
    }
}
