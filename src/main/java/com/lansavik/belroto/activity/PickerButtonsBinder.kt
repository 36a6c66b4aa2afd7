/*
 * Sets up the custom controls of the date picker: it shows the title row, makes cancel dismiss the
 * picker and confirm call returnData, and adds a button that flips fragment.vipLoaded between
 * lunar and solar. The picker is read through a Ref that may still be null, and every call uses
 * ?., so a null picker makes a click do nothing.
 */
package com.lansavik.belroto.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lansavik.belroto.R
import kotlin.jvm.internal.Ref

/**
 * 日期选择器按钮绑定处理器
 * @param picker Ref.ObjectRef<TimePickerView?> 选择器
 * @param fragment PersonCenterBriefFragment 个人中心碎片
 */
class PickerButtonsBinder(
    private val picker: Ref.ObjectRef<TimePickerView?>,
    private val fragment: PersonCenterBriefFragment
) : CustomListener {
    override fun customLayout(v: View) {
        v.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.time_select_quxiao).setOnClickListener {
            picker.element?.dismiss()
        }
        val tvLunar = v.findViewById<TextView>(R.id.tv_calendar_select)
        // The starting icon matches the current flag, which the change request later sends.
        if (fragment.vipLoaded) {
            tvLunar.setBackgroundResource(R.mipmap.icon_lunar_select)
        } else {
            tvLunar.setBackgroundResource(R.mipmap.icon_solar_select)
        }
        tvLunar.setOnClickListener {
            fragment.vipLoaded = !fragment.vipLoaded
            if (fragment.vipLoaded) {
                it.setBackgroundResource(R.mipmap.icon_lunar_select)
            } else {
                it.setBackgroundResource(R.mipmap.icon_solar_select)
            }
            // Passes the flipped flag to the picker's lunar calendar setting.
            picker.element?.setLunarCalendar(fragment.vipLoaded)
        }
        v.findViewById<TextView>(R.id.time_select_queding).setOnClickListener {
            // returnData reports the current selection to the picker's time select listener.
            picker.element?.returnData()
        }
    }
}
