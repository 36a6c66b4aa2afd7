/*
 * Sets up the custom layout of a date picker. Cancel dismisses the picker held in the shared
 * reference, and confirm calls returnData, which hands the wheels' current date to the picker's
 * time-select listener. The year, month and day wheels get 2dp dividers.
 */
package com.lansavik.belroto.menstruation.ui

import android.view.View
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil
import kotlin.jvm.internal.Ref
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.CustomListener

internal class PickerViewInitializer(
    private val picker: Ref.ObjectRef<TimePickerView?>
) : CustomListener {

    override fun customLayout(view: View) {
        // 取消事件
        view.findViewById<TextView>(R.id.time_picker_cancel).setOnClickListener {
            // The safe call means a tap does nothing while the reference is still empty.
            picker.element?.dismiss()
        }
        // 确认事件
        view.findViewById<TextView>(R.id.time_picker_confirm).setOnClickListener {
            picker.element?.returnData()
        }

        // 设置 WheelView 分割线宽度
        view.findViewById<WheelView>(R.id.year).setDividerWidth(DimenUtil.dpToPxInt(2))
        view.findViewById<WheelView>(R.id.month).setDividerWidth(DimenUtil.dpToPxInt(2))
        view.findViewById<WheelView>(R.id.day).setDividerWidth(DimenUtil.dpToPxInt(2))
    }
}
