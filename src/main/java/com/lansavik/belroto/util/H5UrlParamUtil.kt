/*
 * Fills bracketed placeholder tokens in H5 page URLs with cached session values, the OS release, a
 * fixed app version and a channel value. Each function chains plain String.replace calls, so every
 * occurrence of a token is filled and unknown tokens stay as written. Values are read at call
 * time, and null session fields fall back to 0, 0.0 or an empty string.
 */
package com.lansavik.belroto.util

import android.os.Build
import com.lansavik.belroto.CloserApp

/**
 * Values go in without URL encoding; for example, with no pair "[PID]" becomes "0", and with no
 * location "[LNG]" becomes "0.0".
 */
fun String.replaceParam(): String {
    return this
        .replace("[UID]", CachesUtil.userId)
        .replace("[PID]", "${CachesUtil.mainBean?.pairId ?: 0}")
        .replace("[OV]", Build.VERSION.RELEASE)
        .replace("[AV]", "1.2.4")
        .replace("[CLIENT]", "android")
        .replace("[LNG]", "${CachesUtil.selfLocation?.longitude ?: 0.0}") // 经度
        .replace("[LAT]", "${CachesUtil.selfLocation?.latitude ?: 0.0}") // 纬度
        .replace("[TOKEN]", CachesUtil.loginToken)
        .replace("[PHONE]", CachesUtil.mainBean?.phone ?: "") // 手机号
        .replace("[HPT]", "${CachesUtil.mainBean?.heatPercent ?: 0.0f}") // 热恋度
        .replace("[OID]", CachesUtil.mainBean?.userIdOther ?: "") // 对象id
        .replace("[CHANNEL]", CloserApp.getTokenValue() ?: "") // 渠道id
}

/**
 * "[USERID]" takes the caller's uid, while "[UID]" still takes the session's own user id.
 */
fun String.replaceParam(uid: String): String {
    return this
        .replace("[UID]", CachesUtil.userId)
        .replace("[USERID]", uid)
        .replace("[PID]", "${CachesUtil.mainBean?.pairId ?: 0}")
        .replace("[OV]", Build.VERSION.RELEASE)
        .replace("[AV]", "1.2.4")
        .replace("[CLIENT]", "android")
        .replace("[LNG]", "${CachesUtil.selfLocation?.longitude ?: 0.0}") // 经度
        .replace("[LAT]", "${CachesUtil.selfLocation?.latitude ?: 0.0}") // 纬度
        .replace("[TOKEN]", CachesUtil.loginToken)
        .replace("[PHONE]", CachesUtil.mainBean?.phone ?: "") // 手机号
        .replace("[HPT]", "${CachesUtil.mainBean?.heatPercent ?: 0.0f}") // 热恋度
        .replace("[OID]", CachesUtil.mainBean?.userIdOther ?: "") // 对象id
        .replace("[CHANNEL]", CloserApp.getTokenValue() ?: "") // 渠道id
}

/**
 * Joins with "&", so the URL should already have a query; "a?x=1" with "home" gives
 * "a?x=1&source=home", and an empty source leaves the URL unchanged.
 */
fun String.addH5PurchaseSource(source: String): String {
    if (source.isNotEmpty()) {
        return "$this&source=$source"
    }
    return this
}

/**
 * "[TIME]" is Unix seconds, truncated from milliseconds; id, nickname and avatar are URL-encoded,
 * but the phone is not.
 */
fun String.replaceParamThird(): String {
    // 三方变量替换：时间戳、用户id、用户昵称、用户头像、手机号
    return this
        .replace("[TIME]", "${System.currentTimeMillis() / 1000}") // 时间戳（秒）
        .replace("[UID]", URLEncodeUtil.toURLEncoded(CachesUtil.userId)) // 用户ID
        .replace("[NICK]", URLEncodeUtil.toURLEncoded(CachesUtil.mainBean?.nickNameSelf ?: "")) // 用户昵称（需URL编码）
        .replace("[HEAD]", URLEncodeUtil.toURLEncoded(CachesUtil.mainBean?.avatarSelf ?: "")) // 用户头像（需URL编码）
        .replace("[PHONE]", "${CachesUtil.mainBean?.phone ?: ""}") // 手机号
}

/**
 * The same replacements in the static form that callers use as H5UrlParamUtil.x(url).
 */
object H5UrlParamUtil {
    /**
     * Both methods call the no-argument replaceParam, so they return identical results.
     */
    @JvmStatic fun replaceCommonParams(url: String): String = url.replaceParam()
    @JvmStatic fun record(url: String): String = url.replaceParam()
}

/** The stored user state that the URL placeholders are filled from. */
typealias CachesUtil = UserSession
