/*
 * Shows a bottom dialog for picking an hour and minute, preset from an "HH:mm" string, and passes
 * the chosen Date to onSelected. onCreateView inflates the binding and calls initView, which
 * builds the wheel picker and moves its view into the dialog's frame. The confirm button makes the
 * picker report its value to the callback together with this dialog, so the caller can dismiss it;
 * onStart styles the window.
 */
package com.lansavik.belroto.sleep

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.DialogSleepTimeSetBinding
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lansavik.belroto.R
import java.util.Calendar
import java.util.Date

class ChooseAlarmTimeDialog(
    val ctx: Context,
    val title: String,
    val date: String,
    val onSelected: (date: Date, self: ChooseAlarmTimeDialog) -> Unit
) : DialogFragment() {
    lateinit var mBinding: DialogSleepTimeSetBinding
    lateinit var mTimePickerView: TimePickerView

    fun initView() {
        val calendar = Calendar.getInstance()

        // Only a five-character string is parsed, so "07:30" sets hour 7 and minute 30, and any
        // other length keeps the current time; toInt throws on a non-number such as "ab:cd".
        if (date.length == 5) {
            val dateArray = date.split(":")
            if (dateArray.size == 2) {
                calendar[Calendar.HOUR_OF_DAY] = dateArray[0].toInt()
                calendar[Calendar.MINUTE] = dateArray[1].toInt()
            }
        }
        mBinding.tvSleepTitle.text = title


        mTimePickerView = TimePickerBuilder(ctx) { time, v ->
            if (time != null) {
                onSelected(time, this)
            }
        }
            .setLayoutRes(R.layout.picker_sleep_alarm) { }
            .setDate(calendar)
            .setBgColor(Color.parseColor("#00000000"))
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setTextColorCenter(Color.parseColor("#FF160E0D"))
            .setItemVisibleCount(2)
            .setTextColorOut(Color.parseColor("#FF333333"))
            .setLineSpacingMultiplier(3.5f)
            .setContentTextSize(18)
            .build()

        // change parent
        val parent = mTimePickerView.dialogContainerLayout.parent as ViewGroup
        // A view can have only one parent, so it is detached from the builder's container before
        // being added to the dialog's frame.
        parent.removeView(mTimePickerView.dialogContainerLayout)
        mBinding.flPickerSleep.addView(mTimePickerView.dialogContainerLayout)

        mBinding.btnSureSleep.setOnClickListener {
            // Makes the picker call the lambda above with the selected time; the dialog stays open
            // unless that callback dismisses it.
            mTimePickerView.returnData()
        }
        mBinding.btnCancelSleep.setOnClickListener { dismiss() }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogSleepTimeSetBinding.inflate(layoutInflater, container, false)
        initView()
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置window attributes
        val window = dialog?.window
        // The window exists only once the dialog has been created, so the styling is skipped when
        // there is none.
        if (window == null) {
            return
        }
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.AnimationBottomDialog) // 进出动画

        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT  // 铺满全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT   // 根据内容撑开
        params.gravity = Gravity.BOTTOM  // 底部
        params.dimAmount = 0.6f
        window.attributes = params
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)
    }
}
