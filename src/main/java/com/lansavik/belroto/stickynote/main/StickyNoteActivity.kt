/*
 * Shows the first two sticky notes of the user's note list as cards on a fridge-style background,
 * with an empty-state image and an optional explore guide overlay. initView reads the launch
 * extras and the background, then initData binds listeners and calls loadData, which fetches notes
 * and templates on the IO dispatcher and then renders them on the main thread through showNotes
 * and bindTemplate. The fields stickyList and templateList are shared between that background load
 * and the click handlers. Any failure in the load goes to LoadErrorHandler, which shows a
 * no-network panel; its retry button and a shared LiveData both re-run loadData.
 */
package com.lansavik.belroto.stickynote.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.StickyInfo
import com.lansavik.belroto.bean.StickyTemplateInfo
import com.lansavik.belroto.stickynote.edit.StickyNoteEditActivity
import com.lansavik.belroto.stickynote.show.StickyNoteShowActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.BooleanLiveDataHolder
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.NinePatchFactory
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.view.NewExploreGuideView
import com.opensource.svgaplayer.SVGAImageView
import api.Repository
import app.mainpage.HomeViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.text.SimpleDateFormat

class StickyNoteActivity : BaseActivity() {

    private var isFromExplore = false
    /**
     * Passed on to the edit screen and to the guide overlay; defaults to 0 when the extra is
     * absent.
     */
    private var guideId = 0
    /**
     * Replaced on each load; the top card opens index 0 and the bottom card index 1, so click
     * handlers check the size first.
     */
    private var stickyList: ArrayList<StickyInfo> = ArrayList()
    /**
     * Parent of every load coroutine. Because it is a SupervisorJob, one failed load does not
     * cancel it, so a retry can still launch a new child under it.
     */
    private val loadJobs = SupervisorJob()
    /**
     * Holds the overlay last added to the decor view, so showGuide can remove it before adding a
     * new one.
     */
    private var guideView: NewExploreGuideView? = null
    /**
     * Starts from the session cache; loadData replaces it with fresh templates and writes them
     * back to the session.
     */
    private var templateList: ArrayList<StickyTemplateInfo> = UserSession.getStickyNoteTemplates()

    override fun getLayoutId(): Int {
        return R.layout.activity_sticky_note
    }

    /**
     * Slot selectors for bindTemplate: 1 fills the top card views, 2 the bottom card views.
     */
    val topPosition = 1
    val bottomPosition = 2

    override fun initView() {
        isFromExplore = intent.getBooleanExtra("isFromExplore", false)
        guideId = intent.getIntExtra("guideId", 0)
        findViewById<ImageView>(R.id.sticky_note_refrigerator).setImageResource(R.mipmap.note_refrigerator_img)
        // The local fridge image stays unless the returned item has a background URL containing
        // "https", in which case that image is loaded over it.
        HomeViewModel.instance.findDressByCategory(10)?.let {
            val url = it.extra?.backgroundImg
            if (url?.contains("https") == true)
                ImageLoadUtil.loadImage(findViewById(R.id.sticky_note_refrigerator), url)
        }
    }

    override fun initData() {
        findViewById<SVGAImageView>(R.id.sticky_loading_img).loadAsset("sticky_loading.svga")
        Analytics.trackEventOnce("Memo.IM", "uid", UserSession.userId)
        // Listeners are bound before the first load so the retry button and the LiveData observer
        // are active while it runs.
        bindClickListeners()
        loadData()
    }

    override fun onDestroy() {
        // Cancels any load still running so it does not touch views after the activity is gone.
        loadJobs.cancel()
        super.onDestroy()
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.sticky_note_empty).setOnClickListener {
            Analytics.trackEvent("Memo.Add.CK")
            startActivity(Intent(this@StickyNoteActivity, StickyNoteEditActivity::class.java).apply {
                putExtra("isFromExplore", isFromExplore)
                putExtra("guideId", guideId)
            })
        }

        findViewById<ImageView>(R.id.sticky_note_add_round).setOnClickListener {
            Analytics.trackEvent("Memo.Add.CK")
            startActivity(Intent(this@StickyNoteActivity, StickyNoteEditActivity::class.java).apply {
                putExtra("isFromExplore", isFromExplore)
                putExtra("guideId", guideId)
            })
        }

        findViewById<ImageView>(R.id.sticky_note_back).setOnClickListener() {
            Analytics.trackEvent("Memo.Return.CK")
            finish()
        }

        findViewById<TextView>(R.id.sticky_note_all).setOnClickListener() {
            Analytics.trackEvent("Memo.All.CK")
            startActivity(Intent(this@StickyNoteActivity, StickyNoteShowActivity::class.java))
        }

        // The bottom card opens only when a second note exists, sending that note to the editor as
        // JSON under "exitList".
        findViewById<ConstraintLayout>(R.id.sticky_note_bottom).setOnClickListener() {
            if (stickyList.size >= 2) {
                Analytics.trackEvent("Memo.CK", "num", "two")
                startActivity(Intent(this, StickyNoteEditActivity::class.java).apply {
                    putExtra("exitList", Gson().toJson(stickyList[1]))
                })
            }
        }

