/*
 * Keeps a cached list of the current day's plan missions and reports a mission's completion to the
 * server, then shows the matching result dialogs. reportMission checks that the cached list
 * belongs to today and, if not, calls updateMission to refetch it and then re-enters itself once.
 * reportMissionReal sends the report and passes success to handleReportResponse, which marks the
 * mission done, queues dialogs and resends every code saved in the AppSettings pending list. The
 * list and its date are shared between the caller's thread and IO coroutines.
 */
package plan365

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import app.log.Logger
import app.pelsator.ClockInDoneDoubleDialog
import app.pelsator.ClockInDoneSingleDialog
import app.http.ApiManager
import app.http.HttpResponseUtil.executeResponse
import app.pay.ChatMessageHelper
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.bean.HeatPlanMission
import com.lansavik.belroto.bean.HeatPlanReportResponse
import com.lansavik.belroto.plan365.dialog.ClockInErrorDialog
import com.lansavik.belroto.plan365.dialog.ClockNextAlarmDialog
import com.lansavik.belroto.plan365.dialog.ILoveYouDialog
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIOWithErrorText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MissionManager private constructor() {
    /**
     * Replaced as a whole on each successful fetch; every read and write locks on the list itself
     * because fetches finish on IO threads.
     */
    private val missions = ArrayList<HeatPlanMission>()
    /**
     * The day, formatted yyyy-MM-dd, that the cached missions belong to. It is volatile because a
     * coroutine writes it and callers on other threads read it.
     */
    @Volatile
    private var missionDate = ""

    /**
     * Blanking the date makes the next reportMission refetch before it looks anything up.
     */
    fun reset() {
        missionDate = ""
        synchronized(missions) { missions.clear() }
    }

    fun reportMission(context: Context, missionCode: String, retryTime: Int = 3,callback:(() -> Unit)?=null) {
        val now = System.currentTimeMillis()
        Logger.error("Mission365", "start report mission---missionCode:$missionCode---retryTime:$retryTime---time:$now")
        AppSettings.mainBean?.apply {
            // Users whose heatPlanStatus is 0 or 2 are skipped without any request or saved state;
            // a null mainBean does not stop the report.
            if (heatPlanStatus == 0 || heatPlanStatus == 2) {
                Logger.error(
                    "Mission365",
                    "user not join mission---heatPlanStatus:$heatPlanStatus---retryTime:$retryTime---time:$now"
                )
                return@reportMission
            }
        }

        // A retryTime of 0 marks the re-entry after a refetch, so the lookup runs even if the
        // fetched date still differs from today, and the fetch cannot repeat forever.
        if (missionDate == TimeUtils.millis2String(now, "yyyy-MM-dd") || retryTime == 0) {
            val mission = synchronized(missions) {
                // find stops at the first unfinished mission with this code, so this logs only the
                // missions checked up to that point.
                missions.find {
                    Logger.error("Mission365", "one of user mission:code${it.mission_code}---name:${it.mission_name}---state:${it.mission_status}")
                    it.mission_code == missionCode && !it.mission_status
                }
            }
            if (mission != null) {
                Logger.error("Mission365", "start to report mission complete to service  code:$missionCode")
                reportMissionReal(context, mission, retryTime,callback)
            } else {
                Logger.error("Mission365", "not find mission in list:code:$missionCode")
            }
        } else {
            Logger.error("Mission365", "start to get today mission---retryTime:$retryTime---time:$now")
            // Trace: a call with retry 3 and a stale date fetches with 3 retries, and the fetch
            // callback then calls back in with 0. The report itself then gets no Android-side
            // retries and goes straight to the pending list if it fails.
            updateMission(missionCode, retryTime) { reportMission(context, missionCode, 0,callback) }
        }
    }


    /**
     * The error lambda runs on local or network exceptions. The executeResponse blocks handle
     * server answers, including error codes.
     */
    private fun reportMissionReal(context: Context, mission: HeatPlanMission, retryCount: Int,callback: (() -> Unit)?=null) {
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {
            Logger.error("Mission365",
                "report 365 plan fail from android:\nreason:$it" + " ------missionCode:${mission.mission_code}" + " ------Time:${System.currentTimeMillis() / 1000}" + "--retryCount rest:$retryCount")
            // Each retry starts a new coroutine with one fewer retry, so a start value of 3 allows
            // up to four attempts.
            if (retryCount > 0) {
                reportMissionReal(context, mission, retryCount - 1,callback)
            } else {
                // Once retries run out, the code is saved so a later successful report can resend
                // it.
                AppSettings.setPlanNoReportMission(mission.mission_code)
            }
        }) {
            ApiManager.getApi().reportHeatPlanMission(mission.mission_code).executeResponse({
                Logger.error("Mission365", "report 365 plan success!missionCode:${mission.mission_code}---name:${mission.mission_name}")
                handleReportResponse(context, mission, it,callback)
            }, codeFailBlock = { code, msg ->
                if (code == 20240) {
                    if (mission.mission_code == ActionCode.SHARE_HOUSE.code ||
                        mission.mission_code == ActionCode.SHARE_MAP.code ||
                        mission.mission_code == ActionCode.SHARE_FRIEND.code) {
                        ClockInErrorDialog(context).show()
                    }else{
                        ActivityStack.getTopActivity()?.let {
                            it.dialogQueue.addDialog(ClockInErrorDialog(it))
                        }
                    }
                } else {
                    ToastUtil.showToast(msg)
                }
                AppSettings.removePlanNoReportMission(mission.mission_code)
                Logger.error("Mission365",
                    "report 365 plan fail from Service:" + "reason:$msg" + " ------errorCode:$code" + "------missionCode:${mission.mission_code}" + " ------Time:${System.currentTimeMillis() / 1000}" + "--retryCount rest:$retryCount")
            })

        }
    }

    /**
     * mission may be null. Then none of the mission-code checks match, the plain single dialog is
     * queued, and the pending list is still resent.
     */
    fun handleReportResponse(context: Context, mission: HeatPlanMission? = null, it: HeatPlanReportResponse,callback: (() -> Unit)?=null) {
        if (it.report_status) {
            mission?.mission_code?.let { AppSettings.removePlanNoReportMission(it) }
            // Marking the cached mission done stops a second reportMission for the same code from
            // finding it again.
            mission?.mission_status = true
            GlobalScope.launch(Dispatchers.IO) {
                // The dialog work waits 300 ms and then runs on the main thread.
                delay(300)
                withContext(Dispatchers.Main) {
                    // When complete_pair_mission is set, the double dialog and the chat report
                    // come first. The per-mission dialog below is still shown as well.
                    if (it.complete_pair_mission) {//计划完成
                        if (it.enter_new_stage == true) {
                          //新阶段
                            ActivityStack.getTopActivity()?.let {
                                it.dialogQueue.addDialog(ClockNextAlarmDialog(it))
                            }
                            ChatMessageHelper.instance.sendActivityMessage("plan365Alarm", title = "365心动计划提醒", linkUrl = "dear://plan365")
                        }
                        HiDataBus.with("plan365_complete_mission").postValue(true)
                        // Sharing missions wait a further 3000 ms and show on the passed context,
                        // but only if it is an Activity. Other missions are queued on the top
                        // activity.
                        if (mission?.mission_code == ActionCode.SHARE_HOUSE.code ||
                            mission?.mission_code == ActionCode.SHARE_MAP.code ||
                            mission?.mission_code == ActionCode.SHARE_FRIEND.code) {
                            GlobalScope.launch(Dispatchers.IO) {
                                delay(3000)
                                withContext(Dispatchers.Main) {
                                    if (context is Activity)
                                   ClockInDoneDoubleDialog(
                                       context, it.foreshow_mission_ad, it.reward_red_envelope).show() }
                            }
                        } else {
                            ActivityStack.getTopActivity()?.let { activity ->
                                activity.dialogQueue.addDialog(ClockInDoneDoubleDialog(
                                    activity, it.foreshow_mission_ad, it.reward_red_envelope))
                            }

                        }
                        ChatMessageHelper.instance.sendHeatPlanReport(it)
                    }
                    // Inside these lets, it is the top activity. The response is shadowed until
                    // the forEach below, where it is each saved entry.
                    if (mission?.mission_code == ActionCode.IM_LOVE_U.code) {
                        ActivityStack.getTopActivity()?.let {
                            it.dialogQueue.addDialog(ILoveYouDialog(it))
                        }
                    } else if (mission?.mission_code == ActionCode.SHARE_HOUSE.code ||
                        mission?.mission_code == ActionCode.SHARE_MAP.code ||
                        mission?.mission_code == ActionCode.SHARE_FRIEND.code) {
                        GlobalScope.launch(Dispatchers.IO) {
                            delay(3000)
                            withContext(Dispatchers.Main) {
                                ClockInDoneSingleDialog(context) {
                                    VipNavigator.navigate(context, UrlConfig.ApiConfig.planUrl() + "&active=2")
                                }.show()
                            }
                        }
                    } else {
                        ActivityStack.getTopActivity()?.let {
                            it.dialogQueue.addDialog(ClockInDoneSingleDialog(it) {
                                VipNavigator.navigate(context, UrlConfig.ApiConfig.planUrl() + "&active=2")
                            })
                        }
                    }
                    // The callback runs after the dialogs are queued, but the 3000 ms sharing
                    // dialogs may still be pending.
                    callback?.invoke()
                    // Today's date text is stripped from each saved entry before resending, and
                    // each resend uses the default of 3 retries.
                    AppSettings.getPlanNoReportMissionList()?.forEach {
                        reportMission(context, it.replace(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"), ""))
                    }
                }
            }
        } else {
            Logger.error("Mission365",
                "report 365 plan fail by report mission:" + "\nreason:$it" + " ------missionCode:${mission?.mission_code}" + " ------Time:${System.currentTimeMillis() / 1000}")
        }
    }


    /**
     * The lock covers only the checks and the coroutine launch, not the network call itself.
     */
    @Synchronized
    fun updateMission(missionCode: String? = null, retryTime: Int = 3, callback: (() -> Unit)?=null) {
        // With no mainBean, or a matchStatus other than 3, nothing is fetched and the callback
        // never runs.
        if (AppSettings.mainBean == null) {
            return
        }
        AppSettings.mainBean?.apply {
            if (heatPlanStatus == 0) {
                Logger.error("Mission365", "user not join 365")
                return
            }
            if (matchStatus != 3) {
                return
            }
        }
        // Only Android-side failures retry here. A server error message is shown as a toast with
        // no retry and no saved code.
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, {
            Logger.error("Mission365", "get today mission fail---android message:$it---retry count:$retryTime")
            if (retryTime > 0) {
                updateMission(missionCode, retryTime - 1,callback)
            } else {
                // After the last retry the pending code is saved and the user is shown a failure
                // toast.
                missionCode?.let { AppSettings.setPlanNoReportMission(it) }
                ToastUtil.showToast("获取今日任务失败，请稍后再试")
            }
        }) {
            Logger.error("Mission365", "try to get today mission from service")
            ApiManager.getApi().getHeatPlanUserMission().executeResponse({
                it.self_mission.forEach {
                    Logger.error("Mission365", "get today mission success---missionCode:${it.mission_code}---missionName:${it.mission_name}")
                }
                // The date comes from the first mission's end time in seconds, minus 10 s and then
                // converted to ms. For example, an end time at the next local midnight formats as
                // 23:59:50 of the current day.
                missionDate = TimeUtils.millis2String((it.self_mission[0].mission_end_time - 10) * 1000, "yyyy-MM-dd")
                // The list is swapped under the lock after the date is written, so a reader can
                // briefly see the new date with the old list.
                synchronized(missions) {
                    missions.clear()
                    missions.addAll(it.self_mission)
                }
                callback?.invoke()
            }, { msg ->
                Logger.error("Mission365", "get today mission fail---service message:$msg")
                ToastUtil.showToast(msg)
            })
        }
    }

    companion object {
        /**
         * lazy uses its default synchronized mode, so the first access from any thread builds one
         * shared instance.
         */
        val instance by lazy { MissionManager() }
    }
}
