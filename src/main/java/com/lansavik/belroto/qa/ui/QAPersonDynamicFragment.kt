/*
 * Hosts a three-page ViewPager2 of per-user child fragments (daily, question, answer) under a
 * TabLayout whose tabs each show a title and a count. initLogic drives setup. initView builds the
 * pager, the tab listener and the three child instances. initData then forwards the uid argument
 * to them, so it depends on initView having run first. setupTabLayout is public and can be called
 * at any time: it records the counts, re-links tabs to the pager when the binding exists, and
 * initLogic replays the stored counts once new views are made.
 */
package com.lansavik.belroto.qa.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.QaPersonDynamicBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragmentVB

class QAPersonDynamicFragment : BaseFragmentVB() {
    /**
     * Assigned in initView, either reused from the child fragment manager or newly made; reading
     * them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var dailyFragment: QAPersonDailyFragment
    private lateinit var questionFragment: QAPersonQuestionFragment
    private lateinit var answerFragment: QAPersonAnswerFragment
    /**
     * Latest counts from setupTabLayout; buildTabView reads them when the mediator creates each
     * tab view.
     */
    private var dailyCount = 0
    private var questionCount = 0
    private var answerCount = 0
    private var countsPending = false
    /**
     * Kept so the current link can be detached before a replacement is attached and again in
     * onDestroyView.
     */
    private var tabMediator: TabLayoutMediator? = null

    private var userId: String = ""
    private val tabTitles = listOf("日常", "提问", "回答")
    private val fragmentList = ArrayList<BaseFragmentVB>() // 存储 Fragment 的列表

    /**
     * 初始化数据
     * 读取 uid 并传给各子页面
     */
    fun initData() {
        // Without arguments, userId stays empty and the children are not updated.
        arguments?.let {
            userId = it.getString("uid", "")
            dailyFragment.updateUserId(userId)
            questionFragment.updateUserId(userId)
            answerFragment.setUserId(userId)
        }
    }

    /**
     * 视图缓存，键为视图 id
     */
    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Inflates and stores the binding; later access goes through binding or requireBinding.
     */
    override fun getBinding(): QaPersonDynamicBinding {
        binding = QaPersonDynamicBinding.inflate(layoutInflater)
        return requireBinding()!!
    }

