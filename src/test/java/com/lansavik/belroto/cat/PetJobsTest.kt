package com.lansavik.belroto.cat

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.HomeViewModel
import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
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

    /** A paired account with [gold] on the stand-in, signed in on the app as after login. */
    private fun signedIn(name: String, gold: Int = 0): StartRunner =
        StartRunner(name).signInPaired { me.gold = gold }.launch().apply { settle(3500) }

    private fun StartRunner.textOf(id: String) = (find(id) as TextView).text.toString()

    private fun StartRunner.clickRow(listId: String, position: Int) {
        (find(listId) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle(1000)
    }

    private fun StartRunner.pet() = backend.store.records("pet").single()

    @Test
    fun catFoodIsBoughtFedAndTheCatRenamed() {
        val runner = signedIn("pet-feed", gold = 50)
        HomeViewModel.instance.handleSchemeUrl("yldear://catinfo", runner.top!!)
        runner.settle(1500)
        assertEquals("PetInfoActivity", runner.screen)
        assertEquals("600/1000", runner.textOf("food_value_text"))

        PetStoreActivity.start(runner.top as FragmentActivity)
        runner.settle(1500)
        assertEquals("PetStoreActivity", runner.screen)
        runner.clickRow("rv_goods", 0)          // 猫粮, 10 gold
        runner.click("btn_buy")
        runner.settle(1000)
        assertEquals(40, runner.me.gold)
        assertEquals("40", runner.textOf("tv_coin_count"))
        runner.back()
        runner.back()
        assertEquals("PetInfoActivity", runner.screen)

        runner.click("cl_food")
        runner.settle(1000)
        runner.shot("goods")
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
}