        findViewById<ConstraintLayout>(R.id.sticky_note_top).setOnClickListener() {
            if (stickyList.size != 0) {
                Analytics.trackEvent("Memo.CK", "num", "one")
                startActivity(Intent(this, StickyNoteEditActivity::class.java).apply {
                    putExtra("exitList", Gson().toJson(stickyList[0]))
                })
            }
        }

        findViewById<TextView>(R.id.no_net_btn).setOnClickListener() {
            loadData()
        }

        // Bound to this activity's lifecycle; any emitted value reloads the list. If the LiveData
        // already holds a value, it is delivered when the activity becomes active, which starts a
        // load beside the one from initData.
        BooleanLiveDataHolder.liveData.observe(this) {
            loadData()
        }
    }

    /**
     * Looks up the template whose id matches the note's templateId and loads its icon, label and
     * background into the slot's views. The background bitmap becomes a nine-patch using the
     * template's detail insets, so it stretches around the note text. With null data only the
     * images change, and the text views keep their previous contents.
     */
    private fun bindTemplate(position: Int, templateId: Int, data: StickyInfo?) {
        val template = templateList.find { it.id == templateId }
        when (position) {
            topPosition -> {
                //Category icon
                Glide.with(this).load(template?.icon).into(findViewById<ImageView>(R.id.sticky_note_top_img))
                //Label icon
                Glide.with(this).load(template?.label).into(findViewById<ImageView>(R.id.iv_label))
                //bg image
                Glide.with(this).asBitmap().load(template?.imgDetail).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<ImageView>(R.id.sticky_note_top_bg).setImageDrawable(NinePatchFactory.createNinePatchDrawable(
                            null, bitmap, template!!.detailTop, template!!.detailLeft, template!!.detailBottom, template!!.detailRight, null))
                    }
                })
                if (data != null) {
                    //content
                    findViewById<TextView>(R.id.sticky_note_top_text).text = data?.content
                    //user name
                    findViewById<TextView>(R.id.tv_name_top).text = data?.updateBy ?: UserSession.mainBean?.nickNameSelf ?: ""
                    //update time
                    updateTime(data?.updateAt, R.id.tv_time_top)
                }
            }
            bottomPosition -> {
                //Category icon
                Glide.with(this).load(template?.icon).into(findViewById<ImageView>(R.id.sticky_note_bottom_img))
                //Label icon
                Glide.with(this).load(template?.label).into(findViewById<ImageView>(R.id.iv_label_bottom))
                //bg image
                Glide.with(this).asBitmap().load(template?.imgDetail).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<ImageView>(R.id.sticky_note_bottom_bg).setImageDrawable(NinePatchFactory.createNinePatchDrawable(
                            null, bitmap, template!!.detailTop, template!!.detailLeft, template!!.detailBottom, template!!.detailRight, null))
                    }
                })
                if (data != null) {
                    //content
                    findViewById<TextView>(R.id.sticky_note_bottom_text).text = data?.content
                    //user name
                    findViewById<TextView>(R.id.tv_name_bottom).text = data?.updateBy ?: UserSession.mainBean?.nickNameSelf ?: ""
                    //update time
                    updateTime(data?.updateAt, R.id.tv_time_bottom)
                }
            }
        }
    }

    /**
     * Expects a timestamp of the form "yyyy-MM-ddTHH:mm:ss+offset". It keeps the part before "+",
     * swaps "T" for a space and parses it in the device's default time zone, so the offset is
     * dropped. For example, a value ending "T08:30:00+08:00" is parsed as "... 08:30:00". Values
     * without "+" leave the label unchanged. A parse exception propagates out of showNotes into
     * the load coroutine, where LoadErrorHandler handles it.
     */
    private fun updateTime(updateAt: String?, tvTime: Int) {
        if (updateAt?.contains("+") == true) {
            var txt = updateAt.split("+")
            if (txt.isNotEmpty()) {
                var updateAt = txt[0].replace("T", " ")
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = sdf.parse(updateAt)
                val timestamp = date.time
                var dateTime = DateUtil.formatRelativeDay(timestamp)
                findViewById<TextView>(tvTime).text = dateTime
            }
        }
    }

    private fun loadData() {
        // The loading overlay stays visible until the coroutine either renders the list or reports
        // an error.
        findViewById<ConstraintLayout>(R.id.sticky_note_loading).visibility = View.VISIBLE
        // The handler is registered under the standard CoroutineExceptionHandler key, so the
        // coroutine runtime finds it in the context when the launched coroutine fails.
        var errorHandler = LoadErrorHandler(CoroutineExceptionHandler, this)
        // Each call builds a new scope whose job is a child of loadJobs. Two loads started close
        // together, for example by retry and by the LiveData, can run at once, and the one that
        // finishes last renders.
        CoroutineScope(Dispatchers.IO + errorHandler + loadJobs).launch(errorHandler) {
            // Notes are fetched before templates, and a null result from either call becomes an
            // empty list, which showNotes renders as the empty state.
            stickyList = Repository.getNoteList() ?: ArrayList()
            templateList = Repository.getMemoTemplates() ?: ArrayList()
            UserSession.setStickyNoteTemplates(templateList)
            // View updates are switched back to the main thread; stickyList itself was written on
            // the IO thread.
            withContext(Dispatchers.Main) {
                showNotes(stickyList)
                findViewById<ConstraintLayout>(R.id.sticky_note_loading).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.sticky_note_no_network).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Picks the layout from the note count: 0 shows the empty image, 1 fills only the top card and
     * hides the bottom one, and 2 or more fill both cards, ignoring notes beyond the second. When
     * the screen was opened from explore, the guide targets the empty image in the first case and
     * the round add button otherwise.
     */
    private fun showNotes(newList: List<StickyInfo>?) {
        newList?.let {
            when (it.size) {
                0 -> {
                    findViewById<Group>(R.id.sticky_note_visible_group).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.sticky_note_empty).visibility = View.VISIBLE
                    if (isFromExplore) {
                        showGuide(true)
                    }
                }
                1 -> {
                    findViewById<ImageView>(R.id.sticky_note_empty).visibility = View.INVISIBLE
                    findViewById<Group>(R.id.sticky_note_visible_group).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.sticky_note_bottom).visibility = View.INVISIBLE
                    bindTemplate(topPosition, it[0].templateId, it[0])
                    if (isFromExplore) {
                        showGuide(false)
                    }
                }
                else -> {
                    findViewById<Group>(R.id.sticky_note_visible_group).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.sticky_note_empty).visibility = View.INVISIBLE
                    bindTemplate(topPosition, it[0].templateId, it[0])
                    bindTemplate(bottomPosition, it[1].templateId, it[1])
                    if (isFromExplore) {
                        showGuide(false)
                    }
                }
            }
        }
    }

    /**
     * The work is posted to the add button's queue so it runs after layout, when the measured
     * sizes and left/top positions used to place the highlight are available.
     */
    private fun showGuide(empty: Boolean) {
        var view = NewExploreGuideView(this)
        findViewById<ImageView>(R.id.sticky_note_add_round).post {
            if (empty) {
                view.configure(guideId, findViewById<ImageView>(R.id.sticky_note_empty).measuredWidth,
                    findViewById<ImageView>(R.id.sticky_note_empty).measuredHeight,
                    findViewById<ImageView>(R.id.sticky_note_empty).left.toFloat(), findViewById<ImageView>(R.id.sticky_note_empty).top.toFloat())
                // The flag passed here is true only when the highlight targets the empty-state
                // image.
                view.setMemoAltVariant(true)
            } else {
                view.configure(guideId, findViewById<ImageView>(R.id.sticky_note_add_round).measuredWidth,
                    findViewById<ImageView>(R.id.sticky_note_add_round).measuredHeight,
                    findViewById<ImageView>(R.id.sticky_note_add_round).left.toFloat(), findViewById<ImageView>(R.id.sticky_note_add_round).top.toFloat())
                view.setMemoAltVariant(false)
            }
            view.showBubble(R.string.string_guide_fridge_tips, 2, 6, true, true)
            view.setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                override fun onHighLightClick() {
                    Analytics.trackEvent("Memo.Add.CK")
                    startActivity(Intent(this@StickyNoteActivity, StickyNoteEditActivity::class.java).apply {
                        putExtra("isFromExplore", isFromExplore)
                        putExtra("guideId", guideId)
                    })
                    // Tapping the highlight opens the editor with the explore extras and closes
                    // this screen.
                    finish()
                }
            })
            // The overlay is added to the window's decor view so it covers the whole screen. Any
            // previous overlay is removed first so repeated loads do not stack guides.
            var rootView: ViewGroup = this.window.decorView as ViewGroup
            guideView?.let { rootView.removeView(it) }
            guideView = view
            // addView rejects a child that already has a parent, so the view is detached first if
            // it is already in the root.
            if (rootView.indexOfChild(view) != -1) rootView.removeView(view)
            rootView.addView(view)
        }
    }

    /**
     * Receives exceptions from the load coroutine, which fails on an IO thread, and switches to
     * the UI thread to show a toast, hide the loading overlay and reveal the no-network panel,
     * whose button calls loadData again.
     */
    internal class LoadErrorHandler(key: CoroutineContext.Key<*>, val activity: StickyNoteActivity) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.run {
                runOnUiThread {
                    ToastUtil.showToast("加载失败")
                    findViewById<ConstraintLayout>(R.id.sticky_note_loading).visibility = View.INVISIBLE
                    findViewById<ConstraintLayout>(R.id.sticky_note_no_network).visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Both parameters are nullable and default to false and 0. They are written under the same
         * keys that initView reads.
         */
        fun start(ctx: Context, fromExplore: Boolean? = false, guideId: Int? = 0) {
            ctx.startActivity(Intent(ctx, StickyNoteActivity::class.java).apply {
                putExtra("isFromExplore", fromExplore)
                putExtra("guideId", guideId)
            })
        }
    }

}
