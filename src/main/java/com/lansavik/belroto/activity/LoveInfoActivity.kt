/*
 * Shows and edits the current user's profile (nickname, birthday with a solar/lunar choice, sex,
 * avatar, bound accounts) beside the other party's read-only details, all read from
 * UserSession.mainBean. initData fills the views from that cached bean, subscribes to
 * HomeViewModel and HiDataBus events, then wires the click, focus and IME handlers in initEvent.
 * Each edit goes through Repository.updateUserInfo or ApiManager and, on success, writes the new
 * value back into mainBean and saves it with UserSession.saveMainData, so the server and local
 * cache stay in step. The avatar path chains activity results: gallery pick, crop into cropUri,
 * decode, upload file, then update the profile. resultChanged tells the caller through RESULT_OK
 * that something changed.
 */
package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.util.AccountBinder
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LunarDateFormat
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.StringHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.http.ApiManager
import api.ApiService
import app.http.HttpResponseUtil
import app.dialog.ChangeSexDialog
import app.dialog.ImageViewerDialog
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import kotlinx.android.synthetic.main.activity_love_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import com.zhihu.matisse.Matisse
import app.dialog.NickNameDialog
import api.Repository
import app.mainpage.HomeViewModel
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.listener.CustomListener

class LoveInfoActivity : BaseActivity() {
    /**
     * Fixed cache file that ImageCropper writes to and request 69 reads back; initView sets it,
     * and each crop overwrites the same file.
     */
    var cropUri: Uri? = null

