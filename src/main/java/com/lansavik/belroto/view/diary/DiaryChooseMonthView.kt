/*
 * A full-overlay picker for a year and a month. A horizontal list holds the years from 2021 to
 * today's year, and a four-column grid holds the months, where months after today's month in
 * today's year are disabled. The view keeps the confirmed pair (currentYear/currentMonth) apart
 * from the year being browsed (selectedYear). showChooser shows and animates the panel and resets
 * browsing to the confirmed year. Tapping a year re-marks the months. Tapping an enabled month
 * reports the browsed year with that month and then hides the picker. Back presses or taps on the
 * frame itself also hide it, and every hide calls the close listener.
 */
package com.lansavik.belroto.view.diary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChooseMonthItemBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ViewHelper
import decoration.GridSpacingDecoration
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.android.synthetic.main.item_choose_month.view.*
import kotlinx.android.synthetic.main.item_choose_year.view.*
import kotlinx.android.synthetic.main.layout_diary_choose_month.view.*

class DiaryChooseMonthView : FrameLayout {

    val ctx: Context
    private var yearAdapter: CommonAdapter
    private var monthAdapter: CommonAdapter

    // The confirmed year and month start at today's date; afterwards they hold whatever
    // selectYearMonth was given. The month is 1-based.
    private var currentYear: Int
    private var currentMonth: Int
    // The year currently browsed in the list; it is the year reported with a picked month.
    private var selectedYear: Int

    var enterAnimation: Animation? = null
    var outAnimation: Animation? = null

    // Guards frame taps and handleBackPress, so they only hide the picker while it is showing.
    private var isShowing = false
    private var listener: OnClickMonthListener? = null
    private var closeListener: OnCloseListener? = null
    // Created once, so "today" for the year range and for enabling months is fixed when the view
    // is built; nothing here updates it.
    private var calendar: GregorianCalendar = GregorianCalendar()

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        this.ctx = ctx
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        inflate(ctx, R.layout.layout_diary_choose_month, this)
        currentYear = calendar.get(Calendar.YEAR)
        selectedYear = currentYear
        // Calendar.MONTH is zero-based; adding 1 makes January 1, which matches the month item
        // strings "1" to "12".
        currentMonth = calendar.get(Calendar.MONTH) + 1

        rv_years.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        yearAdapter = CommonAdapter().register(YearsAdapter::class.java)
        rv_years.adapter = yearAdapter

        rv_months.layoutManager = GridLayoutManager(ctx, 4)
        rv_months.addItemDecoration(GridSpacingDecoration(4, DimenUtil.dpToPxInt(30), DimenUtil.dpToPxInt(48)))
        monthAdapter = CommonAdapter().register(MonthsAdapter::class.java)
        rv_months.adapter = monthAdapter
        // Both adapters must be assigned before these calls, because the populate methods call
        // setData on them.
        populateYears()
        populateMonths()

        setOnClickListener {
            if (isShowing) hideChooser()
        }

        yearAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                val bean = data as ChooseMonthItemBean
                // Tapping the year that is already selected does nothing, so the month flags are
                // not recomputed.
                if (bean.isSelect) return
                selectYear(Integer.parseInt(bean.item))
            }
        })

        monthAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                val bean = data as ChooseMonthItemBean
                // Disabled (future) months ignore taps.
                if (!bean.canChoose) return
                for (i in monthAdapter.listData) {
                    val item = i as ChooseMonthItemBean
                    // Keeps a single selection: only the item whose text equals the tapped one
                    // stays selected.
                    item.isSelect = (bean.item == item.item)
                }
                monthAdapter.notifyDataSetChanged()
                // Reports selectedYear, not currentYear. currentYear/currentMonth are not changed
                // here.
                listener?.onMonthPicked(selectedYear, Integer.parseInt(bean.item))
                hideChooser()
            }
        })
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    fun handleBackPress(): Boolean {
        if (isShowing) {
            hideChooser()
            return true
        }
        return false
    }

    fun hideChooser() {
        isShowing = false
        layout_choose.clearAnimation()
        layout_choose.startAnimation(outAnimation)
        ViewHelper.setGone(layout_choose)
        ViewHelper.setGone(this)
        // The close listener runs after both the panel and the frame are set gone.
        closeListener?.onClose()
    }

    // Months after the current one cannot be chosen
    fun populateMonths() {
        val list = mutableListOf<ChooseMonthItemBean>()
        for (i in 1..12) {
            when {
                // The current month gets both flags true, earlier months only the second, and
                // later months neither. For example, in March, month 3 is selected, months 1–2 are
                // enabled, and months 4–12 are disabled.
                i == calendar.get(Calendar.MONTH) + 1 -> list.add(ChooseMonthItemBean(i.toString(), true, true))
                i < calendar.get(Calendar.MONTH) + 1 -> list.add(ChooseMonthItemBean(i.toString(), false, true))
                else -> list.add(ChooseMonthItemBean(i.toString(), false, false))
            }
        }
        monthAdapter.setData(list)
        monthAdapter.notifyDataSetChanged()
    }

    // Years from 2021 up to the current year
    fun populateYears() {
        val list = mutableListOf<ChooseMonthItemBean>()
        val currentYear = calendar.get(Calendar.YEAR)
        // In 2024 this yields 2021 to 2024, four items with the last one selected; if the device
        // year is before 2021, the range is empty and so is the list.
        for (i in 2021..currentYear) {
            if (i == calendar.get(Calendar.YEAR))
                list.add(ChooseMonthItemBean(i.toString(), true))
            else list.add(ChooseMonthItemBean(i.toString(), false))
        }
        yearAdapter.setData(list)
        yearAdapter.notifyDataSetChanged()
    }

    fun showChooser() {
        isShowing = true
        ViewHelper.setVisible(this)
        ViewHelper.setVisible(layout_choose)
        layout_choose.startAnimation(enterAnimation)
        // Browsing restarts at the confirmed year, so updateMonths re-marks currentMonth as
        // selected.
        selectYear(currentYear)
    }

    fun selectYear(year: Int) {
        this.selectedYear = year
        for (item in yearAdapter.listData) {
            val bean = item as ChooseMonthItemBean
            bean.isSelect = (year.toString() == bean.item)
        }
        yearAdapter.notifyDataSetChanged()
        updateMonths(selectedYear)
    }

    fun updateMonths(year: Int) {
        for (item in monthAdapter.listData) {
            val bean = item as ChooseMonthItemBean
            // Enabling depends on today's year, while selection depends on the confirmed year. For
            // example, with today 2024-03 and confirmed 2023-11, browsing 2024 enables months 1–3
            // with none selected, and browsing 2023 enables all months with 11 selected.
            if (year == calendar.get(Calendar.YEAR)) {
                bean.canChoose = (Integer.parseInt(bean.item) <= calendar.get(Calendar.MONTH) + 1)
            } else {
                bean.canChoose = true
            }
            if (year == currentYear) {
                bean.isSelect = Integer.parseInt(bean.item) == currentMonth
            } else {
                bean.isSelect = false
            }
        }
        monthAdapter.notifyDataSetChanged()
    }

    // Marks the given pair in both lists but leaves selectedYear unchanged. isSelect is set
    // whether or not the month is enabled.
    fun selectYearMonth(year: Int, month: Int) {
        for (item in yearAdapter.listData) {
            val bean = item as ChooseMonthItemBean
            bean.isSelect = Integer.parseInt(bean.item) == year
        }
        yearAdapter.notifyDataSetChanged()
        for (item in monthAdapter.listData) {
            val bean = item as ChooseMonthItemBean
            if (year == calendar.get(Calendar.YEAR)) {
                bean.canChoose = (Integer.parseInt(bean.item) <= calendar.get(Calendar.MONTH) + 1)
            } else {
                bean.canChoose = true
            }
            bean.isSelect = Integer.parseInt(bean.item) == month
        }
        monthAdapter.notifyDataSetChanged()
        // Stored so that the next showChooser restores this pair.
        this.currentYear = year
        this.currentMonth = month
    }

    fun setOnClickMonthListener(l: OnClickMonthListener) {
        listener = l
    }

    fun setOnCloseListener(l: OnCloseListener) {
        this.closeListener = l
    }

    interface OnClickMonthListener {
        fun onMonthPicked(year: Int, month: Int)
    }

    interface OnCloseListener {
        fun onClose()
    }

    class YearsAdapter : BaseItemAdapter<ChooseMonthItemBean>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_choose_year
        }

        override fun onBind(vh: ViewHolder, data: ChooseMonthItemBean) {
            vh.itemView?.run {
                tv_year.text = data.item.toString()
                if (data.isSelect) {
                    ViewHelper.setVisible(iv_select)
                } else {
                    ViewHelper.setInvisible(iv_select)
                }
            }
        }
    }

    class MonthsAdapter : BaseItemAdapter<ChooseMonthItemBean>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_choose_month
        }

        override fun onBind(vh: ViewHolder, data: ChooseMonthItemBean) {
            vh.itemView?.run {
                // The label is the month number followed by 月, for example "3月".
                tv_item.text = "${data.item}月"
                if (data.canChoose) {
                    tv_item.setTextColor(Color.parseColor("#FF444444"))
                } else {
                    tv_item.setTextColor(Color.parseColor("#80656E7D"))
                }
                // This runs after the enabled/disabled colour, so a selected month always gets
                // white text on the selection background.
                if (data.isSelect) {
                    tv_item.setTextColor(Color.parseColor("#ffffff"))
                    tv_item.setBackgroundResource(R.drawable.rj_xzrq_y_bg_img)
                } else {
                    // Resource 0 removes the background, which recycled holders need when they
                    // were previously selected.
                    tv_item.setBackgroundResource(0)
                }
            }
        }
    }

}
