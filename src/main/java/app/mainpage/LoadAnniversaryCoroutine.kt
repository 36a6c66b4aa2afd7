/*
 * Fetches the signed-in user's anniversary list and keeps only entries with a positive time and
 * notice type. Each kept time is normalized to local midnight in milliseconds, and calendar read
 * and write permission is then requested. On success the kept list goes to
 * CalendarAlarmHelper.updateAllEvents. A denial with backSettings true raises a refusal count
 * stored in Hawk, and that count gates later requests. Every error is swallowed.
 */
package app.mainpage

import android.Manifest
import android.content.Context
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.util.AppSettings
import com.orhanobut.hawk.Hawk
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.CalendarAlarmHelper
import java.util.ArrayList
import java.util.Calendar

/**
 * 加载所有纪念日
 */
internal suspend fun loadAllAnniversaryList(
    requsetCode: Int,
    backSettings: Boolean?,
    context: Context?
) {
    try {
        // With a null or empty user id nothing is fetched and the function returns at once.
        if (AppSettings.userId.isNullOrEmpty()) {
            return
        }

        HttpResponseUtil.executeResponse(
            ApiManager.getApi().anniversaryList(requsetCode),
            successBlock = { response ->
                    val calendarList = ArrayList<AnniversaryBean>()
                    response.forEach { dataBean ->
                        if ((dataBean.time
                                ?: 0L) > 0 && (dataBean.notice_type ?: 0) > 0
                        ) {
                            // Time arrives in seconds and is scaled to milliseconds, e.g.
                            // 1700000000 becomes 1700000000000.
                            val time = (dataBean.time ?: 0L) * 1000
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = time
                            // Hour, minute and second are zeroed in the default time zone so only
                            // the date remains. Milliseconds are already zero because the value
                            // came from whole seconds times 1000.
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            // The bean's own time is overwritten, so these response objects now
                            // hold midnight milliseconds instead of seconds.
                            dataBean.time = calendar.timeInMillis
                            calendarList.add(dataBean)
                        }
                    }

                    if (!calendarList.isNullOrEmpty()) {
                        // The refusal count starts at 1 when nothing is stored yet.
                        val currentRefuseCount =
                            Hawk.get("CALENDAR_REFUSED_BY_USER", 1)
                        // The request proceeds when backSettings is false, or when it is true or
                        // null and the count is at most 1. For example, backSettings true with a
                        // count of 2 asks nothing.
                        if (backSettings == false || currentRefuseCount <= 1) {

                            // A null context or one that is not a BaseActivity makes this cast
                            // throw, which the outer catch absorbs.
                            PermissionX.init(context as BaseActivity)
                                .permissions(
                                    Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR
                                )
                                .onExplainRequestReason(NoOpPermissionListener)
                                .onForwardToSettings(NoOpPermissionDeniedListener)
                                .request(object : RequestCallback {
                                    override fun onResult(
                                        success: Boolean,
                                        grantedList: List<String>,
                                        deniedList: List<String>
                                    ) {
                                        // Only on success are the normalized entries written out
                                        // as calendar events.
                                        if (success) {
                                            CalendarAlarmHelper.updateAllEvents(
                                                context,
                                                calendarList
                                            )
                                        } else if (backSettings == true) {
                                            // Only a denial with backSettings true raises the
                                            // count, e.g. from 1 to 2. After that, the gate above
                                            // blocks requests unless backSettings is false.
                                            Hawk.put(
                                                "CALENDAR_REFUSED_BY_USER",
                                                currentRefuseCount + 1
                                            )
                                        }
                                    }

                                })
                        }
                    }
                })

    } catch (e: Throwable) { // 捕获所有异常
    }

}
