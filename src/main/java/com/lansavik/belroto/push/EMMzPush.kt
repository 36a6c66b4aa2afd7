/*
 * Receives Meizu push callbacks. Arrived and clicked notifications go through isImMessage. Arrived
 * IM messages refresh the app badge, clicked IM messages set SelectionState's push type to -10,
 * and other messages are only logged. onRegisterStatus stores the push id and forwards it to
 * EMPushHelper and MessageManger on an IO coroutine. The registration, tag, alias and switch
 * callbacks do nothing.
 */
package com.lansavik.belroto.push

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.hyphenate.push.EMPushHelper
import com.hyphenate.push.EMPushType
import com.igexin.assist.MessageBean
import com.igexin.assist.action.MessageManger
import com.lansavik.belroto.bean.HxPushBean
import com.lansavik.belroto.util.BadgeUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.UserSession
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import kotlinx.coroutines.GlobalScope
import app.navigation.SelectionState

class EMMzPush : MzPushMessageReceiver() {

    /**
     * Returns true only when the self-defined content parses as HxPushBean with e == "im". A null
     * message, null content or content that does not parse gives false.
     */
    private fun isImMessage(mzPushMessage: MzPushMessage?): Boolean {
        mzPushMessage?.selfDefineContentString?.let {
            // A new Gson is made per call. runCatching turns a parse exception into null, and the
            // safe call then compares null with "im".
            return runCatching { Gson().fromJson(it, HxPushBean::class.java) }.getOrNull()?.e == "im"
        }
        return false
    }

    override fun onNotificationArrived(
        context: Context?,
        mzPushMessage: MzPushMessage?
    ) {
        super.onNotificationArrived(context, mzPushMessage)
        // The badge refresh needs a non-null context; non-IM notifications leave the badge
        // unchanged.
        if (isImMessage(mzPushMessage) && context != null) {
            BadgeUtil.instance.updateBadge(context)
        }
    }

    /**
     * No-op; the push id is taken only from onRegisterStatus.
     */
    override fun onRegister(
        context: Context?,
        s: String?
    ) {
    }

    override fun onUnRegister(
        context: Context?,
        b: Boolean
    ) {
    }

    override fun onPushStatus(
        context: Context?,
        pushSwitchStatus: PushSwitchStatus?
    ) {
    }

    override fun onRegisterStatus(
        context: Context?,
        registerStatus: RegisterStatus
    ) {
        val pushId = registerStatus.pushId
        Log.i("MeizuPush", "pushId: $pushId")
        // Saving, forwarding and queueing run off the callback thread on GlobalScope, with context
        // captured for the MessageBean.
        CoroutineScopeKtx.launchIO(GlobalScope) {
            UserSession.setThirdToken(pushId)
            EMPushHelper.getInstance().onReceiveToken(EMPushType.MEIZUPUSH, pushId)
            // The id is prefixed with MZ_, so a null pushId becomes the text MZ_null.
            val bean = MessageBean(context, "token", "MZ_$pushId")
            MessageManger.getInstance().addMessage(bean)
        }
    }

    override fun onUnRegisterStatus(
        context: Context?,
        unRegisterStatus: UnRegisterStatus?
    ) {
    }

    override fun onSubTagsStatus(
        context: Context?,
        subTagsStatus: SubTagsStatus?
    ) {
    }

    override fun onSubAliasStatus(
        context: Context?,
        subAliasStatus: SubAliasStatus?
    ) {
    }

    override fun onNotificationClicked(
        context: Context?,
        mzPushMessage: MzPushMessage
    ) {
        Log.i("MeizuPush", "onNotificationClicked: $mzPushMessage")
        // Only IM payloads change navigation state; other clicks are logged and otherwise ignored
        // here.
        if (isImMessage(mzPushMessage)) {
            Log.i("MeizuPush", "onNotificationClicked:消息来自环信")
            SelectionState.getInstance().setPushType(-10)
        } else {
            Log.i("MeizuPush", "onNotificationClicked:消息不来自环信")
        }
    }

    override fun onNotificationDeleted(
        context: Context?,
        mzPushMessage: MzPushMessage
    ) {
        Log.i("MeizuPush", "onNotificationDeleted: $mzPushMessage")
    }
}
