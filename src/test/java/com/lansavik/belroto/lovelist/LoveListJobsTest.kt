package com.lansavik.belroto.lovelist

import android.graphics.Bitmap
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.Utils
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The love list jobs (JOBS 3.21), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoveListJobsTest {
    private fun signedIn(name: String) = StartRunner(name).signInPaired {
        // utilcode keeps the first test's Application (its start-up provider does not run here)
        Utils.init(app)
        // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.isFloatingWindow = false
    }.launch().also { it.settle(3500) }

    /** The couple's own things (the list's hundred defaults left out). */
    private fun StartRunner.own() = backend.store.records("love_event").filter { it["pair_id"] == me.pairId && !it.getBooleanValue("default") }

    /** A thing still to do on the couple's list. */
    private fun StartRunner.thing(title: String) = backend.store.add("love_event", JSONObject(true).apply {
        put("pair_id", me.pairId); put("title", title); put("content", ""); put("complete_img", "")
        put("complete_time", 0); put("is_lunar", 0); put("status", 0)
    })

    @Test
    fun addedThingIsStoredAndListed() {
        val runner = signedIn("lovelist-add")
        runner.route("yldear://loveList")
        runner.shot("home")
        assertEquals("LoveListHomeActivity", runner.screen)
        runner.click("tv_add_things")
        // a blank name is not taken
        runner.text("et_input", "  ")
        runner.click("tv_message")
        assertTrue(runner.own().isEmpty())
        runner.text("et_input", "一起去看海")
        runner.click("tv_message")
        runner.settle(1500)
        runner.shot("added")
        val event = runner.own().single()
        assertEquals("一起去看海", event.getString("title"))
        assertTrue(runner.withText("一起去看海").isNotEmpty())
    }

    @Test
    fun thingIsTickedWithAPhoto() {
        val runner = signedIn("lovelist-tick")
        runner.mediaStoreHolding()
        runner.thing("一起去看海")
        runner.route("yldear://loveList")
        runner.tap("一起去看海")
        // not without a photo
        runner.click("tv_event_handle")
        runner.settle(1000)
        assertTrue(runner.withText("请先添加打卡图片~").isNotEmpty())
        runner.tap("知道啦")
        runner.click("cl_image_empty")
        runner.choosePicture()
        runner.settle(1000)
        assertEquals("UCropActivity", runner.screen)
        runner.tap("完成")
        runner.settle(2000)
        runner.click("tv_event_handle")
        runner.settle(1500)
        runner.shot("ticked")
        val event = runner.own().single()
        assertEquals(1, event.getIntValue("status"))
        assertTrue(event.getString("complete_img").isNotEmpty())
    }

    @Test
    fun thingIsSentToThePartnersChat() {
        val runner = signedIn("lovelist-send")
        val event = runner.thing("一起去看海")
        runner.route("yldear://loveList")
        runner.tap("一起去看海")
        runner.click("iv_send_msg")
        runner.settle(1500)
        val sent = runner.backend.store.records("im_message").single { it["to"] == runner.partner.id }
        assertEquals(listOf("loveList", event.getIntValue("id")), listOf(sent.getJSONObject("body")["event"], sent.getJSONObject("ext")["id"]))
    }

    @Test
    fun aThingIsDeletedOnceTheListHoldsMoreThanItsHundredDefaults() {
        val runner = signedIn("lovelist-delete")
        val store = runner.backend.store
        fun left() = store.records("love_event").filter { it["pair_id"] == runner.me.pairId }
        runner.route("yldear://loveList")
        runner.shot("defaults")
        assertEquals(100, left().size)
        // a hundred is the least the list may hold
        runner.tap("小事1")
        runner.click("iv_delete")
        runner.settle(1000)
        assertTrue(runner.withText("恋爱清单不可少于100件小事，请添加新的小事后再删除该小事~").isNotEmpty())
        runner.tap("知道了")
        runner.back()
        runner.click("tv_add_things")
        runner.text("et_input", "一起去看海")
        runner.click("tv_message")
        runner.settle(1500)
        runner.tap("小事1")
        runner.click("iv_delete")
        runner.settle(1000)
        runner.tap("确定")
        runner.settle(1000)
        runner.shot("deleted")
        assertEquals(100, left().size)
        assertTrue(left().none { it["title"] == "小事1" })
    }

    @Test
    fun thingsPlaceIsPickedFromTheProvincesAndCities() {
        val runner = signedIn("lovelist-place")
        runner.thing("一起去看海")
        runner.route("yldear://loveList")
        runner.tap("一起去看海")
        runner.click("tv_event_address")
        runner.settle(1000)
        runner.shot("picker")
        // 广东省, two rows below 北京市, then its 深圳市, one row below 广州市 (a tap on a row of the wheel's five)
        runner.touch("province_wheel", y = 0.9f)
        runner.touch("tv_district", y = 0.7f)
        runner.settle(500)
        runner.shot("picked")
        runner.click("confirm_button")
        runner.settle(1000)
        assertTrue(runner.withText("深圳市").isNotEmpty())
    }

    @Test
    fun theDoneThingsAreOfferedToShareAsOnePicture() {
        val runner = signedIn("lovelist-share")
        // two things the partner ticked with a photo
        val photo = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        runner.backend.store.files["sea.png"] = photo.toByteArray()
        for (title in listOf("一起去看海", "一起看日出")) runner.thing(title).apply {
            put("status", 1); put("complete_img", runner.backend.baseUrl + "files/sea.png"); put("complete_time", System.currentTimeMillis() / 1000)
        }
        runner.route("yldear://loveList")
        runner.click("iv_share")
        runner.allow()   // storage, which the share asks for
        runner.settle(2000)
        runner.shot("share")
        assertTrue(runner.shownDialog() is app.dialog.LoveListShareAllDialog)
        // the share targets are wired: cancel closes the list's share
        runner.tap("取消")
        assertTrue(runner.shownDialog() == null)
    }
}
