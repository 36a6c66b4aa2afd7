/*
 * Shows a couple's phone-use statistics for a chosen day and lets a VIP user switch on and tune
 * three over-use reminders: total duration (request type 1), pick-up count (type 2) and continuous
 * use (type 3). Day data flows from HealthUseViewModel.getDayData into the list adapter, the three
 * switches and the detail texts. Every settings change goes through setHealthUse. A switch or the
 * view model's selection changes only after that call reports success. AppUtil.isVipValid gates
 * each action, the lock icons and the today-only lock panel, and a VIP_PAY_SUCCESS event on
 * HiDataBus unlocks the page and reloads today.
 */
package com.lansavik.belroto.usePhone

import android.graphics.Color
import android.graphics.Rect
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HealthUsePhoneBinding
import app.healthtime.ui.HealthTimeSelectDialog
import app.healthtime.ui.HealthUseViewModel
import app.text.spans.SpanBuilder
import app.ui.CalendarDialog
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.map.MapGuideSwitchActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

class HealthUsePhoneActivity : BaseActivity() {
    private val binding: HealthUsePhoneBinding by lazy {
        HealthUsePhoneBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily on first use; loadUsageForDate replaces its whole item list on each
     * successful load.
     */
    private val adapter: HealthUseAdapter by lazy {
        HealthUseAdapter(this)
    }
    private val viewModel: HealthUseViewModel by viewModels()
    override fun provideTopView(): View {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // Only VIP users get a load here. For others, today's data is fetched after the
        // pay-success event below or when a date is picked in the calendar.
        if (AppUtil.isVipValid()) {
            // 首次加载，获取当天数据
            val today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
            loadUsageForDate(today)
        }
        // The event payload is cast straight to Boolean and applied as the VIP state before today
        // is reloaded. The isFinishing check drops events that arrive while the activity is
        // closing.
        HiDataBus.with("VIP_PAY_SUCCESS")
            .observe(this, { o ->
                if (isFinishing) return@observe
                applyLockState(o as Boolean)
                // 重新加载当天数据
                val today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                loadUsageForDate(today)
            })
    }

    fun initListener() {
        // VIP 开关 - 总时长
        binding.viewTotalVip.setOnClickListener {
            // The UI click is tracked on every attempt to switch the reminder on, VIP or not; the
            // event below is tracked only for VIP users.
            if (!binding.btnTotalUse.isChecked){
                Reporter.trackUiClick("健康用机-打开提醒(超时)")
            }
            if (AppUtil.isVipValid()) {
                if (!binding.btnTotalUse.isChecked){
                    Reporter.trackEvent("HealthPlayPhone.CK","type","总时长")
                }
                // The switch is not flipped on click. Params carry the negation of its current
                // state as the requested state, plus the selected duration, or 2 when none is
                // selected. E.g. an unchecked switch with no selection sends notice=true and
                // option=2, and it shows checked only after setHealthUse succeeds.
                val params = mutableMapOf<String, Any>(
                    "total_duration_notice" to !binding.btnTotalUse.isChecked,
                    "total_duration_option" to (viewModel.getSelectedUseDuration() ?: 2)
                )
                showCanCancelLoadingDialog(0f)
                viewModel.setHealthUse(type = 1, map = params) { isSuccess ->
                    dismissLoadingDialog()
                    if (isSuccess) {
                        // On failure the switch keeps its old state, so it always matches what the
                        // server accepted.
                        binding.btnTotalUse.isChecked = !binding.btnTotalUse.isChecked
                        refreshDetailTexts()
                    }
                }
            } else {
                VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
            }
        }

        // VIP 开关 - 连续时长
        binding.viewKeepVip.setOnClickListener {
            if (!binding.btnKeepUse.isChecked){
                Reporter.trackUiClick("健康用机-打开提醒(超连续时)")
            }
            if (AppUtil.isVipValid()) {
                if (!binding.btnKeepUse.isChecked){
                    Reporter.trackEvent("HealthPlayPhone.CK","type","连续时长")
                }
                // Same flow as the total-duration switch, with type 3 and a fallback of 20L when
                // no continuous-use time is selected.
                val params = mutableMapOf<String, Any>(
                    "continue_use_notice" to !binding.btnKeepUse.isChecked,
                    "continue_use_option" to (viewModel.getSelectedContinueUseTime() ?: 20L)
                )
                showCanCancelLoadingDialog(0f)
                viewModel.setHealthUse(type = 3, map = params) { isSuccess ->
                    dismissLoadingDialog()
                    if (isSuccess) {
                        binding.btnKeepUse.isChecked = !binding.btnKeepUse.isChecked
                        refreshDetailTexts()
                    }
                }
            } else {
                VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
            }
        }

        // VIP 开关 - 拿起次数
        binding.viewPickPhoneVip.setOnClickListener {
            if (!binding.btnPickPhone.isChecked){
                Reporter.trackUiClick("健康用机-打开提醒(超次)")
            }
            if (AppUtil.isVipValid()) {
                if (!binding.btnPickPhone.isChecked){
                    Reporter.trackEvent("HealthPlayPhone.CK","type","次数")
                }
                // Same flow again, with type 2 and a fallback of 20 pick-ups when none is
                // selected.
                val params = mutableMapOf<String, Any>(
                    "total_times_notice" to !binding.btnPickPhone.isChecked,
                    "total_times_option" to (viewModel.getSelectedPickTimes() ?: 20)
                )
                showCanCancelLoadingDialog(0f)
                viewModel.setHealthUse(type = 2, map = params) { isSuccess ->
                    dismissLoadingDialog()
                    if (isSuccess) {
                        binding.btnPickPhone.isChecked = !binding.btnPickPhone.isChecked
                        refreshDetailTexts()
                    }
                }
            } else {
                VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
            }
        }

        // 日历切换
        binding.viewCalendarClick.setOnClickListener {
            showDatePicker()
        }

        // 总时长详情 - 选择超出时长
        binding.tvTotalUseDetail.setOnClickListener {
            if (!AppUtil.isVipValid()) {
                VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
                return@setOnClickListener
            }
            val quotas = viewModel.getUseDurationList()
            // The dialog keeps the switch's current on/off state and sends only the new option. A
            // custom choice (isCustom true) sends nothing from this callback. The selection is
            // stored in the view model only after the request succeeds, so the refreshed detail
            // text shows the saved value.
            val dialog = HealthTimeSelectDialog(this, "超出时长设置", quotas) { selected, isCustom ->
                if (!isCustom) {
                    val params = mutableMapOf<String, Any>(
                        "total_duration_notice" to binding.btnTotalUse.isChecked,
                        "total_duration_option" to selected.getIntValue("time")
                    )
                    showCanCancelLoadingDialog(0f)
                    viewModel.setHealthUse(type = 1, map = params) { isSuccess ->
                        dismissLoadingDialog()
                        if (isSuccess) {
                            viewModel.selectUseDuration(selected.getIntValue("time"))
                            refreshDetailTexts()
                        }
                    }
                }
            }
            dialog.show()
        }

        // 拿起手机次数详情 - 选择超出次数
        binding.tvPickPhoneDetail.setOnClickListener {
            if (!AppUtil.isVipValid()) {
                VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
                return@setOnClickListener
            }
            val options = viewModel.getPickTimesList()
            // Same flow as the duration dialog, applied to request type 2 and the pick-up count
            // selection.
            val dialog = HealthTimeSelectDialog(this, "超出次数设置", options) { selected, isCustom ->
                if (!isCustom) {
                    val params = mutableMapOf<String, Any>(
                        "total_times_notice" to binding.btnPickPhone.isChecked,
                        "total_times_option" to selected.getIntValue("time")
                    )
                    showCanCancelLoadingDialog(0f)
                    viewModel.setHealthUse(type = 2, map = params) { isSuccess ->
                        dismissLoadingDialog()
                        if (isSuccess) {
                            viewModel.selectPickTimes(selected.getIntValue("time"))
                            refreshDetailTexts()
                        }
                    }
                }
            }
            dialog.show()
        }

        // 不间断使用详情 - 选择连续时长
        binding.tvKeepUseDetail.setOnClickListener {
            if (!AppUtil.isVipValid()) {
                VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
                return@setOnClickListener
            }
            val times = viewModel.getContinueUseList()
            // Same flow as the duration dialog, applied to request type 3 and the continuous-use
            // selection.
            val dialog = HealthTimeSelectDialog(this, "超出时长设置", times) { selected, isCustom ->
                if (!isCustom) {
                    val params = mutableMapOf<String, Any>(
                        "continue_use_notice" to binding.btnKeepUse.isChecked,
                        "continue_use_option" to selected.getIntValue("time")
                    )
                    showCanCancelLoadingDialog(0f)
                    viewModel.setHealthUse(type = 3, map = params) { isSuccess ->
                        dismissLoadingDialog()
                        if (isSuccess) {
                            viewModel.selectContinueUse(selected.getIntValue("time"))
                            refreshDetailTexts()
                        }
                    }
                }
            }
            dialog.show()
        }

        binding.ivVipTitle.setOnClickListener {
            Reporter.trackUiClick("健康用机-打开提醒(会员banner)")
            VipNavigator.openVip(this, PopupSource.HEALTH_PHONE)
        }

        // Both date controls on the lock panel open the same picker as the calendar row.
        binding.tvLockChgTime.setOnClickListener {
            showDatePicker()
        }
        binding.ivLockChgUnderLine.setOnClickListener {
            showDatePicker()
        }
        // Uses a different popup source, HEALTH_PHONE_LIMIT, than the other VIP entry points on
        // this screen.
        binding.tvLockBtn.setOnClickListener {
            Reporter.trackUiClick("健康用机-解锁当日")
            VipNavigator.openVip(this, PopupSource.HEALTH_PHONE_LIMIT)
        }
    }

    override fun initView() {
        Reporter.trackUiLaunch("健康用机")
        binding.rvData.layoutManager = LinearLayoutManager(this)
        binding.rvData.adapter = adapter
        //添加间距
        binding.rvData.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // 11dp above and below every item, so two neighbouring items end up 22dp apart.
                outRect.top = DimenUtil.dpToPxInt(11)
                outRect.bottom = DimenUtil.dpToPxInt(11)
            }
        })


        binding.ivVipTitle.loadAsset("sleep_vip.svga")

        // Only the middle segment is clickable and underlined; tapping it starts
        // MapGuideSwitchActivity with 0.
        binding.tvSetting.text = SpanBuilder()
            .bind(binding.tvSetting)
            .append("使用提示：\n1.请双方按照")
            .append(
                "权限设置",
                foregroundColor = Color.parseColor("#FFF996B0"),
                isUnderline = true,
                clickSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        MapGuideSwitchActivity.start(this@HealthUsePhoneActivity, 0)
                    }
                })
            .append("教程完成设置，以保证功能使用的最佳体验。\n2.健康用机按北京时间统计数据。\n3.如本地时间与北京时间存在差异则统计会有误差。")
            .build()

        binding.tvLockChgTime.text = SpanBuilder()
            .bind(binding.tvLockChgTime)
            .append("更换日期", isUnderline = false)
            .build()

        // The same isSameSex flag also picks the avatar colour image in refreshAvatars.
        val skin = AppSettings.isSameSex()
        if (skin){
            binding.clLock.setBackgroundResource(R.drawable.tx_jsj_img)
        }else{
            binding.clLock.setBackgroundResource(R.drawable.yx_jsj_img)
        }

        // Lock icons and the banner reflect the current VIP state before any data arrives.
        // Listeners are attached last, after all views are set up.
        applyLockState(AppUtil.isVipValid())
        refreshAvatars()
        initListener()
    }

    /**
     * 日期选择
     */
    private fun showDatePicker() {
        // tvCalendar holds either the literal today label or a slash-separated date written by
        // loadUsageForDate. This reverses that format, so a label in yyyy/MM/dd becomes the
        // yyyy-MM-dd string that getDayData expects.
        val calTime = binding.tvCalendar.text.toString()
        val currentDate = if (calTime == "今天") {
            TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        } else {
            calTime.replace("/", "-")
        }
        CalendarDialog(
            this,
            currentDate
        ) { time -> loadUsageForDate(time) }.show()
    }

    /**
     * 加载指定日期用机数据
     */
    private fun loadUsageForDate(date: String) {
        // getDayData returns a cancellable job. The loading dialog opened below cancels it if the
        // user dismisses the dialog, and the callback closes the dialog on every outcome.
        val job = viewModel.getDayData(date) { isSuccess, items, switchs, error ->
            dismissLoadingDialog()
            if (isSuccess && items != null && switchs != null) {
                // Compared with the date when the response arrives, not when the request was sent.
                val isToday = date == TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                // 提醒开关
                val totalDurationNotice = switchs.getBooleanValue("total_duration_notice")
                val totalTimesNotice = switchs.getBooleanValue("total_times_notice")
                val continueUseNotice = switchs.getBooleanValue("continue_use_notice")
                
                // Reports once whether any of the three reminders is on.
                val totalSwitch = if (continueUseNotice || totalTimesNotice || totalDurationNotice) "已开" else "未开"
                Reporter.trackEventOnce("HealthPlayPhone.IM", "remind", totalSwitch)
                if (isToday){
                    binding.tvCalendar.text = "今天"
                }else{
                    binding.tvCalendar.text = date.replace("-", "/")
                }

                //适配器
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()

                // 如果是今天，且用户未VIP，显示锁定
                if (isToday && !AppUtil.isVipValid()) {
                    binding.clLock.visible()
                    binding.rvData.gone()
                } else {
                    binding.clLock.gone()
                    binding.rvData.visible()
                }

                // The switches mirror the server's state on every successful load.
                binding.btnTotalUse.isChecked = totalDurationNotice
                binding.btnPickPhone.isChecked = totalTimesNotice
                binding.btnKeepUse.isChecked = continueUseNotice

                // 更新详情文案
                refreshDetailTexts()
            } else if (!isSuccess && error != null) {
                // Error code 20270 shows the lock panel and resets the label to today. Any other
                // result only closes the loading dialog and leaves the screen as it was.
                if (error == 20270){
                    binding.clLock.visible()
                    binding.rvData.gone()
                    binding.tvCalendar.text = "今天"
                }
            }
        }
        showCanCancelLoadingDialog(0f){
            job.cancel()
        }
    }

    /**
     * 刷新详情文案
     */
    private fun refreshDetailTexts() {
        // When nothing has been selected, these texts fall back to 2 hours, 20 times and 20
        // minutes.
        binding.tvTotalUseDetail.text = "超出时长：${viewModel.getSelectedUseDuration() ?: 2}小时"
        // The fallbacks 2, 20 and 20L are the same defaults the switch listeners send, so the text
        // matches what a switch request would carry.
        binding.tvPickPhoneDetail.text = "超出次数：${viewModel.getSelectedPickTimes() ?: 20}次"
        binding.tvKeepUseDetail.text = "超出时长：${viewModel.getSelectedContinueUseTime() ?: 20L}分钟"
    }

    /**
     * 更新锁定状态
     */
    private fun applyLockState(isVip: Boolean) {
        // Touches only the three lock icons and the VIP banner; the lock panel itself is shown or
        // hidden in loadUsageForDate.
        if (isVip) {
            binding.ivKeepUseLock.gone()
            binding.ivPickPhoneLock.gone()
            binding.ivTotalUseLock.gone()
            binding.ivVipTitle.gone()
        } else {
            binding.ivKeepUseLock.visible()
            binding.ivPickPhoneLock.visible()
            binding.ivTotalUseLock.visible()
            binding.ivVipTitle.visible()
        }
    }

    /**
     * 刷新头像
     */
    private fun refreshAvatars() {
        val bean = AppSettings.mainBean
        // When mainBean is null, no avatar or colour image is loaded and the views keep whatever
        // they showed before.
        if (bean != null) {
            binding.ivAvatarOther.loadImageDefaults(bean.avatarOther, isCircle = true)
            binding.ivAvatarSelf.loadImageDefaults(bean.avatarSelf, isCircle = true)
            if (AppSettings.isSameSex()) {
                binding.ivSelfColor.loadImageDefaults(R.drawable.hlyj_zs_purple_img)
            } else {
                binding.ivSelfColor.loadImageDefaults(R.drawable.hlyj_zs_pink_img)
            }
        }
    }

}
