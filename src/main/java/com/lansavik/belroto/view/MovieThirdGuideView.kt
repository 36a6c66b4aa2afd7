/*
 * A full-screen movie guide overlay that plays a hand animation and reacts to two kinds of input.
 * After bindActivity has run, a click on the guide root marks the guide as done in UserSession and
 * posts true on the "movieGuide" bus; on the search result page it also closes that page. Apart
 * from that click, the view takes every touch itself and hides itself when the finger lifts.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.movie.MovieSearchResultActivity
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.UserSession
import com.opensource.svgaplayer.SVGAImageView

class MovieThirdGuideView(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {

    init {
        inflate(ctx, R.layout.layout_view_movie_first_guide, this)
        findViewById<SVGAImageView>(R.id.iv_movie_hand).loadAsset("long_click_guide.svga")
    }

    /**
     * Must be called before a click on the guide root does anything, because the listener is only
     * attached here.
     */
    fun bindActivity(activity: BaseActivity) {
        findViewById<ConstraintLayout>(R.id.guide_root).setOnClickListener {
            //标记指引事件
            UserSession.updateMovieGuide()
            HiDataBus.with("movieGuide").postValue(true)
            //在搜索结果页点击指引区域时，退出当前页面
            if (activity is MovieSearchResultActivity) {
                activity.finish()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_UP -> {
                RollTextUtil.setGone(this)
            }
        }
        // Returning true for every action claims the gesture, so touches never reach views
        // underneath and the ACTION_UP is delivered here.
        return true
    }

}
