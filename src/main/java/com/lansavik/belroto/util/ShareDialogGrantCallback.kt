/*
 * Runs when a PermissionX request returns and, only when isGranted is true, opens a ShareDialog
 * and wires its views for one share. The constructor carries every share input. onResult builds
 * the UMWeb, UMImage and UMVideo payloads into Ref holders and fills any optional previews. It
 * then hands those holders and a dialog Ref to one click listener per platform, so each listener
 * reads the payload when tapped. Chat, cancel and save buttons report analytics and then dismiss
 * the dialog themselves; the shareType code decides which analytics events fire.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LiveDataBean
import com.permissionx.guolindev.callback.RequestCallback
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import app.dialog.ShareDialog
import kotlin.jvm.internal.Ref
import app.pay.ChatMessageHelper

/**
 * Every field is read only inside onResult or its click handlers; shareType also sets
 * ShareHelper.shareCounter, with null mapped to 0.
 */
internal class ShareDialogGrantCallback (
    val context: Context?,
    val saveAction: Function0<kotlin.Unit>?,
    val isChatShare: Boolean?,
    val shareType: Int?,
    val isQaShare: Boolean?,
    val shareData: JSONObject?,
    val planTag: String?,
    val callbackTag: String?,
    val shareUrl: String?,
    val thumbUrl: String?,
    val shareUrlParam: String?,
    val shareTitle: String?,
    val shareDesc: String?,
    val inviteBitmap: Bitmap?,
    val showPreview: Boolean,
    val rotatePreview: Boolean,
    val rotatedPreviewBitmap: Bitmap?,
    val planImageUrl: String?,
    val videoUrl: String?,
    val saveTag: String?
) : RequestCallback {
    /**
     * Does nothing when the request was not granted, when context is null, or when context is an
     * Activity that is already finishing, so no dialog is opened on a closing screen.
     */
    override fun onResult(isGranted: Boolean, grantedPermissions: List<String>, deniedPermissions: List<String>) {
        if (!isGranted) return
        if (context != null) {
            if (context is Activity && context.isFinishing) {
                return
            }
            // Starts at 3 and adds one each for a save action and for chat sharing, e.g.
            // saveAction set and isChatShare true gives 5; the two flags passed alongside tell
            // ShareDialog which optional items exist.
            var totalNum = 3
            if (saveAction != null) {
                totalNum++
            }
            if (isChatShare == true) {
                totalNum++
            }
            val shareDia = ShareDialog(context, totalNum, saveAction != null, isChatShare == true)
            // The dialog is wrapped in an ObjectRef so the platform listeners share one handle
            // they can dismiss through.
            val dialogRef = Ref.ObjectRef<ShareDialog>()
            dialogRef.element = shareDia
            val shareDialog = shareDia as Dialog
            // The dialog is shown before its window is read, and every findViewById below searches
            // that window's decor view; if the window is null the dialog stays open with none of
            // the handlers below wired.
            shareDialog.show()
            val window = shareDialog.window
            if (window != null) {
                // Stores the share code globally, with null becoming 0, before any listener can
                // fire.
                ShareHelper.shareCounter = shareType ?: 0
                val view = window.decorView
                // Chat mode hides the plain chat label and shows the partner avatar and a chat
                // label; the avatar loads as a circle only when mainBean and avatarOther are both
                // non-null.
                if (isChatShare == true) {
                    val tvShareChat = view.findViewById<TextView>(R.id.share_chat)
                    RollTextUtil.setInvisible(tvShareChat)
                    val ivChat = view.findViewById<ImageView>(R.id.iv_chat_head)
                    RollTextUtil.setVisible(ivChat)
                    val tvChat = view.findViewById<TextView>(R.id.tv_chat)
                    RollTextUtil.setVisible(tvChat)
                    val bean = AppSettings.mainBean
                    bean?.avatarOther?.let { ivChat.loadImageDefaults(it, isCircle = true) }
                    view.findViewById<View>(R.id.view_chat).setOnClickListener {
                        // QA shares send a share_qa custom message built from shareData; codes 12
                        // and 13 each report one analytics event first, and other codes report
                        // none.
                        if (isQaShare == true) {
                            var msg = ""
                            when (shareType) {
                                12 -> {
                                    msg = "问答"
                                    Reporter.trackEvent("XDQ.Details.CK", "type", msg, "pt", "甜言蜜语分享")
                                }
                                13 -> {
                                    msg = "日常"
                                    Reporter.trackEvent("XDQ.Details.CK", "type", msg, "pt", "甜言蜜语分享")
                                }
                            }
                            // If shareData is null, nothing is sent, no toast appears and the
                            // dialog stays open.
                            shareData?.let {
                                val Id = it.getInteger("id")
                                val img = it.getString("img")
                                val content = it.getString("content")
                                val type = it.getInteger("type")
                                val avatar = it.getString("avatar")
                                val uName = it.getString("nickName")
                                ChatMessageHelper.instance
                                    .sendUserCustomMessage("share_qa", Id, img, content, type, avatar, uName)
                                ToastUtil.showToast("已分享给对方，快去和ta聊天吧~")
                                (shareDialog as ShareDialog).dismiss()
                            }
                        } else {
                            // Non-QA chat shares send an activity message from shareData's id,
                            // title, image, link and push_name fields; a null shareData again
                            // leaves the dialog open.
                            shareData?.let {
                                val Id = it.getInteger("id")
                                val title = it.getString("title")
                                val activity_img_url = it.getString("activity_img_url")
                                val activity_link_url = it.getString("activity_link_url")
                                val push_name = it.getString("push_name")
                                ChatMessageHelper.instance
                                    .sendActivityMessage("activity", Id, title, activity_img_url, activity_link_url, push_name)
                                ToastUtil.showToast("已分享给对方，快去和ta聊天吧~")
                                (shareDialog as ShareDialog).dismiss()
                            }
                        }
                    }
                }
                // Only the exact tag 365Plan switches the dialog background.
                if (planTag == "365Plan") {
                    (shareDialog as ShareDialog).applyShareBackground()
                }
                val clShareCancel = view.findViewById<ConstraintLayout>(R.id.share_cancel)
                // Cancel reports an event only for codes 1, 2, 3, 9, 10 and 11, posts a cancel
                // result to LiveDataBean when callbackTag is non-empty, and then dismisses.
                clShareCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        when (shareType) {
                            1 -> Reporter.trackEvent("Home.Share.Cancel.CK")
                            3 -> Reporter.trackEvent("Photo.Share.Popup.OFF")
                            2 -> Reporter.trackEvent("History.Share.Cancel.CK")
                            9 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "取消")
                            10 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "取消")
                            11 -> Reporter.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "取消")
                        }
                        if (!callbackTag.isNullOrEmpty()) {
                            // For a callbackTag of home, the posted string is false-home-取消.
                            LiveDataBean.setIsShareCallback("false-$callbackTag-取消")
                        }
                        (shareDialog as ShareDialog).dismiss()
                    }
                })
                // The payload holders start empty, and each stays null unless its input below is
                // present; the listeners receive the holders themselves, so they share exactly
                // what is set here.
                val webObj = Ref.ObjectRef<UMWeb>()
                webObj.element = null
                val mediaObj = Ref.ObjectRef<UMImage>()
                mediaObj.element = null
                val videoObj = Ref.ObjectRef<UMVideo>()
                videoObj.element = null
                // A web payload is built only for a non-empty shareUrl; its thumbnail falls back
                // to the bundled share logo when thumbUrl is empty.
                if (!shareUrl.isNullOrEmpty()) {
                    val imgMedia: UMImage = if (thumbUrl.isNullOrEmpty()) {
                        UMImage(context, R.drawable.ic_share_logo)
                    } else {
                        UMImage(context, thumbUrl)
                    }
                    var url = shareUrl
                    // A non-empty shareUrlParam is URL-encoded and appended directly after
                    // shareUrl with no separator, so shareUrl has to end where the parameter
                    // belongs, for example after "?q=".
                    if (!shareUrlParam.isNullOrEmpty()) {
                        url = "$url${UrlUtils.urlEncode(shareUrlParam!!)}"
                    }
                    webObj.element = UMWeb(url)
                    webObj.element.setTitle(shareTitle)
                    webObj.element.setThumb(imgMedia)
                    webObj.element.setDescription(shareDesc)
                }
                // An invite bitmap becomes the image payload and also its own thumbnail; the cast
                // needs context to be an Activity, otherwise it throws ClassCastException.
                inviteBitmap?.let {
                    mediaObj.element = UMImage(context as Activity, it)
                    mediaObj.element.setThumb(UMImage(context, it))
                    // Previews appear only when showPreview is true; the rotated layout is used
                    // only when rotatePreview is true and rotatedPreviewBitmap exists, and
                    // otherwise the invite-code layout shows the invite bitmap.
                    if (showPreview) {
                        if (rotatePreview && rotatedPreviewBitmap != null) {
                            val rlRotateShare = view.findViewById<RelativeLayout>(R.id.rl_share_rotate)
                            RollTextUtil.setVisible(rlRotateShare)
                            // A 90 degree rotation swaps the dimensions, so an 800x400 source
                            // becomes a 400x800 bitmap; the final true turns on filtering while
                            // resampling.
                            val matrix = Matrix()
                            matrix.setRotate(90f)
                            val rotateBitmap = Bitmap.createBitmap(
                                rotatedPreviewBitmap,
                                0,
                                0,
                                rotatedPreviewBitmap.width,
                                rotatedPreviewBitmap.height,
                                matrix,
                                true
                            )
                            val ivShareRotate = view.findViewById<ImageView>(R.id.iv_share_preview_rotate)
                            ivShareRotate.setImageBitmap(rotateBitmap)
                        } else {
                            val cs = view.findViewById<ConstraintLayout>(R.id.layout_invite_code)
                            RollTextUtil.setVisible(cs)
                            val imageView = view.findViewById<ImageView>(R.id.iv_invite_code)
                            imageView.loadImageDefaults(it)
                        }
                    }
                }
                // A plan image replaces any invite bitmap in the image payload because it is
                // assigned later; it also needs the Activity cast and uses the SCALE compress
                // style.
                var planUmg: UMImage? = null
                if (!planImageUrl.isNullOrEmpty()) {
                    if (showPreview) {
                        val cs = view.findViewById<ConstraintLayout>(R.id.layout_share_plan)
                        RollTextUtil.setVisible(cs)
                        val ivShareplan = view.findViewById<ImageView>(R.id.iv_share_plan)
                        ivShareplan.loadImageDefaults(planImageUrl)
                    }
                    planUmg = UMImage(context as Activity, planImageUrl)
                    mediaObj.element = planUmg
                    mediaObj.element.setThumb(UMImage(context, planImageUrl))
                    mediaObj.element?.compressStyle = UMImage.CompressStyle.SCALE
                }
                // Any non-null videoUrl, even an empty one, yields a video payload with blank
                // title and description.
                if (videoUrl != null) {
                    videoObj.element = UMVideo(videoUrl)
                    videoObj.element.setTitle("")
                    videoObj.element.setDescription("")
                }
                // Each platform listener gets the same three holders, this callback and the dialog
                // Ref; the Weibo listener also takes the decor view and receives the image holder
                // before the web holder.
                val shareWx = view.findViewById<TextView>(R.id.share_wx)
                shareWx.setOnClickListener(
                    GrantWechatShareClickListener(
                        webObj,
                        mediaObj,
                        videoObj,
                        this,
                        dialogRef
                    )
                )
                val shareQq = view.findViewById<TextView>(R.id.share_qq)
                shareQq.setOnClickListener(
                    QqShareClickListener(
                        webObj,
                        mediaObj,
                        videoObj,
                        this,
                        dialogRef
                    )
                )
                val sharePyq = view.findViewById<TextView>(R.id.share_pyq)
                sharePyq.setOnClickListener(
                    WechatCircleShareClickListener(
                        webObj,
                        mediaObj,
                        videoObj,
                        this,
                        dialogRef
                    )
                )
                val shareWb = view.findViewById<TextView>(R.id.share_wb)
                shareWb.setOnClickListener(
                    WeiboShareClickListener(
                        view,
                        mediaObj,
                        webObj,
                        videoObj,
                        this,
                        dialogRef
                    )
                )
                // The save entry is shown and wired only when saveAction exists; both lookups
                // return the same layout_save_img view.
                if (saveAction != null) { //保存到本地
                    val tvDownload = view.findViewById<TextView>(R.id.layout_save_img)
                    RollTextUtil.setVisible(tvDownload)
                    val tvSave = view.findViewById<TextView>(R.id.layout_save_img)
                    tvSave.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Reports a download event for codes 5, 9, 10 and 11, then a saveTag
                            // event if one is set, before running the save and dismissing.
                            when (shareType) {
                                5 -> {
                                    Reporter.trackEvent("Diary.Report.ShareTarget.CK", "pt", "download")
                                }
                                9 -> {
                                    Reporter.trackEvent("Lovelist.Share.CK", "type", "已完成卡片", "target", "download")
                                }
                                10 -> {
                                    Reporter.trackEvent("Lovelist.Share.CK", "type", "打卡动画", "target", "download")
                                }
                                11 -> {
                                    Reporter.trackEvent("Lovelist.Share.CK", "type", "首页右上角", "target", "download")
                                }
                            }
                            if (!saveTag.isNullOrEmpty()) {
                                Reporter.trackEvent(saveTag, "pt", "download")
                            }
                            saveAction.invoke()
                            (shareDialog as ShareDialog).dismiss()
                        }
                    })
                }
            }
        }
    }
}
