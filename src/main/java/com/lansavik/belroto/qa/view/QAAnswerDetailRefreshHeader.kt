/*
 * A pull-to-refresh header for SmartRefreshLayout that switches between three views: a static
 * point while pulling, a rotating loading image while refreshing, and a finish text once done.
 * During a refresh the layout calls onStateChanged, onStartAnimator and onFinish in turn. Each of
 * these shows its own view and hides the others, so every new pull starts again from the point.
 * Drag, color and initialization callbacks are left empty.
 */
package com.lansavik.belroto.qa.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.loadImage
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class QAAnswerDetailRefreshHeader(ctx: Context, attr: AttributeSet) :
    FrameLayout(ctx, attr, 0), RefreshHeader {
    /**
     * All three views are bound in init, and the callbacks below rely on that having run.
     */
    private lateinit var pointView: ImageView
    private lateinit var gifView: ImageView
    private lateinit var finishView: TextView
    private var viewCache: HashMap<Int, View>? = null
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {}
    override fun onInitialized(kernel: RefreshKernel, height: Int, range: Int) {}
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(fraction: Float, offset: Int, range: Int) {}
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, range: Int) {}
    override fun onMoving(dragging: Boolean, fraction: Float, offset: Int, height: Int, range: Int) {}
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Resets to the idle look when the header returns to rest or a new pull starts, which also
        // hides the finish text left by onFinish.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            RollTextUtil.setGone(finishView)
            RollTextUtil.setGone(gifView)
            RollTextUtil.setVisible(pointView)
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, range: Int) {
        RollTextUtil.setGone(pointView)
        RollTextUtil.setVisible(gifView)
        val loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rote)
        // These two lines replace anim_rote's own duration and interpolator: one pass lasts 800 ms
        // at constant speed.
        loadingAnim.duration = 800
        loadingAnim.interpolator = LinearInterpolator()
        gifView.startAnimation(loadingAnim)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Stops the rotation started in onStartAnimator, then swaps the loading image for the
        // finish text.
        gifView.clearAnimation()
        RollTextUtil.setGone(gifView)
        RollTextUtil.setVisible(finishView)
        // SmartRefreshLayout reads the returned value as milliseconds to wait, with the finish
        // text shown, before it closes the header.
        return 500
    }

    init {
        inflate(ctx, R.layout.view_answer_detail_refresh_header, this)
        pointView = findViewById(R.id.iv_point)
        gifView = findViewById(R.id.iv_gif)
        // The loading drawable is set once here and is only rotated later.
        gifView.loadImage(R.drawable.answer_detail_loading)
        RollTextUtil.setVisible(pointView)
        finishView = findViewById(R.id.tv_finish)
    }
}
