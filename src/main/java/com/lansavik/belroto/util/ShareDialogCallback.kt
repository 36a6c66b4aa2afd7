/*
 * Wires up a share dialog once a runtime permission request finishes, but only when every
 * requested permission was granted and the context, activity and dialog window are still usable.
 * onResult builds the web, image and video share payloads from the constructor values and stores
 * them in mutable reference holders. It hands those same holders to one click listener for each of
 * the four share targets, and also wires the cancel button and an optional save button. The nested
 * listeners read the holders at click time, log analytics keyed by shareType and eventName, pass
 * the payloads and platform to ShareHelper.shareMediaObjects and dismiss the dialog. onResult must
 * run before any button is pressed for these listeners to exist.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import app.dialog.LoveListShareAllDialog
import com.permissionx.guolindev.callback.RequestCallback
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LiveDataBean
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * The constructor values are public so the nested listeners can read shareType, shareId,
 * eventName, context, imageFile and dialog through their shareCallback reference.
 */
class ShareDialogCallback(
    val context: Context?,
    val dialog: LoveListShareAllDialog,
    val shareType: Int?,
    val shareId: String?,
    val baseUrl: String?,
    val imageUrl: String?,
    val urlParam: String?,
    val title: String?,
    val description: String?,
    val imageBytes: ByteArray?,
    val largeImageUrl: String?,
    val videoUrl: String?,
    val eventName: String?,
    val imageFile: File?,
    val onSave: ((Bitmap?) -> Unit)?,
    val bitmap: Bitmap?
) : RequestCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>
    ) {
        // With any permission denied, onResult does nothing, so the dialog's buttons get none of
        // the listeners below.
        if (allGranted) {
            if (context == null) return

            // A finishing Activity or a dialog without a window ends setup early, before any
            // listener or payload is created.
            if (context is Activity && context.isFinishing) return

            val window = dialog.window ?: return

            // Recorded in ShareHelper before any button can be pressed; a null shareType is stored
            // as 0.
            ShareHelper.shareCounter = shareType ?: 0
            val decorView = window.decorView

            window.decorView
                .findViewById<View>(R.id.share_cancel)
                .setOnClickListener {
                    // Only shareTypes 1, 2, 3 and 9 to 13 log a cancel event; any other value,
                    // including null, logs nothing and still dismisses.
                    when (shareType) {
                        2 -> Analytics.trackEvent("History.Share.Cancel.CK")
                        1 -> Analytics.trackEvent("Home.Share.Cancel.CK")
                        3 -> Analytics.trackEvent("Photo.Share.Popup.OFF")
                        9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "取消")
                        10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "取消")
                        11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "取消")
                        12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                        13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
                    }

                    // For shareId "42" the posted string is "false-42-取消"; a null or empty shareId
                    // posts nothing.
                    if (!shareId.isNullOrEmpty()) {
                        LiveDataBean.setIsShareCallback("false-$shareId-取消")
                    }
                    dialog.dismiss()
                }

            // Shared with the share-target listeners; the Weibo listener may replace the image
            val web = Ref.ObjectRef<UMWeb?>()
            // Each holder stays null when its inputs are absent, and the listeners read element
            // only when clicked, so a later change to a holder is seen by every target.
            val image = Ref.ObjectRef<UMImage?>()
            val video = Ref.ObjectRef<UMVideo?>()
            if (!baseUrl.isNullOrEmpty()) {
                // Without imageUrl the thumbnail falls back to the bundled share logo drawable.
                val thumb = if (imageUrl.isNullOrEmpty()) UMImage(context, R.drawable.ic_share_logo) else UMImage(context, imageUrl)
                // Only urlParam is passed through UrlUtils.urlEncode and appended; baseUrl is used
                // verbatim, and a null or empty urlParam leaves the link as baseUrl alone.
                val finalUrl = if (!urlParam.isNullOrEmpty()) {
                    baseUrl + UrlUtils.urlEncode(urlParam)
                } else {
                    baseUrl
                }
                web.element = UMWeb(finalUrl)
                web.element?.setTitle(title)
                web.element?.setThumb(thumb)
                web.element?.setDescription(description)
            }

            // Casting context to Activity here and below requires an Activity; any other Context
            // makes the cast throw once image bytes or a large image URL are given.
            if (imageBytes != null) {
                image.element = UMImage(context as Activity, imageBytes)
                image.element?.compressStyle = UMImage.CompressStyle.QUALITY
                image.element?.compressFormat = Bitmap.CompressFormat.PNG
                image.element?.setThumb(UMImage(context, imageBytes))
            }

            // Runs after the byte-array branch and overwrites image.element, so when both
            // imageBytes and largeImageUrl are set the URL image is shared and the bytes are
            // dropped.
            if (!largeImageUrl.isNullOrEmpty()) {
                image.element = UMImage(context as Activity, largeImageUrl)
                image.element?.setThumb(UMImage(context, largeImageUrl))
                image.element?.compressStyle = UMImage.CompressStyle.SCALE
            }

            // Only null is skipped, so an empty videoUrl still produces a video object; its title
            // and description are set to empty strings.
            if (videoUrl != null) {
                video.element = UMVideo(videoUrl)
                video.element?.setTitle("")
                video.element?.setDescription("")
            }

            // All four targets receive the same three holder objects rather than their current
            // values.
            decorView.findViewById<TextView>(R.id.share_wx)
                .setOnClickListener(WechatShareClickListener(web, image, video, this))
            decorView.findViewById<TextView>(R.id.share_qq)
                .setOnClickListener(ShareQqClickListener(web, image, video, this))

            decorView.findViewById<TextView>(R.id.share_pyq)
                .setOnClickListener(ShareTimelineClickListener(web, image, video, this))

            val wb = decorView.findViewById<TextView>(R.id.share_wb)
            // The Weibo listener takes the image holder as its first argument, unlike the other
            // three.
            wb.setOnClickListener(ShareWeiboClickListener(image, web, video, this))

            // The save button is made visible and wired only when onSave is provided; otherwise
            // its visibility is left as the layout defines it.
            if (onSave != null) {
                val save = decorView.findViewById<TextView>(R.id.layout_save_img)
                ViewHelper.setVisible(save)
                save.setOnClickListener {
                    when (shareType) {
                        5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "download")
                        9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "download")
                        10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "download")
                        11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "download")
                        12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                        13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
                    }
                    if (!eventName.isNullOrEmpty()) {
                        Analytics.trackEvent(eventName, "pt", "download")
                    }
                    // The constructor bitmap is handed over as is and may be null.
                    onSave.invoke(bitmap)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Shares the held payloads to QQ when clicked; context must be non-null at that point, or the
     * !! throws.
     */
    class ShareQqClickListener(
        private val webHolder: Ref.ObjectRef<UMWeb?>,
        private val imageHolder: Ref.ObjectRef<UMImage?>,
        private val videoHolder: Ref.ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogCallback
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Types 12 and 13 log the same 其他分享 value for every target, so these events do not
            // record which platform was chosen.
            when (shareCallback.shareType) {
                2 -> Analytics.trackEvent("History.Share.CK", "pt", "qq")
                1 -> Analytics.trackEvent("Home.Share.CK", "pt", "qq")
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "qq")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "qq")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "qq")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "qq")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "qq")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "qq")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }

            // The optional eventName is logged in addition to the shareType event, with the target
            // name as pt.
            if (!shareCallback.eventName.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.eventName, "pt", "qq")
            }
            ShareHelper.shareMediaObjects(
                shareCallback.context!!,
                SHARE_MEDIA.QQ,
                webHolder.element,
                imageHolder.element,
                videoHolder.element,
                shareCallback.shareType,
                shareCallback.shareId,
                "QQ"
            )
            shareCallback.dialog.dismiss()
        }
    }

    /**
     * Follows the same flow as the QQ listener, but targets SHARE_MEDIA.WEIXIN_CIRCLE and reports
     * timeline to analytics.
     */
    class ShareTimelineClickListener(
        private val webHolder: Ref.ObjectRef<UMWeb?>,
        private val imageHolder: Ref.ObjectRef<UMImage?>,
        private val videoHolder: Ref.ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogCallback
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (shareCallback.shareType) {
                2 -> Analytics.trackEvent("History.Share.CK", "pt", "timeline")
                1 -> Analytics.trackEvent("Home.Share.CK", "pt", "timeline")
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "timeline")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "timeline")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "timeline")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "timeline")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "timeline")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "timeline")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }

            if (!shareCallback.eventName.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.eventName, "pt", "timeline")
            }
            ShareHelper.shareMediaObjects(
                shareCallback.context!!,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                webHolder.element,
                imageHolder.element,
                videoHolder.element,
                shareCallback.shareType,
                shareCallback.shareId,
                "朋友圈"
            )
            shareCallback.dialog.dismiss()
        }
    }

    /**
     * Shares to Weibo when clicked, first swapping the image payload for imageFile when one was
     * given.
     */
    class ShareWeiboClickListener(
        private val imageHolder: Ref.ObjectRef<UMImage?>,
        private val webHolder: Ref.ObjectRef<UMWeb?>,
        private val videoHolder: Ref.ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogCallback
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // No event is logged here for shareTypes 1 and 2, unlike in the QQ and timeline
            // listeners.
            when (shareCallback.shareType) {
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "webo")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "webo")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "webo")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "webo")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "webo")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "webo")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }

            if (!shareCallback.eventName.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.eventName, "pt", "webo")
            }
            if (shareCallback.imageFile != null) {
                // Weibo shares the local image file instead of the prepared image
                imageHolder.element = UMImage(shareCallback.context as Activity, shareCallback.imageFile)
                imageHolder.element?.setThumb(UMImage(shareCallback.context, shareCallback.imageFile))
                ShareHelper.shareMediaObjects(
                    shareCallback.context,
                    SHARE_MEDIA.SINA,
                    webHolder.element,
                    imageHolder.element,
                    videoHolder.element,
                    shareCallback.shareType,
                    shareCallback.shareId,
                    "微博"
                )
                shareCallback.dialog.dismiss()
            } else {
                // Without imageFile the image prepared in onResult, possibly null, is shared, and
                // context must be non-null for the !! to pass.
                ShareHelper.shareMediaObjects(
                    shareCallback.context!!,
                    SHARE_MEDIA.SINA,
                    webHolder.element,
                    imageHolder.element,
                    videoHolder.element,
                    shareCallback.shareType,
                    shareCallback.shareId,
                    "微博"
                )
                shareCallback.dialog.dismiss()
            }
        }
    }
}
