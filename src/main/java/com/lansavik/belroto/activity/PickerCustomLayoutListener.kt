package com.lansavik.belroto.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lansavik.belroto.R
import kotlin.jvm.internal.Ref
import m2.a_2
import o2.b

class PickerCustomLayoutListener(
    private val pickerRef: Ref.ObjectRef<b?>,
    private val activity: PersonCenterActivity,
) : a_2 {
    override fun a(v: View) {
        v.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.time_select_quxiao).setOnClickListener { pickerRef.element?.f() }
        val changeBg = v.findViewById<TextView>(R.id.tv_calendar_select)
        // The initial background follows activity.isReady: lunar image when true, solar when
        // false.
        if (activity.isReady) {
            changeBg.setBackgroundResource(R.mipmap.icon_lunar_select)
        } else {
            changeBg.setBackgroundResource(R.mipmap.icon_solar_select)
        }
        // Each click flips activity.isReady, which the date listener sends as isnunar, then
        // redraws this button and passes the new flag to the picker.
        changeBg.setOnClickListener { v ->
            activity.isReady = !activity.isReady
            if (activity.isReady) {
                v.setBackgroundResource(R.mipmap.icon_lunar_select)
            } else {
                v.setBackgroundResource(R.mipmap.icon_solar_select)
            }
            pickerRef.element?.J(activity.isReady)
        }
        v.findViewById<TextView>(R.id.time_select_queding).setOnClickListener { pickerRef.element?.H() }
    }
}
