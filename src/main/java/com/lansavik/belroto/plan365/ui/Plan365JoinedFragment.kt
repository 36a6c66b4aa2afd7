package com.lansavik.belroto.plan365.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentPlan365JoinedBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.PayManager
import app.pelsator.ClockDetailDialog
import app.pelsator.ClockInCertifyDialog
import app.pelsator.PelsaTorDialog
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.ClockInGoodsList
import com.lansavik.belroto.bean.Plan365CalendarBean
import com.lansavik.belroto.bean.Plan365PayBean
import com.lansavik.belroto.plan365.dialog.VerifyRuleDialog
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO

/**
 * The 365 plan page of a pair that has joined: the month calendar with each day's clock-in state
 * (a tap shows that day's detail), the month switch, and today's and tomorrow's missions; the
 * couple certification of the pair's stage, and make-up days and the clock-in robot paid for as
 * the goods of their kind.
 */
class Plan365JoinedFragment : Fragment() {

    private lateinit var mBinding: FragmentPlan365JoinedBinding
    private val days = HashMap<String, Plan365CalendarBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentPlan365JoinedBinding.inflate(inflater, container, false)
        initView()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendarView = mBinding.plan365CalendarView
        loadMonth(calendarView.curYear, calendarView.curMonth)
        loadMissions()
    }

    private fun initView() {
        val calendarView = mBinding.plan365CalendarView
        mBinding.ivClosePlan365.setOnClickListener { activity?.finish() }
        mBinding.btnCalendarPre.setOnClickListener { calendarView.scrollToPre(true) }
        mBinding.btnCalendarNext.setOnClickListener { calendarView.scrollToNext(true) }
        mBinding.tvPlan365VerifyRule.setOnClickListener { VerifyRuleDialog(requireContext()).show() }
        mBinding.btnPlan365Verify.setOnClickListener { certify() }
        val resign = View.OnClickListener {
            buy({ it.sign_goods_list }) { type, goods -> PayManager.getInstance().purchaseVipPlan(requireActivity() as BaseActivity, type, goods.id, goods.product_id) }
        }
        mBinding.btnPlan365Resign.setOnClickListener(resign)
        mBinding.btnPlan365GetResign.setOnClickListener(resign)
        mBinding.btnPlan365ClockFree.setOnClickListener { buy({ it.robat_goods_list }) { type, goods -> PayManager.getInstance().purchaseMemberPlan(requireActivity() as BaseActivity, type, goods.id, goods.product_id) } }
        calendarView.setOnMonthChangeListener { year, month -> loadMonth(year, month) }
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {}

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (!isClick) return
                val date = dateOf(calendar.year, calendar.month, calendar.day)
                val day = days[date] ?: return
                ClockDetailDialog(requireContext(), day, date).show()
            }
        })
    }

    /** The certification of the stage that the pair's completed days (of the months shown) lie in. */
    private fun certify() {
        val done = days.values.count { it.mission_status }
        val level = STAGE_DAYS.indexOfFirst { done < it }.let { if (it < 0) STAGE_DAYS.size else it + 1 }
        ClockInCertifyDialog(requireContext(), done, level).show()
    }

    /** The clock-in goods of one kind ([kind] of the server's list) with their pay ways; the chosen one is ordered by [order]. */
    private fun buy(kind: (ClockInGoodsList) -> List<Plan365PayBean>?, order: (Int, Plan365PayBean) -> Unit) {
        lifecycleScope.launchIO({ ToastUtil.showToast("加载失败") }) {
            val response = ApiManager.getApi().getClockInGoods()
            HttpResponseUtil.executeResponse(response, successBlock = { data ->
                if (!isAdded) return@executeResponse
                var dialog: PelsaTorDialog? = null
                dialog = PelsaTorDialog(requireContext(), kind(data), PelsaTorDialog.STYLE_JOIN) { type, goods ->
                    dialog?.dismiss()
                    order(type, goods)
                }
                dialog.show()
            }, failBlock = { msg -> ToastUtil.showToast(msg) })
        }
    }

    private fun dateOf(year: Int, month: Int, day: Int) = String.format("%d-%02d-%02d", year, month, day)

    /** Asks for one month (yyyy-MM) and marks its days on the calendar. */
    private fun loadMonth(year: Int, month: Int) {
        mBinding.tvDateCalendar.text = String.format("%d年%02d月", year, month)
        lifecycleScope.launchIO({ ToastUtil.showToast("加载失败") }) {
            val response = ApiManager.getApi().getHeadPlanCalendar(String.format("%d-%02d", year, month))
            HttpResponseUtil.executeResponse(response, successBlock = { data ->
                if (!isAdded) return@executeResponse
                val calendarView = mBinding.plan365CalendarView
                data.list.forEach { bean ->
                    days[bean.date] = bean
                    val calendar = Calendar.getCalendarByDate(bean.date)
                    calendar.schemeObj = bean
                    calendarView.addSchemeDate(calendar)
                }
                calendarView.update()
            }, failBlock = { msg -> ToastUtil.showToast(msg) })
        }
    }

    /** Today's missions of the user, with their deadlines. */
    private fun loadMissions() {
        lifecycleScope.launchIO({}) {
            val response = ApiManager.getApi().getHeatPlanUserMission()
            HttpResponseUtil.executeResponse(response, successBlock = { data ->
                if (!isAdded) return@executeResponse
                val missions = data.self_mission
                missions.getOrNull(0)?.let {
                    mBinding.tvMissionContent.text = it.mission_name
                    mBinding.tvMissionTime.text = DateUtil.formatDate(it.mission_end_time * 1000)
                }
                missions.getOrNull(1)?.let {
                    mBinding.tvMission2Content.text = it.mission_name
                    mBinding.tvMission2Time.text = DateUtil.formatDate(it.mission_end_time * 1000)
                }
            })
        }
    }

    companion object {
        /** The days that end the plan's four stages (ClockInCertifyDialog's 100, 200, 300 and 365). */
        private val STAGE_DAYS = listOf(100, 200, 300, 365)
    }
}
