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
import hd.g_2
import hd.i_2
import hd.j_2
import ad.stage.b
import ad.stage.c_2

@SuppressLint("RestrictedApi")
class QAAnswerDetailRefreshHeader(ctx: Context, attr: AttributeSet) :
    FrameLayout(ctx, attr, 0), g_2 {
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

    override fun getSpinnerStyle(): c_2 {
        return c_2.c
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {}
    override fun f(kernel: i_2, height: Int, range: Int) {}
    override fun l(): Boolean {
        return false
    }

    override fun k(fraction: Float, offset: Int, range: Int) {}
    override fun b(refreshLayout: j_2, height: Int, range: Int) {}
    override fun r(dragging: Boolean, fraction: Float, offset: Int, height: Int, range: Int) {}
    override fun s(
        refreshLayout: j_2,
        oldState: b,
        newState: b
    ) {
        // Returning to None or PullDownToRefresh restores the point icon and hides the finish text
        // left from the previous refresh.
        if (newState == b.None || newState == b.PullDownToRefresh) {
            RollTextUtil.setGone(finishView)
            RollTextUtil.setGone(gifView)
            RollTextUtil.setVisible(pointView)
        }
    }

    override fun n(refreshLayout: j_2, height: Int, range: Int) {
        RollTextUtil.setGone(pointView)
        RollTextUtil.setVisible(gifView)
        val loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rote)
        // One rotation every 800 ms. The linear interpolator keeps the spin at constant speed with
        // no easing at each repeat.
        loadingAnim.duration = 800
        loadingAnim.interpolator = LinearInterpolator()
        gifView.startAnimation(loadingAnim)
    }

    override fun d(refreshLayout: j_2, success: Boolean): Int {
        // The animation is cleared before hiding, so it does not keep running on a gone view. The
        // success flag is ignored, so the same finish text shows either way.
        gifView.clearAnimation()
        RollTextUtil.setGone(gifView)
        RollTextUtil.setVisible(finishView)
        return 500
    }

    init {
        // All three lateinit views are assigned here, because the state callbacks above use them
        // without checks.
        inflate(ctx, R.layout.view_answer_detail_refresh_header, this)
        pointView = findViewById(R.id.iv_point)
        gifView = findViewById(R.id.iv_gif)
        loadImage(gifView, R.drawable.answer_detail_loading)
        RollTextUtil.setVisible(pointView)
        finishView = findViewById(R.id.tv_finish)
    }
}
