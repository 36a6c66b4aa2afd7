package com.lansavik.belroto.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * Stand-in for the app's own server, which can't be had here (see README, "The backend stand-in").
 * It listens on loopback only, keeps accounts, tokens, pairs and every record in [Store], and
 * answers each endpoint from what it holds, wrapped as `{status, msg, data}` (200 = success).
 * Each part of the app adds its endpoints in its own file, as an extension listed in [PARTS].
 * A request to a path nobody registered gets status 404 and a line "UNHANDLED" in the log.
 */
class BackendServer(val store: Store = Store()) {

    /** Thrown by a handler to answer with a status other than 200. */
    class ApiError(val status: Int, message: String) : RuntimeException(message)

    /** A handler's reply sent as it is, not wrapped (for outside services such as file upload). */
    class Raw(val body: Any?)

    /** One request: query, form, JSON or multipart fields merged in [params]; [user] from the token. */
    class Call(
        val method: String,
        val path: String,
        val params: JSONObject,
        val headers: Map<String, String>,
        val files: Map<String, ByteArray>,
        val user: Store.User?,
        val server: BackendServer,
    ) {
        fun str(name: String): String? = params.getString(name)?.takeIf { it.isNotEmpty() }
        fun need(name: String, msg: String = "缺少参数$name"): String = str(name) ?: throw ApiError(400, msg)
        fun int(name: String, default: Int = 0): Int = str(name)?.toIntOrNull() ?: default
        fun header(name: String): String? = headers[name.lowercase()]?.takeIf { it.isNotEmpty() }
        /** The logged-in user; a missing or stale token answers 10003, which logs the app out. */
        val me: Store.User get() = user ?: throw ApiError(10003, "登录已失效，请重新登录")
        /** The logged-in user's pair; answers 400 while unpaired. */
        val pair: Store.Pair get() = server.store.pairOf(me) ?: throw ApiError(400, "请先完成配对")
    }

    private class Route(val method: String?, val segments: List<String>, val handler: (Call) -> Any?)

    private val routes = ArrayList<Route>()
    private var http: HttpServer? = null
    val logFile = File("target/backend/server.log")
    var baseUrl: String = ""
        private set

    init {
        PARTS.forEach { it(this) }
    }

    /** Registers a handler; method null answers any method; `{name}` segments go into params. */
    fun route(method: String?, path: String, handler: (Call) -> Any?) {
        val segments = split(path)
        routes.removeAll { it.method == method && it.segments == segments }
        routes.add(Route(method, segments, handler))
    }

    fun get(path: String, handler: (Call) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (Call) -> Any?) = route("POST", path, handler)
    fun any(path: String, handler: (Call) -> Any?) = route(null, path, handler)

    /** Starts on 127.0.0.1 at a free port (or [port]); returns the base URL, ending in '/'. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try { handle(exchange) } finally { exchange.close() }
        }
        server.start()
        http = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        log("started at $baseUrl")
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    fun log(line: String) {
        val text = "[backend] $line"
        println(text)
        synchronized(logFile) {
            logFile.parentFile?.mkdirs()
            logFile.appendText(text + "\n")
        }
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath
        val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to (v.firstOrNull() ?: "") }
        val params = JSONObject()
        val files = HashMap<String, ByteArray>()
        parseQuery(exchange.requestURI.rawQuery, params)
        val body = exchange.requestBody.readBytes()
        val type = headers["content-type"] ?: ""
        when {
            body.isEmpty() -> {}
            type.contains("json") -> JSON.parse(String(body))?.let { if (it is JSONObject) params.putAll(it) else params["body"] = it }
            type.contains("x-www-form-urlencoded") -> parseQuery(String(body), params)
            type.contains("multipart/") -> parseMultipart(body, type.substringAfter("boundary=").trim('"'), params, files)
            else -> params["body"] = String(body)
        }
        if (method == "GET" && path.startsWith("/files/")) {
            val bytes = store.files[path.removePrefix("/files/")]
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            return
        }
        val reply = JSONObject(true)
        var raw: Raw? = null
        synchronized(store) {
            val token = headers["authorization"]?.removePrefix("Bearer ")?.trim()
            val user = token?.let { store.userByToken(it) }
            val segments = split(path)
            val route = routes.firstOrNull { r -> (r.method == null || r.method == method) && matches(r.segments, segments, params) }
            try {
                if (route == null) throw ApiError(404, "no such endpoint: $method $path")
                val data = route.handler(Call(method, path, params, headers, files, user, this))
                raw = data as? Raw
                reply["status"] = 200
                reply["msg"] = "成功"
                reply["data"] = data
            } catch (e: ApiError) {
                reply["status"] = e.status
                reply["msg"] = e.message
                reply["data"] = null
            } catch (e: RuntimeException) {
                reply["status"] = 500
                reply["msg"] = "server error: $e"
                reply["data"] = null
            }
            log((if (route == null) "UNHANDLED " else "") + "$method $path ${params.toJSONString()} -> ${reply["status"]} ${reply["msg"]}")
        }
        val bytes = JSON.toJSONString(raw?.body ?: reply, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }

    private fun matches(pattern: List<String>, segments: List<String>, params: JSONObject): Boolean {
        if (pattern.size != segments.size) return false
        val found = HashMap<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) found[p.trim('{', '}')] = decode(segments[i])
            else if (p != segments[i]) return false
        }
        params.putAll(found)
        return true
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun parseQuery(raw: String?, into: JSONObject) {
        raw?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[decode(it.substringBefore('='))] = decode(it.substringAfter('=', ""))
        }
    }

    /** Text parts go into params; file parts are kept in [Store.files] and named by their URL. */
    private fun parseMultipart(body: ByteArray, boundary: String, params: JSONObject, files: MutableMap<String, ByteArray>) {
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) continue
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            if (head.contains("filename=")) {
                files[name] = content
                params[name] = baseUrl + "files/" + store.saveFile(content)
            } else {
                params[name] = String(content, Charsets.UTF_8)
            }
        }
    }

    companion object {
        /** Each part's endpoints; a part adds its own extension function here. */
        val PARTS: List<BackendServer.() -> Unit> = listOf(
            BackendServer::configEndpoints,
            BackendServer::uploadEndpoints,
            BackendServer::accountEndpoints,
            BackendServer::pairEndpoints,
            BackendServer::imEndpoints,
            BackendServer::homeEndpoints,
            BackendServer::taskEndpoints,
            BackendServer::vipEndpoints,
            BackendServer::shopEndpoints,
            BackendServer::chatEndpoints,
            BackendServer::webEndpoints,
            BackendServer::mapEndpoints,
            BackendServer::petEndpoints,
            BackendServer::personEndpoints,
            BackendServer::sysarioEndpoints,
            BackendServer::diaryEndpoints,
            BackendServer::qaEndpoints,
            BackendServer::anniversaryEndpoints,
            BackendServer::memoEndpoints,
            BackendServer::loveListEndpoints,
            BackendServer::albumEndpoints,
            BackendServer::healthEndpoints,
            BackendServer::plan365Endpoints,
        )

        @Volatile private var running: BackendServer? = null

        /** The one stand-in of this JVM, started on first use (the start runner and tests share it). */
        @JvmStatic
        fun shared(): BackendServer = synchronized(this) {
            running ?: BackendServer().also { it.start(); running = it }
        }
    }
}
