/*
 * Runs the screen that creates or edits one anniversary entry and saves it to the server. initData
 * fills the working anniversaryBean from the launching intent's "data" extra, or starts a fresh
 * one, then copies six of its fields into bean so that hasUnsavedChanges can later tell whether
 * back or exit needs a confirmation dialog. Date picks from ChooseDateView and title confirms both
 * go through updateDateDisplay, which rewrites the headline texts and stores them back into the
 * bean. Blur changes arrive as Handler messages and are rendered on an IO coroutine. Saving checks
 * the title and time, may first require a background unlock dialog, then posts the bean as a map
 * and hands it back to the caller with setResult.
 */
package com.lansavik.belroto.activity

import android.animation.ValueAnimator
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.bean.AnniversaryBgBean
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LunarDateFormat
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.WidgetHelper
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.anniversary.AnniversaryBgUnlockDialog
import com.lansavik.belroto.view.anniversary.BottomEditView
import com.lansavik.belroto.view.anniversary.ChooseDateView
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import app.http.ApiManager
import app.http.HttpResponseUtil
import plan365.ActionCode
import plan365.MissionManager
import app.log.Logger
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper
import com.zhihu.matisse.Matisse
import click.ClickUtil
import kotlinx.android.synthetic.main.activity_anniversary_edit_layout.*
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View clicks are all routed through onClick. Keyboard offset callbacks from KeyboardHelper arrive
 * through AnniversaryActionListener, but only while the activity is resumed (see onResume and
 * onPause).
 */
class AnniversaryEditActivity : BaseActivity(),View.OnClickListener, AnniversaryActionListener{

    /**
     * Makes blurBackground render and blur the background only once per activity instance.
     */
    var blurDone = false
    /**
     * Unblurred render of img_anniversary_edit_bg. handleAnniversaryMessage blurs from this source
     * each time and never overwrites it, so a new blur level does not stack on the previous one.
     */
    var backgroundBitmap: Bitmap? = null
    /**
     * Working copy that every editor writes into. After initData it is always non-null, either the
     * passed-in entry or a new bean with id 0.
     */
    var anniversaryBean: AnniversaryBean? = null
    /**
     * Baseline snapshot filled once by copyBeanFields. hasUnsavedChanges compares it against
     * anniversaryBean.
     */
    var bean = AnniversaryBean()
    /**
     * True only when an existing entry was passed in. It chooses the "Add" or "Edit" analytics
     * event names and is also pushed to choose_date and BottomEditView.
     */
    var isEdit = false
    /**
     * Last blur level applied. In edit mode it starts from the bean's ambiguity.
     */
    var blurProgress = 0
    var ambiguityProgress = 0
    /**
     * Background chosen in the bottom panel. When it is non-null and not free, saving goes through
     * showBgUnlockDialog instead of saving directly.
     */
    var anniversaryBgBean: AnniversaryBgBean? = null
    /**
     * Created lazily on the first unlock attempt and reused afterwards, with its bgData replaced
     * each time.
     */
    var unlockDialog: AnniversaryBgUnlockDialog? = null
    var mHandler: ActivityHandler? = null
    /**
     * Live text of the title EditText, updated on every edit. It reaches the bean only when the
     * confirm button is pressed.
     */
    private var titleName: String? = null
    /**
     * Last title the user actually confirmed. It is put back into the EditText whenever the title
     * panel reopens, so typing that was never confirmed is dropped.
     */
    private var confirmedTitle = ""
    private var mPresenter: KeyboardHelper? = null
    /**
     * Font color given to newly created beans.
     */
    var defaultFontColor = "#ffffff"
    var colorTransparent = Color.parseColor("#00000000")

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity alive. Once the activity has been collected, messages are silently dropped.
     */
    class ActivityHandler(activity: AnniversaryEditActivity) : Handler() {
        var reference: WeakReference<AnniversaryEditActivity>? = WeakReference(activity)
        override fun handleMessage(message: Message) {
            reference?.get()?.handleAnniversaryMessage(message)
        }
    }

    /**
     * Date texts come from three patterns: fullDateFormat shows year, month and day for one-off
     * solar dates; yearlyDateFormat drops the year and adds a yearly prefix for repeating dates;
     * isoDateFormat produces the anniversary_date string that is sent to the server.
     */
    val fullDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    val yearlyDateFormat = SimpleDateFormat("每年MM月dd日", Locale.getDefault())
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun getLayoutId(): Int {
        return R.layout.activity_anniversary_edit_layout
    }

