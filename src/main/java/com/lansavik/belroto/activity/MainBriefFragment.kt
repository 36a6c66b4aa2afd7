package com.lansavik.belroto.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.MainBriefBinding
import app.mainpage.HomeViewModel
import app.pager.CommonAdapter
import app.pager.ViewHolder
import app.pay.AdvertiseHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.HomeItemBean
import com.bumptech.glide.Glide
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.view.main.FunctionBagView

/**
 * 简洁首页“我们”页：心动值、在一起天数、顶部活动按钮和分页的功能入口。
 */
class MainBriefFragment : BaseFragment(), HomeItemClickListener {

    private lateinit var binding: MainBriefBinding

    override fun getLayoutId(): Int = R.layout.fragment_main_brief

    override fun initView() {
        binding = MainBriefBinding.bind(requireView())
        binding.vpPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.indicatorView.selectDot(position)
            }
        })
        // 背景设置页保存后通过 CHANGE_HOME_BRIEF_BG 送回新背景
        HiDataBus.with<String>("CHANGE_HOME_BRIEF_BG").observe(viewLifecycleOwner) { url ->
            UserSession.setHomeBriefBgUrl(url)
            Glide.with(this).load(url).into(binding.ivTitleImage3)
        }
        // 点击天数进入背景设置
        binding.tvTitle1.setOnClickListener {
            startActivity(Intent(requireContext(), MainBriefChangeBgActivity::class.java)
                .putExtra("togetherDays", AppUtil.getLoveDays(UserSession.mainBean).toString())
                .putExtra("backgroundImg", UserSession.getHomeBriefBgUrl()))
        }
    }

    override fun initData() {
        val viewModel = HomeViewModel.instance
        viewModel.loadTopButtons(requireContext(), getCachedView(R.id.layout_ad_button) as ViewGroup,
            MainBriefFragmentAdLoader(requireActivity(), this))
        if (viewModel.homeAndBoxConfig == null) {
            viewModel.loadHomeAndBoxConfig { if (isAdded) bindItems() }
        } else {
            bindItems()
        }
    }

    override fun onResume() {
        super.onResume()
        val mainBean = UserSession.mainBean ?: return
        binding.heartView.setHeartValue(mainBean.heat)
        binding.tvTitle1.text = "在一起${AppUtil.getLoveDays(mainBean)}天"
        binding.tvTitle3.text = "${mainBean.nickNameSelf} ♥ ${mainBean.nickNameOther}"
        // 非会员的试用/折扣浮窗，与小屋的 showFloatingAd 一样随首页数据展示；会员时自行隐藏
        binding.floatingAdView.showAd(mainBean)
        binding.floatingAdView.switchCloseButtons()
        Glide.with(this).load(UserSession.getHomeBriefBgUrl()).into(binding.ivTitleImage3)
    }

    /** 每页 8 个功能入口 */
    private fun bindItems() {
        val config = HomeViewModel.instance.homeAndBoxConfig
        val items = config?.commonList.orEmpty() + config?.funcList.orEmpty()
        val pages = items.chunked(8)
        binding.vpPager.adapter = PagerItemAdapter(pages).also { it.clickListener = this }
        binding.indicatorView.setDotCount(pages.size)
    }

    override fun onHomeItemClick(bean: HomeItemBean, position: Int, adapter: CommonAdapter, recyclerView: RecyclerView) {
        Reporter.trackEvent("SimpleHome.CK", "pt", bean.name)
        bean.showRed = false
        adapter.notifyItemChanged(position)
        AdvertiseHelper.instance.setItemRedState(bean.name, false)
        VipNavigator.navigate(requireContext(), bean.url)
    }

    class PagerItemAdapter(private val pages: List<List<HomeItemBean>>) : RecyclerView.Adapter<ViewHolder>() {
        var clickListener: HomeItemClickListener? = null

        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_brief_page, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.rv_item_vp)
            recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 4)
            val adapter = CommonAdapter().register(FunctionBagView.FuncAdapter())
            adapter.setData(pages[position])
            adapter.setOnItemClickListener(MainBriefFragmentItemBinder(holder.itemView, adapter, this, holder, pages[position]))
            recyclerView.adapter = adapter
        }
    }
}

interface HomeItemClickListener {
    fun onHomeItemClick(bean: HomeItemBean, position: Int, adapter: CommonAdapter, recyclerView: RecyclerView)
}
