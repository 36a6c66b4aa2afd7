package com.lansavik.belroto.stickynote

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The memo jobs (JOBS 3.19), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MemoJobsTest {
    private fun signedIn(name: String) = StartRunner(name).signInPaired {
        // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.isFloatingWindow = false
    }.launch().also { it.settle(3500) }

    @Test
    fun addedMemoIsStoredAndOnTheBoard() {
        val runner = signedIn("memo-add")
        runner.route("yldear://memo")
        runner.shot("board")
        assertEquals("StickyNoteActivity", runner.screen)
        runner.click("sticky_note_empty")
        runner.settle(1000)
        runner.shot("edit")
        assertEquals("StickyNoteEditActivity", runner.screen)
        // an empty note is not saved
        runner.click("sticky_note_edit_sure")
        assertTrue(runner.backend.store.records("memo").none { it["pair_id"] == runner.me.pairId })
        assertEquals("StickyNoteEditActivity", runner.screen)
        runner.text("sticky_note_edit_text", "记得买牛奶")
        runner.click("sticky_note_edit_sure")
        runner.settle(1500)
        runner.shot("saved")
        val memo = runner.backend.store.records("memo").single { it["pair_id"] == runner.me.pairId }
        assertEquals("记得买牛奶", memo.getString("content"))
        assertEquals("StickyNoteActivity", runner.screen)
        assertTrue(runner.withText("记得买牛奶").isNotEmpty())
        // the board loaded whole, the note's time shown
        assertEquals("今天", (runner.find("tv_time_top") as TextView).text.toString())
        // a second note on the second template, from the round add button
        runner.click("sticky_note_add_round")
        runner.settle(1000)
        runner.tapRow("sticky_note_edit_recycler", 1)
        runner.text("sticky_note_edit_text", "周末去爬山")
        runner.shot("second")
        runner.click("sticky_note_edit_sure")
        runner.settle(1500)
        val second = runner.backend.store.records("memo").single { it["pair_id"] == runner.me.pairId && it["content"] == "周末去爬山" }
        assertEquals(2, second.getIntValue("templateId"))
        assertTrue(runner.withText("周末去爬山").isNotEmpty())
    }

    @Test
    fun aNoteCutAtItsLimitSaysSoOnce() {
        val runner = signedIn("memo-limit")
        runner.route("yldear://memo")
        runner.click("sticky_note_empty")
        runner.settle(1000)
        val before = ShadowToast.shownToastCount()
        runner.text("sticky_note_edit_text", "记".repeat(61))
        assertEquals(60, (runner.find("sticky_note_edit_text") as TextView).text.length)
        assertEquals(before + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun memoIsEditedPinnedAndDeleted() {
        val runner = signedIn("memo-edit")
        val store = runner.backend.store
        fun memo(content: String, top: Int) = store.add("memo", JSONObject(true).apply {
            put("pair_id", runner.me.pairId); put("templateId", 1); put("content", content); put("top", top)
            put("updateAt", "2026-01-01T08:00:00+08:00"); put("updateBy", runner.me.nickname)
        })
        val milk = memo("记得买牛奶", 1)
        val hike = memo("周末去爬山", 0)
        runner.route("yldear://memo")
        runner.click("sticky_note_top")
        runner.settle(1000)
        assertEquals("StickyNoteEditActivity", runner.screen)
        runner.text("sticky_note_edit_text", "记得买牛奶和面包")
        runner.click("sticky_note_edit_sure")
        runner.settle(1500)
        assertEquals("记得买牛奶和面包", milk.getString("content"))
        runner.click("sticky_note_all")
        runner.settle(1000)
        runner.shot("all")
        assertEquals("StickyNoteShowActivity", runner.screen)
        // the note not on top has the pin
        runner.click("show_item_stick")
        runner.settle(1000)
        assertEquals(1, hike.getIntValue("top"))
        assertEquals(0, milk.getIntValue("top"))
        runner.click("show_item_delete")
        // turned on its side and back while the confirm shows: the list stays, the confirm that lost its click closes
        runner.rotate()
        runner.rotate()
        assertEquals("StickyNoteShowActivity", runner.screen)
        assertTrue(runner.withText("删除便利贴将无法找回哦，确定删除吗？").isEmpty())
        assertEquals(2, store.records("memo").count { it["pair_id"] == runner.me.pairId })
        runner.click("show_item_delete")
        runner.tap("确定")
        runner.settle(1000)
        runner.shot("deleted")
        assertEquals(1, store.records("memo").count { it["pair_id"] == runner.me.pairId })
        // the list and the board show the note left, once
        assertEquals(1, runner.withText("记得买牛奶和面包").size)
        runner.back()
        runner.settle(1500)
        assertEquals(1, runner.withText("记得买牛奶和面包").size)
        assertTrue(runner.withText("周末去爬山").isEmpty())
    }
}
