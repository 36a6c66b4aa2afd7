/*
 * Screen with two tabs in a ViewPager2, each holding an account recovery fragment. Tab titles are
 * taken by position from tabTitles, and the top icon closes the screen. The view comes from the
 * lazily inflated binding returned by provideTopView.
 */
package com.lansavik.belroto.account.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.AccountFindBackBinding2
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragmentVB

class AccountFindBackByInfoActivity: BaseActivity() {

    private val binding: AccountFindBackBinding2 by lazy { AccountFindBackBinding2.inflate(layoutInflater) }
    /**
     * The fragment order must match tabTitles index for index, so position 0 is
     * AccountFindByInfoFragment under the first title.
     */
    private val fragments by lazy { mutableListOf<BaseFragmentVB>(AccountFindByInfoFragment(), AccountFindByPhoneFragment()) }

    inner class PagerAdapter2(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment {
            // Returns the same held instance for a position each time instead of creating a new
            // fragment.
            return fragments[position]
        }
    }

    private val tabTitles = mutableListOf("恋爱信息找回", "手机号找回")

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        binding.run {
            // With only two pages, a limit of 2 keeps the other page attached while one is shown.
            vpContainer.offscreenPageLimit = 2
            vpContainer.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            vpContainer.adapter = PagerAdapter2(this@AccountFindBackByInfoActivity)
            // TabLayoutMediator needs the adapter to be set before attach, which is why the
            // adapter is assigned on the line above.
            TabLayoutMediator(tabAccount, vpContainer) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
        }
        initListener()
    }

    override fun initData() {}

    fun initListener() {
        binding.ivTop.setOnClickListener { finish() }
    }

    override fun provideTopView(): View? {
        return binding.root
    }
}
