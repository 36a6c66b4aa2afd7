/*
 * Fetches 365-plan ticket goods, places qualification orders and passes the returned WeChat or
 * Alipay parameters to PayManager, and requests an identity-verification certify_id. Each
 * operation shows the activity's loading dialog, runs the request through launchIO, then switches
 * to Dispatchers.Main to dismiss loading and either call back or toast the server message. The two
 * buy methods store afresh and productPrice in this object before the order request is sent.
 * getPlan365PayGoodsAndShow chains the goods fetch into PelsaTorDialog, and a pick in that dialog
 * runs buyTickWithCallback with afresh 1.
 */
package plan365

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.pelsator.PelsaTorDialog
import app.http.ApiManager
import app.pay.PayManager
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.Plan365PayBean
import com.lansavik.belroto.bean.Plan365PayBeanList
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * 365计划辅助：获取次卡商品列表、下单拉起支付、身份认证。
 */
object Plan365Helper {

    /** 上一次购买使用的 afresh 参数 */
    var afresh = 0

    /** 上一次购买商品价格 */
    var productPrice = 0

    /**
     * 购买次卡并拉起支付（payType：1 微信，2 支付宝）
     */
    fun buyTick(fragment: Fragment, payType: Int, itemEntity: Plan365PayBean, afresh: Int) {
        // requireActivity throws if the fragment is not attached, and the cast assumes the host
        // activity extends BaseActivity.
        val activity = fragment.requireActivity() as BaseActivity
        activity.showDefaultLoading()
        // GlobalScope is not tied to the fragment, so the request keeps running after the fragment
        // leaves; both the error and result paths check isAdded before touching the UI.
        GlobalScope.launchIO(onError = {
            if (fragment.isAdded) {
                activity.dismissLoadingDialog()
                ToastUtil.showToast("支付失败~")
            }
        }) {
            // from_scene depends on afresh: 1 sends 57, and any other value, such as 0, sends 56.
            val paramsHashMap = linkedMapOf<String, Any>(
                "paytype" to payType,
                "item_id" to itemEntity.id,
                "productid" to itemEntity.product_id,
                "afresh" to afresh,
                "from_scene" to (if (afresh == 1) 57 else 56)
            )
            // Both fields are written before the request, so they hold this attempt's values even
            // when the order call fails.
            Plan365Helper.afresh = afresh
            Plan365Helper.productPrice = itemEntity.product_price

            val response = ApiManager.getApi().getHeatPlanQualificationOrder(paramsHashMap)

            withContext(Dispatchers.Main) {
                // When the fragment is detached, this returns before any UI work, including
                // dismissing the loading dialog.
                if (!fragment.isAdded) return@withContext
                activity.dismissLoadingDialog()
                if (response != null && response.status == 200 && response.data != null) {
                    // A payType other than 1 or 2 only dismisses the loading dialog.
                    when (payType) {
                        1 -> {
                            // A missing WeChat parameter ends the block silently, with no toast.
                            val wechatParam = response.data.wechat ?: return@withContext
                            PayManager.getInstance().apply { pendingKey = "PLAN_365_TICKET_PAY" }.payWithWeChat(wechatParam)
                        }
                        2 -> {
                            val aliParam = response.data.alipay
                            // Both null and empty Alipay strings end the block without starting
                            // payment.
                            if (aliParam.isNullOrEmpty()) return@withContext
                            PayManager.getInstance().apply { pendingKey = "PLAN_365_TICKET_PAY" }.payWithAlipay(fragment.requireContext(), aliParam)
                        }
                    }
                } else {
                    // A null response or null msg shows an empty toast text.
                    ToastUtil.showToast(response?.msg ?: "")
                }
            }
        }
    }

    /**
     * 购买次卡（带回调，用于需要刷新页面的场景）
     */
    fun buyTickWithCallback(activity: BaseActivity, payType: Int, itemEntity: Plan365PayBean, afresh: Int, onSuccess: () -> Unit) {
        activity.showDefaultLoading()
        // Unlike buyTick, neither path checks whether the activity is still alive before
        // dismissing loading or toasting.
        GlobalScope.launchIO(onError = {
            activity.dismissLoadingDialog()
            ToastUtil.showToast("支付失败~")
        }) {
            // from_scene is always 57 here, whatever afresh is passed.
            val paramsHashMap = linkedMapOf<String, Any>(
                "paytype" to payType,
                "item_id" to itemEntity.id,
                "productid" to itemEntity.product_id,
                "afresh" to afresh,
                "from_scene" to 57
            )
            Plan365Helper.afresh = afresh
            Plan365Helper.productPrice = itemEntity.product_price

            val response = ApiManager.getApi().getHeatPlanQualificationOrder(paramsHashMap)

            withContext(Dispatchers.Main) {
                activity.dismissLoadingDialog()
                if (response != null && response.status == 200 && response.data != null) {
                    // onSuccess runs after this when for any payType, including values other than
                    // 1 or 2. It is skipped when the WeChat or Alipay parameter is missing,
                    // because return@withContext leaves the whole block.
                    when (payType) {
                        1 -> {
                            val wechatParam = response.data.wechat ?: return@withContext
                            PayManager.getInstance().apply {
                                pendingKey = "PLAN_365_TICKET_PAY"
                            }.payWithWeChat(wechatParam)
                        }
                        2 -> {
                            val aliParam = response.data.alipay
                            if (aliParam.isNullOrEmpty()) return@withContext
                            PayManager.getInstance().apply {
                                pendingKey = "PLAN_365_TICKET_PAY"
                            }.payWithAlipay(activity, aliParam)
                        }
                    }
                    // 已拉起支付，触发回调刷新数据
                    onSuccess()
                } else {
                    ToastUtil.showToast(response?.msg ?: "")
                }
            }
        }
    }

