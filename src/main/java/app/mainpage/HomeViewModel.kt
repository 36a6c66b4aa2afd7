package app.mainpage

import adx.AdxUtil
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import api.Repository
import app.dialog.CoinRewardDialog
import app.dialog.LoadingDialog
import app.dialog.LovePlanDialog
import app.dialog.PermissionDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.NewYearCoinBean
import com.lansavik.belroto.bean.NewYearPlanStatusBean
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 主页相关业务逻辑，包括：
 * - 新年金币弹窗的加载与展示
 * - 新年活动入口数据的拉取
 * - 新年礼包状态的加载与处理
 * - 新手引导完成状态的检查
 * - 通知授权引导
 */
class HomeViewModel private constructor() {

    // ==================== 新年金币弹窗 ====================

    /**
     * 加载新年金币活动弹窗
     *
     * 通过 Repository 获取后端返回的新年金币活动数据，
     * 根据活动状态决定是否展示金币弹窗（CoinRewardDialog）
     *
     * @param context 上下文，用于构建 Dialog
     */
    private suspend fun loadNewYearCoin(context: Context) {
        // Any exception from the request becomes null, so a failed call shows no popup and reports
        // no event.
        val bean: NewYearCoinBean? = withContext(Dispatchers.IO) {
            runCatching { Repository.getNewYearCoinActivity() }.getOrNull()
        }
        if (bean != null && bean.activityStatus) {
            val dialog = CoinRewardDialog(context, bean)
            // 页面未结束时加入弹窗队列
            if (context is BaseActivity && !context.isFinishing()) {
                context.getDialogQueue().enqueue(dialog)
            }
            // This is reported even when the dialog was not queued because the context is not a
            // BaseActivity or is finishing.
            Reporter.trackEventOnce("Home.GoldPopup.IM")
        }
    }

    // ==================== 新年礼包弹窗 ====================

    /**
     * 加载新年礼包状态
     *
     * 根据后端返回的新年礼包状态，区分不同场景：
     * - isSelfShow 为 true：未拥有礼包时展示 LovePlanDialog
     * - isSelfShow 为 false：已拥有礼包或未开启自主分享时直接打开活动页，否则展示 LovePlanDialog
     *
     * @param context 上下文，用于构建 Dialog 和跳转
     * @param isSelfShow 是否为弹窗场景
     * @param url 新年礼包活动的 H5 页面地址
     */
    private suspend fun loadNewYearPlanState(
        context: Context,
        isSelfShow: Boolean,
        url: String
    ) {
        val loadingDialog = LoadingDialog(context).apply { show() }
        val bean: NewYearPlanStatusBean? = withContext(Dispatchers.IO) {
            runCatching { Repository.getNewYearPlanStatus() }.getOrNull()
        }
        // The loading dialog is dismissed before the null check, so it also closes when the
        // request failed.
        loadingDialog.dismiss()

        if (bean == null) {
            ToastUtil.showToast("网络请求失败，请重试")
            return
        }

        // In the popup case an already owned package leaves nothing to show;
        // activityPackageIsOwned is expected to be non-null here.
        if (isSelfShow) {
            // 弹窗场景
            if (!bean.activityPackageIsOwned!!) {
                // 未拥有礼包，展示新年礼包弹窗
                val dialog = LovePlanDialog(
                    context,
                    bean,
                    H5UrlParamUtil.replaceCommonParams(url)
                )
                if (context is BaseActivity && !context.isFinishing()) {
                    context.getDialogQueue().enqueue(dialog)
                }
                Reporter.trackEventOnce("Home.LovePlanPopup.IM")
            }
        } else if (bean.activityPackageIsOwned!!) {
            // 已拥有礼包时直接打开活动页
            VipNavigator.open(context, H5UrlParamUtil.replaceCommonParams(url))
        } else {
            // With self-share turned off, the activity page opens directly instead of the dialog.
            if (bean.activitySelfShare!!.not()) {
                VipNavigator.open(context, H5UrlParamUtil.replaceCommonParams(url))
            } else {
                val dialog = LovePlanDialog(
                    context,
                    bean,
                    H5UrlParamUtil.replaceCommonParams(url)
                )
                if (context is BaseActivity && !context.isFinishing()) {
                    context.getDialogQueue().enqueue(dialog)
                }
                Reporter.trackEventOnce("Home.LovePlanPopup.IM")
            }
        }
    }

    /**
     * 检查新手引导是否已完成
     *
     * 通过 AdxUtil 构建设备参数后请求活动按钮列表，
     * 存在 activity_sign 为 3 的按钮时回调 false
     *
     * @param context 上下文，用于构建设备参数
     * @param callback 引导完成状态回调
     */
    private suspend fun checkGuideComplete(context: Context, callback: (Boolean) -> Unit) {
        val map = AdxUtil.buildDeviceParams(context)
        // Only buttons whose activity_sign is 3 matter; the callback is never called when none
        // exists or when the request fails, since the error handler is empty.
        val bean = ApiManager.getApi().getActivityButtons(map) // API调用
        HttpResponseUtil.executeResponse(bean, { response ->
            if (response.isNotEmpty()) {
                for (i in 0 until response.size) {
                    val button = response.getJSONObject(i)
                    if (button.getIntValue("activity_sign") == 3) {
                        callback(false)
                        // Returning here stops the scan after the first match, so the callback
                        // runs at most once.
                        return@executeResponse
                    }
                }
            }
        }, {})
    }

    /**
     * Exceptions are turned into null, so callers only need to handle a missing button.
     */
    private suspend fun fetchNewYearHomeButton(): JSONObject? =
        runCatching { Repository.getNewYearHomeButton() }.getOrNull()

    // ==================== 通知授权引导 ====================

    /** 通知授权弹窗点击“取消”时上报 */
    private fun onNotificationGuideCancel() {
        Reporter.trackEvent("Home.NotificationAuthority.Popup.CK", "pt", "取消")
    }

    /**
     * 通知授权弹窗点击“去设置”：上报后打开本应用的通知设置页，出错时改为打开应用详情页
     */
    private fun onNotificationGuideConfirm(context: Context) {
        Reporter.trackEvent("Home.NotificationAuthority.Popup.CK", "pt", "去设置")
        val intent = Intent()
        // NEW_TASK lets the settings page start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
            } else if (25 >= sdkInt) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            } else {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.putExtra("package", context.packageName)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // This reuses the same intent, so the flag and extras from the first attempt stay on
            // it; an exception from this second start is not caught.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", context.packageName)
            context.startActivity(intent)
        }
    }

    // ==================== 其他回调 ====================

    /** 请求失败时交由页面处理 */
    private fun onRequestError(activity: BaseActivity) {
        activity.hideLoading()
    }

    /** 展示存储权限说明弹窗 */
    private fun showStoragePermissionDialog(activity: MainActivity) {
        PermissionDialog(activity, true) {}.show("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /** 保存图片到相册并提示 */
    private fun saveImageToAlbum(bitmap: Bitmap) {
        ImageUtil.saveToAlbum(bitmap)
        ToastUtil.showToast("图片已下载到相册")
    }

    // ==================== 实例 ====================

    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        fun instance() = instance
        /** 全局唯一实例，首次使用时创建 */
        val instance: HomeViewModel by lazy { HomeViewModel() }
    }

}
