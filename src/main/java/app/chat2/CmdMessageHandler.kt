package app.chat2

import android.content.Context
import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.UserInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.GsonHolder

/**
 * The partner's commands that the chat helper hands on: a change of the partner's profile
 * ("pairMsgChange", sent by ChatMessageHelper.sendPairInfoChange) is kept in the pair's data; the
 * partner's 'miss you' from the home figures ("pairAction", sent by PersonHolder.sendMiss) sets the match action.
 */
object CmdMessageHandler {

    fun handleCommand(context: Context, message: EMMessage) {
        val action = (message.body as? EMCmdMessageBody)?.action() ?: return
        when (action) {
            "pairMsgChange" -> {
                val info = GsonHolder.gson.fromJson(message.getStringAttribute("data", null) ?: return, UserInfoBean::class.java)
                val mainBean = AppSettings.mainBean ?: return
                mainBean.avatarOther = info.avatar
                mainBean.nickNameOther = info.nick_name
                mainBean.birthdayOther = info.birthday.substringBefore("T")
                mainBean.birthdayOtherNunar = info.is_nunar
                info.love_time?.let { mainBean.loveTime = it }
                mainBean.loveTimeAddDay = info.love_time_add_day
                AppSettings.saveMainData(mainBean)
            }
            "pairAction" -> {
                val data = JSON.parseObject(message.getStringAttribute("data", null) ?: return)
                LiveDataBean.setMatchAction(data.getIntValue("matchAction"))
            }
        }
    }
}
