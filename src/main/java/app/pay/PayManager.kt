/*
 * Starts in-app payments through WeChat Pay, Alipay and an Alipay link, and routes each outcome to
 * listeners on HiDataBus. Most public methods show a loading dialog and then run an order routine
 * through CoroutineScopeKtx.launchIO. Each call also passes a lambda that dismisses the dialog and
 * shows a failure message. payByType records the caller's event key in pendingKey before a payment
 * starts. The Alipay result comes back through the handler, which calls notifyPayResult and then
 * reads and resets flow markers held on the shared HomeViewModel instance.
 */
package app.pay

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.bean.PayResult
import com.lansavik.belroto.bean.WeChatPayBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.web.WebActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import app.dialog.LoadingDialog
import app.dialog.PairVipDialog
import app.mainpage.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

class PayManager {

    /**
     * Name of the HiDataBus channel that the next payment result is posted to, taken from the
     * eventKey text written by payByType. Empty means no caller is waiting. notifyPayResult and
     * several failure lambdas reset it to empty, so notifyPayResult delivers at most one result
     * per key.
     */
    var pendingKey: String = ""

    /**
     * Built without an explicit Looper, so it delivers on the Looper of the thread that first
     * calls getInstance. payWithAlipay's worker thread posts its result here, so the bus and
     * view-model updates below run on that thread rather than on the worker.
     */
    private val handler = Handler(Handler.Callback { msg ->
        if (msg.what == 1) {
            // msg.obj is the map returned by PayTask.payV2 in payWithAlipay, which is the only
            // sender of what == 1 in this class.
            @Suppress("UNCHECKED_CAST")
            val payResult = PayResult(msg.obj as HashMap<String, String>)
            val resultStatus = payResult.resultStatus
            // Only the status "9000" takes the success branch. Every other status, including an
            // empty or missing one, falls to the failure branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                // The pending caller is told first, before the markers below are read. Each marker
                // block is independent, so more than one can fire for the same result.
                notifyPayResult(true)
                // A non-null lastPopTag marks a head-frame purchase: the tag is stored as the
                // avatar frame, HEAD_FRAME_PAY_EVENT listeners are told, and the tag is cleared so
                // a later payment does not apply it again. The !! below relies on the null check
                // just above, made on this same thread.
                if (HomeViewModel.instance.lastPopTag != null) {
                    Analytics.trackEvent("TXGJBuy.SUC", "ID", HomeViewModel.instance.planId.toString())
                    AppSettings.setAvatarFrame(HomeViewModel.instance.lastPopTag!!)
                    HiDataBus.with<Boolean>(HEAD_FRAME_PAY_EVENT).setValue(true)
                    HomeViewModel.instance.frameUpdated.postValue(true)
                    ChatMessageHelper.instance.sendChangeHeadFrame()
                    HomeViewModel.instance.lastPopTag = null
                }
                if (HomeViewModel.instance.lastLinkUrl != null) {
                    // dressWidth only chooses the analytics "type" label, with 1 and 2 giving the
                    // two labels and any other value sending no event. dressHeight is sent as the
                    // "money" value.
                    if (HomeViewModel.instance.dressWidth == 1) {
                        Analytics.trackEvent("BuyForOther.SUC", "money", "${HomeViewModel.instance.dressHeight}", "type", "个人中心")
                    } else if (HomeViewModel.instance.dressWidth == 2) {
                        Analytics.trackEvent("BuyForOther.SUC", "money", "${HomeViewModel.instance.dressHeight}", "type", "会员中心")
                    }
                    val currentActivity = ActivityStack.getTopLifecycleActivity()
                    // The dialog is queued only on a live top activity. The command and resets
                    // below still run when there is none.
                    if (currentActivity != null && !currentActivity.isDestroyed) {
                        val dialog = PairVipDialog(currentActivity, false)
                        currentActivity.dialogQueue.addPrioritizedDialog(102, dialog)
                    }
                    ChatMessageHelper.instance.sendCmdWithData("sendToVIP", false, "")
                    // All three markers are reset together so the next success does not repeat
                    // this block.
                    HomeViewModel.instance.lastLinkUrl = null
                    HomeViewModel.instance.dressWidth = 0
                    HomeViewModel.instance.dressHeight = 0
                }
                if (HomeViewModel.instance.dressName != null) {
                    HiDataBus.with<Boolean>(HEART_COIN_RECHARGE_EVENT).setValue(true)
                    HomeViewModel.instance.dressName = null
                }
                if (HomeViewModel.instance.dressKey != null) {
                    // goodsCount picks the plan channel: 1 posts to PLAN_365_RESIGN_PAY_EVENT, 2
                    // to PLAN_365_ROBOT_PAY_EVENT, and any other value posts nothing. dressKey and
                    // goodsCount are still cleared in every case.
                    if (HomeViewModel.instance.goodsCount == 1) {
                        HiDataBus.with<Boolean>(PLAN_365_RESIGN_PAY_EVENT).setValue(true)
                    } else if (HomeViewModel.instance.goodsCount == 2) {
                        HiDataBus.with<Boolean>(PLAN_365_ROBOT_PAY_EVENT).setValue(true)
                    }
                    HomeViewModel.instance.dressKey = null
                    HomeViewModel.instance.goodsCount = 0
                }
            } else {
                // The toast text is left in WebActivity.payFailToast for code there to show.
                // Status 6001 picks the cancel wording, and every other non-success status picks
                // the generic failure wording.
                if (TextUtils.equals(resultStatus, "6001")) {
                    WebActivity.payFailToast = "取消支付"
                } else {
                    WebActivity.payFailToast = "支付失败"
                }
                notifyPayResult(false)
                // On failure every flow marker is cleared, whatever flow was running. False is
                // posted to the head-frame and heart-coin channels in every case, while the plan
                // channels hear false only when goodsCount is 1 or 2.
                HomeViewModel.instance.lastPopTag = null
                HomeViewModel.instance.planId = null
                HomeViewModel.instance.initialized = false
                HiDataBus.with<Boolean>(HEAD_FRAME_PAY_EVENT).setValue(false)
                HomeViewModel.instance.lastLinkUrl = null
                HomeViewModel.instance.dressWidth = 0
                HomeViewModel.instance.dressHeight = 0
                HomeViewModel.instance.dressName = null
                HiDataBus.with<Boolean>(HEART_COIN_RECHARGE_EVENT).setValue(false)
                HomeViewModel.instance.dressKey = null
                if (HomeViewModel.instance.goodsCount == 1) {
                    HiDataBus.with<Boolean>(PLAN_365_RESIGN_PAY_EVENT).setValue(false)
                } else if (HomeViewModel.instance.goodsCount == 2) {
                    HiDataBus.with<Boolean>(PLAN_365_ROBOT_PAY_EVENT).setValue(false)
                }
                HomeViewModel.instance.goodsCount = 0
                Analytics.trackEvent("Topup.PayPopupLose.IM", "type", "alipay")
            }
        }
        // Returning false leaves the message marked unhandled, so Handler also runs its own
        // handleMessage after this callback.
        false
    })

    fun fetchUserWithDialog(context: Context, type: Int, userId: String) {
        var loadingDialog: LoadingDialog? = null
        // context must be a BaseActivity, or this cast throws before any dialog is shown.
        val activity: Activity = context as BaseActivity
        if (!activity.isFinishing) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
        }
        // Boxes the dialog, which is null when the activity was already finishing, so the order
        // routine can dismiss it later.
        val dialogRef = Ref.ObjectRef<LoadingDialog?>().apply { element = loadingDialog }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            loadingDialog?.dismiss()
            ToastUtil.showToast("支付失败，请重试")
        }) {
            recoverOrderCoroutine(this@PayManager, type, dialogRef, context)
        }
    }

    fun payOrder(context: Activity, type: Int, orderId: String?, orderResult: (String?) -> Unit) {
        // Null and empty ids end here with a null result and a toast, before any dialog or
        // coroutine starts.
        if (orderId == null || orderId.isEmpty()) {
            orderResult(null)
            ToastUtil.showToast("支付失败，参数不能为空~")
            return
        }
        var loadingDialog: LoadingDialog? = null
        if (!context.isFinishing) {
            loadingDialog = LoadingDialog(context)
            loadingDialog.show()
        }
        val dialogRef = Ref.ObjectRef<LoadingDialog?>().apply { element = loadingDialog }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            // Clears the waiting key, so a later notifyPayResult posts nothing until payByType
            // sets a new one.
            pendingKey = ""
            loadingDialog?.dismiss()
            orderResult(null)
            ToastUtil.showToast("支付失败，请重试")
        }) {
            catchDollOrderCoroutine(this@PayManager, orderId, type, dialogRef, orderResult, context)
        }
    }

    /**
     * Records eventKey first so the result reaches that channel whichever provider runs. Type 1
     * parses the "wechat" object into a WeChatPayBean and sends it to WeChat. Type 2 passes the
     * "alipay" order string to Alipay when it is non-empty. For any other type, or an empty Alipay
     * string, no payment starts and pendingKey stays set until something clears it. Example:
     * eventKey 12 with type 2 sets pendingKey to "12", and a later "9000" posts true on channel
     * "12".
     */
    fun payByType(activity: BaseActivity, type: Int, args: JSONObject, itemId: String, eventKey: Int) {
        pendingKey = "$eventKey"
        when (type) {
            1 -> {
                val wechatJson = args.getJSONObject("wechat")
                val weChatPayBean = Gson().fromJson<WeChatPayBean>(wechatJson.toJSONString(), object : TypeToken<WeChatPayBean>() {}.type)
                weChatPayBean?.let { payWithWeChat(it) }
            }
            2 -> {
                val alipayData = args.getString("alipay")
                if (alipayData != null && alipayData.isNotEmpty()) {
                    payWithAlipay(activity, alipayData)
                }
            }
        }
    }

    fun purchaseItem(activity: BaseActivity, itemId: String, payType: Int, eventKey: Int) {
        activity.showDefaultLoading()
        // Runs in the activity's lifecycleScope, so the work is cancelled when the activity is
        // destroyed. The GlobalScope launches elsewhere in this class outlive their activity.
        CoroutineScopeKtx.launchIO(activity.lifecycleScope, {
            activity.dismissLoadingDialog()
            ToastUtil.showToast("支付失败,请重试")
        }) {
            heartCoinRechargeCoroutine(activity, this@PayManager, payType, itemId, eventKey, activity)
        }
    }

    fun buyHeadFrame(activity: BaseActivity, type: Int, productId: String, eventKey: Int, headFrameImg: String) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(GlobalScope, {
            activity.dismissLoadingDialog()
        }) {
            launchHeadFrameOrderCoroutine(this@PayManager, type, productId, eventKey, activity, headFrameImg)
        }
    }

    /**
     * An empty productid returns with nothing shown. A null pairId is passed on as empty text.
     */
    fun buyProduct(context: Context, type: Int, productid: String, money: Int, pairId: String? = "", source: Int? = 0) {
        if (productid.isEmpty()) return
        var loadingDialog: LoadingDialog? = null
        val activity = context as BaseActivity
        if (!activity.isFinishing) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
        }
        val dialogRef = Ref.ObjectRef<LoadingDialog?>().apply { element = loadingDialog }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            // The dialog is dismissed only while the activity is not finishing. The toast is shown
            // either way.
            if (!activity.isFinishing) {
                loadingDialog?.dismiss()
            }
            ToastUtil.showToast("购买失败，请重试")
        }) {
            LaunchOrderCoroutine(this@PayManager, type, productid, money, pairId ?: "", source, activity, dialogRef, context).invokeSuspend()
        }
    }

    fun purchaseVipPlan(activity: BaseActivity, type: Int, eventKey: Int, productId: String) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(activity.lifecycleScope, {
            activity.dismissLoadingDialog()
        }) {
            Plan365ResignPayTask(this@PayManager, type, eventKey, productId, activity).run()
        }
    }

    fun purchaseMemberPlan(activity: BaseActivity, type: Int, eventKey: Int, productId: String) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(activity.lifecycleScope, {
            activity.dismissLoadingDialog()
        }) {
            Plan365RobotPayTask(this@PayManager, type, eventKey, productId, activity).run()
        }
    }

    /**
     * Same dialog-and-launch pattern, but results go to the three callbacks. The failure lambda
     * dismisses the dialog and calls onFail.
     */
    fun payHeartCoin(context: Activity, bean: HeartGiftDataBean, onSuccess: (Int?) -> Unit, onFail: () -> Unit, onCoinNotEnough: () -> Unit) {
        var loadingDialog: LoadingDialog? = null
        if (!context.isFinishing) {
            loadingDialog = LoadingDialog(context)
            loadingDialog.show()
        }
        val dialogRef = Ref.ObjectRef<LoadingDialog?>().apply { element = loadingDialog }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            loadingDialog?.dismiss()
            onFail()
        }) {
            HeartGiftSender(bean, dialogRef, onSuccess, onCoinNotEnough, onFail).send()
        }
    }

    fun payWithWeChat(weChatPayBean: WeChatPayBean) {
        val wxPayReq = PayReq().apply {
            appId = weChatPayBean.appid
            partnerId = weChatPayBean.partnerid
            prepayId = weChatPayBean.prepayid
            packageValue = weChatPayBean.payPackage
            nonceStr = weChatPayBean.noncestr
            sign = weChatPayBean.sign
            timeStamp = weChatPayBean.timestamp
        }
        // Nothing is sent when the app instance or its wxApi is null. This method itself posts no
        // result.
        CloserApp.getAppInstance()?.wxApi?.sendReq(wxPayReq)
    }

    fun payWithAlipay(context: Context, alipayStr: String) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on a new thread. The result map is
        // then handed to the handler with what = 1, the code the callback checks. context must be
        // an Activity for PayTask.
        Thread(Runnable {
            val result = PayTask(context as Activity).payV2(alipayStr, true)
            val msg = handler.obtainMessage()
            msg.what = 1
            msg.obj = result
            handler.sendMessage(msg)
        }).start()
    }

    fun authAlipay(activity: BaseActivity, authCode: String, onSuccess: (String, String, String) -> Unit) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(activity.lifecycleScope, {
            activity.dismissLoadingDialog()
        }) {
            AlipayAuthTask(activity, authCode, activity) { id, name, avatar -> onSuccess(id ?: "", name ?: "", avatar ?: "") }.run()
        }
    }

    fun buyCoinProduct(context: Context, payType: Int, productId: String, useCredit: Boolean = false, state: Int = 1, activityId: Int = 0) {
        if (productId.isEmpty()) return
        var loadingDialog: LoadingDialog? = null
        val activity: Activity = context as BaseActivity
        if (!activity.isFinishing) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
        }
        val dialogRef = Ref.ObjectRef<LoadingDialog?>().apply { element = loadingDialog }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            loadingDialog?.dismiss()
            ToastUtil.showToast("打开失败，请重试")
        }) {
            LaunchOrderNewCoroutine(this@PayManager, useCredit, state, payType, productId, activityId, dialogRef, context).invokeSuspend()
        }
    }

    /**
     * Same dialog-and-launch shape as buyCoinProduct, with the scene, plan, open-from and frame
     * ids passed on to the order routine. Its failure lambda also clears pendingKey.
     */
    fun buyVipProduct(context: Context, payType: Int, productId: String, useCredit: Boolean = false, state: Int = 1, activityId: Int = 0, sceneId: Int = 0, planId: Int = 0, openFrom: Int = 0, frameId: Int = 0) {
        if (productId.isEmpty()) return
        var loadingDialog: LoadingDialog? = null
        val activity: Activity = context as BaseActivity
        if (!activity.isFinishing) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
        }
        val dialogRef = Ref.ObjectRef<LoadingDialog?>().apply { element = loadingDialog }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            pendingKey = ""
            loadingDialog?.dismiss()
            ToastUtil.showToast("开通失败，请重试")
        }) {
            OrderLaunchCoroutine(this@PayManager, useCredit, state, payType, productId, activityId, frameId, dialogRef, context, sceneId, planId, openFrom).invokeSuspend()
        }
    }

    fun queryOrder(activity: BaseActivity) {
        activity.showDefaultLoading()
        CoroutineScopeKtx.launchIO(activity.lifecycleScope, {
            activity.dismissLoadingDialog()
        }) {
            TryOutFreeCoroutine(activity, activity).invokeSuspend()
        }
    }

    fun refreshOrder(activity: BaseActivity, type: Int) {
        activity.showDefaultLoading()
        // Uses GlobalScope, and its failure lambda clears pendingKey as well as the loading view.
        CoroutineScopeKtx.launchIO(GlobalScope, {
            activity.dismissLoadingDialog()
            pendingKey = ""
        }) {
            TryOutOrderCoroutine(this@PayManager, type, activity).invokeSuspend()
        }
    }

    fun payWithAlipayLink(context: Context, json: JSONObject) {
        try {
            val url = json.getString("link")
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=${URLEncoder.encode(url, "UTF-8")}")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("支付失败，请重试")
            notifyPayResult(false)
        }
    }

    /**
     * Posts isSuccess to the channel named by pendingKey and then empties it, so a second call
     * with no new payByType in between does nothing. Example: with pendingKey "12" and isSuccess
     * false, this sets false on channel "12" and leaves pendingKey "".
     */
    fun notifyPayResult(isSuccess: Boolean) {
        if (pendingKey.isNotEmpty()) {
            HiDataBus.with(pendingKey).setValue(isSuccess)
            pendingKey = ""
        }
    }

    companion object {
        /**
         * Channel names passed to HiDataBus.with. The handler above posts to the HEAD_FRAME,
         * HEART_COIN and both PLAN_365 channels.
         */
        const val PAY_TYPE_DEFAULT = 1
        const val VIP_PAY_SUCCESS_EVENT = "VIP_PAY_SUCCESS"
        const val VIP_OTHER_PAY_EVENT = "VIP_OTHER_PAY_EVENT"
        const val HEAD_FRAME_PAY_EVENT = "HEAD_FRAME_PAY_EVENT"
        const val HEART_COIN_RECHARGE_EVENT = "HEART_COIN_RECHARGE"
        const val PLAN_365_ROBOT_PAY_EVENT = "PLAN_365_ROBOT_PAY"
        const val PLAN_365_RESIGN_PAY_EVENT = "PLAN_365_RESIGN_PAY"
        const val PLAN_365_TICKET_PAY_EVENT = "PLAN_365_TICKET_PAY"
        const val CATCH_DOLL_PAY_EVENT = "CATCH_DOLL_PAY"
        const val H5_THIRD_PAY_EMOJI_EVENT = "H5_THIRD_PAY_EMOJI"

        /**
         * lazy uses its default synchronized mode, so concurrent first calls to getInstance still
         * create only one PayManager, and with it one handler.
         */
        private val INSTANCE: Lazy<PayManager> = lazy { PayManager() }

        fun getInstance(): PayManager {
            return INSTANCE.value
        }
    }
}
