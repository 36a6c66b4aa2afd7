/*
 * Shows an overlay for choosing an anniversary date on a wheel picker, with switches for solar or
 * lunar calendar, yearly repeat, adding today and a reminder. The view keeps its choices in
 * fields: lunar, noticeType, remindCurrentDay, selectedDate and dateValid, plus an optional bean
 * that puts it into edit mode. Call setEditData before showView, because showView runs
 * initTimePicker, which resets the picker and switches when no bean is set. On confirm, the picker
 * pushes its date through the select listener built in setupTimePicker, which checks it and stores
 * it. The listener then gets the time in milliseconds, and addAnniversaryEvent can write a
 * calendar event from the same state.
 */
package com.lansavik.belroto.view.anniversary

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.suke.widget.SwitchButton

import app.pay.CalendarAlarmHelper
import app.dialog.PermissionDialog

import java.util.Calendar
import java.util.Date

class ChooseDateView(ctx: Context, attributeSet: AttributeSet): FrameLayout(ctx, attributeSet) {

    /**
     * Bean being edited; it is null in add mode and is set only by setEditData. Its type decides
     * whether future dates are rejected.
     */
    private var bean: AnniversaryBean? = null

    interface OnChooseDateListener{
        fun onDateChosen(timeMillis: Long)
    }

    /**
     * Whether the picker shows the lunar calendar. The title click toggles it and setEditData
     * restores it.
     */
    private var lunar = false

    private var edit = false

    private var onChooseDateListener: OnChooseDateListener? = null

    private lateinit var mTimePickerView: TimePickerView

    /**
     * Reminder choice as the code sets it: 0 when the alarm switch is off, 1 after the current-day
     * button, 2 after the last-day button.
     */
    var noticeType = 0

