/*
 * Requests TTAdSdk native express ads and reports each one as a TTNavitveExpressModel. createAd
 * returns null and showAd does nothing, so all the work is in loadAdImpl. It builds an AdSlot for
 * the placement and count, starts loadNativeExpressAd, and reports a loaded list or an error to
 * the callback.
 */
package com.solnevik.nad.tt

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.solnevik.nad.AdModule
import ad.core.AdConverter
import ad.core.AdException
import ad.core.AdItem
import ad.core.AdRequestCallback

class TTExpressModule : AdModule<Nothing>("JRTTTP") {

    override fun showAd(ad: Nothing?, adcount: Int, activity: JSONObject?) {
    }

    override fun createAd(
        context: Activity?,
        mid: String?,
        posid: String?,
        count: Int,
        op: String?,
        h: AdRequestCallback?
    ): Nothing? {
        return null
    }

    override fun loadAdImpl(
        context: Activity?,
        mid: String?,
        posid: String,
        op: String?,
        count: Int,
        h: AdRequestCallback?,
        j: JSONObject?
    ) {
        val slot = AdSlot.Builder()
            .setCodeId(posid)//广告位id
            .setSupportDeepLink(true)
            .setAdCount(count) //请求广告数量
            .setExpressViewAcceptedSize(640.0f, 0f)//期望模板广告view的size
            .setImageAcceptedSize(640, 320)
            .build();
        TTAdSdk.getAdManager()
            .createAdNative(context).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(p0: Int, p1: String?) {
                    // The second argument is the requested count, not the SDK error code p0; the
                    // SDK message p1 becomes the exception message.
                    h?.notifyError(source,count,AdException(p1))
                }

                override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                    // A null or empty list goes through onError with code -1, so the caller sees
                    // an error, not an empty load.
                    when {
                        list?.isNotEmpty() == true -> {
                            h?.notifyLoaded(source, AdConverter.convert(list, object : AdConverter.AdMapper<TTNativeExpressAd, AdItem<Any>> {
                                override fun map(ad2: TTNativeExpressAd): AdItem<Any> {
                                    // Each ad uses posid as its report tag and is tagged with op,
                                    // then cast to AdItem<Any> to fit the converter's output type.
                                    return TTNavitveExpressModel(posid, ad2).withTag(op) as AdItem<Any>
                                }
                            }), null)
                        }
                        else -> onError(-1, "加载数据为空")
                    }
                }
            })
    }


}
