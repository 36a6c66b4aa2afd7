/*
 * Queues VIP expiry dialogs on the activity's dialog queue from the flags in AppSettings.mainBean,
 * and does nothing when that is null. The two flags are checked independently, so both dialogs can
 * be queued, the near-expiry one first. Each dialog's action opens the VIP page through
 * VipNavigator with its own PopupSource.
 */
package app.pay

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator

import app.dialog.VipPopupDialog

/**
 * VIP弹窗管理器
 * 负责VIP即将过期和已过期弹窗的显示逻辑
 */
class VipPopupManager private constructor() {

    companion object {
        val instance: VipPopupManager by lazy { VipPopupManager() }
    }

    /**
     * 显示VIP相关弹窗
     * 依次检查：即将过期弹窗 -> 已过期弹窗
     *
     * VIP弹窗。Type 2为VIP即将过期弹窗。Type 3为VIP过期弹窗。
     */
    fun showVipPopups(activity: BaseActivity) {
        val mainBean = AppSettings.mainBean ?: return

        // 1. VIP即将过期弹窗（最先显示）
        if (mainBean.vipNearExpirePop) {
            // 加入弹窗队列
            activity.dialogQueue.addDialog(
                VipPopupDialog(activity, 2) {
                    VipNavigator.openVip(
                        activity,
                        PopupSource.VIP_NEAR_EXPIRE_POP
                    )
                }
            )
        }
        // 2. VIP已过期弹窗（可能与即将过期弹窗同时触发）
        if (mainBean.vipExpirePop) {
            // Only the expired case passes false for the is_vip user property, before its dialog
            // is queued.
            Analytics.setUserProperty(
                "is_vip",
                false,
                false
            )
            // 加入弹窗队列
            activity.dialogQueue.addDialog(
                VipPopupDialog(
                    activity,
                    3
                ) {
                    VipNavigator.openVip(
                        activity,
                        PopupSource.VIP_OVERDUE_POP
                    )
                }
            )
        }
    }

}
