/*
 * Runs the account and home-screen network loads on background coroutines, through the launchIO
 * helper. Most calls run in GlobalScope, and loadBindInfo runs in the activity's lifecycleScope.
 * Each response goes through HttpResponseUtil and is stored in UserSession, and callers are told
 * the result through callbacks. loadInitData compares the fetched matchStatus with the stored
 * MainBean: an equal status just refreshes the saved data, and a change is passed to
 * handleMatchChange, which moves the top activity of ActivityStack to the right screen. The other
 * loads fetch bind flags, the desktop component image, the notice dialog, the cached open-screen
 * file, the desk type, and skip the guide.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MatchActivity
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.service.BackgroundMusicService
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import app.mainpage.HomeViewModel
import app.pet.handle.PetStoreState
import shop.ShopDataHelper
import shop.ShopDressDataHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 网络加载：绑定信息、匹配状态变化、初始数据、桌面图、开屏图、公告、跳过引导
 */
object AccountBinder {

    /**
     * Only a change from status 2 to 3 or from 3 to 2 navigates; any other pair just saves the new
     * bean. The bean is saved before the top-activity lookup, so the data is stored even when no
     * activity is on the stack. For example, old 2 and new 3 saves the bean, opens MainActivity
     * and finishes the current top activity.
     */
    private fun handleMatchChange(old: MainBean, new: MainBean) {
        val session = UserSession
        when {
            old.matchStatus == 2 && new.matchStatus == 3 -> {
                session.saveMainData(new)
                val top = ActivityStack.getTopActivity() ?: return
                top.startActivity(Intent(top, MainActivity::class.java))
                top.finish()
            }
            // On a change from 3 to 2, the sex, avatar, nickname and birthday are copied into the
            // *Self fields before saving. The music service is stopped only if the user selected
            // background music, and the widget is refreshed with a blank MainBean.
            old.matchStatus == 3 && new.matchStatus == 2 -> {
                new.sexSelf = new.sex
                new.avatarSelf = new.avatar
                new.nickNameSelf = new.nickName
                new.birthdaySelf = new.birthday
                session.saveMainData(new)
                val top = ActivityStack.getTopActivity() ?: return
                top.startActivity(Intent(top, MatchActivity::class.java))
                if (session.isBgMusicSelected) {
                    top.stopService(Intent(top, BackgroundMusicService::class.java))
                }
                WidgetHelper.instance.refreshWidget(top, MainBean())
                top.finish()
            }
            else -> session.saveMainData(new)
        }
    }

    /**
     * Shows the loading dialog and dismisses it on an exception or on a successful response. The
     * flags are saved to MMKV before onResult runs.
     */
    fun loadBindInfo(activity: BaseActivity, onResult: (AccountFindBean) -> Unit) {
        activity.showDefaultLoading()
        activity.lifecycleScope.launchIO(
            onError = { activity.dismissLoadingDialog() }
        ) {
            val response = ApiManager.getApi().getBindInfo(UserSession.userId)
            HttpResponseUtil.executeResponse(response, { data ->
                activity.dismissLoadingDialog() 
                val bindData = AccountFindBean()
                // A flag is set only when the key exists and its value is not blank. For example,
                // {"qq_id":"","wx_id":"abc"} gives qq=false and weixin=true.
                if (data.containsKey("qq_id") && !data.getString("qq_id").isNullOrBlank()) {
                    bindData.qq = true
                }
                if (data.containsKey("wx_id") && !data.getString("wx_id").isNullOrBlank()) {
                    bindData.weixin = true
                }
                UserSession.setMmkvBindInfo(bindData)
                onResult(bindData)
            })
        }
    }


    /**
     * Reports (true, component_image) only when the stored match status is 3. Every other path
     * reports (false, "").
     */
    fun loadDesktopUrl(onResult: (Boolean, String?) -> Unit) {
        GlobalScope.launchIO(onError = { onResult(false, "") }) {
            val mainBean = UserSession.mainBean
            // A null mainBean also counts as not 3, because null != 3, so no request is made.
            if (mainBean?.matchStatus != 3) {
                withContext(Dispatchers.Main) {
                    onResult(false, "")
                }
                return@launchIO
            }
            val res = ApiManager.getApi().getMatchInfo()
            HttpResponseUtil.executeResponse(res,
                { onResult(true, it.component_image) },
                { onResult(false, "") },
                { onResult(false, "") })
        }
    }