    /**
     * Must run before copyBeanFields, because the snapshot has to match the loaded state.
     * Otherwise the screen would report unsaved changes right away.
     */
    override fun initData() {
        anniversaryBean = intent.getParcelableExtra("data")
        if (anniversaryBean != null) {
            isEdit = true
            confirmedTitle = anniversaryBean!!.title ?: ""
            choose_date.setEditData(anniversaryBean!!)
            tv_anniversary_edit_title.text = anniversaryBean!!.title_describle
            edt_jnr_edittitle.setText(anniversaryBean!!.title)
            // An empty or null description falls back to a zero-days placeholder. The same applies
            // to the date text, which falls back to a tap-to-enter prompt.
            tv_anniversary_edit_days.text = anniversaryBean!!.day_describle.takeUnless { it.isNullOrEmpty() } ?: "00天"
            tv_anniversary_edit_date.text = anniversaryBean!!.time_describle.takeUnless { it.isNullOrEmpty() } ?: "点击输入日期"
            if (!anniversaryBean!!.font_color.isNullOrEmpty()) {
                try {
                    // Color.parseColor throws on a malformed string. The catch leaves the layout's
                    // default text colors in place instead of crashing.
                    val parseColor = Color.parseColor(anniversaryBean!!.font_color)
                    tv_anniversary_edit_title.setTextColor(parseColor)
                    tv_anniversary_edit_days.setTextColor(parseColor)
                    tv_anniversary_edit_date.setTextColor(parseColor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Null numeric fields are treated as 0 here and in the bottom panel setters below.
            blurProgress = anniversaryBean!!.ambiguity ?: 0
            bottomview_anniversary_edit.defaultBg = anniversaryBean!!.background ?: ""
            bottomview_anniversary_edit.editAnniversaryId = anniversaryBean!!.id ?: 0
            bottomview_anniversary_edit.setLight(anniversaryBean!!.darkness ?: 0)
            bottomview_anniversary_edit.setBlur( anniversaryBean!!.ambiguity ?: 0)
            bottomview_anniversary_edit.setColor( anniversaryBean!!.font_color ?: "")
            Glide.with(this).load(anniversaryBean!!.background ?: "").placeholder(R.mipmap.bg_jnr_default).into(img_anniversary_edit_bg)
        } else {
            confirmedTitle = ""
            isEdit = false
            // A new entry starts with id 0. saveAnniversary sends this id, and on success replaces
            // it with the id from the response.
            anniversaryBean = AnniversaryBean()
            anniversaryBean?.id = 0
            anniversaryBean?.font_color = defaultFontColor
            val bean = anniversaryBean!!
            choose_date.setEditData(bean)
        }
        choose_date.setEdit(isEdit)
        // Set on BottomEditView's type itself rather than on the view instance, before getBgData
        // loads the backgrounds.
        BottomEditView.isEdit = isEdit
        copyBeanFields()
        bottomview_anniversary_edit.getBgData()
        if (!isEdit) {
            // Impression event for the screen, chosen by mode.
            Analytics.trackEventOnce("Anniversary.Add.IM")
        } else {
            Analytics.trackEventOnce("Anniversary.Edit.IM")
        }
    }

    override fun initView() {
        mHandler = ActivityHandler(this)
        parent_anniversary_edit.setOnClickListener(this)
        tv_anniversary_edit_title.setOnClickListener(this)
        tv_anniversary_edit_date.setOnClickListener(this)
        btn_jnr_edittitle_confirm.setOnClickListener(this)
        anniversary_edit_save.setOnClickListener(this)
        anniversary_edit_back.setOnClickListener(this)
        rl_anniversary_edit_guide.setOnClickListener(this)
        rl_jnr_edittitle.setOnClickListener(this)
        // ms is epoch milliseconds, while the bean stores whole seconds. For example, 86_400_000
        // ms becomes time 86_400. Repeating lunar dates count days with daysUntilDate; all other
        // dates use daysBetween from now, passing the repeat flag.
        choose_date.setOnChooseDateListener(AnniversaryEditActivity@ object : ChooseDateView.OnChooseDateListener {
            override fun onDateChosen(ms: Long) {
                anniversaryBean?.time = ms / 1000
                val date = Date(ms)
                updateDateText(date, choose_date.isRepeat(), choose_date.isLunar())
                anniversaryBean?.anniversary_date = isoDateFormat.format(date)
                anniversaryBean?.is_repeat = choose_date.isRepeat()
                anniversaryBean?.is_nunar = choose_date.isLunar()
                anniversaryBean?.notice_type = choose_date.noticeType
                anniversaryBean?.add_day = if (choose_date.getIsAddToday()) 1 else 0
                // Read after updateDateText so that the freshly formatted text is what gets
                // stored.
                anniversaryBean?.time_describle = tv_anniversary_edit_date.text.toString()
                if (choose_date.isRepeat() && choose_date.isLunar()) {
                    val daysUntil = DateUtils.daysUntilDate( date)
                    updateDateDisplay( daysUntil, date)
                } else {
                    val daysBetween = DateUtils.daysBetween( Date(), date, choose_date.isRepeat())
                    updateDateDisplay( daysBetween, date)
                }
            }
        })
        edt_jnr_edittitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                titleName = editable.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
        // Static listener on BottomEditView, bound to this activity.
        BottomEditView.listener = BottomEditListener(this)
        val layoutParams= tv_anniversary_edit_title.layoutParams as RelativeLayout.LayoutParams
        // Places the title at 2/7 of the screen height. A 2100 px tall screen gives a top margin
        // of 600 px.
        layoutParams.topMargin= SpannableStringUtils.getScreenSize(this).y*2/7
        mPresenter = KeyboardHelper(this)
        // Posting delays start() until the parent view's queue runs the runnable, after the view
        // is attached.
        parent_anniversary_edit.post {
            mPresenter?.start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. Cancelled or failed results are ignored.
        if (resultCode != -1) {
            return
        }
        // Request 69 leads to uploadPic, which reads the cropped file from the cache. The
        // image-pick request instead starts the crop, and any other request is ignored.
        if (requestCode != 69) {
            if (requestCode==ImageUtil.REQUEST_CODE_PICK && data != null) {
                val selectedItems = Matisse.obtainResult(data)
                if (selectedItems != null && selectedItems.size > 0) {
                    val uri = selectedItems[0].contentUri
                    if (UriUtils.isFileExistByUri(this, uri)) {
                        // Only the first selected item is used, and only if its file still exists.
                        // The crop output goes to the bottom panel's mDestination.
                        ImageCropper.crop(this, uri, bottomview_anniversary_edit.mDestination!!, 512, 512, 0.5625f, 1.0f)
                        return
                    }
                    return
                }
                return
            }
            return
        }
        uploadPic()
    }

    override fun onBackPressed() {
        // Same guard as the back button: unsaved edits ask for confirmation instead of closing.
        if (hasUnsavedChanges()) {
            confirmExit()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.anniversary_edit_back -> {
                if (hasUnsavedChanges()) {
                    confirmExit()
                    return
                }
                finish()
            }
            R.id.anniversary_edit_save -> {
                onSaveClicked()
            }

            // The confirm button refuses a blank or whitespace-only title. Otherwise it commits
            // titleName and rebuilds the headline: with the day-count suffix if a date has been
            // set (time > 0), or as the bare title if not.
            R.id.btn_jnr_edittitle_confirm -> {
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.EventInput.Save.CK")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.EventInput.Save.CK")
                }
                if (titleName?.trim().isNullOrEmpty()) {
                    ToastUtil.showToast("请输入事件名称")
                    if (!isEdit) {
                        Analytics.trackEvent("Anniversary.Add.Toast.IM","内容","请输入事件名称")
                    } else {
                        Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容","请输入事件名称")
                    }
                    return
                }
                confirmedTitle = titleName ?: ""
                this.anniversaryBean?.title = titleName
                if((anniversaryBean?.time ?: 0L) > 0){
                    val date = Date((anniversaryBean?.time ?: 0L) * 1000)
                    // Uses the same day-count choice as onDateChosen, but reads the flags from the
                    // bean instead of the picker.
                    if (anniversaryBean?.is_repeat == true && anniversaryBean?.is_nunar == true) {
                        updateDateDisplay(DateUtils.daysUntilDate( date), date)
                    } else {
                        updateDateDisplay(DateUtils.daysBetween( Date(), date, anniversaryBean?.is_repeat ?:false), date)
                    }
                }else{
                    tv_anniversary_edit_title.text=anniversaryBean?.title
                }
                bottomview_anniversary_edit.visibility = View.VISIBLE
                rl_jnr_edittitle.visibility = View.GONE
                hideKeyboard(edt_jnr_edittitle)
            }

            // resource id of the view that toggles the edit panel
            2131362275 -> {
                toggleEditPanel()
            }
            // Tapping the background collapses an expanded panel and scales the content back from
            // 0.75 to full size.
            R.id.parent_anniversary_edit -> {
                val bottomEditView = bottomview_anniversary_edit
                if (bottomEditView.isExpand) {
                    animateScale(0.75f, 1.0f)
                    bottomEditView.collapse()
                }
            }
            R.id.rl_anniversary_edit_guide-> {
                hideGuideAndResetText()
            }

            R.id.tv_anniversary_edit_date -> {
                // While the guide overlay is showing, the first tap only dismisses it and does not
                // open the picker.
                if (rl_anniversary_edit_guide.visibility == View.VISIBLE) {
                    hideGuideAndResetText()
                    return
                }
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.TimeInput.CK")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.TimeInput.CK")
                }
                choose_date.showView()
            }

            R.id.tv_anniversary_edit_title -> {
                if (rl_anniversary_edit_guide.visibility == View.VISIBLE) {
                    hideGuideAndResetText()
                    return
                }
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.EventInput.CK")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.EventInput.CK")
                }
                // Entries of type 1 cannot be renamed; the toast says so.
                if (anniversaryBean!=null&&anniversaryBean!!.type==1) {
                    ToastUtil.showToast("该纪念日不可修改名称~")
                    if (!isEdit) {
                        Analytics.trackEvent("Anniversary.Add.Toast.IM","内容","该纪念日不可修改名称~")
                    } else {
                        Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容","该纪念日不可修改名称~")
                    }
                    return
                }
                bottomview_anniversary_edit.visibility = View.GONE
                rl_jnr_edittitle.visibility = View.VISIBLE
                // Restores the last confirmed title, dropping any unconfirmed typing from an
                // earlier visit.
                edt_jnr_edittitle.setText(confirmedTitle)
                focusAndShowKeyboard(edt_jnr_edittitle)
            }

