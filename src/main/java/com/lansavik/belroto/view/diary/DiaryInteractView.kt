/*
 * A slide-up panel that shows a four-column grid of reason items, each with a round icon and a
 * title. The list comes from the DiaryHelper cache when it is filled, otherwise from an
 * asynchronous load that fills the adapter when it returns. showInteract and hideInteract toggle
 * both this view and the inner panel and play the enter or exit animation; isShowing records which
 * state is current. Item taps go to the registered InteractItemClickListener and are also reported
 * as a tracking event.
 */
package com.lansavik.belroto.view.diary

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import decoration.GridSpacingDecoration
import app.diary.DiaryHelper
import kotlinx.android.synthetic.main.item_interact_list.view.*
import kotlinx.android.synthetic.main.layout_diary_interact.view.*
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder

class DiaryInteractView(ctx: Context, attr: AttributeSet?) :
    FrameLayout(ctx, attr) {

    private lateinit var mAdapter: CommonAdapter
    private var itemClickListener: InteractItemClickListener? = null
    private var isShowing: Boolean = false
    var enterAnimation: Animation? = null
    var outAnimation: Animation? = null

    init {
        // Children cannot take focus, so the panel never pulls focus from the screen behind it.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        inflate(ctx, R.layout.layout_diary_interact, this)
        // The span count of 4 must match the first argument of GridSpacingDecoration below, or the
        // spacing is computed for the wrong column count.
        rv_interacts.layoutManager = GridLayoutManager(ctx, 4)
        rv_interacts.addItemDecoration(
            GridSpacingDecoration(
                4,
                DimenUtil.dpToPxInt(27),
                DimenUtil.dpToPxInt(20)
            )
        )
        mAdapter = CommonAdapter().register(InteractAdapter::class.java)
        rv_interacts.adapter = mAdapter
        // Runs after the adapter is attached, because both branches of loadReasons write into
        // mAdapter.
        loadReasons()

        // A tap on the root area outside the panel closes it, but only while it is shown.
        setOnClickListener {
            if (isShowing) {
                hideInteract()
            }
        }

        tv_cancel.setOnClickListener {
            hideInteract()
        }

        mAdapter.setOnItemClickListener(object : ItemClickListener<Any?> {
            override fun onItemClick(data: Any?, position: Int) {
                if (data != null) {
                    // Any failure is swallowed, including a cast error for data that is not a
                    // ReasonBean or an exception thrown by the listener. In that case the event is
                    // not tracked.
                    runCatching {
                        data as ReasonBean

                        itemClickListener?.onInteractClick(data)
                        Reporter.trackEvent(
                            "Diary.List.Interact.Content.CK",
                            "name", data.title ?: ""
                        )
                    }
                }
            }
        })
        // Loaded last in init. Because these are public vars, callers can replace them before the
        // next show or hide.
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    private fun loadReasons() {
        val reasonList = DiaryHelper.getInstance().interactList
        if (reasonList.isNullOrEmpty()) {
            // Nothing cached yet: load the list and fill the adapter once it arrives
            DiaryHelper.getInstance().loadInteractList {
                mAdapter.setData(it)
                mAdapter.notifyDataSetChanged()
            }
        } else {
            mAdapter.setData(reasonList)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears isShowing first, so a later root tap or dismissIfShowing call does nothing. Any
     * running animation is cleared before the exit animation starts.
     */
    fun hideInteract() {
        isShowing = false
        layout_interact.clearAnimation()
        layout_interact.startAnimation(outAnimation)
        layout_interact.gone()
        gone()
    }

    /**
     * Returns true only when a visible panel was hidden, so the caller can tell whether this call
     * handled the event.
     */
    fun dismissIfShowing(): Boolean {
        return if (isShowing) {
            hideInteract()
            true
        } else {
            false
        }
    }

    /**
     * Makes the root visible before the panel, since a visible child inside a gone parent would
     * still not be drawn.
     */
    fun showInteract() {
        isShowing = true
        visible()
        layout_interact.visible()
        layout_interact.startAnimation(enterAnimation)
    }

    interface InteractItemClickListener {
        fun onInteractClick(bean: ReasonBean)
    }

    fun setInteractItemClickListener(mInteractItemClickListener: InteractItemClickListener) {
        this.itemClickListener = mInteractItemClickListener
    }

    class InteractAdapter : BaseItemAdapter<ReasonBean>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_interact_list
        }

        /**
         * Binds one reason: its icon is loaded as a circle and its title fills tv_name.
         */
        override fun convert(vh: ViewHolder, data: ReasonBean) {
            val itemView = vh.itemView
            with(itemView) {
                val iv = findViewById<ImageView>(R.id.iv_interact)
                iv.loadImage(data.icon, isCircle = true)
                tv_name.text = data.title
            }
        }
    }
}
