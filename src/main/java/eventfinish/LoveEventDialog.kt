/*
 * Shows a bottom-sheet dialog for one love-list event in one of three modes (pending check-in,
 * editing, finished), picked from `type`, and sends completions or edits through LoveEventHelper.
 * onCreate copies the LoveListBean into local fields in loadData, writes them into the views in
 * fillViews, which then sets view visibility for the current mode, and wires click handlers in
 * bindListeners. The description, address, time and image handlers update those local fields and
 * set `changed`. The image reaches the dialog through updateImage. The outside-touch handler reads
 * `changed` before it dismisses. The action button either builds a LoveEventUpdateBean from the
 * fields and reports it through onFinish, or in finished mode renders and shares an image card.
 */
package eventfinish

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LoveEventUpdateBean
import com.lansavik.belroto.bean.LoveListBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LunarDateFormat
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.loadCorner
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible

import app.dialog.LocationPickerDialog
import app.dialog.PetNickEditDialog
import app.pay.ChatMessageHelper
import app.pay.LocationHelper
import com.lansavik.belroto.util.LogUtil
import plan365.ActionCode
import plan365.MissionManager
import lovelist.helper.LoveEventHelper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.listener.CustomListener

/**
 * `type` becomes the starting mode and matches the MODE_ constants. `eventId` is used only by
 * delete, and `allCount` is only compared with MIN_EVENT_COUNT. Both image areas call
 * `onPicSelect`, and updateImage is the public way to hand a chosen image back. `onFinish`
 * receives the submitted bean, with true after a completion and false after an edit.
 */
