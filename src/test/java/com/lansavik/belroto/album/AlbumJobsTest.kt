package com.lansavik.belroto.album

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.orhanobut.hawk.Hawk
import org.robolectric.shadows.ShadowChoreographer
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The album jobs (JOBS 3.13) from the app's start, through the function bag's 心动相册 link; photos come from the device's media store. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AlbumJobsTest {
    /** A paired account. */
    private fun signedIn(name: String) = StartRunner(name).signInPaired { UserSession.isFloatingWindow = false }

    private fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** An album of the pair on the stand-in holding [colors].size photos (the last one the newest). */
    private fun StartRunner.albumHolding(name: String, vararg colors: Int): JSONObject {
        val store = backend.store
        val album = store.add("album", JSONObject(true).apply {
            put("pair_id", me.pairId); put("album_type", 1); put("album_name", name); put("name", name); put("cover", ""); put("cover_id", 0)
        })
        for (color in colors) {
            val link = backend.baseUrl + "files/" + store.saveFile(png(color))
            store.add("album_photo", JSONObject(true).apply {
                put("album_id", album["id"]); put("file_type", 1); put("file_size", 1); put("link", link); put("link_thumb", link)
                put("width", 64); put("height", 48); put("user_id", me.id); put("creator", me.id); put("interact_num", 0)
                put("create_time", Store.now()); put("create_date", Store.day())
            })
        }
        return album
    }

    private fun StartRunner.photos(album: JSONObject) = backend.store.records("album_photo").filter { it["album_id"] == album["id"] }

    /** The album list, then the album named [name]. */
    private fun StartRunner.openAlbum(name: String): StartRunner {
        albums()
        tap(name, 2500)
        assertEquals("PhotoAlbumDetailActivity", screen)
        return this
    }

    /** Taps the [n]-th photo (from 0) of the album's grid, a second after the last tap (ClickUtil drops quicker ones). */
    private fun StartRunner.tapPhoto(n: Int, millis: Long = 1500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        steps(listOf("click img_album_detail_item $n", "wait $millis"))
    }

    private fun StartRunner.albums(): StartRunner {
        launch().settle(3500)
        route("yldear://album", 1500)
        return this
    }

    private fun StartRunner.row(listId: String, position: Int): View {
        val list = find(listId) as RecyclerView
        return list.findViewHolderForAdapterPosition(position)?.itemView
            ?: error("row $position of $listId not laid out (${list.adapter?.itemCount} items, ${list.childCount} children, ${list.width}x${list.height})")
    }

    @Test
    fun anAlbumIsCreatedAndAPhotoFromTheDeviceUploadedToIt() {
        val runner = signedIn("album-create").albums()
        val store = runner.backend.store
        runner.mediaStoreHolding()
        assertEquals("PhotoAlbumActivity", runner.screen)
        runner.steps(listOf("row rv_gallery_list 0", "shot new-album"))
        runner.text("et_photo_name", "旅行")
        runner.click("tv_photo_create_confirm")
        runner.settle(1500)
        val album = store.records("album").single { it["pair_id"] == runner.me.pairId && it.getIntValue("album_type") == 1 }
        assertEquals("旅行", album["album_name"])
        assertEquals("PhotoAlbumDetailActivity", runner.screen)

        runner.click("btn_photo_upload")
        runner.choosePicture()
        runner.settle(4000)
        runner.shot("uploaded")
        val photo = store.records("album_photo").single { it["album_id"] == album["id"] }
        assertTrue(photo.getString("link").isNotEmpty())
        val list = runner.find("rl_photo_album_content") as RecyclerView
        assertEquals(2, list.adapter!!.itemCount)   // the day's head and the photo
        runner.row("rl_photo_album_content", 1)
        runner.back()
        assertEquals("PhotoAlbumActivity", runner.screen)
        assertEquals("1", runner.withText("旅行").single().let { (it.parent as View).findViewById<TextView>(R.id.tv_photo_album_count) }.text.toString())
    }

    @Test
    fun aPhotoOpensFullScreenPagesToTheNextAndIsCommented() {
        val runner = signedIn("album-preview")
        val album = runner.albumHolding("旅行", Color.RED, Color.BLUE)
        runner.openAlbum("旅行")
        assertEquals(3, (runner.find("rl_photo_album_content") as RecyclerView).adapter!!.itemCount)   // the day's head and the photos
        runner.tapPhoto(0)
        assertEquals("AlbumPreviewActivity", runner.screen)
        assertEquals("1/2", (runner.find("textView1") as TextView).text.toString())
        runner.steps(listOf("swipe viewPager left", "wait 1000", "shot next"))
        assertEquals("2/2", (runner.find("textView1") as TextView).text.toString())
        runner.click("image_view")   // a tap on the photo opens its comments
        runner.shot("comments")
        runner.click("tv_album_comment_add2")
        runner.text("editText", "真好看")
        runner.shot("typed")
        runner.enter("editText")   // the keyboard's send
        runner.settle(1500)
        val comment = runner.backend.store.records("album_comment").single()
        assertEquals(listOf(runner.me.id, "真好看"), listOf(comment["creator"], comment["content"]))
        assertEquals(runner.photos(album).minByOrNull { it.getIntValue("id") }!!.getString("id"), comment["fid"])   // the second page: the older photo
        runner.back()
        assertEquals("PhotoAlbumDetailActivity", runner.screen)
    }

    @Test
    fun photosChosenInManageModeAreDeleted() {
        val runner = signedIn("album-delete")
        val album = runner.albumHolding("旅行", Color.RED, Color.BLUE)
        val newest = runner.photos(album).maxByOrNull { it.getIntValue("id") }!!
        runner.openAlbum("旅行")
        runner.click("fl_photo_detail_manage")
        runner.tapPhoto(0)   // in manage mode a tap opens the chooser's preview
        assertEquals("AlbumManagePreviewActivity", runner.screen)
        runner.click("btn_album_manage_select")
        runner.click("button_apply")
        runner.settle(1000)
        assertEquals("PhotoAlbumDetailActivity", runner.screen)
        assertEquals("已选择(1)", (runner.find("tv_photo_detail_title") as TextView).text.toString())
        runner.click("fl_album_detail_delete")
        runner.click("tv_photo_update_confirm")
        runner.settle(1500)
        assertEquals(listOf(false), runner.photos(album).map { it["id"] == newest["id"] })
        assertEquals(2, (runner.find("rl_photo_album_content") as RecyclerView).adapter!!.itemCount)
        assertEquals("1张照片", (runner.find("tv_album_detail_desc") as TextView).text.toString())
    }

    @Test
    fun anAlbumIsRenamedGivenACoverAndDeleted() {
        val runner = signedIn("album-edit")
        val album = runner.albumHolding("旅行", Color.RED, Color.BLUE)
        runner.openAlbum("旅行")
        runner.click("fl_photo_detail_edit")
        runner.settle(1000)
        assertEquals("PhotoAlbumEditActivity", runner.screen)
        runner.text("et_photo_name", "毕业旅行")
        runner.click("fl_album_edit_cover")
        runner.settle(1500)
        assertEquals("AlbumCoverSelectActivity", runner.screen)
        runner.steps(listOf("shot covers", "click img_album_cover_item 1"))   // the older photo, the second of the day
        runner.click("tv_album_cover_sure")
        runner.settle(1000)
        assertEquals("PhotoAlbumEditActivity", runner.screen)
        runner.click("tv_photo_album_edit_save")
        runner.settle(1500)
        val oldest = runner.photos(album).minByOrNull { it.getIntValue("id") }!!
        assertEquals(listOf("毕业旅行", oldest["id"]), listOf(album["album_name"], album["cover_id"]))
        assertEquals("PhotoAlbumDetailActivity", runner.screen)
        assertEquals("毕业旅行", (runner.find("tv_album_detail_name") as TextView).text.toString())

        runner.click("fl_photo_detail_edit")
        runner.settle(1000)
        runner.click("tv_photo_album_edit_delete")
        runner.click("tv_photo_update_confirm")
        runner.settle(2000)
        assertTrue(runner.backend.store.records("album").none { it["id"] == album["id"] })
        assertTrue(runner.photos(album).isEmpty())
        assertEquals("PhotoAlbumActivity", runner.screen)
        assertTrue(runner.withText("毕业旅行").isEmpty())
    }

    @Test
    fun aPhotoFromTheDeviceIsCartoonisedAndSavedOnThePhotoWall() {
        // the classic house, whose endless view animations run only as the runner's clock moves
        ShadowChoreographer.setPaused(true)
        val runner = StartRunner("album-photo-wall").signInPaired(0) { UserSession.isFloatingWindow = false; Hawk.put("${me.pairId}${me.id}", true) }
        val store = runner.backend.store
        runner.mediaStoreHolding()
        runner.launch().settle(4000)
        repeat(3) { if (runner.shownDialog() != null) runner.closeDialog() }
        // the house opens at the figures: a finger drags it right till the photo frame shows whole, and a tap on its photo opens the photo wall
        val photo = runner.top!!.findViewById<View>(R.id.iv_photo)
        var swipes = 0
        while (Rect().let { !photo.getGlobalVisibleRect(it) || it.width() < photo.width } && swipes++ < 4) runner.steps(listOf("swipe bg_view right", "wait 800"))
        runner.steps(listOf("shot house", "click iv_photo", "wait 1500"))
        assertEquals("PhotoWallActivity", runner.screen)
        runner.click("tv_change_photo")
        runner.choosePicture()
        runner.settle(1000)
        runner.shot("crop")
        assertEquals("UCropActivity", runner.screen)
        runner.tap("完成", 1500)
        assertEquals("PhotoWallActivity", runner.screen)
        // the switch asks for the cartoon when it turns on
        runner.click("cb_button")
        runner.settle(3000)
        val cartoon = store.records("cartoon").single()
        assertEquals(listOf(runner.me.id, runner.me.pairId), listOf(cartoon["user_id"], cartoon["pair_id"]))
        runner.click("tv_save")
        runner.settle(3000)
        assertTrue(store.records("photo_wall").single { it["pair_id"] == runner.me.pairId }.getString("img").isNotEmpty())
    }
}
