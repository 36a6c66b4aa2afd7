/*
 * Hosts two pages, moments and questions, in a ViewPager2 tied to a TabLayout whose custom tabs
 * show each title with a count. initLogic must run initView before initData, because initView
 * creates the two page fragments that initData then gives the uid from the arguments. The adapter
 * later hands out those same instances with a fresh uid bundle. setupTabs may be called before the
 * view exists; it stores the counts and a pending flag so that initLogic rebuilds the tabs once a
 * binding is present.
 */
package com.lansavik.belroto.qa.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.QaPersonLikeFragmentBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragmentVB

class QAPersonThumbFragment : BaseFragmentVB() {
    /**
     * Set by getBinding and cleared in onDestroy; requireBinding throws outside that window, while
     * setPlaceholderVisibility and setupTabs simply skip on null.
     */
    private var binding: QaPersonLikeFragmentBinding? = null
    private lateinit var momentFragment: QAPersonThumbMomentFragment
    private lateinit var questionFragment: QAPersonThumbQuestionFragment
    private val tabTitles = listOf("日常", "提问")
    private val fragmentList: ArrayList<BaseFragmentVB> = ArrayList()
    var dailyCount = 0
    var questionCount = 0
    private var countsPending = false
    private var tabMediator: TabLayoutMediator? = null
    var uid = ""

    /**
     * Builds the text as title·count. For example, after setupTabs(3, 5), tab 0 reads "日常·3" and
     * tab 1 reads "提问·5"; any position other than 0 uses questionCount. The title is also stored
     * as the view's tag.
     */
    fun buildTabView(
        title: String,
        position: Int
    ): View {
        val view = View.inflate(activity, R.layout.item_new_qa_person_tab, null)
        val tabView = view.findViewById<TextView>(R.id.tab_name)
        tabView.text = if (position == 0) "$title·$dailyCount" else "$title·$questionCount"
        view.tag = title
        return view
    }

    private fun requireBinding(): QaPersonLikeFragmentBinding = binding!!

    fun setPlaceholderVisibility(visibility: Int) {
        binding?.thumbView?.visibility = visibility
    }

    /**
     * Reselecting a tab applies the selected style again; a tab without a custom view is left
     * unchanged because the lookups are null-safe.
     */
    fun applyTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) return
        val customView = tab.customView
        if (selected) {
            customView?.findViewById<TextView>(R.id.tab_name)
                ?.setTextColor(Color.parseColor("#AA582B"))
            customView?.findViewById<RelativeLayout>(R.id.layout_root)
                ?.setBackgroundResource(R.drawable.shape_f6ecc8_rd14)
        } else {
            customView?.findViewById<TextView>(R.id.tab_name)
                ?.setTextColor(Color.parseColor("#BBBBBB"))
            customView?.findViewById<RelativeLayout>(R.id.layout_root)
                ?.setBackgroundResource(R.drawable.shape_f9faf9_rd14)
        }
    }

    fun setupTabs(dailyCount: Int, questionCount: Int) {
        this.dailyCount = dailyCount
        this.questionCount = questionCount
        // Stored counts are attached again by initLogic each time this page's view is made.
        countsPending = true
        // Without a binding, the counts only wait for initLogic.
        val pa = binding ?: return
        // Detaching the previous mediator first lets the new one repopulate the tabs, rather than
        // having two mediators drive the same TabLayout and pager.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(pa.tabLayout, pa.viewPager) { tab, i ->
            tab.customView = buildTabView(tabTitles[i], i)
        }.also { it.attach() }
    }

    fun initData() {
        // Without arguments, uid keeps its current value and the page fragments are not given a
        // user id here.
        arguments?.let {
            uid = it.getString("uid", "")
            momentFragment.setUserId(uid)
            questionFragment.setUserId(uid)
        }
    }

    fun initView() {
        val pa = requireBinding()
        // A limit of 2 covers both pages, so neither is recreated as the user switches tabs.
        pa.viewPager.offscreenPageLimit = 2
        pa.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so pages change only through the tabs.
        pa.viewPager.isUserInputEnabled = false
        pa.viewPager.adapter = QAPersonThumbPagerAdapter()
        pa.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                applyTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                applyTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                applyTabStyle(tab, true)
            }
        })
        pa.tabLayout.getTabAt(0)?.select()
        // Created after the adapter is set but before initData, which calls setUserId on them; the
        // adapter reads them only when it creates its pages.
        momentFragment = QAPersonThumbMomentFragment()
        questionFragment = QAPersonThumbQuestionFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun getBinding(): ViewBinding {
        // Inflates a new binding on each call and keeps it in the field that requireBinding reads.
        binding = QaPersonLikeFragmentBinding.inflate(layoutInflater)
        return requireBinding()
    }

    override fun initLogic() {
        initView()
        initData()
        // Reapplies counts stored by an earlier setupTabs call now that a binding exists; this
        // also attaches the mediator that fills the tabs with their custom views.
        if (countsPending) setupTabs(dailyCount, questionCount)
    }

    inner class QAPersonThumbPagerAdapter :
        FragmentStateAdapter(this@QAPersonThumbFragment) {
        /**
         * Positions 0 and 1 return the fragments made in initView, each given a bundle with the
         * current uid; getItemCount limits the pager to these two.
         */
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle().apply {
                putString("uid", uid)
            }
            return when (position) {
                0 -> momentFragment.apply { arguments = bundle }
                1 -> questionFragment.apply { arguments = bundle }
                else -> fragmentList[position]
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }
}
