/*
 * Opens the VIP page from a trial button and picks the popup source from the member's vip_type.
 */
package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator

/**
 * VIP试用按钮点击事件监听器
 * @param vipInfo VipInfoBean 会员信息
 * @param fragment PersonCenterBriefFragment 个人中心碎片
 * @param extraVipInfo VipInfoBean 会员信息
 */
class VipTrialClickListener(
    private val vipInfo: VipInfoBean,
    private val fragment: PersonCenterBriefFragment,
    private val extraVipInfo: VipInfoBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // vip_type 5 gives VIP_TRY_OUT_3, and every other value gives VIP_TRY_OUT_7.
        val popupSource: PopupSource = if (vipInfo.vip_type == 5) {
            PopupSource.VIP_TRY_OUT_3
        } else {
            PopupSource.VIP_TRY_OUT_7
        }
        VipNavigator.openVip(fragment.requireContext(), popupSource)
    }
}
