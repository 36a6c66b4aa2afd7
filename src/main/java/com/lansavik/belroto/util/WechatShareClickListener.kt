/*
 * Handles a tap on the WeChat share entry. It reports analytics chosen by the callback's shareType
 * and optional eventName. It then shares to WeChat whatever web, image and video payloads the refs
 * hold at that moment, and dismisses the dialog.
 */
package com.lansavik.belroto.util

import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import kotlin.jvm.internal.Ref

internal class WechatShareClickListener(
    val webRef: Ref.ObjectRef<*>,
    val imageRef: Ref.ObjectRef<*>,
    val videoRef: Ref.ObjectRef<*>,
    val shareCallback: ShareDialogCallback
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Codes 1 to 5 and 9 to 13 each report one event; any other code, such as 6, reports
        // nothing here.
        when (shareCallback.shareType) {
            2 -> Reporter.trackEvent("History.Share.CK", "pt", "wechat")
            1 -> Reporter.trackEvent("Home.Share.CK", "pt", "wechat")
            3 -> Reporter.trackEvent("Photo.Share.Popup.CK", "pt", "wechat")
            4 -> Reporter.trackEvent("LovePlan.ShareTarget.CK", "pt", "wechat")
            5 -> Reporter.trackEvent("Diary.Report.ShareTarget.CK", "pt", "wechat")
            9 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "wechat")
            10 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "wechat")
            11 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "wechat")
            12 -> Reporter.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
            13 -> Reporter.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
        }
        // This extra event fires in addition to any code-specific event above.
        if (!shareCallback.eventName.isNullOrEmpty()) {
            Reporter.trackEvent(shareCallback.eventName,"pt","wechat")
        }
        // The refs are read at click time and cast to nullable types, so an empty holder passes
        // null but a holder of another type throws; context must be non-null or the !! throws.
        ShareHelper.shareMediaObjects(
            shareCallback.context!!,
            SHARE_MEDIA.WEIXIN,
            webRef.element as UMWeb?,
            imageRef.element as UMImage?,
            videoRef.element as UMVideo?,
            shareCallback.shareType,
            shareCallback.shareId,
            "微信"
        )
        // The dialog is dismissed only after the share call returns.
        shareCallback.dialog.dismiss()
    }
}
