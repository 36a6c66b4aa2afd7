/*
 * Shows one login-history page per day for the last seven days, with a horizontal day strip above
 * a pager. initView sets up the strip's adapter and fills the day list, initData wires the click
 * handlers, and each onResume asks the server for track permissions before building the pager. The
 * strip and the pager share weekList, whose order (oldest first, today last) is also the page
 * order. selectedIndex keeps the chosen page across resumes, and selfPermission, from the same
 * request, is handed to the settings screen.
 */
package com.lansavik.belroto.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lansavik.belroto.R
import com.lansavik.belroto.activity.map.MapLoginHistorySetActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MapRouteWeekBean
import com.lansavik.belroto.fragment.MapLoginHistoryFragment
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible

import adapter.MapRouteWeekAdapter
import app.http.ApiManager
import app.http.HttpResponseUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_map_login_history.*

import app.log.Logger

class MapLoginHistoryActivity : BaseActivity() {
    /**
     * Holds the most recently created page; each createFragment call overwrites it.
     */
    private lateinit var mFragment: MapLoginHistoryFragment

    //片段
    private var fragments = arrayOfNulls<MapLoginHistoryFragment>(7)

    //周信息
    private val weekList = ArrayList<MapRouteWeekBean>()
    /**
     * Pager and strip position of the chosen day; -1 means nothing has been chosen yet, so
     * setupPager falls back to today.
     */
    private var selectedIndex = -1

    private lateinit var weekAdapter: MapRouteWeekAdapter
    /**
     * Produces the date part of each weekAndDay string, the text before the "+" separator.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    override fun getLayoutId(): Int {
        return R.layout.activity_map_login_history
    }

    override fun initData() {
        initListener()
    }

    override fun initView() {
        Reporter.trackEventOnce("Loginrecord.IM")
        initWeekRecycler()
        initWeekList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a permission changed on the settings screen takes effect when
        // the user comes back.
        getLoginHistoryPermission()
    }

    private var selfPermission = true
    private fun getLoginHistoryPermission() {
        // The first lambda shows any thrown error as a toast; the block after it performs the
        // request.
        lifecycleScope.launchIO({
            ToastUtil.showToast(it.toString())

        }) {
            val mapLocationInfoBean =
                ApiManager.getApi().getLocationInfo()
            HttpResponseUtil.executeResponse(mapLocationInfoBean, {
                // A value of 0 hides the strip and pager and shows the empty group; any other
                // value shows them and rebuilds the pager.
                if (it.login_track_permission_other == 0) {
                    rv_login_history_week.gone()
                    vp_login_history.gone()
                    group_no_data.visible()
                } else {
                    rv_login_history_week.visible()
                    vp_login_history.visible()
                    group_no_data.gone()

                    setupPager()
                }
                // Only exactly 1 counts as allowed; the result goes to the settings screen under
                // intentKey.
                selfPermission = it.login_track_permission_self == 1

            }, {
                Logger.error("获取位置权限失败上报", "获取位置权限失败上报====msg:$it")
            })
        }
    }

    private fun setupPager() {
        // Swiping is off, so pages change only through taps on the day strip.
        vp_login_history.isUserInputEnabled = false
        // A new adapter is set on every call, so the pages are created again each time the
        // permission check passes.
        vp_login_history.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                mFragment = MapLoginHistoryFragment()
                val bundle = Bundle()
                // Each page receives its day as "date": the formatted day, a "+", then a label
                // such as 今天 for today.
                bundle.putString(
                    "date",
                    weekList[position].weekAndDay
                )
                mFragment.arguments = bundle
                fragments[position] = mFragment

                return mFragment
            }

            override fun getItemCount(): Int {
                return weekList.size
            }
        }
        // First time only: with seven days, weekList.size - 1 is 6, which is today; later calls
        // keep the user's choice.
        if (selectedIndex == -1) {
            selectedIndex = weekList.size - 1
        }
        vp_login_history.setCurrentItem(selectedIndex, false)
    }

    /**
     * 初始化最近七天的日期列表
     */
    private fun initWeekList() {
        val calendar = Calendar.getInstance()
        for (i in 0..6) {
            val format = DateUtil.formatCalendar(calendar, dateFormat)
            var weekdayName = DateUtil.weekdayName(calendar)
            // Offsets 0, 1 and 2 get relative labels; older days keep the weekday name from
            // DateUtil.
            weekdayName = when (i) {
                0 -> {
                    "今天"
                }
                1 -> {
                    "昨天"
                }
                2 -> {
                    "前天"
                }
                else -> {
                    weekdayName
                }
            }
            val mapRouteWeekBean = MapRouteWeekBean()
            mapRouteWeekBean.weekAndDay = "$format+$weekdayName"
            // Only i == 0, today, starts selected; after the reverse it sits at index 6.
            mapRouteWeekBean.isSelect = i == 0  //先每次都默认到今天
            weekList.add(mapRouteWeekBean)
            // Steps back one day, so iteration i describes the day i days before today.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }

        // 倒序，让今天排在最后
        weekList.reverse()
        weekAdapter.addData(weekList)
        // Shows today, the last item, when the strip first appears.
        rv_login_history_week.scrollToPosition(weekList.size - 1)
    }

    /**
     * 初始化日期选择列表
     */
    private fun initWeekRecycler() {
        rv_login_history_week.run {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item gets 10dp on its left; only the last item, today, also gets 10dp
                    // on its right, so the strip ends with the same gap.
                    if (parent.getChildAdapterPosition(view)
                        == weekList.size - 1
                    ) {
                        outRect.set(
                            DimenUtil.dpToPxInt(10),
                            0,
                            DimenUtil.dpToPxInt(10),
                            0
                        )
                    } else {
                        outRect.set(DimenUtil.dpToPxInt(10), 0, 0, 0)
                    }
                }
            })
            // Must run before initListener, which registers a click listener on this lateinit
            // adapter.
            weekAdapter = MapRouteWeekAdapter(2)
            adapter = weekAdapter
        }
    }

    private fun initListener() {
        iv_back.singleClick {
            finish()
        }
        weekAdapter.registerItemClickListener(object :
            MapRouteWeekAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                run {
                    // Stored so the next setupPager call reopens this day instead of today.
                    selectedIndex = position
                    vp_login_history.setCurrentItem(position, false)
                    // Marks the tapped day as selected and redraws the whole strip.
                    if (position != -1) {
                        weekAdapter.mData[position].isSelect = true
                        weekAdapter.notifyDataSetChanged()
                    }
                }
            }

        })
        tv_login_history_set.singleClick {
            val intent = Intent(this, MapLoginHistorySetActivity::class.java)
            intent.putExtra(intentKey, selfPermission)
            startActivity(intent)
        }
    }

    /**
     * start opens this screen; intentKey names the boolean extra that carries selfPermission to
     * MapLoginHistorySetActivity.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MapLoginHistoryActivity::class.java))
        }

        const val intentKey = "KEY_INTENT_SET"
    }
}
