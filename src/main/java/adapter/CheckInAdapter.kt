/*
 * Renders each day of a sign-in calendar as a list row and turns taps on a row into a sign-in or a
 * make-up sign-in. bindItem compares the current Unix time in seconds with the item's begtime,
 * endtime and is_check flag. It then passes the row to one of four bind methods. Each of those
 * methods sets the same group of views, so a recycled row never keeps another state's look. The
 * nested click listener runs the same time test again when the row is tapped. Inside the window it
 * calls TaskManager.checkIn, and after the window it opens ReSignDialog, whose callback reloads
 * task info and either navigates or shows SignInSuccessDialog.
 */
package adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import app.pay.TaskManager
import app.pay.loadTaskInfoCoroutine
import app.dialog.ReSignDialog
import app.dialog.SignInSuccessDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImage
import com.opensource.svgaplayer.SVGAImageView

/**
 * fromType decides only which report event a click sends: 1 sends Signin.CK, and any other value,
 * including the default 0, sends Task.SignIn.CK.
 */
class CheckInAdapter(val context: Context, val fromType: Int = 0) : BaseItemAdapter<CheckBean>() {
    private var text = ""

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_new_sign_info
    }

    /**
     * Times are whole seconds. With begtime 1000 and endtime 1999, an unchecked item is current at
     * now 1500, missed at now 2000 and upcoming at now 900. A checked item always gets the signed
     * look, whatever the time.
     */
    override fun bindItem(vh: ViewHolder, data: CheckBean) {
        val itemView = vh.itemView
        itemView.findViewById<TextView>(R.id.tv_item_day).text = data.check_name
        itemView.findViewById<TextView>(R.id.tv_name).text = data.reward_name
        //判断是否签到，当天签到
        if (!data.is_check) {//没签到
            //判断期限
            if (System.currentTimeMillis() / 1000 > data.endtime) {//已过期
                bindMissedState(itemView, data)
            } else {//期限内
                // Reaching here means now is not past endtime, so the row is either inside its
                // window or before begtime.
                if (isInPeriod(data.begtime, data.endtime)) {//在期限内且当天
                    bindCurrentState(itemView, data)
                } else {//在期限内但当天之后
                    //未开始
                    if (System.currentTimeMillis() / 1000 < data.begtime) {
                        bindUpcomingState(itemView, data)
                    }
                }
            }
        } else {
            bindSignedState(itemView, data)
        }
        // setOnClickListener makes the root clickable again, so taps in every state reach the
        // listener. The listener itself then decides whether anything happens.
        itemView.findViewById<ConstraintLayout>(R.id.layout_root).setOnClickListener(CheckInClickListener(data, itemView, this, data))
    }

    /**
     * Both ends are inclusive, and the Int bounds are widened to Long for the comparison. With
     * begtime 1000 and endtime 1999, both now 1000 and now 1999 count as inside.
     */
    fun isInPeriod(begtime: Int, endtime: Int): Boolean {
        val currentTimeMillis = System.currentTimeMillis() / 1000
        return begtime <= currentTimeMillis && endtime >= currentTimeMillis
    }

    /**
     * Shows the done mark and the static reward icon, and hides the resign badge and the
     * animation. The highlighted background is used only when now is inside the window and
     * isCurrentCheck is set.
     */
    fun bindSignedState(view: View, bean: CheckBean) {
        view.findViewById<ImageView>(R.id.iv_has_signed).let {
            ViewHelper.setVisible(it)
        }
        view.findViewById<ImageView>(R.id.iv_resign).let {
            ViewHelper.setInvisible(it)
        }
        view.findViewById<ConstraintLayout>(R.id.layout_root).let {
            it.isClickable = false
        }
        view.findViewById<ImageView>(R.id.iv_coin).let {
            ViewHelper.setVisible(it)
            it.loadImage(bean.check_icon)
        }
        view.findViewById<SVGAImageView>(R.id.iv_today_reward).let {
            ViewHelper.setGone(it)
        }
        if (isInPeriod(bean.begtime, bean.endtime)) {
            if (bean.isCurrentCheck) {
                view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_today_info, null)
            } else {
                view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
            }
        } else {
            view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
        }

    }

    /**
     * This is the only state that sets the root clickable before the listener is attached. It
     * swaps the static coin for the select_icon animation and always uses the highlighted
     * background.
     */
    fun bindCurrentState(view: View, bean: CheckBean) {
        view.findViewById<ImageView>(R.id.iv_has_signed).let {
            ViewHelper.setGone(it)
        }
        view.findViewById<ImageView>(R.id.iv_resign).let {
            ViewHelper.setInvisible(it)
        }
        view.findViewById<ConstraintLayout>(R.id.layout_root).let {
            it.isClickable = true
        }
        view.findViewById<ImageView>(R.id.iv_coin).let {
            ViewHelper.setGone(it)
        }
        view.findViewById<SVGAImageView>(R.id.iv_today_reward).let {
            ViewHelper.setVisible(it)
            it.loadAsset(bean.select_icon)
        }
        view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_today_info, null)
    }

    /**
     * Looks like the signed state without the done mark and always uses the plain background.
     */
    fun bindUpcomingState(view: View, bean: CheckBean) {
        view.findViewById<ImageView>(R.id.iv_has_signed).let {
            ViewHelper.setGone(it)
        }
        view.findViewById<ImageView>(R.id.iv_resign).let {
            ViewHelper.setInvisible(it)
        }
        view.findViewById<ConstraintLayout>(R.id.layout_root).let {
            it.isClickable = false
        }
        view.findViewById<ImageView>(R.id.iv_coin).let {
            ViewHelper.setVisible(it)
            it.loadImage(bean.check_icon)
        }
        view.findViewById<SVGAImageView>(R.id.iv_today_reward).let {
            ViewHelper.setGone(it)
        }
        view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
    }

    /**
     * The resign badge is visible in every missed row. isCurrentCheck picks between two looks: the
     * highlighted look, with the resign drawable loaded through loadImage and the animation shown,
     * or the plain look, with icon_check_resign and the static coin.
     */
    fun bindMissedState(view: View, bean: CheckBean) {
        view.findViewById<ImageView>(R.id.iv_has_signed).let {
            ViewHelper.setGone(it)
        }
        view.findViewById<ImageView>(R.id.iv_resign).let {
            ViewHelper.setVisible(it)
        }
        view.findViewById<ConstraintLayout>(R.id.layout_root).let {
            it.isClickable = false
        }
        //是补签的当天，展示当天显示的样式
        if (bean.isCurrentCheck) {
            view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_today_info, null)
            view.findViewById<ImageView>(R.id.iv_resign).let {
                it.loadImage(R.drawable.resign)
            }
            //可以补签的状态
            view.findViewById<ImageView>(R.id.iv_coin).let {
                ViewHelper.setGone(it)
            }
            view.findViewById<SVGAImageView>(R.id.iv_today_reward).let {
                ViewHelper.setVisible(it)
                it.loadAsset(bean.select_icon)
            }
        } else {
            view.findViewById<ImageView>(R.id.iv_resign).let {
                it.setImageResource(R.drawable.icon_check_resign)
            }
            view.findViewById<ImageView>(R.id.iv_coin).let {
                ViewHelper.setVisible(it)
                it.loadImage(bean.check_icon)
            }
            view.findViewById<SVGAImageView>(R.id.iv_today_reward).let {
                ViewHelper.setGone(it)
            }
            //不是补签当天显示
            view.findViewById<ConstraintLayout>(R.id.new_sign_root).background = view.resources.getDrawable(R.drawable.bg_item_sign_info, null)
        }
    }

    /**
     * bindItem passes the same item as both bean and checkBean. itemView is kept so that checkIn
     * can work on the tapped row.
     */
    private class CheckInClickListener(
        private val bean: CheckBean,
        private val itemView: View,
        private val adapter: CheckInAdapter,
        private val checkBean: CheckBean
    ) : View.OnClickListener {

        /**
         * The time test is repeated at tap time, so a row bound earlier still acts on the current
         * clock. Rows that are already signed or not yet started fall through both branches and do
         * nothing.
         */
        override fun onClick(view: View) {
            //签到的点击事件
            if (adapter.isInPeriod(bean.begtime, bean.endtime) && !bean.is_check) {
                //签到
                if (adapter.fromType == 1) {
                    Reporter.trackEvent("Signin.CK", "type", "签到")
                } else {
                    Reporter.trackEvent("Task.SignIn.CK", "pt", "新人福利", "state", "签到")
                }
                val check_id = bean.id
                TaskManager.instance.checkIn(check_id, adapter.context, bean, itemView)
            } else {
                // Reached only outside the window, so this branch catches rows whose endtime has
                // passed. The is_check test keeps signed rows out.
                if (System.currentTimeMillis() / 1000 > bean.endtime && !bean.is_check) {
                    //补签
                    if (adapter.fromType == 1) {
                        Reporter.trackEvent("Signin.CK", "type", "补签")
                    } else {
                        Reporter.trackEvent("Task.SignIn.CK", "pt", "新人福利", "state", "补签")
                    }
                    // The dialog gets the item's cost, reward and ad fields, plus the ad position
                    // and platform read from AppSettings. The trailing lambda is the callback it
                    // runs afterwards.
                    val reSignDialog: Dialog = ReSignDialog(adapter.context, adapter.context as BaseActivity,
                        bean,
                        bean.gold_sub, bean.id, bean.reward_name, bean.reward_type, bean.check_icon, bean.ad_code,
                        AppSettings.getCheckAdPosId(), AppSettings.getCheckAdPlatform(), bean.reward_real_num
                    ) {
                        // Rewards of type 2 reload task info without waiting and open a web page.
                        // Every other reward type shows the success dialog instead, and that
                        // dialog's callback does the reload.
                        if (bean.reward_type == 2) {
                            TaskManager.instance.loadTaskInfoCoroutine(adapter.context, false)
                            VipNavigator.navigate(adapter.context,
                                "https://app.example/record/gacha/#/?userid=[UID]&pairid=[PID]&token=[TOKEN]&fullscreen=true&av=[AV]")
                        } else {
                            //弹出成功对话框
                            val signInSuccessDialog: Dialog = SignInSuccessDialog(adapter.context, checkBean) {
                                //再次查询新的签到信息进行刷新
                                TaskManager.instance.loadTaskInfoCoroutine(adapter.context, false)
                            }
                            // The success dialog is not shown when the context is not a
                            // BaseActivity or when that activity is finishing.
                            if (adapter.context is BaseActivity && !adapter.context.isFinishing) {
                                signInSuccessDialog.show()
                            }
                        }
                    }
                    // The same guard as above applies to the make-up sign-in dialog.
                    if (adapter.context is BaseActivity && !adapter.context.isFinishing) {
                        reSignDialog.show()
                    }
                }
            }
        }
    }
}
