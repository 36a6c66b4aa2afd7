/*
 * Shows the stored wall photo and lets the user replace it with a cropped picture, cartoonise it,
 * save or reset it, share it or download it. The activity switches between a view mode and an edit
 * mode. Picking a photo runs through pickPhoto, request 1004, cropPhoto and request 69, which sets
 * photoPath and enters edit mode. The cartoon switch checks the server quota in getCartoonStatus
 * and may play a rewarded video through preLoadAd and getAdReward. getCartoonImage then uploads
 * photoPath and shows the returned image. Saving uploads the edited image, and uploadCartoonUrl
 * stores its URL; an empty URL means reset. The result goes to HomeViewModel and is sent as a chat
 * command.
 */
package com.lansavik.belroto.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.WallImgStatusBean
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.ImageCropper

import app.dialog.PermissionDialog
import app.dialog.WatchAdDialog
import app.dialog.ImageViewerDialog

import listener.RewardAdListener

import java.io.File

import kotlinx.android.synthetic.main.activity_photo_wall.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.http.HttpResponseUtil
import app.http.ApiManager

import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper

import ads.AdRewardManager

import app.mainpage.HomeViewModel

import com.zhihu.matisse.internal.utils.PathUtils
import com.zhihu.matisse.Matisse

class PhotoWallActivity : BaseActivity() {

    /**
     * Points at a fixed cache file that every crop writes to. It is set in initView, and cropPhoto
     * force-unwraps it, so cropping must not start before initView runs.
     */
    private var cropUri: Uri? = null
    /**
     * This is true only between showEditMode and showViewMode. onBackPressed reads it to decide
     * whether to ask before the edit is discarded.
     */
    private var editing = false
    /**
     * This is set once a cartoon image has finished loading. Together with a non-empty cartoonUrl,
     * it lets the switch show that image again without a new server request. It is cleared after a
     * save or a new intent.
     */
    private var cartoonReady = false
    /**
     * This is set when the server allows a cartoon or when an ad reward is verified, so
     * checkCartoonStatus can skip the ad dialog. It is cleared once a cartoon loads or the cartoon
     * request fails.
     */
    private var adRewarded = false
    /**
     * Holds the rewarded ad passed to onAdLoaded. It stays null until an ad loads, and is reset to
     * null after a failed load or on destroy.
     */
    private var adObject: Any? = null
    /**
     * Holds the saved wall image as a URL. When it is empty, a default drawable is shown instead,
     * chosen from the two sex fields of UserSession.mainBean.
     */
    private var wallPhoto = ""
    /**
     * Holds the local path of the latest cropped image. Turning the switch off shows this image
     * again. When it is empty while wallPhoto is set, the save button becomes a reset button.
     */
    private var photoPath = ""
    private var cartoonUrl = ""

