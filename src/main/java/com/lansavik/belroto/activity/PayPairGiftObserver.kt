/*
 * Observer for pair gift payment events that queues a HeartGiftDialog at priority 100 on the
 * topmost lifecycle activity. It then posts null on the bus so the same gift is not queued again.
 */
package com.lansavik.belroto.activity

import androidx.lifecycle.Observer
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.HiDataBus
import app.dialog.HeartGiftDialog

/**
 * 收到情侣礼包支付通知时，在当前页面弹出礼包界面
 */
class PayPairGiftObserver : Observer<HeartGiftDataBean?> {

    override fun onChanged(t: HeartGiftDataBean?) {
        if (t != null) {
            ActivityStack.getTopLifecycleActivity()?.let { activity ->
                if (activity.isDestroyed) return
                val dialog = HeartGiftDialog(activity, t, 1)
                activity.dialogQueue.addPrioritizedDialog(100, dialog)
                HiDataBus.with<HeartGiftDataBean?>("pay_pair_gift").postValue(null)
            }
        }
    }
}
