package com.lansavik.belroto.web

import ad.core.RewardCallback
import ads.AdRewardManager
import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.SendGiftDialog
import app.dialog.HomePopupDialog
import app.dialog.MedalDialog
import app.mainpage.HomeViewModel
import app.pay.ChatMessageHelper
import com.lansavik.belroto.activity.ChangeHeadFrameActivity
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.MedalMqttBean
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.qa.ui.QuestionCommitActivity
import com.lansavik.belroto.util.EventNames
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.WebAdRewardUtil
import plan365.MissionManager
import app.event.EventSubscriberEta
import app.network.DownloadListener
import app.pay.PayManager
import app.pay.RecoverHelper
import app.pay.WebHttpHelper
import com.alibaba.fastjson.JSONObject
import com.aliyun.aliyunface.api.ZIMResponse
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.permissionx.guolindev.PermissionX
import com.solnevik.webview.WebComponent
import com.umeng.socialize.media.UMWeb
import com.zhihu.matisse.Matisse
import config.JsBridgeCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plan365.Plan365Helper
import java.io.File

/**
 * Base of the H5 screens: shows a WebFragment for the intent's "url" in the layout's web_content,
 * titled with "title1" (or "title", else the page's own title), and answers the bridge calls the
 * fragment hands on. Subclasses give their layout in getLayoutId and override the calls they take.
 */
open class WebActivity : BaseActivity(), JsBridgeCallback {

    lateinit var webFragment: WebFragment
    var initialUrl: String? = null
    var url: String? = null
    var pageTitle: String? = null

    /** A reward video the page asked to preload, shown when it asks to watch one. */
    var adData: Any? = null
    var cameraUri: Uri? = null
    /** Where the page's uploadImage crop goes, while one is under way. */
    var uploadCropUri: Uri? = null

    override fun getLayoutId(): Int = R.layout.activity_web

    open fun readIntentExtras(intent: Intent) {
        initialUrl = intent.getStringExtra("url")
        url = initialUrl
        pageTitle = intent.getStringExtra("title1") ?: intent.getStringExtra("title")
    }

    override fun initView() {
        readIntentExtras(intent)
        findFirst<TextView>(TITLE_IDS)?.let {
            it.text = pageTitle
            if (!intent.getBooleanExtra(EXTRA_SHOW_TITLE, true)) it.visibility = View.GONE
        }
        findFirst<ImageView>(BACK_IDS)?.setOnClickListener { onBackPressed() }
        webFragment = WebFragment()
        webFragment.setUrlAndFlags(url ?: initialUrl, true)
        webFragment.setScrollFlags(intent.getBooleanExtra(EXTRA_SCROLL, true), intent.getBooleanExtra(EXTRA_BOUNCE, false))
        webFragment.setImmersiveMode(intent.getBooleanExtra(EXTRA_IMMERSIVE, false))
        webFragment.arguments = android.os.Bundle().apply { putBoolean("needTab", intent.getBooleanExtra("needTab", false)) }
        webFragment.setListener(this)
        supportFragmentManager.beginTransaction().replace(R.id.web_content, webFragment).commitNow()
    }

    override fun initData() {
    }

    override fun createComponent(host: WebFragment, component: WebComponent): WebPageController {
        val controller = WebPageController(host, null, component)
        // Without a title from the caller, the page's own title is shown.
        if (pageTitle.isNullOrBlank()) controller.titleView = findFirst(TITLE_IDS)
        return controller
    }

    override fun onResume() {
        super.onResume()
        payFailToast?.let {
            payFailToast = null
            ToastUtil.showToast(it)
        }
    }