    companion object {
        /**
         * A null wallPhoto is sent as an empty string, so the activity shows the default image.
         * With SINGLE_TOP, an instance already on top is reused through onNewIntent instead of a
         * new one being created.
         */
        fun start(ctx: Context, wallPhoto: String?) {
            val intent = Intent(ctx, PhotoWallActivity::class.java).apply {
                putExtra("wallPhoto", wallPhoto ?: "")
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            ctx.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_photo_wall

    override fun initView() {
        // wallPhoto must be read before loadWallImage and showViewMode, because both of them
        // depend on it.
        cropUri = Uri.fromFile(File(cacheDir, "cropImage.jpeg"))
        wallPhoto = intent.getStringExtra("wallPhoto") ?: ""

        loadWallImage()
        initListener()
        showViewMode()
    }

    override fun initData() {
        Analytics.trackEvent("Photo.IM")
    }

    private fun loadWallImage() {
        // For example, sexSelf 1 with sexOther 1 selects zp_g_img, and 2 with 2 selects zp_l_img.
        // Any mixed pair, such as 1 with 2, gets home_zp_ql_img_big. If mainBean is null, neither
        // view is given an image.
        if (wallPhoto.isEmpty()) {
            UserSession.mainBean?.let { bean ->
                when {
                    bean.sexSelf == 1 && bean.sexOther == 1 -> {
                        iv_photo.setImageResource(R.drawable.zp_g_img)
                        v_fake_view.setImageResource(R.drawable.zp_g_img)
                    }
                    bean.sexSelf == 2 && bean.sexOther == 2 -> {
                        iv_photo.setImageResource(R.drawable.zp_l_img)
                        v_fake_view.setImageResource(R.drawable.zp_l_img)
                    }
                    else -> {
                        iv_photo.setImageResource(R.drawable.home_zp_ql_img_big)
                        v_fake_view.setImageResource(R.drawable.home_zp_ql_img_big)
                    }
                }
            }
        } else {
            // The same drawable goes into both the editable photo view and the overlay that view
            // mode shows over it.
            Glide.with(this@PhotoWallActivity)
                .load(wallPhoto)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        iv_photo.setImageDrawable(resource)
                        v_fake_view.setImageDrawable(resource)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    private fun initListener() {
        iv_back_arrow.setOnClickListener {
            Analytics.trackEvent("Photo.Return.CK")
            onBackPressed()
        }

        tv_change_photo.setOnClickListener {
            Analytics.trackEvent("Photo.Button.CK", "type", "0")

            pickPhoto()
        }

        tv_share_photo.setOnClickListener {
            Analytics.trackEvent("Photo.Button.CK", "type", "2")
            // Sharing needs an image already in iv_photo. pickImage writes that image to a file,
            // which is decoded into a bitmap and shared with type 3.
            if (iv_photo.currentBitmap != null) {
                iv_photo.pickImage(this) { path ->
                    if (path != null) {
                        ShareHelper.shareWithPermission(this@PhotoWallActivity, shareBitmap = BitmapFactory.decodeFile(path.path), type = 3)
                    }
                }
            } else {
                ToastUtil.showToast("分享失败")
            }
        }

        tv_download_photo.setOnClickListener {
            Analytics.trackEvent("Photo.Button.CK", "type", "1")
            // From Android M on, both storage permissions are checked at runtime. If either is
            // missing, request code 11 is sent, and the save resumes in
            // onRequestPermissionsResult. Older versions save directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    iv_photo.saveToGallery(DownloadSuccessAction)
                } else {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
                }
            } else {
                iv_photo.saveToGallery(DownloadSuccessActionAlt)
            }
        }

        tv_save.setOnClickListener {
            Analytics.trackEvent("Photo.Edit.Save.CK")
            // updateSaveButton sets this text. The reset text appears when a wall photo exists and
            // no new photo has been cropped. Confirming the dialog sends an empty URL, which
            // clears the stored image.
            if (tv_save.text == "重置") {
                val confirmDialog = DialogManager.createDialog(this, "提示", "确定要重置，更换为默认图片吗？", "确定", "取消", okClick = {
                    uploadCartoonUrl("")
                })
                confirmDialog.show()
            } else {
                // Otherwise the current content of iv_photo, which may be edited or cartoonised,
                // is written to a file and uploaded by saveCartoonFile.
                iv_photo.pickImage(this) { path ->
                    if (path != null) {
                        saveCartoonFile(path)
                    }
                }
            }
        }

        iv_camera.setOnClickListener { pickPhoto() }

        // The overlay is visible only in view mode. It opens the viewer with wallPhoto, which can
        // be empty while the default drawable is shown.
        v_fake_view.setOnClickListener {
            Analytics.trackEvent("Photo.CK")
            ImageViewerDialog(this@PhotoWallActivity, wallPhoto).show()
        }

        // The switch is toggled here by hand, and its new state picks the branch. Turning it on
        // shows the cached cartoon if one exists, and otherwise checks the quota. Turning it off
        // shows the cropped photo from photoPath again.
        cb_button.setOnClickListener {
            Analytics.trackEvent("Photo.Cartoon.CK")
            switch_btn_cartoon.isChecked = !switch_btn_cartoon.isChecked
            if (switch_btn_cartoon.isChecked) {
                if (cartoonReady && cartoonUrl.isNotEmpty()) {
                    Glide.with(this@PhotoWallActivity).load(cartoonUrl).into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                            iv_photo.setImageDrawable(resource)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                } else {
                    checkCartoonStatus()
                }
            } else {
                iv_photo.setImageURI(Uri.fromFile(File(photoPath)))
            }
        }
    }

    private fun pickPhoto() {
        ImageUtil.pickFromActivity(this)
    }

    private fun checkCartoonStatus() {
        // If useFlag is set, a cartoon is made at once. If not, the switch is turned off first; a
        // reward that is still unused allows the cartoon anyway. Without one, an ad is preloaded
        // and the user is asked to watch it. On success, getCartoonImage turns the switch back on.
        getCartoonStatus { cartoonStatus ->
            if (cartoonStatus.useFlag) {
                adRewarded = cartoonStatus.useFlag
                getCartoonImage(File(photoPath))
            } else {
                switch_btn_cartoon.isChecked = false
                Analytics.trackEvent("Photo.ExceedPopup.IM")
                if (adRewarded) {
                    getCartoonImage(File(photoPath))
                } else {
                    preLoadAd()
                    WatchAdDialog(this@PhotoWallActivity) { isConfirm ->
                        if (isConfirm) {
                            Analytics.trackEvent("Photo.Popup.ADC.CK")
                            Analytics.trackEvent("ADC.video.REQ", "adprovider", cartoonStatus.platform, "adid", cartoonStatus.posId.toString())

                            // If no valid ad has loaded yet, preLoadAd(true) requests one again
                            // and passes true as isShowDialog.
                            if (adObject != null && AdRewardManager.isAdValid(adObject)) {
                                AdRewardManager.showRewardVideo(this@PhotoWallActivity, adObject)
                            } else {
                                preLoadAd(true)
                            }
                        } else {
                            switch_btn_cartoon.isChecked = false
                        }
                    }.show()
                }
            }
        }
    }

    private fun preLoadAd(showEdit: Boolean = false) {
        // The status request is fetched again here to get posId, platform and adCode for the ad
        // load. For example, an adCode of abc is sent as abc_android. Errors from this request are
        // dropped through IgnoreErrorAction.
        lifecycleScope.launchIO {
            val response = ApiManager.getApi().getCartoonImgStatus()
            HttpResponseUtil.executeResponse<WallImgStatusBean>(response, {
                val extra = JSONObject().apply { put("adCode", it.adCode + "_android") }
                AdRewardManager.loadRewardVideo(this@PhotoWallActivity, it.posId, extra, it.platform, object : RewardAdListener() {
                    override fun onAdLoadFailed() {
                        super.onAdLoadFailed()
                        switch_btn_cartoon.isChecked = false
                        Analytics.trackEvent("ADC.video.REQF", "adprovider", it.platform, "adid", it.posId.toString())
                        adObject = null
                    }

                    override fun <T : Any?> onAdLoaded(ad: T) {
                        super.onAdLoaded(ad)
                        Analytics.trackEvent("ADC.video.REQS", "adprovider", it.platform, "adid", it.posId.toString())
                        adObject = ad
                    }

                    override fun onRewardVerify(success: Boolean, isPlayWillReward: Boolean, rewardVerifyReslut: JSONObject?) {
                        // A reward counts only if both flags are true. Any other result turns the
                        // switch back off.
                        if (success && isPlayWillReward) {
                            adRewarded = true
                        } else {
                            switch_btn_cartoon.isChecked = false
                        }
                    }

                    override fun onAdClose() {
                        super.onAdClose()
                        Analytics.trackEvent("ADC.video.OFF", "adprovider", it.platform, "adid", it.posId.toString())

                        // For example, an adCode of video_12 gives the type video. An adCode with
                        // no underscore gives an empty type. The timestamp is in whole seconds.
                        if (adRewarded) {
                            val adCode = it.adCode
                            var adTpe = ""
                            if (!adCode.isNullOrEmpty() && adCode.contains("_")) {
                                val adCodeArray = adCode.split("_")
                                if (adCodeArray.isNotEmpty()) {
                                    adTpe = adCodeArray[0]
                                }
                            }
                            getAdReward(adTpe, (System.currentTimeMillis() / 1000).toString())
                        }
                    }

                    override fun onSkippedVideo() {
                        super.onSkippedVideo()
                        switch_btn_cartoon.isChecked = false
                        Analytics.trackEvent("ADC.video.SKIP", "adprovider", it.platform, "adid", it.posId.toString())
                    }

                    override fun onAdShow() {
                        super.onAdShow()
                        Analytics.trackEvent("ADC.video.IM", "adprovider", it.platform, "adid", it.posId.toString())
                    }

                    override fun onVideoComplete() {
                        super.onVideoComplete()
                        Analytics.trackEvent("ADC.video.SUC", "adprovider", it.platform, "adid", it.posId.toString())
                    }
                }, isShowDialog = showEdit)
            }, IgnoreErrorAction)
        }
    }

    private fun getAdReward(type: String, timeStamp: String) {
        // Claims the ad reward with a signed request. The sign is the SHA-256 of type, userId,
        // timestamp and android joined by underscores, for example video_42_1000_android. It uses
        // the same values as the map. A timestamp that is not numeric makes toLong throw inside
        // runCatching, so the request is treated as failed.
        GlobalScope.launch(Dispatchers.Main) {
            showDefaultLoading()
            val requestBody = withContext(Dispatchers.IO) {
                // Without a logged-in mainBean, no request is sent, and the null result leads to
                // the failure toast below.
                if (UserSession.mainBean == null) {
                    dismissLoadingDialog()
                    return@withContext null
                }
                runCatching {
                    val mainBean = UserSession.mainBean
                    val map = mapOf(
                        "type" to type,
                        "user_id" to (mainBean?.userId ?: ""),
                        "create_time" to timeStamp.toLong(),
                        "client" to "android",
                        "sign" to SHA256Util.getSHA256("${type}_${UserSession.mainBean?.userId ?: ""}_${timeStamp}_android")
                    )
                    ApiManager.getApi().postAdReward(map)
                }.getOrNull()
            }
            dismissLoadingDialog()
            // The result is null both when mainBean is missing and when the request throws.
            if (requestBody == null) {
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }

            kotlin.runCatching {
                // Success needs status 200 and non-null data. Handler() is created on the main
                // thread here, so the cartoon request starts on the main looper after a one-second
                // delay.
                if (requestBody?.status == 200 && requestBody.data != null) {
                    Handler().postDelayed({
                        getCartoonImage(File(photoPath))
                    }, 1000)
                } else {
                    ToastUtil.showToast(requestBody?.msg ?: "")
                }
            }
        }
    }

    /**
     * Uploads the local file, sends its URL to postCartoonImg together with pairId and userId, and
     * loads the URL that comes back. pairId is force-unwrapped, so a mainBean with a pairId is
     * required.
     */
    private fun getCartoonImage(file: File) {
        if (file.exists()) {
            showDefaultLoading()
            FileUploadHelper.instance.uploadFileWithoutKey(file) { status, url ->
                if (status) {
                    GlobalScope.launchIO {
                        val map = mutableMapOf<String, Any?>(
                            "pairId" to UserSession.mainBean?.pairId!!,
                            "userId" to UserSession.userId,
                            "imgUrl" to url
                        )

                        val bean = ApiManager.getApi().postCartoonImg(map)
                        HttpResponseUtil.executeResponse<String>(bean, {
                            if (it.isNotEmpty()) {
                                Glide.with(this@PhotoWallActivity)
                                    .load(it)
                                    .into(object : CustomTarget<Drawable>() {
                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            super.onLoadFailed(errorDrawable)
                                            dismissLoadingDialog()
                                        }
                                        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                                            // Clearing wallPhoto makes updateSaveButton show save
                                            // rather than reset. The reward is used up at this
                                            // point, so the next cartoon needs a fresh check.
                                            iv_photo.setImageDrawable(resource)
                                            wallPhoto = ""
                                            cartoonUrl = it
                                            showEditMode()
                                            cartoonReady = true
                                            adRewarded = false
                                            dismissLoadingDialog()
                                        }
                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    })

                                // The switch is turned on as soon as a non-empty URL arrives,
                                // before Glide has finished loading the image.
                                switch_btn_cartoon.isChecked = true
                            } else {
                                ToastUtil.showToast("图片动漫画失败")
                                switch_btn_cartoon.isChecked = false
                                dismissLoadingDialog()
                            }
                        }, {
                            // On a failed request, the reward is cleared as well, so a retry goes
                            // through the quota check again.
                            switch_btn_cartoon.isChecked = false
                            ToastUtil.showToast(it)
                            adRewarded = false
                            dismissLoadingDialog()
                        })
                    }
                } else {
                    switch_btn_cartoon.isChecked = false
                    dismissLoadingDialog()
                }
            }
        } else {
            // This is reached, for example, when photoPath is still empty because no photo was
            // cropped, so File("") does not exist.
            switch_btn_cartoon.isChecked = false
            ToastUtil.showToast("图片动漫画失败")
            dismissLoadingDialog()
        }
    }

    private fun getCartoonStatus(callback: (WallImgStatusBean) -> Unit) {
        // The loading dialog shown here is closed on every path. The callback receives the status
        // bean only when the response succeeds; the first block given to launchIO shows a network
        // error on the UI thread.
        showDefaultLoading()
        GlobalScope.launchIO({
            runOnUiThread {
                ToastUtil.showToast("网络错误")
                switch_btn_cartoon.isChecked = false
                dismissLoadingDialog()
            }
        }) {
            val bean = ApiManager.getApi().getCartoonImgStatus()
            HttpResponseUtil.executeResponse<WallImgStatusBean>(bean, {
                dismissLoadingDialog()
                callback.invoke(it)
            }, {
                dismissLoadingDialog()
                ToastUtil.showToast("网络错误")
                switch_btn_cartoon.isChecked = false
            })
        }
    }

    private fun showViewMode() {
        // View mode hides save, unless updateSaveButton turns it into a reset button. It disables
        // editing of iv_photo and shows the overlay. The camera icon appears only while the
        // default image is shown.
        editing = false
        tv_share_photo.visibility = View.VISIBLE
        tv_change_photo.visibility = View.VISIBLE
        tv_download_photo.visibility = View.VISIBLE
        tv_save.visibility = View.INVISIBLE
        iv_photo.isEnabled = false
        tv_notice.visibility = View.VISIBLE
        v_fake_view.visibility = View.VISIBLE
        layout_make_cartoon.visibility = View.INVISIBLE

        if (wallPhoto.isEmpty()) {
            iv_camera.visibility = View.VISIBLE
        } else {
            iv_camera.visibility = View.INVISIBLE
        }
        updateSaveButton()
    }

    private fun showEditMode() {
        // Edit mode is the reverse of view mode: the share, change and download buttons are
        // hidden, and the save button and cartoon controls are shown.
        editing = true
        tv_share_photo.visibility = View.INVISIBLE
        tv_change_photo.visibility = View.INVISIBLE
        tv_download_photo.visibility = View.INVISIBLE
        tv_save.visibility = View.VISIBLE
        iv_photo.isEnabled = true
        iv_camera.visibility = View.INVISIBLE
        tv_notice.visibility = View.INVISIBLE
        v_fake_view.visibility = View.INVISIBLE
        layout_make_cartoon.visibility = View.VISIBLE
        Analytics.trackEvent("Photo.Edit.IM")
        updateSaveButton()
    }

    private fun updateSaveButton() {
        // For example, with a saved wall photo and no new crop, the button reads reset and is made
        // visible even in view mode. After a crop sets photoPath, it reads save.
        if (wallPhoto.isNotEmpty() && photoPath.isEmpty()) {
            ViewHelper.setVisible(tv_save)
            tv_save.text = "重置"
        } else {
            tv_save.text = "保存"
        }
    }

    private fun uploadCartoonUrl(url: String) {
        // Stores url as the wall image, where an empty url resets it. The response gives imageUrl
        // and homeScenesLatestId, and the id is saved to UserSession. Both branches update
        // HomeViewModel and send the switchCartoon command with the resulting image URL.
        lifecycleScope.launchIO({
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showToast("操作失败")
                dismissLoadingDialog()
            }
        }) {
            val map = mapOf(
                "pairId" to UserSession.mainBean?.pairId!!,
                "userId" to UserSession.userId,
                "imgUrl" to url
            )
            val response = ApiManager.getApi().updateCartoonImgNew(map)
            HttpResponseUtil.executeResponse<JSONObject>(response, {
                val imgCartoonCut = it.getString("imageUrl")
                val homeScenesLatestId = it.getLongValue("homeScenesLatestId")
                UserSession.homeIndexDataTimestamp = homeScenesLatestId
                // An empty imageUrl means the server no longer holds an image. The default
                // drawable is chosen by the same sex rules as loadWallImage, and the activity goes
                // back to view mode with no wall photo.
                if (imgCartoonCut.isNullOrEmpty()) {
                    UserSession.mainBean?.let { bean ->
                        when {
                            bean.sexSelf == 1 && bean.sexOther == 1 -> {
                                iv_photo.setImageResource(R.drawable.zp_g_img)
                                v_fake_view.setImageResource(R.drawable.zp_g_img)
                            }
                            bean.sexSelf == 2 && bean.sexOther == 2 -> {
                                iv_photo.setImageResource(R.drawable.zp_l_img)
                                v_fake_view.setImageResource(R.drawable.zp_l_img)
                            }
                            else -> {
                                iv_photo.setImageResource(R.drawable.home_zp_ql_img_big)
                                v_fake_view.setImageResource(R.drawable.home_zp_ql_img_big)
                            }
                        }
                    }
                    dismissLoadingDialog()
                    wallPhoto = ""
                    showViewMode()
                    HomeViewModel.instance.updateCartoonCutImage("")
                    val ext = JSONObject().apply {
                        put("imgCartoonCut", "")
                    }
                    ChatMessageHelper.instance.sendCmdWithData("switchCartoon", true, ext.toJSONString())
                } else {
                    // Clearing the local photo and cartoon URL makes the stored image the new
                    // starting point. The next save button state then depends only on wallPhoto.
                    photoPath = ""
                    cartoonUrl = ""

                    // Glide rejects a destroyed activity, so the image is loaded only while the
                    // activity is alive. The toast and notifications below still run when it is
                    // not.
                    if (!isDestroyed && !isFinishing) {
                        Glide.with(this@PhotoWallActivity)
                            .load(imgCartoonCut)
                            .into(object : CustomTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                                    v_fake_view.setImageDrawable(resource)
                                    iv_photo.setImageDrawable(resource)
                                    wallPhoto = imgCartoonCut
                                    showViewMode()
                                    switch_btn_cartoon.isChecked = false
                                    cartoonReady = false
                                }
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }
                    ToastUtil.showToast("照片保存成功")
                    HomeViewModel.instance.updateCartoonCutImage(imgCartoonCut)
                    val ext = JSONObject().apply {
                        put("imgCartoonCut", imgCartoonCut)
                    }
                    ChatMessageHelper.instance.sendCmdWithData("switchCartoon", true, ext.toJSONString())
                }
                dismissLoadingDialog()
            }, {
                ToastUtil.showToast(it)
                dismissLoadingDialog()
            })
        }
    }

