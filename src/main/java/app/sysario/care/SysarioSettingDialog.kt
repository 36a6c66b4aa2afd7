/*
 * A bottom dialog for editing the user's cycle length and duration in days and two switches,
 * starting from a SysarioSettingBean and saving the result to the server. onCreate builds the
 * views, wires the listeners, then copies the bean's values into the local fields and switches.
 * Number pickers are created on first tap and reused after that, and their callbacks update the
 * local day counts. Saving posts the local values on a background coroutine, then on the main
 * thread writes them back into the bean, calls onSuccess and dismisses. A loading indicator
 * appears only if the request is still running after one second.
 */
package app.sysario.care

import android.annotation.SuppressLint
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioSettingBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import app.binding.DialogSysarioSettingLayoutBinding
import app.dialog.PeriodPickerDialog
import app.dialog2.BaseDialog
import app.http.ApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import com.solnevik.im.R as YouR

/**
 * 经期设置
 */
class SysarioSettingDialog(
    ctx: BaseActivity,
    data: SysarioSettingBean,
    val onSuccess: ((changed: Boolean?) -> Unit)
) : BaseDialog(ctx, R.style.DialogNoAnim, false), View.OnClickListener {
    val activity: BaseActivity = ctx
    /**
     * The caller's bean is changed in place, and only after a successful save, so anyone holding
     * it sees the saved values.
     */
    val setting: SysarioSettingBean = data
    private lateinit var mBinding: DialogSysarioSettingLayoutBinding

    private var cyclePicker: PeriodPickerDialog? = null
    private var longPicker: PeriodPickerDialog? = null

    /**
     * Working copies of the bean's values; refreshViews overwrites these defaults in onCreate
     * before any picker can open.
     */
    private var cycleDays: Int = 28
    private var lastDays: Int = 6
    /**
     * Only the picker callbacks and the record switch listener set this to true, and nothing
     * resets it to false.
     */
    private var changed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogSysarioSettingLayoutBinding.inflate(LayoutInflater.from(activity))
        setContentView(mBinding.root)
        setupViews()
        refreshViews()
    }

    override fun onStart() {
        super.onStart()
        // The window can be null before it is attached; in that case the size, gravity and dim
        // changes below are skipped.
        val window = window ?: return
        val wlp = window.attributes
        window.setBackgroundDrawableResource(YouR.color.transparent)
        window.setWindowAnimations(R.style.AnimationBottomDialog)
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = DimenUtil.dpToPxInt(429)
        wlp.gravity = Gravity.BOTTOM
        wlp.dimAmount = 0.6f
    }

    private fun refreshViews() {
        cycleDays = setting.sysario_interval
        lastDays = setting.sysario_last
        mBinding.cycleText.text = "${setting.sysario_interval}天"
        mBinding.longText.text = "${setting.sysario_last}天"
        mBinding.recordSwitch.isChecked = setting.love_record
        mBinding.alarmSwitch.isChecked = setting.sysario_notice
    }

    private fun setupViews() {
        // When sexSelf is 1, both picker buttons are hidden and onClick returns early, so the day
        // text views cannot open pickers either.
        if (UserSession.mainBean?.sexSelf == 1) {
            ViewHelper.setGone(mBinding.cycleButton)
            ViewHelper.setGone(mBinding.longButton)
        }
        mBinding.recordSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (setting.love_record != isChecked) {
                changed = true
            }
        }
        mBinding.cycleButton.setOnClickListener(this)
        mBinding.cycleText.setOnClickListener(this)
        mBinding.longText.setOnClickListener(this)
        mBinding.longButton.setOnClickListener(this)
        mBinding.saveText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sysario_setting_cycle, R.id.tv_sysario_setting_cycle -> {
                if (UserSession.mainBean?.sexSelf == 1) {
                    return
                }
                // The picker is built once and cached, and its callback writes straight into this
                // dialog's fields.
                val picker = cyclePicker
                if (picker == null) {
                    cyclePicker = PeriodPickerDialog(
                        activity,
                        1,
                        false,
                        cycleDays
                    ) {
                        // Picking the same value again leaves changed untouched; for example,
                        // choosing 28 when cycleDays is already 28 does nothing.
                        if (cycleDays != it) {
                            changed = true
                            cycleDays = it
                            mBinding.cycleText.text = "${it}天"
                        }
                    }
                } else {
                    // A reused picker is moved back to the current value, which may differ from
                    // what it last showed.
                    picker.selectDay(cycleDays)
                }

                // It is shown only when not already visible, so repeated taps do not show it
                // twice.
                cyclePicker?.let {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
            }

            R.id.tv_sysario_setting_long, R.id.btn_sysario_setting_long -> {
                if (UserSession.mainBean?.sexSelf == 1) {
                    return
                }
                val picker = longPicker
                if (picker == null) {
                    longPicker = PeriodPickerDialog(
                        activity,
                        2,
                        false,
                        lastDays
                    ) {
                        if (lastDays != it) {
                            changed = true
                            lastDays = it
                            mBinding.longText.text = "${it}天"
                        }
                    }
                } else {
                    // The same caching and resync as the cycle picker, applied to the duration
                    // value.
                    picker.selectDay(lastDays)
                }
                longPicker?.let {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
            }

            R.id.btn_sysario_setting_save -> saveSetting()
        }
    }

    /** 消息处理器 */
    private val handler = @SuppressLint("HandlerLeak")
    /**
     * Runs on the main looper so handleMessage can touch the UI.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    // The loading indicator is skipped if this dialog has already closed.
                    if (isShowing) {
                        activity.showDefaultLoading()
                    }
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Drops any pending loading message so it cannot fire after the dialog is gone.
        handler.removeMessages(1001)
    }

    /** 保存设置 */
    private fun saveSetting() {
        // The loading indicator appears only if no result arrives within 1000 ms, because both
        // result paths remove this message first.
        handler.sendEmptyMessageDelayed(1001, 1000)
        // The first block reports failure: it cancels the pending message, hides loading and shows
        // a toast.
        CoroutineScopeKtx.launchIO(GlobalScope, {
            handler.removeMessages(1001)
            activity.dismissLoadingDialog()
            ToastUtil.showToast("设置失败")
        }) {
            val params = mutableMapOf<String, Any>().apply {
                // A null user_id is sent as an empty string.
                put("user_id", setting.user_id.orEmpty())
                put("sysario_interval", cycleDays)
                put("sysario_last", lastDays)
                put("love_record", mBinding.recordSwitch.isChecked)
                put("sysario_notice", mBinding.alarmSwitch.isChecked)
            }
            val netRes = ApiManager.getApi().postSysarioSettings(params, false)
            withContext(Dispatchers.Main) {
                // Success needs both status 200 and data equal to true; anything else shows the
                // server's msg and keeps the dialog open.
                if (netRes.status == 200 && netRes.data == true) {
                    setting.sysario_last = lastDays
                    setting.sysario_interval = cycleDays
                    setting.love_record = mBinding.recordSwitch.isChecked
                    setting.sysario_notice = mBinding.alarmSwitch.isChecked
                    // The callback runs before dismiss, so the caller receives changed while the
                    // bean already holds the new values.
                    onSuccess.invoke(changed)
                    dismiss()
                } else {
                    ToastUtil.showToast(netRes.msg)
                }
                // Runs on both outcomes, so a slow request that already showed loading always
                // hides it.
                handler.removeMessages(1001)
                activity.dismissLoadingDialog()
            }
        }
    }
}