    override fun onBackPressed() {
        if (::webFragment.isInitialized && webFragment.webInterceptor != null) {
            webFragment.dispatchBackPress()
        } else {
            super.onBackPressed()
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun hideLoading() = dismissLoadingDialog()

    /** The page's unmatchAction (WebFragment.onUnbind): the unbinding is sent, then the match is cleared. */
    override fun clearCookies() {
        WebHttpHelper.instance.unBind()
    }

    /** The page's preloadAd: loads the reward video it names, to be shown when it asks for it. */
    override fun openCamera(args: JSONObject?) {
        val ad = args?.getJSONObject("operating") ?: args ?: return
        val posId = ad.getString("posId")
        if (posId.isNullOrEmpty()) return
        val extra = JSONObject()
        extra["adCode"] = "${ad.getString("adCode") ?: ""}_android"
        AdRewardManager.loadRewardVideo(this, posId, extra, ad.getString("platform") ?: "", object : RewardCallback() {
            override fun <T : Any?> onAdLoaded(ad: T) {
                adData = ad
            }
        })
    }

    /** The gift page's heartPay: the chosen gift goes to the partner with a message, paid in heart coins. */
    override fun copyText(args: JSONObject?) {
        val gift = args?.toJavaObject(HeartGiftDataBean::class.java) ?: return
        SendGiftDialog(this, gift, {}, {}, {}).show()
    }

    /** The page's rechargeHeartCoin: an order for the heart-coin pack it names. */
    override fun notifyEvent(args: JSONObject?) {
        val itemId = args?.getString("itemid") ?: return
        PayManager.getInstance().purchaseItem(this, itemId, args.getIntValue("paytype"), args.getIntValue("from_scene"))
    }

    /** The page's recoverData: the former pair's data brought back (a member's, or a paid order's). */
    override fun startLogin(args: JSONObject?) {
        RecoverHelper.instance.bindRecover(this, args?.getIntValue("pairidrecovery") ?: 0, args?.getString("orderid") ?: "")
    }

    /** The page's recoverByPay: an order for the recovery, paid with the pay type it names. */
    override fun sendSms(args: JSONObject?) {
        PayManager.getInstance().fetchUserWithDialog(this, args?.getIntValue("paytype") ?: 0, "")
    }

    /** The VIP page's purchase: a membership order for the item it names. */
    override fun startPay(args: JSONObject?) {
        PayManager.getInstance().buyVipProduct(this, args?.getIntValue("paytype") ?: 0, args?.getString("itemid") ?: "", frameId = args?.getIntValue("from_scene") ?: 0)
    }

    /** The page's otherPurchase: a membership bought for the partner (from the member centre, 2), its price in yuan. */
    override fun otherPurchase(args: JSONObject?) {
        PayManager.getInstance().buyVipProduct(this, args?.getIntValue("paytype") ?: 0, args?.getString("itemid") ?: "",
            sceneId = 1, planId = 2, openFrom = args?.getIntValue("money") ?: 0, frameId = args?.getIntValue("from_scene") ?: 0)
    }

    /** The page's thirdPay: the order it made, paid with its wechat or alipay payload. */
    override fun getDeviceInfo(args: JSONObject?) {
        PayManager.getInstance().payByType(this, args?.getIntValue("paytype") ?: return, args, args.getString("itemid") ?: "", args.getIntValue("from_scene"))
    }

    /** The 365 plan's punchPay: an order for a make-up day. */
    override fun punchPay(args: JSONObject?) {
        PayManager.getInstance().purchaseVipPlan(this, args?.getIntValue("pay_type") ?: 0, args?.getIntValue("item_id") ?: 0, args?.getString("product_id") ?: "")
    }

    /** The 365 plan's punchTicketPay: the plan's tickets offered in their pay dialog. */
    override fun punchTicketPay(args: JSONObject?) {
        Plan365Helper.getPlan365PayGoodsAndShow(this) {}
    }

    /** The page's aliAuthorize: the Alipay account of the auth code, handed to the page's callback. */
    override fun writeClipboard(args: JSONObject?) {
        PayManager.getInstance().authAlipay(this, args?.getString("auth_code") ?: return) { id, name, avatar ->
            webFragment.webComponent.evaluateJavascript("${args.getString("callback")}(${JSONObject(mapOf("user_id" to id, "nick_name" to name, "avatar" to avatar))})", null)
        }
    }

    /** The page's openVip: the VIP page, for the source it names. */
    override fun openVip(args: JSONObject?) {
        VipNavigator.openVipPage(this, args?.getString("source"))
    }

    /** The page's faceRecognition: the real-name check, then the face verification, told to the page's callback. */
    override fun uploadFile(args: JSONObject?) {
        Plan365Helper.plan365Authentication(args?.getIntValue("stage_level") ?: 0, args?.getString("real_name") ?: "", args?.getString("identity_card") ?: "",
            args?.getString("meta_info") ?: "", CertifyInvoker(this, args?.getString("callback")))
    }

    /** The page's getfilecode: a picture picked, handed back as filecodecallback by WebFragment (104). */
    override fun dismissDialog() {
        webFragment.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 104)
    }

    /** The page's uploadImage: a picture picked (1004) and cropped (69) into cropPuzzleImage.jpeg, handed back as uploadImageBack by WebFragment. */
    override fun uploadImage(args: JSONObject?) {
        uploadCropUri = Uri.fromFile(File(cacheDir, "cropPuzzleImage.jpeg"))
        ImageUtil.pickFromActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val cropUri = uploadCropUri ?: return
        if (requestCode == ImageUtil.REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            ImageCropper.crop(this, Matisse.obtainResult(data)?.firstOrNull()?.contentUri, cropUri, 512, 512, 1f, 1f)
        } else if (requestCode == 69) {
            uploadCropUri = null
            webFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The page's openCameraPermission: with the camera allowed, a photo taken into cameraUri, handed back by WebFragment (206). */
    override fun requestPermission(args: JSONObject?) {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request { granted, _, _ ->
            if (!granted) return@request
            cameraUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
            webFragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 206)
        }
    }

    /** The page's downloadFile: the file saved in the app's cache, its open prompt shown when the page asks. */
    override fun saveFile(args: JSONObject?) {
        FileUtil.downloadH5(this, args?.getString("downloadUrl") ?: return, cacheDir.path, args.getString("fileName") ?: "", args.getBoolean("isOpen"), object : DownloadListener {
            override fun onStart() {}
            override fun onProgress(progress: Float) {}
            override fun onDownloaded(file: File) {}
        })
    }

    /** The page's share: its link (urlLink) or image, with the chat entry, callback and colour it names. */
    override fun shareWebLink(webPageUrl: String?, umWeb: UMWeb?, title: String?, description: String?, openMiniProgram: Boolean?, miniProgramInfo: JSONObject?, path: String?) {
        ShareHelper.shareWithPermission(this, umWeb?.toUrl(), umWeb?.thumbImage?.toUrl(), "", umWeb?.title, umWeb?.description, imageUrl = webPageUrl,
            shareTrackPoint = title, callBack = description, isShowChat = openMiniProgram, ext = miniProgramInfo, customColor = path)
    }

    /** The page's wechatQqCall: its url, title and content (handed on in that order) shared. */
    override fun shareTo(platform: String?, url: String?, title: String?) {
        ShareHelper.shareWithPermission(this, platform, title = url, content = title)
    }

    /** The page's shareDiaryReport: the mood report's picture shared. */
    override fun openExternal(url: String?) {
        ShareHelper.shareWithPermission(this, imageUrl = url, type = ShareHelper.TYPE_SHARE_TYPE_5)
    }

    /** A share made from this page went through (type as ShareHelper counts it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun shareSuccess(event: EventSubscriberEta?) {
    }

    /** The page's jumpShop: the house's dress shop, on the category and goods it names. */
    override fun openPage(args: JSONObject?) {
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.OPERATION_KEY, MainActivity.OPERATION_OPEN_DRESS_SHOP)
            .putExtra(MainActivity.SHOP_CATEGORY_ID_KEY, args?.getIntValue("categoryId") ?: 0).putExtra(MainActivity.SHOP_GOODS_ID_KEY, args?.getIntValue("goodsId") ?: 0)
            .putExtra(MainActivity.SHOP_CHECK_TYPE_KEY, args?.getIntValue("checkType") ?: 0))
    }

