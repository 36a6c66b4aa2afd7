/*
 * Starts social shares through the Umeng share SDK and reports how they ended. The entry points
 * check that the target app is installed, build UMWeb, UMImage or UMVideo payloads or plain text,
 * and start ShareAction requests. shareMediaObjects and shareText pass the object itself as the
 * UMShareListener, so onResult, onCancel and onError can turn the shared fields shareOk,
 * pendingCallback and pendingPlatform into one string posted through LiveDataBean. Each
 * shareMediaObjects call that passes the install check also schedules a mission callback two
 * seconds later, which completes tasks for some type codes. The permission helpers ask for storage
 * access through PermissionX, and showShareDialog either shares to one channel directly or shows a
 * dialog limited to the listed channels.
 */
package com.lansavik.belroto.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LiveDataBean
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import app.dialog.LoveListShareAllDialog
import app.dialog.ShareDialog
import app.event.EventSubscriberEta
import app.log.Logger
import app.pay.TaskManager
import plan365.ActionCode
import plan365.MissionManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import kotlinx.coroutines.GlobalScope
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONArray

object ShareHelper : UMShareListener {

    /**
     * 默认类型
     */
    const val TYPE_DEFAULT = 0

    /**
     * 分享消息到朋友
     */
    const val TYPE_SHARE_TO_FRIEND = 1

    /**
     * Types 2, 4 to 6 and 9 to 13 have no branch in either mission callback, so
     * completeShareMission does nothing for them; the same holds for TYPE_DEFAULT and for a null
     * type.
     */
    const val TYPE_SHARE_TYPE_2 = 2

    /**
     * 分享照片墙
     */
    const val TYPE_FIRST_SHARE_PHOTO_WALL = 3

    const val TYPE_SHARE_TYPE_4 = 4

    const val TYPE_SHARE_TYPE_5 = 5

    const val TYPE_SHARE_TYPE_6 = 6

    /**
     * 分享距离
     */
    const val TYPE_SHARE_DISTANCE = 7

    /**
     * 分享家的照片墙
     */
    const val TYPE_SHARE_FAMILY_PHOTO = 8

    const val TYPE_SHARE_TYPE_9 = 9

    const val TYPE_SHARE_TYPE_10 = 10

    const val TYPE_SHARE_TYPE_11 = 11

    const val TYPE_SHARE_TYPE_12 = 12
    const val TYPE_SHARE_TYPE_13 = 13

    /**
     * Read when shareMediaObjects posts EventSubscriberEta; nothing in this object changes it.
     */
    var shareCounter: Int = 0

    /**
     * shareMediaObjects sets this to true when a share starts; onCancel and onError set it to
     * false for that share.
     */
    private var shareOk = true

    /**
     * This is non-null only after a shareMediaObjects call with a non-empty callback.
     * postShareResult clears it, so each such share posts at most one result, even when several
     * media objects were sent.
     */
    private var pendingCallback: String? = null
    /**
     * This is not reset when a later share has no callback. The stale value is never read, because
     * postShareResult returns early while pendingCallback is null.
     */
    private var pendingPlatform: String = ""

    /**
     * Builds "ok-callback-platform" from the shared fields. For example, shareOk true, callback
     * "abc" and platform "wx" give "true-abc-wx". The callback is cleared before posting, so a
     * second listener event for the same share posts nothing.
     */
    private fun postShareResult() {
        val cb = pendingCallback ?: return
        pendingCallback = null
        LiveDataBean.setIsShareCallback("$shareOk-$cb-$pendingPlatform")
    }

