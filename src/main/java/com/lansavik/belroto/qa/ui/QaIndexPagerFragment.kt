/*
 * Hosts a two-page ViewPager2 of list fragments under one shared pull-to-refresh layout, with a
 * hot-topic header above it. The adapter creates each page, hands it the refresh layout and
 * records it in a list, so the host can reach a page by position. Pulling to refresh calls
 * loadData on the current page. The "position" argument sets the tab index, which picks the page
 * type and decides whether the header loads. A "qa_index_refresh" bus message carrying this index
 * re-initializes the current page, expands the app bar and starts an automatic refresh.
 */
package com.lansavik.belroto.qa.ui

import android.os.Bundle
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ViewHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentQaIndexPagerBinding
import app.http.ApiManager
import com.google.android.material.appbar.AppBarLayout
import com.lansavik.belroto.qa.view.HotNewButton
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class QaIndexPagerFragment : Fragment() {
    private lateinit var mBinding: FragmentQaIndexPagerBinding;

    private var tabIndex = 0
    private var pagerAdapter: QaPagerAdapter? = null;

    /**
     * The header and divider become visible only when the hot-top response has status 200 and
     * non-null data; any other response leaves both gone. The view updates run on the main
     * dispatcher through withContext.
     */
    fun loadHotTopic() {
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            ViewHelper.setGone(mBinding.hotTopView)
            ViewHelper.setGone(mBinding.divider)
        }) {
            ApiManager.getApi().getHotTopList().also { bean ->
                withContext(Dispatchers.Main) {
                    if (bean.status == 200 && bean.data != null) {
                        ViewHelper.setVisible(mBinding.hotTopView)
                        ViewHelper.setVisible(mBinding.divider)
                        mBinding.hotTopView.bindData(bean.data!!.hot_topic, bean.data!!.hot_notice);
                    } else {
                        ViewHelper.setGone(mBinding.hotTopView)
                        ViewHelper.setGone(mBinding.divider)
                    }
                }
            }
        }
    }

    fun refreshPages() {
        pagerAdapter?.refreshAllFragments()
    }

    /**
     * Acts only while the fragment is attached and its activity is not finishing.
     */
    fun refreshCurrentTab() {
        if (isAdded) {
            val activity = activity
            if (activity == null || !activity.isFinishing) {
                // A page that has not been created or relinked yet is absent from the adapter
                // list, so it is skipped.
                pagerAdapter?.getFragmentAt(mBinding.pager.currentItem)?.let {
                    it.initEvents()
                }

                //偏移置顶
                if (mBinding.hotTopView.visibility == View.VISIBLE) {

                    val appbarLayoutParams = mBinding.appBar.layoutParams;
                    val behavior = (appbarLayoutParams as CoordinatorLayout.LayoutParams).behavior;

                    if (behavior is AppBarLayout.Behavior) {
                        // A nonzero offset means the app bar is scrolled up; resetting it and
                        // expanding with animation brings the header back into view before the
                        // refresh.
                        if (behavior.topAndBottomOffset != 0) {
                            behavior.topAndBottomOffset = 0
                            mBinding.appBar.setExpanded(true, true)
                        }
                    }

                }

                // Programmatically triggers onRefresh below, which reloads the current page.
                mBinding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentQaIndexPagerBinding.inflate(inflater);
        initView()
        initData()
        // On restore, the fragment manager can bring back existing pages without calling
        // createFragment, so they are relinked into the adapter list here.
        if (savedInstanceState != null) pagerAdapter?.let { trackRestoredPages(it) }
        return mBinding.root;
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pages are matched by the "f" plus item id tag that FragmentStateAdapter uses. The default
     * item id equals the position, so page 1 is found under "f1". A fragment must also be the type
     * this tab builds, and positions with no match are skipped.
     */
    private fun trackRestoredPages(adapter: QaPagerAdapter) {
        val manager = requireActivity().supportFragmentManager
        for (pos in 0 until adapter.itemCount) {
            val f = manager.fragments.firstOrNull {
                it.tag == "f${adapter.getItemId(pos)}" &&
                    (if (tabIndex == 0) it is MomentIndexFragment else it is QAIndexFragment)
            } as? QABaseFragment ?: continue
            f.initRefreshLayout(mBinding.refreshLayout)
            adapter.fragments.add(f)
        }
    }

    fun initData() {
        if (arguments != null) {
            // Without arguments the tab index stays 0.
            tabIndex = requireArguments().getInt("position")
        }
        // the hot-topic header is not shown on the second tab
        if (tabIndex == 1) {
            ViewHelper.setGone(mBinding.hotTopView)
            ViewHelper.setGone(mBinding.divider)
        } else {
            loadHotTopic()
        }
        // Observes with the fragment's own lifecycle, and only messages equal to this tab's index
        // trigger a refresh.
        HiDataBus.with<Int>("qa_index_refresh").observe(this, Observer {
            if (it == tabIndex) {
                refreshCurrentTab()
            }
        })
    }

    fun initView() {
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableNestedScroll(true)
        mBinding.refreshLayout.setHeaderHeight(0f)

        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                pagerAdapter?.getFragmentAt(mBinding.pager.currentItem)?.let {
                    it.loadData()
                }
                // The analytics label depends on the tab index, so the two tabs are counted
                // separately.
                Analytics.trackEvent("XDQ.CK", "type", if (tabIndex == 0) "日常" else "问答", "pt", "下拉刷新")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}
        })
        pagerAdapter = QaPagerAdapter(requireActivity())
        mBinding.pager.adapter = pagerAdapter;

        // The pager and the hot/new button follow each other: swiping selects the button tab, and
        // the button below moves the pager.
        mBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                mBinding.hotNewButton.selectTab(position)

            }
        })

        mBinding.hotNewButton.setOnChangeListener(object : HotNewButton.OnChangeListener {
            override fun onChange(position: Int) {
                mBinding.pager.setCurrentItem(position, true)

            }
        })
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackEvent("XDQ.IM", "type", if (tabIndex == 0) "日常" else "问答")
    }

    inner class QaPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        val fragments=mutableListOf<QABaseFragment>()
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("position", position);

            // Both pages of one pager are the same type, chosen by the host's tab index; only
            // their position argument differs.
            val f = if (tabIndex == 0) MomentIndexFragment() else QAIndexFragment();
            f.arguments=bundle
            f.initRefreshLayout(mBinding.refreshLayout);
            // Keeps list order equal to page order when pages are created out of order. Example:
            // page 1 is created first and appended, then page 0 is created; 0 < size 1, so it is
            // inserted at index 0, giving [page0, page1].
            if(position<fragments.size)
                fragments.add(position,f)
            else
                fragments.add(f)
            return f;
        }

        override fun getItemCount(): Int {
            // The pager always has exactly two pages.
            return 2
        }

        /**
         * Returns null for any position beyond the recorded list.
         */
        fun getFragmentAt(pos:Int):QABaseFragment?{
            if(pos<fragments.size){
                return fragments[pos]
            }
            return null
        }

        fun refreshAllFragments(){
            fragments.forEach {
                it.loadData()
            }
        }

    }
}
