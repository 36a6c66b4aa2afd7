package com.lansavik.belroto.qa

import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.suke.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        listOf("qa_question", "qa_answer", "qa_reply", "moment", "moment_comment", "moment_accuse", "qa_accuse", "qa_thumb", "qa_read", "qa_reward").forEach { backend.store.records(it).clear() }
        me.gold = 500
        me.phone = "13800000000"
        // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.isFloatingWindow = false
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

    /** A tap on the feed's row, scrolled to and refused off the screen as the runner's click. */
    private fun StartRunner.openRow(list: RecyclerView, position: Int) {
        click(list.findViewHolderForAdapterPosition(position)!!.itemView, "row $position")
        settle(2000)
    }

    /** A finger's tap on the tab titled [title]. */
    private fun StartRunner.tapTab(title: String) {
        press(withText(title).first { onScreen(it) })
        settle(1500)
    }

    /** The texts shown under the id; a folding text (QAExpandTextView) shows its text in tv_content. */
    private fun StartRunner.texts(id: String) =
        findAll(id).map { ((it as? TextView) ?: it.findViewById(com.lansavik.belroto.R.id.tv_content)).text.toString() }.filter { it.isNotEmpty() }

    /** My own community page, through the community's 我的 button. */
    private fun StartRunner.myPage(): StartRunner {
        community()
        click("ll_bottom_my")
        settle(2000)
        assertEquals("QAPersonInfoActivity", screen)
        return this
    }

    /** Reports what the row's more button [more] belongs to: the sheet's 举报, then 广告骚扰 in the reasons' list. */
    private fun StartRunner.reportForAds(more: String) {
        click(more)
        click("tv_red")   // 举报
        settle(1500)
        tapRow("rv_list", 1)   // 广告骚扰
        click("tv_report")
        settle(1500)
    }

    /** Long-presses the first answer or comment shown and picks [item] in its menu: 置顶, or 取消置顶, which asks first. */
    private fun StartRunner.pinFirstRow(item: String) {
        val first = findAll("tv_answer").first { it.findViewById<TextView>(com.lansavik.belroto.R.id.tv_content).text.isNotEmpty() && onScreen(it) }
        press(first, hold = ViewConfiguration.getLongPressTimeout() + 100L)
        tap(item)
        if (item == "取消置顶") tap("确认")
        settle(1500)
    }

    /** The text of the app's last toast (a WhiteToast, its text in tv_toast_text). */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.lansavik.belroto.R.id.tv_toast_text)?.text?.toString()

    @Test
    fun answeringAQuestionStoresTheAnswerAndListsItBesideTheOthers() {
        val runner = signedIn("qa-answer")
        val question = runner.post("qa_question", "user_id" to runner.partner.id, "question" to "第一次约会去哪里好", "reward" to 100)
        runner.post("qa_answer", "question_id" to question["id"], "user_id" to runner.partner.id, "answer" to "去看电影")
        runner.community()
        runner.tapTab("问答")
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
    fun aLikedAnswerStaysLikedAfterReopeningAndASecondTapTakesItBack() {
        val runner = signedIn("qa-like-answer")
        val question = runner.post("qa_question", "user_id" to runner.partner.id, "question" to "第一次约会去哪里好", "reward" to 0)
        val answer = runner.post("qa_answer", "question_id" to question["id"], "user_id" to runner.partner.id, "answer" to "去看电影")
        runner.community()
        runner.tapTab("问答")
        val likeOfAnswer = { (runner.find("rv_answers") as android.view.ViewGroup).findViewById<TextView>(com.lansavik.belroto.R.id.tv_like) }
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        runner.click(likeOfAnswer(), "the answer's 点赞")
        runner.settle(1000)
        val like = runner.backend.store.records("qa_thumb").single { it["user_id"] == runner.me.id }
        assertEquals(listOf("answer", answer["id"]), listOf(like["kind"], like["target"]))
        runner.back()
        runner.settle(1500)
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        assertEquals("1", likeOfAnswer().text.toString())
        runner.click(likeOfAnswer(), "the answer's 点赞")
        runner.settle(1000)
        assertTrue(runner.backend.store.records("qa_thumb").none { it["user_id"] == runner.me.id })
        assertEquals("点赞", likeOfAnswer().text.toString())
    }

    @Test
    fun askingAQuestionPaysItsBountyAndAnEmptyOneIsRefused() {
        val runner = signedIn("qa-ask").community()
        runner.tapTab("问答")
        runner.click("ll_bottom_add")
        runner.settle(1500)
        assertEquals("QACommitActivity", runner.screen)
        runner.click("btn_commit")
        assertEquals("请输入你的问题~", toastText())
        // the moment page beside it has an et_content too: the question page's is the last
        (runner.findAll("et_content").last() as TextView).text = "纪念日送什么礼物"
        runner.click("tv_reward_first")
        runner.click("btn_commit")
        runner.settle(1500)
        val question = runner.backend.store.records("qa_question").single { it["user_id"] == runner.me.id }
        assertEquals("纪念日送什么礼物", question["question"])
        assertEquals(100, question["reward"])
        assertEquals(400, runner.me.gold)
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
        runner.click("tv_like")
        runner.settle(1000)
        val like = runner.backend.store.records("qa_thumb").single { it["user_id"] == runner.me.id }
        assertEquals(listOf("moment", moment["id"], runner.me.id), listOf(like["kind"], like["target"], like["user_id"]))
        // the one like counts once: taken back, the count is gone again
        assertEquals("1", (runner.find("tv_like") as TextView).text.toString())
        runner.click("tv_like")
        runner.settle(1000)
        assertEquals("点赞", (runner.find("tv_like") as TextView).text.toString())
        assertTrue(runner.backend.store.records("qa_thumb").none { it["user_id"] == runner.me.id })
        runner.text("editText", "真好吃")
        runner.click("iv_summit")
        runner.settle(1500)
        val comment = runner.backend.store.records("moment_comment").single()
        assertEquals(listOf(moment["id"], runner.me.id, "真好吃"), listOf(comment["moment_id"], comment["user_id"], comment["content"]))
        // the new comment shows its text
        assertEquals(listOf("真好吃"), runner.texts("tv_answer"))
        runner.shot("commented")
    }

    @Test
    fun theLikedTabListsTheMomentAndQuestionILiked() {
        val runner = signedIn("qa-liked")
        runner.post("moment", "user_id" to runner.partner.id, "content" to "第一次做饭", "topic_id" to 0)
        runner.post("qa_question", "user_id" to runner.partner.id, "question" to "第一次约会去哪里好", "reward" to 0)
        runner.community()
        runner.openRow(runner.feed("MomentDataAdapter"), 0)
        runner.click("tv_like")
        runner.back()
        runner.settle(1500)
        runner.tapTab("问答")
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        runner.click("tv_like")
        runner.back()
        runner.settle(1500)
        runner.click("ll_bottom_my")
        runner.settle(2000)
        runner.tapTab("赞过")
        runner.shot("liked")
        assertTrue(runner.withText("第一次做饭").isNotEmpty())
        assertTrue(runner.withText("第一次约会去哪里好").isNotEmpty())
        assertTrue(runner.backend.logFile.readText().let { "GET /moment/thumbed/moment" in it && "GET /mondo/thumbed/question" in it })
    }

    @Test
    fun theHotTopicAndNoticesShowAboveTheFeedAndTheNoticeBoardListsTheNotices() {
        val runner = signedIn("qa-notices")
        runner.community()
        val header = { runner.texts("tv_content").filter { it in listOf("第一次旅行", "纪念日礼物", "社区公约", "新功能上线") } }
        runner.until { header().size >= 3 }
        assertEquals(listOf("第一次旅行", "社区公约", "新功能上线"), header())
        // 广场 puts the header back on top and reloads the feed: the partner's new moment shows
        runner.post("moment", "user_id" to runner.partner.id, "content" to "刚到家", "topic_id" to 0)
        runner.click("ll_bottom_index")
        runner.until { runner.texts("tv_content_moment").isNotEmpty() }
        assertEquals(listOf("刚到家"), runner.texts("tv_content_moment"))
        runner.click("btn_notice_more")
        runner.until { runner.screen == "QANoticeBoardActivity" && runner.texts("tv_title").size >= 2 }
        assertEquals("QANoticeBoardActivity", runner.screen)
        // pinned first
        assertEquals(listOf("社区公约", "新功能上线"), runner.texts("tv_title"))
    }

    @Test
    fun theTopicListLeadsToATopicPageWithItsMoments() {
        val runner = signedIn("qa-topics")
        runner.post("moment", "user_id" to runner.partner.id, "content" to "去了大理", "topic_id" to 7)
        runner.post("moment", "user_id" to runner.partner.id, "content" to "今天加班", "topic_id" to 0)
        runner.community()
        runner.click("btn_topic_more")
        runner.settle(1500)
        assertEquals("QATopicActivity", runner.screen)
        assertEquals(listOf("#第一次旅行", "#纪念日礼物"), runner.texts("tv_title"))
        runner.tap("#第一次旅行", 2500)
        assertEquals("TopicDetailActivity", runner.screen)
        assertEquals("#第一次旅行", (runner.find("tv_title") as TextView).text.toString())
        assertEquals("1 日常", (runner.find("tv_num") as TextView).text.toString())
        assertEquals(listOf("去了大理"), runner.texts("tv_content_moment").distinct())
    }

    @Test
    fun aMomentIsPostedUnderTheTopicItWasWrittenFrom() {
        val runner = signedIn("qa-post-moment")
        runner.community()
        runner.tap("第一次旅行", 2500)
        assertEquals("TopicDetailActivity", runner.screen)
        runner.click("iv_publish")
        runner.settle(1500)
        assertEquals("QACommitActivity", runner.screen)
        runner.click("iv_commit")
        assertEquals("请编辑日常~", toastText())
        (runner.findAll("et_content").first() as TextView).text = "我们去了海边"
        runner.click("iv_commit")
        runner.settle(2000)
        val moment = runner.backend.store.records("moment").single { it["user_id"] == runner.me.id }
        assertEquals(listOf("我们去了海边", 7), listOf(moment["content"], moment["topic_id"]))
        assertEquals("QAAnswerDetailActivity", runner.screen)
    }

    @Test
    fun aMomentIsPostedWithAPhotoAndATopicChosenOnThePublishPage() {
        val runner = signedIn("qa-post-photo")
        runner.mediaStoreHolding()
        runner.community()
        runner.click("ll_bottom_add")
        runner.settle(1500)
        assertEquals("QACommitActivity", runner.screen)
        runner.text("et_content", "我们去了海边")
        runner.click("iv_topic_delete")   // the photo button
        runner.choosePicture()
        runner.settle(1500)
        runner.click("rl_topic")
        runner.settle(1500)
        runner.tapRow("rv_topic_list", 0)
        runner.shot("chosen")
        assertEquals("第一次旅行", (runner.find("tv_topic_title") as TextView).text.toString())
        runner.click("iv_commit")
        runner.settle(2500)
        val moment = runner.backend.store.records("moment").single { it["user_id"] == runner.me.id }
        assertEquals(listOf("我们去了海边", 7, 1), listOf(moment["content"], moment["topic_id"], moment.getJSONArray("image_objects").size))
        assertEquals("QAAnswerDetailActivity", runner.screen)
    }

    @Test
    fun herAnswerToMyQuestionIsPinnedUnpinnedAndAdoptedForItsBounty() {
        val runner = signedIn("qa-adopt")
        val question = runner.post("qa_question", "user_id" to runner.me.id, "question" to "周末去哪玩", "reward" to 100)
        runner.partner("POST", "mondo/add_answer", """{"question_id":${question["id"]},"answer":"去爬山"}""")
        runner.community()
        runner.tapTab("问答")
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        runner.partner("POST", "mondo/add_answer", """{"question_id":${question["id"]},"answer":"去看展"}""")
        // pinned, her first answer stays above her newer one; unpinned, the newer one leads again
        runner.pinFirstRow("置顶")
        runner.shot("pinned")
        assertEquals(listOf("去爬山", "去看展"), runner.texts("tv_answer"))
        runner.pinFirstRow("取消置顶")
        assertEquals(listOf("去看展", "去爬山"), runner.texts("tv_answer"))
        assertTrue(runner.backend.store.records("qa_answer").none { it.getBooleanValue("is_top") })
        val gold = runner.partner.gold
        runner.click("tv_adopt")
        runner.tap("采纳")
        runner.settle(1500)
        runner.shot("adopted")
        // she gets 80% of the bounty, and her answer shows as the adopted one above the list
        assertEquals(gold + 80, runner.partner.gold)
        assertTrue(runner.backend.store.records("qa_answer").single { it["answer"] == "去看展" }.getBooleanValue("is_accepted"))
        assertTrue(runner.find("answer_detail_view")!!.isShown)
        assertEquals(listOf("去看展", "去看展", "去爬山"), runner.texts("tv_answer"))
    }

    @Test
    fun herCommentOnMyMomentIsPinnedAndUnpinnedThenTheMomentIsDeletedFromTheFeedsMoreButton() {
        val runner = signedIn("qa-delete-moment")
        val moment = runner.post("moment", "user_id" to runner.me.id, "content" to "删掉这条", "topic_id" to 0)
        runner.partner("POST", "moment/comment", """{"moment_id":${moment["id"]},"content":"好看"}""")
        runner.community()
        runner.until { runner.texts("tv_content_moment").isNotEmpty() }
        runner.openRow(runner.feed("MomentDataAdapter"), 0)
        runner.partner("POST", "moment/comment", """{"moment_id":${moment["id"]},"content":"在哪拍的"}""")
        runner.pinFirstRow("置顶")
        runner.shot("pinned")
        assertEquals(listOf("好看", "在哪拍的"), runner.texts("tv_answer"))
        runner.pinFirstRow("取消置顶")
        assertEquals(listOf("在哪拍的", "好看"), runner.texts("tv_answer"))
        runner.back()
        runner.settle(1500)
        runner.click("iv_more_moment")
        runner.click("tv_red")   // 删除
        runner.shot("confirm")
        runner.click("tv_confirm")
        runner.settle(1500)
        assertEquals(null, runner.backend.store.find("moment", moment["id"]))
        assertTrue(runner.texts("tv_content_moment").none { it == "删掉这条" })
    }

    @Test
    fun herMomentIsReportedForAChosenReasonFromTheFeedsMoreButton() {
        val runner = signedIn("qa-report-moment")
        runner.partner("POST", "moment/publish", """{"content":"加我微信领红包","topic_id":0}""")
        runner.community()
        runner.reportForAds("iv_more_moment")
        val report = runner.backend.store.records("moment_accuse").single()
        val moment = runner.backend.store.records("moment").single { it["user_id"] == runner.partner.id }
        assertEquals(listOf(runner.me.id, 1, moment["id"], listOf(2)), listOf(report["user_id"], report["accuse_type"], report["accuse_type_id"], report["accuse_content_ids"]))
        assertEquals("举报成功", toastText())
    }

    @Test
    fun herQuestionIsReportedForAChosenReasonFromTheFeedsMoreButton() {
        val runner = signedIn("qa-report-question")
        runner.partner("POST", "mondo/add_question", """{"question":"加我微信领红包"}""")
        runner.community()
        runner.tapTab("问答")
        runner.reportForAds("iv_more")
        val question = runner.backend.store.records("qa_question").single { it["user_id"] == runner.partner.id }
        val report = runner.backend.store.records("qa_accuse").single()
        assertEquals(listOf(runner.me.id, 1, question["id"], listOf(2)), listOf(report["user_id"], report["accuse_type"], report["accuse_type_id"], report["accuse_content_ids"]))
        assertEquals("举报成功", toastText())
    }

    @Test
    fun herAnswerIsReportedFromTheAnswersTabOfHerPage() {
        val runner = signedIn("qa-report-answer")
        runner.partner("POST", "mondo/add_question", """{"question":"周末去哪玩"}""")
        val question = runner.backend.store.records("qa_question").single()
        runner.partner("POST", "mondo/add_answer", """{"question_id":${question["id"]},"answer":"加我微信领红包"}""")
        runner.community()
        runner.tapTab("问答")
        runner.click("tv_nick_name")   // her name on her question opens her page
        runner.settle(2000)
        assertEquals("QAPersonInfoActivity", runner.screen)
        runner.tapTab("回答·1")
        assertEquals(listOf("加我微信领红包"), runner.texts("tv_item_answer_content"))
        runner.reportForAds("iv_more_answer")
        val answer = runner.backend.store.records("qa_answer").single()
        val report = runner.backend.store.records("qa_accuse").single()
        assertEquals(listOf(runner.me.id, 3, answer["id"], listOf(2)), listOf(report["user_id"], report["accuse_type"], report["accuse_type_id"], report["accuse_content_ids"]))
        assertEquals("举报成功", toastText())
    }

    @Test
    fun myPageCountsWhatIPostedAndItsPushSwitchesAreSaved() {
        val runner = signedIn("qa-profile")
        val moment = runner.post("moment", "user_id" to runner.me.id, "content" to "我的第一条日常", "topic_id" to 0)
        runner.post("qa_thumb", "kind" to "moment", "target" to moment["id"], "user_id" to runner.partner.id)
        runner.myPage()
        assertEquals("阿南", (runner.find("tv_qa_person_name") as TextView).text.toString())
        assertEquals("1", (runner.find("tv_qa_person_like_num") as TextView).text.toString())
        assertEquals(listOf("我的第一条日常"), runner.texts("tv_content_moment"))
        // the link to her page
        runner.click("tv_qa_person_other")
        runner.settle(2000)
        assertEquals("小北", (runner.find("tv_qa_person_name") as TextView).text.toString())
        runner.back()
        runner.settle(1000)
        runner.click("iv_qa_person_info_setting")
        runner.settle(1500)
        assertEquals("QAPersonInfoSettingActivity", runner.screen)
        // the switches show what the stand-in holds: all on until set
        val like = runner.find("bt_like_push") as SwitchButton
        for (i in 1..10) if (!like.isChecked) runner.settle(500)
        assertTrue(like.isChecked)
        // the switch turns on a tap's touch (its click listener is fixed): toggled as that tap does
        like.toggle()
        runner.settle(1000)
        val setting = runner.backend.store.records("qa_setting").single { it["user_id"] == runner.me.id }
        assertEquals(listOf(false, true), listOf(setting["other_thumb_push"], setting["other_answer_push"]))
    }

    @Test
    fun theMessageCentreListsAnswersToMyQuestionsAndLikesOfMyMoments() {
        val runner = signedIn("qa-messages")
        val question = runner.post("qa_question", "user_id" to runner.me.id, "question" to "周末去哪玩", "reward" to 0)
        runner.post("qa_answer", "question_id" to question["id"], "user_id" to runner.partner.id, "answer" to "去爬山")
        val moment = runner.post("moment", "user_id" to runner.me.id, "content" to "我做的蛋糕", "topic_id" to 0)
        runner.post("qa_thumb", "kind" to "moment", "target" to moment["id"], "user_id" to runner.partner.id)
        runner.community()
        runner.click("layout_msg")
        runner.settle(2000)
        assertEquals("QAMessageCenterActivity", runner.screen)
        assertEquals(listOf("去爬山"), runner.texts("tv_remind_msg"))
        // the list's pull-to-refresh header and footer show only while it is pulled
        assertTrue(listOf("下拉可以刷新", "上拉加载更多").flatMap { runner.withText(it) }.none { it.getGlobalVisibleRect(android.graphics.Rect()) })
        // turned, the screen is made anew and its tab, restored from the saved state, loads again
        runner.rotate()
        runner.settle(2000)
        runner.shot("turned")
        assertEquals(listOf("去爬山"), runner.texts("tv_remind_msg"))
        runner.tap("赞", 2000)
        assertTrue(runner.withText("我：我做的蛋糕").isNotEmpty())
    }

    @Test
    fun theMessageCentreTellsWhenHerQuestionAdoptedMyAnswer() {
        val runner = signedIn("qa-adopted")
        runner.partner("POST", "mondo/add_question", """{"question":"纪念日送什么礼物"}""")
        runner.community()
        runner.tapTab("问答")
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        runner.text("editText", "送花")
        runner.click("iv_summit")
        runner.settle(1500)
        runner.partner("GET", "mondo/accept_answer/${runner.backend.store.records("qa_answer").single()["id"]}")
        runner.back()
        runner.settle(1500)
        runner.click("layout_msg")
        runner.settle(2000)
        runner.tapTab("采纳")
        runner.shot("adopted")
        assertEquals(listOf("刚刚 采纳了我"), runner.texts("tv_time_str"))
        assertEquals(listOf("我的回答：送花"), runner.texts("tv_remind_msg"))
    }

    @Test
    fun theBountyGoldEarnedByAdoptedAnswersIsListed() {
        val runner = signedIn("qa-reward")
        val question = runner.post("qa_question", "user_id" to runner.partner.id, "question" to "怎么哄女朋友开心", "reward" to 100)
        runner.post("qa_answer", "question_id" to question["id"], "user_id" to runner.me.id, "answer" to "送花", "is_accepted" to true)
        runner.post("qa_reward", "user_id" to runner.me.id, "question_id" to question["id"], "gold" to 80)
        runner.myPage()
        assertEquals("1", (runner.find("tv_qa_person_answer_num") as TextView).text.toString())
        runner.click("tv_qa_person_answer_num")
        runner.settle(1500)
        assertEquals("QARewardGoldActivity", runner.screen)
        assertEquals("80", (runner.find("tv_total_gold") as TextView).text.toString())
        assertEquals(listOf("怎么哄女朋友开心"), runner.texts("tv_question"))
        assertEquals(listOf("我的回答：送花"), runner.texts("tv_answer"))
    }

    @Test
    fun aQuestionIsSharedIntoTheCoupleChat() {
        val runner = signedIn("qa-share")
        val question = runner.post("qa_question", "user_id" to runner.partner.id, "question" to "第一次约会去哪里好", "reward" to 0)
        runner.community()
        runner.tapTab("问答")
        runner.openRow(runner.feed("QAIndexDataAdapter"), 0)
        assertEquals("QAAnswerDetailActivity", runner.screen)
        runner.click("layout_share")
        runner.allow()   // storage, which sharing asks for
        runner.click("view_chat")
        runner.settle(1500)
        val sent = runner.backend.store.records("im_message").single { it["to"] == runner.partner.id }
        assertEquals(listOf(question["id"].toString(), "第一次约会去哪里好"), listOf(sent.getJSONObject("ext")["id"], sent.getJSONObject("ext")["content"]))
    }
}
