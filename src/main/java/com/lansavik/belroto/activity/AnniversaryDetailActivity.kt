/*
 * Shows a list of anniversary entries from the launching intent as full-screen pages in a
 * ViewPager2, with a counter title and a control bar for edit, save, wallpaper and share. initView
 * creates and attaches the adapter and page callback, and initData then fills the adapter with the
 * list and jumps to the start position. Each bound page loads its background with Glide, copies it
 * into a hidden image view, and renders that view into an optionally blurred bitmap for the
 * visible one. Save, wallpaper and share each render the whole pager into a bitmap. An edit result
 * replaces the entry at the current position.
 */
package com.lansavik.belroto.activity

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.permissionx.guolindev.PermissionX

import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithErrorText


import kotlinx.android.synthetic.main.activity_anniversary_detail_layout.*
import kotlinx.android.synthetic.main.item_anniversary_detail_list.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

import app.pager.ViewHolder

import java.util.ArrayList

class AnniversaryDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Binds one anniversary page per item. The list is set from outside by initData and may be
     * null, in which case no pages are shown.
     */
    inner class AnniversaryPagerAdapter : RecyclerView.Adapter<ViewHolder>() {
        var anniversaries: List<AnniversaryBean>? = null

        var snapshot: Bitmap? = null

        override fun getItemCount(): Int = anniversaries?.size ?: 0

        /**
         * Glide's target also triggers setBlur once the image arrives, so the page is rendered
         * twice: once at bind, possibly before layout, and again with the loaded drawable.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.apply {
                val anniversary = anniversaries?.get(position)
                Glide.with(context).load(anniversary?.background)
                        .placeholder(R.mipmap.bg_jnr_default)
                        .into(ImageTarget(this, anniversary, img_anniversary_detail, this@AnniversaryPagerAdapter, position, holder))

                // Runs immediately, but setBlur returns early while the hidden view has no size
                // yet; the Glide callback retries once the image is ready.
                setBlur(holder, anniversary!!)

                (tv_title_anniversary_detail.layoutParams as RelativeLayout.LayoutParams).topMargin = SpannableStringUtils.getScreenSize(context).y * 2 / 7
                tv_title_anniversary_detail.text = anniversary.title_describle
                tv_time_anniversary_detail.text = anniversary.time_describle
                tv_realtime_anniversary_detail.text = anniversary.day_describle
                // Single-character darkness values get a leading zero to form the alpha byte
                if (anniversary.darkness?.let { Integer.toHexString(it) }?.length!! < 2) {
                    light_anniversary_detail_bg.setBackgroundColor(Color.parseColor("#0${anniversary.darkness?.let { Integer.toHexString(it) }}000000"))
                } else {
                    light_anniversary_detail_bg.setBackgroundColor(Color.parseColor("#${anniversary.darkness?.let { Integer.toHexString(it) }}000000"))
                }

                // An unparsable font_color is caught and logged, leaving the layout's default text
                // colours.
                if (!anniversary.font_color.isNullOrEmpty()) {
                    try {
                        val fontColor = Color.parseColor(anniversary.font_color)
                        tv_title_anniversary_detail.setTextColor(fontColor)
                        tv_time_anniversary_detail.setTextColor(fontColor)
                        tv_realtime_anniversary_detail.setTextColor(fontColor)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Tapping anywhere on the page shows or hides the control bar.
                setOnClickListener {
                    toggleControls()
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_anniversary_detail_list, parent, false)
            return ViewHolder(view)
        }

        /**
         * Renders the hidden image view into a bitmap and shows it, blurred when ambiguity is
         * non-zero, in the visible image view of the same holder.
         */
        private fun setBlur(
            holder: ViewHolder,
            anniversary: AnniversaryBean
        ) {
            // A zero-sized view cannot be rendered into a bitmap, so nothing happens until layout
            // has given it a size.
            if (holder.itemView.img_anniversary_detail_old.width <= 0 || holder.itemView.img_anniversary_detail_old.height <= 0) {
                return
            }
            (holder.itemView.context as BaseActivity).lifecycleScope.launchIO {
                val snapshot = ImageUtil.renderView(holder.itemView.img_anniversary_detail_old)
                // For ambiguity 20 the blur call gets a scale of (100-20)/100 = 0.8 and a radius
                // of 20/5 = 4; higher ambiguity shrinks the bitmap more and blurs it harder.
                val blurredBitmap = if (anniversary.ambiguity == 0) {
                    snapshot
                } else {
                    ImageUtil.blurBitmap(holder.itemView.context, snapshot!!, (100 - anniversary.ambiguity!!) / 100f, anniversary.ambiguity!! / 5f)
                }
                // Posting to the item view puts the bitmap on the UI thread, because image views
                // must be updated there.
                holder.itemView.post {
                    if (anniversary.ambiguity == 0) {
                        holder.itemView.img_anniversary_detail.setImageBitmap(snapshot)
                    } else {
                        holder.itemView.img_anniversary_detail.setImageBitmap(blurredBitmap)
                    }
                }
            }
        }

        /**
         * Glide target that, besides filling the visible image view, feeds the loaded drawable to
         * the hidden view and reruns the blur for the holder it was created with.
         */
        inner class ImageTarget(private val itemView: View, private val anniversary: AnniversaryBean?,
                                imageView: ImageView,
                                private val adapter: AnniversaryPagerAdapter,
                                private val position: Int,
                                private val holder: ViewHolder) : DrawableImageViewTarget(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                // The hidden view is the source that setBlur renders, so it must hold the loaded
                // drawable before setBlur is called.
                itemView.img_anniversary_detail_old.setImageDrawable(resource)
                adapter.apply {
                    snapshot = ImageUtil.renderView(itemView.img_anniversary_detail_old)
                    setBlur(holder, anniversary!!)
                }
            }

        }
    }

    /**
     * Entries read from the intent, shared with the adapter; onActivityResult replaces items in
     * place.
     */
    var anniversaries: List<AnniversaryBean>? = null
    /**
     * Index of the page currently shown, kept in sync by onPageSelected and used by edit and
     * onActivityResult.
     */
    var position: Int = 0
    lateinit var mAdapter: AnniversaryPagerAdapter

    var hideAnimation: Animation? = null
    var showAnimation: Animation? = null

    /**
     * True while the control bar is shown. Hiding clears it only when the hide animation ends,
     * while showing sets it at once.
     */
    var controlsVisible = true

    /**
     * Skips the slide event for the first onPageSelected, which fires when the pager first settles
     * rather than on a user swipe.
     */
    private var initialPage = true

    /**
     * The animation and its listener are built once and reused. The bar is only set to gone after
     * the animation ends, so it stays visible while sliding out.
     */
    private fun hideControls() {
        if (controlsVisible) {
            if (hideAnimation == null) {
                hideAnimation =
                    AnimationUtils.loadAnimation(this, R.anim.anim_jnr_detail_control_out)
                hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        controlsVisible = false
                        ViewHelper.setGone(ll_anniversary_edit_control)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
            ll_anniversary_edit_control.startAnimation(hideAnimation)
        }
    }

    /**
     * The bar is made visible before the show animation starts so the animation can be seen. The
     * flag is set right away, so a quick second tap hides it again.
     */
    private fun showControls() {
        if (!controlsVisible) {
            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_jnr_detail_control_in)
                showAnimation?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        controlsVisible = true
                        ViewHelper.setVisible(ll_anniversary_edit_control)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
            ViewHelper.setVisible(ll_anniversary_edit_control)
            ll_anniversary_edit_control.startAnimation(showAnimation)
            controlsVisible = true
        }
    }

    private fun toggleControls() {
        if (controlsVisible) {
            hideControls()
        } else {
            showControls()
        }
    }

    /**
     * Asks for the storage permissions and saves only if all are granted; with any denial nothing
     * is saved and no message is shown.
     */
    private fun saveImg() {
        Reporter.trackEvent("Anniversary.Details.CK", "pt", "save")
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { _, _ ->
            }
            .onForwardToSettings { _, _ ->
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    lifecycleScope.launchIO {
                        // Captures the whole pager, so the saved image is the page as shown with
                        // its overlay and text.
                        val imgBitmap = ImageUtil.renderView(anniversary_detail_vpager)
                        ImageUtil.saveBitmap(imgBitmap)
                        // Switches to the main thread because toasts are shown from the UI thread.
                        withContext(Dispatchers.Main) {
                            ToastUtil.showToast("保存成功")
                        }
                    }

                }
            }
    }

    /**
     * Scales the bitmap on each axis independently, so the aspect ratio can change: 1080x1920 to
     * 1080x2340 gives scale factors 1.0 and 1.21875.
     */
    private fun scaleBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val matrix = android.graphics.Matrix()
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * Shows a loading dialog and sets the rendered pager as the system wallpaper. Both the success
     * and error paths dismiss the dialog.
     */
    private fun setWallPaper() {
        showDefaultLoading()
        Reporter.trackEvent("Anniversary.Details.CK", "pt", "wallpaper")
        lifecycleScope.launchIOWithErrorText({
            ToastUtil.showToast("设置壁纸失败")
            dismissLoadingDialog()
        }) {
            val instance =
                WallpaperManager.getInstance(anniversary_detail_vpager.context)
            val imgBitmap = ImageUtil.renderView(anniversary_detail_vpager)
            // Stretch the capture to the screen size when its height differs
            val setBitmap = if (imgBitmap.height != SpannableStringUtils.getScreenSize(anniversary_detail_vpager.context).y) {
                scaleBitmap(imgBitmap,
                        SpannableStringUtils.getScreenSize(anniversary_detail_vpager.context).x,
                        SpannableStringUtils.getScreenSize(anniversary_detail_vpager.context).y)
            } else {
                imgBitmap
            }
            instance.setBitmap(setBitmap)
            // Posting to the pager runs the dialog dismissal and the toast on the UI thread after
            // setBitmap returns.
            anniversary_detail_vpager.post {
                dismissLoadingDialog()
                ToastUtil.showToast("设置壁纸成功")
            }

        }
    }

    /**
     * Renders the pager on the calling thread and hands the same bitmap to the share sheet; its
     * save option writes that bitmap to storage.
     */
    private fun share() {
        Reporter.trackEvent("Anniversary.Details.CK", "pt", "share")
        ImageUtil.renderView(anniversary_detail_vpager).also { bitmap ->
            ShareHelper.shareWithPermission(this, shareBitmap = bitmap, showShareImage = true, onClickSaveImg = {
                ImageUtil.saveBitmap(bitmap)
                ToastUtil.showToast("图片已下载到相册")
            }, type = 0, shareTrackPoint = "Anniversary.Details.ShareTarget.CK")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_anniversary_detail_layout

    /**
     * Uses mAdapter, so it relies on initView having already created it; otherwise the lateinit
     * access throws.
     */
    override fun initData() {
        Reporter.trackEventOnce("Anniversary.Details.IM")
        anniversaries = intent.getParcelableArrayListExtra("datas")
        position = intent.getIntExtra("position", 0)

        // With no entries the pager stays empty and the title keeps its layout text.
        if (anniversaries.isNullOrEmpty()) {
            return
        }
        mAdapter.anniversaries = anniversaries
        mAdapter.notifyDataSetChanged()
        // Jumps without animation. Position 0 is already the default page, so no jump is needed
        // for it.
        if (position != 0) {
            anniversary_detail_vpager.setCurrentItem(position, false)
        }
        // The counter is one-based, so position 2 of 5 entries shows "3/5".
        title_anniversary_detail.text = "${position + 1}/${anniversaries?.size}"

    }

    /**
     * Wires the toolbar buttons to onClick and attaches the adapter with a page callback that
     * keeps position and the counter current.
     */
    override fun initView() {
        anniversary_detail_back.setOnClickListener(this)
        anniversary_detail_edit.setOnClickListener(this)
        anniversary_detail_savePic.setOnClickListener(this)
        anniversary_detail_wallpaper.setOnClickListener(this)
        anniversary_detail_share.setOnClickListener(this)

        mAdapter = AnniversaryPagerAdapter()
        anniversary_detail_vpager.adapter = mAdapter
        anniversary_detail_vpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!initialPage) {
                    Reporter.trackEventOnce("Anniversary.Details.Slide")
                }
                initialPage = false
                this@AnniversaryDetailActivity.position = position
                title_anniversary_detail.text = "${position + 1}/${anniversaries?.size}"
            }
        })

        anniversary_detail_vpager.setOnClickListener(this)
    }

    /**
     * Handles the result of the editor launched from onClick with request code 1000.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // The edited entry replaces the one at the current position in the list. The list is
            // cast to ArrayList so it can be changed in place, and only that page is rebound.
            val extra = data?.getParcelableExtra<AnniversaryBean>("data")!!
            (anniversaries as ArrayList<AnniversaryBean>)[position] = extra
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Dispatches the click by view id. Edit passes the current entry so that the result can be
     * written back at the same position.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.anniversary_detail_back -> finish()
            R.id.anniversary_detail_edit -> {
                Reporter.trackEvent("Anniversary.Details.CK", "pt", "edit")
                val intent = Intent(this, AnniversaryEditActivity::class.java)
                intent.putExtra("data", anniversaries?.get(position))
                startActivityForResult(intent, 1000)
            }
            R.id.anniversary_detail_savePic -> saveImg()
            R.id.anniversary_detail_share -> share()
            R.id.anniversary_detail_wallpaper -> setWallPaper()
            R.id.anniversary_detail_vpager -> toggleControls()
        }
    }
}
