/*
 * Handles a date picked in the time picker. It rejects dates after today, sends the new love time
 * to the repository on an IO coroutine, then on the main thread updates the cached session data,
 * the shown days and the widget, or shows a failure toast.
 */
package com.lansavik.belroto.activity

import android.view.View
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.WidgetHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.Repository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener

class DatePickListener(
    private val pickerRef: Ref.ObjectRef<TimePickerView?>,
    private val activity: PersonCenterActivity,
) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        // Formatting and then parsing the current time with the activity's own sdf drops any part
        // its pattern does not hold, so the picked date is compared at that precision.
        val today = activity.sdf.parse(activity.sdf.format(Date(System.currentTimeMillis()))).time
        // Only a positive difference is rejected, so a date equal to today passes.
        if (date.time - today > 0) {
            ToastUtil.showToast("只能选择今天以前的日期哟！")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                val param = LinkedHashMap<String, Any>()
                // isnunar carries the lunar flag that the picker's calendar button toggles.
                param["isnunar"] = activity.isReady
                param["lovetime"] = activity.sdf.format(date)
                Repository.changeLoveTime(param)
                // If anything in this block throws, including this dismiss, the failure branch
                // runs and the session is left unchanged.
                pickerRef.element?.dismiss()
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    // The session always stores the yyyy-MM-dd form, whatever pattern sdf sent to
                    // the server.
                    val loveTimeStr = SimpleDateFormat("yyyy-MM-dd").format(date)
                    val mainBean = UserSession.mainBean
                    // With no cached bean, a successful change gets no toast and no widget
                    // refresh.
                    if (mainBean != null) {
                        mainBean.loveTime = loveTimeStr
                        UserSession.saveMainData(mainBean)
                        activity.showDays(mainBean)
                        ToastUtil.showToast("修改成功")
                        WidgetHelper.instance.refreshWidget(activity, mainBean)
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    ToastUtil.showToast("修改失败")
                }
            }
        }
    }
}
