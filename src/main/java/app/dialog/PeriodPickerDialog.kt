/*
 * Lets the user pick a cycle length in days on a wheel and reports the choice through onResult
 * when the second option is tapped. The type sets both the header art and the range of labels. The
 * same offset (19 for period, 3 otherwise) converts between a day count and a wheel index in
 * setupViews and selectDay. selectedDay starts at the given day and changes through the wheel
 * listener or selectDay, so confirming without scrolling returns the initial day.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.MenstruationPeriodSelectDialogBinding
import app.dialog2.BaseDialog
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.visible
import com.contrarywind.adapter.ArrayWheelAdapter

/**
 * 通用周期天数选择弹窗
 *
 * @param type     TYPE_PERIOD 或 TYPE_OVULATION
 * @param showTips 是否展示提示卡片
 * @param day      默认选中天数
 * @param onResult 确认后的回调，返回选中天数
 */
class PeriodPickerDialog(
    ctx: Context,
    private val type: Int,
    private val showTips: Boolean,
    private val day: Int,
    private val onResult: (Int) -> Unit
) : BaseDialog(ctx, cancelable = false) {
    companion object {
        const val TYPE_PERIOD = 1
        const val TYPE_OVULATION = 2
    }

    private var selectedDay = day
    /**
     * Each label is the number followed by 天. TYPE_PERIOD gets 19 to 60, which is 42 items, and
     * any other type gets 3 to 15, which is 13 items. The item listener relies on this format to
     * parse the number back.
     */
    private val dayList = ArrayList<String>().also { list ->
        if (type == TYPE_PERIOD) {
            for (i in 19..60) list.add("${i}天")
        } else {
            for (i in 3..15) list.add("${i}天")
        }
    }

    private val binding by lazy {
        MenstruationPeriodSelectDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val wp = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = wm.defaultDisplay.width
            val screenHeight = wm.defaultDisplay.height
            // Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen the
            // width is 1080 * 286 / 375 = 823.
            wp.width = screenWidth * 286 / 375
            wp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wp.dimAmount = 0.6f
            wp.gravity = Gravity.CENTER
        }
    }

    private fun setupViews() {
        if (type == TYPE_PERIOD) {
            binding.ivHeader.setImageResource(R.drawable.dym_tc_yjzq_img)
            if (showTips) {
                binding.clTip.visible()
                binding.ivTips.background =
                    context.resources.getDrawable(R.drawable.dym_kp_bg_02_img, null)
            }
        } else if (type == TYPE_OVULATION) {
            binding.ivHeader.setImageResource(R.drawable.dym_tc_yjts_img)
            if (showTips) {
                binding.clTip.visible()
                binding.ivTips.background =
                    context.resources.getDrawable(R.drawable.dym_kp_bg_01_img, null)
            }
        }

        binding.wheelPicker.apply {
            this.styleWheel()
            this.setAdapter(ArrayWheelAdapter(dayList))
            // The index is the day minus the start of the range, so a 28-day period selects index
            // 9.
            this.currentItem = if (type == TYPE_PERIOD) day - 19 else day - 3
            setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    // Strips the 天 suffix from the label at that index, so index 9 in the period
                    // list yields 28.
                    selectedDay = dayList[index].replace("天", "").toInt()
                }
            })
        }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The first option closes without calling onResult; only the second option reports
        // selectedDay, and it does so before dismissing.
        binding.tvOption1.setOnClickListener {
            dismiss()
        }

        binding.tvOption2.setOnClickListener {
            onResult(selectedDay)
            dismiss()
        }
    }

    /**
     * 程序化切换滚轮选中天数。
     * @param day 要选中的天数
     */
    fun selectDay(day: Int) {
        // Sets selectedDay directly as well as moving the wheel, so a later confirm returns this
        // day.
        selectedDay = day
        binding.wheelPicker.currentItem = if (type == TYPE_PERIOD) day - 19 else day - 3
    }

    /** 滚轮统一样式 */
    private fun WheelView.styleWheel() {
        setTextSize(18f)  // 字号
        setTextColorCenter(Color.parseColor("#FF7E421D"))     // 选中项颜色
        setTextColorOut(Color.parseColor("#FFE2CCBD"))   // 未选中项颜色
        setDividerColor(Color.parseColor("#FFFBCD23"))   // 金色分割线
        setDividerWidth(1.dpToPxInt())               // 细分割线
        setLineSpacingMultiplier(3.3f)                   // 行间距
        setItemsVisibleCount(5)
        setCyclic(false)                                 // 关闭无限循环
    }
}
