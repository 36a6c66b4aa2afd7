package com.lansavik.belroto.util

import android.app.Application
import android.util.Log
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.igexin.sdk.PushManager
import com.hyphenate.easeui.EaseIM
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Starts the third-party SDKs. Until the user agrees to the privacy policy only a pre-init runs
 * and nothing is started; after it the WeChat API, the analytics SDK and the IM SDK (with its UI
 * kit) and Getui push are started once.
 */
object InitSDKManager {
    private const val TAG = "InitSDKManager"
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    private const val THINKING_APP_ID = "YOUR_THINKING_APP_ID"
    private const val THINKING_SERVER_URL = "https://thinking.invalid"

    private var initialized = false

    private var application: Application? = null

    val isInitialized: Boolean
        get() = initialized

    var wxApi: IWXAPI? = null
        private set

    private var thinkingSdk: ThinkingAnalyticsSDK? = null

    @JvmStatic fun getThinkingSdk(): ThinkingAnalyticsSDK? = thinkingSdk

    /** The id the analytics SDK gives this install, empty before it starts. */
    @JvmStatic fun getDeviceId(): String = thinkingSdk?.distinctId ?: ""

    /**
     * preInit is true before the user agrees: the SDKs are then only noted, not started.
     * mainProcess and pkgName tell the process this runs in; the SDKs start in the main one.
     */
    @JvmStatic @JvmOverloads
    fun init(app: Application, preInit: Boolean, mainProcess: Boolean = true, pkgName: String? = app.packageName) {
        application = app
        if (preInit || !mainProcess || initialized) return
        wxApi = WXAPIFactory.createWXAPI(app, WECHAT_APP_ID, true).also { it.registerApp(WECHAT_APP_ID) }
        thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(THINKING_APP_ID, THINKING_SERVER_URL)
        EMClient.getInstance().init(app, EMOptions())
        EaseIM.getInstance().init(app)
        initialized = true
        // Getui hands its client id to GeTuiIntentService, which uploads it for a signed-in user
        PushManager.getInstance().initialize(app)
        Log.i(TAG, "SDKs started in $pkgName")
    }

    /** The push device token of each vendor app id, as last handed over. */
    val deviceTokens = HashMap<String, String>()

    @JvmStatic fun uploadDeviceToken(appId: String, token: String) {
        deviceTokens[appId] = token
        Log.i(TAG, "device token of $appId: $token")
    }
}
