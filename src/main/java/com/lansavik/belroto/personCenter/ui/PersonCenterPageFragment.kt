/*
 * Fills one text view with a description of the user's VIP state. `getBinding` inflates and stores
 * the layout. `initLogic` then reads `UserSession.vipInfo`, picks a text colour by expiry and
 * calls `showVipStatus`, which chooses the text from the VIP type, the expiry and the status.
 * Every view access goes through `vb?`, so calls made before the binding exists do nothing instead
 * of crashing.
 */
package com.lansavik.belroto.personCenter.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.viewbinding.ViewBinding
import app.binding.PersonCenterTextBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.UserSession

class PersonCenterPageFragment : BaseFragmentVB() {

    /**
     * Stays null until `getBinding` runs.
     */
    private var binding: PersonCenterTextBinding? = null

    val vb: PersonCenterTextBinding?
        get() = binding

    /**
     * 显示vip状态
     */
    @SuppressLint("SetTextI18n")
    fun showVipStatus(bean: VipInfoBean){
        // Type 4 always shows the fixed permanent-member text and ignores expiry.
        if (bean.vip_type == 4) {
            vb?.countText?.text ="永久会员"
        }else if (bean.vip_type in 5..7){
            // `expire_time` is in seconds, so the current time is divided down to match. For
            // example, `expire_time` 1000 against now = 999 500 ms (999 s) counts as still active.
            if (bean.expire_time >= System.currentTimeMillis() / 1000){
                val str6 = DateUtil.formatDateDot(bean.expire_time * 1000)+"到期"
                val ssb = SpannableStringUtils(requireContext(),"${str6}(试用中)")
                // Colours only the five characters after the date, which are exactly the bracketed
                // trial suffix.
                ssb.setTextColor(R.color.colorAA5A2B, str6.length, str6.length + 5)
                vb?.countText?.text = ssb.build().spannable
                vb?.countText?.movementMethod = LinkMovementMethod.getInstance()
            }else{
                // An expired trial falls through to the same status handling as other types.
                when (bean.vip_status) {
                    2, 0 -> {
                        vb?.countText?.text = "一次开通，永久生效"
                    }
                    // Status 1 shows the expiry date from `UserSession.mainBean`, not from `bean`.
                    // If `mainBean` is null, or the status is anything other than 0, 1 or 2, the
                    // text is left unchanged.
                    1 -> {
                        val userInfo = UserSession.mainBean
                        if (userInfo != null) {
                            vb?.countText?.text = "${DateUtil.formatDateDot(userInfo.vipExpireTime * 1000)}到期"
                        }
                    }
                }
            }
        } else {
            when (bean.vip_status) {
                2, 0 -> {
                    vb?.countText?.text = "一次开通，永久生效"
                }
                1 -> {
                    val userInfo = UserSession.mainBean
                    if (userInfo != null) {
                        vb?.countText?.text = "${DateUtil.formatDateDot(userInfo.vipExpireTime * 1000)}到期"
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getBinding(): ViewBinding {
        // Each call inflates a new binding and stores it, so vb is non-null once this has
        // run.
        binding = PersonCenterTextBinding.inflate(layoutInflater)
        return vb!!
    }

    override fun initLogic() {
        UserSession.vipInfo?.let {
            // The comparison is in milliseconds: a future expiry gives white text, a past one
            // pink. With no `vipInfo`, neither the colour nor the text is set.
            if (it.expire_time*1000 > System.currentTimeMillis()){
                vb?.countText?.setTextColor(Color.parseColor("#FFFFFF"))
            }else{
                vb?.countText?.setTextColor(Color.parseColor("#FF8FB8"))
            }
            showVipStatus(it)
        }
    }

}
