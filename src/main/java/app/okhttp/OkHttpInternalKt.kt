/*
 * Exposes OkHttp's internal members as public top-level functions: lenient header adding, cookie
 * parsing and formatting, cache lookup and connection spec application. Each one forwards its
 * arguments unchanged. The file-level suppression of visibility errors is what lets Kotlin code
 * call these internal APIs from outside the library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.okhttp

import javax.net.ssl.SSLSocket
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

fun addLenientLine(builder: Headers.Builder, line: String): Headers.Builder {
    return builder.addLenient(line)
}

fun addLenientHeader(builder: Headers.Builder, name: String, value: String): Headers.Builder {
    return builder.addLenient(name, value)
}

fun parseCookie(currentTimeMillis: Long, url: HttpUrl, setCookie: String): Cookie? {
    return Cookie.parse(currentTimeMillis, url, setCookie)
}

fun getCachedResponse(cache: Cache, request: Request): Response? {
    return cache.get(request)
}

fun cookieToString(cookie: Cookie, forObsoleteRfc2965: Boolean): String {
    return cookie.toString(forObsoleteRfc2965)
}

fun applyConnectionSpec(connectionSpec: ConnectionSpec, sslSocket: SSLSocket, useTls: Boolean) {
    connectionSpec.apply(sslSocket, useTls)
}
