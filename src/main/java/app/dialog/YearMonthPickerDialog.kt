/*
 * Lets the user pick a year and a month on two wheels and returns the choice as a "YYYY-MM"
 * string. The year list holds 2004 to 2050, and the month list holds "01" to "12". The initial or
 * later selection is turned into wheel indices by subtracting 2004 from the year and 1 from the
 * month. OK sends the current wheel values to onResult and closes, while Cancel only closes. The
 * binding is created lazily, so the setters work before or after the dialog is shown.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.SysarioMonthDialogBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.view.wheelView.SuperWheelView
import com.contrarywind.adapter.ArrayWheelAdapter

class YearMonthPickerDialog(
    val ctx: Context,
    val year: Int,
    val month: Int,
    val onResult: (String) -> Unit
) : BaseDialog(ctx, cancelable = false) {

    private val binding by lazy { SysarioMonthDialogBinding.inflate(LayoutInflater.from(ctx)) }
    private val years = arrayListOf<String>()

    private val months = arrayListOf<String>()

    /**
     * Kept so that onCreate places the wheels at the values most recently passed to
     * setSelectedYearMonth, even when it was called before showing.
     */
    private var selectedYear = year
    private var selectedMonth = month

    init {
        for (i in 2004..2050) {
            years.add("$i")
        }
        for (i in 1..12) {
            if (i.toString().length <= 1) {
                // Single-digit months get a leading zero, e.g. 3 becomes "03" while 10 stays "10".
                months.add("0$i")
            } else {
                months.add("$i")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.run {
            styleWheel(wheelYear)
            wheelYear.adapter = ArrayWheelAdapter(years)
            // The index mapping assumes a year in 2004..2050, e.g. 2024 gives index 20.
            wheelYear.currentItem = selectedYear - 2004

            styleWheel(wheelMonth)
            wheelMonth.adapter = ArrayWheelAdapter(months)
            // Month 1..12 maps to index 0..11, e.g. March gives index 2.
            wheelMonth.currentItem = selectedMonth - 1

            tvCancel.setOnClickListener {
                dismiss()
            }

            tvOk.setOnClickListener {
                // Reads the wheels, not selectedYear/selectedMonth, so a scrolled but unconfirmed
                // choice is what gets returned, e.g. indices 20 and 2 give "2024-03".
                onResult("${years[wheelYear.currentItem]}-${months[wheelMonth.currentItem]}")
                dismiss()
            }
        }


    }

    fun setSelectedYearMonth(year: Int, month: Int){
        selectedYear = year
        selectedMonth = month
        // Touching binding here inflates it if needed; onCreate later reapplies the same indices
        // from the stored fields.
        binding.wheelYear.currentItem = year - 2004
        binding.wheelMonth.currentItem = month - 1
    }

    fun setCancelText(text: String) {
        // Also works before show, since binding is inflated on first use.
        binding.tvCancel.text = text
    }

    fun styleWheel(view: SuperWheelView) {
        // Applies one fixed look to a wheel: five visible rows, a transparent divider line, a
        // tinted center band, and no wrap-around scrolling.
        view.setTextSize(18F)
        view.setTextColorCenter(Color.parseColor("#FF7E421D"))
        view.setTextColorOut(Color.parseColor("#FFE2CCBD"))
        view.setDividerColor(Color.parseColor("#00000000"))
        view.setCenterBackGroundColor(Color.parseColor("#FFE7D4C9"))
        view.setDividerWidth(DimenUtil.dpToPxInt(1))
        view.setLineSpacingMultiplier(3F)
        view.setItemsVisibleCount(5)
        view.setCyclic(false)
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val p = window.attributes
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
        p.dimAmount = 0.6f
    }
}
