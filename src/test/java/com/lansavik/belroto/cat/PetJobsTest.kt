package com.lansavik.belroto.cat

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.lansavik.belroto.R
import androidx.recyclerview.widget.RecyclerView
import app.pet.handle.PetHandleDialog
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.dress.CatView
import com.orhanobut.hawk.Hawk
import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.web.WebActivity
import com.lansavik.belroto.util.UserSession
import app.dialog.PetAdDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The pet jobs (JOBS 3.17) from the app's start: the pair's cat on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetJobsTest {

    /** A paired account with [gold] on the stand-in, signed in on the classic house (its first-entry guide seen, the day's sign-in closed). */
    private fun signedIn(name: String, gold: Int = 0, setUp: StartRunner.() -> Unit = {}): StartRunner =
        StartRunner(name).signInPaired(deskType = 0) {
            me.gold = gold
            Hawk.put("${me.pairId}${me.id}", true)
            UserSession.isFloatingWindow = false     // its permission dialog would cover the cat's pages
            setUp()
        }.launch().apply {
            settle(3500)
            if (withText("第1天").isNotEmpty()) click("iv_close")
            // the house's popups that follow in its dialog queue are closed too
            repeat(3) { settle(500); if (shownDialog() != null) closeDialog() }
            closeHouseDialogs()
        }

    private fun StartRunner.textOf(id: String) = (find(id) as TextView).text.toString()

    /** Swipes the list (a few times at most) until the row at [position] shows whole, then taps it. */
    private fun StartRunner.clickRow(listId: String, position: Int) {
        val list = find(listId) as RecyclerView
        val way = if (list.layoutManager!!.canScrollHorizontally()) "left" else "up"
        fun row() = list.findViewHolderForAdapterPosition(position)?.itemView
        fun whole(v: View) = Rect().let { v.getGlobalVisibleRect(it) && it.width() == v.width && it.height() == v.height }
        var swipes = 0
        while (row()?.let { whole(it) } != true && swipes++ < 4) steps(listOf("swipe $listId $way", "wait 500"))
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
        steps(listOf("row $listId ${shown.indexOf(row())}", "wait 1000"))
    }

    private fun StartRunner.pet() = backend.store.records("pet").single { it.getIntValue("pairId") == me.pairId }

    /** The cat's page, from the house's pet-status button (the stand-in's house holds the pair's cat). */
    private fun StartRunner.openCat() {
        click("bg_pet_status")
        settle(1500)
    }

    @Test
    fun catFoodIsBoughtFedAndTheCatRenamed() {
        val runner = signedIn("pet-feed", gold = 50)
        runner.openCat()
        assertEquals("PetInfoActivity", runner.screen)
        assertEquals("600/1000", runner.textOf("food_value_text"))

        runner.click("cl_food")                 // no food yet: the goods dialog shows the way to the mall
        runner.click("tv_go_store")
        runner.settle(1500)
        assertEquals("PetStoreActivity", runner.screen)
        runner.clickRow("rv_goods", 0)          // 猫粮, 10 gold
        runner.click("btn_buy")
        runner.settle(1000)
        assertEquals(40, runner.me.gold)
        assertEquals("40", runner.textOf("tv_coin_count"))
        runner.back()                           // the bill, if it still shows, then the mall
        if (runner.screen == "PetStoreActivity") runner.back()
        assertEquals("PetInfoActivity", runner.screen)

        runner.click("cl_food")                 // the goods dialog opens again: the first one's close reached the dialog queue
        runner.settle(1000)
        runner.shot("goods")
        assertTrue(runner.shownDialog() is PetHandleDialog)
        runner.clickRow("rv_goods", 0)
        assertEquals(700, runner.pet().getIntValue("satiety"))
        runner.click("iv_close")
        runner.settle(1000)
        assertEquals("700/1000", runner.textOf("food_value_text"))

        runner.click("iv_nick")
        runner.text("et_nick_name", "咪咪")
        runner.click("tv_confirm")
        runner.settle(1000)
        assertEquals("咪咪", runner.pet().getString("petname"))
    }

    @Test
    fun theMallSellsSeveralOfAToyAndShowsWhatAMedicineLacks() {
        val runner = signedIn("pet-mall", gold = 40)
        runner.openCat()
        runner.click("cl_motion")               // the toys the pair holds: none yet, the way to the mall
        runner.click("tv_go_store")
        runner.settle(1500)
        assertEquals("PetStoreActivity", runner.screen)
        assertEquals(listOf("猫粮", "小鱼干", "逗猫棒", "毛线球", "感冒药"), runner.findAll("tv_goods_name").map { (it as TextView).text.toString() })

        runner.clickRow("rv_goods", 2)          // 逗猫棒, 15 gold
        runner.steps(listOf("shot bill", "click iv_add", "shot two"))   // two of them, on the bill's count stepper (am_view)
        assertEquals("30", runner.textOf("tv_coin"))
        runner.click("btn_buy")
        runner.settle(1000)
        assertEquals(10, runner.me.gold)
        assertEquals(2, runner.backend.store.records("petProp").single { it.getIntValue("goodsId") == 3 }.getIntValue("num"))

        runner.clickRow("rv_goods", 4)          // 感冒药, 30 gold
        assertEquals("还差20金币，快和另一半去赚金币吧", runner.textOf("tv_notice"))
        assertFalse(runner.find("btn_buy")!!.isEnabled)
        runner.back()
        runner.click("tv_coin_count")
        assertEquals("GoldChargeActivity", runner.screen)
    }

    @Test
    fun theCatOnTheHouseIsTappedAndFedAndThePartnerAskedToLookAfterItInTheChat() {
        val runner = signedIn("pet-house")
        val house = runner.top!!.findViewById<MainDressView>(R.id.bg_view)
        val cat = (0 until house.childCount).map { house.getChildAt(it) }.filterIsInstance<CatView>().single()
        // a finger on its middle
        runner.press(cat.itemView)
        runner.settle(500)
        runner.shot("cat-menu")
        assertTrue(runner.find("eat")!!.isShown)
        runner.click("eat")
        runner.settle(1000)
        assertTrue(runner.shownDialog() is PetHandleDialog)
        runner.click("iv_close")
        // the partner is asked to look after the cat from the chat's more panel: the chat's cat row
        runner.route("yldear://chat", 2000)
        assertEquals("MovieChatActivity", runner.screen)
        runner.click("iv_more")
        runner.tap("叫Ta养猫", 1500)
        runner.shot("cat-row")
        val asked = EMClient.getInstance().chatManager().getConversation(runner.partner.id).lastMessage
        assertEquals("feedCat", (asked.body as EMCustomMessageBody).event())
        val relayed = runner.backend.store.records("im_inbox").filter { it.getString("to") == runner.partner.id && it.getString("kind") == "messages" }
        assertEquals("feedCat", relayed.single().getJSONObject("entry").getJSONObject("body").getString("event"))
    }

    /** One stroke of the finger across the cat. */
    private fun StartRunner.stroke() = steps(listOf("swipe ptv_view right", "wait 1500", "shot stroked"))

    @Test
    fun pettingTheCatIsGradedAndCountedThenAWatchedAdAddsAPlayAndTheRankingOpens() {
        val runner = signedIn("pet-play") {
            // four of today's five plays used already
            repeat(4) { backend.store.add("petting", JSONObject(true).fluentPut("duration", 9000L).fluentPut("userId", me.id).fluentPut("day", Store.day())) }
        }
        runner.openCat()
        // the hand's endless hint animation: frames wait for the clock instead of moving it
        ShadowChoreographer.setPaused(true)
        runner.click("cl_friendliness")
        runner.settle(1500)
        assertEquals("PlayWithPetActivity", runner.screen)
        assertEquals("1", runner.textOf("tv_play_count"))

        runner.stroke()
        assertEquals(5, runner.backend.store.records("petting").size)
        // one stroke is too little for a massage: graded 98, no friendlier
        assertEquals(0, runner.pet().getJSONObject("friendliness").getIntValue(runner.me.id))
        assertEquals("铲屎官～你在干什么\n快撸我呀", runner.textOf("tv_title"))
        assertEquals("毫无感觉，再来一次嘛", runner.textOf("tv_no_feel"))
        assertEquals("0", runner.textOf("tv_play_count"))

        runner.click("v_cancel_last")           // again: no plays left, an ad would refill them
        runner.stroke()
        assertTrue(runner.shownDialog() is PetAdDialog)
        assertEquals(5, runner.backend.store.records("petting").size)
        runner.shot("pet-ad")
        runner.click("text2_2")                 // 立即补充: a video watched to the end adds a play
        runner.settle(1500)
        assertEquals("1", runner.textOf("tv_play_count"))

        runner.click("iv_ranking_list")
        runner.settle(1000)
        assertTrue(runner.top is WebActivity)
        assertTrue((runner.top as WebActivity).url!!.contains("catStrokeRank"))
    }
}
