/*
 * Applies avatar frames from vipInfo to the fragment's two head views; an empty frame string
 * leaves its view untouched.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.R
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.view.HeadView

/**
 * 头像卡片头像框更新UI任务
 * @param vipInfo VipInfoBean 会员信息
 * @param fragment PersonCenterBriefFragment 个人中心碎片
 * @param extraVipInfo VipInfoBean 会员信息
 */
class AvatarFrameRunnable(
    private val vipInfo: VipInfoBean,
    private val fragment: PersonCenterBriefFragment,
    private val extraVipInfo: VipInfoBean
) :
    Runnable {
    override fun run() {
        // The own frame goes to head_self with true and the other frame to head_other with false;
        // requireView throws when the fragment has no view, so this must run while its view
        // exists.
        if (vipInfo.avatarFrameSelf.length > 0) {
            val headSelf = fragment.requireView().findViewById<HeadView>(R.id.head_self)
            headSelf.showAvatarFrame(true, vipInfo.avatarFrameSelf)
        }
        if (vipInfo.avatarFrameOther.length > 0) {
            val headOther = fragment.requireView().findViewById<HeadView>(R.id.head_other)
            headOther.showAvatarFrame(false, vipInfo.avatarFrameOther)
        }
    }
}
