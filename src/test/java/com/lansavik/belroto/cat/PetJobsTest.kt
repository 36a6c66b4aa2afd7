package com.lansavik.belroto.cat

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.HomeViewModel
import com.google.gson.Gson
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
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
    private fun signedIn(name: String, gold: Int = 0): Pair<StartRunner, Store.User> {
        val runner = StartRunner(name)
        val store = runner.backend.store
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true; this.gold = gold }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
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
        return runner.launch().apply { settle(6000) } to me   // past the home's refresh 2 s after coming to the front
    }

    private val StartRunner.screen get() = top?.javaClass?.simpleName

    private fun StartRunner.textOf(id: String) = (find(id) as TextView).text.toString()

    private fun StartRunner.clickRow(listId: String, position: Int) {
        (find(listId) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle(1000)
    }

    private fun StartRunner.pet() = backend.store.records("pet").single()

    @Test
    fun catFoodIsBoughtFedAndTheCatRenamed() {
        val (runner, me) = signedIn("pet-feed", gold = 50)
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
        assertEquals(40, me.gold)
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
