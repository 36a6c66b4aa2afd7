package com.lansavik.belroto.util

import android.app.Activity
import android.content.Context
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Pickers and outcomes shared by the profile screens. */
object LoginHelper {

    /**
     * The love-date picker, opened at the couple's date; [onPicked] gets whether the date is lunar,
     * the date as yyyy-MM-dd and the picker, which the caller closes once the date is saved. A
     * date after today is refused.
     */
    fun showLoveTimePicker(activity: Activity, onPicked: (Boolean, String, BasePickerView) -> Unit) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val mainBean = AppSettings.mainBean
        val date = Calendar.getInstance()
        runCatching { date.time = format.parse(mainBean?.loveTime ?: "")!! }
        var picker: TimePickerView? = null
        picker = TimePickerBuilder(activity) { picked: Date, _ ->
            if (picked.time > System.currentTimeMillis()) {
                ToastUtil.showToast("只能选择今天以前的日期哟！")
            } else {
                picker?.let { onPicked(it.isLunarCalendar, format.format(picked), it) }
            }
        }.setDate(date).setLunarCalendar(mainBean?.is_nunar == true).build()
        picker.show()
    }

    /** An outside app (QQ) could not be opened. */
    fun handleFailure(context: Context) {
        ToastUtil.showToast("请先安装QQ")
    }
}
