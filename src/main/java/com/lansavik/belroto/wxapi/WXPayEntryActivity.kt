/*
 * Receives the result that WeChat Pay sends back to the app and turns it into app-wide state
 * changes. The SDK delivers an intent through onCreate or onNewIntent, and each passes it to a
 * WeChat API object with this activity as the handler. The SDK then calls onResp, which reads the
 * pay response code. On success it notifies PayManager and publishes true on the HiDataBus
 * channels that match the purchase held in the shared HomeViewModel instance. On a failure or
 * cancel code it notifies PayManager with false, clears that state, publishes false and shows a
 * toast, and every handled outcome ends with finish().
 */
package com.lansavik.belroto.wxapi

import android.content.Intent
import android.os.Bundle
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.web.WebActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.weixin.view.WXCallbackActivity
import app.dialog.PairVipDialog
import app.mainpage.HomeViewModel
import app.pay.ChatMessageHelper
import app.pay.PayManager

/**
 * The WeChat SDK finds this activity by its package and class name and opens it with a pay result.
 */
class WXPayEntryActivity : WXCallbackActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the app instance or its wxApi is null, a new instance is created, registered and used
        // for this one intent. The early return stops the shared path from also handling it.
        if (CloserApp.getAppInstance()?.wxApi == null) {
            // No shared API instance yet: register a temporary one just to deliver this intent
            val wxApi = WXAPIFactory.createWXAPI(this, null)
            wxApi.registerApp("YOUR_WECHAT_APP_ID")
            wxApi.handleIntent(getIntent(), this)
            return
        }
        // runCatching swallows any exception from the SDK. If handleIntent throws before onResp
        // runs, nothing here calls finish.
        runCatching { CloserApp.getAppInstance()?.wxApi?.handleIntent(getIntent(), this) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        // There is no fallback API here, unlike in onCreate. If the shared wxApi is null, the safe
        // call skips handling and the intent is ignored.
        runCatching { CloserApp.getAppInstance()?.wxApi?.handleIntent(intent, this) }
    }

    /**
     * The SDK calls this from handleIntent. Responses of any other type, and pay codes other than
     * 0, -1, -2, -4 and -5, match no branch, so state is left as it is and the activity stays
     * open.
     */
    override fun onResp(baseResp: BaseResp?) {
        try {
            // Type 5 is the WeChat pay response
            if (baseResp?.getType() == 5) {
                // errCode follows the WeChat OpenSDK BaseResp.ErrCode values: 0 success, -1
                // general error, -2 user cancel, -4 auth denied, -5 unsupported. The four failure
                // branches run the same reset. The -2 branch differs only in its toast text and
                // the event it reports.
                when (baseResp.errCode) {
                    -5 -> {
                        WebActivity.payFailToast = "支付失败"
                        // Listeners on PayManager get false for every failure code. The clears
                        // that follow null out lastLinkUrl and dressKey, which the success branch
                        // tests, so a later response does not act on this purchase.
                        PayManager.getInstance().notifyPayResult(false)
                        val companion = HomeViewModel
                        companion.instance.setLastUrl(null)
                        companion.instance.planId = null
                        companion.instance.initialized = false
                        HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT").setValue(false)
                        companion.instance.lastLinkUrl = null
                        companion.instance.dressWidth = 0
                        companion.instance.dressHeight = 0
                        companion.instance.setSelectedId(null)
                        HiDataBus.with<Boolean>("HEART_COIN_RECHARGE").setValue(false)
                        companion.instance.dressKey = null
                        // goodsCount chooses the plan channel. A value of 1 posts to
                        // PLAN_365_RESIGN_PAY, 2 posts to PLAN_365_ROBOT_PAY, and any other value,
                        // such as 0 or 3, posts to neither. goodsCount itself is never reset in
                        // this activity.
                        if (companion.instance.goodsCount == 1) {
                            HiDataBus.with<Boolean>("PLAN_365_RESIGN_PAY").setValue(false)
                        } else {
                            if (companion.instance.goodsCount == 2) {
                                HiDataBus.with<Boolean>("PLAN_365_ROBOT_PAY").setValue(false)
                            }
                        }
                        // The retry count is set back to 0 on every failure code, and also after a
                        // successful dressKey purchase.
                        companion.instance.setRetryCount(0)
                        // The SDK's errStr is sent as the reason parameter of the report.
                        Reporter.trackEvent("Topup.PayPopupLose.IM", "type", "wechatpay", "reason", baseResp.errStr)
                        ToastUtil.showToast("支付失败")
                        finish()
                    }

                    -4 -> {
                        WebActivity.payFailToast = "支付失败"
                        PayManager.getInstance().notifyPayResult(false)
                        val companion = HomeViewModel
                        companion.instance.setLastUrl(null)
                        companion.instance.planId = null
                        companion.instance.initialized = false
                        HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT").setValue(false)
                        companion.instance.lastLinkUrl = null
                        companion.instance.dressWidth = 0
                        companion.instance.dressHeight = 0
                        companion.instance.setSelectedId(null)
                        HiDataBus.with<Boolean>("HEART_COIN_RECHARGE").setValue(false)
                        companion.instance.dressKey = null
                        if (companion.instance.goodsCount == 1) {
                            HiDataBus.with<Boolean>("PLAN_365_RESIGN_PAY").setValue(false)
                        } else {
                            if (companion.instance.goodsCount == 2) {
                                HiDataBus.with<Boolean>("PLAN_365_ROBOT_PAY").setValue(false)
                            }
                        }
                        companion.instance.setRetryCount(0)
                        Reporter.trackEvent("Topup.PayPopupLose.IM", "type", "wechatpay", "reason", baseResp.errStr)
                        ToastUtil.showToast("支付失败")
                        finish()
                    }

                    -2 -> {
                        WebActivity.payFailToast = "取消支付"
                        PayManager.getInstance().notifyPayResult(false)
                        val companion = HomeViewModel
                        companion.instance.setLastUrl(null)
                        companion.instance.planId = null
                        companion.instance.initialized = false
                        HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT").setValue(false)
                        companion.instance.lastLinkUrl = null
                        companion.instance.dressWidth = 0
                        companion.instance.dressHeight = 0
                        companion.instance.setSelectedId(null)
                        HiDataBus.with<Boolean>("HEART_COIN_RECHARGE").setValue(false)
                        companion.instance.dressKey = null
                        if (companion.instance.goodsCount == 1) {
                            HiDataBus.with<Boolean>("PLAN_365_RESIGN_PAY").setValue(false)
                        } else {
                            if (companion.instance.goodsCount == 2) {
                                HiDataBus.with<Boolean>("PLAN_365_ROBOT_PAY").setValue(false)
                            }
                        }
                        companion.instance.setRetryCount(0)
                        // A cancel reports a separate event with no parameters, so cancels are
                        // counted apart from failures and no errStr is sent.
                        Reporter.trackEvent("Topup.CancelPayment.Toast.IM")
                        ToastUtil.showToast("取消支付")
                        finish()
                    }

                    -1 -> {
                        WebActivity.payFailToast = "支付失败"
                        PayManager.getInstance().notifyPayResult(false)
                        val companion = HomeViewModel
                        companion.instance.setLastUrl(null)
                        companion.instance.planId = null
                        companion.instance.initialized = false
                        HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT").setValue(false)
                        companion.instance.lastLinkUrl = null
                        companion.instance.dressWidth = 0
                        companion.instance.dressHeight = 0
                        companion.instance.setSelectedId(null)
                        HiDataBus.with<Boolean>("HEART_COIN_RECHARGE").setValue(false)
                        companion.instance.dressKey = null
                        if (companion.instance.goodsCount == 1) {
                            HiDataBus.with<Boolean>("PLAN_365_RESIGN_PAY").setValue(false)
                        } else {
                            if (companion.instance.goodsCount == 2) {
                                HiDataBus.with<Boolean>("PLAN_365_ROBOT_PAY").setValue(false)
                            }
                        }
                        companion.instance.setRetryCount(0)
                        Reporter.trackEvent("Topup.PayPopupLose.IM", "type", "wechatpay", "reason", baseResp.errStr)
                        ToastUtil.showToast("支付失败")
                        finish()
                    }

                    0 -> {
                        // PayManager hears true before any purchase check runs. The checks below
                        // are independent ifs, so one response completes every pending kind whose
                        // field is set.
                        PayManager.getInstance().notifyPayResult(true)
                        val companion = HomeViewModel
                        // A non-null lastPopTag marks a pending avatar-frame purchase. planId is
                        // reported first, which gives the string "null" if it was unset. It is
                        // cleared only after the frame has been applied and announced.
                        if (companion.instance.lastPopTag != null) {
                            Reporter.trackEvent("TXGJBuy.SUC", "ID", companion.instance.planId.toString())
                            UserSession.setAvatarFrame(companion.instance.lastPopTag!!)
                            HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT").setValue(true)
                            companion.instance.frameUpdated.postValue(true)
                            ChatMessageHelper.instance.sendChangeHeadFrame()
                            companion.instance.setLastUrl(null)
                            companion.instance.planId = null
                        }
                        if (companion.instance.lastLinkUrl != null) {
                            // dressWidth picks the report type: 1 reports 个人中心, 2 reports 会员中心,
                            // and any other value reports nothing. dressHeight is sent as money,
                            // so dressHeight 30 sends "30". All three fields are cleared at the
                            // end of the block.
                            if (companion.instance.dressWidth == 1) {
                                Reporter.trackEvent("BuyForOther.SUC", "money", companion.instance.dressHeight.toString(), "type", "个人中心")
                            } else {
                                if (companion.instance.dressWidth == 2) {
                                    Reporter.trackEvent("BuyForOther.SUC", "money", companion.instance.dressHeight.toString(), "type", "会员中心")
                                }
                            }
                            // The dialog is queued at priority 102 on whichever activity is on
                            // top, because this one finishes right after. If the top activity is
                            // missing or destroyed, no dialog is shown, but the chat command below
                            // is still sent.
                            val currentlyActive = ActivityStack.getTopActivity()
                            if (currentlyActive != null) {
                                if (!currentlyActive.isDestroyed) {
                                    val pairVipDialog = PairVipDialog(currentlyActive, false)
                                    currentlyActive.dialogQueue.addPrioritizedDialog(102, pairVipDialog)
                                }
                            }
                            ChatMessageHelper.instance.sendCmdWithData("sendToVIP", false, "")
                            companion.instance.lastLinkUrl = null
                            companion.instance.dressWidth = 0
                            companion.instance.dressHeight = 0
                        }
                        // dressName is tested here but not cleared. When it is set,
                        // HEART_COIN_RECHARGE receives true and the selected id is cleared.
                        if (companion.instance.dressName != null) {
                            HiDataBus.with<Boolean>("HEART_COIN_RECHARGE").setValue(true)
                            companion.instance.setSelectedId(null)
                        }
                        // dressKey marks a pending plan purchase. goodsCount picks the channel in
                        // the same way as in the failure branches. Then dressKey and the retry
                        // count are reset, so the same purchase is not posted twice.
                        if (companion.instance.dressKey != null) {
                            if (companion.instance.goodsCount == 1) {
                                HiDataBus.with<Boolean>("PLAN_365_RESIGN_PAY").setValue(true)
                            } else {
                                if (companion.instance.goodsCount == 2) {
                                    HiDataBus.with<Boolean>("PLAN_365_ROBOT_PAY").setValue(true)
                                }
                            }
                            companion.instance.dressKey = null
                            companion.instance.setRetryCount(0)
                        }
                        // finish runs even when no purchase field was set. In that case a success
                        // only notifies PayManager.
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown in the handling above ends up here. The reset matches the
            // failure branches, except that PayManager is not notified, HEAD_FRAME_PAY_EVENT is
            // not posted, and no toast or report is made.
            e.printStackTrace()
            val companion = HomeViewModel
            companion.instance.setLastUrl(null)
            companion.instance.planId = null
            companion.instance.initialized = false
            companion.instance.lastLinkUrl = null
            companion.instance.dressWidth = 0
            companion.instance.dressHeight = 0
            companion.instance.setSelectedId(null)
            HiDataBus.with<Boolean>("HEART_COIN_RECHARGE").setValue(false)
            companion.instance.dressKey = null
            if (companion.instance.goodsCount == 1) {
                HiDataBus.with<Boolean>("PLAN_365_RESIGN_PAY").setValue(false)
            } else {
                if (companion.instance.goodsCount == 2) {
                    HiDataBus.with<Boolean>("PLAN_365_ROBOT_PAY").setValue(false)
                }
            }
            companion.instance.setRetryCount(0)
            // Because finish is called here as well, the activity closes after an exception no
            // matter which branch had been reached.
            finish()
        }
    }
}