    private fun cropPhoto(uri: Uri) {
        // The crop is written to cropUri with a 512 by 512 output. Its result comes back in
        // onActivityResult as request 69.
        ImageCropper.crop(this@PhotoWallActivity, uri, cropUri!!, 512, 512, 1.1047f, 1f)
    }

    private fun saveCartoonFile(file: File) {
        // The loading dialog is shown before the file check, so each branch closes it. On upload
        // success, uploadCartoonUrl closes it instead.
        showDefaultLoading()
        if (file.exists()) {
            FileUploadHelper.instance.uploadFileWithoutKey(file) { status, url ->
                if (status) {
                    uploadCartoonUrl(url)
                } else {
                    dismissLoadingDialog()
                }
            }
        } else {
            ToastUtil.showToast("保存失败")
            dismissLoadingDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // image picker result
            1004 -> {
                if (data != null) {
                    // Only the first picked item is used, and only if its content URI points to an
                    // existing file.
                    val results = Matisse.obtainResult(data)
                    if (results != null && results.isNotEmpty()) {
                        if (UriUtils.isFileExistByUri(this@PhotoWallActivity, results[0].contentUri)) {
                            cropPhoto(results[0].contentUri)
                        }
                    }
                }
            }
            // crop result
            69 -> {
                if (resultCode == Activity.RESULT_OK && data != null && !isFinishing && !isDestroyed) {
                    cropUri?.let { uri ->
                        photoPath = PathUtils.getPath(this@PhotoWallActivity, uri)
                        showEditMode()
                        iv_photo.setImageURI(cropUri)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        adObject = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (editing) {
            // Confirming restarts this activity with the stored cartoon image of category 7.
            // SINGLE_TOP delivers it to onNewIntent, which drops the edit. Cancelling only records
            // the event through CancelEditAction.
            DialogManager.showBaseDialog(this@PhotoWallActivity, "提示", "是否放弃该图片的编辑？", "确定", "取消", null, true, {
                Analytics.trackEvent("Photo.Edit.Unsaved.CK", "action", "confirm")
                val photo = HomeViewModel.instance.findDressByCategory2(7)
                start(this, photo?.extra?.imgCartoonCut)
            }, CancelEditAction)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Resets all edit and cartoon state, so the reused instance shows the given wall photo in
        // view mode. adRewarded and cartoonUrl are not cleared here.
        super.onNewIntent(intent)
        wallPhoto = intent?.getStringExtra("wallPhoto") ?: ""
        photoPath = ""
        editing = false
        cartoonReady = false
        switch_btn_cartoon.isChecked = false
        loadWallImage()
        showViewMode()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            11 -> {
                // If any permission is denied, the settings dialog is shown only when at least one
                // permission has no rationale to show, as after the user chose not to be asked
                // again. If all are granted, the save runs.
                if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val shouldRequest = !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (shouldRequest) {
                            PermissionDialog(this, true, NoOpAction).showPermissionArray(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                } else {
                    iv_photo.saveToGallery(PermissionDeniedAction)
                }
            }
        }
    }
}
