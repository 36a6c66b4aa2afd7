/*
 * Hosts the plan screen, placing either the not-joined or the joined fragment in the binding's
 * content container according to the saved heatPlanStatus. For joined users it also reports stored
 * offline mission entries through MissionManager. When UserSession reports same sex, it queues a
 * dialog that finishes the activity. It also listens on the PLAN_365_TICKET_PAY channel: a true
 * value shows loading and, two seconds later through ticketHandler, switches to the joined
 * fragment, saves status 1, sends an openHeartPlan command, resets MissionManager and logs a
 * purchase event.
 */
package com.lansavik.belroto.plan365.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import app.pay.ChatMessageHelper
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.UserSession
import app.binding.ActivityIndexPlan365Binding
import app.pelsator.SexAlarmDialog
import plan365.MissionManager
import plan365.Plan365Helper

class Plan365IndexActivity : BaseActivity() {
    private val binding: ActivityIndexPlan365Binding by lazy {
        ActivityIndexPlan365Binding.inflate(layoutInflater)
    }


    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        // The content view comes from the binding root returned by provideTopView, not from a
        // layout id.
        return 0
    }

    override fun initData() {
        val chatBean = UserSession.mainBean
        // Only a non-null bean with status 0 gets the not-joined page; a null bean or any other
        // status falls through to the joined branch.
        if (chatBean != null && chatBean.heatPlanStatus == 0) {
            Analytics.trackEventOnce(
                "HeartPlan.IM", "type", "未开通", "uid",
                UserSession.userId
            )

            // commitAllowingStateLoss lets the swap proceed even after state has been saved, so
            // the change may be lost on restore.
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.content.id,
                    Plan365NotJoinFragment(),
                    "plan365NotJoinFragment"
                )
                .commitAllowingStateLoss()
        } else {
            // 已开通365计划
            Analytics.trackEventOnce(
                "HeartPlan.IM", "type", "已开通", "uid",
                UserSession.userId
            )
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.content.id,
                    Plan365JoinedFragment(),
                    "plan365JoinedFragment"
                )
                .commitAllowingStateLoss()

            // 提交离线任务打卡
            UserSession.getPlanNoReportMissionList()?.forEach {
                // Today's date (yyyy-MM-dd, as the entries are stored) is removed from each stored
                // entry before it is reported.
                val time =
                    TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"
                    )
                // Only today's date text is stripped, so an entry stamped with another day is
                // reported with its date text intact.
                MissionManager.instance.reportMission(
                    this,
                    it.replace(time, "")
                )
            }
        }


        if (UserSession.isSameSex()) {

            // Finishing the activity is the only action the dialog's callback takes.
            val dialog = SexAlarmDialog(this) {
                finish()
            }
            dialogQueue.addDialog(dialog)
        }

        // Only a true value starts the join flow; false and null are ignored.
        HiDataBus.with<Boolean?>("PLAN_365_TICKET_PAY").observe(this, object :
            Observer<Boolean?> {


            override fun onChanged(it: Boolean?) {

                if (it == true) {
                    // 入场券支付完成
                    showDefaultLoading()
                    // Message 1002 is handled two seconds later in ticketHandler.
                    ticketHandler.sendEmptyMessageDelayed(1002, 2000)
                }
            }
        })
    }

    override fun initView() {

    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; the isFinishing check
     * skips the work if the activity began closing during the delay.
     */
    private val ticketHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1002) {
                if (!isFinishing) {
                    dismissLoadingDialog() // 关闭加载框


                    showJoinedFragment()

                    ChatMessageHelper.instance
                        .sendCmdWithData("openHeartPlan", true, "")

                    MissionManager.instance.reset()

                    Analytics.trackEvent(
                        "HeartPlan.Ticket.SUC",
                        "pt",
                        Plan365Helper.productPrice.toString(),
                        "page",
                        if (Plan365Helper.afresh == 0) "正常开始" else "重新开始"
                    )

                }
            }
        }
    }

    /**
     * The saved status is set to 1 before the swap, so a later initData takes the joined branch; a
     * null bean is saved as-is without the status change.
     */
    fun showJoinedFragment() {
        val chatBean = UserSession.mainBean
        chatBean?.heatPlanStatus = 1
        UserSession.saveMainData(chatBean)
        supportFragmentManager.beginTransaction()
            .replace(
                binding.content.id,
                Plan365JoinedFragment(),
                "plan365JoinedFragment"
            )
            .commitAllowingStateLoss()
    }
}