    /** The page's jumpHeadFrame: the avatar frames, on the category it names. */
    override fun resumeMedia(args: JSONObject?) = ChangeHeadFrameActivity.start(this, args?.getInteger("categoryId") ?: -1)

    /** The page's jumpOpenScreen: the custom open-screen page. */
    override fun setOrientation(args: JSONObject?) {
        Router.open(this, "yldear://customizeSplashScreen")
    }

    /** The page's jumpDynamic: the moment it names. */
    override fun showTitle(args: JSONObject?) = QAAnswerDetailActivity.startForMoment(args?.getIntValue(QAAnswerDetailActivity.MOMENT_ID) ?: 0, this)

    /** The page's jumpAskQuestion: a question with a reward, filled with the page's content and images. */
    override fun setTitle(args: JSONObject?) =
        QuestionCommitActivity.start(this, ArrayList(args?.getJSONArray("images")?.toJavaList(String::class.java).orEmpty()), args?.getString("content") ?: "", true)

    /** The page's h5Activity: the activity's link opened. */
    override fun requestLogin(args: JSONObject?) = HomeViewModel.instance.openWebLink(this, args?.getString("linkUrl") ?: "")

    /** The page's putUpMedal: the medal won, with its rewards. */
    override fun scanQrCode(args: JSONObject?) {
        MedalDialog(this, args?.toJavaObject(MedalMqttBean::class.java) ?: return).show()
    }

