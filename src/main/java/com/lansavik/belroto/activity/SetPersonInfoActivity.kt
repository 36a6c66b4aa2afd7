/*
 * Collects a new user's nickname, gender, birthday (solar or lunar) and avatar, submits them, and
 * then opens the next screen based on the returned match status. initData reads the gender from
 * the launching intent and sets a default birthday. initView restores any saved profile and lays
 * out the invite code row, and bindListeners wires up every tap. The avatar and avatarVerify
 * fields are filled later by uploads, either by re-uploading the saved avatar or by uploading a
 * cropped image from onActivityResult. So submitPersonInfo sends whatever upload key has arrived
 * by the time Next is tapped, and help taps upload the current log file before opening the help
 * screen.
 */
package com.lansavik.belroto.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LunarDateFormat
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.dialog.RecommendDescDialog
import api.Repository
import app.dialog.NickNameDialog
import app.log.HiLogManager
import app.log.Logger
import kotlinx.android.synthetic.main.activity_set_person_info.*
import app.pay.FileUploadHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.zhihu.matisse.Matisse
import com.lansavik.belroto.util.loadWithCache

class SetPersonInfoActivity : BaseActivity() {
    private val TAG = "SetPersonInfoActivity"

    /**
     * Target file in the cache directory for the cropped image. It is set in initView, passed to
     * the cropper, and read back when request 69 returns.
     */
    private var cropImageUri: Uri? = null
    /**
     * -1 means no choice yet and blocks submission. 1 and 2 are sent as sex, pick the default
     * avatar, and choose the gender label reported after a successful submit.
     */
    private var gender = -1
    /**
     * Sent as avatar_verify. It becomes 1 only after a freshly cropped image has uploaded
     * successfully, so an avatar restored from saved data keeps 0.
     */
    private var avatarVerify = 0
    /**
     * Holds the upload key once an upload succeeds, and before that may hold the saved avatar
     * value. It is left out of the request when null or empty.
     */
    private var avatar: String? = ""
    private var nickname = ""
    /**
     * Always set by initData before any tap can happen, because both the picker and
     * submitPersonInfo read it.
     */
    private var birthday: Date? = null
    /**
     * True when lunar mode was last chosen in the picker. It decides how the birth text is
     * formatted and the is_nunar value that is sent.
     */
    private var isNunar = false

    /**
     * Time of the last back press that showed the exit hint. The starting value 0 means the first
     * press always shows the hint.
     */
    var backPressTime: Long = 0

    /**
     * Used for both parsing and formatting, with dates written like 2020-10-01.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val handler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_set_person_info
    }

    /**
     * A gender extra equal to "男" selects 1 and the boy icon, and any other non-empty value
     * selects 2 and the girl icon. A missing or empty extra leaves gender at -1, so Next asks the
     * user to choose.
     */
    override fun initData() {
        val intent = intent
        if (intent != null) {
            val genderStr = intent.getStringExtra("gender")
            if (genderStr != null && genderStr.isNotEmpty()) {
                gender = if (intent.getStringExtra("gender") == "男") {
                    personinfo_boy.setImageResource(R.mipmap.boy_select)
                    1
                } else {
                    personinfo_girl.setImageResource(R.mipmap.girl_select)
                    2
                }
                //设置默认头像
                personinfo_head.setImageResource(if (gender == 1) R.drawable.default_boy else R.drawable.default_girl)
            }
        }

        // 初始化默认生日
        birthday = dateFormat.parse("2020-10-01")

        // Listeners are bound last, so every handler sees the gender and birthday already set
        // above.
        bindListeners()
    }

