package com.lansavik.belroto.stickynote

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The memo jobs (JOBS 3.19), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MemoJobsTest {
    private lateinit var me: Store.User

    private fun signedIn(name: String): StartRunner {
        val runner = StartRunner(name)
        val store = runner.backend.store
        me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, other.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        other.pairId = pair.id
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.userId = me.id
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.setFloatingWindow(false)
        return runner.launch().also { it.settle(3500) }
    }

        private val StartRunner.screen get() = top?.javaClass?.simpleName

    /** Opens a yldear link the way the app's own buttons do. */
    private fun StartRunner.route(url: String) {
        Router.open(top!!, url)
        settle(1500)
    }

    /** The shown views (dialogs first, then the top screen) whose text is [text]. */
    private fun StartRunner.withText(text: String): List<TextView> {
        val out = ArrayList<TextView>()
        fun collect(v: View) {
            if (v is TextView && v.isShown && v.text.toString() == text) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().forEach { collect(it.window!!.decorView) }
        top?.window?.decorView?.let { collect(it) }
        return out
    }

    /** Taps the first shown text [text] (or the row holding it). */
    private fun StartRunner.tap(text: String) {
        var v: View = withText(text).firstOrNull() ?: error("no '$text' on $screen")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        settle(1000)
    }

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
        assertTrue(runner.backend.store.records("memo").none { it["pair_id"] == me.pairId })
        assertEquals("StickyNoteEditActivity", runner.screen)
        runner.text("sticky_note_edit_text", "记得买牛奶")
        runner.click("sticky_note_edit_sure")
        runner.settle(1500)
        runner.shot("saved")
        val memo = runner.backend.store.records("memo").single { it["pair_id"] == me.pairId }
        assertEquals("记得买牛奶", memo.getString("content"))
        assertEquals("StickyNoteActivity", runner.screen)
        assertTrue(runner.withText("记得买牛奶").isNotEmpty())
    }

    @Test
    fun memoIsEditedPinnedAndDeleted() {
        val runner = signedIn("memo-edit")
        val store = runner.backend.store
        fun memo(content: String, top: Int) = store.add("memo", JSONObject(true).apply {
            put("pair_id", me.pairId); put("templateId", 1); put("content", content); put("top", top)
            put("updateAt", "2026-01-01T08:00:00+08:00"); put("updateBy", me.nickname)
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
        runner.tap("确定")
        runner.settle(1000)
        runner.shot("deleted")
        assertEquals(1, store.records("memo").count { it["pair_id"] == me.pairId })
    }
}