    /***
     * 完成ShareMission
     */
    fun completeShareMission(type: Int?, context: Context) {
        // Runs as soon as a share has been started, not after its outcome, so tasks are recorded
        // whether the user completes or cancels the share.
        val mainBean = UserSession.mainBean
        // With no mainBean, nothing is recorded for the share. mission_new_switch decides between
        // ShareMissionCallback and ShareMissionCallbackLegacy.
        if (mainBean != null) {
            if (mainBean.mission_new_switch) {
                // The two-second timer delays the task, and observeOn moves the callback onto the
                // main thread.
                Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareMissionCallback(type, context))
            } else {
                Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareMissionCallbackLegacy(type, context))
            }
        }
    }

    /**
     * Hands the bitmap, context and result callback to SaveBitmapToFileTask through
     * GlobalScope.launchIO. The file is produced by that task, not by this method.
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap, result: (File) -> Unit) {
        GlobalScope.launchIO(block = SaveBitmapToFileTask(bitmap, context, result))
    }

    /**
     * 检测是否存在该平台
     */
    private fun isPlatformInstalled(context: Context?, shareMedia: SHARE_MEDIA): Boolean {
        // The context has to be an Activity for this cast. When the app is missing, a toast is
        // shown and callers return before any share or mission work.
        if (!UMShareAPI.get(context).isInstall(context as Activity, shareMedia)) {
            ToastUtil.showToast("未找到该应用，无法分享")
            return false
        }
        return true
    }

    /**
     * 申请读写权限
     */
    fun shareWithPermission(
        c: Context,
        shareUrl: String? = "",
        urlThumb: String? = "",
        urlParam: String? = "",
        title: String? = "情侣都在用的恋爱记录app～",
        content: String? = "",
        shareBitmap: Bitmap? = null,
        imageUrl: String? = null,
        showShareImage: Boolean = false,
        onClickSaveImg: (() -> Unit)? = null,
        type: Int? = 0,
        shareTrackPoint: String? = null,
        shareVideo: String? = null,
        callBack: String? = "",
        isRotate: Boolean = false,
        previewBitmap: Bitmap? = null,
        isShowChat: Boolean? = false,
        ext: JSONObject? = null,
        customColor: String? = "",
        isShareQA: Boolean? = false,
    ) {
        // The context has to be a FragmentActivity. Every share argument is handed unchanged to
        // ShareDialogGrantCallback, which receives the outcome of the storage permission request.
        // RationaleListener handles the send-to-settings case.
        PermissionX.init(c as FragmentActivity)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onExplainRequestReason(EmptyPermissionDeniedCallback)
            .onForwardToSettings(RationaleListener(c))
            .request(
                ShareDialogGrantCallback(
                    c,
                    onClickSaveImg,
                    isShowChat,
                    type,
                    isShareQA,
                    ext,
                    customColor,
                    callBack,
                    shareUrl,
                    urlThumb,
                    urlParam,
                    title,
                    content,
                    shareBitmap,
                    showShareImage,
                    isRotate,
                    previewBitmap,
                    imageUrl,
                    shareVideo,
                    shareTrackPoint,
                )
            )
    }

    /**
     * 申请读写权限
     */
    fun shareBitmapWithPermission(
        c: Context,
        shareBitmap: Bitmap,
        shareFile: File,
        shareByteArray: ByteArray,
        shareDialog: LoveListShareAllDialog,
        shareUrl: String? = "",
        urlThumb: String? = "",
        urlParam: String? = "",
        title: String? = "00后都在用的恋爱情侣App～~",
        content: String? = "",
        imageUrl: String? = null,
        onClickSaveImg: ((Bitmap?) -> Unit)? = null,
        type: Int? = 0,
        shareTrackPoint: String? = null,
        shareVideo: String? = null,
        callBack: String? = ""
    ) {
        // Works like shareWithPermission, but uses the StorageSettingsRationale singleton for the
        // settings step. ShareDialogCallback receives the prebuilt dialog, file, byte array and
        // bitmap.
        PermissionX.init(c as FragmentActivity)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .onExplainRequestReason(EmptyPermissionDeniedCallback)
            .onForwardToSettings(StorageSettingsRationale)
            .request(
                ShareDialogCallback(
                    c,
                    shareDialog,
                    type,
                    callBack,
                    shareUrl,
                    urlThumb,
                    urlParam,
                    title,
                    content,
                    shareByteArray,
                    imageUrl,
                    shareVideo,
                    shareTrackPoint,
                    shareFile,
                    onClickSaveImg,
                    shareBitmap
                )
            )
    }


    /**
     *   分享网页或图片
     */
    fun shareWebOrImage(
        activity: Activity,
        channel: String?,
        media: SHARE_MEDIA,
        web: UMWeb? = null,
        image: UMImage? = null,
        onCallback: (String, Boolean) -> Unit
    ) {
        // A single listener reports both shares. A null channel is reported as an empty string. If
        // web and image are both null, nothing is shared and onCallback is never called.
        val listener = ShareResultListener(onCallback, channel ?: "")
        // When web and image are both given, two separate shares start one after the other, and
        // onCallback can fire for each.
        if (web != null) ShareAction(activity).withMedia(web).setPlatform(media)
            .setCallback(listener).share()
        if (image != null) ShareAction(activity).withMedia(image).setPlatform(media)
            .setCallback(listener).share()
    }

    /**
     * 分享媒体对象
     */
    fun shareMediaObjects(
        context: Context,
        shareMedia: SHARE_MEDIA,
        umWeb: UMWeb?,
        umImage: UMImage?,
        umVideo: UMVideo?,
        type: Int?,
        callback: String?,
        platform: String?,
    ) {
        // A missing app ends the call here, so no listener state changes, no mission is scheduled
        // and no event is posted.
        if (!isPlatformInstalled(context, shareMedia)) return

        // Resetting both fields first keeps an outcome or callback from an earlier share from
        // leaking into this one.
        shareOk = true
        pendingCallback = null
        if (!callback.isNullOrEmpty()) {
            // The result is posted from the share listener once this share finishes. The
            // platform part becomes an empty string when platform is null.
            pendingCallback = callback
            pendingPlatform = platform ?: ""
        }
        // Each non-null media object starts its own ShareAction with this object as the listener.
        // Because pendingCallback is cleared on the first outcome, only the first finished share
        // is reported.
        if (umWeb != null) ShareAction(context as Activity)
            .withMedia(umWeb)
            .setPlatform(shareMedia)
            .setCallback(this)
            .share()

        if (umImage != null) ShareAction(context as Activity)
            .withMedia(umImage)
            .setPlatform(shareMedia)
            .setCallback(this)
            .share()

        if (umVideo != null) ShareAction(context as Activity)
            .withMedia(umVideo)
            .setPlatform(shareMedia)
            .setCallback(this)
            .share()
        // Called after the share requests are started, without waiting for the listener, with the
        // type given by the caller.
        completeShareMission(type, context)

        EventSubscriberEta(shareCounter).post()
    }

    /**
     * 分享文字
     */
    fun shareText(c: Context, text: String, shareMedia: SHARE_MEDIA) {
        // Text shares go through the same install check and toast as the media shares.
        if (!isPlatformInstalled(c, shareMedia)) return

        // For SHARE_MEDIA.QQ, the text goes through an explicit ACTION_SEND intent aimed at a
        // fixed component instead of ShareAction, so none of this object's listener callbacks fire
        // for it.
        if (shareMedia === SHARE_MEDIA.QQ) {    // QQ 通过 Intent 直接调起分享文字
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context, although
            // the install check above already casts c to Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val comp =
                ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
            intent.component = comp
            try {
                c.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtil.showToast("未安装QQ~")
            }

        } else {
            // This path uses this object as listener but does not reset shareOk or
            // pendingCallback. A callback left pending by an earlier shareMediaObjects call would
            // be posted when this share ends.
            ShareAction(c as Activity)
                .withText(text)
                .setPlatform(shareMedia)
                .setCallback(this)
                .share()
        }
    }

    /**
     * Success does not touch shareOk; it posts the pending result.
     */
    override fun onResult(media: SHARE_MEDIA?) {
        postShareResult()
    }

    /**
     * Marks the share as failed before posting, so the posted string starts with "false".
     */
    override fun onCancel(media: SHARE_MEDIA?) {
        shareOk = false
        postShareResult()
    }

    /**
     * Nothing happens when a share starts. Results are handled only in onResult, onCancel and
     * onError.
     */
    override fun onStart(media: SHARE_MEDIA?) {

    }

    /**
     * An error is treated like a cancel: the throwable is ignored and the posted string starts
     * with "false".
     */
    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
        shareOk = false
        postShareResult()
    }

    /**
     * 分享网页链接，urlParam 不为空时拼接到 shareUrl 之后
     */
    fun shareWeb(
        c: Context,
        shareUrl: String,
        urlParam: String? = null,
        title: String? = "情侣都在用的恋爱记录app～",
        description: String,
        shareMedia: SHARE_MEDIA
    ) {
        // Returns early when the app is missing. shareMediaObjects checks again, but that second
        // check only runs once the app is known to be installed.
        if (!isPlatformInstalled(c, shareMedia)) return

        val thumb = UMImage(c, R.drawable.ic_share_logo)
        // A null or empty urlParam leaves shareUrl unchanged. Otherwise the UrlUtils.urlEncode
        // result is appended directly, with no separator added.
        val url = if (!urlParam.isNullOrEmpty()) shareUrl + UrlUtils.urlEncode(urlParam) else shareUrl
        val web = UMWeb(url)
        web.setTitle(title)
        web.setThumb(thumb)
        web.setDescription(description)
        // Type 0 matches no mission branch, and the empty callback leaves pendingCallback null, so
        // this share schedules no task and posts no result.
        shareMediaObjects(c, shareMedia, web, null, null, 0, "", "")
    }


    /**
     * The type picks the task key and mission code. For example, type 8 completes
     * "share_family_photo" and reports ActionCode.SHARE_HOUSE.
     */
    class ShareMissionCallback(private val type: Int?, private val context: Context) : Action1<Long> {
        override fun call(aLong: Long?) {
            when (type) {
                TYPE_SHARE_FAMILY_PHOTO -> {
                    TaskManager.instance
                        .completeTask("share_family_photo", context = context)
                    Logger.info("Mission365", "complete mission share_family_photo")
                    MissionManager.instance.reportMission(context, ActionCode.SHARE_HOUSE.code)
                }
                TYPE_SHARE_DISTANCE -> {
                    TaskManager.instance
                        .completeTask("share_distance", context = context)
                    Logger.info("Mission365", "complete mission share_distance")
                    MissionManager.instance.reportMission(context, ActionCode.SHARE_MAP.code)
                }
                // Type 3 only completes its task; it logs nothing and reports no mission.
                TYPE_FIRST_SHARE_PHOTO_WALL -> TaskManager.instance
                    .completeTask("first_share_photo_wall", context = context)
                TYPE_SHARE_TO_FRIEND -> {
                    TaskManager.instance
                        .completeTask("share_to_friend", context = context)
                    Logger.info("Mission365", "complete mission share_to_friend")
                    MissionManager.instance.reportMission(context, ActionCode.SHARE_FRIEND.code)
                }
            }
        }
    }

    class ShareMissionCallbackLegacy(private val type: Int?, private val context: Context) : Action1<Long> {
        /**
         * This matches ShareMissionCallback; it serves the older mission switch.
         */
        override fun call(aLong: Long?) {
            when (type) {
                TYPE_SHARE_FAMILY_PHOTO -> {
                    TaskManager.instance
                        .completeTask("share_family_photo", context = context)
                    Logger.info("Mission365", "complete mission share_family_photo")
                    MissionManager.instance.reportMission(context, ActionCode.SHARE_HOUSE.code)
                }
                TYPE_SHARE_DISTANCE -> {
                    TaskManager.instance
                        .completeTask("share_distance", context = context)
                    Logger.info("Mission365", "complete mission share_distance")
                    MissionManager.instance.reportMission(context, ActionCode.SHARE_MAP.code)
                }
                TYPE_FIRST_SHARE_PHOTO_WALL -> TaskManager.instance
                    .completeTask("first_share_photo_wall", context = context)
                TYPE_SHARE_TO_FRIEND -> {
                    TaskManager.instance
                        .completeTask("share_to_friend", context = context)
                    Logger.info("Mission365", "complete mission share_to_friend")
                    MissionManager.instance.reportMission(context, ActionCode.SHARE_FRIEND.code)
                }
            }
        }
    }

    /**
     * @param title 分享标题
     * @param content 分享内容
     * @param url 网页链接 为空则是图片分享
     * @param image 分享图片或缩略图url
     */

    fun showShareDialog(ctx: Activity, title: String?, content: String?, url: String?, image: String?, shareList: JSONArray, onCallback: (String, Boolean) -> Unit) {
        // Nothing happens if the activity is finishing or shareList is empty.
        if (ctx.isFinishing == false && shareList.length() >= 1) {
            var web: UMWeb? = null
            var umImage: UMImage? = null
            // An empty or null url means an image share. The image URL is used both as the picture
            // and as its own thumbnail, with SCALE compression. If image is also empty, web and
            // umImage both stay null and the later share calls send nothing.
            if (url == null || url.isEmpty()) {
                if (image != null && !image.isEmpty()) {
                    umImage = UMImage(ctx, image)
                    umImage.setThumb(UMImage(ctx, image))
                    umImage.compressStyle = UMImage.CompressStyle.SCALE
                }
            } else {
                // In a web share, the thumbnail falls back to the bundled logo when no image URL
                // is given.
                val thumb = if (image == null || image.isEmpty()) {
                    UMImage(ctx, R.drawable.ic_share_logo)
                } else {
                    UMImage(ctx, image)
                }
                web = UMWeb(url)
                web.setTitle(title)
                web.setThumb(thumb)
                web.setDescription(content)
            }
            // A single channel skips the dialog. "weixin_friend" maps to WEIXIN_CIRCLE, and an
            // unrecognised channel name leads to no share and no callback.
            if (shareList.length() == 1) {
                val channel = shareList.getString(0)
                if (channel == "weixin") {
                    shareWebOrImage(ctx, "weixin", SHARE_MEDIA.WEIXIN, web, umImage, onCallback)
                } else if (channel == "weixin_friend") {
                    shareWebOrImage(ctx, "weixin_friend", SHARE_MEDIA.WEIXIN_CIRCLE, web, umImage, onCallback)
                } else if (channel == "qq") {
                    shareWebOrImage(ctx, "qq", SHARE_MEDIA.QQ, web, umImage, onCallback)
                } else if (channel == "sina") {
                    shareWebOrImage(ctx, "sina", SHARE_MEDIA.SINA, web, umImage, onCallback)
                }
            } else {
                // With two or more channels, every button is hidden first and then shown again for
                // each listed channel. Unknown names are ignored, and repeated names just show the
                // same button again.
                val dialog = ShareDialog(ctx, 3, false, false)
                dialog.show()
                dialog.window?.let { window ->
                    val view = window.decorView
                    // hide all
                    ViewHelper.setGone(view.findViewById<TextView>(R.id.share_wx))
                    ViewHelper.setGone(view.findViewById<TextView>(R.id.share_qq))
                    ViewHelper.setGone(view.findViewById<TextView>(R.id.share_pyq))
                    ViewHelper.setGone(view.findViewById<TextView>(R.id.share_wb))
                    // set for list
                    for (index in 0 until shareList.length()) {
                        val channel = shareList.getString(index)
                        if (channel == "weixin") {
                            ViewHelper.setVisible(view.findViewById<TextView>(R.id.share_wx))
                        } else if (channel == "weixin_friend") {
                            ViewHelper.setVisible(view.findViewById<TextView>(R.id.share_pyq))
                        } else if (channel == "qq") {
                            ViewHelper.setVisible(view.findViewById<TextView>(R.id.share_qq))
                        } else if (channel == "sina") {
                            ViewHelper.setVisible(view.findViewById<TextView>(R.id.share_wb))
                        }
                    }
                    // 点取消
                    view.findViewById<ConstraintLayout>(R.id.share_cancel)
                        .setOnClickListener(DismissClickListener(shareList, dialog, ctx, web, umImage, onCallback))
                    // 分享微信
                    view.findViewById<TextView>(R.id.share_wx)
                        .setOnClickListener(ShareWeixinListener(shareList, dialog, ctx, web, umImage, onCallback))
                    // 分享qq
                    view.findViewById<TextView>(R.id.share_qq)
                        .setOnClickListener(ShareQqListener(shareList, dialog, ctx, web, umImage, onCallback))
                    // 分享朋友圈
                    view.findViewById<TextView>(R.id.share_pyq)
                        .setOnClickListener(ShareWeixinFriendListener(shareList, dialog, ctx, web, umImage, onCallback))
                    // 分享wb
                    view.findViewById<TextView>(R.id.share_wb)
                        .setOnClickListener(ShareSinaListener(shareList, dialog, ctx, web, umImage, onCallback))
                }
            }
        }
    }

}
