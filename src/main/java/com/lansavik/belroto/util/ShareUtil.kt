/*
 * Shows a share dialog for an optional bitmap and passes the chosen platform to the Umeng
 * ShareAction, logging analytics events along the way. ShareDialogGrantCallback, when invoked,
 * builds the dialog and binds one click listener per platform button. All four listeners share the
 * same ObjectRef boxes for web, image, video and the dialog, so a value written by one is seen by
 * the others. Each listener logs a click event keyed by the numeric type, logs the caller's text
 * as an event if it has one, calls shareMediaObjects and then dismisses the dialog. The Weibo path
 * first runs compressBitmap off the main thread and shares only after the compressed file comes
 * back on the main thread.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.lansavik.belroto.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import app.dialog.PermissionDialog
import app.dialog.ShareDialog
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ShareUtil {

    /**
     * 异步地压缩位图，并将结果传递给回调函数。
     *
     * @param context 应用上下文，用于获取缓存目录。
     * @param bitmap 要压缩的位图。
     * @param callback 压缩完成后在主线程调用的回调函数，接收压缩后的 File 对象。
     */
    fun compressBitmap(context: Context, bitmap: Bitmap, callback: (File) -> Unit) {
        // The work runs in GlobalScope, so it is not cancelled when the Activity finishes. Any
        // exception is printed and a failure toast is shown, and in that case the callback is
        // never called.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val outputStream = ByteArrayOutputStream()
                // Encoding starts at full quality, so a bitmap that is already within 300KB is
                // written once and the loop below never runs.
                var quality = 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

                // 逐步降低质量，直到不超过 300KB 或质量降到 1
                while (outputStream.toByteArray().size / 1024f > 300) {
                    // reset discards the previous attempt, so the buffer holds only the newest
                    // encoding when its size is checked.
                    outputStream.reset()
                    // Attempts run at 100, 95, ..., 5. After the pass at 5 the quality drops to 0,
                    // which is raised to 1 for one last pass. Example: if the pass at 85 yields
                    // 280KB, quality becomes 80 but the while test then fails, so the bytes from
                    // 85 are kept. The size check uses bytes/1024 as a float, so 307,200 bytes
                    // (exactly 300) stops the loop and 307,201 continues.
                    quality = if (quality > 0) quality else 1
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    // The pass at quality 1 always ends the loop, even if the result is still over
                    // 300KB.
                    if (quality == 1) break
                    quality -= 5

                }

                // The file name is fixed, so each call overwrites the file from the previous call
                // and every callback receives the same path.
                val tmpFile = File(context.cacheDir, "shareTemp.jpg")
                // use closes the stream even if the write throws. That exception then reaches the
                // catch below, and the callback is skipped.
                FileOutputStream(tmpFile).use { fos ->
                    fos.write(outputStream.toByteArray())
                    fos.flush()
                }

                // The callback runs on the main thread because the Weibo caller starts a share and
                // dismisses a dialog from it.
                withContext(Dispatchers.Main) {
                    callback(tmpFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The failure toast is also posted on the main thread, not from the IO thread.
                withContext(Dispatchers.Main) {
                    ToastUtil.showToast("分享失败！")
                }
            }
        }
    }

    /**
     * Starts a share to one platform only when context is an Activity that is not finishing.
     * Otherwise it returns with no toast and no event. channel is the label logged with each
     * result, type selects the extra per-screen event, and content is logged as the failure value.
     */
    private fun shareMediaObjects(
        context: Context?,
        media: SHARE_MEDIA,
        web: UMWeb?,
        image: UMImage?,
        video: UMVideo?,
        type: Int?,
        content: String?,
        channel: String?
    ) {
        if (context != null) {
            if (context is Activity) {
                if (!context.isFinishing) {
                    // Cancel shows a toast only. Success and failure each show a toast and log a
                    // generic event with channel, plus a per-screen event for the types listed.
                    val shareAction = ShareAction(context)
                        .setPlatform(media)
                        .setCallback(object : UMShareCallBack {
                            // Open and the interaction callbacks below do nothing.
                            override fun openCallBack(media: SHARE_MEDIA?) {
                            }

                            override fun cancelCallBack(media: SHARE_MEDIA?) {
                                ToastUtil.showToast("取消分享！")
                            }

                            override fun successCallBack(media: SHARE_MEDIA?) {
                                ToastUtil.showToast("分享成功！")
                                Analytics.trackEvent("Share.Success", "channel", channel)
                                // Type 4 has a success event here but no failure event below.
                                // Types not listed, such as 9 to 13, get only the generic event.
                                when (type) {
                                    3 -> Analytics.trackEvent("Photo.Share.Success", "pt", channel)
                                    4 -> Analytics.trackEvent("LovePlan.Share.Success", "pt", channel)
                                    5 -> Analytics.trackEvent("Diary.Report.Share.Success", "pt", channel)
                                    1 -> Analytics.trackEvent("Home.Share.Success", "pt", channel)
                                    2 -> Analytics.trackEvent("History.Share.Success", "pt", channel)
                                }
                            }

                            override fun failureCallBack(media: SHARE_MEDIA?, error: Throwable?) {
                                ToastUtil.showToast("分享失败！")
                                Analytics.trackEvent("Share.Fail", "channel", channel)
                                when (type) {
                                    // When content is null, a fixed fallback label is logged
                                    // instead.
                                    3 -> Analytics.trackEvent("Photo.Share.Fail", "fail", content ?: "allow_v_5")
                                    5 -> Analytics.trackEvent("Diary.Report.Share.Fail", "fail", content ?: "allow_v_5")
                                    1 -> Analytics.trackEvent("Home.Share.Fail", "fail", content ?: "allow_v_5")
                                    2 -> Analytics.trackEvent("History.Share.Fail", "fail", content ?: "allow_v_5")
                                }
                            }

                            override fun shareByUrl(media: SHARE_MEDIA?) {
                            }

                            override fun onTextClick(media: SHARE_MEDIA?) {
                            }

                            override fun onTopicClick(media: SHARE_MEDIA?) {
                            }

                            override fun onAtUserClick(media: SHARE_MEDIA?, s: String?) {
                            }

                            override fun onSuperTapClick(p0: SHARE_MEDIA?) {
                            }
                        })
                    // Every non-null media object is attached, in the order image, video, web.
                    image?.let {
                        shareAction.withMedia(it)
                    }
                    video?.let {
                        shareAction.withMedia(it)
                    }
                    web?.let {
                        shareAction.withMedia(it)
                    }
                    // share() only starts the request. Its outcome arrives later through the
                    // callback set above.
                    shareAction.share()
                }
            }
        }
    }

    /**
     * Being a () -> Unit, it can be passed anywhere a plain callback is expected, and invoking it
     * builds and shows the dialog. The listeners read its fields at click time through
     * this@ShareDialogGrantCallback.
     */
    class ShareDialogGrantCallback(
        val context: Context?,
        val type: Int?,
        val text: String?,
        val content: String?,
        val bitmap: Bitmap?
    ) :
        () -> Unit {
        override fun invoke() {
            // These boxes are shared by reference among all four listeners, so a listener that
            // replaces image.element changes what the others read. web and video stay null in this
            // class, and image stays null when bitmap is null.
            val web = ObjectRef<UMWeb?>().apply { element = null }
            val image = ObjectRef<UMImage?>().apply { element = null }
            val video = ObjectRef<UMVideo?>().apply { element = null }
            val dialog = ObjectRef<ShareDialog?>().apply { element = null }
            // Nothing is shown unless context is an Activity that is not finishing.
            if (context != null) {
                if (context is Activity) {
                    if (!context.isFinishing) {
                        image.element = bitmap?.let { UMImage(context, it) }
                        // The dialog is stored in its box before the listeners are built, so each
                        // listener can dismiss it.
                        dialog.element = ShareDialog(context, 4, false, false)
                        dialog.element?.apply {
                            show()
                            // 弹窗显示后再为各分享渠道绑定点击事件
                            findViewById<View>(R.id.tv_share_weixin)?.setOnClickListener(
                                ShareWeChatClickListener(web, image, video, this@ShareDialogGrantCallback, dialog)
                            )
                            // The safe call skips a missing button id instead of throwing.
                            findViewById<View>(R.id.tv_share_qq)?.setOnClickListener(
                                ShareQqClickListener(web, image, video, this@ShareDialogGrantCallback, dialog)
                            )
                            findViewById<View>(R.id.tv_share_weixin_circle)?.setOnClickListener(
                                ShareWeChatMomentsClickListener(web, image, video, this@ShareDialogGrantCallback, dialog)
                            )
                            // The Weibo listener also receives its own view, whose context
                            // supplies the cache directory during compression.
                            findViewById<View>(R.id.tv_share_weibo)?.let { weiboView ->
                                weiboView.setOnClickListener(
                                    ShareWeiboClickListener(
                                        weiboView,
                                        image,
                                        web,
                                        video,
                                        this@ShareDialogGrantCallback,
                                        dialog
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Its callback is empty, so a reason step handled by it shows the user no explanation.
     */
    private object PermissionDeniedNoOpCallbackHolder : ExplainReasonCallbackWithBeforeParam {
        override fun onExplainReason(
            scope: ExplainScope,
            permissions: List<String>,
            granted: Boolean
        ) {
        }
    }

    /**
     * Opens a PermissionDialog that lists the permissions passed in. It does not show a toast.
     */
    private class PermissionDeniedToastListener(private val context: Context?) :
        ForwardToSettingsCallback {
        override fun onForwardToSettings(
            scope: ForwardScope,
            permissions: List<String>
        ) {
            if (context != null) {
                // A context that is not an Activity passes this check. An Activity passes only
                // while it is not finishing.
                if (context !is Activity || !context.isFinishing) {
                    // An empty permission list shows nothing.
                    if (permissions != null && permissions.isNotEmpty()) {
                        PermissionDialog(context, true) {}.showPermissionList(permissions.toMutableList())
                    }
                }
            }
        }
    }

    /**
     * web, image and video are read from the shared boxes when the button is clicked, not when the
     * listener is constructed.
     */
    private class ShareQqClickListener(
        private val web: ObjectRef<UMWeb?>,
        private val image: ObjectRef<UMImage?>,
        private val video: ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogGrantCallback,
        private val dialog: ObjectRef<ShareDialog?>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Types 1, 2 and 9 to 13 map to fixed events, and any other type logs nothing here.
            // Types 12 and 13 log the same pt value for every platform, unlike the rest.
            when (shareCallback.type) {
                2 -> Analytics.trackEvent("History.Share.CK", "pt", "qq")
                1 -> Analytics.trackEvent("Home.Share.CK", "pt", "qq")
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "qq")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "qq")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "qq")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "qq")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "qq")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "qq")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }
            // A non-empty caller text is used directly as an event name, with the platform as its
            // pt value.
            if (!shareCallback.text.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.text, "pt", "qq")
            }
            shareMediaObjects(
                shareCallback.context,
                SHARE_MEDIA.QQ,
                web.element,
                image.element,
                video.element,
                shareCallback.type,
                shareCallback.content,
                "QQ"
            )
            // The dialog is dismissed right after the share is requested, without waiting for its
            // result.
            dialog.element?.dismiss()
        }
    }

    /**
     * Unlike the other buttons, it has no click event for types 1 and 2. When a bitmap was given,
     * it shares an image read from a compressed file instead of the one built from the bitmap in
     * memory.
     */
    private class ShareWeiboClickListener(
        private val view: View,
        private val image: ObjectRef<UMImage?>,
        private val web: ObjectRef<UMWeb?>,
        private val video: ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogGrantCallback,
        private val dialog: ObjectRef<ShareDialog?>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (shareCallback.type) {
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "webo")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "webo")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "webo")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "webo")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "webo")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "webo")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }
            if (!shareCallback.text.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.text, "pt", "webo")
            }
            // With a bitmap, the share waits for compressBitmap and runs inside its main-thread
            // callback.
            if (shareCallback.bitmap != null) {
                compressBitmap(view.context, shareCallback.bitmap) {
                    // The image and its thumbnail are both built from the compressed file. Writing
                    // image.element also updates the box that the other listeners share.
                    image.element = UMImage(shareCallback.context as Activity, it)
                    image.element?.setThumb(UMImage(shareCallback.context, it))
                    shareMediaObjects(
                        shareCallback.context,
                        SHARE_MEDIA.SINA,
                        web.element,
                        image.element,
                        video.element,
                        shareCallback.type,
                        shareCallback.content,
                        "微博"
                    )
                    // The callback can arrive after the Activity is gone, so dismissal checks
                    // isDestroyed first. If compression throws, this callback never runs and the
                    // dialog stays open.
                    if (!shareCallback.context.isDestroyed) {
                        dialog.element?.dismiss()
                    }
                }
            } else {
                // Without a bitmap, the share is requested at once with whatever the boxes hold,
                // as on the other buttons.
                shareMediaObjects(
                    shareCallback.context,
                    SHARE_MEDIA.SINA,
                    web.element,
                    image.element,
                    video.element,
                    shareCallback.type,
                    shareCallback.content,
                    "微博"
                )
                dialog.element?.dismiss()
            }
        }
    }

    /**
     * Same flow as the QQ listener, but with the WEIXIN platform, "wechat" as the click label and
     * a separate channel label for result events.
     */
    private class ShareWeChatClickListener(
        private val web: ObjectRef<UMWeb?>,
        private val image: ObjectRef<UMImage?>,
        private val video: ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogGrantCallback,
        private val dialog: ObjectRef<ShareDialog?>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (shareCallback.type) {
                2 -> Analytics.trackEvent("History.Share.CK", "pt", "wechat")
                1 -> Analytics.trackEvent("Home.Share.CK", "pt", "wechat")
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "wechat")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "wechat")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "wechat")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "wechat")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "wechat")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "wechat")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }
            if (!shareCallback.text.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.text, "pt", "wechat")
            }
            shareMediaObjects(
                shareCallback.context,
                SHARE_MEDIA.WEIXIN,
                web.element,
                image.element,
                video.element,
                shareCallback.type,
                shareCallback.content,
                "微信"
            )
            dialog.element?.dismiss()
        }
    }

    /**
     * Same flow for WEIXIN_CIRCLE, with click events labelled "timeline".
     */
    private class ShareWeChatMomentsClickListener(
        private val web: ObjectRef<UMWeb?>,
        private val image: ObjectRef<UMImage?>,
        private val video: ObjectRef<UMVideo?>,
        private val shareCallback: ShareDialogGrantCallback,
        private val dialog: ObjectRef<ShareDialog?>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (shareCallback.type) {
                2 -> Analytics.trackEvent("History.Share.CK", "pt", "timeline")
                1 -> Analytics.trackEvent("Home.Share.CK", "pt", "timeline")
                3 -> Analytics.trackEvent("Photo.Share.Popup.CK", "pt", "timeline")
                4 -> Analytics.trackEvent("LovePlan.ShareTarget.CK", "pt", "timeline")
                5 -> Analytics.trackEvent("Diary.Report.ShareTarget.CK", "pt", "timeline")
                11 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "timeline")
                10 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "timeline")
                9 -> Analytics.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "timeline")
                12 -> Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "其他分享")
                13 -> Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "其他分享")
            }
            if (!shareCallback.text.isNullOrEmpty()) {
                Analytics.trackEvent(shareCallback.text, "pt", "timeline")
            }
            shareMediaObjects(
                shareCallback.context,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                web.element,
                image.element,
                video.element,
                shareCallback.type,
                shareCallback.content,
                "朋友圈"
            )
            // The dialog is dismissed without waiting for the share result.
            dialog.element?.dismiss()
        }
    }
}
