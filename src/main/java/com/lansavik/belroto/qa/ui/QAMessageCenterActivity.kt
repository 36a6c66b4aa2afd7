package com.lansavik.belroto.qa.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.QaMessageCenterBinding
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.launchIO
import qa.makeMsgAllReadCoroutine

/**
 * QA messages in five tabs: answers, @me, likes, adoptions and system notices. The clear button
 * marks everything read.
 */
class QAMessageCenterActivity : BaseActivity() {

    private val binding by lazy { QaMessageCenterBinding.inflate(layoutInflater) }

    override fun provideTopView(): View = binding.root

    override fun getLayoutId() = 0

    override fun initData() {}

    override fun initView() {
        val pages = listOf<() -> Fragment>(
            ::MsgAnswerFragment, ::MsgAtMeFragment, ::MsgZanMeFragment, ::MsgAdoptMeFragment, ::MsgSystemFragment
        )
        // Each tab sets its list up once its view exists and then loads its first page
        val setUp: (Fragment) -> Unit = {
            when (it) {
                is MsgAnswerFragment -> it.initRefreshView()
                is MsgAtMeFragment -> it.requestData()
                is MsgZanMeFragment -> it.tryLoad()
                is MsgAdoptMeFragment -> it.setupRecycler()
                is MsgSystemFragment -> it.initRefreshList()
            }
        }
        // A remade screen gets its tabs back from the saved state, not from createFragment
        supportFragmentManager.fragments.forEach(setUp)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]().also(setUp)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.msgCenterTab.select(position)
            }
        })
        binding.msgCenterTab.setTabs(listOf("回答", "@我", "赞", "采纳", "系统")) {
            if (binding.viewPager.currentItem != it) binding.viewPager.currentItem = it
        }
        binding.msgCenterTab.select(intent.getIntExtra(TAB, 0))
        binding.msgCenterUnread.setUnreadCount(0)
        binding.ivClose.setOnClickListener { finish() }
        binding.ivClear.setOnClickListener {
            lifecycleScope.launchIO {
                makeMsgAllReadCoroutine {
                    HiDataBus.with<Int>("qa_msg_unread_count").postValue(0)
                }
            }
        }
    }

    companion object {
        private const val TAB = "tab"

        fun start(context: Context, tab: Int) {
            context.startActivity(Intent(context, QAMessageCenterActivity::class.java).putExtra(TAB, tab))
        }
    }
}
