package com.lansavik.belroto.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ActivityMainBriefBinding
import app.chat3.ChatHelper
import app.mainpage.HomeViewModel
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.UpdateUtil
import com.lansavik.belroto.view.main.CustomTabView
import push.PushManager

/**
 * 简洁首页：底部标签取自远程配置 Tab_Cfg（我们/小屋/我的）。
 * “我们”是 MainBriefFragment，“我的”是 PersonCenterBriefFragment；“小屋”不停留，打开经典小屋 MainActivity。
 */
class MainBriefActivity : BaseActivity() {

    private val binding: ActivityMainBriefBinding by lazy {
        ActivityMainBriefBinding.inflate(layoutInflater)
    }
    private val pageIds = ArrayList<Int>()

    override fun provideTopView(): View = binding.root

    override fun initView() {
        val tabs = CloserApp.getTabConfig()
        for (i in 0 until tabs.size) {
            val tab = tabs.getJSONObject(i)
            val id = tab.getIntValue("id")
            binding.tabView.addTab(
                CustomTabView.TabItem(id, tab.getString("title") ?: "", R.drawable.home_jjb_wm_unsel_icon, "",
                    R.drawable.home_jjb_wm_sel_icon)
            )
            if (id != CustomTabView.TabItem.TAB_TYPE_2) pageIds.add(id)
        }
        binding.tabView.layoutTabsEvenly()
        binding.tabView.setCurrentItem(0)
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pageIds.size
            override fun createFragment(position: Int): Fragment =
                if (pageIds[position] == CustomTabView.TabItem.TAB_TYPE_3) PersonCenterBriefFragment() else MainBriefFragment()
        }
        binding.tabView.mOnTabCheckListener = { id, _ ->
            if (id == CustomTabView.TabItem.TAB_TYPE_2) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                binding.viewpager.setCurrentItem(pageIds.indexOf(id), false)
            }
        }
    }

    override fun initData() {
        // 聊天消息（提示、未读、邀请等命令）由首页监听：经典小屋只在非简洁模式下注册
        ChatHelper.instance.registerMessageListener()
        // 对方送来的心动礼物（rankGift 命令）在当前页面弹出，与经典小屋相同
        HiDataBus.with<HeartGiftDataBean?>("pay_pair_gift").observeSticky(this, PayPairGiftObserver())
        // 推送、桌面小组件或外部 yldear:// 链接要去的页面：简洁首页起来后打开一次，与经典小屋相同
        PushManager.getInstance().getPushLink().observe(this) { link: String? ->
            if (!link.isNullOrBlank()) {
                Router.open(this, link)
                PushManager.getInstance().setPushLink("")
            }
        }
        // 推送要打开聊天（类型 -10），与经典小屋相同；打开后清掉，免得之后打开的小屋再开一次
        PushManager.getInstance().getPushType().observe(this) { type: Int ->
            if (type > 0 || type == -10) {
                Router.openByType(this, type)
                PushManager.getInstance().setPushType(0)
            }
        }
        // 检查新版本，与经典小屋的 checkFirstEnter 相同；“我的”里关于我们的红点也由此而来
        UpdateUtil.checkShouldUpdate()
        val home = HomeViewModel.instance
        if (!home.pendingTarget.isNullOrEmpty()) {
            Router.open(this, home.pendingTarget)
            home.pendingTarget = null
        }
        // 第二次打开首页时，没绑手机号的账号看到绑定手机号的提示（弹框队列 89）
        home.showBindPhoneDialogIfNeeded(this)
    }

    // 与经典小屋的 isMainPageShowing 相同：首页在任务里（从创建到销毁）即算在，推送和刷新就不再重开首页
    override fun onResume() {
        super.onResume()
        showing = true
    }

    override fun onDestroy() {
        super.onDestroy()
        showing = false
    }

    companion object {
        private var showing = false

        @JvmStatic
        fun isShowing() = showing
    }
}
