/*
 * Renders each CheckBean as a sign-in reward row and handles taps on it. bindData compares the
 * current epoch seconds with the bean's begtime and endtime, and checks its is_check flag, to
 * choose one of four binders: signed, expired, current or future. Each binder sets the signed
 * mark, the re-sign icon, the static coin and the SVGA coin view, so a recycled row keeps no state
 * from its last bean. SignClickListener repeats the same time test when the row is tapped. Inside
 * the period it calls TaskManager.checkIn; after endtime it opens ReSignDialog, whose callback
 * reloads the task info.
 */
package com.lansavik.belroto.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ReSignDialog
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import app.pay.TaskManager
import app.pay.loadTaskInfoCoroutine
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.opensource.svgaplayer.SVGAImageView

/**
 * ctx must be a BaseActivity, because the click listener casts it to one to build and show the
 * re-sign dialog.
 */
class SignInfoAdapter(val ctx: Context) : BaseItemAdapter<CheckBean>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_sign_info
    }

    /**
     * is_check is tested first, so a signed bean always shows as signed whatever the time. The
     * expired test comes before the period test, so with begtime 500 and endtime 999, now 1000 is
     * expired and now 999 is current.
     */
    override fun bindData(vh: ViewHolder, data: CheckBean) {
        val itemView = vh.itemView
        itemView.findViewById<TextView>(R.id.tv_day).text = data.check_name
        itemView.findViewById<TextView>(R.id.tv_coin_num).text = data.reward_name
        if (data.is_check) {
            bindSignedItem(itemView, data)
        } else {
            if (System.currentTimeMillis() / 1000 > data.endtime) {
                bindExpiredItem(itemView, data, vh)
            } else if (isWithinPeriod(data.begtime, data.endtime)) {
                bindCurrentItem(itemView, data, vh)
            } else if (System.currentTimeMillis() / 1000 < data.begtime) {
                bindFutureItem(itemView, data)
            }
        }
        // The listener is attached for every state and does nothing for signed or future beans. It
        // tests the time again on tap, so a row bound as current that has since passed endtime
        // opens the re-sign dialog.
        itemView.findViewById<RelativeLayout>(R.id.layout_root).setOnClickListener(
            SignClickListener(data, itemView, this, data, vh)
        )
    }

    /**
     * Compares Long seconds against an inclusive Int range, so both edges count: with begtime 100
     * and endtime 200, both 100 and 200 return true.
     */
    fun isWithinPeriod(begtime: Int, endtime: Int): Boolean {
        val currentTimestamp = System.currentTimeMillis() / 1000

        // 判断当前时间是否在开始时间和结束时间之间
        return currentTimestamp in begtime..endtime
    }

    /**
     * Clearing the SVGA view stops an animation left over from a recycled current row.
     * isCurrentCheck picks the highlighted background only to mark today's slot.
     */
    fun bindSignedItem(view: View, bean: CheckBean) {
        view.findViewById<ImageView>(R.id.iv_has_signed).visible()
        view.findViewById<ImageView>(R.id.iv_resign).invisible()
        view.findViewById<ImageView>(R.id.iv_coin).visible()
        view.findViewById<SVGAImageView>(R.id.iv_today_coin).gone()
        view.findViewById<SVGAImageView>(R.id.iv_today_coin).clear()
        view.findViewById<ImageView>(R.id.iv_coin).loadImage(bean.check_icon, placeholder = R.drawable.ic_sign_coin)
        view.findViewById<RelativeLayout>(R.id.layout_root).isClickable = false
        if (bean.isCurrentCheck) {
            view.findViewById<ConstraintLayout>(R.id.layout_content).background =
                view.resources.getDrawable(R.drawable.bg_item_sign_today_info, null)
        } else {
            view.findViewById<ConstraintLayout>(R.id.layout_content).background =
                view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
        }
    }

    /**
     * Upcoming day: shows the static coin from check_icon, with ic_sign_coin as the fallback, and
     * no signed or re-sign mark.
     */
    fun bindFutureItem(view: View, bean: CheckBean) {
        view.findViewById<ImageView>(R.id.iv_has_signed).gone()
        view.findViewById<ImageView>(R.id.iv_resign).invisible()
        view.findViewById<RelativeLayout>(R.id.layout_root).isClickable = false
        view.findViewById<ImageView>(R.id.iv_coin).visible()
        view.findViewById<ImageView>(R.id.iv_coin).loadImage(
            bean.check_icon,
            R.drawable.ic_sign_coin
        )
        view.findViewById<SVGAImageView>(R.id.iv_today_coin).gone()
        view.findViewById<SVGAImageView>(R.id.iv_today_coin).clear()
        view.findViewById<ConstraintLayout>(R.id.layout_content).background =
            view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
    }

    /**
     * setLoops(-1) makes the animation repeat without end. Only the row at the last list position
     * plays the gift animation; all earlier rows play the coin animation.
     */
    fun bindCurrentItem(view: View, bean: CheckBean, holder: ViewHolder) {
        view.findViewById<ImageView>(R.id.iv_has_signed).gone()
        view.findViewById<ImageView>(R.id.iv_resign).invisible()
        view.findViewById<RelativeLayout>(R.id.layout_root).isClickable = true
        view.findViewById<ConstraintLayout>(R.id.layout_content).background =
            view.resources.getDrawable(R.drawable.bg_item_sign_today_info, null)
        view.findViewById<ImageView>(R.id.iv_coin).invisible()
        view.findViewById<SVGAImageView>(R.id.iv_today_coin).visible()
        view.findViewById<SVGAImageView>(R.id.iv_today_coin).setLoops(-1)
        /*如果是最后一天，就用VIP礼包动画*/
        if (holder.adapterPosition == commonAdapter.listData.size - 1) {
            view.findViewById<SVGAImageView>(R.id.iv_today_coin).loadAsset("vip_sign_gift.svga")
        } else {
            view.findViewById<SVGAImageView>(R.id.iv_today_coin).loadAsset("vip_coin.svga")
        }
    }

    /**
     * A missed day always shows the re-sign icon. When it is today's slot, it repeats the
     * current-row animation, including the gift on the last position. Otherwise it shows the
     * static coin with the icon_check_resign image.
     */
    fun bindExpiredItem(view: View, bean: CheckBean, holder: ViewHolder) {
        view.findViewById<ImageView>(R.id.iv_has_signed).gone()
        view.findViewById<ImageView>(R.id.iv_resign).visible()
        view.findViewById<RelativeLayout>(R.id.layout_root).isClickable = false
        if (bean.isCurrentCheck) {
            view.findViewById<ConstraintLayout>(R.id.layout_content).background =
                view.resources.getDrawable(R.drawable.bg_item_sign_today_info, null)
            view.findViewById<ImageView>(R.id.iv_resign).loadImage(R.drawable.resign)
            view.findViewById<ImageView>(R.id.iv_coin).gone()
            view.findViewById<SVGAImageView>(R.id.iv_today_coin).visible()
            view.findViewById<SVGAImageView>(R.id.iv_today_coin).setLoops(-1)
            if (holder.adapterPosition == commonAdapter.listData.size - 1) {
                view.findViewById<SVGAImageView>(R.id.iv_today_coin).loadAsset("vip_sign_gift.svga")
            } else {
                view.findViewById<SVGAImageView>(R.id.iv_today_coin).loadAsset("vip_coin.svga")
            }
        } else {
            view.findViewById<ImageView>(R.id.iv_coin).visible()
            view.findViewById<ImageView>(R.id.iv_resign)
                .setImageResource(R.drawable.icon_check_resign)
            view.findViewById<ImageView>(R.id.iv_coin).loadImage(
                bean.check_icon,
                R.drawable.ic_sign_coin
            )
            view.findViewById<SVGAImageView>(R.id.iv_today_coin).gone()
            view.findViewById<SVGAImageView>(R.id.iv_today_coin).clear()

            view.findViewById<ConstraintLayout>(R.id.layout_content).background =
                view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
        }
    }

    /**
     * Maps 1 to 10 onto the numeral array by num - 1, for example 3 gives index 2, "三". Zero,
     * negative numbers and anything above 10 give an empty string.
     */
    fun toChineseNumber(num: Int): String {
        val chineseNumbers = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
        if (num > 0 && num <= 10) {
            return chineseNumbers[num - 1]
        } else {
            return ""
        }
    }

    /**
     * Holds the bean and row view captured at bind time, so a tap acts on the values from the most
     * recent bind.
     */
    class SignClickListener(
        val bean: CheckBean,
        val view: View,
        val adapter: SignInfoAdapter,
        val data: CheckBean,
        val holder: ViewHolder
    ) :
        View.OnClickListener {
        /**
         * Branches in the same order as bindData's time checks, but both require !is_check; a
         * signed bean or one before begtime falls through with no effect.
         */
        override fun onClick(v: View?) {
            if (adapter.isWithinPeriod(
                    bean.begtime,
                    bean.endtime
                ) && !bean.is_check
            ) {
                // The state label "签到" marks a normal sign-in tap, and "补签" below marks a make-up
                // tap; both use the same event name.
                Analytics.trackEvent(
                    "Task.SignIn.CK",
                    "pt", "普通",
                    "state",
                    "签到"
                )
                TaskManager.instance.checkIn(bean.id, adapter.ctx, bean, view)
            } else if (System.currentTimeMillis() / 1000 > bean.endtime && !bean.is_check) {
                Analytics.trackEvent(
                    "Task.SignIn.CK",
                    "pt", "普通",
                    "state",
                    "补签"
                )
                // ReSignDialog gets the bean's cost, reward and ad fields, plus the check-in ad
                // position and platform from UserSession. The cast throws if ctx is not a
                // BaseActivity.
                val dialog =
                    ReSignDialog(
                        adapter.ctx,
                        adapter.ctx as BaseActivity,
                        bean,
                        bean.gold_sub,
                        bean.id,
                        bean.reward_name,
                        bean.reward_type,
                        bean.check_icon,
                        bean.ad_code,
                        UserSession.getCheckAdPosId(),
                        UserSession.getCheckAdPlatform(),
                        bean.reward_real_num
                    ) {
                        // Passes true to loadTaskInfoCoroutine after a re-sign so that the task
                        // info is loaded again.
                        TaskManager.instance.loadTaskInfoCoroutine(adapter.ctx, true)
                    }
                // The safe call means a null activity or one that is finishing skips show(), since
                // only an explicit false passes the check.
                if ((adapter.ctx as BaseActivity?)?.isFinishing == false) {
                    dialog.show()
                }
            }
        }
    }

}
