package shop

import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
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

    /** On the classic house, its first-entry guide seen and the day's sign-in dialog closed. */
    private fun signedIn(name: String): StartRunner {
        val runner = StartRunner(name).signInPaired(deskType = 0) {
            Hawk.put("${me.pairId}${me.id}", true)
            UserSession.setFloatingWindow(false)
        }.launch()
        runner.settle(3500)
        if (runner.withText("第1天").isNotEmpty()) runner.click("iv_close")
        return runner
    }

    @Test
    fun housePlansAreSavedRenamedAndApplied() {
        val runner = signedIn("shop-plans")
        assertEquals("MainActivity", runner.screen)
        runner.steps(listOf("click iv_my_shop_design", "wait 500"))
        assertEquals("ShopDesignActivity", runner.screen)
        runner.steps(listOf("click tv_add_plan", "wait 500", "click bg_name", "text et_houseName 我们的小窝",
            "click tv_edit_houseName_confirm", "wait 500"))
        val plan = runner.backend.store.records("housePlan").single { it.getIntValue("pairId") == runner.me.pairId }
        assertEquals("我们的小窝", plan.getString("name"))
        runner.steps(listOf("click tv_to_use", "wait 500"))
        assertEquals(1, plan.getIntValue("is_use"))
        assertEquals("MainActivity", runner.screen)
    }
}
