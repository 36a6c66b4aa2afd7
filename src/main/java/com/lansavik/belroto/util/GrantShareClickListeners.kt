package com.lansavik.belroto.util

import android.app.Activity
import android.view.View
import app.dialog.ShareDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import kotlin.jvm.internal.Ref

/**
 * A channel button of the share dialog that ShareDialogGrantCallback shows: it logs the tap for
 * the share type and the caller's tag, shares the web page, image and video held in the refs at
 * click time to its platform, and closes the dialog.
 */
internal open class GrantShareClickListener(
    private val media: SHARE_MEDIA,
    private val target: String,
    private val platform: String,
    protected val webRef: Ref.ObjectRef<UMWeb>,
    protected val imageRef: Ref.ObjectRef<UMImage>,
    protected val videoRef: Ref.ObjectRef<UMVideo>,
    protected val shareCallback: ShareDialogGrantCallback,
    private val dialogRef: Ref.ObjectRef<ShareDialog>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (shareCallback.shareType) {
            2 -> Reporter.trackEvent("History.Share.CK", "pt", target)
            1 -> Reporter.trackEvent("Home.Share.CK", "pt", target)
            3 -> Reporter.trackEvent("Photo.Share.Popup.CK", "pt", target)
            4 -> Reporter.trackEvent("LovePlan.ShareTarget.CK", "pt", target)
            5 -> Reporter.trackEvent("Diary.Report.ShareTarget.CK", "pt", target)
            9 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", target)
            10 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", target)
            11 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", target)
            12 -> Reporter.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
            13 -> Reporter.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
        }
        if (!shareCallback.callbackTag.isNullOrEmpty()) {
            Reporter.trackEvent(shareCallback.callbackTag, "pt", target)
        }
        share()
    }

    protected fun share() {
        val context = shareCallback.context ?: return
        ShareHelper.shareMediaObjects(
            context, media, webRef.element, imageRef.element, videoRef.element,
            shareCallback.shareType, shareCallback.callbackTag, platform
        )
        dialogRef.element?.dismiss()
    }
}

internal class GrantWechatShareClickListener(
    web: Ref.ObjectRef<UMWeb>, image: Ref.ObjectRef<UMImage>, video: Ref.ObjectRef<UMVideo>,
    callback: ShareDialogGrantCallback, dialog: Ref.ObjectRef<ShareDialog>
) : GrantShareClickListener(SHARE_MEDIA.WEIXIN, "wechat", "微信", web, image, video, callback, dialog)

internal class QqShareClickListener(
    web: Ref.ObjectRef<UMWeb>, image: Ref.ObjectRef<UMImage>, video: Ref.ObjectRef<UMVideo>,
    callback: ShareDialogGrantCallback, dialog: Ref.ObjectRef<ShareDialog>
) : GrantShareClickListener(SHARE_MEDIA.QQ, "qq", "QQ", web, image, video, callback, dialog)

internal class WechatCircleShareClickListener(
    web: Ref.ObjectRef<UMWeb>, image: Ref.ObjectRef<UMImage>, video: Ref.ObjectRef<UMVideo>,
    callback: ShareDialogGrantCallback, dialog: Ref.ObjectRef<ShareDialog>
) : GrantShareClickListener(SHARE_MEDIA.WEIXIN_CIRCLE, "timeline", "朋友圈", web, image, video, callback, dialog)

/** Weibo takes the invite picture as a compressed file, so the share waits for the compression. */
internal class WeiboShareClickListener(
    private val view: View,
    image: Ref.ObjectRef<UMImage>, web: Ref.ObjectRef<UMWeb>, video: Ref.ObjectRef<UMVideo>,
    callback: ShareDialogGrantCallback, dialog: Ref.ObjectRef<ShareDialog>
) : GrantShareClickListener(SHARE_MEDIA.SINA, "webo", "微博", web, image, video, callback, dialog) {
    override fun onClick(v: View?) {
        val bitmap = shareCallback.inviteBitmap
        val activity = shareCallback.context as? Activity
        if (bitmap == null || activity == null) {
            super.onClick(v)
            return
        }
        ShareUtil.compressBitmap(view.context, bitmap) {
            // The user may have left while compressing: the dialog's window is gone then.
            if (activity.isDestroyed) return@compressBitmap
            imageRef.element = UMImage(activity, it).apply { setThumb(UMImage(activity, it)) }
            super.onClick(v)
        }
    }
}
