/*
 * Collects an hour of day and a protection type in a bottom-sheet dialog and hands the result back
 * as a SexyRecordBean through the clickSure callback. Two wheels are filled from lazily built
 * lists: hours, where the index equals the hour, and protectBeans, whose names feed the second
 * wheel in the same order. The wheel listeners write into the shared fields tempHour and loveType.
 * When Confirm is pressed, submit combines those fields with calendarData. When an existing record
 * is passed as date, its hour and type preselect the wheels.
 */
package app.sysario.care

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.binding.DialogSysarioAddSexBinding
import app.dialog2.BaseDialog
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ProtectBean
import com.lansavik.belroto.bean.SexyRecordBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.view.wheelView.SuperWheelView
import com.contrarywind.adapter.ArrayWheelAdapter

/**
 * calendarData must be a day string matching yyyy-MM-dd, because submit appends "-HH" and parses
 * the result with the pattern yyyy-MM-dd-HH. type seeds the initial protection type and falls back
 * to 1 when null, while change only picks the title.
 */
class SexRecordDialog(
    val ctx: Context,
    var calendarData: String,
    private val type: Int? = 1,
    private val date: SexyRecordBean? = null,
    private val change: Boolean? = false,
    private val clickSure: (SexyRecordBean) -> Unit
) : BaseDialog(ctx) {

    private val binding by lazy { DialogSysarioAddSexBinding.inflate(layoutInflater) }

    /**
     * Builds twenty-four labels, zero-padded below ten so that index 5 gives "05" plus the hour
     * suffix, which keeps the wheel index equal to the hour value stored in tempHour.
     */
    private val hours by lazy {
        ArrayList<String>().apply {
            for (i in 0..23) {
                add(if (i >= 10) "${i}时" else "0${i}时")
            }
        }
    }

    private val protectBeans by lazy {
        ArrayList<ProtectBean>().apply {
            // The remote "protectWay" parameter wins when it is non-empty; otherwise four built-in
            // options with local drawables are used. Each remote item is cast to JSONObject, so
            // any other element type throws, and remote options carry a url instead of a drawable.
            val protectWayList = CloserApp.getParameterArray("protectWay", null)
            if (protectWayList == null || protectWayList.isEmpty()) {
                add(ProtectBean().apply {
                    source = R.drawable.condom_img
                    name = "安全套"
                    love_type = 2
                })
                add(ProtectBean().apply {
                    source = R.drawable.pill_img
                    name = "避孕药"
                    love_type = 3
                })
                add(ProtectBean().apply {
                    source = R.drawable.tw_img
                    name = "体外射精"
                    love_type = 4
                })
                add(ProtectBean().apply {
                    source = R.drawable.whithoutcondom_img
                    name = "无措施"
                    love_type = 1
                })
            } else {
                for (item in protectWayList) {
                    val record = item as JSONObject
                    add(ProtectBean().apply {
                        url = record.getString("url")
                        name = record.getString("name")
                        love_type = record.getIntValue("love_type")
                    })
                }
            }
        }
    }

    /**
     * Built from protectBeans in the same order, so wheel index i refers to protectBeans[i].
     */
    private val protectNames by lazy { ArrayList<String>().apply { protectBeans.forEach { add(it.name) } } }

    /**
     * Two-digit hour string; the default "10" selects index 10 on the hour wheel when no record is
     * given.
     */
    private var tempHour = "10"
    private var loveType = type ?: 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (change == true) {
            binding.tvTitle.text = "改变爱爱记录"
        } else {
            binding.tvTitle.text = "添加爱爱记录"
        }

        // Runs after setContentView so the binding views are attached; a non-null date overrides
        // the default hour and type before the wheels read them.
        setupWheels()

        binding.btnCancel.setOnClickListener {
            Analytics.trackEvent("Menstruation.Sex.CK", "pt", "取消")
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            Analytics.trackEvent("Menstruation.Sex.CK", "pt", "确定")
            // submit runs before dismiss, so clickSure receives the record while the dialog is
            // still showing.
            submit()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { win ->
            win.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            win.setWindowAnimations(R.style.AnimationBottomDialog)
            val lp = win.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenHeight = wm.defaultDisplay.height + AppUtil.getNavigationBarHeight(ctx)
            // Bottom sheet takes 284/812 of the screen height plus the navigation bar
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // With a 1624 px display and no navigation bar, the height is 1624 * 284 / 812 = 568
            // px; multiplying before dividing keeps the integer result precise.
            lp.height = screenHeight * 284 / 812 + AppUtil.getNavigationBarHeight(ctx)
            lp.gravity = Gravity.BOTTOM
            lp.dimAmount = 0.6f
            // These calls sit inside the window block, so they run only when a window exists.
            this.setCancelable(true)
            this.setCanceledOnTouchOutside(true)
        }
    }

    private fun styleWheel(view: SuperWheelView) {
        view.setTextSize(16f)
        view.setTextColorCenter(Color.parseColor("#FF6D6156"))
        view.setTextColorOut(Color.parseColor("#4D6D6156"))
        view.setCenterBackGroundColor(Color.WHITE)
        view.setCenterBackGroundRadius(DimenUtil.dpToPxInt(7))
        view.setDividerColor(Color.parseColor("#00000000"))
        view.setLineSpacingMultiplier(3.3f)
        view.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL))
        view.setItemsVisibleCount(5)
        // Non-cyclic, so the hour wheel stops at 00 and 23 instead of wrapping around.
        view.setCyclic(false)
    }

    private fun submit() {
        val newRecord = SexyRecordBean().apply {
            love_type = loveType
            // love_time is stored in seconds
            love_time = TimeUtils.string2Millis("$calendarData-$tempHour", "yyyy-MM-dd-HH") / 1000
        }

        clickSure(newRecord)
    }

    /**
     * Repeats the title choice and wheel setup from onCreate and can be called again later; it
     * rebuilds both adapters, and if date is set, any hour or type the user scrolled to is
     * replaced by date's values.
     */
    fun fillWheels() {
        if (change == true) {
            binding.tvTitle.text = "改变爱爱记录"
        } else {
            binding.tvTitle.text = "添加爱爱记录"
        }

        if (date != null) {
            // love_time is held in seconds, so it is scaled to milliseconds before formatting;
            // "HH" yields 00 to 23, which toInt turns directly into the wheel index.
            tempHour = TimeUtils.millis2String(date.love_time * 1000, "HH")
            loveType = date.love_type
        }

        (binding.wheelHours as SuperWheelView).apply {
            setAdapter(ArrayWheelAdapter<String>(hours))
            styleWheel(this)
            val hourIndex = tempHour.toInt()
            currentItem = hourIndex
            // Pads single digits so tempHour stays two characters for the HH pattern; for example,
            // index 7 becomes "07".
            setOnItemSelectedListener { index ->
                tempHour = if (index < 10) "0$index" else index.toString()
            }
        }

        (binding.wheelProtect as SuperWheelView).apply {
            setAdapter(ArrayWheelAdapter<String>(protectNames))
            styleWheel(this)
            // Scans every bean and keeps the last one whose love_type matches; with no match,
            // index 0 is shown while loveType keeps its old value until the user scrolls.
            var currentIndex = 0
            protectBeans.forEachIndexed { i, bean ->
                if (bean.love_type == loveType) currentIndex = i
            }
            setCurrentItem(currentIndex)
            // Maps the index back through protectBeans, so loveType holds the type code, not the
            // displayed name.
            setOnItemSelectedListener { index ->
                loveType = protectBeans[index].love_type
            }
        }
    }

    private fun setupWheels() {
        if (date != null) {
            // Same seconds-to-milliseconds conversion as in fillWheels, so the hour wheel opens on
            // the stored record's hour.
            tempHour = TimeUtils.millis2String(date.love_time * 1000, "HH")
            loveType = date.love_type
        }

        (binding.wheelHours as SuperWheelView).apply {
            setAdapter(ArrayWheelAdapter<String>(hours))
            styleWheel(this)
            val hourIndex = tempHour.toInt()
            currentItem = hourIndex
            setOnItemSelectedListener { index ->
                tempHour = if (index < 10) "0$index" else index.toString()
            }
        }

        (binding.wheelProtect as SuperWheelView).apply {
            setAdapter(ArrayWheelAdapter<String>(protectNames))
            styleWheel(this)
            // Last match wins here too; an unknown type leaves the first option visible without
            // changing loveType.
            var currentIndex = 0
            protectBeans.forEachIndexed { i, bean ->
                if (bean.love_type == loveType) currentIndex = i
            }
            setCurrentItem(currentIndex)
            setOnItemSelectedListener { index ->
                loveType = protectBeans[index].love_type
            }
        }
    }
}
