/*
 * Receives the picked date and rejects any date past today's bound with a toast. Otherwise it runs
 * ChangeDateCoroutine on the IO dispatcher within the fragment's lifecycle scope.
 */
package com.lansavik.belroto.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Date

/**
 * 日期选择回调，只接受今天及以前的日期
 */
class DatePickCallback(val picker: Ref.ObjectRef<TimePickerView?>, val fragment: PersonCenterBriefFragment) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        // Formatting and then parsing now with dateFormat drops the fields the format lacks; with
        // a day-only pattern the bound is the start of today, and a difference of exactly zero
        // passes.
        if (date.time - fragment.dateFormat.parse(
                fragment.dateFormat.format(Date(System.currentTimeMillis()))!!
            ).time > 0) {
            ToastUtil.showToast("只能选择今天以前的日期哟！")
        } else {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                ChangeDateCoroutine(this@DatePickCallback, date).run()
            }
        }
    }

}
