/*
 * Opens the VIP page from the activity when clicked, passing a popup source chosen from the
 * member's VIP type.
 */
package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator

class VipTryOutClickListener(
    private val info: VipInfoBean,
    private val activity: PersonCenterActivity,
    private val info2: VipInfoBean,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // For example, vip_type 5 gives VIP_TRY_OUT_3, and 4 or any other value gives
        // VIP_TRY_OUT_7.
        VipNavigator.openVip(
            context = activity,
            source = if (info.vip_type == 5) PopupSource.VIP_TRY_OUT_3 else PopupSource.VIP_TRY_OUT_7
        )
    }
}
