/*
 * Sends a heat gift for the bean and syncs local state from the reply. On success it dismisses the
 * shared dialog, copies the returned heat and percent into both the bean and the cached main data,
 * saves that data, passes the new heat to onSuccess, then broadcasts the updated bean as JSON in a
 * rankGift command. A plain failure dismisses, toasts and calls onFailure.
 */
package app.pay

import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSON
import com.lansavik.belroto.bean.HeartGiftDataBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

class HeartGiftSender(
    private val bean: HeartGiftDataBean,
    private val dialogRef: Ref.ObjectRef<LoadingDialog?>,
    private val onSuccess: (heatValue: Int) -> Unit,
    private val onInsufficient: () -> Unit,
    private val onFailure: () -> Unit
) {
    suspend fun send() {
        // Without cached main data nothing is sent and no callback runs, so the dialog stays open.
        AppSettings.mainBean ?: return
        AppSettings.mainBean ?: return

        // A null message is sent as an empty string.
        val result = ApiManager.getApi().sendHeatPresent(bean.id, bean.message ?: "")
        HttpResponseUtil.executeResponse(result, successBlock = { giftData ->
            dialogRef.element?.dismiss()
            ToastUtil.showToast("赠送成功")
            bean.matchHeat = giftData.heat
            bean.heatPercent = giftData.heat_percent
            val mainBean = AppSettings.mainBean
            mainBean?.apply {
                heatPercent = giftData.heat_percent
                heat = giftData.heat
            }
            AppSettings.saveMainData(mainBean)
            onSuccess(giftData.heat)
            ChatMessageHelper.instance.sendCmdWithData(
                "rankGift", false, JSON.toJSONString(bean)
            )
        }, failBlock = {
            dialogRef.element?.dismiss()
            ToastUtil.showToast(it)
            onFailure()
        }, codeFailBlock = { code, msg ->
            // Only code 20210 is handled here; other codes are ignored
            if (code == 20210) {
                // This code path calls onInsufficient, not onFailure.
                dialogRef.element?.dismiss()
                ToastUtil.showToast(msg)
                onInsufficient()
            }
        })
    }
}
