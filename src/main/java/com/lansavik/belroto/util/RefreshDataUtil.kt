/*
 * Asks the server for the user's match status and then either only stores the result or also
 * routes the user to the screen that status calls for. refreshMainData fetches on a GlobalScope IO
 * coroutine and hands the bean to navigateByMatchStatus, which saves session data, updates
 * analytics, LiveData and shop markers, and then starts the matching, login or brief main screen.
 * refreshMainDataOnly does the same fetch but passes the bean to applyMainBean and then calls
 * back, without navigating. loadingState is shared: refreshMainData sets it active before the
 * request, and navigateByMatchStatus sets it back to idle.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MainBriefActivity
import com.lansavik.belroto.activity.MatchActivity
import com.lansavik.belroto.activity.SetPersonInfoActivity
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.service.BackgroundMusicService
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import app.pet.handle.PetStoreState
import shop.ShopDataHelper
import shop.ShopDressDataHelper
import kotlinx.coroutines.GlobalScope

object RefreshDataUtil {
    // 状态常量
    const val STATE_IDLE = 0      // 空闲
    const val STATE_ACTIVE = 1    // 激活

    /**
     * refreshMainData sets this to STATE_ACTIVE, and navigateByMatchStatus sets it back to
     * STATE_IDLE at its start or in its catch. refreshMainDataOnly never touches it.
     */
    var loadingState = STATE_IDLE

    fun refreshMainData(context: Context, needTrack: Boolean = false) {
        // A null or empty token means there is no session, so nothing is fetched and loadingState
        // is left as it was.
        if (UserSession.loginToken.isNullOrEmpty()) return

        // 准备激活：立即占坑
        loadingState = STATE_ACTIVE

        // GlobalScope ties the request to no screen's lifecycle, so it keeps running after the
        // calling screen closes.
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            {
            }) {
            val result = ApiManager.getApi().getMatchStatus()
            // Navigation uses the context captured here, which must be an Activity for the status
            // 2, -1 and other branches, because they cast it and finish it.
            HttpResponseUtil.executeResponse(result, { bean ->
                navigateByMatchStatus(context, bean, needTrack)
            }, {
            })
        }
    }

    /**
     * 只刷新数据，不做跳转；刷新成功后调用 callback。
     */
    fun refreshMainDataOnly(callback: (() -> Unit)? = null) {
        if (UserSession.loginToken.isNullOrEmpty()) return
        CoroutineScopeKtx.launchIO(GlobalScope, {
        }) {
            val result = ApiManager.getApi().getMatchStatus()
            // The bean is saved before the callback runs, so the callback sees the updated
            // UserSession data.
            HttpResponseUtil.executeResponse(result, { bean ->
                applyMainBean(bean)
                callback?.invoke()
            }, {
            })
        }
    }

    /**
     * Only statuses 2 and 3 change any state here, and a null bean or any other status leaves
     * everything untouched.
     */
    private fun applyMainBean(bean: MainBean?) {
        if (bean == null) return

        when (bean.matchStatus) {
            2 -> {
                // For status 2, a fresh MainBean keeps only the match code and the server's
                // avatar, nickName and birthday, moved into the *Self fields.
                val mainBean = MainBean()
                mainBean.avatarSelf = bean.avatar
                mainBean.nickNameSelf = bean.nickName
                mainBean.birthdaySelf = bean.birthday
                mainBean.matchCode = bean.matchCode
                UserSession.saveMainData(mainBean)
            }

            3 -> {
                val lastBean = UserSession.mainBean
                // The VIP property is re-sent only when nothing is saved yet or the VIP type or
                // expiry differs, and only for vipType 1 or higher. vipExpireTime is in seconds,
                // so, for example, 1700000000 becomes 1700000000000 ms.
                if (lastBean == null || lastBean.vipType != bean.vipType || lastBean.vipExpireTime != bean.vipExpireTime) {
                    if (bean.vipType >= 1) {
                        Analytics.setUserProperty(
                            "vip_expiration_date",
                            TimeUtils.millis2Date(bean.vipExpireTime * 1000),
                            false
                        )
                    }
                }
                UserSession.saveMainData(bean)
                val action = LiveDataBean.matchAction.value
                // A null current value compares unequal to any Int, so it always triggers an
                // update. Otherwise the LiveData is set only when the value actually changes.
                if (action?.toInt() != bean.matchAction) {
                    LiveDataBean.setMatchAction(bean.matchAction)
                }
                ShopDressDataHelper.instance.updateTimestamp(bean.coserMallLatestId)
                ShopDataHelper.instance.updateShopTime(bean.goodsMallLatestId)
                PetStoreState.instance.checkRedShow(bean.petMallLatestId)
            }
        }
        val mForegroundActivity = {
            val am =
                CloserApp.getContext()!!
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // 获取前台 Activity 的 ComponentName
            val topActivity: ComponentName? = am.getRunningTasks(1)[0].topActivity
            topActivity?.className ?: ""
        }
    }

    fun navigateByMatchStatus(
        context: Context,
        bean: MainBean?,
        needTrack: Boolean = false
    ) {
        try {
            // Reset first so the flag clears even when bean is null and the method returns early.
            loadingState = STATE_IDLE
            if (bean == null) return

            when (bean.matchStatus) {
                3 -> {
                    // 匹配成功
                    val lastBean = UserSession.mainBean
                    // 更新 vipExpireTime
                    if (lastBean == null || lastBean.vipType != bean.vipType || lastBean.vipExpireTime != bean.vipExpireTime) {
                        if (bean.vipType >= 1) {
                            Analytics.setUserProperty(
                                "vip_expiration_date",
                                TimeUtils.millis2Date(bean.vipExpireTime * 1000),
                                false
                            )
                        }
                    }

                    // Partner and pair ids go to analytics only when the caller passes needTrack.
                    if (needTrack) {
                        Analytics.setUserProperty(
                            "partner_user_id",
                            bean.userIdOther.orEmpty(),
                            false
                        )
                        Analytics.setUserProperty("pair_id", bean.pairId, false)
                    }

                    // This save must follow the VIP check, because that check compares against the
                    // previously saved bean.
                    UserSession.saveMainData(bean)

                    val action = LiveDataBean.matchAction.value
                    if (action?.toInt() != bean.matchAction) {
                        LiveDataBean.setMatchAction(bean.matchAction)
                    }

                    // The home view model receives the dress status only while the main page is
                    // showing.
                    if (MainActivity.isMainPageShowing) {
                        HomeViewModel.instance.updateDressStatus(bean.petStatus, true)
                    }

                    ShopDressDataHelper.instance.updateTimestamp(bean.coserMallLatestId)

                    ShopDataHelper.instance.updateShopTime(bean.goodsMallLatestId)
                    PetStoreState.instance.checkRedShow(bean.petMallLatestId)


                    // Restarts into MainBriefActivity only when some activity is on the stack but
                    // the main one is not visible. CLEAR_TASK together with NEW_TASK wipes the
                    // existing task, so Back cannot return to the old screens.
                    if (!ActivityStack.isMainActivityVisible() && ActivityStack.getTopActivity() != null) {
                        val intent = Intent(context, MainBriefActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                }

                2 -> {
                    // 等待匹配
                    context.stopService(Intent(context, BackgroundMusicService::class.java))

                    // If the match or profile setup screen is already on top, nothing is launched,
                    // so repeated refreshes do not stack screens.
                    val topName = ActivityStack.getTopActivityName()
                    if (!topName.isNullOrEmpty() &&
                        (topName == MatchActivity::class.java.canonicalName ||
                                topName == SetPersonInfoActivity::class.java.canonicalName)
                    ) return

                    val intent = Intent(context, MatchActivity::class.java)
                    // The server's profile fields are copied into the *Self fields of the saved
                    // bean, and the match code also reaches MatchActivity as the "code" extra.
                    val mainBean = bean.copy(
                        avatarSelf = bean.avatar,
                        nickNameSelf = bean.nickName,
                        sexSelf = bean.sex,
                        birthdaySelf = bean.birthday
                    )
                    intent.putExtra("code", bean.matchCode)
                    UserSession.saveMainData(mainBean)
                    // With a non-Activity context the cast below throws after the new activity has
                    // already started, and the catch only logs the error.
                    context.startActivity(intent)
                    (context as Activity).finish()
                }

                -1 -> {
                    // 未登录
                    context.stopService(Intent(context, BackgroundMusicService::class.java))

                    // Status -1 stops the music service and opens login, unless login or profile
                    // setup is already on top.
                    val topName = ActivityStack.getTopActivityName()
                    if (!topName.isNullOrEmpty() &&
                        (topName == LoginHomeActivity::class.java.canonicalName ||
                                topName == SetPersonInfoActivity::class.java.canonicalName)
                    ) return

                    val intent = Intent(context, LoginHomeActivity::class.java)
                    context.startActivity(intent)
                    (context as Activity).finish()
                }

                else -> {
                    // Any unlisted status routes the same way as -1 but leaves the background
                    // music service running.
                    val topName = ActivityStack.getTopActivityName()
                    if (!topName.isNullOrEmpty() &&
                        (topName == LoginHomeActivity::class.java.canonicalName ||
                                topName == SetPersonInfoActivity::class.java.canonicalName)
                    ) return

                    val intent = Intent(context, LoginHomeActivity::class.java)
                    context.startActivity(intent)
                    (context as Activity).finish()
                }
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
            // Exceptions from navigation or session updates are logged and swallowed, and
            // loadingState ends idle.
            loadingState = STATE_IDLE
        }
    }
}
