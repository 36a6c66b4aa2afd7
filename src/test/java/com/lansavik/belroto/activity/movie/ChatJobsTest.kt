package com.lansavik.belroto.activity.movie

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMTextMessageBody
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.chat.ui.ChatFragment
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.UserSession
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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

    private val StartRunner.screen get() = top?.javaClass?.simpleName

    /** Two accounts paired on the stand-in; the app holds the first one's login, on its home. */
    private fun signedIn(name: String): StartRunner {
        // each test is a new run of the app: the IM SDK and kit start again on its Application
        InitSDKManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val runner = StartRunner(name)
        val store = runner.backend.store
        me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, other.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        other.pairId = pair.id
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.setUserId(me.id)
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        UserSession.setUserDeskType(1)
        return runner.launch().apply { settle(3500) }
    }

    /** The chat with the partner, opened with the intent the app's period reminder and care tips use. */
    private fun StartRunner.openChat(): StartRunner {
        MovieChatActivity.startChat(top!!, UserSession.mainBean?.userIdOther, 1, MovieChatActivity.THEME_CHAT)
        settle(2000)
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

    /** The partner's app sends a text to this account through the IM relay on the stand-in. */
    private fun StartRunner.partnerSays(text: String) {
        val json = """{"id":"p${System.nanoTime()}","from":"${other.id}","to":"${me.id}","type":"TXT","chatType":"Chat",
            "time":${System.currentTimeMillis()},"unread":true,"body":{"msg":"$text"},"ext":{}}"""
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "im/send")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        settle(2500)
    }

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
        assertEquals(listOf("想你了"), texts(runner.messageList))
        assertEquals(0, conversation.unreadMsgCount)
        runner.partnerSays("在吗")
        assertEquals(listOf("想你了", "在吗"), texts(runner.messageList))
        assertEquals(0, conversation.unreadMsgCount)
        // the partner's app is told both were read
        assertEquals(2, runner.backend.store.records("im_message").count { it.getString("from") == other.id && it.getBooleanValue("acked") })
    }

    @Test
    fun anEmojiPickedFromThePanelIsSent() {
        val runner = signedIn("chat-emoji").openChat()
        runner.click("iv_face")
        val grid = runner.find("rv_all") as RecyclerView
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runner.settle()
        runner.click("btn_send")
        runner.settle(1500)
        assertEquals("[微笑]", (conversation.lastMessage.body as EMTextMessageBody).message)
        assertEquals("[微笑]", runner.relayedToPartner().single().getJSONObject("body").getString("msg"))
    }

    @Test
    fun aSentTextIsRecalledFromThePartnerAndCanBeEditedAgain() {
        val runner = signedIn("chat-recall").openChat()
        runner.send("说错了")
        val sent = conversation.lastMessage
        runner.messageList.getChildAt(0).performLongClick()
        runner.settle()
        val menu = shadowOf(runner.app).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map { menu.getChildAt(it) }.single { (it as TextView).text == "撤回" }.performClick()
        runner.settle(1500)
        assertTrue(runner.backend.store.records("im_message").none { it.getString("id") == sent.msgId })
        assertTrue(runner.relayedToPartner().none { it.getString("id") == sent.msgId })
        assertTrue(conversation.allMessages.none { it.msgId == sent.msgId })
        val notice = conversation.lastMessage
        assertTrue(notice.getBooleanAttribute("em_recall", false))
        runner.messageList.getChildAt(0).performClick()
        runner.settle()
        assertEquals("说错了", (runner.find("et_sendmessage") as TextView).text.toString())
    }
}
