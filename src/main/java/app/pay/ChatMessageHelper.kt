/*
 * Builds chat messages for the paired partner and sends them through EMClient's chat manager. The
 * message kinds are custom messages (an event name plus attributes), CMD commands (JSON under a
 * "value" or "data" attribute), text and image messages. Many senders return early when
 * ChatManager's notify flag is off or EMClient has no prior login, but several send without those
 * checks. The recipient is AppSettings.mainBean?.userIdOther unless a conversation id or user name
 * is passed and an EaseChatLayout does the sending. attachPushInfo or attachSleepPushInfo add
 * push-notification attributes before sending, handleIncomingMessage routes a JSON description to
 * the matching sender, and reportMessage reports some sent message ids to the server and keeps
 * failed attempts in DataBaseHelper.
 */
package app.pay

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.chat.ChatManager
import app.config.ShareConfig
import pf.CryptoUtil
import com.lansavik.belroto.util.HiDataBus
import app.http.ApiManager
import app.log.Logger
import app.message.DataBaseHelper
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.modules.chat.EaseChatLayout
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.bean.HeatPlanReportResponse
import com.lansavik.belroto.bean.IMReportBean
import com.lansavik.belroto.bean.UserInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.GsonHolder
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.NetworkUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import org.json.JSONException

/**
 * The constructor is private, so every caller shares the one instance from the companion object,
 * together with its dateFormat.
 */
class ChatMessageHelper private constructor() {
    /**
     * Formats the day string that reportMessage sends and stores, for example "2020-01-31" shape
     * (year-month-day). SimpleDateFormat is not thread-safe, so each use is wrapped in
     * synchronized on this object.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    companion object {
        // Kotlin's default lazy is synchronized, so the first access from any thread creates the
        // single instance and later accesses reuse it.
        val instance: ChatMessageHelper by lazy { ChatMessageHelper() }
    }

    /**
     * Sends a custom message whose body event is messageEvent and whose "title" attribute is
     * title, with push info attached.
     */
    fun sendCustomMessage(messageEvent: String, title: String) {
        // When the notify flag is off, nothing is built or sent and the caller gets no signal.
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setAttribute("title", title)
        message.setTo(AppSettings.mainBean?.userIdOther)
        // Push info is added after the attributes are set, because attachPushInfo reads the body
        // event and the "title" attribute to build the push text.
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }


    /**
     * Sends a "loveList" custom message without checking the notify flag or login, unlike
     * sendCustomMessage. When imgUrl is not given, the empty string is stored under
     * MSG_EXT_InnerImage.
     */
    fun sendLoveListMessage(title: String, id: Int, imgUrl: String? = "") {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody("loveList")
        message.addBody(body)
        message.setAttribute("title", title)
        message.setAttribute("id", id)
        message.setAttribute("MSG_EXT_InnerImage", imgUrl)
        message.setTo(AppSettings.mainBean?.userIdOther)
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Same flow as sendCustomMessage, plus an integer "type" attribute stored as a number, not as
     * a string.
     */
    fun sendCustomMessageWithType(messageEvent: String, title: String, type: Int) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setAttribute("title", title)
        message.setAttribute("type", type)
        message.setTo(AppSettings.mainBean?.userIdOther)
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Expects a payload shaped like {"msg":{"type":...}, "ext":{...}}. For example,
     * {"msg":{"type":"txt","msg":"hi"}} ends in sendTextMessage("hi"). A null payload, a missing
     * "msg" or "type", or a type other than txt, img, custom and cmd does nothing.
     */
    fun handleIncomingMessage(activity: Activity, msgBy: JSONObject?) {
        if (msgBy == null || !msgBy.containsKey("msg")) {
            return
        }
        val msg = msgBy.getJSONObject("msg")
        if (msg == null || !msg.containsKey("type")) {
            return
        }
        when (msg.getString("type")) {
            "txt" -> {
                if (msg.containsKey("msg")) {
                    sendTextMessage(msg.getString("msg"))
                }
            }

            "img" -> {
                if (msg.containsKey("url")) {
                    // The activity is passed as the Context for the Glide download, so a finishing
                    // activity makes downloadFile return without sending.
                    sendImageMessage(activity, msg.getString("url"))
                }
            }

            "custom" -> {
                // Only the "activity" custom event is forwarded. Any other customEvent is read but
                // ignored.
                if (msg.containsKey("customEvent") && msg.containsKey("customExts")) {
                    val customEvent = msg.getString("customEvent")
                    val customExts = msg.getJSONObject("customExts")
                    if ("activity" == customEvent && customExts != null) {
                        val id: Int = customExts.getInteger("id")
                        val title = customExts.getString("title")
                        val imgUrl = customExts.getString("activity_img_url")
                        val linkUrl = customExts.getString("activity_link_url")
                        // pushName is not passed, so sendActivityMessage uses title as the push
                        // name.
                        sendActivityMessage(customEvent, id, title, imgUrl, linkUrl)
                    }
                }
            }

            "cmd" -> {
                // CMD messages default to online-only delivery when the payload does not carry
                // isDeliverOnlineOnly.
                var isDeliverOnlineOnly = true
                if (msg.containsKey("isDeliverOnlineOnly")) {
                    isDeliverOnlineOnly = msg.getBoolean("isDeliverOnlineOnly")
                }
                if (msg.containsKey("action")) {
                    val action = msg.getString("action")
                    // An "action" without an "ext" object, or an ext with neither "value" nor
                    // "data", sends nothing.
                    if (msgBy.containsKey("ext")) {
                        val ext = msgBy.getJSONObject("ext")
                        // "value" wins over "data" when both exist. Value is wrapped as
                        // {"action","data"} under the "value" attribute, while data is serialized
                        // and stored as-is under the "data" attribute.
                        if (ext.containsKey("value")) {
                            val data = ext.getJSONObject("value")
                            sendCmdMessage(action, data, isDeliverOnlineOnly)
                        } else if (ext.containsKey("data")) {
                            val json = ext.getJSONObject("data").toJSONString()
                            sendCmdWithData(action, isDeliverOnlineOnly, json)
                        }
                    }
                }
            }
        }
    }

    /**
     * Custom message with title, image and url attributes. Unlike sendCustomMessage it does not
     * call attachPushInfo, so the message carries no push extension.
     */
    fun sendImageCustomMessage(
        messageEvent: String,
        title: String,
        imageUrl: String,
        url: String?
    ) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setAttribute("title", title)
        message.setAttribute("image", imageUrl)
        message.setAttribute("url", url)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 发送movie消息
     */
    fun sendMovieCommand(
        text: String,
        type: Int,
        url: String? = "",
        progress: Int = 0,
        isPlaying: Boolean = true,
        isFinished: Boolean = false,
        speed: String = "1",
        fromSyncRequest: Boolean = false,
        extra: JSONObject = JSONObject(),
    ) {
        // The notify-flag and login checks come first, so a blocked call never builds the payload.
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        // The body action and the JSON "action" field are both "movie". Online-only delivery means
        // the command is dropped if the partner is not connected.
        val body = EMCmdMessageBody("movie")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        val data = JSONObject()
        // Despite its name, this holds whole seconds. The msgId is the MD5 of that number followed
        // by the user id, so two movie commands from the same user within one second get the same
        // msgId.
        val milliseconds = System.currentTimeMillis() / 1000
        data["msgId"] =
            CryptoUtil.md5(milliseconds.toString() + AppSettings.userId)
        data["from"] = AppSettings.userId
        data["to"] = AppSettings.mainBean?.userIdOther
        data["text"] = text
        data["type"] = type
        data["url"] = url
        data["progress"] = progress
        data["isPlaying"] = isPlaying
        data["isFinished"] = isFinished
        data["speed"] = speed
        data["extra"] = extra
        data["fromSyncRequest"] = fromSyncRequest
        // The "date" field is also in seconds and is read again from the clock, so it can differ
        // from the second used for msgId by one.
        data["date"] = System.currentTimeMillis() / 1000
        val json = JSONObject()
        json["action"] = "movie"
        json["data"] = data
        // The whole {"action":"movie","data":{...}} object travels as a JSON string in the "value"
        // attribute, not as a nested attribute object.
        message.setAttribute("value", json.toJSONString())
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 定制尾巴
     */
    fun sendCustomizeTailCommand() {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("customizeTail")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        val json = JSONObject()
        json["action"] = "customizeTail"
        val text = json.toJSONString()
        message.setAttribute("value", text)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Sends a "desktop" custom message with the image path under "url" and a fixed title text. It
     * runs without the notify-flag or login checks and without push info.
     */
    fun sendDesktopMessage(path: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody("desktop")
        message.addBody(body)
        message.setTo(AppSettings.mainBean?.userIdOther)
        message.setAttribute("url", path)
        message.setAttribute(
            "title",
            "亲爱的，去添加桌面传图小组件，就可以在桌面看到我发送的图片了"
        )
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * CMD counterpart of sendDesktopMessage with the same url and title attributes, delivered only
     * if the partner is online.
     */
    fun sendDesktopCommand(path: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("desktop")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        message.setTo(AppSettings.mainBean?.userIdOther)
        message.setAttribute("url", path)
        message.setAttribute(
            "title",
            "亲爱的，去添加桌面传图小组件，就可以在桌面看到我发送的图片了"
        )
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Bare "vippurchase" command with no attributes, sent without the notify-flag or login checks.
     */
    fun sendVipPurchaseCommand() {
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("vippurchase")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Asks the partner's app to check location. deliverOnlineOnly(false) lets the command reach a
     * partner who is offline when it is sent, unlike the online-only commands here.
     */
    fun sendCheckLocationCommand() {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("messageAgreeCheckSelfLocation")
        body.deliverOnlineOnly(false)
        message.addBody(body)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Custom message with title and location_pair_os attributes. After sending, its msgId is
     * passed to reportMessage.
     */
    fun sendPairLocationMessage(messageEvent: String, title: String, pairOs: String) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setAttribute("title", title)
        message.setAttribute("location_pair_os", pairOs)
        message.setTo(AppSettings.mainBean?.userIdOther)
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
        // msgId is read after sendMessage so the reported id is that of the message just handed to
        // the SDK.
        val msgId = message.msgId
        reportMessage(msgId)
    }

    /**
     * Online-only "puzzling" command whose value is {"action":"puzzling","data":{"type":type}}.
     */
    fun sendPuzzlingCommand(type: Int) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("puzzling")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        val data = JSONObject()
        data["type"] = type
        val json = JSONObject()
        json["action"] = "puzzling"
        json["data"] = data
        val text = json.toJSONString()
        message.setAttribute("value", text)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Custom message carrying user details. id and type are stored as strings here, unlike the
     * numeric attributes in other senders, so readers must parse them.
     */
    fun sendUserCustomMessage(
        messageEvent: String,
        id: Int,
        imgUrl: String?,
        content: String,
        type: Int,
        avatar: String,
        nickName: String
    ) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setAttribute("id", id.toString())
        // The "img" attribute is left out entirely when imgUrl is null, empty or only whitespace,
        // rather than stored as an empty string.
        if (!imgUrl.isNullOrBlank()) {
            message.setAttribute("img", imgUrl)
        }
        message.setAttribute("type", type.toString())
        message.setAttribute("content", content)
        message.setAttribute("avatar", avatar)
        message.setAttribute("nickName", nickName)
        message.setTo(AppSettings.mainBean?.userIdOther)
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * code may be null and is stored as given. Like sendPairLocationMessage, the sent msgId is
     * then reported.
     */
    fun sendRetrieveVerifyMessage(messageEvent: String, title: String, code: String?) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setAttribute("title", title)
        message.setAttribute("retrieve_verify_code", code)
        message.setTo(AppSettings.mainBean?.userIdOther)
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
        val msgId = message.msgId
        reportMessage(msgId)
    }

    /**
     * Online-only "relation" command. Its value JSON has name, image and describle keys and no
     * "action" wrapper, and it is sent without the notify-flag or login checks.
     */
    fun sendRelationCommand(title: String? = "", imgUrl: String? = "", describle: String? = "") {
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("relation")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        val json = JSONObject()
        json["name"] = title
        json["image"] = imgUrl
        json["describle"] = describle
        message.setAttribute("value", json.toJSONString())
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 发送remark消息
     */
    fun sendRemark(remark: String) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("remark")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        val data = JSONObject()
        data["remark"] = remark
        val json = JSONObject()
        json["action"] = "remark"
        json["data"] = data
        val text = json.toString()
        message.setAttribute("value", text)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Asks for the partner's location. Like sendCheckLocationCommand, it is not limited to online
     * delivery.
     */
    fun sendAskOtherLocationCommand() {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("messageAskOtherLocation")
        body.deliverOnlineOnly(false)
        message.addBody(body)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 发送speak消息
     */
    fun sendSpeakCommand(
        channel: String,
        type: Int
    ) {
        // Builds its msgId the same way as sendMovieCommand, so two speak commands within the same
        // second share an id.
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("speak")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        val data = JSONObject()
        val milliseconds = System.currentTimeMillis() / 1000
        data["msgId"] =
            CryptoUtil.md5(milliseconds.toString() + AppSettings.userId)
        data["from"] = AppSettings.userId
        data["to"] = AppSettings.mainBean?.userIdOther
        data["channel"] = channel
        data["type"] = type
        data["date"] = System.currentTimeMillis() / 1000
        val json = JSONObject()
        json["action"] = "speak"
        json["data"] = data
        val text = json.toJSONString()
        message.setAttribute("value", text)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 发送图片消息
     */
    fun sendImageMessage(context: Context, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // The notify and login checks run before the download starts, but the message is built
        // later inside the callback, after the download finishes.
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        downloadFile(context, url) { file, width, height ->
            val isGif = url.endsWith(".gif")
            val filename = if (isGif) "gif" else ""
            val imageUri = Uri.fromFile(file)
            val message = EMMessage.createImageSendMessage(
                imageUri, isGif, AppSettings.mainBean?.userIdOther
            )
            if (message != null) {
                message.setAttribute("em_file_extention", filename)
                // Width and height come from ImageSizeCallback's bounds-only decode and can be -1
                // when the file could not be decoded as an image.
                message.setAttribute("thumbnailWidth", width)
                message.setAttribute("thumbnailHeight", height)
                attachPushInfo(message)
                EMClient.getInstance().chatManager().sendMessage(message)
            }
        }
    }

    /**
     * 发送文字消息
     */
    fun sendTextMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        val textMessage = EMMessage.createTxtSendMessage(
            message,
            AppSettings.mainBean?.userIdOther
        )
        if (textMessage != null) {
            // For a plain text message attachPushInfo uses the text itself, with emoji codes
            // replaced by icons, as the push content.
            attachPushInfo(textMessage)
            EMClient.getInstance().chatManager().sendMessage(textMessage)
        }
    }

    /**
     * 发送cmd消息
     */
    private fun sendCmdMessage(action: String, data: JSONObject, delivery: Boolean) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        val isLoginBefore = cli.isLoggedInBefore()
        if (!isLoginBefore) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody(action)
        body.deliverOnlineOnly(delivery)
        message.addBody(body)
        val json = JSONObject()
        json["action"] = action
        json["data"] = data
        val text = json.toJSONString()
        message.setAttribute("value", text)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Sends the "heartPlanMissionCompleteV2" command, which can reach the partner while offline.
     */
    fun sendHeatPlanReport(data: HeatPlanReportResponse) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("heartPlanMissionCompleteV2")
        body.deliverOnlineOnly(false)
        message.addBody(body)
        // The "data" attribute is added only when an ad is present. Otherwise the command goes out
        // with no attributes.
        data.foreshow_mission_ad?.let {
            val json = JSONObject()
            json["app_id"] = it.app_id
            json["pos_id"] = it.pos_id
            json["platform"] = it.platform
            // Swaps every occurrence of this user's id in ad_code for the partner's id. For
            // example, "u1_x" with userId "u1" and partner "u2" becomes "u2_x". If the partner id
            // is null, the occurrences are removed.
            json["ad_code"] =
                it.ad_code.replace(
                    AppSettings.userId,
                    AppSettings.mainBean?.userIdOther ?: ""
                )
            json["reward_red_envelope"] = data.reward_red_envelope.toString()
            message.setAttribute("data", json.toJSONString())
        }
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Every parameter has a default, so the method can be called with any subset of fields. It
     * sends a custom message whose event is the event parameter.
     */
    fun sendActivityMessage(
        event: String? = "",
        id: Int = 0,
        title: String? = "",
        imgUrl: String? = "",
        linkUrl: String? = "",
        pushName: String? = null
    ) {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(event)
        message.addBody(body)
        message.setAttribute("id", id)
        message.setAttribute("title", title)
        message.setAttribute("activity_img_url", imgUrl)
        message.setAttribute("activity_link_url", linkUrl)
        // The push_name falls back to title when pushName is null or blank. getCustomMessageText
        // reads this attribute for "activity" events, so it decides the push text.
        if (pushName.isNullOrBlank()) {
            message.setAttribute("push_name", title)
        } else {
            message.setAttribute("push_name", pushName)
        }
        message.setTo(AppSettings.mainBean?.userIdOther)
        attachPushInfo(message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 发送cmd定制化消息：jsonData放在data属性中
     */
    fun sendCmdWithData(
        action: String,
        delivery: Boolean = true,
        jsonData: String,
    ) {
        val message =
            EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody(action)
        body.deliverOnlineOnly(delivery)
        message.addBody(body)
        message.setAttribute("data", jsonData)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Bare online-only "changeHeadFrame" command with no attributes.
     */
    fun sendChangeHeadFrame() {
        if (!ChatManager.getInstance().getIsNotifyEnabled()) return
        val cli = EMClient.getInstance()
        if (!cli.isLoggedInBefore()) {
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("changeHeadFrame")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Sends nothing when AppSettings.mainBean is null. Otherwise it sends this user's profile as a
     * "pairMsgChange" command through sendCmdWithData.
     */
    fun sendPairInfoChange(
        loveTime: String? = "",
        loveTimeAdd: Int? = null
    ) {
        val currentMainBean = AppSettings.mainBean
        currentMainBean?.let {
            val birthInfo = UserInfoBean(
                it.avatarSelf,
                it.nickNameSelf,
                "${it.birthdaySelf}T00:00:00+08:00",
                if (loveTime.isNullOrEmpty()) it.loveTime else loveTime,
                loveTimeAdd ?: it.loveTimeAddDay,
                it.birthdaySelfNunar
            )
            // Serialized with Gson, unlike the fastjson objects used elsewhere in this class, so
            // the field names follow UserInfoBean's Gson mapping.
            val json = GsonHolder.gson.toJson(birthInfo)
            sendCmdWithData("pairMsgChange", true, json)
        }
    }

    /** Tells the partner's app that a dress of this type was changed. */
    fun sendDressNotice(title: String, type: Int) {
        val data = JSONObject()
        data["title"] = title
        data["type"] = type
        // Goes through sendCmdMessage, so it inherits the notify-flag and login checks and
        // online-only delivery.
        sendCmdMessage("dress", data, true)
    }

    /** Asks the partner to look after the cat: a "feedCat" row in the open chat. */
    fun sendCatMessage(conversationId: String, chatLayout: EaseChatLayout, title: String) {
        // The recipient is the given conversationId, not mainBean's partner id. The message is
        // sent through the chat layout rather than directly through the chat manager.
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        message.addBody(EMCustomMessageBody("feedCat"))
        message.setAttribute("title", title)
        message.setTo(conversationId)
        attachPushInfo(message)
        chatLayout.sendMessage(message)
    }

    /**
     * Gated only on the SDK being initialized, not on the notify flag or a prior login. type is
     * sent as a string attribute.
     */
    fun sendHeartbeat(type: Int) {
        if (!InitSDKManager.isInitialized) return
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        val body = EMCmdMessageBody("heartbeat")
        body.deliverOnlineOnly(true)
        message.addBody(body)
        message.setAttribute("type", type.toString())
        message.setTo(AppSettings.mainBean?.userIdOther)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Adds push attributes to a message before it is sent. The summary text is chosen by message
     * type, and messages whose summary falls back to the generic text get no push attributes at
     * all.
     */
    fun attachPushInfo(message: EMMessage) {
        val extension = org.json.JSONObject()
        val displayName = ShareConfig.instance.displayName
        val content = when (message.type) {
            // The em_expression_id check comes first, so a sticker with an id shows its
            // em_emotion_title in brackets. Only when that id is absent does the GIF type or the
            // plain text decide the summary.
            EMMessage.Type.TXT -> {
                // 判断文本消息是否是表情
                if (message.getStringAttribute("em_expression_id", null) == null) {
                    if (message.getStringAttribute(
                            "em_emotion_type",
                            ""
                        ) == "em_emotion_type_GIF"
                    ) {
                        "[表情]"
                    } else {
                        // The cast assumes every TXT message has a text body. The fixed invitation
                        // sentence is shortened to a bracketed label before emoji codes are
                        // replaced.
                        val text = (message.body as EMTextMessageBody).message
                        replaceEmojiText(
                            text.replace(
                                "亲爱的，想和你一起看电影，快进入房间吧。", "[一起看电影]"
                            )
                        )
                    }
                } else {
                    "[${message.getStringAttribute("em_emotion_title", "表情")}]"
                }
            }

            EMMessage.Type.IMAGE -> "[图片]"
            EMMessage.Type.VIDEO -> "[视频]"
            EMMessage.Type.VOICE -> "[语音]"
            // getCustomMessageText's result is wrapped in brackets. When it returns the generic
            // default, the bracketed text still contains that default, so the check below skips
            // push info.
            EMMessage.Type.CUSTOM -> "[${getCustomMessageText(message)}]"
            EMMessage.Type.LOCATION -> "[位置信息]"
            else -> "您有一条新的消息"
        }
        // Uses contains rather than equals, so both the bare fallback from the else branch and its
        // bracketed custom form end the method with the message unchanged.
        if (content.contains("您有一条新的消息")) return
        try {
            extension.put("em_push_name", "亲亲日常")
            // The push content is the sender's display name and the summary joined by a full-width
            // colon.
            extension.put("em_push_content", "$displayName：$content")
            extension.put("extern", "im")
            extension.put("em_push_channel_id", "hyphenate_chatuidemo_notification")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // 设置强制展示推送
        message.setAttribute("em_force_notification", true)
        message.setAttribute("em_apns_ext", extension)
    }

    /**
     * Push info for sleepAlarm messages. Type 1 and 2 pick their own header and text. Types 3 to 5
     * share a header and put healthNum into the text, and any other type gets that header with
     * empty text.
     */
    private fun attachSleepPushInfo(message: EMMessage, type: Int, healthNum: Int?) {
        val extension = org.json.JSONObject()
        val displayName = when (type) {
            1 -> "Ta的起床提醒"
            2 -> "Ta的偷玩手机提醒"
            else -> {
                "Ta的手机使用提醒"
            }
        }
        val content = when (type) {
            1 -> {
                "Ta已经醒了，快去问个早吧~"
            }

            2 -> {
                "Ta在刚刚解锁了手机屏幕"
            }

            // For example, type 3 with healthNum 2 gives the daily screen-time text with 2 hours.
            3 -> {
                "Ta今日玩手机总时长超过${healthNum}小时啦~"
            }

            4 -> {
                "Ta今日拿手机次数超出${healthNum}次啦~"
            }

            5 -> {
                "Ta已经连续使用手机${healthNum}分钟啦~"
            }

            else -> {
                ""
            }
        }
        // Unlike attachPushInfo there is no early return, so an unknown type still forces a
        // notification, with empty content.
        try {
            extension.put("em_push_name", displayName)
            extension.put("em_push_content", content)
            extension.put("extern", "im")
            extension.put("em_push_channel_id", "hyphenate_chatuidemo_notification")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // 设置强制展示推送
        message.setAttribute("em_force_notification", true)
        message.setAttribute("em_apns_ext", extension)
        // The "title" attribute is overwritten with the same header-and-text string used as the
        // push content.
        message.setAttribute("title", "$displayName：$content")
    }

    /**
     * 清除消息对话
     */
    fun clearConversation(conversationId: String) {
        // An empty id skips clearing, but the "conversation_delete" event is posted in every case.
        if (conversationId.isNotEmpty()) {
            EMClient.getInstance()?.chatManager()?.getConversation(conversationId)?.clearAllMessages()
        }
        val event = EaseEvent("contact_decline", EaseEvent.TYPE.MESSAGE)
        HiDataBus.with<EaseEvent>("conversation_delete").postValue(event)
    }

    /**
     * 下载文件并获取尺寸。
     */
    fun downloadFile(
        context: Context,
        url: String,
        callback: (file: File, width: Int, height: Int) -> Unit,
    ) {
        // A finishing Activity is not used to start a Glide request. Any other Context, including
        // the application context, starts the download.
        if (context is Activity && context.isFinishing) return
        Glide
            .with(context)
            .downloadOnly()
            .load(url)
            .listener(ImageSizeCallback(callback))
            .submit()
    }

    /**
     * 自定义消息的推送文案
     */
    private fun getCustomMessageText(message: EMMessage): String {
        // Returns the push text for a custom message by its body event. The cast assumes the body
        // is an EMCustomMessageBody, which holds for the CUSTOM branch in attachPushInfo.
        val body = message.body as EMCustomMessageBody
        val event = body.event()
        var defaultTitle = "您有一条新的消息"
        when (event) {
            "moive" -> {
                return "一起看电影"
            }

            "challenge" -> {
                val title = message.getStringAttribute("title", "")
                // Only an exact match with the challenge invitation sentence counts as starting a
                // challenge. Any other title, including an empty one, is treated as an answer.
                return if (title == "亲爱的，我发起了默契挑战，快点击回答吧。") "发起了默契挑战" else "回答了默契挑战"
            }

            "activity" -> {
                // Reads the push_name set by sendActivityMessage. Activity messages without that
                // attribute get the default label.
                return message.getStringAttribute(
                    "push_name",
                    "活动"
                )
            }

            "share_qa" -> {
                return "亲爱的，这有一条超有意思的内容，快来看看吧~"
            }

            "em_report" -> {
                return "向你汇报"
            }

            "fingerGuessing" -> {
                return "猜拳"
            }

            "feedCat" -> {
                return "叫你照顾猫"
            }

            "sysario" -> {
                return message.getStringAttribute("title", defaultTitle)
            }

            "location" -> {
                return "位置信息"
            }

            "locationSetting" -> {
                return message.getStringAttribute("title", defaultTitle)
            }

            "sysario_class" -> {
                return "经期小课堂"
            }

            "relationLevelNotice" -> {
                return message.getStringAttribute("title", defaultTitle)
            }

            else -> {}
        }
        // Events not listed above fall through to the title. An exact match with the fixed
        // activity invitation becomes the display name plus the activity label, and any other
        // non-blank title is used as-is.
        val title = message.getStringAttribute("title", "")
        if (title == "亲爱的，快来参加活动吧") {
            defaultTitle = "${ShareConfig.instance.displayName}：[活动]"
        } else if (!title.isNullOrBlank()) {
            defaultTitle = title
        }
        // An empty or blank title leaves the generic default, which attachPushInfo treats as a
        // signal to add no push info.
        return defaultTitle
    }

    fun sendEmptyCustomMessage(
        messageEvent: String,
        title: String,
        imageUrl: String,
        url: String?,
        id: String?,
    ) {

    }

    /**
     * Custom message whose integer "value" is drawn uniformly from 0, 1 and 2; the range 0..2
     * includes both ends. It goes to userName through the chat layout.
     */
    fun sendRandomValueMessage(userName: String?, chatLayout: EaseChatLayout, messageEvent: String) {
        val mess = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        mess.addBody(EMCustomMessageBody(messageEvent))
        mess.setAttribute("value", (0..2).random())
        mess.setTo(userName)
        chatLayout.sendMessage(mess)
    }

    /**
     * Replaces each default emoji text code with the icon at the same index. This relies on
     * EaseDefaultEmojiconDatas.getData() and EaseCommonUtils.icons being in the same order.
     */
    private fun replaceEmojiText(text: String): String {
        val emojiconDatas = EaseDefaultEmojiconDatas.getData()
        var newText = text
        for (i in emojiconDatas.indices) {
            // The contains check only avoids building a new string when a code is absent. replace
            // then swaps every occurrence of that code.
            if (newText.contains(emojiconDatas[i].emojiText)) {
                newText = newText.replace(
                    emojiconDatas[i].emojiText, EaseCommonUtils.icons[i]
                )
            }
        }
        return newText
    }

    /**
     * Sends a "sleepAlarm" custom message without the notify-flag or login checks. The "value"
     * attribute is added only when healthNum is not null.
     */
    fun sendSleepAlarm(type: Int, healthNum: Int?) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody("sleepAlarm")
        message.addBody(body)
        message.setAttribute("type", type)
        if (healthNum != null) {
            message.setAttribute("value", healthNum)
        }
        message.setTo(AppSettings.mainBean?.userIdOther)
        // attachSleepPushInfo is used here instead of attachPushInfo, so the push text comes from
        // type and healthNum rather than from the title.
        attachSleepPushInfo(message, type, healthNum)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Custom message with only an event and no attributes or push info, addressed to
     * conversationId and sent through the chat layout.
     */
    fun sendCustomToConversation(conversationId: String, chatLayout: EaseChatLayout, messageEvent: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        val body = EMCustomMessageBody(messageEvent)
        message.addBody(body)
        message.setTo(conversationId)
        chatLayout.sendMessage(message)
    }

    /**
     * A null layout, report, or empty user name returns without sending anything.
     */
    fun sendReportMessage(
        chatLayout: EaseChatLayout?,
        report: ChatMoreReportBean?,
        userName: String?
    ) {
        if (chatLayout == null || userName.isNullOrEmpty() || report == null) {
            return
        }
        val message =
            EMMessage.createTxtSendMessage(report.describle, userName)
        message.setAttribute("em_report", true)
        message.setAttribute("em_report_id", report.id)
        message.setAttribute("em_report_url", report.image)
        chatLayout.sendMessage(message)
    }

    /**
     * 发送活动
     */
    fun sendActivityToChat(
        username: String?,
        chatLayout: EaseChatLayout,
        event: String?,
        activity: ChatActivityBean?
    ) {
        // A null activity sends nothing. The activity's detail text is stored as the "title"
        // attribute.
        if (activity != null) {
            val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
            message.addBody(EMCustomMessageBody(event))
            message.setAttribute("id", activity.id)
            message.setAttribute("title", activity.activity_detail)
            message.setAttribute("activity_img_url", activity.activity_img_url)
            message.setAttribute("activity_link_url", activity.activity_link_url)
            message.setTo(username)
            // No push_name is set here, so for an "activity" event getCustomMessageText falls back
            // to its default label.
            chatLayout.sendMessage(message)
        }
    }

    /**
     * 上报聊天消息
     */
    private fun reportMessage(
        messageId: String,
        bean: IMReportBean? = null,
    ) {
        val context = CloserApp.getContext()
        val isConnected = NetworkUtil.isNetworkConnected(context)
        // Without a network connection, nothing is attempted, retried or stored, and only a log
        // line is written.
        if (!isConnected) {
            Logger.info("imMessageReport fail:network not available")
            return
        }
        var failCount = bean?.failCount ?: 0
        // dateStr is computed once per call, before the coroutine starts, and is used both as the
        // request argument and as the stored record's date.
        val dateStr = synchronized(dateFormat) { dateFormat.format(Date()) }
        CoroutineScopeKtx.launchIO(GlobalScope, {
            // The first lambda receives a value with a message and logs a failure. It raises the
            // count and calls reportMessage again with the updated bean.
            failCount++
            val imBean = bean ?: IMReportBean().apply {
                this.id = messageId
                this.date = dateStr
            }
            imBean.failCount = failCount
            reportMessage(messageId, imBean)
            Logger.info("imMessageReport fail:" + it.message)
        }, {
            // Checks the incoming bean's count, so a first call, with no bean, never stops here.
            // Retries stop once a bean arrives with a count of 5 or more.
            val fail = (bean?.failCount ?: 0) > 4
            if (fail) return@launchIO
            var imReportBean: IMReportBean? = bean
            // The first attempt loads any stored record for this id, or starts a new one. A retry
            // instead updates the stored record from the bean it was given.
            if (failCount == 0 || bean == null) {
                imReportBean = DataBaseHelper.instance.queryIMFailCountById(messageId)
                if (imReportBean == null) {
                    imReportBean = IMReportBean().apply {
                        this.id = messageId
                        this.date = dateStr
                    }
                }
            } else {
                DataBaseHelper.instance.updateImReportFailMsg(bean)
            }
            // The count is re-read from the loaded or given record, so a stored record's earlier
            // failures carry over into this attempt.
            failCount = imReportBean?.failCount ?: 0
            // The request sends only the day string. The message id is used only for the local
            // record.
            val response: BaseBean<Boolean> = ApiManager.getApi().reportChatMsg(dateStr)
            if (response.status != 200 || response.data == false) {
                failCount++
                imReportBean?.apply {
                    this.failCount = failCount
                    this.date = dateStr
                }
                DataBaseHelper.instance.insertImReportFailMsg(imReportBean)
                // Worked through from a first call with no stored record: the counts go 1, 2, 3, 4
                // over four failed requests, and only the first three trigger another call. So at
                // most four requests run in this path.
                if (failCount <= 3) {
                    reportMessage(messageId, imReportBean)
                }
                Logger.info("imMessageReport fail:" + response.msg)
            } else {
                // succeed
                DataBaseHelper.instance.deleteImReportFailMsg(imReportBean)
            }
        })
    }

    /**
     * Glide listener that turns a downloaded file into a callback carrying the file and its pixel
     * size. It calls back only on success.
     */
    private class ImageSizeCallback(
        private val callback: (file: File, width: Int, height: Int) -> Unit,
    ) : RequestListener<File> {
        /**
         * Returning false lets Glide carry on with its normal failure handling. The callback is
         * never called, so callers such as sendImageMessage send nothing.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>?,
            isFirstResource: Boolean,
        ): Boolean = false

        override fun onResourceReady(
            resource: File?,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            if (resource != null) {
                // 只解码尺寸，不加载图片
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(resource.absolutePath, options)
                // If the file cannot be decoded, BitmapFactory leaves outWidth and outHeight at
                // -1, and those values are passed on unchanged.
                callback(resource, options.outWidth, options.outHeight)
            }
            // Returning false lets Glide still deliver the file to its target after the callback
            // has run.
            return false
        }
    }
}
