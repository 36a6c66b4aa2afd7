/*
 * Shows one Monday-to-Sunday week of sleep records as a line chart, with two reminder switches and
 * a start and end time for the second one. initData fixes the shown week and the oldest and newest
 * weeks that can be reached. loadSleepData fetches a week off the main thread, and
 * SleepDataApplier then moves the shown range and fills the chart and settings on the main thread.
 * The switches and time pickers send changes through SleepSettingSubmitter, which keeps
 * wakeupNoticeOn and playSecretlyOn as the last accepted values and sets a switch back to them
 * when a request does not succeed. Chart value labels, the marker, what a tap on a point does and
 * the settings controls depend on AppUtil.isVipValid, which is checked at each use.
 */
package com.lansavik.belroto.sleep

import android.graphics.Color
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.graphics.DashPathEffect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.data.Entry
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.map.MapGuideSwitchActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.SleepBean
import com.lansavik.belroto.bean.SleepRecord
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.launchIO
import com.suke.widget.SwitchButton
import app.binding.SleepMonitorBinding
import app.sleep.WeekdayAxisFormatter
import app.http.ApiManager
import app.text.spans.SpanBuilder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.formatter.ValueFormatter

class SleepMonitorActivity : BaseActivity(), OnChartValueSelectedListener, View.OnClickListener {

    private val binding: SleepMonitorBinding by lazy { SleepMonitorBinding.inflate(layoutInflater) }

    /**
     * First day of the week on screen. Together with weekEnd it is the range shown in
     * tvSleepDateRange and moved by shiftWeek.
     */
    private var weekStart: Calendar? = null
    private var weekEnd: Calendar? = null
    /**
     * maxStart and maxEnd are set once in initData and bound the previous and next buttons. The
     * earliest week starts 28 days before the first shown week, and no week may end after the
     * first shown week's end.
     */
    private var maxStart: Calendar? = null
    private var maxEnd: Calendar? = null

    /**
     * Last setting values read from the server or accepted by it. The switch listeners submit only
     * when a switch differs from these, so setting a switch to match them never sends a request.
     */
    private var wakeupNoticeOn = false
    private var playSecretlyOn = false

    /**
     * The week request in flight. A new load or the loading dialog's cancel action cancels it
     * before anything else starts.
     */
    private var sleepJob: Job? = null

