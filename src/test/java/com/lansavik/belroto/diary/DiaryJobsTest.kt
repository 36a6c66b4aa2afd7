package com.lansavik.belroto.diary

import android.widget.TextView
import app.diary.DiaryHelper
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Calendar

/** The diary jobs (JOBS 3.9), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DiaryJobsTest {
    private fun signedIn(name: String) = StartRunner(name).signInPaired(deskType = null) {
        // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.isFloatingWindow = false
    }.launch().also { it.settle(3500) }

    private fun StartRunner.diaries() = backend.store.records("diary").filter { it["pair_id"] == me.pairId }

    private fun StartRunner.diary(content: String, by: Store.User = me) =
        backend.store.add("diary", JSONObject(true).apply {
            put("user_id", by.id); put("pair_id", me.pairId); put("create_time", Store.now()); put("date", Store.day())
            put("emotion_id", 2); put("reason_ids", ""); put("content", content); put("private", false)
            put("image_list", JSONArray())
        })

    @Test
    fun writtenDiaryWithMoodIsStoredAndListed() {
        val runner = signedIn("diary-write")
        runner.mediaStoreHolding()
        runner.route("yldear://diary")
        assertEquals("DiaryHomeActivity", runner.screen)
        runner.click("iv_add_diary")
        runner.settle(1500)
        runner.shot("mood")
        assertEquals("AddOrEditDiaryNewActivity", runner.screen)
        runner.tap("想你")
        runner.click("iv_add_mood_confirm")
        runner.text("contentEdit", "今天一起看了电影")
        // a photo from the phone's gallery
        runner.click("iv_img")
        runner.choosePicture()
        runner.settle(1500)
        runner.shot("written")
        runner.click("tv_diary_save")
        runner.settle(1500)
        runner.shot("saved")
        val diary = runner.diaries().single()
        assertEquals(4, diary.getIntValue("emotion_id"))
        assertEquals("今天一起看了电影", diary.getString("content"))
        assertEquals(Store.day(), diary.getString("date"))
        assertEquals(1, diary.getJSONArray("image_list").size)
        assertEquals("DiaryHomeActivity", runner.screen)
        // The month's data now tells of today's diary: adding another offers to edit it
        runner.click("iv_add_diary")
        assertTrue(runner.withText("今天已经添加了日记，是否编辑该日记？").isNotEmpty())
        runner.click("tv_cancel")   // the offer takes no back press
        runner.click("tv_all_diary")
        runner.settle(1500)
        runner.shot("list")
        assertEquals("DiaryListActivity", runner.screen)
        assertTrue(runner.withText("今天一起看了电影").isNotEmpty())
        // the timeline's export is the export's help page
        runner.click("tv_diary_export")
        assertEquals("WebCommonActivity", runner.screen)
        runner.back()
        // the month's mood report is the H5 page
        runner.back()
        runner.click("iv_month_report")
        assertEquals("WebCommonActivity", runner.screen)
        // and the export its help page
        runner.back()
        runner.click("iv_export")
        assertEquals("WebCommonActivity", runner.screen)
    }

    @Test
    fun diaryOpenedFromTheListTakesAMessageIsEditedThenDeleted() {
        val runner = signedIn("diary-edit")
        runner.diary("去了海边")
        runner.route("yldear://diary")
        runner.click("tv_all_diary")
        runner.settle(1500)
        runner.tap("去了海边")
        runner.settle(1500)
        runner.shot("detail")
        assertEquals("DiaryDetailActivity", runner.screen)
        // the input's emoji key switches it to the emoji grid
        runner.click("iv_change_state")
        runner.shot("detail_emoji")
        assertTrue((runner.find("view_input") as ChatInputView).isEmojiPanelShown())
        // the phone turned on its side: the screen comes back and its emoji grid still types
        runner.recreate()
        runner.click("iv_change_state")
        runner.tapRow("rv_all", 0)
        runner.shot("detail_recreated_emoji")
        assertTrue((runner.find("et_sendmessage") as TextView).text.isNotEmpty())
        runner.text("et_sendmessage", "下次还去")
        runner.click("btn_send")
        runner.settle(1000)
        assertEquals("下次还去", runner.backend.store.records("diary_message").single { it["user_id"] == runner.me.id }.getString("content"))
        runner.click("iv_menu")
        runner.shot("menu")
        runner.tap("编辑")
        runner.settle(1500)
        assertEquals("AddOrEditDiaryNewActivity", runner.screen)
        runner.text("contentEdit", "去了海边，看了日落")
        runner.click("tv_diary_save")
        runner.settle(1500)
        runner.shot("edited")
        assertEquals("去了海边，看了日落", runner.diaries().single().getString("content"))
        assertEquals("DiaryDetailActivity", runner.screen)
        runner.click("iv_menu")
        runner.tap("删除")
        runner.shot("confirm")
        runner.tap("确定")
        runner.settle(1500)
        runner.shot("deleted")
        assertTrue(runner.diaries().isEmpty())
    }

    @Test
    fun partnersDiaryOnTheTimelineTakesTwoMessagesEachAloneAndItsCountRisesAtOnce() {
        val runner = signedIn("diary-timeline")
        val diary = runner.diary("今天加班好累", by = runner.partner)
        runner.route("yldear://diary")
        runner.click("tv_all_diary")
        runner.settle(1500)
        runner.shot("timeline")
        assertTrue(runner.withText("今天加班好累").isNotEmpty())
        runner.click("iv_diary_msg_count")
        runner.text("et_sendmessage", "抱抱你")
        runner.click("btn_send")
        runner.settle(1000)
        runner.shot("reacted")
        val message = runner.backend.store.records("diary_message").single { it["user_id"] == runner.me.id }
        assertEquals(diary["id"], message["diary_id"])
        assertEquals("抱抱你", message.getString("content"))
        assertEquals("1", (runner.find("tv_diary_msg_count") as TextView).text.toString())
        // the input opens again empty: an emoji picked from its panel goes out alone
        runner.click("iv_diary_msg_count")
        assertEquals("", (runner.find("et_sendmessage") as TextView).text.toString())
        runner.click("iv_change_state")
        runner.tapRow("rv_all", 0)
        runner.click("btn_send")
        runner.settle(1000)
        runner.shot("second")
        val second = runner.backend.store.records("diary_message").last { it["user_id"] == runner.me.id }
        assertEquals("[微笑]", second.getString("content"))
        assertEquals("2", (runner.find("tv_diary_msg_count") as TextView).text.toString())
    }

    @Test
    fun switchingToAnEarlierMonthLoadsItsMoods() {
        val runner = signedIn("diary-month")
        // two months back: not among the months the calendar loads first (the shown one and its neighbours)
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -2); set(Calendar.DAY_OF_MONTH, 15) }
        val date = SimpleDateFormat("yyyy-MM-dd").format(month.time)
        runner.diary("一起去爬山", by = runner.partner)["date"] = date
        runner.route("yldear://diary")
        runner.click("click_year_month")
        runner.shot("chooser")
        // every year from 2021 lies in the year row; the month's own year is tapped (a no-op when it is already chosen)
        runner.tap(month.get(Calendar.YEAR).toString())
        runner.tap("${month.get(Calendar.MONTH) + 1}月")
        runner.settle(1500)
        runner.shot("picked")
        val label = runner.find("tv_choose_month") as TextView
        assertEquals("${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月", label.text.toString())
        val loaded = DiaryHelper.getInstance().getDiaryCache().filterKeys { it.startsWith(date.take(7)) }.values.single()
        assertTrue(loaded, loaded.contains(date))
    }

    @Test
    fun aDraftKeepsItsMoodAndTagWhenItIsResumed() {
        val runner = signedIn("diary-draft")
        runner.route("yldear://diary")
        runner.click("iv_add_diary")
        runner.settle(1500)
        runner.tap("想你")
        runner.click("iv_add_mood_confirm")
        runner.click("ll_diary_events")
        runner.shot("tags")
        runner.tap("恋人")
        runner.click("iv_add_factor_confirm")
        runner.text("contentEdit", "想你了")
        // closed, keeping the draft
        runner.click("iv_close")
        runner.click("tv_save_diary")
        runner.click("btn_sure")
        runner.settle(1500)
        assertEquals("DiaryHomeActivity", runner.screen)
        assertTrue(runner.diaries().isEmpty())
        runner.click("iv_add_diary")
        runner.tap("继续编辑")
        runner.settle(1500)
        runner.shot("resumed")
        assertEquals("AddOrEditDiaryNewActivity", runner.screen)
        assertEquals("想你", (runner.find("tv_mood") as TextView).text.toString())
        runner.click("tv_diary_save")
        runner.settle(1500)
        val diary = runner.diaries().single()
        assertEquals(listOf(4, "想你了"), listOf(diary.getIntValue("emotion_id"), diary.getString("content")))
        assertTrue(diary.getString("reason_ids"), diary.getString("reason_ids").contains("5"))
    }
}
