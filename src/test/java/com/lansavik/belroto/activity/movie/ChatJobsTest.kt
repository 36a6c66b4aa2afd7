package com.lansavik.belroto.activity.movie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.hyphenate.easeui.adapter.EasePreviewPagerAdapter
import com.alibaba.fastjson.JSONObject
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMLocationMessageBody
import app.chat3.FloatChatManager
import app.pay.VoiceTalkHelper
import com.lansavik.belroto.util.AppSettings
import com.solnevik.webview.CommonWebView
import java.io.ByteArrayOutputStream
import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMTextMessageBody
import com.lansavik.belroto.chat.ui.ChatFragment
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.lansavik.belroto.R
import com.lansavik.belroto.view.main.MenuItemView
import com.orhanobut.hawk.Hawk
import org.robolectric.shadows.ShadowChoreographer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The chat jobs (JOBS 3.14), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChatJobsTest {
    private lateinit var me: Store.User
    private lateinit var other: Store.User

    /** A couple paired on the stand-in; the app holds the first one's login, on its home. */
    private fun signedIn(name: String): StartRunner {
        // no floating-window permission dialog over the chat screens
        val runner = StartRunner(name).signInPaired { UserSession.isFloatingWindow = false }
        me = runner.me
        other = runner.partner
        return runner.launch().apply { settle(3500) }
    }

    /** The chat with the partner, opened by the house menu's link (甜言蜜语). */
    private fun StartRunner.openChat(): StartRunner {
        route("yldear://chat", 2000)
        assertEquals("MovieChatActivity", screen)
        return this
    }

    private val conversation: EMConversation get() = EMClient.getInstance().chatManager().getConversation(other.id)

    private val StartRunner.messageList: RecyclerView
        get() = ((top as MovieChatActivity).supportFragmentManager.findFragmentByTag("chat") as ChatFragment)
            .chatLayout.chatMessageListLayout.listView

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** The words in the shown messages' bubbles (not their rows' time labels). */
    private val StartRunner.said: List<String>
        get() = (0 until messageList.childCount).flatMap { texts(messageList.getChildAt(it).findViewById(R.id.bubble)) }

    /** The partner's app sends a text to this account through the IM relay on the stand-in (the start's partner step). */
    private fun StartRunner.partnerSays(text: String) = partnerSends("TXT", """{"msg":"$text"}""")

    /** What waits on the stand-in for the partner's app. */
    private fun StartRunner.relayedToPartner() = backend.store.records("im_inbox")
        .filter { it.getString("to") == other.id && it.getString("kind") == "messages" }.map { it.getJSONObject("entry") }

    private fun StartRunner.send(text: String) {
        text("et_sendmessage", text)
        click("btn_send")
        settle(1500)
    }

    @Test
    fun aTextTypedInTheChatIsKeptAndRelayedToThePartner() {
        val runner = signedIn("chat-text").openChat()
        runner.send("今晚一起吃饭")
        val sent = conversation.lastMessage
        assertEquals("今晚一起吃饭", (sent.body as EMTextMessageBody).message)
        assertEquals(me.id, sent.from)
        val relayed = runner.relayedToPartner().single()
        assertEquals(sent.msgId, relayed.getString("id"))
        assertEquals("今晚一起吃饭", relayed.getJSONObject("body").getString("msg"))
        assertTrue(texts(runner.messageList).contains("今晚一起吃饭"))
        assertEquals("", (runner.find("et_sendmessage") as TextView).text.toString())
    }

    @Test
    fun aPartnersMessageCountsUnreadUntilTheChatShowsIt() {
        val runner = signedIn("chat-receive")
        runner.partnerSays("想你了")
        assertEquals(1, conversation.unreadMsgCount)
        runner.openChat()
        assertEquals(listOf("想你了"), runner.said)
        assertEquals(0, conversation.unreadMsgCount)
        runner.partnerSays("在吗")
        assertEquals(listOf("想你了", "在吗"), runner.said)
        assertEquals(0, conversation.unreadMsgCount)
        // the partner's app is told both were read
        assertEquals(2, runner.backend.store.records("im_message").count { it.getString("from") == other.id && it.getBooleanValue("acked") })
    }

    @Test
    fun anEmojiPickedFromThePanelIsSent() {
        val runner = signedIn("chat-emoji").openChat()
        runner.click("iv_face")
        runner.shot("emoji")
        runner.tapRow("rv_all", 0)
        runner.click("btn_send")
        runner.settle(1500)
        assertEquals("[微笑]", (conversation.lastMessage.body as EMTextMessageBody).message)
        assertEquals("[微笑]", runner.relayedToPartner().single().getJSONObject("body").getString("msg"))

        // the GIF panel: a tap on a GIF sends it at once
        runner.click("iv_gif")
        runner.settle(2500)
        runner.shot("gifs")
        runner.tapRow("rv_gif", 0)
        runner.settle(1500)
        val gif = runner.backend.baseUrl + "files/gif_1.gif"
        assertEquals(gif, conversation.lastMessage.getStringAttribute("em_emotion_url"))
        assertEquals(gif, runner.relayedToPartner().last().getJSONObject("ext").getString("em_emotion_url"))
        assertTrue(runner.backend.store.files.containsKey("gif_1.gif"))
    }

    @Test
    fun aSentTextIsRecalledFromThePartnerAndCanBeEditedAgain() {
        val runner = signedIn("chat-recall").openChat()
        runner.send("说错了")
        val sent = conversation.lastMessage
        runner.longPress("bubble")
        runner.shot("menu")
        runner.click("action_chat_recall")
        runner.settle(1500)
        assertTrue(runner.backend.store.records("im_message").none { it.getString("id") == sent.msgId })
        assertTrue(runner.relayedToPartner().none { it.getString("id") == sent.msgId })
        assertTrue(conversation.allMessages.none { it.msgId == sent.msgId })
        val notice = conversation.lastMessage
        assertTrue(notice.getBooleanAttribute("em_recall", false))
        runner.click("text_reedit")
        assertEquals("说错了", (runner.find("et_sendmessage") as TextView).text.toString())
    }

    @Test
    fun aPictureFromTheDeviceIsSentAndAVoicePressRecords() {
        val runner = signedIn("chat-media")
        val picture = runner.mediaStoreHolding()
        runner.openChat()
        runner.click("iv_pic")
        runner.choosePicture()
        runner.settle(2500)
        assertEquals("MovieChatActivity", runner.screen)
        val sent = conversation.lastMessage
        assertEquals(EMMessage.Type.IMAGE, sent.type)
        val relayed = runner.relayedToPartner().single()
        assertEquals("IMAGE", relayed.getString("type"))
        val url = relayed.getJSONObject("body").getString("url")
        assertEquals(picture.readBytes().toList(), runner.backend.store.files[url.substringAfterLast("/")]!!.toList())

        // press to talk (语音): the recorder runs on the microphone while the button is held (no microphone records here, so nothing is sent)
        runner.click("iv_voice")
        runner.touch("iv_start_voice")   // the first press asks for the microphone
        runner.allow()
        runner.longPress("iv_start_voice", 1200) {
            runner.shot("recording")
            assertEquals(1, runner.withText("手指上滑，取消发送").size)
            assertEquals(1, runner.withText("松手发送").size)
        }
        assertTrue(runner.withText("手指上滑，取消发送").isEmpty())
        assertEquals(1, runner.withText("按住说话").size)
    }

    @Test
    fun aPhotoTakenWithTheCameraIsPreviewedAndSent() {
        val runner = signedIn("chat-camera")
        runner.cameras()
        runner.openChat()
        runner.click("iv_camera")   // 拍摄
        runner.allow()   // the camera, microphone and storage it asks for
        assertEquals("ImageCaptureActivity", runner.screen)
        runner.click("bt_camera")
        runner.settle(1000)
        assertTrue(runner.onScreen(runner.find("iv_preview")!!))
        runner.click("tv_send")
        runner.settle(2500)
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals(EMMessage.Type.IMAGE, conversation.lastMessage.type)
        val url = runner.relayedToPartner().single().getJSONObject("body").getString("url")
        val bytes = runner.backend.store.files[url.substringAfterLast("/")]!!
        // the picture the camera took: the plain sky-blue scene it sees
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val pixel = photo.getPixel(photo.width / 2, photo.height / 2)
        assertTrue(Math.abs(Color.red(pixel) - 0x7F) < 8 && Math.abs(Color.green(pixel) - 0xB2) < 8 && Math.abs(Color.blue(pixel) - 0xE5) < 8)
    }

    /** Taps a row of the chat settings; the list is swiped up until the row shows. */
    private fun StartRunner.settingsRow(text: String, millis: Long = 1000) {
        repeat(4) { if (withText(text).none { onScreen(it) }) swipe("rv_manager", "up") }
        tap(text, millis)
    }

    private fun webViewOf(view: View): CommonWebView? = when (view) {
        is CommonWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewOf(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theChatSettingsSetTheRemarkAndTheBackground() {
        val runner = signedIn("chat-settings").openChat()
        val store = runner.backend.store
        runner.click("iv_menu")
        assertEquals("ChatManageActivity", runner.screen)
        runner.settingsRow("备注")
        runner.text("edit_text", "小北北")
        runner.click("text_one")
        runner.settle(1000)
        assertEquals("小北北", store.records("chat_setting").single { it.getString("userId") == me.id }.getString("remark"))
        assertEquals("小北北", UserSession.mainBean!!.talkRemarkOther)

        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cover = store.add("talkCover", JSONObject(true).apply { put("pairId", me.pairId); put("url", runner.backend.baseUrl + "files/" + store.saveFile(png.toByteArray())) })
        runner.settingsRow("更换聊天背景")
        assertEquals("WebChatChangeBgActivity", runner.screen)
        // what the H5 background page does when one is picked
        val bridge = shadowOf(webViewOf(runner.top!!.window.decorView)!!).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge
        bridge.callNative("dressUpBackground", JSONObject().apply { put("image", cover.getString("url")); put("cid", cover.getString("id")) }.toJSONString(), "{}")
        runner.settle(2000)
        assertEquals(cover.getString("id"), store.find("talkCoverApplied", me.pairId)!!.getString("cid"))
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals("小北北", (runner.find("title_bar_message") as TextView).text.toString())
        val background = (runner.find("bg_chat") as ImageView).drawable as BitmapDrawable
        assertEquals(Color.BLUE, background.bitmap.getPixel(0, 0))
    }

    @Test
    fun theBackgroundThePairChoseIsShownWhenTheChatOpens() {
        val runner = signedIn("chat-pair-background")
        val store = runner.backend.store
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // chosen on the partner's phone: the stand-in keeps it as the pair's applied background
        store.add("talkCoverApplied", JSONObject(true).apply { put("id", me.pairId); put("url", runner.backend.baseUrl + "files/" + store.saveFile(png.toByteArray())) })
        runner.openChat()
        runner.settle(1500)
        val background = (runner.find("bg_chat") as ImageView).drawable as BitmapDrawable
        assertEquals(Color.GREEN, background.bitmap.getPixel(0, 0))
    }

    /** The partner's app sends a message (type, body and ext as its SDK writes them) through the IM relay on the stand-in. */
    private fun StartRunner.partnerSends(type: String, body: String, ext: String = "{}") {
        steps(listOf("""partner POST im/send {"type":"$type","body":$body,"ext":$ext}"""))
    }

    @Test
    fun theMorePanelSendsAReportAndARockPaperScissorsThrow() {
        val runner = signedIn("chat-more").openChat()
        runner.click("iv_more")
        runner.tap("汇报")
        runner.shot("report")
        runner.tapRow("rv_report", 0)
        runner.settle(1500)
        val report = conversation.lastMessage
        assertEquals("亲爱的，我到家了", (report.body as EMTextMessageBody).message)
        assertTrue(report.getBooleanAttribute("em_report", false))
        assertEquals("亲爱的，我到家了", runner.relayedToPartner().single().getJSONObject("body").getString("msg"))
        // 更多 again closes the panel; once more opens it on its icons
        runner.click("iv_more")
        assertTrue(runner.withText("到家了").isEmpty())
        runner.click("iv_more")
        runner.tap("猜拳", 1500)
        // the throw's row, its animation first, lies in the chat list, which lies under the title bar
        fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val list = at(runner.messageList)
        assertTrue("${at(runner.find("iv_finger")!!)} in $list", at(runner.find("iv_finger")!!).top >= list.top)
        assertTrue("$list under ${at(runner.find("iv_menu")!!)}", list.top >= at(runner.find("iv_menu")!!).bottom)
        val thrown = conversation.lastMessage
        assertEquals("fingerGuessing", (thrown.body as EMCustomMessageBody).event())
        val value = runner.relayedToPartner().last().getJSONObject("ext").getIntValue("value")
        assertEquals(thrown.getIntAttribute("value"), value)
        assertTrue(value in 0..2)
    }

    @Test
    fun theMorePanelSendsANamedPlaceAtWhereThisPhoneWasLastLocated() {
        val runner = signedIn("chat-location")
        // the phone's GPS has a position
        val locations = runner.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9087; longitude = 116.3975; time = System.currentTimeMillis()
        })
        runner.openChat()
        // 发送位置 asks for the location; allowed, the map locates the phone
        runner.click("iv_more")
        runner.tap("发送位置")
        runner.allow()
        assertEquals("ChatMapActivity", runner.screen)
        runner.shot("map")
        runner.click("tv_send")
        assertEquals("ChatMapActivity", runner.screen)   // a place needs its name
        runner.text("et_address", "公司")
        runner.click("tv_send")
        runner.settle(1500)
        val located = runner.backend.store.records("location").last { it.getString("userId") == me.id }
        val sent = conversation.lastMessage.body as EMLocationMessageBody
        assertEquals("公司", sent.address)
        assertEquals(located.getDoubleValue("lat"), sent.latitude, 1e-9)
        assertEquals(located.getDoubleValue("lng"), sent.longitude, 1e-9)
        assertTrue(sent.latitude != 0.0)
        assertEquals(located.getDoubleValue("lat"), runner.relayedToPartner().last().getJSONObject("body").getDoubleValue("lat"), 1e-9)
    }

    @Test
    fun theChatSettingsSearchTheMessagesSetTheNoticeAndDeleteTheHistory() {
        val runner = signedIn("chat-manage")
        runner.partnerSays("周末去看海吧")
        runner.partnerSays("好呀")
        runner.openChat()
        runner.click("iv_menu")
        runner.settingsRow("查找聊天记录")
        assertEquals("SearchHistoryActivity", runner.screen)
        runner.click("et_search")
        runner.text("et_search_history", "看海")
        runner.settle(500)
        runner.shot("search")
        assertEquals(1, (runner.find("rv_history") as RecyclerView).adapter!!.itemCount)
        // back steps out of the keyboard and the search overlay before it leaves
        repeat(3) { if (runner.screen == "SearchHistoryActivity") runner.back() }
        assertEquals("ChatManageActivity", runner.screen)

        runner.settingsRow("聊天消息设置")
        val shown = AppSettings.getMessageReceiveDetail()
        runner.touch("bt_message_detail")
        runner.settle(1500)
        assertEquals(!shown, runner.backend.store.records("chat_setting").single { it.getString("userId") == me.id }.getBooleanValue("notice"))
        assertEquals(!shown, AppSettings.getMessageReceiveDetail())
        runner.back()

        runner.settingsRow("删除聊天记录")
        runner.tap("确定", 1500)
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals(0, conversation.allMessages.size)
        assertEquals(emptyList<String>(), texts(runner.messageList))
    }

    @Test
    fun theFloatingBubbleShowsThePartnersNewMessagesAndOpensTheChat() {
        val runner = signedIn("chat-float")
        runner.partnerSays("下班了吗")
        runner.tap("我的", 1500)
        runner.click("iv_setting")
        runner.settle(1000)
        assertEquals("MainSetting", runner.screen)
        runner.touch("main_set_floating_window_btn")
        // its permission dialog opens the system's overlay setting, turned on there
        runner.steps(listOf("click tv_confirm", "allow", "wait 1500"))
        assertTrue(FloatChatManager.instance.isShowing)
        runner.back()
        assertEquals("1", (runner.find("chat_unread") as TextView).text.toString())
        runner.touch("head_chat_float")
        runner.settle(2000)
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals(listOf("下班了吗"), runner.said)
        assertFalse(FloatChatManager.instance.isShowing)   // not over the chat's own input bar
    }

    @Test
    fun theFloatingWindowPromptRefusedStaysAwayOnTheNextScreens() {
        val runner = StartRunner("chat-float-refused").signInPaired()
        me = runner.me
        other = runner.partner
        runner.launch().settle(3500)
        runner.shot("prompt")
        runner.tap("取消")
        assertFalse(UserSession.isFloatingWindow)
        runner.openChat()
        assertTrue(runner.withText("开启悬浮窗权限").isEmpty())
    }

    @Test
    fun theClassicHouseMenusSweetTalkOpensTheChatWhoseMenuOpensItsSettings() {
        // the house's endless view animations run only as the runner's clock moves
        ShadowChoreographer.setPaused(true)
        val runner = StartRunner("chat-house-menu").signInPaired(0) { UserSession.isFloatingWindow = false; Hawk.put("${me.pairId}${me.id}", true) }
        me = runner.me
        other = runner.partner
        runner.launch().settle(4000)
        repeat(3) { if (runner.shownDialog() != null) runner.closeDialog() }
        runner.closeHouseDialogs()
        assertEquals("甜言蜜语", (runner.find("item_1") as MenuItemView).menuName)
        runner.shot("house-menu")
        runner.steps(listOf("click item_1", "wait 2000"))
        assertEquals("MovieChatActivity", runner.screen)
        runner.send("到家了")
        assertEquals("到家了", runner.relayedToPartner().single().getJSONObject("body").getString("msg"))
        runner.click("iv_menu")
        assertEquals("ChatManageActivity", runner.screen)
    }

    @Test
    fun aLoveListEventFromThePartnerShowsAsItsRowAndOpensTheLoveList() {
        val runner = signedIn("chat-love-row")
        runner.partnerSends("CUSTOM", """{"event":"loveList","params":{}}""", """{"title":"亲爱的，我想和你一起完成”看日出“","id":5,"MSG_EXT_InnerImage":""}""")
        runner.openChat()
        assertEquals("亲爱的，我想和你一起完成”看日出“", (runner.find("tv_love_event") as TextView).text.toString())
        runner.tap("亲爱的，我想和你一起完成”看日出“", 2000)
        assertEquals("LoveListHomeActivity", runner.screen)
    }

    @Test
    fun thePartnersChallengeAndPuzzleInvitesShowAsTheirRowsAndOpenTheirGames() {
        val runner = signedIn("chat-game-rows")
        runner.partnerSends("CUSTOM", """{"event":"challenge","params":{}}""", """{"title":"亲爱的，我发起了默契挑战，快点击回答吧。","image":""}""")
        runner.partnerSends("CUSTOM", """{"event":"puzzle","params":{}}""", """{"title":"亲爱的，我发起了拼图battle，快点击一起PK吧","image":""}""")
        runner.openChat()
        runner.shot("rows")
        runner.steps(listOf("click tv_title", "wait 1500"))
        assertEquals("WebCommonActivity", runner.screen)
        runner.back()
        runner.steps(listOf("click tv_puzzle", "wait 1500"))
        assertEquals("WebPuzzleActivity", runner.screen)
    }

    @Test
    fun gifsThePartnerSentAreCollectedShownAndPinnedDeletedOrSentOnTheManageScreen() {
        val runner = signedIn("chat-collect")
        runner.partner("GET", "talk/getGifList")   // her GIF panel, whose GIFs she sends
        val gifs = listOf(3, 4).map { runner.backend.baseUrl + "files/gif_$it.gif" }
        for (gif in gifs) runner.partnerSends("TXT", """{"msg":"[表情]"}""", """{"em_is_big_expression":true,"em_emotion_type":"em_emotion_type_GIF",
            "em_emotion_title":"表情","em_emotion_url":"$gif","em_emotion_thumbnail_url":"$gif"}""")
        runner.openChat()
        for (n in 0..1) {
            runner.press(runner.find("bubble", n)!!, hold = ViewConfiguration.getLongPressTimeout() + 100L)
            runner.tap(runner.app.getString(com.lansavik.belroto.R.string.action_save_emoj), 1500)
        }
        // newest first
        val saved = { runner.backend.store.records("chat_collect").filter { it.getString("userId") == me.id }.sortedByDescending { it.getLongValue("order") }.map { it.getString("image") } }
        assertEquals(gifs.reversed(), saved())

        // the emoji panel's collected tab: the manage tile, then the saved GIFs, shown; the tile opens the manage screen
        runner.click("iv_face")
        runner.swipe("vp_content", "left")
        runner.settle(1500)
        val collected = runner.findAll("rv_list").single { it.isShown } as RecyclerView
        assertEquals(3, collected.adapter!!.itemCount)
        assertTrue((1..2).all { collected.getChildAt(it).findViewById<ImageView>(R.id.iv_emoji).drawable != null })
        runner.shot("collected")
        runner.tapRow("rv_list", 0)
        runner.settle(1500)
        assertEquals("ChatManageEmojiActivity", runner.screen)
        // 管理: the older one pinned, the other deleted, the one left sent
        runner.click("tv_right")
        runner.tapRow("rv_list", 1)
        runner.click("layout_move_top")
        runner.settle(1500)
        assertEquals(gifs, saved())
        runner.tapRow("rv_list", 1)
        runner.click("layout_delete")
        runner.tap("确定", 1500)
        assertEquals(gifs.take(1), saved())
        runner.tapRow("rv_list", 0)
        runner.click("layout_send")
        runner.settle(1500)
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals(gifs[0], conversation.lastMessage.getStringAttribute("em_emotion_url"))
    }

    @Test
    fun theManageScreenWithOneCollectedEmojiLeavesManagingAndGivesBackTheAddTile() {
        val runner = signedIn("chat-collect-one")
        runner.backend.store.add("chat_collect", JSONObject(true).apply {
            put("userId", me.id); put("image", runner.backend.baseUrl + "files/gif_3.gif"); put("order", runner.backend.store.newId())
        })
        runner.openChat()
        runner.click("iv_face")
        runner.swipe("vp_content", "left")
        runner.settle(1500)
        runner.tapRow("rv_list", 0)
        runner.settle(1500)
        assertEquals("ChatManageEmojiActivity", runner.screen)
        runner.click("tv_right")
        runner.click("tv_right")
        assertEquals("管理", (runner.find("tv_right") as TextView).text.toString())
        assertEquals(2, (runner.find("rv_list") as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun aPictureTappedInTheChatOpensThePreviewOfTheChatsPicturesAtIt() {
        val runner = signedIn("chat-preview")
        val store = runner.backend.store
        for (color in listOf(Color.RED, Color.BLUE)) {
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val url = runner.backend.baseUrl + "files/" + store.saveFile(png.toByteArray())
            runner.partnerSends("IMAGE", """{"url":"$url","thumb":"$url","width":8,"height":8}""")
        }
        runner.openChat()
        runner.click("bubble", 1)
        runner.settle(2000)
        assertEquals("EasePreviewActivity", runner.screen)
        val pager = runner.find("chat_preview_pager") as ViewPager
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val shown = (pager.adapter as EasePreviewPagerAdapter).curFragment.imageView as ImageView
        assertEquals(Color.BLUE, (shown.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        runner.shot("preview")
        // a tap on the shown picture closes the preview
        runner.click("image_view")
        assertEquals("MovieChatActivity", runner.screen)
    }

    @Test
    fun thePreviewsButtonsHideFiveSecondsAfterItOpens() {
        val runner = signedIn("chat-preview-buttons")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = runner.backend.baseUrl + "files/" + runner.backend.store.saveFile(png.toByteArray())
        runner.partnerSends("IMAGE", """{"url":"$url","thumb":"$url","width":8,"height":8}""")
        runner.openChat()
        runner.click("bubble")
        runner.settle(2000)
        assertEquals("EasePreviewActivity", runner.screen)
        assertEquals(View.VISIBLE, runner.top!!.findViewById<View>(R.id.img_preview_more).visibility)
        runner.settle(4000)
        assertEquals(View.GONE, runner.top!!.findViewById<View>(R.id.img_preview_more).visibility)
    }

    /** The partner's app polls the IM relay, so commands sent only to online receivers reach it. */
    private fun StartRunner.partnerOnline() {
        steps(listOf("""partner GET im/poll {"user":"${other.id}"}"""))
    }

    @Test
    fun holdingTheMicInTheMovieRoomJoinsThePairsVoiceChannelAndTellsThePartner() {
        val runner = signedIn("chat-voice")
        runner.partnerOnline()
        runner.route("yldear://watchMovie", 3000)
        runner.allow()   // the microphone and storage, which the movie room asks for
        val voice = VoiceTalkHelper.getInstance()
        assertTrue(voice.engineReady)
        val speak = { runner.relayedToPartner().filter { it.getString("type") == "CMD" }
            .map { JSONObject.parseObject(it.getJSONObject("ext").getString("value")) }.filter { it.getString("action") == "speak" }
            .map { it.getJSONObject("data").getIntValue("type") } }
        runner.partnerOnline()   // her app keeps polling while the room opens, so she is online when the mic is let go
        runner.longPress("iv_mic", 1500) {
            // the channel is the one the stand-in names for the pair; the partner's phone is told to listen
            assertTrue(runner.backend.logFile.readText().contains("GET /api/agora"))
            assertTrue(voice.channelJoined)
            assertEquals(VoiceTalkHelper.STATE_JOINING, voice.state)
            assertEquals(listOf(1), speak())
        }
        // letting go ends the talk: the partner is told, and with the partner not in the room the channel is left
        runner.settle(1000)
        assertEquals(listOf(1, 2), speak())
        assertFalse(voice.talking)
        assertFalse(voice.channelJoined)
    }
}
