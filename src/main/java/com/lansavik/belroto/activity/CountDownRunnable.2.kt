package com.lansavik.belroto.activity

import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.view.CountDownView

/**
 * "倒计时"UI组件填充倒计时结束时间
 * @param bean MainBean 主数据
 * @param fragment PersonCenterBriefFragment 个人中心碎片
 * @param vipInfo VipInfoBean 会员信息
 */
class CountDownRunnable(
    private val bean: MainBean,
    private val fragment: PersonCenterBriefFragment,
    private val vipInfo: VipInfoBean
) : Runnable {
    /**
     * Uses requireView, so it throws if it runs after the fragment's view is gone.
     */
    override fun run() {
        val cdvView = fragment.requireView().findViewById<CountDownView>(R.id.view_count_down)
        cdvView.endTime = bean.memberPopExpireTime
    }
}