class LoveEventDialog(val ctx: Activity, val type: Int, private val eventId: Int = 0, private val allCount: Int = 0,
                      val loveBean: LoveListBean? = LoveListBean(), val onDelete: () -> Unit = {},
                      val onPicSelect: () -> Unit = {}, val onFinish: (LoveEventUpdateBean, Boolean) -> Unit) :
        Dialog(ctx) {
    // Set from `type` in loadData. It switches to MODE_EDIT only when the finished card's edit
    // icon is tapped. The action button branches on it.
    private var mode = 0 //0: 给对方打卡，1：编辑，2：完成状态
    // Set by updateImage, and by description, address or time edits only when the new value
    // differs from the old one. Nothing here resets it. It is read only by onTouchEvent to decide
    // whether to ask before closing.
    private var changed = false
    // Only updateImage sets this, and an existing complete_img on the bean does not count. A
    // pending event (status 0) therefore cannot be completed until an image has been passed in
    // through updateImage.
    private var hasImage = false
    private var imageUrl: String? = ""
    private var content: String? = ""
    private var province: String? = "重庆"
    private var district: String? = "c"
    private var code: String? = ""
    private var title: String? = ""
    private var date: Date? = null
    // Loaded from the event's is_lunar and changed by the picker's calendar toggle. Its value is
    // what gets submitted as is_lunar and picks the format of the time text after a pick.
    private var lunar = false
    // Held in milliseconds, while the bean stores seconds. loadData multiplies by 1000 and
    // submission divides by 1000, so 1700000000 s is held as 1700000000000 ms.
    private var completeTime = 0L
    // Used for display, and also to cut a Date down to midnight by a format-then-parse round trip.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    companion object {
        const val MODE_PENDING = 0
        const val MODE_EDIT = 1
        const val MODE_FINISHED = 2
        // Deletion is refused while allCount is at or below this value, so a list of 100 blocks
        // deletion and a list of 101 allows it.
        const val MIN_EVENT_COUNT = 100
    }

    // Order matters. loadData fills date, district, title and the other fields that fillViews
    // reads, and both fillViews and bindListeners need the content view already set.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_dialog_love_event)
        loadData()
        fillViews()
        bindListeners()
    }


    override fun onStart() {
        super.onStart()
        // Makes the dialog full width and content height, anchors it to the bottom edge and shows
        // it over a transparent background with the bottom-sheet animation.
        window?.apply {
            setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            //设置动画
            setWindowAnimations(R.style.AnimationBottomDialog)
            val attr = attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr.gravity = Gravity.BOTTOM
            setCancelable(true)
        }
    }

    //点击空白关闭dialog
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touch coordinates are relative to the window, and a touch counts as outside when it
        // falls beyond the root layout plus a 10 px margin, or 20 px at the bottom. With a
        // 1080x600 root, y=615 still counts as inside and y=625 closes.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!(event.x >= -10 && event.y >= -10 && event.x < findViewById<ConstraintLayout>(R.id.root).width + 10
                            && event.y < findViewById<ConstraintLayout>(R.id.root).height + 20)) {
                // When the host activity is going away, the touch is consumed without opening the
                // confirmation dialog, which needs a live activity window.
                if(ctx.isFinishing || ctx.isDestroyed){
                    return true
                }
                // With unsaved changes, a non-cancelable confirmation appears. Only its OK button
                // closes this dialog, and Cancel leaves editing open.
                if (changed) {
                    val dialog = DialogManager.createDialog(ctx, "提示", "有已更改的内容尚未保存，是否直接退出？", "确定", "取消",
                            okClick = {
                                this.dismiss()
                            })
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    this.dismiss()
                }
            }
        }
        // Every touch reaching this handler is consumed, whether or not it closes the dialog.
        return true
    }

    // An empty URL is ignored. Otherwise the empty placeholder is swapped for the image container,
    // and the URL, `changed` and `hasImage` are all updated. Only iv_event is reloaded, not the
    // finished card's iv_event_image.
    fun updateImage(imageUrl: String) {
        if (imageUrl.isEmpty()) {
            return
        }
        findViewById<ConstraintLayout>(R.id.cl_image_empty).invisible()
        findViewById<ConstraintLayout>(R.id.cl_image).visible()
        this.imageUrl = imageUrl
        changed = true
        hasImage = true
        findViewById<ImageView>(R.id.iv_event).loadCorner(imageUrl ?: "", 12)
    }

    // With a null bean the field defaults stay in place. Status 0 (not completed) uses the current
    // time, and any other status converts the stored seconds to milliseconds. An empty province or
    // district falls back to LocationHelper's current province or city.
    private fun loadData() {
        mode = type
        loveBean?.let {
            completeTime = if (it.status == 0) {
                System.currentTimeMillis()
            } else {
                it.complete_time * 1000
            }
            province = if (it.address_province.isNullOrEmpty()) {
                LocationHelper.instance.province
            } else {
                it.address_province
            }
            district = if (it.address_district.isNullOrEmpty()) {
                LocationHelper.instance.city
            } else {
                it.address_district
            }
            imageUrl = it.complete_img
            content = it.content
            title = it.title
            lunar = it.is_lunar != 0
        }
        // A zero time, for example a completed bean whose complete_time is 0, falls back to now.
        // `date` is cut to the day by formatting with DateUtil.dayFormat and parsing with
        // yyyy-MM-dd, so the two patterns must agree. completeTime keeps the time of day while
        // `date` is midnight.
        if (completeTime == 0L) {
            completeTime = System.currentTimeMillis()
            date = dateFormat.parse(DateUtil.formatDate(Date(), DateUtil.dayFormat()))
        } else {
            date = dateFormat.parse(DateUtil.formatDate(Date(completeTime), DateUtil.dayFormat()))
        }
    }

    private fun bindListeners() {
        // Deletion first checks the minimum count, then asks for confirmation. It sends eventId
        // with the pair id, and onDelete runs only in the helper's callback. The dialog is
        // dismissed right after the request starts, and it is dismissed even when mainBean is null
        // and no request is made.
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            if (allCount <= MIN_EVENT_COUNT) {
                DialogManager.createDialog(ctx,
                        "提示", "恋爱清单不可少于100件小事，请添加新的小事后再删除该小事~", "知道了").show()
                return@setOnClickListener
            }
            val dialog = DialogManager.createDialog(ctx, "提示", "删除该件小事后,将不再展示且无法恢复~", "确定", "取消", okClick = {
                Reporter.trackEvent("Lovelist.Delete.CK", "type", "确定")
                AppSettings.mainBean?.let {
                    LoveEventHelper.getInstance().deleteLoveEvent(ctx, eventId, it.pairId) {
                        Reporter.trackShuShuEvent("travia_op", "action", "删除小事")
                        onDelete()
                    }
                }
                dismiss()
            }, cancelClick = {
                Reporter.trackEvent("Lovelist.Delete.CK", "type", "取消")
            })
            dialog.show()
        }
        // Sends the event title and id to the partner as a chat message with an empty image
        // argument. The toast is shown straight after the call, without waiting on any result.
        findViewById<ImageView>(R.id.iv_send_msg).setOnClickListener {
            Reporter.trackEvent("Lovelist.Share.CK", "type", "未完成卡片", "target", "IM")
            loveBean?.apply {
                ChatMessageHelper.instance.sendLoveListMessage("亲爱的，我想和你一起完成”${this.title}“", this.id, "")
            }
            Reporter.trackShuShuEvent("travia_op", "action", "分享小事给对方")
            ToastUtil.showToast("已分享该小事给对方，快去和ta一起聊天吧~")
        }
        // Switches the finished card into editing by hiding its edit icon, setting MODE_EDIT and
        // re-laying the views, so the next action-button tap saves instead of sharing.
        findViewById<ImageView>(R.id.iv_finish_edit).setOnClickListener {
            Reporter.trackEvent("Lovelist.Reedit.CK")
            findViewById<ImageView>(R.id.iv_finish_edit).invisible()
            mode = MODE_EDIT
            showEditState()
        }
        // Both the filled and the empty image areas call the same callback, and the chosen image
        // comes back through updateImage.
        findViewById<ConstraintLayout>(R.id.cl_image).setOnClickListener {
            Reporter.trackEvent("Lovelist.DetailsEdit.CK", "type", "图片")
            onPicSelect()
        }
        findViewById<ConstraintLayout>(R.id.cl_image_empty).setOnClickListener {
            Reporter.trackEvent("Lovelist.DetailsEdit.CK", "type", "图片")
            onPicSelect()
        }
        // Opens a text editor limited to 12 characters, prefilled with the current description or
        // a default line when it is null. `changed` is set only when the text actually differs.
        findViewById<ImageView>(R.id.iv_add_edit).setOnClickListener {
            Reporter.trackEvent("Lovelist.DetailsEdit.CK", "type", "描述")
            PetNickEditDialog(ctx, "请输入小事描述", content ?: "爱就是和你做好多好多事", onNameUpdate = {
                if (content != it) {
                    changed = true
                }
                content = it
                findViewById<TextView>(R.id.tv_event_tips).text = content
            }, inputMaxCount = 12).show()
        }
        // Same editor as the pencil icon, so tapping the description text itself also edits it.
        findViewById<TextView>(R.id.tv_event_tips).setOnClickListener {
            Reporter.trackEvent("Lovelist.DetailsEdit.CK", "type", "描述")
            PetNickEditDialog(ctx, "请输入小事描述", content ?: "爱就是和你做好多好多事", onNameUpdate = {
                if (content != it) {
                    changed = true
                }
                content = it
                findViewById<TextView>(R.id.tv_event_tips).text = content
            }, inputMaxCount = 12).show()
        }
        // Opens the date picker, which may update date, completeTime, lunar and the time text.
        findViewById<TextView>(R.id.tv_event_time).setOnClickListener {
            Reporter.trackEvent("Lovelist.DetailsEdit.CK", "type", "时间")
            showTimePicker()
        }
        findViewById<TextView>(R.id.tv_event_address).setOnClickListener {
            Reporter.trackEvent("Lovelist.DetailsEdit.CK", "type", "地点")
            // The picker returns province, city and a numeric code, and the code is kept as a
            // string for address_code. `changed` depends only on province or city differing, while
            // the code is overwritten every time. An empty city shows LocationHelper's city
            // instead.
            val dialog = LocationPickerDialog(ctx, province, district) { provinceStr, cityStr, dic: Long ->
                if (provinceStr != province || cityStr != district) {
                    changed = true
                }
                code = dic.toString()
                province = provinceStr
                district = cityStr
                findViewById<TextView>(R.id.tv_event_address).text =
                        if (district.isNullOrEmpty()) LocationHelper.instance.city else district.toString()
            }
            //解决Dialog activity destroy 之后出现的崩溃问题
            if (!ctx.isFinishing && !ctx.isDestroyed && !dialog.isShowing) {
                dialog.show()
            }
        }
        findViewById<TextView>(R.id.tv_event_handle).setOnClickListener {
            // A pending event (status 0) without an image only shows a reminder. The reminder is
            // queued on BaseActivity's dialogQueue, so any other host activity shows nothing and
            // the tap is simply ignored.
            if (loveBean != null && loveBean.status == 0 && !hasImage) {
                val dialog = DialogManager.createDialog(ctx, "提示", "请先添加打卡图片~", "知道啦")
                if(ctx is BaseActivity){
                    ctx.dialogQueue.addDialog(dialog)
                }
                return@setOnClickListener
            }
            when (mode) {
                MODE_PENDING -> {
                    // Without a logged-in main bean the tap does nothing, because pair_id is taken
                    // from it.
                    AppSettings.mainBean ?: return@setOnClickListener
                    // The request bean is built from the dialog's fields. complete_time goes back
                    // to seconds with integer division, so 1700000000123 ms is sent as 1700000000.
                    val event = LoveEventUpdateBean()
                    loveBean?.let {
                        event.id = it.id
                    }
                    event.title = title
                    event.pair_id = AppSettings.mainBean?.pairId ?: 0
                    event.complete_img = imageUrl
                    event.content = content
                    event.address_province = province
                    event.address_district = district
                    event.address_code = code
                    event.complete_time = completeTime / 1000
                    event.is_lunar = if (lunar) 1 else 0
                    // On success this announces the completion in chat with the event image,
                    // reports onFinish(event, true), dismisses and reports the mission action. The
                    // failure callback only dismisses.
                    LoveEventHelper.getInstance().finishLoveEvent(ctx, event, {
                        Reporter.trackShuShuEvent("travia_op", "action", "完成打卡")
                        ChatMessageHelper.instance.sendLoveListMessage(
                                "亲爱的，我们完成了”${event.title}“，快去看看吧~", event.id, event.complete_img)
                        onFinish(event, true)
                        dismiss()
                        LogUtil.logDebug("Mission365", "complete mission complete_affair")
                        MissionManager.instance.reportMission(ctx, ActionCode.LOVE_LIST_COMPLETE.code)
                    }, {
                        dismiss()
                    })
                }
                // Sends the same request as a completion, but on success it shows a toast and
                // reports onFinish(event, false), without a chat message or mission report.
                MODE_EDIT -> {
                    AppSettings.mainBean ?: return@setOnClickListener
                    val event = LoveEventUpdateBean()
                    loveBean?.let {
                        event.id = it.id
                    }
                    event.title = title
                    event.pair_id = AppSettings.mainBean?.pairId ?: 0
                    event.complete_img = imageUrl
                    event.content = content
                    event.address_province = province
                    event.address_district = district
                    event.address_code = code
                    event.complete_time = completeTime / 1000
                    event.is_lunar = if (lunar) 1 else 0
                    LoveEventHelper.getInstance().finishLoveEvent(ctx, event, {
                        Reporter.trackShuShuEvent("travia_op", "action", "完成编辑打卡")
                        ToastUtil.showToast("修改成功")
                        onFinish(event, false)
                        dismiss()
                    }, {
                        dismiss()
                    })
                }
                // In finished mode the button shares the event as a rendered image instead of
                // submitting anything.
                MODE_FINISHED -> {
                    loveBean?.apply {
                        shareAsImage(this)
                    }
                }
            }
        }
    }

    // Pending layout: it shows the share-to-partner icon and the empty image placeholder, hides
    // the finished card and labels the action as completing the check-in.
    private fun showPendingState() {
        //显示底部栏元素
        findViewById<ImageView>(R.id.iv_send_msg).visible()
        findViewById<ImageView>(R.id.iv_finish_edit).gone()
        findViewById<ConstraintLayout>(R.id.cl_finish).invisible()
        findViewById<ConstraintLayout>(R.id.cl_image).invisible()
        findViewById<ConstraintLayout>(R.id.cl_image_empty).visible()
        findViewById<Group>(R.id.group_bottom).visible()
        findViewById<TextView>(R.id.tv_event_handle).text = "完成打卡"

        findViewById<TextView>(R.id.tv_event_tips).text = content ?: "爱就是和你做好多好多事"
    }

    // Edit layout: the image container is shown even before any image is set, and the pencil icon
    // is hidden, though tapping tv_event_tips still opens the editor. The action is labelled save.
    private fun showEditState() {
        findViewById<ImageView>(R.id.iv_send_msg).gone()
        findViewById<ImageView>(R.id.iv_add_edit).gone()
        findViewById<ConstraintLayout>(R.id.cl_finish).invisible()
        findViewById<ConstraintLayout>(R.id.cl_image).visible()
        findViewById<ConstraintLayout>(R.id.cl_image_empty).invisible()
        findViewById<Group>(R.id.group_bottom).visible()
        findViewById<TextView>(R.id.tv_event_handle).text = "保存"

        findViewById<TextView>(R.id.tv_event_tips).text = content ?: "爱就是和你做好多好多事"
    }

    // Finished layout: the finished card is shown and the bottom editing group is hidden.
    // view_finish is shown for status 1, hidden for status 0, and left unchanged for any other
    // status.
    private fun showFinishedState() {
        //隐藏底部栏元素
        findViewById<ImageView>(R.id.iv_send_msg).gone()
        findViewById<ImageView>(R.id.iv_finish_edit).visible()
        findViewById<ConstraintLayout>(R.id.cl_finish).visible()
        findViewById<ConstraintLayout>(R.id.cl_image).invisible()
        findViewById<ConstraintLayout>(R.id.cl_image_empty).invisible()
        findViewById<Group>(R.id.group_bottom).invisible()
        findViewById<TextView>(R.id.tv_event_handle).text = "炫耀一下"
        when (loveBean?.status) {
            0 -> {
                findViewById<View>(R.id.view_finish).invisible()
            }
            1 -> {
                findViewById<View>(R.id.view_finish).visible()
            }
        }
    }

    // The time text follows the bean's is_lunar, which matches `lunar` at this point. With a null
    // bean the two time texts are left unset. Both the edit and the finished image views load the
    // same URL, with corners of 12.
    private fun fillViews() {
        loveBean?.let {
            if (it.is_lunar == 0) {
                findViewById<TextView>(R.id.tv_event_time).text = dateFormat.format(date)
                findViewById<TextView>(R.id.tv_event_finish_time).text = TimeUtils.date2String(date, "yyyy.MM.dd")
            } else {
                findViewById<TextView>(R.id.tv_event_time).text = LunarDateFormat.formatLunarDate(date, false)
                findViewById<TextView>(R.id.tv_event_finish_time).text = LunarDateFormat.formatLunarDate(date, false)
            }
        }
        findViewById<TextView>(R.id.tv_event_address).text =
                if (district.isNullOrEmpty()) LocationHelper.instance.city else district
        findViewById<TextView>(R.id.tv_event_name).text = title
        findViewById<ImageView>(R.id.iv_event_image).loadCorner(imageUrl ?: "", 12)
        findViewById<ImageView>(R.id.iv_event).loadCorner(imageUrl ?: "", 12)
        findViewById<TextView>(R.id.tv_event_finish_name).text = title
        findViewById<TextView>(R.id.tv_event_finish_tip).text = content
        findViewById<TextView>(R.id.tv_event_finish_address).text =
                if (district.isNullOrEmpty()) LocationHelper.instance.city else district

        //根据状态执行
        when (mode) {
            MODE_PENDING -> {
                showPendingState()
            }
            MODE_EDIT -> {
                showEditState()
            }
            MODE_FINISHED -> {
                showFinishedState()
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun shareAsImage(bean: LoveListBean) {
        (ctx as BaseActivity).showDefaultLoading()
        val shareView = LayoutInflater.from(ctx).inflate(R.layout.share_lovelist_single_layout, null)
        // The share layout is laid out off-screen once so its views exist. It is measured and laid
        // out again after the picture is set, so renderView draws the final content.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        shareView.measure(widthSpec, heightSpec)
        shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)

        val title = shareView.findViewById<TextView>(R.id.tv_lovelist_share_single_title)
        val tip = shareView.findViewById<TextView>(R.id.tv_lovelist_share_single_desc)
        val picture = shareView.findViewById<ImageView>(R.id.img_lovelist_share_single)
        val timeTip = shareView.findViewById<TextView>(R.id.tv_lovelist_share_single_time)
        val addressTip = shareView.findViewById<TextView>(R.id.tv_lovelist_share_single_address)
        // The date comes from the dialog, but the calendar choice comes from the bean's is_lunar.
        // A null date hides the time line.
        if (date != null) {
            if (bean.is_lunar == 0) {
                timeTip.text = dateFormat.format(date)
            } else {
                timeTip.text = LunarDateFormat.formatLunarDate(date, false)
            }
        } else {
            timeTip.invisible()
        }
        addressTip.text = if (district.isNullOrEmpty()) LocationHelper.instance.city else district.toString()
        title.text = bean.title
        tip.text = bean.content
        // The bitmap is rendered and shared only after the completion image is downloaded to a
        // local file. A failed download shows a toast instead. The loading indicator is dismissed
        // in both branches.
        ImageUtil.downloadToCache(ctx, bean.complete_img) { success, path ->
            if (success) {
                picture.setImageURI(Uri.fromFile(File(path)))
                shareView.measure(widthSpec, heightSpec)
                shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)
                val bitmap = ImageUtil.renderView(shareView)

                ShareHelper.shareWithPermission(ctx, previewBitmap = bitmap, showShareImage = true, onClickSaveImg = {
                    ImageUtil.saveBitmap(bitmap)
                    ToastUtil.showToast("图片已下载到相册")
                }, type = 9)
            } else {
                ToastUtil.showToast("分享失败~")
            }
            ctx.dismissLoadingDialog()
        }
    }

    // Opens a wheel date picker limited to 1901-01-01 through 2099-12-31 and starting on the
    // current `date`. `lunar` sets both its initial calendar mode and how a picked date is
    // displayed.
    private fun showTimePicker() {
        try {
            val selectedDate = Calendar.getInstance()
            selectedDate.time = date
            val startDate = dateFormat.parse("1901-01-01")
            val endDate = dateFormat.parse("2099-12-31")
            val startCalendar = Calendar.getInstance()
            startCalendar.time = startDate
            val endCalendar = Calendar.getInstance()
            endCalendar.time = endDate
            // Declared before the builder so the listener and custom-layout lambdas can refer to
            // the picker to dismiss it or read its data.
            var pvCustomTime: TimePickerView? = null
            pvCustomTime = TimePickerBuilder(ctx, OnTimeSelectListener { date: Date, v: View ->
                val today = dateFormat.parse(dateFormat.format(Date(System.currentTimeMillis())))
                val time = today.time
                if (date.time - time > 0L) {
                    ToastUtil.showToast("只能选择今天以前的日期哟！")
                } else {
                    this.date = date
                    // completeTime from loadData usually carries a time of day, while picks are at
                    // midnight. Re-picking the original day therefore still marks the dialog as
                    // changed.
                    if (completeTime != date.time) {
                        changed = true
                    }
                    completeTime = date.time
                    val textView = findViewById<TextView>(R.id.tv_event_time)
                    if (lunar) {
                        textView.text = LunarDateFormat.formatLunarDate(date, false)
                    } else {
                        textView.text = dateFormat.format(date)
                    }
                    // The picker closes only after an accepted date, and a rejected pick keeps it
                    // open for another choice.
                    pvCustomTime?.dismiss()
                }
            })
                    .setLayoutRes(R.layout.dialog_time_select, object : CustomListener {
                        // Hides the title row and wires cancel, the calendar toggle and confirm.
                        // Confirm calls returnData, which fires the OnTimeSelectListener above.
                        override fun customLayout(v: View) {
                            v.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
                            //取消按钮
                            v.findViewById<TextView>(R.id.time_select_quxiao).setOnClickListener { pvCustomTime?.dismiss() }
                            val calendarSelect = v.findViewById<TextView>(R.id.tv_calendar_select)
                            if (lunar) {
                                calendarSelect.setBackgroundResource(R.mipmap.icon_lunar_select)
                            } else {
                                calendarSelect.setBackgroundResource(R.mipmap.icon_solar_select)
                            }
                            calendarSelect.setOnClickListener {
                                // The toggle flips the dialog's `lunar` field right away, so it
                                // changes the submitted is_lunar even if the pick is then
                                // cancelled.
                                lunar = !lunar
                                if (lunar) {
                                    calendarSelect.setBackgroundResource(R.mipmap.icon_lunar_select)
                                } else {
                                    calendarSelect.setBackgroundResource(R.mipmap.icon_solar_select)
                                }
                                pvCustomTime?.setLunarCalendar(lunar)
                            }
                            //确定按钮
                            v.findViewById<TextView>(R.id.time_select_queding).setOnClickListener { pvCustomTime?.returnData() }
                        }
                    })
                    .setOutSideCancelable(true)
                    .setBgColor(0)
                    .setItemVisibleCount(5)
                    .setDate(selectedDate) //选中的时间
                    .setRangDate(startCalendar, endCalendar) //时间范围
                    .setLineSpacingMultiplier(3.5f)
                    .setContentTextSize(13)
                    .setLunarCalendar(lunar)
                    .setLabel("", "", "", null, null, null)
                    .build() as TimePickerView
            pvCustomTime.show()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logError(LoveEventDialog::class.java.name, "修改生日抛异常了====${e.message}")
        }
    }
}
