/*
 * Shows a tabbed ViewPager2 of guide fragments whose pages can be changed only by tapping tabs.
 * When either DeviceBrand check passes, one extra title and one extra fragment are inserted at
 * position 1, giving three pages instead of two. titles, fragments and getItemCount must agree
 * position by position, because TabLayoutMediator labels each tab with titles[position]. Each
 * tab's custom view shows its iv_select icon only while selected. The layout comes from the view
 * binding through provideTopView.
 */
package com.lansavik.belroto.activity.map

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.MapGuideSwitchBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.ViewHelper

class MapGuideSwitchActivity : BaseActivity() {

    private val binding by lazy { MapGuideSwitchBinding.inflate(layoutInflater) }
    lateinit var firstGuideFragment: MapLocationFirstGuideFragment
    lateinit var secondGuideFragment: MapLocationSecondGuideFragment
    /**
     * All three fragments are always created, but the second one joins fragments only under the
     * brand check.
     */
    lateinit var thirdGuideFragment: MapLocationThirdGuideFragment
    /**
     * Mutable so initView can insert the extra title at index 1, matching where initFragments adds
     * the second fragment.
     */
    private val titles = mutableListOf("自启动", "锁后台")
    private val fragments = ArrayList<BaseFragment>()

    companion object MapGuideLauncher {
        const val INDEX_KEY = "intent_key_index"

        fun start(context: Context, index: Int) {
            context.startActivity(Intent(context, MapGuideSwitchActivity::class.java).apply {
                putExtra(INDEX_KEY, index)
            })
        }
    }

    private fun initFragments() {
        firstGuideFragment = MapLocationFirstGuideFragment()
        secondGuideFragment = MapLocationSecondGuideFragment()
        thirdGuideFragment = MapLocationThirdGuideFragment()
        fragments.add(firstGuideFragment)
        if (DeviceBrand.isHuawei() || DeviceBrand.isXiaomi()) {
            fragments.add(secondGuideFragment)
        }
        fragments.add(thirdGuideFragment)

    }

    override fun provideTopView(): View? {
        return binding.root
    }

    inner class GuidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment = fragments[position]
        /**
         * Repeats the brand check from initFragments, so the count equals fragments.size: 3 when
         * either check passes, otherwise 2.
         */
        override fun getItemCount(): Int {
            return if (!DeviceBrand.isHuawei() && !DeviceBrand.isXiaomi()) 2 else 3
        }
    }

    private fun createTabItem(title: String): View {
        val view = View.inflate(this, R.layout.item_map_guide, null)
        view.findViewById<TextView>(R.id.tab_name).apply { text = title }.also { view.tag = title }
        return view
    }


    /**
     * Does nothing if the tab, its custom view or the iv_select image is missing.
     */
    private fun setTabIconVisible(tab: TabLayout.Tab?, visible: Boolean) {
        tab?.customView?.apply {
            findViewById<ImageView>(R.id.iv_select)?.apply {
                if (visible) {
                    ViewHelper.setVisible(this)
                } else {
                    ViewHelper.setInvisible(this)
                }
            }
        }
    }

    /**
     * Zero because the content view comes from provideTopView's binding root instead.
     */
    override fun getLayoutId(): Int = 0

    override fun initData() {
        // Defaults to 0. An index with no tab, including one asked for before the mediator has
        // built the tabs, makes getTabAt return null, and nothing is selected.
        val intExtra = intent.getIntExtra(INDEX_KEY, 0)
        binding.tabLayout.getTabAt(intExtra)?.select()
    }

    override fun initView() {

        if (DeviceBrand.isHuawei() || DeviceBrand.isXiaomi()) {
            titles.add(1, "防休眠")
        }
        initFragments()
        binding.icon.setOnClickListener { finish() }
        // With at most three pages, a limit of 2 on each side keeps every page alive whichever tab
        // is shown.
        binding.vpMapGuide.offscreenPageLimit = 2
        binding.vpMapGuide.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.vpMapGuide.isUserInputEnabled = false
        binding.vpMapGuide.adapter = GuidePagerAdapter(this)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabIconVisible(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabIconVisible(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                setTabIconVisible(tab, true)
            }

        })
        // Creates one tab per adapter page and gives each a custom view whose title and tag come
        // from titles at that position.
        TabLayoutMediator(binding.tabLayout, binding.vpMapGuide) { tab: TabLayout.Tab, position: Int ->
            tab.customView = createTabItem(titles[position])
        }.also { it.attach() }
        // Whether this selects tab 0 or reselects it, the listener shows that tab's icon.
        binding.tabLayout.getTabAt(0)?.select()

    }
}
