package com.lansavik.belroto.personCenter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.PersonCenterInfoBinding
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ImageLoader

/**
 * The person centre's head: both avatars with their frames and nicknames, the days together (a
 * tap changes the love date), the VIP cards (status, and the offer's count-down) and "open VIP for
 * the partner".
 */
class PersonCenterInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ActionListener {
        fun onTogetherClick()
    }

    val binding: PersonCenterInfoBinding = PersonCenterInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: ActionListener? = null
    private var eventCallback: (() -> Unit)? = null
    private val statusPage = PersonCenterPageFragment()
    private val countDownPage = CountDownFragment()
    private var detached = false

    init {
        binding.tvLoveInfo.setOnClickListener { listener?.onTogetherClick() }
        binding.tvPairBuyVip.setOnClickListener { eventCallback?.invoke() }
        AppSettings.mainBean?.let {
            setTogetherText(it)
            updateUserInfo(it)
        }
        updateVipIconVisibility()
    }

    fun setOnClickListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setEventCallback(callback: () -> Unit) {
        eventCallback = callback
    }

    fun setTogetherText(mainBean: MainBean) {
        binding.tvLoveInfo.text = "我们在一起${AppUtil.getLoveDays(mainBean)}天"
    }

    fun updateUserInfo(mainBean: MainBean) {
        binding.tvSelf.text = mainBean.nickNameSelf
        binding.tvOther.text = mainBean.nickNameOther
        if (mainBean.avatarSelf.isNotEmpty()) ImageLoader.loadDefaultImage(this, mainBean.avatarSelf, binding.ivAvatarSelf)
        if (mainBean.avatarOther.isNotEmpty()) ImageLoader.loadDefaultImage(this, mainBean.avatarOther, binding.ivAvatarOther)
        updateSelfAvatarFrame()
    }

    fun updateSelfAvatarFrame() {
        val frame = AppSettings.mainBean?.avatarFrameSelf ?: ""
        if (frame.isNotEmpty()) ImageLoader.loadDefaultImage(this, frame, binding.svgaHeadSelf)
    }

    fun updateVipIconVisibility() {
        binding.tvVipCenter.visibility = if (AppUtil.isVipValid()) VISIBLE else GONE
    }

    fun updateVipCard(info: VipInfoBean) {
        binding.tvPriceOne.text = "${info.single_product_money / 100}"
        binding.tvPriceTwo.text = "${info.single_origin_money / 100}"
        if (statusPage.isAdded) statusPage.showVipStatus(info)
        if (countDownPage.isAdded) countDownPage.setEndTime(AppSettings.mainBean?.memberPopExpireTime ?: 0L)
        updateVipIconVisibility()
    }

    /** The VIP cards page through the status and the offer's count-down. */
    fun initAdapter() {
        val activity = context as? FragmentActivity ?: return
        if (detached || binding.vpVipInfo.adapter != null) return
        binding.vpVipInfo.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment = if (position == 0) statusPage else countDownPage
        }
    }

    fun markDetached() {
        detached = true
        countDownPage.cancelTimer()
    }
}
