/*
 * Builds the picker's custom title bar. Cancel dismisses the picker and confirm hands the
 * selection back through returnData. A calendar button switches between lunar and solar mode,
 * keeping activity.isReady, its own background and the picker's lunar mode in step.
 */
package com.lansavik.belroto.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lansavik.belroto.R
import kotlin.jvm.internal.Ref
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.CustomListener

class PickerCustomLayoutListener(
    private val pickerRef: Ref.ObjectRef<TimePickerView?>,
    private val activity: PersonCenterActivity,
) : CustomListener {
    override fun customLayout(v: View) {
        v.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.time_select_quxiao).setOnClickListener { pickerRef.element?.dismiss() }
        val changeBg = v.findViewById<TextView>(R.id.tv_calendar_select)
        // The starting background follows the current flag, so reopening shows the mode last
        // chosen.
        if (activity.isReady) {
            changeBg.setBackgroundResource(R.mipmap.icon_lunar_select)
        } else {
            changeBg.setBackgroundResource(R.mipmap.icon_solar_select)
        }
        changeBg.setOnClickListener { v ->
            activity.isReady = !activity.isReady
            if (activity.isReady) {
                v.setBackgroundResource(R.mipmap.icon_lunar_select)
            } else {
                v.setBackgroundResource(R.mipmap.icon_solar_select)
            }
            // If the picker reference is still null, only the flag and background change.
            pickerRef.element?.setLunarCalendar(activity.isReady)
        }
        v.findViewById<TextView>(R.id.time_select_queding).setOnClickListener { pickerRef.element?.returnData() }
    }
}