    override fun initView() {
        // Parameter flag that defaults to true when absent. It decides whether the invite code row
        // and its layout changes below are applied.
        showRecommendCode = CloserApp.getParameterFlagOr("isShowRecommendCode", true)

        // 初始化裁剪URI
        cropImageUri = Uri.fromFile(File(cacheDir, "cropImage.jpeg"))

        // 恢复用户已保存的数据
        val mainData = LiveDataBean.mainData.value
        // A saved profile prefills the avatar view and nickname. Its avatar value is what gets
        // submitted unless the re-upload below finishes first.
        if (mainData != null) {
            avatar = mainData.avatarSelf
            if (mainData.avatarSelf.isNullOrEmpty()) {
                personinfo_head.setImageResource(R.mipmap.wenhao)
            } else {
                personinfo_head.loadWithCache(
                    mainData.avatarSelf,
                    if (mainData.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl
                )
                // Downloads the saved avatar to a local file and uploads it again. On success,
                // avatar switches to the new upload key unless a cropped image has already
                // uploaded, so the submitted value depends on whether this finished before Next
                // was tapped.
                Glide.with(this)
                    .asFile()
                    .load(mainData.avatarSelf)
                    .into(object : com.bumptech.glide.request.target.SimpleTarget<File>() {
                        override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File>?) {
                            FileUploadHelper.instance.uploadFileWithoutKey(resource) { success, key ->
                                if (success && avatarVerify == 0) {
                                    avatar = key
                                }
                            }
                        }
                    })
            }
            // The saved name goes into both the edit field and the nickname field, but submission
            // reads only the edit field.
            personinfo_name_edit.setText(mainData.nickNameSelf)
            nickname = mainData.nickNameSelf
        }

        // 是否展示邀请码
        if (showRecommendCode) {
            ViewHelper.setVisible(person_recommend_layout)
            // On screens 1920 pixels tall or shorter, the large help icon is hidden. Taller
            // screens keep it and push the Next button down by 88dp instead.
            if (AppUtil.getScreenHeight(this) <= 1920) {
                ViewHelper.setGone(iv_help)
            } else {
                val params = personinfo_next.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DimenUtil.dpToPxInt(88)
                personinfo_next.layoutParams = params
            }

            if (iv_help.visibility == View.VISIBLE) {
                // Posted so the icon is laid out before its screen position is read. If its top
                // lies above the status bar bottom, the content is moved down to statusBarHeight
                // plus 10; for example, a 24 pixel bar with the icon at y=12 gives a 34 pixel top
                // margin.
                iv_help.post {
                    if (isFinishing) return@post
                    val location = IntArray(2)
                    iv_help.getLocationOnScreen(location)
                    val statusBarHeight = getStatusBarHeight()
                    if (location[1] < statusBarHeight) {
                        val layoutParams = layout_content.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = statusBarHeight + 10
                        layout_content.layoutParams = layoutParams
                    }
                }
            }
        }

        edit_recommend.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Non-empty text is centred, and clearing the field returns it to start alignment,
            // centred vertically.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    edit_recommend.gravity = Gravity.CENTER
                } else {
                    edit_recommend.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }
        })
    }

    // 通过反射读取系统状态栏高度，结果缓存在 AdSplashActivity 中
    private fun getStatusBarHeight(): Int {
        // -1 marks the shared value as not filled yet. Once any screen has stored a height,
        // reflection is skipped.
        val cached = AdSplashActivity.statusBarHeight
        if (cached != -1) {
            return cached
        }
        try {
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val instance = dimenClass.newInstance()
            val resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(instance).toString())
            AdSplashActivity.statusBarHeight = resources.getDimensionPixelSize(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns -1 when the lookup threw and no height had been cached before.
        return AdSplashActivity.statusBarHeight
    }

    private fun bindListeners() {
        // The nickname must contain something besides whitespace and a gender must be chosen. The
        // birthday needs no check because initData always sets one.
        personinfo_next.setOnClickListener {
            Reporter.trackEvent("Login.Next.CK")
            Logger.info(TAG, "点击了下一步====")
            val name = personinfo_name_edit.text.toString()
            if (name.trim().isEmpty()) {
                ToastUtil.showToast("请先填写昵称哦~")
                return@setOnClickListener
            }
            if (gender == -1) {
                ToastUtil.showToast("请选择性别~")
                return@setOnClickListener
            }
            submitPersonInfo()
        }

        personinfo_head.setOnClickListener {
            openImagePicker()
        }

        personinfo_boy.setOnClickListener {
            gender = 1
            personinfo_boy.setImageResource(R.mipmap.boy_select)
            personinfo_girl.setImageResource(R.mipmap.girl_unselect)
        }

        personinfo_girl.setOnClickListener {
            gender = 2
            personinfo_boy.setImageResource(R.mipmap.boy_unselect)
            personinfo_girl.setImageResource(R.mipmap.girl_select)
        }

        view_click_birth.setOnClickListener {
            // The double-tap guard keeps repeated taps from opening more than one picker, and the
            // click sound plays only when button sounds are enabled.
            if (isNotDoubleClick()) {
                if (AppSettings.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(this)
                }
                showBirthdayPicker()
            }
        }

        view_click_name.setOnClickListener {
            val nickname = personinfo_name_edit.text.toString()
            // The dialog result updates both the nickname field and the edit field, and the edit
            // field is what submission sends.
            NickNameDialog(this, nickname, true) {
                this.nickname = it
                personinfo_name_edit.text = it
            }.show()
        }

        iv_help.setOnClickListener {
            // Both help icons upload the current log file before opening the help screen, so the
            // upload covers the session up to this tap.
            uploadLogFile()
            Reporter.trackEvent("Registered.Help.CK")
            startActivity(Intent(this, LoginHelpActivity::class.java))
        }

        iv_help_small.setOnClickListener {
            uploadLogFile()
            Reporter.trackEvent("Registered.Help.CK")
            startActivity(Intent(this, LoginHelpActivity::class.java))
        }

        tv_person_info_warring.setOnClickListener {
            RecommendDescDialog(this).show()
        }
    }

    /**
     * Range runs from 1901-01-01 to 2099-12-31, starting at the current birthday. The custom
     * layout hides its title row and wires cancel, confirm and the solar/lunar toggle. Any
     * exception while building is caught and logged, so nothing is shown in that case.
     */
    private fun showBirthdayPicker() {
        try {
            val birth = Calendar.getInstance()
            birth.time = birthday
            val start = dateFormat.parse("1901-01-01")
            val end = dateFormat.parse("2099-12-31")
            val startDate = Calendar.getInstance()
            startDate.time = start
            val endDate = Calendar.getInstance()
            endDate.time = end

            // Declared before it is assigned so the callbacks below can reach the built object
            // once it exists.
            var pvCustomTime: TimePickerView? = null
            pvCustomTime = TimePickerBuilder(this) { date, v ->
                val nowDate = dateFormat.parse(dateFormat.format(Date(System.currentTimeMillis())))
                val nowMills = nowDate.time
                if (date.time - nowMills > 0) {
                    ToastUtil.showToast("只能选择今天以前的日期哟！")
                } else {
                    birthday = date
                    // The stored birthday is the same Date in both modes; only the display
                    // differs. Solar mode turns 1995-03-08 into 1995.03.08, while lunar mode uses
                    // the lunar formatter.
                    if (isNunar) {
                        personinfo_birth_edit.text = LunarDateFormat.formatLunarDate(date, false)
                    } else {
                        personinfo_birth_edit.text = dateFormat.format(date).replace("-", ".")
                    }
                    pvCustomTime?.dismiss()
                }
            }.setLayoutRes(
                R.layout.dialog_time_select
            ) { v ->
                v.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
                v.findViewById<TextView>(R.id.time_select_quxiao).setOnClickListener {
                    pvCustomTime?.dismiss()
                }
                val tvType = v.findViewById<TextView>(R.id.tv_calendar_select)
                if (isNunar) {
                    tvType.setBackgroundResource(R.mipmap.icon_lunar_select)
                } else {
                    tvType.setBackgroundResource(R.mipmap.icon_solar_select)
                }
                tvType.setOnClickListener {
                    // Flips the mode, updates the icon to match, and passes the new flag to
                    // pvCustomTime, so the displayed calendar follows the same flag that is later
                    // submitted.
                    isNunar = !isNunar
                    if (isNunar) {
                        tvType.setBackgroundResource(R.mipmap.icon_lunar_select)
                    } else {
                        tvType.setBackgroundResource(R.mipmap.icon_solar_select)
                    }
                    pvCustomTime?.setLunarCalendar(isNunar)
                }
                v.findViewById<TextView>(R.id.time_select_queding).setOnClickListener {
                    pvCustomTime?.returnData()
                }
            }.setOutSideCancelable(true).setBgColor(0).setItemVisibleCount(5).setDate(birth).setRangDate(startDate, endDate).setLineSpacingMultiplier(3.5f).setContentTextSize(13).setLunarCalendar(isNunar)
                .setLabel("", "", "", null, null, null).build()

            pvCustomTime?.show()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.info(TAG, "修改生日抛异常了====${e.message}")
        }
    }

    private fun submitPersonInfo() {
        // Uses the 2020-10-01 default when the picker was never confirmed.
        val birthdayStr = dateFormat.format(birthday)
        val nickNameStr = personinfo_name_edit.text.toString()

        // Optional keys (avatar and promocode) are added only when they have content, so the
        // server receives them absent rather than empty.
        val params = ArrayMap<String, Any>()
        if (!avatar.isNullOrEmpty()) {
            params["avatar"] = avatar!!
        }
        params["nickname"] = nickNameStr
        params["sex"] = gender
        params["birthday"] = birthdayStr
        params["is_nunar"] = isNunar
        params["avatar_verify"] = avatarVerify
        if (!edit_recommend.text.isNullOrBlank()) {
            params["promocode"] = edit_recommend.text.toString()
        }

        // Both callbacks close the loading dialog first, so it closes on success and failure
        // alike.
        showDefaultLoading()

        // 通过 Repository 提交用户信息
        Repository.updateUserInfo(params, { bean ->
            dismissLoadingDialog()
            val mainBean = bean ?: return@updateUserInfo
            Logger.debug(TAG, "上传用户信息成功${mainBean.userId}")
            // Reported properties come from the submitted nickname and gender, not from the server
            // response.
            Reporter.setUserProperty("nick_name", nickNameStr, false)
            Reporter.setUserProperty("gender", if (gender == 1) "男" else "女", false)
            handleMatchStatus(mainBean)
        }, { errorMsg ->
            dismissLoadingDialog()
            Logger.info(TAG, "上传用户信息失败 $errorMsg")
            ToastUtil.showToast(errorMsg)
        })
    }

    private fun handleMatchStatus(mainBean: MainBean) {
        // Status 2 saves the profile and opens the match screen with the returned match code.
        // Status 3 saves it and opens the main screen. Any other status saves nothing, and this
        // screen finishes in every case.
        when (mainBean.matchStatus) {
            2 -> {
                // The copy repeats the bean's own values, so the saved data equals the response.
                val updatedBean = mainBean.copy(
                    matchStatus = 2,
                    avatar = mainBean.avatar,
                    nickName = mainBean.nickName,
                    sex = mainBean.sex,
                    birthday = mainBean.birthday
                )
                AppSettings.saveMainData(updatedBean)
                val intent = Intent(this, MatchActivity::class.java)
                intent.putExtra("code", mainBean.matchCode)
                startActivity(intent)
            }
            3 -> {
                AppSettings.saveMainData(mainBean)
                startActivity(Intent(this, MainActivity::class.java))
            }
            else -> {}
        }
        finish()
    }

    private fun openImagePicker() {
        ImageUtil.pickFromActivity(this)
    }

    /**
     * Requests a 256 by 256 result with a 1:1 aspect ratio, written to cropImageUri. A null source
     * only shows a toast.
     */
    fun cropImage(uri: Uri?) {
        if (uri == null) {
            ToastUtil.showToast("图片不存在")
            return
        }
        val sizeH: Int
        val sizeW: Int
        sizeH = 256
        sizeW = 256
        cropImageUri?.let {
            ImageCropper.crop(this, uri, it, sizeW, sizeH, 1f, 1f)
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to headimg.jpg in the first app-specific external
     * files directory, so each call overwrites the previous file. Returns null when external
     * storage is not mounted or writing throws IOException.
     */
    private fun saveHeadImageFile(bitmap: Bitmap, fileName: String): File? {
        val flie = ContextCompat.getExternalFilesDirs(this, null)[0]
        val path = flie.absolutePath

        val status = Environment.getExternalStorageState()
        if (status == Environment.MEDIA_MOUNTED) {
            try {
                val dirFile = File(path, "headimg.jpg")
                if (dirFile.exists()) {
                    dirFile.parentFile.mkdirs()
                    dirFile.createNewFile()
                }
                val fileOutputStream = FileOutputStream(dirFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                return dirFile
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * For request 1004, only the first item of the returned photo list is used, and it is cropped
     * when its file exists. For request 69 with RESULT_OK, the image at cropImageUri is shown and
     * then decoded and uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ImageUtil.REQUEST_CODE_PICK) {
            data?.let {
                val photoList = Matisse.obtainResult(it)
                if (photoList != null && photoList.size > 0) {
                    if (UriUtils.isFileExistByUri(this, photoList[0].contentUri)) {
                        cropImage(photoList[0].contentUri)
                    }
                }
            }
        } else if (requestCode == 69) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && !isFinishing && !isDestroyed) {
                    if (cropImageUri == null) return
                    // Memory and disk caching are skipped because cropImageUri always names the
                    // same file, so a cached copy would show the previous crop.
                    ImageLoadUtil.loadImage(
                        personinfo_head,
                        cropImageUri,
                        skipMemoryCache = true,
                        diskCache = false
                    )
                    val bitmap = CloserApp.getContext()!!.contentResolver.openInputStream(cropImageUri!!)?.use {
                        BitmapFactory.decodeStream(it)
                    }
                    uploadAvatar(bitmap!!)
                }
            }
        }
    }

    /**
     * On success, the upload key replaces avatar and avatarVerify becomes 1. On failure, the view
     * reloads whatever avatar held before. Either way, the bitmap is recycled and the local file
     * deleted once the upload reports back.
     */
    fun uploadAvatar(bitmap: Bitmap) {
        val file = saveHeadImageFile(bitmap, "/headimg")
        if (bitmap != null && file != null && file.exists()) {
            FileUploadHelper.instance.uploadFileWithoutKey(file) { success, key ->
                if (success) {
                    avatar = key
                    avatarVerify = 1
                    bitmap.recycle()
                    file.delete()
                } else {
                    avatar?.let {
                        personinfo_head.loadWithCache(it)
                    }
                    ToastUtil.showToast("上传头像失败")
                    bitmap.recycle()
                    file.delete()
                    Logger.info(TAG, "qiniu upload fail")
                }
            }
        }
    }

    // 两秒内连按两次返回键才退出
    override fun onBackPressed() {
        // The first press, or any press more than 2000 ms after the last hint, shows the hint and
        // records the time. A second press within 2000 ms finishes the screen.
        if (System.currentTimeMillis() - backPressTime > 2000) {
            ToastUtil.showToast("再按一次退出程序")
            backPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on handler so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun uploadLogFile() {
        // The upload name comes from the current time in milliseconds, so repeated help taps
        // produce separate files. If no log file exists, nothing is uploaded.
        val logFile = HiLogManager.getInstance().fileProvider.logFile
        if (logFile.exists()) {
            FileUploadHelper.instance.uploadFile(
                logFile,
                HiLogManager.getInstance().fileProvider.genFileNameWithMills()
            ) { success, key ->
                if (success) {
                    Logger.info("uploadRecordFile success:$key")
                } else {
                    Logger.error("uploadRecordFile fail")
                }
            }
        }
    }

    /**
     * Renders the window's decor view to a bitmap, compresses it to a quality-100 JPEG, and
     * uploads the bytes under a per-user feedback path. Does nothing while finishing or before the
     * window has a size.
     */
    fun uploadScreenshot() {
        if (isFinishing) return
        Logger.debug(TAG, "uploadScennImg")
        val window = window
        val decor = window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val b = ImageUtil.renderView(decor)
            val os = ByteArrayOutputStream()
            b.compress(Bitmap.CompressFormat.JPEG, 100, os)

            val name = buildFeedbackFilePath()
            FileUploadHelper.instance.uploadBytes(os.toByteArray(), name) { success, key ->
                if (success) {
                    Logger.debug(TAG, "uploadScennImg success:$key")
                } else {
                    Logger.debug(TAG, "uploadScennImg fail")
                }
            }

            // toByteArray already returned a copy of the bytes, so closing the stream and
            // recycling the bitmap here leaves the upload data intact.
            os.close()
            b.recycle()
        }
    }

    /**
     * Produces closer_feedback/<id>/<yyyy-MM-dd HH:mm:ss>.jpg using the user id, or the uuid when
     * the id is null or empty. For example, id 42 gives closer_feedback/42/<timestamp>.jpg.
     */
    private fun buildFeedbackFilePath(): String {
        val sDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        sDateFormat.timeZone = TimeZone.getDefault()
        val filePath = StringBuilder("closer_feedback/")
        val id = AppSettings.userId
        if (id == null || "" == id) {
            filePath.append(AppSettings.uuid)
        } else {
            filePath.append(id)
        }
        filePath.append("/").append(sDateFormat.format(Date(System.currentTimeMillis())))
            .append(".jpg")
        return filePath.toString()
    }
    /**
     * initView overwrites this from the parameter flag before reading it, so the initial true is
     * only a placeholder.
     */
    private var showRecommendCode = true
}
