/*
 * Requests the reward for one achievement and, on success, updates the cached gold and the VIP
 * red-dot flag, shows a gold-change toast, sends a JSON summary through ChatMessageHelper, then
 * calls onRewardSuccess. The loading dialog lives in a Ref shared with the caller and is dismissed
 * on every outcome, but only while it is showing and the host activity is neither finishing nor
 * destroyed. The context is cast to Activity and BaseActivity, so it must be a BaseActivity.
 */
package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

internal class AchievementRewardCoroutine(
private val context: Context?,
private val achievementId: Int,
private val onRewardSuccess: () -> Unit,
private val loadingDialog: Ref.ObjectRef<LoadingDialog?>,


) {
    suspend operator fun invoke() {
        // With no cached main data, no request is made; the dialog is closed and the call returns.
        AppSettings.mainBean ?: run {
            loadingDialog.element?.apply {
                if (isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    dismiss()
                }
            }
            return
        }

        if (AppSettings.mainBean == null) return

        val bean = ApiManager.getApi().getAchievementReward(achievementId)
        // The suspend request may outlive the screen; if it has closed, results are dropped
        // without toast or dismissal.
        if ((context as BaseActivity).isFinishing) return
        if (context.isDestroyed) return
        HttpResponseUtil.executeResponse(bean, {
            loadingDialog.element?.apply {
                if (isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    dismiss()
                }
            }
            ToastUtil.showGoldChangeToast("恭喜获得", 0, gold = it.gold_change, achievementValue = it.point_change)
            AppSettings.saveMainData(AppSettings.mainBean?.also { p ->
                p.gold = it.gold
            })

            // The red flag is the inverse of need_del_red, so need_del_red true clears the
            // achievement red dot.
            AppSettings.vipInfo = AppSettings.vipInfo?.apply {
                achievement_red = !it.need_del_red
            }

            // The name is an empty string when achievement is null or has no "name" key.
            val name = if (it.achievement?.containsKey("name") == true) {
                it.achievement?.getString("name")
            } else {
                ""
            }

            val achievementData = JSONObject().apply {
                put("gold", it.gold)
                put("toast", it.toast)
                put("need_del_red", it.need_del_red)
                put("point_change", it.point_change)
                put("achievement_name", name)
                put("gold_change", it.gold_change)
            }
            ChatMessageHelper.instance.sendCmdWithData(
                "rewardAchievementAndGold",
                true,
                achievementData.toJSONString()
            )
            onRewardSuccess.invoke()
        }, {
            // Both failure callbacks show the response message, or an empty toast when bean is
            // null, then close the dialog.
            ToastUtil.showToast(bean?.msg ?: "")
            loadingDialog.element?.apply {
                if (isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    dismiss()
                }
            }
        }, {
            ToastUtil.showToast(bean?.msg ?: "")
            loadingDialog.element?.apply {
                if (isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    dismiss()
                }
            }
        })
    }
}
