package com.lansavik.belroto.menstruation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.SexyRecordBean
import com.lansavik.belroto.menstruation.model.SysarioMonthRecordBean
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.menstruation.ui.SysarioHomeActivity
import com.lansavik.belroto.menstruation.ui.SexyRecordDialogFragment
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.SexRecordBinding
import app.sysario.care.SexRecordDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.GlobalScope
import app.pay.ChatMessageHelper

/**
 * Custom FrameLayout for one day's sex record: a yes/no toggle (openText/recordText), a record
 * area (recordLayout) and a protection summary (protectText), driven by MenstruationModel and
 * reported to the server through menseLoveReport.
 */
class SexRecordView(val ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {

    /**
     * True when the day has at least one record. It decides which toggle is selected and whether
     * recordLayout shows; openText acts only while it is false and recordText only while it is
     * true.
     */
    private var isOpen = false
    /**
     * Holds at most 20 records, trimmed by setSexList; getProtectText reads each entry's
     * love_type.
     */
    private val sexList = arrayListOf<SexyRecordBean>()
    /**
     * Activity-scoped, so this view shares its state with other views of the same activity; ctx
     * must be a FragmentActivity or the cast throws.
     */
    private val mModels: MenstruationModel by (ctx as FragmentActivity).viewModels()
    private var binding: SexRecordBinding? = null
    /**
     * Defaults to today as yyyy-MM-dd, is replaced by each observed record item's date, and is
     * sent as "date" in both the add and the delete reports.
     */
    var date: String = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
    /**
     * Assigned only in the openText click handler, just before it is shown.
     */
    private lateinit var addSexDialog: SexRecordDialog

    /**
     * Binding is inflated first because the observer and refresh both go through updateUi, which
     * reads binding.
     */
    init {
        binding = SexRecordBinding.inflate(LayoutInflater.from(context), this, true)
        observeRecordItem()
        refresh()
        initListener()
    }

    /**
     * For each record, the first protect entry whose love_type matches is appended, comma
     * separated; records with no match are skipped. Example: types [1, 1, 3] with a single protect
     * entry of type 1 named "A" give "A,A". An empty sexList gives an empty string.
     */
    private fun getProtectText(): String {
        val sb = StringBuffer()
        mModels.sysarioProtectList.run {
            for (i in 0 until sexList.size) {
                val removeList =
                    filter { it.love_type == sexList[i].love_type }
                if (removeList.isNotEmpty()) {
                    if (sb.isNotEmpty()) sb.append(",")
                    sb.append(removeList[0].name)
                }
            }
        }
        return sb.toString()
    }

    /**
     * The top activity is the lifecycle owner. A null date on an item falls back to today, and
     * love_record goes through setSexList, which sets isOpen and the layout.
     */
    fun observeRecordItem() {
        mModels.sysarioRecordItemBean.observe(ActivityUtils.getTopActivity() as FragmentActivity, { it ->
            date = it.date ?: TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
            setSexList(it.love_record)
        })
    }

    fun initListener() {
        binding?.apply {
            openText.setOnClickListener {
                Reporter.trackEvent("Menstruation.CK", "pt", "爱爱")
                if (!isOpen) {
                    // Edits are allowed when sysarioHelper.self is true or null, or when
                    // AppUtil.isSameSex is false for the main user; the recordText and protectView
                    // handlers repeat this gate.
                    if (mModels.sysarioHelper.self != false || !AppUtil.isSameSex(AppSettings.mainBean)) {
                        // On confirm, the chosen record is sent as a one-item love_record list for
                        // this date on an IO coroutine; any error is shown as a toast with its
                        // text.
                        addSexDialog = SexRecordDialog(ctx, date, clickSure = { sexyBean ->
                            GlobalScope.launchIOWithErrorText(onError = {
                                ToastUtil.showToast(it.toString())
                            }) {
                                val map = mutableMapOf<String, Any>()
                                // Requires AppSettings.mainBean to be non-null; the !! throws
                                // otherwise.
                                map["user_id"] = AppSettings.mainBean!!.userId
                                val updateList = arrayListOf<SexyRecordBean>()
                                updateList.add(sexyBean)
                                map["love_record"] = updateList
                                map["date"] = date
                                // On success, the selected calendar day's scheme gets the
                                // submitted list, tips and classes are replaced (null becomes
                                // empty), and the record item is republished with the same date
                                // and list.
                                HttpResponseUtil.executeResponse(ApiManager.getApi()
                                    .menseLoveReport(map), { data: SysarioMonthRecordBean ->
                                    mModels.selectDayCalendar?.let {
                                        mModels.sysarioHelper.updateSchemeRecord(
                                            it,
                                            null,
                                            updateList
                                        )
                                    }
                                    mModels.setTipClassList(
                                        data.tip_list ?: arrayListOf(),
                                        data.class_list ?: arrayListOf()
                                    )
                                    isOpen = true
                                    // The local list is cleared while the published item carries
                                    // updateList.
                                    sexList.clear()
                                    mModels.setSysarioRecordItem(SysarioRecordItemBean().apply {
                                        date = this@SexRecordView.date
                                        love_record = updateList
                                    })
                                    updateUi()
                                    requestLayout()
                                    // Sends a "sysarioEdit" command with true and an empty string
                                    // once the record is saved.
                                    ChatMessageHelper.instance.sendCmdWithData(
                                        "sysarioEdit",
                                        true,
                                        ""
                                    )
                                })
                            }
                            updateUi()
                            requestLayout()
                        })
                        // The dialog is shown only on a live top activity and never twice at once.
                        val topActivity = ActivityUtils.getTopActivity()
                        if (!topActivity.isFinishing && !topActivity.isDestroyed && !addSexDialog.isShowing) {
                            addSexDialog.show()
                        }
                    }
                }
            }
            // Shown only while a record exists: a confirmation dialog is queued on the top
            // activity's dialogQueue, and "删除" runs clearSexRecord. The top activity must be a
            // BaseActivity or the cast throws.
            recordText.setOnClickListener {
                Reporter.trackEvent("Menstruation.CK", "pt", "爱爱")
                if (isOpen) {
                    if (mModels.sysarioHelper.self != false || !AppUtil.isSameSex(AppSettings.mainBean)) {
                        val activity = ActivityUtils.getTopActivity() as BaseActivity
                        activity.dialogQueue
                            .addDialog(DialogManager.createDialog(context, "是否删除爱爱记录？",
                                "当天已记录过爱爱，是否删除记录并将爱爱记录为”否“？",
                                cancelText = "取消",
                                okText = "删除",
                                okClick = {
                                    clearSexRecord(activity)
                                }))
                    }
                }
            }
            // Opens the protection dialog fragment whatever isOpen is, behind the same edit gate.
            protectView.setOnClickListener {
                Reporter.trackEvent("Menstruation.CK", "pt", "爱爱")
                if (mModels.sysarioHelper.self != false || !AppUtil.isSameSex(AppSettings.mainBean)) {
                    SexyRecordDialogFragment().show(
                        (ctx as FragmentActivity).supportFragmentManager,
                        "SexyRecordDialogFragment"
                    )
                }
            }
        }
    }

    fun refresh() {
        updateUi()
    }

    /**
     * The home calendar is redrawn first, so it refreshes even when the section below is then
     * hidden.
     */
    fun updateUi() {
        binding?.apply {
            val base = ActivityUtils.getTopActivity() as BaseActivity
            if (base is SysarioHomeActivity) {
                base.getCalendarView()?.update()
            }
            // The content is hidden only when both users are female and self is exactly false; a
            // null self still shows it. The early return leaves the toggle states as they were.
            if (AppSettings.isBothFemale() && mModels.sysarioHelper.self == false) {
                contentLayout?.gone()
                return
            }
            contentLayout?.visible()
            // Example: with isOpen true, openText is selected, recordText is not, and recordLayout
            // shows; with false, the reverse, and recordLayout is hidden.
            if (isOpen) {
                openText.isSelected = true
                recordText.isSelected = false
                recordLayout.visible()
            } else {
                openText.isSelected = false
                recordText.isSelected = true
                recordLayout.gone()
            }
            protectText.text = getProtectText()
        }
    }

    /**
     * Lets outside code force the toggle state without touching sexList.
     */
    fun setIsOpen(open: Boolean) {
        isOpen = open
        updateUi()
        requestLayout()
    }

    fun setSexList(sexList: List<SexyRecordBean>) {
        this.sexList.clear()
        // Only the last 20 records are kept
        if (sexList.size > 20) {
            // Example: with 25 records, index > 4 keeps indices 5 to 24, that is 20 items. Exactly
            // 20 records fall to the else branch and are all kept.
            sexList.forEachIndexed { index, sexyRecordBean ->
                if (index > sexList.size - 21) {
                    this.sexList.add(sexyRecordBean)
                }
            }
        } else {
            this.sexList.addAll(sexList)
        }
        // recordLayout is hidden first and shown again only when at least one record remains.
        binding?.recordLayout?.gone()
        // An empty list resets isOpen. Only this branch calls requestLayout, because the record
        // area shrinks.
        if (this.sexList.size == 0) {
            isOpen = false
            updateUi()
            requestLayout()
            return
        }
        binding?.recordLayout?.visible()
        isOpen = true
        updateUi()
    }

    /**
     * Sending an empty love_record for the date removes that day's records. The loading dialog is
     * dismissed on both the error path and the success path.
     */
    fun clearSexRecord(activity: BaseActivity) {
        GlobalScope.launchIOWithErrorText(onError = {
            activity.dismissLoadingDialog()
            ToastUtil.showToast(it.toString())
        }) {
            val map = mutableMapOf<String, Any>()
            map["user_id"] = AppSettings.mainBean!!.userId
            map["love_record"] = arrayListOf<SexyRecordBean>()
            map["date"] = date
            HttpResponseUtil.executeResponse(ApiManager.getApi().menseLoveReport(map), { data: SysarioMonthRecordBean ->
                activity.dismissLoadingDialog()
                // The selected day's scheme is cleared with an empty list, matching the empty
                // report.
                mModels.selectDayCalendar?.let {
                    mModels.sysarioHelper.updateSchemeRecord(
                        it,
                        null,
                        arrayListOf()
                    )
                }
                // Republishes the item with only the date set; love_record keeps
                // SysarioRecordItemBean's default.
                mModels.setSysarioRecordItem(SysarioRecordItemBean().apply {
                    date = this@SexRecordView.date
                })
                mModels.setTipClassList(
                    data.tip_list ?: arrayListOf(),
                    data.class_list ?: arrayListOf()
                )
                // Resets the toggle locally, so the view switches to "no" without waiting for an
                // observer emission.
                isOpen = false
                sexList.clear()
                updateUi()
                requestLayout()
            })
        }
    }
}
