package com.lansavik.belroto.lovelist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.Utils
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

/** The love list jobs (JOBS 3.21), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoveListJobsTest {
    private lateinit var me: Store.User

    private fun signedIn(name: String): StartRunner {
        val runner = StartRunner(name)
        // utilcode keeps the first test's Application (its start-up provider does not run here)
        Utils.init(runner.app)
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

    /** Taps the view with the id on the shown dialogs (newest first) or the top screen. */
    private fun StartRunner.tapId(id: String) {
        val resId = app.resources.getIdentifier(id, "id", app.packageName)
        val roots = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } +
            listOfNotNull(top?.window?.decorView)
        val view = roots.firstNotNullOfOrNull { root -> root.findViewById<View>(resId)?.takeIf { it.isShown } }
        (view ?: error("no '$id' on $screen")).performClick()
        settle(1000)
    }

    /** Taps the first shown text [text] (or the row holding it). */
    private fun StartRunner.tap(text: String) {
        var v: View = withText(text).firstOrNull() ?: error("no '$text' on $screen")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        settle(1000)
    }

    @Test
    fun addedThingIsStoredAndListed() {
        val runner = signedIn("lovelist-add")
        runner.route("yldear://loveList")
        runner.shot("home")
        assertEquals("LoveListHomeActivity", runner.screen)
        runner.click("add_text")
        // a blank name is not taken
        runner.text("et_input", "  ")
        runner.click("tv_message")
        assertTrue(runner.backend.store.records("love_event").none { it["pair_id"] == me.pairId })
        runner.text("et_input", "一起去看海")
        runner.click("tv_message")
        runner.settle(1500)
        runner.shot("added")
        val event = runner.backend.store.records("love_event").single { it["pair_id"] == me.pairId }
        assertEquals("一起去看海", event.getString("title"))
        assertTrue(runner.withText("一起去看海").isNotEmpty())
    }

    @Test
    fun thingIsDeletedButTheListKeepsAHundred() {
        val runner = signedIn("lovelist-delete")
        val store = runner.backend.store
        for (i in 1..101) store.add("love_event", JSONObject(true).apply {
            put("pair_id", me.pairId); put("title", "小事$i"); put("content", ""); put("complete_img", "")
            put("complete_time", 0); put("is_lunar", 0); put("status", 0)
        })
        fun left() = store.records("love_event").count { it["pair_id"] == me.pairId }
        runner.route("yldear://loveList")
        runner.tap("小事1")
        runner.tapId("iv_delete")
        runner.tap("确定")
        runner.settle(1000)
        assertEquals(100, left())
        assertTrue(store.records("love_event").none { it["title"] == "小事1" })
        // a hundred is the least the list may hold
        runner.tap("小事2")
        runner.tapId("iv_delete")
        assertTrue(runner.withText("恋爱清单不可少于100件小事，请添加新的小事后再删除该小事~").isNotEmpty())
        assertEquals(100, left())
    }
}
