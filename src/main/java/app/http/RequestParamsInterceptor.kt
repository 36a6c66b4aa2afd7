/*
 * Adds a common set of query parameters to every outgoing OkHttp request, along with an optional
 * bearer token and a signature header, and then inspects the reply. The parameters are device
 * identifiers, client and version tags, a timestamp, and the user and pair ids. The device hashes
 * are computed once in the constructor and retried in intercept while they are blank; the user id,
 * pair id and token are read fresh from UserSession on every call. The signature is computed last,
 * once the URL and headers are final, so it covers every added parameter. A successful JSON reply
 * with status 10003 wipes app data and opens the login screen.
 */
package app.http

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.ApiClientHolder
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CryptoUtils
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.UserSession
import app.log.Logger
import pf.CryptoUtil
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class RequestParamsInterceptor : Interceptor {
    /**
     * MD5 of the value returned by AppUtil.getAndroidId. It stays empty after init when that value
     * is null or blank, and intercept retries it.
     */
    var imeiMd5: String
    var androidIdMd5: String
    var oaidMd5: String
    /**
     * Starts as UserSession.uuid and is re-read in intercept for as long as it is blank.
     */
    var deviceId: String
    /**
     * Overwritten from UserSession on every intercept call, and only sent when non-empty.
     */
    var userId: String?
    var pairId: Int
    var osVersion: String
    companion object{
        const val IS_JSON_FROM_KEY = "isJsonFrom"
        const val CLIENT_TYPE = "android"
        /**
         * Parsed once when the companion object initialises, and exposed through getJsonMediaType.
         */
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        fun getJsonMediaType():MediaType?{
            return JSON_MEDIA_TYPE
        }
    }
    /**
     * Runs when the interceptor is constructed, so CloserApp's context and app instance must
     * already exist; the !! calls throw NullPointerException otherwise. androidIdMd5 is always
     * hashed, falling back to hashing an empty string when no id is returned.
     */
    init {
        imeiMd5 = ""
        androidIdMd5 = ""
        oaidMd5 = ""
        deviceId = UserSession.uuid
        osVersion = ApiClientHolder.getVersionCodeString(CloserApp.getContext()!!)
        userId = ""
        pairId = -1
        var imei = AppUtil.getAndroidId(CloserApp.getAppInstance()!!)
        if (!imei.isNullOrBlank()) {
            imeiMd5 = CryptoUtil.md5(imei)
        }
        val androidId: String = AppUtil.getAndroidId(CloserApp.getAppInstance()!!) ?: ""
        androidIdMd5 = CryptoUtil.md5(androidId)
        val oaid = UserSession.oaid
        if (!oaid.isBlank()) {
            oaidMd5 = CryptoUtil.md5(oaid)
        }
    }
    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8 text. A null body gives
     * an empty string, and an IOException leaves the text assigned before the try as the result.
     */
    fun readRequestBody(request:RequestBody?):String{
        var requestBody = "did not work"
        try {
            val requestBuffer = Buffer()
            if (request == null) return ""
            request.writeTo(requestBuffer)
            requestBody = requestBuffer.readUtf8()
        } catch (e: IOException) {}
        return requestBody
    }
    // 用 AES 加密 path?query（写请求再加上请求体）作为签名
    fun buildSignature(requestBuilder: Request.Builder?):String{
        // build() produces a separate Request snapshot, so the caller's builder stays usable
        // afterwards.
        val request = requestBuilder?.build()
        if (request!= null){
            val encodeResult: String
            // For example, path /v1/feed with query a=1&device=x gives /v1/feed?a=1&device=x.
            // Because intercept adds query parameters before signing, the query part is never
            // empty there.
            val href= request.url.toUrl().path +"?"+request.url.toUrl().query
            encodeResult = if (request.method == "GET") {
                CryptoUtils.encryptAes(href, "SIGN_AES_KEY_16B", "SIGN_AES_KEY_16B")
            } else if (request.method == "POST" || request.method == "PUT" || request.method == "DELETE"|| request.method ==  "PATCH") {
                val requestBody = request.body
                // For write methods the raw body text is appended directly after the query before
                // encryption; any other method, such as HEAD, yields an empty signature.
                CryptoUtils.encryptAes(href+ readRequestBody(requestBody), "SIGN_AES_KEY_16B", "SIGN_AES_KEY_16B");
            }else ""
            return encodeResult

        }else return ""
    }


    /**
     * For each request: refreshes blank identifiers, rebuilds the URL with the shared parameters,
     * attaches the auth and signature headers, forwards the request, then reads a copy of the
     * response body without consuming it.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // 添加默认的GET参数
        if (imeiMd5.isBlank()) {
            // Retried here in case the id was unavailable when the interceptor was constructed.
            imeiMd5 = CryptoUtil.md5(AppUtil.getAndroidId(CloserApp.getAppInstance()!!))
        }
        if (oaidMd5.isBlank() && UserSession.oaid.isNotBlank()) {
            oaidMd5 = CryptoUtil.md5(UserSession.oaid) // 如果oaid为空，尝试再获取一次oaid
        }
        if (deviceId.isBlank()) {
            deviceId = UserSession.uuid // 如果初始deviceId为空，尝试再次获取
        }
        // These are appended after any parameters the caller already set, so a name the caller
        // also used appears twice. t is the current epoch milliseconds, which makes each call's
        // signature differ.
        val requestBuilder = originalRequest.url.newBuilder().scheme(originalRequest.url.scheme)
            .addEncodedQueryParameter("device", deviceId)
            .addEncodedQueryParameter("client", CLIENT_TYPE)
            .addEncodedQueryParameter("ov", osVersion)
            .addEncodedQueryParameter("av", "1.2.4")
            .addEncodedQueryParameter("t", System.currentTimeMillis().toString())
            .addEncodedQueryParameter("IMEI2", imeiMd5)
            .addEncodedQueryParameter("AndroidID2", androidIdMd5)

        requestBuilder.addEncodedQueryParameter("device_id",InitSDKManager.getDeviceId())
        requestBuilder.addEncodedQueryParameter("OAID2", oaidMd5)

        // distinctId is sent only when the analytics SDK instance exists and reports a non-empty
        // id.
        InitSDKManager.getThinkingSdk()?.distinctId?.let {
            if (it.isNotEmpty()){
                requestBuilder.addEncodedQueryParameter("distinctId", it)
            }
        }

        userId = UserSession.userId;
        if (!userId.isNullOrEmpty()) {
            requestBuilder.addEncodedQueryParameter("userid", userId)
        }
        // -1, the same value init uses, means no pair and suppresses the pairid parameter.
        pairId = UserSession.getPairId()
        if (pairId != -1) {
            requestBuilder.addEncodedQueryParameter("pairid", pairId.toString()+"");
        }
        if (!CloserApp.getTokenValue().isNullOrEmpty()){
            requestBuilder.addEncodedQueryParameter("channel", CloserApp.getTokenValue());
        }

        originalRequest.url.toUrl().path
        // The original body object is reused unchanged, so the signature reads the same bytes the
        // server receives.
        val entity = originalRequest.body
        // 创建一个新的Request
        val newRequest = originalRequest.newBuilder()
            .method(originalRequest.method,entity)
            .url(requestBuilder.build())

        // 如果已经登录，添加Token
        if (!UserSession.loginToken.isNullOrEmpty()) newRequest.addHeader(
            "Authorization",
            "Bearer " + UserSession.loginToken
        )
        // Must follow url() and the Authorization header, because buildSignature builds a request
        // from this builder and signs its final URL and body.
        newRequest.addHeader("Signature", buildSignature(newRequest))
        newRequest.addHeader("Content-Encoding", "")

        val response = chain.proceed(newRequest.build())
        // Any failure while reading or parsing, such as a non-JSON reply, is swallowed, and the
        // response is returned regardless.
        runCatching {
            val body = response.body
            if (body != null) {
                val source = body.source()
                source.request(Long.MAX_VALUE) // 缓冲整个 body
                val buffer = source.buffer
                val contentType = body.contentType()
                val charset = contentType?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
                // Reading from a clone leaves the buffered bytes in place, so the caller still
                // receives the full body.
                val responseData: String = buffer.clone().readString(charset)
                if (response.isSuccessful){
                    val jsonObj = JSON.parseObject(responseData)
                    if (jsonObj != null && !jsonObj.isEmpty() && jsonObj.containsKey("status")){
                        val status = jsonObj.getIntValue("status")
                        when(status){
                            // status 为 10003 时清除数据并跳转登录页
                            10003 -> {
                                val topLifecycleActivity: Activity? = ActivityStack.getTopLifecycleActivity()
                                val className = topLifecycleActivity?.javaClass?.canonicalName // 当前页是否是登录页
                                // Skipped when the login screen is already on top, so data is not
                                // wiped and the login page is not launched again.
                                if (topLifecycleActivity != null && className !=  LoginHomeActivity::class.java.canonicalName){
                                    Logger.debug("JumpLogin","${originalRequest.url} fail:status=$status response=$responseData")
                                    AppUtil.clearAllData(topLifecycleActivity, true)
                                    val intent = Intent(topLifecycleActivity, LoginHomeActivity::class.java)

                                    // CLEAR_TASK combined with NEW_TASK discards the existing back
                                    // stack, so the user cannot navigate back to earlier screens.
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    topLifecycleActivity.startActivity(intent)
                                }
                            }
                        }


                    }
                }


            }
        }

        // The same response object is returned whether or not the session handling ran.
        return response
    }


}
