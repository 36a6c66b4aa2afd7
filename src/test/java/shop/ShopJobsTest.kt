package shop

import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.HomeViewModel
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The shop jobs (JOBS 3.5) on the classic house, each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShopJobsTest {

    /** On the classic house, [me] holding no gold, its first-entry and task guides seen, its once-only popup and the day's sign-in dialog closed. */
    private fun signedIn(name: String, setUp: StartRunner.() -> Unit = {}): StartRunner {
        val runner = StartRunner(name).signInPaired(deskType = 0) {
            Hawk.put("${me.pairId}${me.id}", true)
            UserSession.setMainPageTaskGuide()
            UserSession.isFloatingWindow = false
            setUp()
        }.launch()
        runner.settle(3500)
        runner.closeHouseDialogs()
        return runner
    }

    /**
     * Earns 130 gold in the task centre as a new user does: the day's sign-in (10), the sign-in mission's gold (20),
     * the video mission (30), a friend's invitation code, the waiting account's (50), and its mission's gold (20).
     */
    private fun StartRunner.earnGold() {
        steps(listOf("click mv_task", "wait 1500", "click layout_root 0", "wait 2000", "click tv_get_coin", "wait 1000", "click btn_get", "wait 2000",
            "click iv_go_done 2", "wait 3000", "click iv_go_done 1", "wait 1000", "text tv_content {partner}", "click tv_confirm", "wait 2000",
            "click tv_confirm", "wait 500", "click tv_get_coin", "wait 1000", "click btn_get", "wait 2000", "shot earned", "click ivBack", "wait 1500"))
        assertEquals(130, me.gold)
    }

    /** Taps the goods row showing [name] in that shop's list, once the list shows it. */
    private fun StartRunner.tapGoods(within: Int, list: Int, name: String) {
        val rows = top!!.findViewById<View>(R.id.menu_view).findViewById<View>(within).findViewById<RecyclerView>(list)
        fun row() = rows.children.firstOrNull { it.findViewById<TextView>(R.id.shop_name).text == name }
        for (i in 0 until 20) if (row() == null) settle(500)
        click(row() ?: error("no '$name' in the shop (${rows.adapter?.itemCount} goods, ${rows.childCount} rows, ${rows.height} px high)"), "'$name'")
    }

    /** Opens the furniture shop from the house's shop entry, picks the sofa alone, the first choice, and opens the bill with the shop's okay. */
    private fun StartRunner.openSofaBill() {
        steps(listOf("click item_3", "click item_furniture_shop", "wait 1000"))
        tapGoods(R.id.shop_group, R.id.content_group, "沙发")
        steps(listOf("click shop_okay", "wait 500", "shot bill"))
    }

    private fun StartRunner.bought(kind: String) =
        backend.store.records("purchase").filter { it.getIntValue("pairId") == me.pairId && it.getString("kind") == kind }.map { it.getIntValue("goodsId") }

    @Test
    fun furnitureIsBoughtWithGold() {
        val runner = signedIn("shop-furniture")
        runner.earnGold()
        runner.openSofaBill()
        assertEquals("心动家具城消费单", (runner.find("tv_title_consume") as TextView).text.toString())
        runner.steps(listOf("click pay", "wait 1500", "allow", "wait 2000"))
        assertEquals(10, runner.me.gold)
        assertEquals(listOf(102), runner.bought("furniture"))
        // the house's new picture is saved to the pair's plan in use
        assertTrue(runner.backend.store.records("housePlan").any { it.getIntValue("pairId") == runner.me.pairId && it.getIntValue("is_use") == 1 && !it.getString("img").isNullOrEmpty() })
        // the shop opened again lists the sofa under 拥有
        runner.steps(listOf("click item_3", "click item_furniture_shop", "wait 1000", "click cb_stock", "wait 1000", "shot owned"))
        val owned = runner.top!!.findViewById<View>(R.id.menu_view).findViewById<View>(R.id.shop_group).findViewById<RecyclerView>(R.id.content_group)
        assertTrue(owned.children.any { it.findViewById<TextView>(R.id.shop_name).text == "沙发" })
    }

    @Test
    fun theBillShowsTheTotalAndWithTooLittleGoldOffersNoPay() {
        val runner = signedIn("shop-bill")
        runner.openSofaBill()
        assertEquals("120", (runner.find("coin_count") as TextView).text.toString())
        assertEquals("还差120金币，快和另一半去赚金币吧", (runner.find("coin_tips") as TextView).text.toString())
        assertEquals(null, runner.find("pay"))
        runner.steps(listOf("click cancel", "wait 500"))
        assertFalse(runner.shownDialog()?.isShowing == true)
        assertEquals(0, runner.me.gold)
        assertEquals(emptyList<Int>(), runner.bought("furniture"))
    }

    @Test
    fun aDressIsBoughtWithGold() {
        val runner = signedIn("shop-dress")
        runner.earnGold()
        runner.steps(listOf("click item_3", "shot shop-mall", "click item_dress_shop", "wait 1000"))
        runner.shot("dress-shop")
        runner.tapGoods(R.id.layout_dress_shop, R.id.rv_content, "帽子")
        runner.steps(listOf("click shop_okay", "wait 500", "shot dress-bill"))
        assertEquals("心动装扮城消费单", (runner.find("tv_title_consume") as TextView).text.toString())
        runner.steps(listOf("click pay", "wait 1500"))
        assertEquals(50, runner.me.gold)
        assertEquals(listOf(203), runner.bought("dress"))
    }

    @Test
    fun theFurnitureShopShowsItsSaleAndItsVipBannerTakesANonMemberToTheVipPage() {
        // the stand-in holds the lamp on sale and the furniture shop's membership banner for everyone
        val runner = signedIn("shop-sale")
        runner.steps(listOf("click item_3", "click item_furniture_shop", "wait 1000"))
        val shop = runner.top!!.findViewById<View>(R.id.menu_view).findViewById<View>(R.id.shop_group)
        val banner = shop.findViewById<View>(R.id.iv_vip_purchase)
        fun lamp() = shop.findViewById<RecyclerView>(R.id.content_group).children.firstOrNull { it.findViewById<TextView>(R.id.shop_name).text == "台灯" }
        for (i in 0 until 20) if (!banner.isShown || banner.width == 0 || lamp() == null) runner.settle(500)
        runner.shot("sale")
        // the lamp's price before the sale shows beside its price
        val before = lamp()!!.findViewById<TextView>(R.id.shop_original_coin)
        assertEquals("60", lamp()!!.findViewById<TextView>(R.id.shop_coin).text.toString())
        assertEquals("100", before.text.toString())
        assertTrue(before.isShown && runner.onScreen(before))
        runner.click(banner, "the furniture shop's banner")
        runner.settle(1500)
        assertEquals("WebCommonActivity", runner.screen)
        val url = runner.top!!.intent.getStringExtra("url")!!
        assertTrue(url, url.endsWith("#/vip"))
    }

    @Test
    fun comingBackFromThePlansOpensTheHouseShopAndItsCancelStillTakesBackTheChoice() {
        val runner = signedIn("shop-plans-back")
        runner.steps(listOf("click item_3", "click item_furniture_shop", "wait 1000"))
        runner.tapGoods(R.id.shop_group, R.id.content_group, "沙发")
        assertTrue(HomeViewModel.instance.hasGoods("102"))
        runner.steps(listOf("click iv_my_shop_design", "wait 500", "back", "wait 1000"))
        assertEquals("MainActivity", runner.screen)
        assertTrue(runner.top!!.findViewById<View>(R.id.menu_view).findViewById<View>(R.id.shop_group).isShown)
        runner.steps(listOf("click shop_cancel", "wait 500"))
        assertFalse(HomeViewModel.instance.hasGoods("102"))
    }

    @Test
    fun housePlansAreSavedRenamedAndApplied() {
        val runner = signedIn("shop-plans")
        assertEquals("MainActivity", runner.screen)
        runner.steps(listOf("click item_3", "click item_furniture_shop", "wait 1000", "click iv_my_shop_design", "wait 500"))
        assertEquals("ShopDesignActivity", runner.screen)
        runner.steps(listOf("click tv_add_plan", "wait 500", "click bg_name", "text et_houseName 我们的小窝",
            "click tv_edit_houseName_confirm", "wait 500"))
        val plan = runner.backend.store.records("housePlan").single { it.getIntValue("pairId") == runner.me.pairId }
        assertEquals("我们的小窝", plan.getString("name"))
        runner.steps(listOf("click tv_to_use", "wait 500"))
        assertEquals(1, plan.getIntValue("is_use"))
        assertEquals("MainActivity", runner.screen)
    }

    @Test
    fun aRemodelledPlanKeepsThePictureOfTheHouse() {
        val runner = signedIn("shop-plan-picture")
        runner.earnGold()
        runner.steps(listOf("click item_3", "click item_furniture_shop", "wait 1000", "click iv_my_shop_design", "wait 500", "click tv_add_plan", "wait 500", "click tv_remodel", "wait 1500"))
        assertEquals("MainActivity", runner.screen)
        runner.tapGoods(R.id.shop_group, R.id.content_group, "木床")
        runner.tapGoods(R.id.shop_group, R.id.content_group, "沙发")
        runner.steps(listOf("click shop_okay", "wait 500", "click pay", "allow", "wait 3000"))   // storage, which the plan's picture asks for
        runner.shot("paid")
        assertEquals(null, runner.shownDialog())   // the picture's loading is gone
        val plan = runner.backend.store.records("housePlan").single { it.getIntValue("pairId") == runner.me.pairId }
        val picture = runner.backend.store.files[plan.getString("img").substringAfterLast('/')]
        assertTrue(plan.toJSONString(), picture != null && BitmapFactory.decodeByteArray(picture, 0, picture.size).width > 0)
    }
}
