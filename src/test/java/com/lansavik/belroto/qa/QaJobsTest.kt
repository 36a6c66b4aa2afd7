package com.lansavik.belroto.qa

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The heart Q&A community jobs (JOBS 3.11) from the app's start, through the function bag's 心动问答 link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QaJobsTest {
    /** A paired account with a bound phone (the community asks for one before posting) and 500 gold. */
    private fun signedIn(name: String) = StartRunner(name).signInPaired {
        // the stand-in is shared by the tests of this class: each starts with an empty community
        listOf("qa_question", "qa_answer", "qa_reply", "moment", "moment_comment", "qa_thumb", "qa_read", "qa_reward").forEach { backend.store.records(it).clear() }
        me.gold = 500
        me.phone = "13800000000"
    }

    private fun StartRunner.post(kind: String, vararg fields: Pair<String, Any?>): JSONObject =
        backend.store.add(kind, JSONObject(true).apply { put("create_time", Store.now()); fields.forEach { put(it.first, it.second) } })

    private fun StartRunner.community(): StartRunner {
        launch().settle(3500)
        route("yldear://mondo", 2000)
        return this
    }

    /** The feed list (moments or questions) that [adapter] fills, among the pages kept alive. */
    private fun StartRunner.feed(adapter: String) =
        findAll("rv_qa_index").map { it as RecyclerView }.first { it.adapter?.javaClass?.simpleName == adapter }

    private fun StartRunner.openRow(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle(2000)
    }

    /** The texts shown under the id; a folding text (QAExpandTextView) shows its text in tv_content. */
    private fun StartRunner.texts(id: String) =
        findAll(id).map { ((it as? TextView) ?: it.findViewById(com.lansavik.belroto.R.id.tv_content)).text.toString() }.filter { it.isNotEmpty() }

    /** The text of the app's last toast (a WhiteToast, its text in tv_toast_text). */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.lansavik.belroto.R.id.tv_toast_text)?.text?.toString()

    @Test
    fun answeringAQuestionStoresTheAnswerAndListsItBesideTheOthers() {
        val runner = signedIn("qa-answer")
        val question = runner.post("qa_question", "user_id" to runner.partner.id, "question" to "第一次约会去哪里好", "reward" to 100)
        runner.post("qa_answer", "question_id" to question["id"], "user_id" to runner.partner.id, "answer" to "去看电影")
        runner.community()
        (runner.find("tab_qa_index") as TabLayout).getTabAt(1)!!.select()
        runner.settle(1500)
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        assertEquals("QAAnswerDetailActivity", runner.screen)
        assertEquals(listOf("去看电影"), runner.texts("tv_answer"))

        runner.text("editText", "去海边吧")
        runner.click("iv_summit")
        runner.settle(1500)
        val mine = runner.backend.store.records("qa_answer").single { it["user_id"] == runner.me.id }
        assertEquals("去海边吧", mine["answer"])
        assertEquals(question["id"], mine["question_id"])
        assertEquals(listOf("去海边吧", "去看电影"), runner.texts("tv_answer"))
    }

    @Test
    fun askingAQuestionPaysItsBountyAndAnEmptyOneIsRefused() {
        val runner = signedIn("qa-ask").community()
        (runner.find("tab_qa_index") as TabLayout).getTabAt(1)!!.select()
        runner.settle(1000)
        runner.click("ll_bottom_add")
        runner.settle(1500)
        assertEquals("QACommitActivity", runner.screen)
        runner.click("btn_commit")
        assertEquals("请输入你的问题~", toastText())
        // the moment page beside it has an et_content too: the question page's is the last
        (runner.findAll("et_content").last() as TextView).text = "纪念日送什么礼物"
        runner.click("tv_reward_second")
        runner.click("btn_commit")
        runner.settle(1500)
        val question = runner.backend.store.records("qa_question").single { it["user_id"] == runner.me.id }
        assertEquals("纪念日送什么礼物", question["question"])
        assertEquals(200, question["reward"])
        assertEquals(300, runner.me.gold)
        assertEquals("QAAnswerDetailActivity", runner.screen)
    }

    @Test
    fun aMomentIsLikedAndCommented() {
        val runner = signedIn("qa-moment")
        runner.post("moment", "user_id" to runner.partner.id, "content" to "今天一起看了日落", "topic_id" to 0, "create_time" to Store.now() - 60)
        val moment = runner.post("moment", "user_id" to runner.partner.id, "content" to "第一次做饭", "topic_id" to 0)
        runner.community()
        assertEquals(listOf("第一次做饭", "今天一起看了日落"), runner.texts("tv_content_moment"))
        runner.openRow(runner.feed("MomentDataAdapter"), 0)
        runner.click("layout_like")
        runner.settle(1000)
        val like = runner.backend.store.records("qa_thumb").single { it["user_id"] == runner.me.id }
        assertEquals(listOf("moment", moment["id"], runner.me.id), listOf(like["kind"], like["target"], like["user_id"]))
        runner.text("editText", "真好吃")
        runner.click("iv_summit")
        runner.settle(1500)
        val comment = runner.backend.store.records("moment_comment").single()
        assertEquals(listOf(moment["id"], runner.me.id, "真好吃"), listOf(comment["moment_id"], comment["user_id"], comment["content"]))
    }
}
