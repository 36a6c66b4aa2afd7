/*
 * Accepts a picked date only if it is not after the current time as truncated by sdf. An accepted
 * date is formatted, passed to onSelected, and the shared picker is dismissed; a later date only
 * shows a toast.
 */
package com.lansavik.belroto.menstruation.ui

import android.view.View
import com.lansavik.belroto.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener

internal class DateSelectListener(
    private val sdf: SimpleDateFormat,
    private val onSelected: (String) -> Unit,
    private val picker: Ref.ObjectRef<TimePickerView?>
) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date, v: View?) {
        // Formatting and then parsing drops every field that sdf's pattern lacks, so a date on the
        // current day is not rejected.
        val now = sdf.parse(sdf.format(Date(System.currentTimeMillis())))
        val result = sdf.format(date.time)

        if (date.time - now.time > 0) {
            ToastUtil.showToast("只能选择今天以前的日期哟！")
        } else {
            onSelected(result)
            picker.element?.dismiss()
        }
    }
}