            // Tapping outside the title box closes it without committing titleName.
            R.id.rl_jnr_edittitle -> {
                bottomview_anniversary_edit.visibility = View.VISIBLE
                hideKeyboard(edt_jnr_edittitle)
                RollTextUtil.setGone(rl_jnr_edittitle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending blur messages so none run after destruction, then closes the keyboard
        // helper.
        mHandler?.removeCallbacksAndMessages(null)
        mPresenter?.close()
    }

    override fun onPause() {
        super.onPause()
        // Keyboard callbacks are detached while paused and reattached in onResume.
        mPresenter?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.setListener(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus can change many times, but showGuide clears this flag, so the guide appears
        // only once.
        if (UserSession.anniversaryEdit) {
            showGuide()
        }
    }



    override fun onTopOffsetChanged(bottomNavBarHeight: Int, keyboardHeight: Int) {
        CloserApp.getContext()?.let {
           // Applies the new layout on the next pass through the layout's queue, using the bottom
           // navigation bar height.
           rl_anniversary_edit_layout.post(LayoutRunnable(it,this,bottomNavBarHeight))
        }
    }

    private fun blurBackground() {
        if (this.blurDone) return
        // Before layout the view has height 0 and nothing is rendered, so a later toggle tries
        // again.
        if (this.img_anniversary_edit_bg!!.height > 0) {
            this.backgroundBitmap = ImageUtil.renderView(img_anniversary_edit_bg)
            this.img_anniversary_edit_bg_blur.setImageBitmap(ImageUtil.blurBitmap(this, this.backgroundBitmap!!, 0.25f, 20.0f))
            this.blurDone = true
        }
    }

    /**
     * Expanding blurs the background once and shrinks the content to 75%. Collapsing reverses the
     * scale.
     */
    private fun toggleEditPanel() {
        val bottomEditView = bottomview_anniversary_edit
        if (bottomEditView.isExpand) {
            animateScale(0.75f, 1.0f)
            bottomEditView.collapse()
            return
        }
        blurBackground()
        animateScale(1.0f, 0.75f)
        bottomEditView.expand()
    }

    /**
     * Applies the same scale to both background images and all three texts on each frame, using
     * the ValueAnimator default duration.
     */
    private fun animateScale(startScale: Float, endScale: Float) {
        val valueAnimator = ValueAnimator.ofFloat(startScale, endScale)
        valueAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            img_anniversary_edit_bg!!.scaleX = scale
            img_anniversary_edit_bg!!.scaleY = scale
            light_anniversary_edit_bg!!.scaleX = scale
            light_anniversary_edit_bg!!.scaleY = scale
            tv_anniversary_edit_title!!.scaleX = scale
            tv_anniversary_edit_title.scaleY = scale
            tv_anniversary_edit_days!!.scaleX = scale
            tv_anniversary_edit_days.scaleY = scale

            tv_anniversary_edit_date!!.scaleX = scale
            tv_anniversary_edit_date.scaleY = scale
        }
        valueAnimator.start()
    }

    private fun showBgUnlockDialog() {
        // Nothing happens when no background is selected.
        val bean = anniversaryBgBean ?: return
        var dialog = unlockDialog
        if (dialog == null) {
            val d = AnniversaryBgUnlockDialog( bean, this)
            unlockDialog = d
            d.unlockListener = (object :
                AnniversaryBgUnlockDialog.UnlockResultCallback {
                // A successful unlock applies the background and saves immediately, with no second
                // tap on save.
                override fun onUnlockResult(success: Boolean) {
                    if (success) {
                        bottomview_anniversary_edit.updateBg(anniversaryBgBean!!)
                        saveAnniversary()
                    }
                }
            })
            dialog = d
        } else {
            dialog.bgData = bean
        }
        // Showing a DialogFragment that is already added would throw, so an open dialog is left as
        // it is.
        if (dialog == null || !dialog.isAdded) {
            dialog?.show(supportFragmentManager, "unlockBgDialog")
        }
        // Records the unlock popup impression on every call, even when the dialog was already
        // showing.
        if (!isEdit) {
            Analytics.trackEvent("Anniversary.Add.BgUnlockPopup.IM")
        } else {
            Analytics.trackEvent("Anniversary.Edit.BgUnlockPopup.IM")
        }
    }

    private fun uploadPic() {
        // Takes the crop output from the cache directory. If the file is missing, nothing happens.
        val file = File(cacheDir, "cropImage.jpeg")
        if (file.exists()) {
            CoroutineScopeKtx.launchIO(lifecycleScope,ErrorToaster) {
                FileUploadHelper.instance.uploadFileWithoutKey(file) { success: Boolean, url ->
                    if (success) {
                        // On success the uploaded URL becomes the custom background. On failure a
                        // generic failure toast is shown.
                        bottomview_anniversary_edit.setSelfBgImage(url)
                        return@uploadFileWithoutKey
                    }
                    ToastUtil.showToast("操作失败")
                }
            }
        }
    }

    private fun handleAnniversaryMessage(message: Message) {
        // Message 1000 carries the blur level in arg1. For example, progress 40 calls blurBitmap
        // with 0.6f and 8.0f. Progress 0 shows the unblurred render.
        if (message.what == 1000) {
            val progress = message.arg1
            CoroutineScopeKtx.launchIO(lifecycleScope,ExceptionPrinter) {
                var bitmap = backgroundBitmap
                if (bitmap == null) {
                    bitmap = ImageUtil.renderView(img_anniversary_edit_bg)
                    backgroundBitmap = bitmap
                }
                if (progress != 0 && bitmap != null) {
                    bitmap = ImageUtil.blurBitmap(this@AnniversaryEditActivity,bitmap!!, (100 - progress)/100.0f, (progress)/5.0f)
                }
                blurProgress = progress
                // Stores the level in the bean so it is saved and seen by hasUnsavedChanges.
                anniversaryBean?.ambiguity = progress
                // The bitmap is produced on the IO coroutine, but setImageBitmap is posted so it
                // runs on the UI thread.
                img_anniversary_edit_bg.post {
                    img_anniversary_edit_bg.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * A view with no background gets a plain color. A GradientDrawable is recolored and keeps its
     * shape. Any other drawable is left unchanged.
     */
    fun setViewBackgroundColor(v: View, color: Int) {
        if (v.background == null) {
            v.setBackgroundColor(color)
            return
        }
        val drawable = v.background
        if (drawable is GradientDrawable) {
            drawable.setColor(color)
        }
    }

    private fun focusAndShowKeyboard(text: EditText) {
        text.requestFocus()
        // Puts the cursor at the length of the trimmed text, which is the end unless the title
        // ends in whitespace.
        text.setSelection(getTrimmedText(text).length)
        (getSystemService("input_method") as InputMethodManager).showSoftInput(edt_jnr_edittitle, 0)
    }

    private fun getTrimmedText(edt: EditText): String {
        return edt.text.toString().trim()
    }

    fun hideKeyboard(edt: EditText) {
        (getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(edt.windowToken, 0)
    }

    /**
     * Undoes showGuide: the three texts go back to zero elevation and the overlay is hidden.
     */
    private fun hideGuideAndResetText() {
        setTextElevation(tv_anniversary_edit_title, DimenUtil.dpToPx(0.0f))
        setTextElevation(tv_anniversary_edit_days, DimenUtil.dpToPx(0.0f))
        setTextElevation(tv_anniversary_edit_date, DimenUtil.dpToPx(0.0f))
        RollTextUtil.setGone(rl_anniversary_edit_guide)
    }

    private fun hasUnsavedChanges(): Boolean {
        // Only font color, darkness, blur, background, time and title count as changes. The other
        // fields changed by the date picker are not compared on their own.
        return !(bean.font_color == anniversaryBean?.font_color
                && bean.darkness == anniversaryBean?.darkness
                && bean.ambiguity == anniversaryBean?.ambiguity
                && bean.background == anniversaryBean?.background
                && bean.time == anniversaryBean?.time
                && bean.title == anniversaryBean?.title)
    }

    private fun onSaveClicked() {
        // Debounces repeated taps so two saves are not sent.
        if (ClickUtil.isFastClick()) return
        Analytics.trackEvent(if (!isEdit) "Anniversary.Add.Save.CK" else "Anniversary.Edit.Save.CK", "bgname", anniversaryBgBean?.bgname ?: "")
        val title = anniversaryBean?.title
        // Checks run in order: title first, then time. Each check shows a toast and logs it with
        // the message text.
        if (title.isNullOrEmpty()) {
            ToastUtil.showToast("请输入事件名称")
            if (!isEdit) {
                Analytics.trackEvent("Anniversary.Add.Toast.IM","内容","请输入事件名称")
            } else {
                Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容","请输入事件名称")
            }
            return
        }
        // A time of 0 means no date has been picked yet.
        if (anniversaryBean?.time == 0L) {
            ToastUtil.showToast("请输入事件时间")
            if (!isEdit) {
                Analytics.trackEvent("Anniversary.Add.Toast.IM","内容","请输入事件时间")
            } else {
                Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容","请输入事件时间")
            }
            return
        }
        // Free or unset backgrounds save right away. Paid ones must be unlocked first, and the
        // dialog saves on success.
        if (anniversaryBgBean == null || anniversaryBgBean?.is_free==true) {
            saveAnniversary()
        } else {
            showBgUnlockDialog()
        }
    }

    private fun saveAnniversary() {
        // Null fields are sent as defaults (0, "", false). pair_id is sent as a string.
        val map = mapOf<String, Any>(
            "id" to (anniversaryBean?.id ?: 0),
            "title" to (anniversaryBean?.title ?: ""),
            "create_by" to (UserSession.userId),
            "background" to (anniversaryBean?.background ?: ""),
            "ambiguity" to (anniversaryBean?.ambiguity ?: 0),
            "darkness" to (anniversaryBean?.darkness ?: 0),
            "font_color" to (anniversaryBean?.font_color ?: ""),
            "pair_id" to (UserSession.getPairId().toString()),
            "time" to (anniversaryBean?.time ?: 0L),
            "is_repeat" to (anniversaryBean?.is_repeat ?: false),
            "notice_type" to (anniversaryBean?.notice_type ?: 0),
            "anniversary_date" to (anniversaryBean?.anniversary_date ?: ""),
            "is_top" to (anniversaryBean?.is_top ?: false),
            "is_nunar" to (anniversaryBean?.is_nunar ?: false),
            "add_day" to (anniversaryBean?.add_day ?: 0)
        )

        // The loading dialog is dismissed on success, on failure and in the coroutine error
        // handler passed as the second argument.
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dismissLoadingDialog()
            ToastUtil.showToast("保存纪念日失败~")
        } ) {
            val response = ApiManager.getApi().editAnnouncement(map)
            HttpResponseUtil.executeResponse(response,
                successBlock = {
                    dismissLoadingDialog()
                    ToastUtil.showToast("保存成功")
                    if (!isEdit) {
                        // Success analytics are split by mode. Mission reporting only happens for
                        // newly created entries.
                        Analytics.trackEvent("Anniversary.Add.Toast.IM","内容","保存成功")
                        Analytics.trackShuShuEvent("important_days_op", "action", "创建")
                    } else {
                        Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容","保存成功")
                        Analytics.trackShuShuEvent("important_days_op", "action", "编辑")
                    }
                    Logger.info("Mission365","complete mission add_memo---id:"+(anniversaryBean?.id?:-1))
                    if (!isEdit) MissionManager.instance.reportMission(this@AnniversaryEditActivity,ActionCode.ANNIVERSARY.code)
                    anniversaryBean?.id = it.id
                    choose_date.addAnniversaryEvent(anniversaryBean?.id ?: 0, anniversaryBean?.title ?: "")
                    val intent = Intent()
                    intent.putExtra("data", anniversaryBean as Parcelable?)
                    setResult(RESULT_OK, intent)
                    finish()
                    RefreshDataUtil.refreshMainDataOnly()
                    if (anniversaryBean?.type == 1) {
                        // Type 1 entries also update the cached main data's add-day value and the
                        // home widget. The pair-info message appends a fixed midnight time and a
                        // +08:00 offset to the returned date.
                        val mainBean = UserSession.mainBean
                        mainBean?.loveTimeAddDay = anniversaryBean?.add_day ?: 0
                        WidgetHelper.instance.refreshWidget(this@AnniversaryEditActivity, mainBean)
                        ChatMessageHelper.instance.sendPairInfoChange(it.anniversary_date+"T00:00:00+08:00", it.add_day)
                    } else if (anniversaryBean?.type == 2) {
                        // Type 2 entries send an extra command. Every successful save then sends
                        // editAnniversary.
                        ChatMessageHelper.instance.sendCmdWithData("completeAnniversaryBirthdayEdit",true,"")
                    }
                    ChatMessageHelper.instance.sendCmdWithData("editAnniversary",true,"")
                },
                failBlock = {
                    dismissLoadingDialog()
                    if (response?.msg.isNullOrEmpty()) {
                        ToastUtil.showToast("保存纪念日失败~")
                        if (!isEdit) {
                            Analytics.trackEvent("Anniversary.Add.Toast.IM","内容","保存纪念日失败~")
                        } else {
                            Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容","保存纪念日失败~")
                        }
                    } else {
                        ToastUtil.showToast(response?.msg ?: "")
                        if (!isEdit) {
                            Analytics.trackEvent("Anniversary.Add.Toast.IM","内容",response?.msg ?: "")
                        } else {
                            Analytics.trackEvent("Anniversary.Edit.Toast.IM","内容",response?.msg ?: "")
                        }
                    }
                }
            )
        }
    }

    /**
     * Copies exactly the six fields that hasUnsavedChanges compares.
     */
    private fun copyBeanFields() {
        bean.font_color = anniversaryBean?.font_color
        bean.darkness = anniversaryBean?.darkness
        bean.ambiguity = anniversaryBean?.ambiguity
        bean.background = anniversaryBean?.background
        bean.time = anniversaryBean?.time
        bean.title = anniversaryBean?.title
    }

    /**
     * Raises the three texts and pins each guide image near the bottom-right corner of its target.
     * For example, a title rect with left 100, top 200, width 300 and height 50 at 3x density
     * gives topMargin 220 and leftMargin 364.
     */
    private fun showGuide() {
        setTextElevation(tv_anniversary_edit_title, DimenUtil.dpToPx(10.0f))
        setTextElevation(tv_anniversary_edit_days, DimenUtil.dpToPx(10.0f))
        setTextElevation(tv_anniversary_edit_date, DimenUtil.dpToPx(10.0f))
        val rect = Rect()
        tv_anniversary_edit_title.getGlobalVisibleRect(rect)
        val imgGuideTitle = guide_jnr_edit_title
        (imgGuideTitle.layoutParams as RelativeLayout.LayoutParams).topMargin = rect.top + rect.height() - DimenUtil.dpToPxInt(10)
        (imgGuideTitle.layoutParams as RelativeLayout.LayoutParams).leftMargin = rect.left + rect.width() - DimenUtil.dpToPxInt(12)
        tv_anniversary_edit_date.getGlobalVisibleRect(rect)
        val imgGuideTime = guide_jnr_edit_time
        (imgGuideTime.layoutParams as RelativeLayout.LayoutParams).topMargin = rect.top + rect.height() - DimenUtil.dpToPxInt(10)
        (imgGuideTime.layoutParams as RelativeLayout.LayoutParams).leftMargin = rect.left + rect.width() - DimenUtil.dpToPxInt(12)
        RollTextUtil.setVisible(rl_anniversary_edit_guide)
        // Clears the flag so that onWindowFocusChanged does not show the guide again.
        UserSession.updateAnniversacyEdit(false)
    }

    private fun confirmExit() {
        // Confirming finishes the activity, and the second button does nothing. The dialog is
        // queued rather than shown directly.
        val dialog = DialogManager.createDialog(
            this, "提示", "确定退出编辑？", "确定", "再想想",
            null, false, null, null, null, null,
            { finish() }, NoOpAction
        )
        dialogQueue.addDialog(dialog)
    }

    private fun updateTitleDescribe(days: Int) {
        when {
            days==0 -> setTitleWithSuffix("是")
            days > 0 -> setTitleWithSuffix("还有")
            else -> setTitleWithSuffix("已经")
        }
    }

    private fun updateDateDisplay(days: Int, parsedDate: Date) {
        var day = days
        // For one-off entries with add_day 1, the start day is counted, so past and today values
        // move one further. For example, 0 becomes -1 and displays as one day elapsed, and -10
        // displays as 11 days.
        if (day <= 0 && anniversaryBean?.is_repeat == false && anniversaryBean?.add_day == 1) {
            day -= 1
        }
        when {
            day == 0 -> {
                setTitleWithSuffix("是")
                setDaysText("今天")
            }
            day > 0 -> {
                setTitleWithSuffix("还有")
                setDaysText("${day}天")
            }
            // A past repeating date shows the days until its next occurrence within the year, not
            // the elapsed count.
            anniversaryBean?.is_repeat == true -> {
                val daysWithinYear = DateUtils.daysWithinYear(Date(), parsedDate)
                setTitleWithSuffix("还有")
                setDaysText("${daysWithinYear}天")
            }
            else -> {
                setTitleWithSuffix("已经")
                setDaysText("${-day}天")
            }
        }
    }

    private fun setTitleWithSuffix(suffix: String) {
        val name = anniversaryBean?.title
        // With no title yet, the headline is left unchanged.
        if (name.isNullOrEmpty()) return
        tv_anniversary_edit_title.text = name + suffix
        anniversaryBean?.title_describle = name + suffix
    }

    private fun setDaysText(text: String) {
        // Mirrored into the bean so that the saved entry keeps the displayed text.
        tv_anniversary_edit_days.text = text
        anniversaryBean?.day_describle = text
    }

    private fun updateDateText(date: Date, isRepeat: Boolean, isLunar: Boolean) {
        val tv = tv_anniversary_edit_date
        when {
            // Solar dates use the yearly or full pattern. Lunar dates are formatted by
            // LunarDateFormat with the repeat flag.
            !isLunar -> {
                if (isRepeat) {
                    tv.text = yearlyDateFormat.format(date)
                } else {
                    tv.text = fullDateFormat.format(date)
                }
            }
            else -> {
                tv.text = LunarDateFormat.formatLunarDate(date, isRepeat)
            }
        }
    }

    private fun setTextElevation(view: View, z: Float) {
        // translationZ raises the view visually without changing its layout.
        view.translationZ = z
    }
}
