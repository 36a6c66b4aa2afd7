/*
 * Shows three switches for chat message alerts: sound, vibration, and message details in
 * notifications. initView first loads each switch from AppSettings and only then attaches the
 * listeners, so showing the saved state does not fire them. Sound and vibration changes go to both
 * HxIMModel and AppSettings. The detail switch saves locally and, when allowed and a mainBean
 * exists, sends the setting to the server; on success it notifies the other user with a CMD
 * message.
 */
package com.lansavik.belroto.chat.ui

import androidx.lifecycle.lifecycleScope
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.singleClick
import com.suke.widget.SwitchButton
import com.solnevik.im.common.model.HxIMModel
import app.config.ShareConfig
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.android.synthetic.main.activity_chat_message_setting.*

class ChatMessageSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_message_setting
    }

    override fun initData() {
    }

    fun initListener() {
        iv_back.singleClick {
            finish()
        }
        // Every switch change is tracked with the same event id, and the "pt" value tells which
        // switch changed.
        bt_message_sound.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                HxIMModel(this@ChatMessageSettingActivity).setMessageSoundEnabled(isChecked)
                Analytics.trackEvent("Chat.MessageSettings.CK", "pt", "新消息提示音")
                AppSettings.updateMessageReceiveRingTone(isChecked)
            }
        })
        bt_message_vibrate.setOnCheckedChangeListener(object :SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                HxIMModel(this@ChatMessageSettingActivity).setMessageVibrateEnabled(isChecked)
                Analytics.trackEvent("Chat.MessageSettings.CK", "pt", "震动")
                AppSettings.updateMessageReceiveVibrate(isChecked)
            }

        })
        bt_message_detail.setOnCheckedChangeListener(DetailSwitchListener(this))
    }

    // Gates the server call for the detail switch. Success sets it to true and failure sets it to
    // false, after which later changes only update AppSettings.
    private var canRequest:Boolean = true

    // Reaches the activity's private canRequest and its views through the passed activity.
    class DetailSwitchListener(private val activity: ChatMessageSettingActivity):SwitchButton.OnCheckedChangeListener{
        override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
            Analytics.trackEvent("Chat.MessageSettings.CK", "pt", "通知显示消息详情")
            //显示消息详情
            val appSettings = AppSettings
            // Saved locally first, whether or not the server call runs or succeeds.
            appSettings.updateMessageReceiveDetail(isChecked)
            if(activity.canRequest && appSettings.mainBean != null){
                // Launched in the activity's lifecycleScope, with an empty lambda as the first
                // argument.
                activity.lifecycleScope.launchIO({ }){
                    val result = ApiManager.getApi().setChatNotice(isChecked)
                    HttpResponseUtil.executeResponse(result,{
                        ShareConfig.instance.visible = isChecked
                        // Tell the paired user about the new setting
                        val sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD)
                        sendMessage.addBody(EMCmdMessageBody("message_show_detail"))
                        // The value attribute is a JSON string that wraps status inside data, for
                        // example {"data":{"status":1}} when checked and {"data":{"status":0}}
                        // when unchecked.
                        sendMessage.setAttribute("value", com.alibaba.fastjson.JSONObject().apply {
                            put("status", if (isChecked) 1 else 0)
                        }.let {
                            com.alibaba.fastjson.JSONObject().apply {
                                put("data", it)
                            }.toJSONString()
                        })
                        // The recipient is the other user's id from mainBean, read again here with
                        // a safe call.
                        sendMessage.to = AppSettings.mainBean?.userIdOther
                        EMClient.getInstance().chatManager().sendMessage(sendMessage)
                        activity.canRequest = true
                    },{
                        // On failure the switch is flipped back and later server requests are
                        // blocked.
                        activity.bt_message_detail.toggle(true)
                        activity.canRequest = false
                    })
                }
            }
        }

    }

    // initListener runs last, so these setChecked calls only show the saved values.
    override fun initView() {
        Analytics.trackEventOnce("Chat.MessageSettings.IM")
        val appSettings = AppSettings
        bt_message_sound.setChecked(appSettings.getMessageReceiveRingTone())
        bt_message_vibrate.setChecked(appSettings.getMessageReceiveVibrate())
        bt_message_detail.setChecked(appSettings.getMessageReceiveDetail())
        initListener()
    }
}