    /**
     * Formats the range label as two-digit month and day.
     */
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.CHINA)

    /**
     * Only message 3003 is handled. onValueSelected posts it five seconds after a point is picked,
     * and onPause and onDestroy remove it.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Clears the highlight and shows the value labels again
            if (msg.what == 3003 && !isFinishing) {
                // Passing null removes any highlight from the chart.
                binding.chart.highlightValues(null)
                highlightLineOnly()
            }
        }
    }

    override fun getLayoutId(): Int = 0
    override fun provideTopView(): View? = binding.root

    override fun applySkin() {
        updateStatusBar(false)
    }

    override fun initData() {
        val today = Calendar.getInstance()
        // Calendar numbers Sunday as 1 through Saturday as 7, so after subtracting 1, Sunday is 0
        // and Monday is 1.
        var dayOfWeek = today.get(Calendar.DAY_OF_WEEK) - 1
        if (dayOfWeek < 0) dayOfWeek = 0

        // Weeks start on Monday; on a Monday the previous week is shown
        weekStart = when (dayOfWeek) {
            // On a Thursday dayOfWeek is 4, and the else branch goes back 3 days to this Monday.
            // On a Sunday (0), going back 6 days reaches the same week's Monday.
            1 -> DateUtil.subtractDays(today, 7)
            0 -> DateUtil.subtractDays(today, 6)
            else -> DateUtil.subtractDays(today, dayOfWeek - 1)
        }
        // weekEnd is the Sunday six days after weekStart, so the range always spans seven days
        // inclusive.
        weekEnd = DateUtil.addDays(weekStart!!, 6)

        // maxEnd equals this first week's end, so the next button can never move past the week
        // first shown.
        maxEnd = weekEnd
        // Earliest week start: four weeks back
        maxStart = DateUtil.subtractDays(weekStart!!, 28)

        binding.tvSleepDateRange.text = "${dateFormat.format(weekStart!!.time)} - ${dateFormat.format(weekEnd!!.time)}"
        // Direction 0 makes shiftWeek leave the range as set here once the response arrives.
        loadSleepData(weekStart!!, 0)
    }

    override fun initView() {
        Analytics.trackUiLaunch("睡眠监督")

        // Refresh the VIP views after a successful purchase
        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(this, Observer<Boolean> { bought ->
            if (bought && AppUtil.isVipValid()) {
                // Observed with this activity as lifecycle owner. After a purchase it reveals the
                // switches, replaces the marker and turns the realLine value labels back on.
                applyVipState(true)
                refreshMarker(true)
            }
        })

        // Sets visibility for the current VIP state before the chart is set up.
        applyVipState(AppUtil.isVipValid())
        setupChart()

        // The builder is bound to tvSettingDesc. The middle part is coloured and clickable and
        // opens MapGuideSwitchActivity with 0.
        binding.tvSettingDesc.text = SpanBuilder()
            .bind(binding.tvSettingDesc)
            .append("使用提示：\n1.请双方按照")
            .append("权限设置", color = Color.parseColor("#FF90A6F5"), clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    MapGuideSwitchActivity.start(this@SleepMonitorActivity, 0)
                }
            })
            .append("教程完成设置，以保证功能使用的最佳体验。\n2.健康用机按北京时间统计数据。\n3.如本地时间与北京时间存在差异则统计会有误差。")
            .build()

        binding.switchWakeup.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                // This fires for user taps and for setChecked calls from applySleepSetting or a
                // reverted submit. In those calls isChecked already equals the stored flag, so no
                // request is sent.
                if (isChecked != wakeupNoticeOn) {
                    // Analytics record only turning the reminder on; turning it off still submits.
                    if (isChecked) {
                        Analytics.trackEvent("SleepMonitor.CK", "type", "起床")
                        Analytics.trackUiClick("睡眠监督-打开提醒(起床)")
                    }
                    // Type 1 sends only the wake-up flag, so the empty times are not read for it.
                    submitSleepSetting(1, "", "")
                }
            }
        })

        binding.switchPlayAlarm.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                if (isChecked != playSecretlyOn) {
                    if (isChecked) {
                        Analytics.trackEvent("SleepMonitor.CK", "type", "偷玩")
                        Analytics.trackUiClick("睡眠监督-打开提醒(偷玩)")
                    }
                    // Type 2 carries the currently shown start and end text along with the switch
                    // state.
                    submitSleepSetting(2, binding.tvSettingTimeStart.text.toString(), binding.tvSettingTimeEnd.text.toString())
                }
            }
        })

        binding.imgVipSleep.loadAsset("sleep_vip.svga")

        // One onClick handles all these views by id.
        binding.ivCloseSleep.setOnClickListener(this)
        binding.tvSettingTimeStart.setOnClickListener(this)
        binding.tvSettingTimeEnd.setOnClickListener(this)
        binding.ivWakeupVip.setOnClickListener(this)
        binding.ivPlayAlarmVip.setOnClickListener(this)
        binding.imgVipSleep.setOnClickListener(this)
        binding.ivSleepPre.setOnClickListener(this)
        binding.ivSleepNext.setOnClickListener(this)
        binding.btnSleepUnlock.setOnClickListener(this)
    }

    /**
     * Shows the switches for VIP users, and the lock icons, banner and unlock row otherwise. Each
     * view belongs to exactly one of the two sets.
     */
    private fun applyVipState(isVip: Boolean) {
        if (isVip) {
            ViewHelper.setVisible(binding.switchWakeup)
            ViewHelper.setVisible(binding.switchPlayAlarm)
            ViewHelper.setGone(binding.imgVipSleep)
            ViewHelper.setGone(binding.ivWakeupVip)
            ViewHelper.setGone(binding.ivPlayAlarmVip)
            ViewHelper.setGone(binding.llSleepUnlock)
        } else {
            ViewHelper.setVisible(binding.imgVipSleep)
            ViewHelper.setGone(binding.switchWakeup)
            ViewHelper.setGone(binding.switchPlayAlarm)
            ViewHelper.setVisible(binding.ivWakeupVip)
            ViewHelper.setVisible(binding.ivPlayAlarmVip)
            ViewHelper.setVisible(binding.llSleepUnlock)
        }
    }

    /**
     * With no point selected, VIP users get value labels back at once instead of after the delay.
     */
    override fun onNothingSelected() {
        if (AppUtil.isVipValid()) {
            highlightLineOnly()
        }
    }

    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
        if (AppUtil.isVipValid()) {
            // For VIP users, the realLine value labels are hidden while a point is highlighted.
            val lineSet = (binding.chart.data as LineData).getDataSetByLabel("realLine", true) as LineDataSet?
            if (lineSet != null) {
                lineSet.setDrawValues(false)
                lineSet.notifyDataSetChanged()
            }
            // Removing first means repeated selections restart the five-second timer rather than
            // stacking messages.
            uiHandler.removeMessages(3003)
            uiHandler.sendEmptyMessageDelayed(3003, 5000L)
        } else {
            // Non-VIP users only see a toast; labels and highlight handling are left alone.
            ToastUtil.showToast("会员可查看睡眠时长及时间", Gravity.CENTER, -200)
        }
    }

    /**
     * Turns value labels on for the set labelled realLine, matched ignoring case. It does nothing
     * if that set is absent, as after an empty week.
     */
    private fun highlightLineOnly() {
        val lineSet = (binding.chart.data as LineData).getDataSetByLabel("realLine", true) as LineDataSet?
        if (lineSet != null) {
            lineSet.setDrawValues(true)
            lineSet.notifyDataSetChanged()
        }
    }

    /**
     * Moves the shown range by one week. For -1 the new start is the given calendar and the end
     * goes back 7 days. For 1 both ends move forward 7 days and calendar is not read. Any other
     * direction, such as the 0 of the first load, changes nothing.
     */
    private fun shiftWeek(calendar: Calendar, direction: Int) {
        when (direction) {
            -1 -> {
                weekEnd = DateUtil.subtractDays(weekEnd!!, 7)
                weekStart = calendar
                binding.tvSleepDateRange.text = "${dateFormat.format(weekStart!!.time)} - ${dateFormat.format(weekEnd!!.time)}"
            }
            1 -> {
                weekStart = DateUtil.addDays(weekStart!!, 7)
                weekEnd = DateUtil.addDays(weekEnd!!, 7)
                binding.tvSleepDateRange.text = "${dateFormat.format(weekStart!!.time)} - ${dateFormat.format(weekEnd!!.time)}"
            }
        }
    }

    /**
     * Starts one week load. The range label is not moved here but only when the request ends. The
     * first block passed to launchIO also clears the chart, still moves the week, shows a toast
     * and closes the dialog.
     */
    private fun loadSleepData(target: Calendar, direction: Int) {
        sleepJob?.cancel()
        sleepJob = CoroutineScopeKtx.launchIO(lifecycleScope, {
            if (!isFinishing) {
                updateChartData(null)
                shiftWeek(target, direction)
                ToastUtil.showToast("获取数据失败，请重试~")
                dismissLoadingDialog()
            }
        }) {
            SleepDataFetcher(this@SleepMonitorActivity, target, direction).fetch()
        }
        // The dialog is shown after the job starts. Cancelling it cancels the job and clears
        // sleepJob.
        showCanCancelLoadingDialog(0f) { sleepJob?.cancel(); sleepJob = null }
    }

    /**
     * Runs the request for the week starting at calendar and hands direction on to shiftWeek.
     */
    private inner class SleepDataFetcher(
        private val activity: SleepMonitorActivity,
        private val calendar: Calendar,
        private val direction: Int
    ) {
        suspend fun fetch() {
            // The week is requested by its start date, formatted by DateUtil.formatDateIso.
            val response = ApiManager.getApi().getSleepRecord(DateUtil.formatDateIso(calendar.time))
            // Applying the result switches to the main thread because it touches views.
            withContext(Dispatchers.Main) {
                SleepDataApplier(response).apply()
            }
        }

        private inner class SleepDataApplier(private val bean: BaseBean<SleepBean>?) {
            fun apply() {
                // Returns without touching views once the activity is finishing or destroyed.
                if (activity.isFinishing || activity.isDestroyed) return
                activity.dismissLoadingDialog()
                // The range moves whether or not the server returned data, so the label names the
                // week that was asked for.
                activity.shiftWeek(calendar, direction)
                // Success needs status 200 and non-null data. Any other answer, a null response
                // included, empties the chart and shows the server message or an empty string.
                if (bean?.status == 200 && bean.data != null) {
                    activity.applySleepSetting(bean.data)
                } else {
                    activity.updateChartData(null)
                    ToastUtil.showToast(bean?.msg ?: "")
                }
            }
        }
    }

    private fun applySleepSetting(bean: SleepBean) {
        // The stored flags are set before setChecked, so the switch listeners see no difference
        // and do not submit again. A missing setting leaves the switches and times as they were.
        bean.setting?.let { setting ->
            wakeupNoticeOn = setting.wake_up_notice
            playSecretlyOn = setting.play_secretly_notice
            binding.switchWakeup.setChecked(setting.wake_up_notice)
            binding.switchPlayAlarm.setChecked(setting.play_secretly_notice)
            // Empty times from the server keep the text already shown.
            if (setting.play_secretly_begtime.isNotEmpty()) {
                binding.tvSettingTimeStart.text = setting.play_secretly_begtime
            }
            if (setting.play_secretly_endtime.isNotEmpty()) {
                binding.tvSettingTimeEnd.text = setting.play_secretly_endtime
            }
        }

        // A null or empty record list clears the chart and disables touch.
        if (bean.record.isNullOrEmpty()) {
            updateChartData(null)
        } else if (bean.record!!.size < 7) {
            // Fewer than seven records: place each one on its weekday (Monday = 1 ... Sunday = 7)
            val calendar = Calendar.getInstance()
            // Y is (endtime - begtime) / 3600, so a difference of 27000 gives 7.5. The record
            // itself is stored as the entry's data.
            val entries = bean.record!!.mapTo(ArrayList(bean.record!!.size)) { record ->
                calendar.time = DateUtil.parseDate(record.date)
                var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                // Calendar Sunday is 1, so after subtracting 1 it is 0 and becomes 7.
                if (dayOfWeek <= 0) dayOfWeek = 7
                // Today's record uses point2_sleep_line; every other record uses point_sleep_line.
                val icon = if (isToday(record.date))
                    ResourcesCompat.getDrawable(resources, R.drawable.point2_sleep_line, null)
                else
                    ResourcesCompat.getDrawable(resources, R.drawable.point_sleep_line, null)
                Entry(dayOfWeek.toFloat(), (record.endtime - record.begtime).toFloat() / 3600, icon, record)
            }
            updateChartData(entries)
        } else {
            // With seven or more records, x comes from list order, not from the date.
            updateChartData(toEntries(bean.record!!))
        }

        // Logged once through trackEventOnce, recording whether either reminder is on after this
        // load.
        val status = if (wakeupNoticeOn || playSecretlyOn) "已开" else "未开"
        Analytics.trackEventOnce("SleepMonitor.IM", "remind", status)
    }

    /**
     * Type 1 is the wake-up switch; any other type sends the play-secretly switch with its two
     * times.
     */
    private fun submitSleepSetting(type: Int, beginTime: String, endTime: String) {
        SleepSettingSubmitter(type, beginTime, endTime).submit()
    }

    private inner class SleepSettingSubmitter(
        private val type: Int,
        private val beginTime: String,
        private val endTime: String
    ) {
        fun submit() {
            // The first block passed to launchIO sets each switch back to its stored flag where
            // they differ and shows a toast. The body sends the request.
            CoroutineScopeKtx.launchIO(lifecycleScope, {
                if (wakeupNoticeOn != binding.switchWakeup.isChecked) {
                    binding.switchWakeup.setChecked(wakeupNoticeOn)
                }
                if (playSecretlyOn != binding.switchPlayAlarm.isChecked) {
                    binding.switchPlayAlarm.setChecked(playSecretlyOn)
                }
                ToastUtil.showToast("设置失败~")
            }) {
                // The flag is read from the switch when the block runs, not passed in. For type 2
                // the times come from the arguments.
                val params = linkedMapOf<String, Any>()
                if (type == 1) {
                    params["wake_up_notice"] = binding.switchWakeup.isChecked
                } else {
                    params["play_secret_notice"] = binding.switchPlayAlarm.isChecked
                    params["begtime"] = beginTime
                    params["endtime"] = endTime
                }
                // The same map is read after the answer, so the flag that was sent becomes the
                // stored one.
                val response = ApiManager.getApi().setSleepSetting(type, params)
                withContext(Dispatchers.Main) {
                    // The stored flag of the submitted type takes the value sent only when the
                    // server answers 200 with data true. Otherwise each switch that moved is set
                    // back to its stored flag, and the listener ignores that change.
                    if (response?.status == 200 && response.data == true) {
                        if (type == 1) {
                            wakeupNoticeOn = params["wake_up_notice"] as Boolean
                        } else {
                            playSecretlyOn = params["play_secret_notice"] as Boolean
                        }
                    } else {
                        if (wakeupNoticeOn != binding.switchWakeup.isChecked) {
                            binding.switchWakeup.setChecked(wakeupNoticeOn)
                        }
                        if (playSecretlyOn != binding.switchPlayAlarm.isChecked) {
                            binding.switchPlayAlarm.setChecked(playSecretlyOn)
                        }
                        ToastUtil.showToast(response?.msg ?: "")
                    }
                }
            }
        }
    }

    /**
     * Numbers entries 1, 2, 3 and so on in list order, with hours as y. The pre-increment makes
     * the first x 1, so seven records land on x 1 to 7 within the axis range.
     */
    private fun toEntries(records: List<SleepRecord>): MutableList<Entry> {
        var index = 0
        return records.mapTo(ArrayList(records.size)) { record ->
            val icon = if (isToday(record.date))
                ResourcesCompat.getDrawable(resources, R.drawable.point2_sleep_line, null)
            else
                ResourcesCompat.getDrawable(resources, R.drawable.point_sleep_line, null)
            Entry((++index).toFloat(), (record.endtime - record.begtime).toFloat() / 3600, icon, record)
        }
    }

    private fun placeholderEntries(): MutableList<Entry> {
        val list = ArrayList<Entry>(7)
        for (i in 0 until 7) {
            list.add(Entry(i.toFloat(), 0f, ResourcesCompat.getDrawable(resources, R.drawable.point_sleep_line, null)))
        }
        return list
    }

    /**
     * Matches only when the record's date text equals today formatted by the same
     * DateUtil.formatDateIso.
     */
    private fun isToday(date: String): Boolean {
        return date == DateUtil.formatDateIso(Date())
    }

    /**
     * Puts entries into the chart, or removes the realLine set when entries is null or empty.
     */
    private fun updateChartData(entries: MutableList<Entry>?) {
        val leftAxis = binding.chart.axisLeft
        // An empty week gets a fixed top of 12 and touch off, so nothing can be picked. Otherwise
        // the top depends on the largest value.
        if (entries.isNullOrEmpty()) {
            binding.chart.setTouchEnabled(false)
            leftAxis.setAxisMaximum(12f)
        } else {
            leftAxis.setAxisMaximum(calculateAxisMax(entries))
            binding.chart.setTouchEnabled(true)
        }

        // An existing LineData with at least one set is updated in place. After the set has been
        // removed there are none, and the next call builds a new LineData instead.
        if (binding.chart.data != null && (binding.chart.data as LineData).getDataSetCount() > 0) {
            if (entries.isNullOrEmpty()) {
                val lineSet = (binding.chart.data as LineData).getDataSetByLabel("realLine", true) as LineDataSet?
                if (lineSet != null) {
                    (binding.chart.data as LineData).removeDataSet(lineSet)
                }
            } else {
                val lineSet = (binding.chart.data as LineData).getDataSetByLabel("realLine", true) as LineDataSet?
                if (lineSet != null) {
                    // Value labels may have been turned off by onValueSelected. They are turned
                    // back on for VIP users and left as they are for others.
                    if (AppUtil.isVipValid()) {
                        lineSet.setDrawValues(true)
                    }
                    lineSet.setValues(entries)
                    lineSet.notifyDataSetChanged()
                } else {
                    // Reached when an existing LineData has other sets but no realLine.
                    val newSet = createLineDataSet(entries, false)
                    (binding.chart.data as LineData).addDataSet(newSet)
                }
            }
            (binding.chart.data as LineData).notifyDataChanged()
            // Both the data and the chart are notified, so ranges are recomputed before the next
            // draw.
            binding.chart.notifyDataSetChanged()
        } else {
            val dataSets = ArrayList<ILineDataSet>()
            if (!entries.isNullOrEmpty()) {
                dataSets.add(createLineDataSet(entries, false))
            }
            // Empty entries give a LineData with no sets.
            binding.chart.data = LineData(dataSets)
        }
        // 200 ms per entry, so seven points animate over 1400 ms and an empty week uses 0.
        binding.chart.animateX((entries?.size ?: 0) * 200)
        val legend = binding.chart.legend
        legend.setForm(Legend.LegendForm.LINE)
    }

    /**
     * Needs a non-empty list because entries[0] is read; updateChartData calls it only in its
     * non-empty branch. A maximum below 12 gives 12, above 12 gives 24, and exactly 12 gives 15.
     * For example, 9.5 gives 12 and 12.5 gives 24.
     */
    private fun calculateAxisMax(entries: List<Entry>): Float {
        var maxY = entries[0].y
        for (entry in entries) {
            if (maxY < entry.y) maxY = entry.y
        }
        return when {
            maxY < 12f -> 12f
            maxY > 12f -> 24f
            else -> 15f
        }
    }

    /**
     * The chart starts with touch off; updateChartData turns it on once non-empty data arrives.
     */
    private fun setupChart() {
        binding.chart.description.setEnabled(false)
        binding.chart.legend.setEnabled(false)
        binding.chart.setTouchEnabled(false)
        binding.chart.setOnChartValueSelectedListener(this)
        binding.chart.setDrawGridBackground(false)

        // The marker is attached here only for VIP users; the purchase observer adds it later.
        if (AppUtil.isVipValid()) {
            refreshMarker()
        }

        binding.chart.setDragEnabled(true)
        binding.chart.setScaleEnabled(false)
        binding.chart.setPinchZoom(false)
        binding.chart.setExtraBottomOffset(10f)

        val xAxis = binding.chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setTextColor(Color.parseColor("#E6FFFFFF"))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawAxisLine(false)
        xAxis.setValueFormatter(WeekdayAxisFormatter())
        xAxis.setYOffset(10f)
        xAxis.setTextSize(10f)
        xAxis.setGranularity(1f)
        // With the range 0.5 to 7.5 and granularity 1, labels fall at 1 to 7, matching the
        // entries' x values and leaving half a step at each side.
        xAxis.setAxisMaximum(7.5f)
        xAxis.setAxisMinimum(0.5f)

        val leftAxis = binding.chart.axisLeft
        leftAxis.setTextColor(Color.parseColor("#E6FFFFFF"))
        binding.chart.axisRight.setEnabled(false)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setGridColor(Color.parseColor("#FF7181D1"))
        leftAxis.setGridLineWidth(1f)
        leftAxis.setAxisMinimum(0f)
        // The forced count of 4 spreads labels evenly from 0 to the top: 0/4/8/12 for 12,
        // 0/5/10/15 for 15 and 0/8/16/24 for 24.
        leftAxis.setLabelCount(4, true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setValueFormatter(HourAxisFormatter())
    }

    /**
     * Builds a new MyMarkerView on each call and attaches it to the chart. With renderLine true it
     * also turns the realLine value labels on; the default false, and null, skip that.
     */
    private fun refreshMarker(renderLine: Boolean? = false) {
        val marker = MyMarkerView(this, R.layout.custom_marker_view)
        marker.setChartView(binding.chart)
        binding.chart.marker = marker

        if (renderLine == true) {
            val lineSet = (binding.chart.data as LineData).getDataSetByLabel("realLine", true) as LineDataSet?
            if (lineSet != null) {
                lineSet.setDrawValues(true)
                lineSet.notifyDataSetChanged()
            }
        }
    }

    /**
     * The label chosen here is how every other method finds the set through getDataSetByLabel.
     */
    private fun createLineDataSet(entries: List<Entry>, isPlaceholder: Boolean): LineDataSet {
        val dataSet = LineDataSet(entries, if (isPlaceholder) "emptyLine" else "realLine")
        dataSet.setValueFormatter(HourValueFormatter())
        dataSet.setValueTextColor(Color.parseColor("#FFFFFF"))
        if (!isPlaceholder) {
            dataSet.setCircleRadius(6.5f)
            // Circles are drawn in a fully transparent colour while icons are on, so each point
            // shows the drawable from its entry.
            dataSet.setCircleColors(Color.parseColor("#00000000"))
            dataSet.setDrawIcons(true)
            // Value labels, formatted by HourValueFormatter, show only for VIP users.
            if (AppUtil.isVipValid()) {
                dataSet.setDrawValues(true)
            } else {
                dataSet.setDrawValues(false)
            }
            dataSet.setLineWidth(1.5f)
        } else {
            // This branch hides labels, circles and icons and draws the line with zero width.
            dataSet.setDrawValues(false)
            dataSet.setDrawCircles(false)
            dataSet.setDrawIcons(false)
            dataSet.setLineWidth(0f)
        }
        // Only the vertical highlight line is drawn, dashed 10 on and 5 off.
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setColor(Color.parseColor("#B3AB8AF4"))
        dataSet.setFormLineWidth(1f)
        dataSet.setFormLineDashEffect(DashPathEffect(floatArrayOf(10f, 5f), 0f))
        dataSet.setFormSize(15f)
        dataSet.setValueTextSize(9f)
        dataSet.enableDashedHighlightLine(10f, 5f, 0f)
        dataSet.setDrawFilled(false)
        return dataSet
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivCloseSleep.id -> finish()

            binding.tvSettingTimeStart.id -> {
                // Non-VIP users go to the VIP page instead of a time dialog.
                if (!AppUtil.isVipValid()) {
                    VipNavigator.openVip(this, PopupSource.SLEEP_SUPERVISE)
                } else {
                    // The dialog opens at the currently shown start time.
                    StartTimePicker(this, "开始时间", binding.tvSettingTimeStart.text.toString())
                        .show(supportFragmentManager, "TimeStartDialog")
                }
            }

            binding.tvSettingTimeEnd.id -> {
                if (!AppUtil.isVipValid()) {
                    VipNavigator.openVip(this, PopupSource.SLEEP_SUPERVISE)
                } else {
                    EndTimePicker(this, "结束时间", binding.tvSettingTimeEnd.text.toString())
                        .show(supportFragmentManager, "TimeEndDialog")
                }
            }

            // Four lock views share one branch. The unlock button opens the VIP page with
            // SLEEP_SUPERVISE_DETAIL and the others with SLEEP_SUPERVISE, and each logs its own
            // click name.
            binding.ivWakeupVip.id, binding.ivPlayAlarmVip.id, binding.imgVipSleep.id, binding.btnSleepUnlock.id -> {
                VipNavigator.openVip(
                    this,
                    if (view?.id == binding.btnSleepUnlock.id) PopupSource.SLEEP_SUPERVISE_DETAIL
                    else PopupSource.SLEEP_SUPERVISE
                )
                when {
                    view?.id == binding.btnSleepUnlock.id -> Analytics.trackUiClick("睡眠监督-解锁时间")
                    view?.id == binding.imgVipSleep.id -> Analytics.trackUiClick("睡眠监督-打开提醒(会员banner)")
                    view?.id == binding.ivWakeupVip.id -> Analytics.trackUiClick("睡眠监督-打开提醒(起床)")
                    view?.id == binding.ivPlayAlarmVip.id -> Analytics.trackUiClick("睡眠监督-打开提醒(偷玩)")
                }
            }

            binding.ivSleepPre.id -> {
                // Any highlight is cleared before the week changes.
                binding.chart.highlightValues(null)
                if (weekStart != null && maxStart != null) {
                    // The current start must be after maxStart, and the previous start must not be
                    // before it. With maxStart 28 days back, four steps back load, and the fifth
                    // shows a toast.
                    if (weekStart!!.compareTo(maxStart!!) > 0) {
                        val prevStart = DateUtil.subtractDays(weekStart!!, 7)
                        if (prevStart.compareTo(maxStart!!) >= 0) {
                            loadSleepData(prevStart, -1)
                        } else {
                            ToastUtil.showToast("历史数据已全部加载~")
                        }
                    } else {
                        ToastUtil.showToast("历史数据已全部加载~")
                    }
                }
            }

            binding.ivSleepNext.id -> {
                binding.chart.highlightValues(null)
                if (maxEnd != null && weekEnd != null) {
                    // Because maxEnd equals the first week's end, this moves forward only after
                    // stepping back. weekEnd must be before maxEnd, and the next end must not be
                    // after it.
                    if (weekEnd!!.compareTo(maxEnd!!) < 0) {
                        val nextEnd = DateUtil.addDays(weekEnd!!, 7)
                        if (nextEnd.compareTo(maxEnd!!) <= 0) {
                            // The target passed is weekStart plus 7 days; shiftWeek with direction
                            // 1 advances both ends itself.
                            loadSleepData(DateUtil.addDays(weekStart!!, 7), 1)
                        } else {
                            ToastUtil.showToast("暂无未来数据~")
                        }
                    } else {
                        ToastUtil.showToast("暂无未来数据~")
                    }
                }
            }
        }
    }

    private inner class HourValueFormatter : ValueFormatter() {
        /**
         * Keeps one decimal and appends h, so 7.5 becomes 7.5h. String.format uses the default
         * locale for the decimal mark.
         */
        override fun getFormattedValue(value: Float): String = "${String.format("%.1f", value)}h"
    }

    private inner class HourAxisFormatter : ValueFormatter() {
        /**
         * toInt drops the fraction, so 7.5 would become 7h.
         */
        override fun getFormattedValue(value: Float): String = "${value.toInt()}h"
    }

    /**
     * Opens ChooseAlarmTimeDialog for the start time and handles the picked value.
     */
    private inner class StartTimePicker(
        private val ctx: SleepMonitorActivity,
        private val title: String,
        private val time: String
    ) {
        fun show(manager: FragmentManager, tag: String) {
            ChooseAlarmTimeDialog(ctx, title, time) { date, dialog ->
                val formatted = DateUtil.formatHourMinute(date)
                // A start equal to the end time is refused and the dialog stays open, so this
                // picker never makes start and end match.
                if (formatted == ctx.binding.tvSettingTimeEnd.text.toString()) {
                    ToastUtil.showToast("选择时间范围有误~")
                } else {
                    dialog.dismiss()
                    // An unchanged time closes the dialog without a request. A new time is shown
                    // first and then submitted as type 2 with the current end text.
                    if (formatted != ctx.binding.tvSettingTimeStart.text.toString()) {
                        ctx.binding.tvSettingTimeStart.text = formatted
                        submitSleepSetting(2, ctx.binding.tvSettingTimeStart.text.toString(), ctx.binding.tvSettingTimeEnd.text.toString())
                    }
                }
            }.show(manager, tag)
        }
    }

    private inner class EndTimePicker(
        private val ctx: SleepMonitorActivity,
        private val title: String,
        private val time: String
    ) {
        fun show(manager: FragmentManager, tag: String) {
            ChooseAlarmTimeDialog(ctx, title, time) { date, dialog ->
                val formatted = DateUtil.formatHourMinute(date)
                // Mirrors StartTimePicker: an end time equal to the start is refused and the
                // dialog stays open.
                if (formatted == ctx.binding.tvSettingTimeStart.text.toString()) {
                    ToastUtil.showToast("选择时间范围有误~")
                } else {
                    dialog.dismiss()
                    // Only a changed end time is written and submitted as type 2 with the current
                    // start text.
                    if (formatted != ctx.binding.tvSettingTimeEnd.text.toString()) {
                        ctx.binding.tvSettingTimeEnd.text = DateUtil.formatHourMinute(date)
                        submitSleepSetting(2, ctx.binding.tvSettingTimeStart.text.toString(), ctx.binding.tvSettingTimeEnd.text.toString())
                    }
                }
            }.show(manager, tag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending 3003 messages are removed, so handleMessage does not run after destruction.
        uiHandler.removeMessages(3003)
    }

    override fun onPause() {
        super.onPause()
        // When the activity is finishing, the load and the pending message are dropped already at
        // pause.
        if (isFinishing) {
            sleepJob?.cancel()
            uiHandler.removeMessages(3003)
        }
    }
}