    /** The page's refreshPunchData: the 365 plan's missions are fetched again on the next report. */
    override fun clearCache() = MissionManager.instance.reset()

    /** The page's rewardModel: the reward of the ad it names (adCode) asked for. */
    override fun showToast(args: JSONObject?) = WebAdRewardUtil.get().requestAdReward(this, args?.getString("adCode") ?: "") {}

    /** The page's popup: the popup it describes. */
    override fun setToken(args: JSONObject?) {
        HomePopupDialog(this, args?.toJavaObject(HomePopBean::class.java) ?: return).show()
    }

    /** The page's sendMessage: its message (text, picture, activity or command) to the partner. */
    override fun playSound(args: JSONObject?) = ChatMessageHelper.instance.handleIncomingMessage(this, args)

    /** The page's chatRelationChange: the pair's new relation (name, image, describle) told to the partner's chat. */
    override fun getContacts(args: JSONObject?) =
        ChatMessageHelper.instance.sendRelationCommand(args?.getString("name"), args?.getString("image"), args?.getString("describle"))

    /** The challenge page's removeRed: the challenge entry's red dot goes. */
    override fun refresh() = HiDataBus.with<Boolean>(EventNames.CHALLENGE_EDIT).postValue(false)

    private fun <T : View> findFirst(ids: IntArray): T? {
        for (id in ids) {
            findViewById<T>(id)?.let { return it }
        }
        return null
    }

    companion object {
        const val EXTRA_SHOW_TITLE = "showTitle"
        const val EXTRA_SCROLL = "scrollEnabled"
        const val EXTRA_BOUNCE = "bounceEnabled"
        const val EXTRA_IMMERSIVE = "immersive"
        private val TITLE_IDS = intArrayOf(R.id.actionbar_title, R.id.title_text, R.id.tv_title_2, R.id.bar_title, R.id.textView)
        private val BACK_IDS = intArrayOf(R.id.actionbar_back, R.id.back_icon, R.id.iv_back, R.id.bar_back, R.id.imageView1)

        /** Set by the VIP retain dialog's buy button: leaving the VIP page then skips the dialog. */
        @JvmField
        var pendingVipResume = false

        /** A failed or cancelled payment, told when the page comes back. */
        @JvmField
        var payFailToast: String? = null

        @JvmStatic
        fun invokeFaceErrorMessage(activity: WebActivity, response: ZIMResponse?): String {
            if (response == null) return "认证失败"
            return response.reason ?: response.msg ?: "认证失败(${response.code})"
        }
    }
}
