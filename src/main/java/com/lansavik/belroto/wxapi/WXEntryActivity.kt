/*
 * Receives callbacks from the WeChat SDK. In onCreate it starts the splash if it is the task root,
 * then passes the intent to the shared WeChat API or a temporarily registered one, unless there is
 * no top activity or the top one is the login screen, in which case it finishes. onReq handles
 * messages opened from WeChat with extra data: on a cold start it stores the data on HomeViewModel
 * and opens the splash, otherwise it routes the data at once through SchemeRouter.
 */
package com.lansavik.belroto.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.activity.SplashActivity
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.SchemeRouter
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.weixin.view.WXCallbackActivity
import app.mainpage.HomeViewModel

class WXEntryActivity : WXCallbackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Being task root means nothing of the app lies below this activity, so the splash is
        // started to bring the app up.
        if (isTaskRoot) {
            startActivity(Intent(this, SplashActivity::class.java))
        }
        val activity = ActivityStack.getTopActivity()
        // With no top activity or with the login screen on top, the intent is not handled and the
        // activity finishes at the end of onCreate.
        if (activity != null && activity !is LoginHomeActivity) {
            if (CloserApp.getAppInstance()?.wxApi == null) {
                // No shared API instance yet, so register a temporary one
                val api = WXAPIFactory.createWXAPI(this, null)
                api.registerApp("YOUR_WECHAT_APP_ID")
                // handleIntent dispatches the SDK callbacks to this activity, which is passed as
                // the handler.
                api.handleIntent(intent, this)
            } else {
                runCatching {
                    CloserApp.getAppInstance()?.wxApi?.handleIntent(intent, this)
                }
            }
            // The activity stays open here; onReq finishes it when a request arrives.
            return
        }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest launch.
        setIntent(intent)
        runCatching {
            CloserApp.getAppInstance()?.wxApi?.handleIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        super.onReq(req)
        Log.i("WXEntryActivity", "WXEntryActivity onReq======")
        // Type 4: message opened from WeChat carrying extra data
        if (req != null && req.type == 4 && req is ShowMessageFromWX.Req) {
            val messageExt: String? = req.message.messageExt
            if (isTaskRoot) {
                if (!messageExt.isNullOrEmpty()) {
                    // Stored instead of routed, because on a cold start the app is not yet running
                    // behind this activity.
                    HomeViewModel.instance.pendingTarget = messageExt
                }
                startActivity(Intent(this, SplashActivity::class.java))
            } else if (!messageExt.isNullOrEmpty()) {
                SchemeRouter.open(this, messageExt)
            }
        }
        // Finishes after every request, including types other than 4.
        finish()
    }
}
