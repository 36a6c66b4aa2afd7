/*
 * Hosts a two-page Q&A screen: a ViewPager2 of QaIndexPagerFragment pages is tied to a TabLayout
 * through TabLayoutMediator, with custom tab views labelled "日常" and "问答". initView sets up the
 * click listeners, the tabs and the adapter, while initData registers an ad scenario and observes
 * HiDataBus channels. A VIP purchase event fans out to every page through refreshAll. The bottom
 * "广场" button flips between two modes via updateTopButton, and this flip is mirrored in
 * scrolledToTop. Incoming interaction notices show a badge and a top banner, and a task is
 * scheduled to hide the banner five seconds later.
 */
package com.lansavik.belroto.qa.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.QaIndexBinding
import com.anythink.nativead.api.ATNative
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LastestInteractNotice
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import ads.NativeAdPool

class QAIndexActivity : BaseActivity() {
    /**
     * Mirrors the bottom button's mode: true while its label reads "回顶部", false while it reads
     * "广场"; within this class only updateTopButton changes it.
     */
    var scrolledToTop = false
    /**
     * Stays null until initView creates the adapter, so the VIP observer uses a safe call.
     */
    var pagerAdapter: QaIndexPagerAdapter? = null
    private val binding by lazy {
        QaIndexBinding.inflate(layoutInflater)
    }

    override fun provideTopView(): View = binding.root

    /**
     * The view comes from provideTopView's binding, so no layout resource id is given.
     */
    override fun getLayoutId(): Int = 0

    /**
     * TabLayoutMediator calls this once per tab; position 0 gets "日常" and any other position gets
     * "问答".
     */
    fun createTabView(position: Int): View {
        val tabName = if (position == 0) "日常" else "问答"
        val view = View.inflate(this, R.layout.item_qa_index_tab, null)
        val tabText = view.findViewById<TextView>(R.id.tab_name)
        tabText.text = tabName
        return view
    }

    fun trackClick(type: String) {
        // The same click is reported per tab; for example, on page 1 a "心动圈消息提示" click is sent
        // with type "问答".
        val pageType = if (binding.vpQaIndexContent.currentItem == 0) "日常" else "问答"
        Reporter.trackEvent("XDQ.CK", "type", pageType, "pt", type)
    }

    /**
     * Only acts on a real change of mode, because the label check fails on repeated calls in the
     * same direction.
     */
    fun updateTopButton(scrollingUp: Boolean) {
        if (scrollingUp) {
            if (binding.tvIndex.text == "广场") {
                scrolledToTop = true
                binding.tvIndex.text = "回顶部"
                binding.ivIndex.setImageResource(R.drawable.wd_hdb_icon)
            }
        } else {
            if (binding.tvIndex.text == "回顶部") {
                scrolledToTop = false
                binding.tvIndex.text = "广场"
                binding.ivIndex.setImageResource(R.drawable.wd_home_icon)
            }
        }
    }


    /**
     * A null notice returns before any UI change; a count of 0 or less hides the badge but still
     * shows the top banner.
     */
    fun showInteractNotice(i: Int, interactNotice: LastestInteractNotice?) {
        if (interactNotice == null) return
        if (i > 0) {
            RollTextUtil.setVisible(binding.unreadView)
            binding.unreadView.setUnreadCount(i)
        } else {
            RollTextUtil.setGone(binding.unreadView)
        }
        //展示顶部消息提示
        binding.viewMsgTop.apply {
            RollTextUtil.setVisible(this)
            showInteractInfo(interactNotice)
        }

        // Posting to the main looper runs the hide task on the UI thread 5000 ms later, with the
        // binding, activity, notice and count handed to it.
        Handler(Looper.getMainLooper()).postDelayed(
            TopMsgHideTask(
                binding,
                this, interactNotice, i
            ), 5000
        )
    }

    override fun initData() {
        ATNative.entryAdScenario(CloserApp.getParameterString("QAPosId", "YOUR_QA_PLACEMENT_ID"), null)

        HiDataBus.apply {
            // The observer is bound to this activity's lifecycle, so updates stop once it is
            // destroyed.
            with<Int>("qa_msg_unread_count").observe(this@QAIndexActivity, Observer {
                binding.unreadView.setUnreadCount(it)
            })
            //vip开通成功
            with<Any>("VIP_PAY_SUCCESS").observe(this@QAIndexActivity, Observer {
                // Pages are refreshed only when the payload is true, VIP is valid and the activity
                // is not finishing.
                if (it as Boolean && AppUtil.isVipValid() && !this@QAIndexActivity.isFinishing) {
                    pagerAdapter?.refreshAll()
                }
            })
        }
    }

    fun initListener() {
        binding.apply {
            //关闭直接返回
            ivClose.setOnClickListener { finish() }
            //进入消息中心
            layoutMsg.setOnClickListener {
                trackClick("心动圈消息提示")
                startActivity(Intent(this@QAIndexActivity, QAMessageCenterActivity::class.java))
            }
            //广场
            llBottomIndex.setOnClickListener(RefreshClickListener(binding, this@QAIndexActivity))
            //发布
            llBottomAdd.setOnClickListener(PublishClickListener(binding, this@QAIndexActivity))
            //我的
            llBottomMy.setOnClickListener {
                // Falls back to an empty user id when no main bean is stored.
                val userId = AppSettings.mainBean?.userId ?: ""
                QAPersonInfoActivity.start(this@QAIndexActivity, 1, userId)
            }

            viewMsgTop.setOnClickListener {
                startActivity(Intent(this@QAIndexActivity, QAMessageCenterActivity::class.java))
            }

        }
    }

    override fun initView() {
        Reporter.trackEventOnce("UGC.Home.IM")
        initListener()
        //tab选中后高亮
        binding.tabQaIndex.addOnTabSelectedListener(TabStyleListener())
        // With a limit of 2 and only two pages, both pages stay created while off-screen.
        binding.vpQaIndexContent.offscreenPageLimit = 2
        binding.vpQaIndexContent.orientation = ViewPager2.ORIENTATION_HORIZONTAL
         pagerAdapter = QaIndexPagerAdapter(this)
        binding.vpQaIndexContent.adapter = pagerAdapter
        // The adapter is set on the line above because TabLayoutMediator.attach requires the
        // ViewPager2 to already have one.
        TabLayoutMediator(binding.tabQaIndex, binding.vpQaIndexContent) { tab, position ->
            //定制tab样式,包括一个下划线
            tab.customView = createTabView(position)
        }.attach()

    }

    inner class QaIndexPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * Collects each fragment this adapter creates, inserted at its page position.
         */
        private val fragments = ArrayList<QaIndexPagerFragment>()
        /**
         * The count is fixed at two pages, matching the two tab labels.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            val fragment = QaIndexPagerFragment()
            fragments.add(position, fragment)
            val bundle = Bundle()
            // The page index travels in the arguments, so the fragment can still read it after
            // being recreated.
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }

        fun refreshAll() {
            // Pages the system restored after a recreation are not in the list, so they are
            // taken from the manager.
            fragments.ifEmpty { supportFragmentManager.fragments.filterIsInstance<QaIndexPagerFragment>() }.forEach {
                it.refreshPages()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared native ad pool is reset whenever this screen is destroyed.
        NativeAdPool.reset()
    }
}
