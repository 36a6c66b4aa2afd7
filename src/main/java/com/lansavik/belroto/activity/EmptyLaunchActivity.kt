/*
 * Acts as a routing step that shows nothing itself: it inspects the launching intent, hands the
 * work on and finishes. Pay links open a PayDialog and keep this activity alive until the payment
 * flow reports back. Desktop launches and yldear links either restart the app through
 * SplashActivity when this activity is the task root, or navigate within the running app. Pay
 * results arrive on the CATCH_DOLL_PAY bus and are forwarded as a JavaScript callback to a
 * CatchDollWebActivity on top.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.lansavik.belroto.desktop.ui.DesktopHomeActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.web.CatchDollWebActivity
import app.dialog.PayDialog
import app.mainpage.HomeViewModel
import app.navigation.SelectionState
import org.json.JSONObject
import app.pay.PayManager

class EmptyLaunchActivity : FragmentActivity() {

    /**
     * Created by observePayResult; a non-null value means an observer is already registered for
     * this activity.
     */
    private var payLiveData: HiDataBus.StickyLiveData<Boolean>? = null

    private fun observePayResult(tag: String) {
        // The null check keeps repeated payOrder callbacks from adding more than one observer.
        if (payLiveData == null) {
            payLiveData = HiDataBus.with<Boolean>("CATCH_DOLL_PAY")

            payLiveData?.observe(this, object : Observer<Boolean> {
                override fun onChanged(result: Boolean) {
                    // true maps to status 1 and false to status 0.
                    val status = if (result != false) 1 else 0
                    // This activity finishes before the JS call; the page is reached through
                    // ActivityStack, not through a reference held here.
                    finish()
                    val currentActivity = ActivityStack.getTopLifecycleActivity()
                    if (currentActivity is CatchDollWebActivity) {
                        // the tag is passed as a quoted JS string literal
                        currentActivity.evaluateJs("onAndroidPayStatus($status,${JSONObject.quote(tag)})")
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // a web page linked from outside the app (yldear://ylweb?url=) opens only when it is one of the app's own
        val vipTag = if (intent.data != null && intent.data?.scheme == "yldear"
            && (intent.data?.host != "ylweb" || Router.isOwnPage(intent.data?.getQueryParameter("url")))) {
            intent.data?.toString()
        } else null
        // Any data URI with host pay is treated as a payment and returns early, so the shared
        // finish() below is skipped and the pay flow decides when to finish.
        if (intent.data != null && intent.data?.host == "pay") {
            handlePayLink()
            return
        }
        val fromDesktop = intent.getBooleanExtra("fromDesktop", false)
        if (fromDesktop) {
            handleDesktopLaunch()
        } else if (isTaskRoot) {
            if (!vipTag.isNullOrEmpty()) {
                HomeViewModel.instance.pendingTarget = vipTag
            }
            setIntent(Intent(this, SplashActivity::class.java))
            startActivity(this.intent)
        } else {
            if (!vipTag.isNullOrEmpty()) {
                HomeViewModel.instance.pendingTarget = vipTag
                VipNavigator.navigate(this, vipTag)
            }
        }
        finish()
    }

    private fun handleDesktopLaunch() {
        // A cold start always goes through SplashActivity; matchStatus 3 additionally records the
        // desktop link through setPushLink.
        if (isTaskRoot) {
            val bean = UserSession.mainBean
            if (bean != null) {
                if (bean.matchStatus == 3) {
                    SelectionState.getInstance().setPushLink("yldear://desktop")
                }
            }
            setIntent(Intent(this, SplashActivity::class.java))
            startActivity(this.intent)
        } else {
            // If a DesktopHomeActivity is already in the stack, nothing new is started and
            // onCreate just finishes this activity.
            for (activity in ActivityStack.activities) {
                if (activity is DesktopHomeActivity) {
                    return
                }
            }
            val bean = UserSession.mainBean

            if (bean != null) {
                if (bean.matchStatus == 3) {
                    val deskHomeIntent = Intent(this, DesktopHomeActivity::class.java)
                    startActivity(deskHomeIntent)
                }
            }
        }
    }

    private fun handlePayLink() {
        val paramsValue = this.intent.data?.getQueryParameter("params")
        if (paramsValue == null) {
            ToastUtil.showToast("支付失败，参数为空~")
            return
        }

        // The raw params value is wrapped as {"params": value} before it is passed to payOrder.
        val target = JSONObject()
        target.put("params", paramsValue)

        // The first two callbacks start payOrder with method 1 or 2, and the trailing one finishes
        // this activity. An empty tag from payOrder finishes at once; otherwise the activity waits
        // for the bus result.
        PayDialog(this, {
            PayManager.getInstance().payOrder(
                this, 1, target.toString()
            ) { tag -> if (tag.isNullOrEmpty()) finish() else observePayResult(tag) }
        }, {
            PayManager.getInstance().payOrder(
                this, 2, target.toString()
            ) { tag -> if (tag.isNullOrEmpty()) finish() else observePayResult(tag) }
        }) {
            finish()
        }.show()
    }
}