    /**
     * Waits 3 seconds before the request, and errors are ignored. The dialog is created only when
     * the status is 200, data has both title and content, and the top activity is neither
     * finishing nor destroyed. It is queued on that activity's dialogQueue instead of being shown
     * directly.
     */
    fun loadNoticeInfo() {
        GlobalScope.launchIO(onError = { /* 失败不提示 */ }) {
            delay(3000)
            val response = ApiManager.getApi().getNoticeInfo()
            withContext(Dispatchers.Main) {
                if (response.status == 200 && response.data != null && response.data.containsKey("title") && response.data.containsKey("content")) {
                    val top = ActivityStack.getTopActivity()
                    if (top != null && !top.isFinishing && !top.isDestroyed) {
                        val dialog = DialogManager.createDialog(
                            top, response.data.getString("title"), response.data.getString("content"),
                            "确定"
                        )
                        top.dialogQueue.addDialog(dialog)
                    }
                }
            }
        }
    }

    /**
     * Skipped when no MainBean is stored. ctx is cast to Activity before the download, so callers
     * must pass an Activity.
     */
    fun loadOpenScreen(ctx: Context) {
        GlobalScope.launchIO(onError = { /* 失败不提示 */ }) {
            if (UserSession.mainBean == null) return@launchIO
            val res = ApiManager.getApi().getYpfpInfo()
            HttpResponseUtil.executeResponse(res, { data ->
                if (data.containsKey("open_screen_url")) {
                    val url = data.getString("open_screen_url")
                    // An empty URL means the server removed the open screen, so the cached file is
                    // deleted and both stored values are reset to "".
                    if (url.isNullOrEmpty()) {
                        val path = UserSession.getOpenScreenFilePath()
                        if (!path.isNullOrEmpty()) java.io.File(path).delete()
                        UserSession.setOpenScreenFilePath("")
                        UserSession.setOpenScreenUrl("")
                    } else {
                        val newUrl = data.getString("open_screen_url")
                        // An unchanged URL returns without downloading again. A new URL is saved
                        // first, and the cached path is switched only when Glide delivers the
                        // file.
                        if (newUrl == UserSession.getOpenScreenUrl()) return@executeResponse
                        UserSession.setOpenScreenUrl(newUrl)
                        if ((ctx as Activity).isFinishing) return@executeResponse
                        try {
                            Glide.with(ctx).asFile().load(newUrl).into(object : SimpleTarget<File>() {
                                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                    val oldPath = UserSession.getOpenScreenFilePath()
                                    // The old file is deleted only after the new one is ready, so
                                    // a cached image stays available until it is replaced.
                                    if (!oldPath.isNullOrEmpty()) java.io.File(oldPath).delete()
                                    val newPath = resource.path
                                    UserSession.setOpenScreenFilePath(newPath)
                                }
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * success runs only when the response contains desk_type. An exception or an error response
     * clears the login token, dismisses the loading dialog and shows a toast.
     */
    fun getUserDeskChoose(userId: String, activity: BaseActivity, success: () -> Unit) {
        GlobalScope.launchIO(onError = {
            UserSession.clearLoginToken()
            activity.dismissLoadingDialog()
            ToastUtil.showToast("登录失败，请稍后再试")
        }) {
            val response = ApiManager.getApi().getDesk(userId)
            HttpResponseUtil.executeResponse(response, { data ->
                if (data.containsKey("desk_type")) {
                    UserSession.userDeskType = data.getIntValue("desk_type")
                    success()
                }
            }, { msg ->
                activity.dismissLoadingDialog()
                UserSession.clearLoginToken()
                ToastUtil.showToast(msg)
            })
        }
    }

    /**
     * Returns at once when no userId is stored.
     */
    fun loadInitData(requestTime: Long) {
        val userId = UserSession.userId
        if (userId.isNullOrEmpty()) return
        GlobalScope.launchIO(onError = { t ->
            val msg = t.message ?: ""
            if (msg.contains("用户不存在")) {
                // Handles the "user does not exist" error by its age. If it arrives within 3000 ms
                // of requestTime, a blank MainBean is saved. Later than that, the login screen is
                // opened. For example, an error 1200 ms after the request saves the blank bean,
                // and one after 4500 ms jumps to login.
                if (System.currentTimeMillis() - requestTime < 3000) {
                    UserSession.saveMainData(MainBean())
                } else {
                    Logger.debug("JumpLogin", msg)
                    val context = CloserApp.getContext()
                    val intent = Intent(context, LoginHomeActivity::class.java)
                    // CloserApp.getContext() is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
                    // to start an activity from it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(intent)
                }
            }
        }) {
            val response = ApiManager.getApi().getMatchInfo()
            // Does nothing when no MainBean is stored yet. Otherwise the latest mall IDs are
            // passed to the shop, dress and pet helpers before the match status is compared.
            HttpResponseUtil.executeResponseError(response, { newMain ->
                val oldMain = UserSession.mainBean ?: return@executeResponseError
                ShopDressDataHelper.instance.updateTimestamp(newMain.coserMallLatestId)
                ShopDataHelper.instance.updateShopTime(newMain.goodsMallLatestId)
                PetStoreState.instance.checkRedShow(newMain.petMallLatestId)
                System.currentTimeMillis()
                if (oldMain.matchStatus == newMain.matchStatus) {
                    // The *Self fields are overwritten only when the server returns a non-zero
                    // sex. Otherwise the copied profile values are left as they came.
                    if (newMain.sex != 0) {
                        newMain.sexSelf = newMain.sex
                        newMain.avatarSelf = newMain.avatar
                        newMain.nickNameSelf = newMain.nickName
                        newMain.birthdaySelf = newMain.birthday
                    }
                    UserSession.saveMainData(newMain)
                    if (!AppUtil.isSupportedDevice()) {
                        val homeTimeStamp = UserSession.homeIndexDataTimestamp
                        // Home data is reloaded when the timestamp was never set (0) or is older
                        // than homeScenesLatestId. For example, a timestamp of 5 and an ID of 8
                        // reloads, while 8 and 8 does not.
                        if (homeTimeStamp == 0L || homeTimeStamp < (UserSession.mainBean?.homeScenesLatestId
                                ?: 0L)
                        ) {
                            HomeViewModel.instance.loadData()
                        }
                    }
                } else {
                    handleMatchChange(oldMain, newMain)
                }
            }, { status, msg ->
                ToastUtil.showToast(msg)
                // 登录状态失效时清除本地登录并回到登录页
                if (status == 20703) {
                    // For status 20703, all local data is cleared and the login screen is started.
                    // NEW_TASK with CLEAR_TASK removes the existing activities from the task.
                    Logger.debug("JumpLogin", "getMatchStatus fail:status=$status msg=$msg")
                    val context = CloserApp.getContext()
                    if (context != null) {
                        AppUtil.clearAllData(context, true)
                        val intent = Intent(context, LoginHomeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                    }
                }
            })
        }
    }

    fun skipGuide(onSuccess: () -> Unit, onFailure: (() -> Unit)? = null) {
        UserSession.mainBean?.guideTaskFlag
        GlobalScope.launchIO(onError = {
            ToastUtil.showToast("操作失败，请稍后重试")
            onFailure?.invoke()
        }) {
            val response = ApiManager.getApi().skipGuide()!!
            withContext(Dispatchers.Main) {
                // Both 200 and 20008 count as success. Any other status only shows msg when
                // present and does not call onFailure, which runs only on an exception.
                if (response.status == 200 || response.status == 20008) {
                    onSuccess()
                } else if (response.msg != null) {
                    ToastUtil.showToast(response.msg)
                }
            }
        }
    }
}