    private val slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    private val slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)

    /**
     * Remembers which reminder button was picked last, so turning the alarm back on restores
     * noticeType to 1 or 2 rather than leaving it 0.
     */
    private var remindCurrentDay = true


    /**
     * Set by the picker's select listener; false blocks the confirm button from closing the view.
     */
    private var dateValid = true

    /**
     * Starts at today's midnight and is replaced only by a valid picked date or by setEditData.
     */
    private lateinit var selectedDate: Date

    fun isEdit() = edit

    fun setEdit(edit: Boolean) {
        this.edit = edit
    }

    fun isLunar() = lunar

    /**
     * Reads the switches directly, so the result reflects the current UI, including switches that
     * setEditData set.
     */
    fun isRepeat() = findViewById<SwitchButton>(R.id.sb_repeat).isChecked

    fun getIsAddToday() = findViewById<SwitchButton>(R.id.sb_add_today).isChecked

    init {
        inflate(ctx, R.layout.layout_anniversary_choose_date, this)

        val startSelectDate = Calendar.getInstance()
        startSelectDate.set(Calendar.HOUR_OF_DAY, 0)
        startSelectDate.set(Calendar.MINUTE, 0)
        startSelectDate.set(Calendar.SECOND, 0)
        selectedDate = Date(startSelectDate.timeInMillis)

        setupTimePicker()

        // Toggling the calendar swaps the title background and switches the wheel between lunar
        // and solar. The analytics event differs only in its Add or Edit prefix.
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            lunar = !lunar
            if (lunar){
                findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.mipmap.icon_lunar_select)
            }else{
                findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.mipmap.icon_solar_select)
            }
            mTimePickerView.setLunarCalendar(lunar)
            val type = if (lunar) "农历" else "阳历"
            if (!isEdit()){
                Analytics.trackEvent("Anniversary.Add.TimeInputPopup.CalendarTab.CK", "pt",type )
            }else{
                Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.CalendarTab.CK", "pt",type )
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            hideView()
        }

        // returnData hands the wheel's current date to the OnTimeSelectListener from
        // setupTimePicker, which updates dateValid and selectedDate. The validity check must
        // therefore come after it, and an invalid date leaves the view open.
        findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            if (!isEdit()){
                Analytics.trackEvent("Anniversary.Add.TimeInputPopup.Save.CK")
            }else{
                Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.Save.CK")
            }
            mTimePickerView.returnData()
            if (!dateValid){
                return@setOnClickListener
            }
            hideView()
            onChooseDateListener?.onDateChosen(selectedDate.time)
        }

        findViewById<TextView>(R.id.tv_alarm_current_day).setOnClickListener {
            if (!isEdit()){
                Analytics.trackEvent("Anniversary.Add.TimeInputPopup.Remind.Content.CK", "pt","today" )
            }else{
                Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.Remind.Content.CK", "pt","today" )
            }
            // Highlighting and the field updates here also run when setEditData calls
            // performClick, so they restore the saved reminder choice as well.
            highlightNoticeButton(it as TextView)
            remindCurrentDay = true
            noticeType = 1
        }

        findViewById<TextView>(R.id.tv_alarm_last_day).setOnClickListener {
            if (!isEdit()){
                Analytics.trackEvent("Anniversary.Add.TimeInputPopup.Remind.Content.CK", "pt","yesterday" )
            }else{
                Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.Remind.Content.CK", "pt","yesterday" )
            }
            highlightNoticeButton(it as TextView)
            remindCurrentDay = false
            noticeType = 2
        }

        // Tapping the root container, the area around the content, closes the overlay the same way
        // as cancel.
        findViewById<ConstraintLayout>(R.id.layout_root).setOnClickListener {
            hideView()
        }

        findViewById<SwitchButton>(R.id.sb_repeat).setOnCheckedChangeListener { view, isChecked ->
            if (!isEdit()){
                Analytics.trackEvent("Anniversary.Add.TimeInputPopup.Repeat.CK")
            }else{
                Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.Repeat.CK")
            }
        }

        findViewById<SwitchButton>(R.id.sb_alarm).setOnCheckedChangeListener { view, isChecked ->
            if (!isEdit()){
                Analytics.trackEvent("Anniversary.Add.TimeInputPopup.Remind.CK")
            }else{
                Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.Remind.CK")
            }
            // The reminder group appears only after both calendar permissions are granted. If they
            // are refused, the switch is turned back off.
            if (isChecked){
                requestCalendarPermission { success ->
                    if (success){
                        ViewHelper.setVisible(findViewById<Group>(R.id.layout_alarm))
                        // Restores the last button choice, since turning the switch off had reset
                        // noticeType to 0.
                        noticeType = if (remindCurrentDay) 1 else 2
                    }else{
                        findViewById<SwitchButton>(R.id.sb_alarm).isChecked = false
                    }
                }
            }else{
                ViewHelper.setGone(findViewById<Group>(R.id.layout_alarm))
                noticeType = 0
            }
        }

        ViewHelper.setVisible(findViewById<TextView>(R.id.tv_title))
    }

    fun initTimePicker() {
        // With no bean, the picker moves to now and both switches are cleared each time the view
        // is shown. Otherwise the bean's saved values are applied again.
        if (bean == null) {
            mTimePickerView.setDate(Calendar.getInstance())
            findViewById<SwitchButton>(R.id.sb_repeat).isChecked = false
            findViewById<SwitchButton>(R.id.sb_alarm).isChecked = false
        } else {
            setEditData(bean!!)
        }
    }

    /**
     * Makes the root visible and restarts the slide-in on the content; clearAnimation stops any
     * slide-out still running from hideView.
     */
    fun showView() {
        if (!edit){
            Analytics.trackEvent("Anniversary.Add.TimeInputPopup.IM")
        }else{
            Analytics.trackEvent("Anniversary.Edit.TimeInputPopup.IM")
        }
        ViewHelper.setVisible(findViewById<ConstraintLayout>(R.id.layout_root))
        findViewById<ConstraintLayout>(R.id.layout_content).clearAnimation()
        findViewById<ConstraintLayout>(R.id.layout_content).startAnimation(slideInAnimation)
        initTimePicker()
    }

    /**
     * Fills the controls from a saved bean and keeps it, so later showView calls and date checks
     * use it.
     */
    fun setEditData(anniversaryBean: AnniversaryBean) {

        bean = anniversaryBean
        findViewById<SwitchButton>(R.id.sb_repeat).isChecked = anniversaryBean.is_repeat?:false
        findViewById<SwitchButton>(R.id.sb_alarm).isChecked =
            (anniversaryBean.notice_type == null) || (anniversaryBean.notice_type!=0)
        findViewById<SwitchButton>(R.id.sb_add_today).isChecked = anniversaryBean.add_day == 1
        noticeType = anniversaryBean.notice_type?:0
        // is_nunar must be non-null here; the !! throws otherwise.
        lunar = anniversaryBean.is_nunar!!
        if (lunar){
            findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.mipmap.icon_lunar_select)
        }else{
            findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.mipmap.icon_solar_select)
        }

        if (findViewById<SwitchButton>(R.id.sb_alarm).isChecked){
            ViewHelper.setVisible(findViewById<Group>(R.id.layout_alarm))
            val noticeType = anniversaryBean.notice_type?:0
            if (noticeType == 1){
                findViewById<TextView>(R.id.tv_alarm_current_day).performClick()
            }else if (noticeType == 2){
                findViewById<TextView>(R.id.tv_alarm_last_day).performClick()
            }
        }

        // Stored time is treated as seconds and multiplied by 1000. Zero means now, and a negative
        // value falls through both branches, leaving the picker and selectedDate as they were.
        if ((anniversaryBean.time?:0L) > 0) {
            val startSelectDate = Calendar.getInstance()
            startSelectDate.timeInMillis = (anniversaryBean.time?:0L) * 1000
            mTimePickerView.setDate(startSelectDate)
            selectedDate = Date((anniversaryBean.time?:0L)*1000)
        } else  if ((anniversaryBean.time?:0L) ==0L){
            val startSelectDate = Calendar.getInstance()

            mTimePickerView.setDate(startSelectDate)
            selectedDate = Date()
        }
        // Type 1 beans hide the repeat and reminder rows and shorten the content through its
        // dimension ratio. The same type also triggers the future-date check in the picker
        // listener.
        if (anniversaryBean.type == 1) {
            ViewHelper.setGone(findViewById<TextView>(R.id.tv_repeat))
            ViewHelper.setGone(findViewById<SwitchButton>(R.id.sb_repeat))
            ViewHelper.setGone(findViewById<TextView>(R.id.tv_alarm))
            ViewHelper.setGone(findViewById<SwitchButton>(R.id.sb_alarm))
            (findViewById<ConstraintLayout>(R.id.layout_content).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "375:440"
        }
        // Applied after setDate so the wheel shows the restored date in the restored calendar
        // mode.
        mTimePickerView.setLunarCalendar(lunar)
    }

    fun setupTimePicker() {
        // Months are zero-based, so the range runs from 1970-01-01 to 2100-12-31. The time of day
        // is left at the current clock time.
        val startDate = Calendar.getInstance()
        startDate.set(1970, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 11, 31)
        mTimePickerView = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            LogUtil.logInfo("TAG", "onTimeSelect===" + date?.time)
            if (date == null) return@OnTimeSelectListener
            // For type 1 beans a date later than now is rejected. dateValid becomes false, a toast
            // is shown and selectedDate keeps its old value. Any other date sets dateValid back to
            // true.
            if (bean!= null && bean!!.type == 1 && date.time > System.currentTimeMillis()){
                dateValid = false
                ToastUtil.showToast("只能选择今天以前的日期哟~")
                if (!isEdit()){
                    Analytics.trackEvent("Anniversary.Add.Toast.IM", "内容", "只能选择今天以前的日期哟~")
                }else{
                    Analytics.trackEvent("Anniversary.Edit.Toast.IM", "内容", "只能选择今天以前的日期哟~")
                }
                return@OnTimeSelectListener
            }else{
                dateValid = true
            }
            selectedDate = date
            return@OnTimeSelectListener
        }).setLayoutRes(R.layout.layout_time_picker_anniversary, CustomListener { v -> }).setItemVisibleCount(5).setLineSpacingMultiplier(3.5f).setContentTextSize(18).setBgColor(0).setLabel("", "", "", null, null, null).setRangDate(startDate, endDate).build()

        // Move the picker's content out of its own container into this view
        (mTimePickerView.dialogContainerLayout.parent as ViewGroup).removeView(mTimePickerView.dialogContainerLayout)
        // A view can have only one parent, and addView throws otherwise, which is why it is
        // removed from the dialog container first. The picker then renders inline in this layout.
        findViewById<FrameLayout>(R.id.layout_time_picker).addView(mTimePickerView.dialogContainerLayout)
    }

    /**
     * Does nothing unless the alarm switch is on, and it needs both calendar permissions at call
     * time. The type argument becomes the event bean's id.
     */
    fun addAnniversaryEvent(type:Int, title:String ) {
        if (!findViewById<SwitchButton>(R.id.sb_alarm).isChecked) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
        ) {
            val bean = AnniversaryBean()
            bean.id = type
            bean.title = title
            // Copies selectedDate and zeroes hour, minute and second, so the event time lands at
            // midnight of the chosen day, in milliseconds.
            val selectedDate = Calendar.getInstance()
            selectedDate.timeInMillis = this.selectedDate.time
            selectedDate.set(Calendar.HOUR_OF_DAY, 0)
            selectedDate.set(Calendar.MINUTE, 0)
            selectedDate.set(Calendar.SECOND, 0)
            bean.time = selectedDate.timeInMillis
            bean.is_repeat = findViewById<SwitchButton>(R.id.sb_repeat).isChecked
            bean.notice_type = noticeType
            bean.is_nunar = lunar
            // An existing event is looked up under 100001 plus id. If it is found, two slots at
            // 200000 + id*5 + j are cleared before updating. For example, id 3 checks 100004 and
            // deletes events and reminders 200015 and 200016.
            if (CalendarAlarmHelper.getEventJson(context, 100001+(bean.id?:0)).size() > 0) {
                for (j in 0 until 2) {
                    CalendarAlarmHelper.deleteEvent(
                        context,
                        200000 + (bean.id ?: 0) * 5 + j
                    )
                    CalendarAlarmHelper.deleteReminder(
                        context,
                        200000 + (bean.id ?: 0) * 5 + j
                    )
                }
                CalendarAlarmHelper.updateEvent(context, bean)
            } else {
                CalendarAlarmHelper.addAnniversary(context, bean)
            }
        } else {
            ToastUtil.showToast("请开启日历权限")
        }
    }

    private fun requestCalendarPermission(onResult: (Boolean) -> Unit) {
        // The context must be a BaseActivity or the cast throws. The explain-reason callback is
        // empty, so no rationale is shown.
        PermissionX.init(context as BaseActivity)
            .permissions(
                Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
            )
            .onExplainRequestReason(object : ExplainReasonCallbackWithBeforeParam {
                override fun onExplainReason(scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean) {

                }
            })
            .onForwardToSettings(object : ForwardToSettingsCallback {
                // Called for permissions denied in a way the system dialog can no longer ask for;
                // PermissionDialog lists them.
                override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
                    PermissionDialog(context, true){
                    }.showPermissionList(deniedList.toMutableList())
                }
            }).request(object : RequestCallback {
                // Reports only whether all requested permissions were granted; the granted and
                // denied lists are dropped.
                override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                    onResult.invoke(allGranted)
                }
            })
    }

    fun setOnChooseDateListener(listener: OnChooseDateListener) {
        onChooseDateListener = listener
    }

    /**
     * Resets both reminder buttons to the unchecked style, then styles only the given one as
     * checked, so exactly one appears selected.
     */
    private fun highlightNoticeButton(view: TextView) {
        findViewById<TextView>(R.id.tv_alarm_current_day).setTextColor(Color.parseColor("#FFFA96B0"))
        findViewById<TextView>(R.id.tv_alarm_current_day).setBackgroundResource(R.drawable.bg_anniversary_btn_unchecked)

        findViewById<TextView>(R.id.tv_alarm_last_day).setTextColor(Color.parseColor("#FFFA96B0"))
        findViewById<TextView>(R.id.tv_alarm_last_day).setBackgroundResource(R.drawable.bg_anniversary_btn_unchecked)

        view.setTextColor(Color.parseColor("#FFFFFFFF"))
        view.setBackgroundResource(R.drawable.bg_anniversary_btn_checked)
    }

    /**
     * Starts the slide-out at once, but the root is hidden only after a fixed 340 ms post, not at
     * the end of the animation.
     */
    fun hideView() {

        findViewById<ConstraintLayout>(R.id.layout_content).clearAnimation()
        findViewById<ConstraintLayout>(R.id.layout_content).startAnimation(slideOutAnimation)
        postDelayed({ ViewHelper.setGone(findViewById<ConstraintLayout>(R.id.layout_root)) }, 340L)
    }
}
