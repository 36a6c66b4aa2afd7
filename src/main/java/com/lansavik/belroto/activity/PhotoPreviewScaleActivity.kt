/*
 * Shows a swipeable full-screen gallery of photo paths passed in an intent, opened with a
 * shared-element scale transition from a tapped view, and closes by dragging or by a photo tap.
 * launch packs the list and start index into the intent. initView builds the pager, its adapter
 * and a DragCloseHelper, and initData then feeds the list to the adapter and jumps to the index.
 * The page callback keeps currentPosition in step with the pager, and the drag listener reads it
 * to find the visible fragment and to refuse a drag while that photo is zoomed.
 */
package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import app.binding.PhotoPreviewScaleBinding
import com.hyphenate.easeui.utils.DragCloseHelper
import adapter.PhotoPreviewAdapter
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.fragment.PhotoPreviewFragment
import com.lansavik.belroto.util.ViewHelper

class PhotoPreviewScaleActivity : BaseActivity(), PhotoPreviewFragment.OnPhotoClickListener {

    companion object {
        /**
         * Only starts when context is an Activity; with any other context it returns without
         * launching. The result is requested with code 1001, and the transition name "Scale"
         * matches the name set on photoPager and imageView.
         */
        fun launch(context: Context, imageList: ArrayList<String>, i: Int, view: View) {
            val intent = Intent(context, PhotoPreviewScaleActivity::class.java)
            intent.putStringArrayListExtra("photoList", imageList)
            intent.putExtra("pos", i)
            if (context is Activity) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    view,
                    "Scale"
                )
                context.startActivityForResult(intent, 1001, options.toBundle())
            }
        }
    }


    private val binding : PhotoPreviewScaleBinding by lazy {
        PhotoPreviewScaleBinding.inflate(layoutInflater)
    }

    private var layoutResId = 0

    private var photoList: ArrayList<String> = ArrayList()
    /**
     * Index of the page on screen, set by onPageSelected and read by intercept to build the
     * fragment tag.
     */
    private var currentPosition = 0

    private lateinit var adapter: PhotoPreviewAdapter
    private var dragCloseHelper: DragCloseHelper? = null


    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    /**
     * Touches reach the drag helper first; when it consumes one, the pager never sees it. The !!
     * requires initView to have created dragCloseHelper before any touch arrives.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (dragCloseHelper!!.handleEvent(ev)) true else super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        if (intent.hasExtra("photoList")) {
            photoList = intent.getStringArrayListExtra("photoList") ?: ArrayList()
            val pos = intent.getIntExtra("pos",0)
            // adapter is assigned in initView, so this needs initView to have run first.
            adapter.setPhotos(photoList)

            // A negative pos leaves the pager on its first page, and a missing extra defaults to
            // 0. Passing false skips the smooth scroll, so the requested photo shows at once.
            if (pos > -1) {
                currentPosition = pos
                binding.photoPager.setCurrentItem(currentPosition, false)
            }

            ViewCompat.setTransitionName(binding.imageView, "Scale")
        }

    }

    override fun initView() {

        ViewCompat.setTransitionName(binding.photoPager, "Scale")
        // Keeps one page on each side of the current one built, so neighbours are ready when
        // swiping.
        binding.photoPager.offscreenPageLimit = 1
        binding.photoPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                currentPosition = position
            }
        })
        adapter = PhotoPreviewAdapter(this)
        binding.photoPager.setAdapter(adapter)
        dragCloseHelper = DragCloseHelper(this)
            dragCloseHelper!!.setShareElementMode(true)
            // container and photoPager are the views the helper works with during a drag.
            dragCloseHelper?.setDragCloseViews(binding.container, binding.photoPager)
            dragCloseHelper?.setDragCloseListener(object : DragCloseHelper.DragCloseListener {
                override fun intercept(): Boolean {
                    // ViewPager2 tags its page fragments "f" + position; a zoomed photo blocks drag-to-close
                    val fragment =
                        supportFragmentManager.findFragmentByTag("f" + currentPosition)
                    if (fragment != null) {
                        val scale =
                            (fragment as PhotoPreviewFragment).getScale()
                        // Anything outside 0.99 to 1.01 counts as zoomed; for example a scale of
                        // 1.5 returns true and blocks the drag, while the narrow band tolerates
                        // float drift around 1.0.
                        return scale < 0.99 || scale > 1.01
                    }
                    // With no fragment under that tag there is nothing zoomed to check, so
                    // dragging is allowed.
                    return false
                }

                override fun dragClose(ok: Boolean) {
                    // Only a completed drag closes the screen; a cancelled one leaves it open.
                    if (ok) {
                        onBackPressed()
                    }
                }

                override fun dragCancel() {}
                override fun dragStart() {
                    ViewHelper.setInvisible(binding.imageView)
                }

                override fun dragging(percent: Float) {
                    // Copies the pager's current scale and translation onto imageView at each drag
                    // step, so the two stay aligned.
                    binding.imageView.scaleY = binding.photoPager.getScaleY()
                    binding.imageView.scaleX = binding.photoPager.getScaleX()
                    binding.imageView.translationX = binding.photoPager.getTranslationX()
                    binding.imageView.translationY = binding.photoPager.getTranslationY()
                }
            })
    }

    /**
     * A photo tap from a fragment closes the preview the same way a finished drag does.
     */
    override fun onClick() {
        onBackPressed()
    }

}
