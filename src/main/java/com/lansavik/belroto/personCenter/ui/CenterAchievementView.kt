/*
 * Shows a member's achievement card, hiding it or filling an icon, a count, a news marker and up
 * to three stars from a VipInfoBean. The binding is inflated and attached when the view is
 * constructed, and every update goes through it. A tap anywhere on the card records one of two
 * tracking events, chosen by AppUtil.isSupportedDevice, and then opens a web page.
 */
package com.lansavik.belroto.personCenter.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.PersonAchievementBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.web.WebCommonActivity
import app.text.spans.SpanBuilder
import java.util.HashMap

class CenterAchievementView(ctx: Context, attributes: AttributeSet) : FrameLayout(ctx, attributes) {

    /**
     * Created on the first findCachedView call, so clearCache before then does nothing.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var binding: PersonAchievementBinding? = PersonAchievementBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setOnClickListener(AchievementClickListener(ctx))
    }

    fun clearCache() {
        this.viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        // A null result from findViewById is stored too, but a null entry reads as a miss, so that
        // id is looked up again on every call.
        var view: View? = this.viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            this.viewCache!![id] = view
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    fun updateAchievement(bean: VipInfoBean) {
        // Returns before touching any child view, so the children keep what the previous call set.
        if (!bean.is_achievement_show) {
            ViewHelper.setGone(this)
            return
        }
        ViewHelper.setVisible(this)
        binding?.let { vb ->
            val showImg = vb.imgPersonAchievementShow
            ImageLoadUtil.loadImage(showImg, bean.achievement_icon)
            // Zero or negative counts show fixed text instead of a number; achievement_num 5 shows
            // 5 at size 15 in bold, followed by a unit character at size 13, not bold.
            if (bean.achievement_num <= 0) {
                vb.tvPersonAchievementCount.text = "暂未获得"
            } else {
                vb.tvPersonAchievementCount.text = SpanBuilder()
                    .append(bean.achievement_num.toString(), textSize = 15, isBold = true)
                    .append("枚", textSize = 13, isBold = false)
                    .build()
            }
            if (bean.achievement_red) {
                ViewHelper.setVisible(vb.imgPersonAchievementNews)
            } else {
                // Invisible rather than gone, so the marker keeps its layout space.
                ViewHelper.setInvisible(vb.imgPersonAchievementNews)
            }
            // Level n marks the first n stars selected and the rest unselected, so level 2 gives
            // two selected and one unselected. Any other value, such as 0 or 4, hides the star row
            // but keeps its space.
            when (bean.achievement_level) {
                1 -> {
                    vb.imgStar1.setImageResource(R.drawable.xz_star_sel_img)
                    vb.imgStar2.setImageResource(R.drawable.xz_star_unsel_img)
                    vb.imgStar3.setImageResource(R.drawable.xz_star_unsel_img)
                    ViewHelper.setVisible(vb.llPersonAchievementStar)
                }
                2 -> {
                    vb.imgStar1.setImageResource(R.drawable.xz_star_sel_img)
                    vb.imgStar2.setImageResource(R.drawable.xz_star_sel_img)
                    vb.imgStar3.setImageResource(R.drawable.xz_star_unsel_img)
                    ViewHelper.setVisible(vb.llPersonAchievementStar)
                }
                3 -> {
                    vb.imgStar1.setImageResource(R.drawable.xz_star_sel_img)
                    vb.imgStar2.setImageResource(R.drawable.xz_star_sel_img)
                    vb.imgStar3.setImageResource(R.drawable.xz_star_sel_img)
                    ViewHelper.setVisible(vb.llPersonAchievementStar)
                }
                else -> {
                    ViewHelper.setInvisible(vb.llPersonAchievementStar)
                }
            }
        }
    }

    /**
     * Starts the web screen with the Context given to the view's constructor, the URL from
     * UrlConfig.ApiConfig.getUrl() and an empty string as the last argument.
     */
    class AchievementClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(view: View) {
            if (AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("SimplePersonCenter.CK", "pt", "成就")
            } else {
                Reporter.trackEvent("PersonalCenter.FunctionalArea.CK", "type", "心动成就")
            }
            WebCommonActivity.start(this.context, UrlConfig.ApiConfig.getUrl(), "")
        }
    }
}
