/*
 * Observer for pair VIP payment events. On true it queues a PairVipDialog at priority 102 on the
 * top activity, then posts false to reset the channel.
 */
package com.lansavik.belroto.activity

import androidx.lifecycle.Observer
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.HiDataBus
import app.dialog.PairVipDialog

/**
 * 收到情侣会员支付通知时，在当前页面弹出情侣会员界面
 */
class PayPairVipObserver : Observer<Boolean?> {

    override fun onChanged(t: Boolean?) {
        if (t == true) {
            ActivityStack.getTopActivity()?.let { activity ->
                if (activity.isDestroyed) return
                val dialog = PairVipDialog(activity, true)
                activity.dialogQueue.addPrioritizedDialog(102, dialog)
                HiDataBus.with<Boolean>("pay_pair_vip").postValue(false)
            }
        }
    }
}
