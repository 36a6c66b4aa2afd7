/*
 * Shows avatar-frame goods as horizontally paged tabs, one page per category the server returns.
 * initData reads the requested category id from the launch intent and starts a network load in a
 * coroutine. On success, bindFrameList builds one HeadFrameFragment per category and hands them to
 * the pager adapter. It then either hides the tab strip or links it to the pager and preselects
 * the requested category. bindFrameList uses mFragmentAdapter, so initView must have run before a
 * load result arrives. The screen closes on its close button or when true arrives on the
 * "HEAD_FRAME_PAY_EVENT" bus channel.
 */
package com.lansavik.belroto.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HeadFrameBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import app.http.ApiManager
import app.http.HttpResponseUtil
import skin.support.design.widget.SkinMaterialTabLayout

class ChangeHeadFrameActivity : BaseActivity() {

    /**
     * -1 means no category was requested; only values above zero trigger preselection in
     * bindFrameList.
     */
    private var categoryId: Int = -1
    private lateinit var mFragmentAdapter: FrameFragmentAdapter

    companion object {

        /**
         * The id travels under the "categoryId" extra, which initData reads back with -1 as the
         * default.
         */
        fun start(context: Context, categoryId: Int) {
            val intent = Intent(context, ChangeHeadFrameActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_head_frame
    }

    override fun initData() {
        categoryId = intent.getIntExtra("categoryId", -1)
        loadFrameList()
    }

    override fun initView() {
        Analytics.trackEventOnce("TXGJ.IM")
        mFragmentAdapter = FrameFragmentAdapter(this)
        findViewById<ViewPager2>(R.id.vp_content).apply {
            // Keeps up to ten pages on each side of the current one alive, so switching between
            // nearby categories does not rebuild their fragments.
            offscreenPageLimit = 10
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = mFragmentAdapter
        }
        // The selected tab shows its line_select indicator and uses child_typeface. An unselected
        // tab hides the indicator but keeps its space, and goes back to the default typeface
        // (null).
        findViewById<SkinMaterialTabLayout>(R.id.tab_sort).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<ImageView>(R.id.line_select)?.let {
                    ViewHelper.setVisible(it)
                }
                tab?.customView?.findViewById<TextView>(R.id.tab_name)?.let {
                    it.typeface = ResourcesCompat.getFont(this@ChangeHeadFrameActivity, R.font.child_typeface)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<ImageView>(R.id.line_select)?.let {
                    ViewHelper.setInvisible(it)
                }
                tab?.customView?.findViewById<TextView>(R.id.tab_name)?.let {
                    it.typeface = null
                }
            }

            // Reselecting applies the same styling as selecting, so a tab stays highlighted.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<ImageView>(R.id.line_select)?.let {
                    ViewHelper.setVisible(it)
                }
                tab?.customView?.findViewById<TextView>(R.id.tab_name)?.let {
                    it.typeface = ResourcesCompat.getFont(this@ChangeHeadFrameActivity, R.font.child_typeface)
                }
            }
        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // Because the activity is the lifecycle owner, the observer lives only as long as this
        // screen; true closes it, while false or null is ignored.
        HiDataBus.with<Boolean>("HEAD_FRAME_PAY_EVENT").observe(this, Observer<Boolean> {
            if (it == true) {
                finish()
            }
        })
    }

    fun loadFrameList() {
        // The first block shows a load-failure toast; the second performs the request.
        lifecycleScope.launchIO({
            ToastUtil.showToast("网络加载失败，请重试~")
        }) {
            val response = ApiManager.getApi().getAvatarFrameList()
            // A successful response passes the parsed bean to bindFrameList; a failed one shows
            // the server's message.
            HttpResponseUtil.executeResponse(response, successBlock = { bean ->
                bindFrameList(bean)
            }, failBlock = { msg ->
                ToastUtil.showToast(msg)
            })
        }
    }

    fun bindFrameList(frameBean: HeadFrameBean) {
        // An empty category list leaves the pager with no pages and the tabs unconfigured.
        if (frameBean.cate_tab_detail.isEmpty()) {
            return
        }
        val fragments = mutableListOf<Fragment>()
        frameBean.cate_tab_detail.forEach {
            // Each fragment gets its goods list before the pager attaches it.
            fragments.add(HeadFrameFragment().apply {
                setGoodsList(it.goods_list)
            })
        }
        mFragmentAdapter.replaceFragments(fragments)
        if (!frameBean.show_cate_tab) {
            ViewHelper.setGone(findViewById(R.id.tab_sort))
        } else {
            // attach creates one tab per adapter item, and position indexes cate_tab_detail. Tabs
            // and fragments match because both come from the same list in the same order.
            TabLayoutMediator(findViewById(R.id.tab_sort), findViewById(R.id.vp_content), object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.customView = inflateTabView(frameBean.cate_tab_detail[position])
                }
            }).attach()
            // Example: ids [3, 7, 9] with categoryId 7 give position 1, so the second tab is
            // selected. With no match, the first tab stays selected. With duplicate ids, the first
            // one wins.
            if (categoryId > 0) {
                frameBean.cate_tab_detail.firstOrNull {
                    it.id == categoryId
                }?.let {
                    val position = frameBean.cate_tab_detail.indexOf(it)
                    val table = findViewById<SkinMaterialTabLayout>(R.id.tab_sort)
                    table.getTabAt(position)?.select()
                }
            }
        }
    }

    private fun inflateTabView(bean: HeadFrameBean.SortBean): View {
        val view = View.inflate(this, R.layout.item_head_frame_tab, null)
        val tabName = view.findViewById<TextView>(R.id.tab_name)
        tabName.text = bean.cate_name
        // The tag keeps the category bean with its tab view.
        view.tag = bean
        return view
    }

    /**
     * Holds ready-made fragment instances; createFragment returns the stored instance for a
     * position instead of building a new one.
     */
    private class FrameFragmentAdapter(private val fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        var fragments: MutableList<Fragment> = mutableListOf()

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Replaces the contents in place, then notifyDataSetChanged makes the pager re-read the
         * item count and pages.
         */
        fun replaceFragments(fragmentList: List<Fragment>) {
            fragments.clear()
            fragments.addAll(fragmentList)
            notifyDataSetChanged()
        }
    }
}