    /**
     * 获取365计划次卡商品列表并显示购买弹窗。
     */
    fun getPlan365PayGoodsAndShow(
        activity: BaseActivity,
        onSuccess: () -> Unit
    ) {
        // getPlan365PayGoods only calls back when data and goods_list are non-null, so these elvis
        // returns are extra guards that end without any message.
        getPlan365PayGoods(activity) { response ->
            val plan365PayBeanList = response.data ?: return@getPlan365PayGoods
            val goodsList = plan365PayBeanList.goods_list ?: return@getPlan365PayGoods
            // The selection callback buys with afresh 1 and forwards onSuccess, so the caller is
            // notified once payment has been launched.
            PelsaTorDialog(activity, goodsList, 1, { payType, itemEntity ->
                buyTickWithCallback(activity, payType, itemEntity, 1, onSuccess)
            }).show()
        }
    }

    /**
     * 在 Fragment 中按 goodsType 获取次卡商品列表
     */
    fun getPlan365PayGoodsForFragment(fragment: Fragment, goodsType: Int, onSuccess: (BaseBean<Plan365PayBeanList>) -> Unit) {
        val activity = fragment.requireActivity() as BaseActivity
        activity.showDefaultLoading()
        // lifecycleScope cancels the request when the fragment's lifecycle is destroyed. The
        // isAdded and isFinishing checks still guard the UI work after the switch to the main
        // thread.
        fragment.lifecycleScope.launchIO(onError = {
            if (fragment.isAdded && !activity.isFinishing) {
                activity.dismissLoadingDialog()
                ToastUtil.showToast("获取门票信息失败~")
            }
        }) {
            val response = ApiManager.getApi().getHeatPlanGoods(goodsType)
            withContext(Dispatchers.Main) {
                if (!fragment.isAdded || activity.isFinishing) return@withContext
                activity.dismissLoadingDialog()
                // Success needs status 200 plus non-null data and goods_list; anything else shows
                // the server message.
                if (response.status == 200 && response.data != null && response.data.goods_list != null) {
                    onSuccess(response)
                } else {
                    ToastUtil.showToast(response?.msg ?: "")
                }
            }
        }
    }

    /**
     * 获取365计划次卡商品列表（goodsType=1）
     */
    fun getPlan365PayGoods(activity: BaseActivity, onSuccess: (BaseBean<Plan365PayBeanList>) -> Unit) {
        activity.showDefaultLoading()
        // The request is bound to the activity's lifecycleScope and always asks for goodsType 1.
        activity.lifecycleScope.launchIO(onError = {
            if (!activity.isFinishing) {
                activity.dismissLoadingDialog()
                ToastUtil.showToast("获取门票信息失败~")
            }
        }) {
            val response = ApiManager.getApi().getHeatPlanGoods(1)
            withContext(Dispatchers.Main) {
                if (activity.isFinishing) return@withContext
                activity.dismissLoadingDialog()
                if (response.status == 200 && response.data != null && response.data.goods_list != null) {
                    onSuccess(response)
                } else {
                    ToastUtil.showToast(response?.msg ?: "")
                }
            }
        }
    }

    /**
     * 365计划身份认证，获取 certify_id
     */
    fun plan365Authentication(type: Int, name: String, card: String, metaInfo: String, onResult: (certifyId: String, errMsg: String) -> Unit) {
        // On failure, onResult gets an empty certifyId together with a fixed error text.
        GlobalScope.launchIO(onError = {
            onResult("", "获取认证ID失败")
        }) {
            val paramsHashMap = linkedMapOf<String, Any>(
                "real_name" to name,
                "identity_card" to card,
                "meta_info" to metaInfo
            )
            val response = ApiManager.getApi().postHeatPlanAuthentication(type, paramsHashMap)

            withContext(Dispatchers.Main) {
                // Callers can tell success by an empty errMsg; a failed response gives an empty
                // certifyId and the server msg, or an empty string when the response or msg is
                // null.
                if (response != null && response.status == 200 && response.data != null) {
                    val certifyId = response.data.getString("certify_id")
                    onResult(certifyId, "")
                } else {
                    onResult("", response?.msg ?: "")
                }
            }
        }
    }
}