    /**
     * 初始化视图
     * 在此方法中进行视图初始化的具体逻辑处理
     */
    fun initView() {
        // 这里进行视图初始化操作
        requireBinding()?.run {
            this.viewPager.offscreenPageLimit = 2 // 设置每个项目的预加载数量
            this.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL // 设置水平滑动
            this.viewPager.isUserInputEnabled = false // 禁止手动滑动
            this.viewPager.adapter = TabFragmentAdapter()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTabStyle(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabStyle(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    updateTabStyle(tab, true)
                }
            })
            val firstTab = this.tabLayout.getTabAt(0)
            firstTab?.select()
        }
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, which by default
        // equals the position, so existing children are reused after recreation and new ones are
        // made only when no fragment is found.
        dailyFragment = childFragmentManager.findFragmentByTag("f0") as? QAPersonDailyFragment ?: QAPersonDailyFragment()
        questionFragment = childFragmentManager.findFragmentByTag("f1") as? QAPersonQuestionFragment ?: QAPersonQuestionFragment ()
        answerFragment = childFragmentManager.findFragmentByTag("f2") as? QAPersonAnswerFragment ?: QAPersonAnswerFragment ()
    }

    /**
     * 初始化顶部TabLayout的布局
     * 此函数负责设置TabLayout和ViewPager2的关联，并构造各个Tab的自定义视图
     */
    fun setupTabLayout(
        dailyCount: Int,
        questionCount: Int,
        answerCount: Int
    ) {
        this.dailyCount = dailyCount
        this.answerCount = answerCount
        this.questionCount = questionCount
        // Counts are kept so that initLogic attaches them to each newly made view.
        countsPending = true
        // If binding is null, the counts are still stored and applied later by initLogic.
        binding?.run {
            // 设置顶部tab栏
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position -> tab.customView = buildTabView(tabTitles[position], position) }
                .also { it.attach() }
        }
    }

    /**
     * 创建每个 Tab 的自定义视图
     *
     * 该方法负责创建 TabLayout 中每个 Tab 的视图，设置标题与数量文本。
     *
     * @param title Tab 的标题，用于设置 Tab 视图中的文本。
     * @param position Tab 的位置，用于确定显示哪一项的数量。
     * @return 返回设置好的自定义 Tab 视图。
     */
    private fun buildTabView(title: String, position: Int): View {
        // The text is the title, a middle dot, then that tab's count: position 1 with
        // questionCount 12 gives 提问·12, and any position above 1 uses answerCount.
        val tabItemView = View.inflate(activity, R.layout.item_new_qa_person_tab, null).apply {
            val itemTabName = findViewById<TextView>(R.id.tab_name)
            itemTabName.text = when (position){
                0->{
                    "$title·${dailyCount}"
                }
                1->{
                    "$title·${questionCount}"
                }
                else->{
                    "$title·${answerCount}"
                }
            }

            tag = title
        }
        return tabItemView
    }

    /**
     * 获取绑定对象
     *
     * 如果绑定对象尚未初始化，则抛出异常
     * 使用此方法可以确保在使用绑定对象时，它是被初始化的
     *
     * @return 返回初始化后的绑定对象
     */
    private var binding: QaPersonDynamicBinding? = null
    private fun requireBinding(): QaPersonDynamicBinding {
        // Throws NullPointerException before getBinding has run or after onDestroyView.
        return binding!!
    }

    /**
     * Selected and reselected tabs get one text color and background pair, unselected tabs the
     * other. Tabs without a custom view, or whose view lacks these ids, are left unchanged.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let {
            val customView = it.customView
            if (isSelected) {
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
    }

    /**
     * 重写此方法以释放绑定对象
     * 防止Fragment的内存泄漏
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Runs before onDestroy. It clears cached views, unlinks the tabs from the pager and drops the
     * binding, because the view tree is gone while the fragment instance may live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        tabMediator?.detach()
        tabMediator = null
        binding = null
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Checks the map first and, on a miss, searches the fragment's view and stores the result.
     * Returns null when the fragment has no view. A search that finds nothing stores null, so that
     * id is searched again on the next call.
     */
    override fun getCachedView(viewId: Int): View? {
        if (cachedViews == null) cachedViews = HashMap()
        var viewCache = cachedViews?.get(viewId)
        if (viewCache == null) {
            val view = view ?: return null
            viewCache = view.findViewById(viewId)
            cachedViews?.put(viewId, viewCache)
        }
        return viewCache
    }

    private inner class TabFragmentAdapter :
        FragmentStateAdapter(this@QAPersonDynamicFragment) {
        /**
         * Fixed at three pages, matching the three entries of tabTitles.
         */
        override fun getItemCount(): Int = 3
        override fun createFragment(page: Int): Fragment {
            // Each page gets a fresh bundle holding the userId as it is at creation time, which
            // the child then reads from its arguments.
            val bundle = Bundle()
            bundle.putString("uid", userId)
            return when (page) {
                0 -> dailyFragment.apply {
                    arguments = bundle
                }
                1 -> questionFragment.apply {
                    arguments = bundle
                }
                2 -> answerFragment.apply {
                    arguments = bundle
                }
                else -> fragmentList[page]
            }
        }
    }

    /**
     * 设置内容区域的可见性
     *
     * 本函数用于根据传入的可见性状态，设置与当前布局绑定对象相关联的UI界面元素的可见性
     *
     * @param visible 表示内容的可见状态，取值为View的可见性常量
     */
    fun setContentVisibility(visible: Int) {
        // Does nothing once binding has been cleared in onDestroyView.
        binding?.divider?.visibility = visible
    }

    /**
     * The order matters: initView assigns the child fragments that initData updates, and the tab
     * rebuild needs the pager that initView sets up.
     */
    override fun initLogic() {
        initView()
        initData()
        if (countsPending) setupTabLayout(dailyCount, questionCount, answerCount)
    }
}