    private var photoUri: Uri? = null
    /**
     * Baseline nickname used to detect edits: filled when the name field gains focus, compared on
     * IME Done, restored on an outside touch, and updated after a successful upload.
     */
    var nickName = ""
    /**
     * Parsed self birthday used to preselect the picker; replaced with the picked date after a
     * successful save.
     */
    private var birthday: Date? = null
    private var resultChanged = false // 是否有用户信息修改过
    /**
     * Solar/lunar flag shared by initData, the picker toggle and the saved is_nunar value; the
     * toggle writes it at once, so it persists even if the picker is cancelled.
     */
    private var lunarBirthday = false
    /**
     * Set as a side effect of isTouchOutside whenever the focused view is an EditText; null until
     * such a touch happens.
     */
    var mCurrentEditText: EditText?=null
    /**
     * Request code for ChangeHeadActivity, handled first in onActivityResult.
     */
    val avatarRequestCode = 101
    /**
     * Shared yyyy-MM-dd format for parsing stored birthdays and formatting values sent to the
     * server.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun getLayoutId() = R.layout.activity_love_info

    /**
     * Observers are attached first with this activity as lifecycle owner, then views are filled
     * from the cached bean; nothing is filled if mainBean is null, but initEvent still runs.
     */
    override fun initData() {
        // LiveData replays its last value to a new observer, so the handler acts only on true and
        // posts false afterwards to keep the toast from repeating.
        HomeViewModel.instance.frameUpdated.observe(this, {
            if (it == true) {
                var loveBean = UserSession.mainBean
                if (loveBean != null && loveBean.matchStatus == 3) {
                    ToastUtil.showToast("装扮头像挂件成功")
                    love_self_img.showFrameFromBean(true)
                    HomeViewModel.instance.frameUpdated.postValue(false)
                }
            }
        })
        // Only matchStatus 3 shows the red dot, matching the check in initView.
        HomeViewModel.instance.bubbleUpdatedLiveData.observe(this, {
            if (it == true) {
                var mainBean = UserSession.mainBean
                if (mainBean != null && mainBean.matchStatus == 3) {
                    //气泡红点同步更新头像小红点
                    love_self_img.setRedVisible(UserSession.loveInfoHeadRed)
                }
            }
        })
        // Another screen publishes the newly bound phone here; blank values are ignored so an
        // existing masked number is not wiped.
        HiDataBus.with<String>("bind_phone").observe(this, {
            if (!it.isNullOrBlank()) {
                tv_self_phone.text = StringHelper.maskPhoneNumber(it)
            }
        })
        var info = UserSession.mainBean
        if (info != null) {
            love_self_edit.setText(info.nickNameSelf.toCharArray(), 0, info.nickNameSelf.length)
            tv_pair_id.text = info.pairId.toString()
            // An empty birthdaySelf leaves birthday null, so the picker then opens on the current
            // date.
            if ("" != info.birthdaySelf) {
                birthday = sdf.parse(info.birthdaySelf)
                var selfBirth = info.birthdaySelf.replace("-", ".")
                if (selfBirth.isNotEmpty()) {
                    // The lunar flag is read from birthdaySelfNunar when matchStatus is 3 and from
                    // is_nunar otherwise; the birthday picker writes both, so either branch sees
                    // the same choice.
                    if (info.birthdaySelfNunar && info.matchStatus == 3
                        || info.is_nunar && info.matchStatus != 3
                    ) {
                        lunarBirthday = true
                        love_self_birth_edit.text =
                            LunarDateFormat.formatLunarDate(birthday, false)
                    } else {
                        // Dashes become dots and the first 10 characters are kept, the length of a
                        // yyyy.MM.dd value; any longer stored suffix is dropped.
                        love_self_birth_edit.text = selfBirth.subSequence(0, 10)
                    }
                }
            }

            // Sex code 1 is labelled 男生 and 2 女生; any other value leaves the default images and
            // label.
            when (info.sexSelf) {
                1 -> {
                    love_self_sex_boy.setImageResource(R.mipmap.boy_select)
                    love_self_sex_girl.setImageResource(R.mipmap.girl_unselect)
                    love_self_sex_edit.text = "男生"
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to the intrinsic minimum size first or the icon would not appear.
                    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.xb_boy_icon, null)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        love_self_sex_edit.setCompoundDrawables(drawable, null, null, null)
                        love_self_sex_edit.compoundDrawablePadding = 4
                    }
                }
                2 -> {
                    love_self_sex_boy.setImageResource(R.mipmap.boy_unselect)
                    love_self_sex_girl.setImageResource(R.mipmap.girl_select)
                    love_self_sex_edit.text = "女生"
                    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.xb_girl_icon, null)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        love_self_sex_edit.setCompoundDrawables(drawable, null, null, null)
                        love_self_sex_edit.compoundDrawablePadding = 4
                    }
                }
            }
            love_self_img.loadHeadImageBySex(info.avatarSelf, true)
            love_other_img.loadHeadImageBySex(info.avatarOther, false)
            //头像下方的挂件
            love_self_img.showFrameFromBean(true)
            love_other_img.showFrameFromBean(false)

            // Both groups are hidden first so that a matchStatus other than 2 or 3 shows neither,
            // unless the birthdayOther check below turns the other group on.
            love_sex_group.visibility = View.GONE
            love_other_group.visibility = View.GONE
            // matchStatus 2 shows the self sex picker and hides the other-party block; matchStatus
            // 3 shows the other-party block and the self sex row.
            when (info.matchStatus) {
                2 -> {
                    love_sex_group.visibility = View.VISIBLE
                    love_other_group.visibility = View.GONE
                    ViewHelper.setGone(group_self_sex)
                    ViewHelper.setVisible(love_login_way_line)
                    tv_title.text = "个人信息"
                }
                3 -> {
                    love_sex_group.visibility = View.GONE
                    love_other_group.visibility = View.VISIBLE

                    ViewHelper.setVisible(group_self_sex)
                    ViewHelper.setInvisible(love_login_way_line)
                    when (info.sexOther) {
                        1 -> {
                            love_other_sex_edit.text = "男生"
                            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.xb_boy_icon, null)
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                love_other_sex_edit.setCompoundDrawables(drawable, null, null, null)
                                love_other_sex_edit.compoundDrawablePadding = 4
                            }
                        }
                        2 -> {
                            love_other_sex_edit.text = "女生"
                            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.xb_girl_icon, null)
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                love_other_sex_edit.setCompoundDrawables(drawable, null, null, null)
                                love_other_sex_edit.compoundDrawablePadding = 4
                            }
                        }
                    }
                }
            }
            // A non-empty birthdayOther forces the other-party group visible whatever matchStatus
            // decided above.
            if (!info.birthdayOther.isNullOrEmpty()) {
                love_sex_group.visibility = View.GONE
                love_other_group.visibility = View.VISIBLE
                love_other_edit.text = info.nickNameOther
                // Lunar formatting is used only when matchStatus is 3 and birthdayOtherNunar is
                // set; otherwise the same dash-to-dot and 10-character cut as the self birthday
                // applies.
                if (info.matchStatus == 3 && info.birthdayOtherNunar) {
                    love_other_birth_edit.text = LunarDateFormat.formatLunarDate(
                        sdf.parse(
                            info.birthdayOther
                        ), false
                    )
                } else {
                    var subSequence = info.birthdayOther.replace("-", ".")
                    love_other_birth_edit.text = subSequence.subSequence(0, 10)
                }
            }
            // Sign badges on both avatars are refreshed only when the other party has a non-empty
            // sign.
            if (info.userOtherSign.length > 0) {
                love_self_img.updateSign(true)
                love_other_img.updateSign(false)
            }
            //绑定手机
            if (!info.phone.isNullOrEmpty()) {
                ViewHelper.setVisible(tv_self_phone)
                tv_self_phone.text = StringHelper.maskPhoneNumber(info.phone)
            }
            //绑定第三方登录
            if (info.platformSelf == 1 || info.platformSelf == 2) {
                // The divider appears only when both a phone and a login-way icon are shown, so it
                // always sits between two items.
                if (!info.phone.isNullOrEmpty()) {
                    ViewHelper.setVisible(divider_self_phone)
                }
                ViewHelper.setVisible(iv_self_login_way)
                iv_self_login_way.setImageResource(
                    if (info.platformSelf == 1) R.drawable.laxx_dlfs_wx_icon else R.drawable.laxx_dlfs_qq_icon
                )
            }
            //ta绑定手机
            if (!info.phoneOther.isNullOrEmpty()) {
                ViewHelper.setVisible(tv_other_phone)
                tv_other_phone.text = StringHelper.maskPhoneNumber(info.phoneOther)
            }
            //ta绑定第三方登录
            if (info.platformOther == 1 || info.platformOther == 2 || info.platformOther == 3) {
                if (!info.phoneOther.isNullOrEmpty()) {
                    ViewHelper.setVisible(divider_other_phone)
                }
                ViewHelper.setVisible(iv_other_login_way)
                val drawable = when (info.platformOther) {
                    1 -> R.drawable.laxx_dlfs_wx_icon
                    2 -> R.drawable.laxx_dlfs_qq_icon
                    else -> R.drawable.laxx_dlfs_pg_icon
                }
                iv_other_login_way.setImageResource(drawable)
            }
        }
        initEvent()
    }

    /**
     * cropUri is created here, before any image result can arrive in onActivityResult.
     */
    override fun initView() {
        Analytics.trackEventOnce("LoveInfo.IM")
        cropUri = Uri.fromFile(File(cacheDir, "cropImage.jpeg"))
        var info = UserSession.mainBean
        // For matchStatus 3 the avatar red dot follows the stored flag; otherwise the login-way
        // separator is hidden, as in the matchStatus 2 branch of initData.
        if (info != null && info.matchStatus == 3) {
            //是否展示小红点
            love_self_img.setRedVisible(UserSession.loveInfoHeadRed)
        } else {
            ViewHelper.setInvisible(love_login_way_line)
        }
    }

    /**
     * Handlers all read UserSession.mainBean at click time rather than a captured copy, so they
     * see updates saved by earlier edits.
     */
    private fun initEvent() {
        love_back.setOnClickListener {
            // RESULT_OK is set only if an edit succeeded, mirroring onBackPressed so both exits
            // report the same result.
            if (resultChanged) setResult(Activity.RESULT_OK)
            finish()
        }
        //点击姓名，弹出修改姓名弹框
        view_modify_name.setOnClickListener {
            showNameEditDialog()
        }
        //点击生日
        view_modify_birthday.setOnClickListener {
            if (isNotDoubleClick()) {
                showBirthdayPicker()

            }
        }
        //点击性别
        view_modify_sex.setOnClickListener {
            if (isNotDoubleClick()) {
                var mainBean = UserSession.mainBean
                // The dialog receives the target sex: 2 when the current sex is 1, otherwise 1,
                // which also covers a null bean.
                val sex = if (mainBean != null && mainBean.sexSelf == 1) 2 else 1
                ChangeSexDialog(sex, this) {
                    changeSex()
                }.show()
            }
        }
        //点击绑定账号
        view_modify_login_way.setOnClickListener {
            // If bind details are cached they are merged with the profile and the bind screen
            // opens at once; otherwise AccountBinder loads them first and the same fields are
            // filled in its callback.
            val info = UserSession.getMmkvBindInfo()
            if (info != null) {
                val loveInfo = AccountFindBean()
                loveInfo.phone = UserSession.bindPhone
                val mainBean = UserSession.mainBean
                if (mainBean != null) {
                    loveInfo.avatar = mainBean.avatarSelf
                    loveInfo.nice_name = mainBean.nickNameSelf
                    loveInfo.sex = mainBean.sexSelf
                    loveInfo.weixin = info.weixin
                    loveInfo.qq = info.qq
                    loveInfo.user_id = mainBean.userId
                }
                AccountBindActivity.start(this, loveInfo, false)
            } else {
                AccountBinder.loadBindInfo(this) {
                    it.phone = UserSession.bindPhone
                    val bean = UserSession.mainBean
                    if (bean != null) {
                        it.avatar = bean.avatarSelf
                        it.nice_name = bean.nickNameSelf
                        it.sex = bean.sexSelf
                        it.user_id = bean.userId
                    }
                    AccountBindActivity.start(this, it, false)
                }
            }
        }
        // Gaining focus records the current text as the nickname baseline and hides the
        // view_modify_name overlay so the field can be typed into; losing focus hides the keyboard
        // and restores the overlay.
        love_self_edit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            Log.d("LoveInfoActivty", "initEvent: $hasFocus")
            if (!hasFocus) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                view_modify_name.visibility = View.VISIBLE
            } else {
                val titleName = love_self_edit.text.toString()
                nickName = titleName
                view_modify_name.visibility = View.GONE
            }
        }
        //布局获得焦点时隐藏键盘
        love_info_layout.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        // Upload happens only on Done with text that differs from the baseline; empty text gets a
        // prompt instead, and focus is cleared in every case.
        love_self_edit.setOnEditorActionListener { _, actionId, _ ->
            //按下了键盘上的回车键就会把数据传到服务器保存
            if (EditorInfo.IME_ACTION_DONE == actionId && love_self_edit.text.toString() != nickName) {
                if (love_self_edit.text.toString().isEmpty()) {
                    ToastUtil.showToast("请输入姓名")
                } else {
                    uploadName(love_self_edit.text.toString())
                }

            }
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            hideKeyboard2()
            if (mCurrentEditText!=null){
                mCurrentEditText!!.clearFocus()
            }
            // Returning false leaves the IME action to default handling.
            false
        }

        //点击自己的头像
        love_self_img.setOnClickListener {
            val loveInfo = UserSession.mainBean
            // When paired, tapping clears both red-dot flags and posts bubbleUpdatedLiveData so other
            // observers resync, then opens ChangeHeadActivity. When unpaired, the gallery flow
            // runs: result 1004, then crop, then 69.
            if (loveInfo != null && loveInfo.matchStatus == 3) {
                // The local dot, the stored flag and pcHeadRed are all cleared before the post so
                // that observers read the cleared state.
                love_self_img.setRedVisible(false)
                UserSession.updateLoveInfoHeadRed(false)
                UserSession.pcHeadRed = false
                HomeViewModel.instance.bubbleUpdatedLiveData.postValue(true)
                startActivityForResult(Intent(this, ChangeHeadActivity::class.java), avatarRequestCode)
            } else {
                ImageUtil.pickFromActivity(this)
            }
        }
        //点击男生
        love_self_sex_boy.setOnClickListener {
            var mainBean = UserSession.mainBean
            if (mainBean != null && mainBean.sexSelf == 1) return@setOnClickListener
            showDefaultLoading()
            val updateInfo = ArrayMap<String, Any>()
            updateInfo["sex"] = 1
            Repository.updateUserInfo(map = updateInfo, onSuccess = { mainBeanRes ->
                Analytics.setUserProperty("gender", "男", false)
                love_self_sex_boy.setImageResource(R.mipmap.boy_select)
                love_self_sex_girl.setImageResource(R.mipmap.girl_unselect)
                val loveInfo = UserSession.mainBean
                if (loveInfo != null) {
                    loveInfo.sexSelf = mainBeanRes!!.sex
                    UserSession.saveMainData(loveInfo)
                }
                resultChanged = true
                dismissLoadingDialog()
            }, onError = {
                ToastUtil.showToast("修改失败")
                dismissLoadingDialog()
            })
        }
        //点击女生
        love_self_sex_girl.setOnClickListener {
            var mainBean = UserSession.mainBean
            if (mainBean != null && mainBean.sexSelf == 2) return@setOnClickListener
            showDefaultLoading()
            val updateInfo = ArrayMap<String, Any>()
            updateInfo["sex"] = 2
            Repository.updateUserInfo(map = updateInfo, onSuccess = { mainBeanRes ->
                Analytics.setUserProperty("gender", "女", false)
                love_self_sex_boy.setImageResource(R.mipmap.boy_unselect)
                love_self_sex_girl.setImageResource(R.mipmap.girl_select)
                val loveInfo = UserSession.mainBean
                if (loveInfo != null) {
                    loveInfo.sexSelf = mainBeanRes!!.sex
                    UserSession.saveMainData(loveInfo)
                }
                resultChanged = true
                dismissLoadingDialog()
            }, onError = {
                ToastUtil.showToast("修改失败")
                dismissLoadingDialog()
            })
        }
        // Opens a viewer for the other party's avatar; a null bean passes a null URL.
        love_other_img.setOnClickListener {
            val loveInfo = UserSession.mainBean
            ImageViewerDialog(this, loveInfo?.avatarOther).show()
        }
    }

    // 当前焦点为输入框且触摸点落在其区域之外时返回 true
    fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
        // Window-relative bounds of the focused field are compared with the event's coordinates
        // using strict inequalities, so a touch exactly on an edge counts as outside. Example:
        // field at (100, 200) sized 300×80 gives left 100, top 200, right 400, bottom 280; a touch
        // at (50, 220) returns true. A null or non-EditText focus returns false.
        if (view != null && view is EditText) {
            mCurrentEditText = view
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
        }
        return false
    }

    /**
     * Builds a wheel picker on a custom layout preselected to the stored birthday; confirming
     * checks the date, sends birthday plus is_nunar, and only on success updates the cache, the
     * label and the other party.
     */
    private fun showBirthdayPicker() {
        try {

            // Without a stored birthday the picker starts on the current date.
            val chooseCalendar = Calendar.getInstance()
            birthday?.let { chooseCalendar.time = it }

            // The wheel range comes from these two literals, parsed with the same sdf as the
            // stored birthday.
            val start = "1901-01-01"
            val end = "2099-12-31"

            val startDate = sdf.parse(start)
            val endDate = sdf.parse(end)

            val startCalendar = Calendar.getInstance()
            startCalendar.time = startDate

            val endCalendar = Calendar.getInstance()
            endCalendar.time = endDate

            // Declared first and assigned from build() so the callbacks can reference the picker;
            // they run only after show(), when it is already set.
            var picker: TimePickerView? = null
            picker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
                //修改生日逻辑
                val afterDate = sdf.parse(sdf.format(Date(System.currentTimeMillis())))
                if (date.time - afterDate.time > 0) {
                    ToastUtil.showToast("只能选择今天以前的日期哟！")
                } else {
                    val updateInfo = ArrayMap<String, Any>()
                    updateInfo["birthday"] = sdf.format(date)
                    // The current toggle state is sent with the date, so the saved value reflects
                    // the solar/lunar mode that was active at confirm time.
                    updateInfo["is_nunar"] = lunarBirthday
                    Repository.updateUserInfo(map = updateInfo, onSuccess = { _ ->
                        val loveInfo = UserSession.mainBean
                        if (loveInfo != null) {
                            // Both lunar fields are written because initData reads one or the
                            // other depending on matchStatus.
                            loveInfo.birthdaySelf = sdf.format(date)
                            loveInfo.birthdaySelfNunar = lunarBirthday
                            loveInfo.is_nunar = lunarBirthday
                            UserSession.saveMainData(loveInfo)
                        }
                        birthday = date
                        if (lunarBirthday) {
                            // Unlike initData this label is built from sdf output, which always
                            // has exactly 10 characters, so no cut is needed.
                            love_self_birth_edit.text = LunarDateFormat.formatLunarDate(date, false)
                        } else {
                            love_self_birth_edit.text = sdf.format(date).replace("-", ".")
                        }
                        //发一条自定义消息，更新UserBean
                        ChatMessageHelper.instance.sendPairInfoChange()
                        picker?.dismiss()
                    }, onError = {
                        ToastUtil.showToast("操作失败")
                    })
                }

            }).setLayoutRes(R.layout.dialog_time_select, CustomListener { v ->
                // 自定义布局中的控件初始化及事件处理
                v.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
                // 取消按钮
                v.findViewById<TextView>(R.id.time_select_quxiao).setOnClickListener {
                    // Cancel only dismisses; a solar/lunar toggle made before cancelling stays in
                    // lunarBirthday.
                    picker?.dismiss()
                }
                val tv_select: TextView = v.findViewById(R.id.tv_calendar_select)
                if (lunarBirthday) {
                    tv_select.setBackgroundResource(R.mipmap.icon_lunar_select)
                } else {
                    tv_select.setBackgroundResource(R.mipmap.icon_solar_select)
                }

                tv_select.setOnClickListener {
                    // Toggling flips the shared flag, swaps the button image and switches the
                    // picker wheels at once.
                    lunarBirthday = !lunarBirthday
                    if (lunarBirthday) {
                        tv_select.setBackgroundResource(R.mipmap.icon_lunar_select)
                    } else {
                        tv_select.setBackgroundResource(R.mipmap.icon_solar_select)
                    }
                    picker?.setLunarCalendar(lunarBirthday)
                }
                // 确认按钮
                v.findViewById<TextView>(R.id.time_select_queding).setOnClickListener {
                    // returnData fires the OnTimeSelectListener above with the selected date; the
                    // picker stays open until the save succeeds.
                    picker?.returnData()
                }

            })
                .setOutSideCancelable(true)
                .setBgColor(0)
                .setItemVisibleCount(5)
                .setDate(chooseCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setLineSpacingMultiplier(3.5f)
                .setDividerColor(Color.parseColor("#20938580"))
                .setContentTextSize(13)
                .setLunarCalendar(lunarBirthday)
                .setLabel("", "", "", null, null, null)
                .build()
            picker.show()
        } catch (e: Exception) {
        }

    }

    /**
     * Asks the server to switch sex; on success it notifies the other party with a changeSex
     * command, reloads main data and restarts the app's main screen.
     */
    private fun changeSex() {
        showDefaultLoading()
        lifecycleScope.launchIO({
            dismissLoadingDialog()
            ToastUtil.showToast("修改性别失败~")
        }
        ) {
            val response = ApiManager.getApi().changeSex()!!
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                // Success needs both HTTP-style status 200 and data true; anything else shows the
                // server message.
                if (response.status == 200 && response.data == true) {
                    ChatMessageHelper.instance
                        .sendCmdWithData("changeSex", true, "")
                    // homeAndBoxConfig is cleared inside the refresh callback so the restarted
                    // home screen rebuilds it from the reloaded data.
                    RefreshDataUtil.refreshMainDataOnly {
                        HomeViewModel.instance.homeAndBoxConfig = null
                        if (AppUtil.isSupportedDevice()) {
                            val intent =
                                Intent(this@LoveInfoActivity, MainBriefActivity::class.java)
                            // NEW_TASK with CLEAR_TASK removes the existing back stack, this
                            // activity included, before the chosen main activity starts.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@LoveInfoActivity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
                    }
                } else {
                    ToastUtil.showToast(response.msg)
                }

            }

        }
    }

    /**
     * 显示 修改姓名 弹框
     */
    private fun showNameEditDialog() {
        // The dialog is prefilled with the field's current text, and its confirm callback goes
        // through the same uploadName as IME Done.
        val currentNickName = love_self_edit.text.toString()

        NickNameDialog(this, currentNickName, true) {
            uploadName(it)
        }.show()
    }

    /**
     * The ChangeHeadActivity result is handled first and returns early; the other codes belong to
     * the gallery-then-crop chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == avatarRequestCode && resultCode == Activity.RESULT_OK) {
            //更改头像后返回，刷新头像显示
            val loveInfo = UserSession.mainBean
            if (loveInfo != null) {
                love_self_img.loadHeadImageBySex(loveInfo.avatarSelf, true)
            }
            return
        }
        when (requestCode) {
            69 -> {
                // Decoding runs only for a successful crop on a live activity; a missing network
                // stops the upload before the file is read.
                if (resultCode == Activity.RESULT_OK && data != null && !isFinishing && !isDestroyed && cropUri != null) {
                    if (!NetworkUtil.isNetworkConnected(this)) {
                        ToastUtil.showToast("网络不可用，请检查网络")
                        return
                    }
                    // use closes the stream after decoding; a null stream or undecodable file
                    // yields a null bitmap, which uploadHeadPic ignores.
                    var inputStream: InputStream? = CloserApp.getContext()?.contentResolver?.openInputStream(cropUri!!)
                    uploadHeadPic(inputStream.use { BitmapFactory.decodeStream(it) })
                }
            }
            // Only the first Matisse result is used, and only if its content URI resolves to an
            // existing file.
            1004 -> {
                data?.run {
                    val items = Matisse.obtainResult(this)
                    if (items != null && items.size > 0) {
                        if (UriUtils.isFileExistByUri(this@LoveInfoActivity, items[0].contentUri)) {
                            //拿到图片的URI
                            val uri = items[0].contentUri
                            if (uri == null) {
                                ToastUtil.showToast("图片不存在")
                                return
                            }
                            // Crops to a square 600×600 output with a 1:1 aspect ratio, written to
                            // cropUri, whose result arrives as request 69.
                            ImageCropper.crop(this@LoveInfoActivity, uri, cropUri!!, 600, 600, 1.0f, 1.0f)
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the bitmap to a temp file, uploads it to get a URL, then sets that URL as the avatar;
     * nothing happens if the bitmap is null or the file was not written.
     */
    private fun uploadHeadPic(v: Bitmap?) {
        if (v == null) return
        val file = ImageUtil.saveBitmap(v)
        if (file != null && file.exists()) {
            showDefaultLoading()
            lifecycleScope.launchIO({
                dismissLoadingDialog()
                ToastUtil.showToast("头像上传失败，请重试~")
            }) {
                // Each of the three outcomes below (profile saved, profile update failed, upload
                // failed) recycles the bitmap, deletes the temp file and hides the loading dialog,
                // so none of them leaves the dialog open.
                FileUploadHelper.instance.uploadFileWithoutKey(file) { isSuc, url ->
                    if (isSuc) {
                        val updateInfo = ArrayMap<String, Any>()
                        updateInfo["avatar"] = url
                        // The cache and the avatar view are updated only after the server accepts
                        // the new URL, so a failed update leaves the old avatar in place.
                        Repository.updateUserInfo(map = updateInfo, onSuccess = {
                            dismissLoadingDialog()
                            val loveInfo = UserSession.mainBean
                            if (loveInfo != null) {
                                loveInfo.avatarSelf = url
                                UserSession.saveMainData(loveInfo)
                            }
                            love_self_img.loadHeadImageBySex(url, true)
                            v.recycle()
                            file.delete()
                            ImageUtil.addToMediaStore(file)
                        }, onError = {
                            dismissLoadingDialog()
                            ToastUtil.showToast(it)
                            v.recycle()
                            file.delete()
                            ImageUtil.addToMediaStore(file)
                        })
                    } else {
                        dismissLoadingDialog()
                        v.recycle()
                        file.delete()
                        ImageUtil.addToMediaStore(file)
                        ToastUtil.showToast("头像上传失败，请重试~")
                    }
                }
            }
        }
    }

    /**
     * Same result rule as the back button in initEvent, for the system back key.
     */
    override fun onBackPressed() {
        if (resultChanged) setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Every ACTION_DOWN goes through the outside-touch check before normal dispatch; other actions
     * are sent to the window and then to onTouchEvent, the same order Activity uses by default.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!=null &&  ev.action == MotionEvent.ACTION_DOWN) {
            // isTouchOutside also records the focused field in mCurrentEditText, which the branch
            // below relies on.
            if (isTouchOutside(currentFocus, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                hideKeyboard2()
                if (mCurrentEditText!=null){
                    mCurrentEditText!!.clearFocus()
                    // An outside tap discards unsaved typing by restoring the nickname baseline;
                    // clearing focus then fires the focus listener, which shows view_modify_name
                    // again.
                    love_self_edit.setText(nickName.toCharArray(), 0, nickName.length)
                    mCurrentEditText!!.clearFocus()
                }
            }
            // The tap is still dispatched normally after the check, so the view under it also
            // receives the touch.
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }


    private fun hideKeyboard2() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Sends the nickname through ApiManager on GlobalScope; success updates the field, the cache,
     * the baseline and analytics, and tells the other party through a pair-info message.
     */
    private fun uploadName(nickName: String) {
        showDefaultLoading()
        GlobalScope.launchIO({ e ->
            dismissLoadingDialog()
            var errMsg = "操作失败"
            // Thrown errors are sorted by their message text: one containing connect gives a
            // network message, one containing BEGIN_OBJECT gives the keyword message, anything
            // else the generic one.
            if (e.message?.contains("connect") == true) {
                errMsg = "网络连接不可用，请检查网络"
            } else if (e.message?.contains("BEGIN_OBJECT") == true) {
                errMsg = "昵称包含非法关键词"
            }
            ToastUtil.showToast(errMsg)
        }) {
            var params = ArrayMap<String, Any>()
            params["nickname"] = nickName
            var response = ApiManager.getApi().uploadUserInfo(params)
            HttpResponseUtil.executeResponse(response,
                successBlock = {
                    dismissLoadingDialog()
                    val loveInfo = UserSession.mainBean
                    love_self_edit.setText(nickName)
                    if (loveInfo != null) {
                        loveInfo.nickNameSelf = nickName
                        UserSession.saveMainData(loveInfo)
                        // The baseline is refreshed here so a later Done with the same text is not
                        // sent again; this happens only while mainBean is non-null.
                        this@LoveInfoActivity.nickName = nickName
                    }
                    Analytics.setUserProperty("nick_name", nickName, false)
                    //发送一条自定义消息，更新userBean
                    ChatMessageHelper.instance.sendPairInfoChange()
                    resultChanged = true
                }, failBlock = {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                })
        }
    }
}
