/*
 * Screen for creating or editing one mood diary entry: it shows a mood, selected tags, text, a
 * photo grid and an emoji panel, all filled from the launch intent. readIntentData fills the state
 * fields, then initMood and initPhotoList read them, so initView calls them in that order. For a
 * new entry (diaryId 0), each mood, privacy, photo or delete change calls saveToDataBase, which
 * stores or removes a local draft keyed by the entry's midnight timestamp. submit builds a request
 * map, uploads local photo paths through FileUploadHelper, and passes the image array and the map
 * to RealUploadCoroutine on an IO coroutine. Keyboard offsets from KeyboardHelper arrive in
 * onTopOffsetChanged, which resizes a placeholder view so the input area sits above the keyboard
 * or emoji panel.
 */
package com.lansavik.belroto.diary.editDiary

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ViewHelper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import adapter.PhotoGridAdapter
import callback.PermissionCallback
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity
import com.zhihu.matisse.ui.MatisseActivity
import app.message.DataBaseHelper
import app.binding.AddOrEditDiaryBinding
import decoration.GridSpacingDecoration
import app.dialog.ConfirmDiaryCloseDialog
import app.dialog.VipEnterDialog
import app.diary.DiaryHelper
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.utils.PathUtils
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zhihu.matisse.listener.OnSelectedListener
import belroto.mood.ChooseMoodDialog
import permission.PermissionRequest
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import app.pay.FileUploadHelper
import java.text.SimpleDateFormat

class AddOrEditDiaryNewActivity : BaseActivity(), AnniversaryActionListener {
    /**
     * Inflated lazily on first access; getLayoutId returns 0 and provideTopView returns this root,
     * so the screen's view comes from the binding.
     */
    val binding: AddOrEditDiaryBinding by lazy { AddOrEditDiaryBinding.inflate(layoutInflater) }

    /**
     * Mirrors the cbAnonymous checkbox; it is set from the intent item and by the checkbox
     * listener, and is sent as the "private" field.
     */
    var privateDiary = false
    /**
     * 0 means a new entry and a positive value means an existing entry. It decides whether drafts
     * are written, which close dialog appears, the title text and whether "diary_id" goes into the
     * request.
     */
    private var diaryId = 0
    /**
     * Set to true when readIntentData or onActivityResult appends a trailing placeholder; submit
     * reads it to put the placeholder back after a failed upload has removed it.
     */
    private var showAddButton = false
    private lateinit var picAdapter: PhotoGridAdapter
    /**
     * Created in initView and started after layout. It only reports to this activity between
     * onResume and onPause, and it is closed in onDestroy.
     */
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * Last keyboard offset handled; a repeat of the same offset returns early so the layout is not
     * rebuilt for an unchanged height.
     */
    private var lastKeyboardHeight: Int? = null
    /**
     * Placeholder height while the keyboard is hidden or small (offset up to 100). It is
     * subtracted from expandedHeight when the keyboard is open.
     */
    private var collapsedHeight = 0
    /**
     * While true, onTopOffsetChanged ignores every offset. This class only reads it or sets it to
     * false; it never sets it to true.
     */
    var ignoreKeyboard = false
    /**
     * Comes from EXTRA_EVENT_FROM_DB. When true for a new entry, initData returns before showing
     * the mood dialog and before registering the payment observer.
     */
    private var fromDb = false

    /**
     * Assigned only when the intent carries a non-null EXTRA_DATA item, so readers must check
     * isInitialized first. emotionId can only become positive from this item, which lets initMood
     * read it without the check.
     */
    private lateinit var startItem: DiaryListItemContentBean
    /**
     * readIntentData rounds this to local midnight of its day. It is the draft key for
     * saveUnsavedDiary and deleteDiaryDataByTime, and the source of the "date" request field.
     */
    var date: Long = System.currentTimeMillis()
    /**
     * -1 means no mood chosen. It is replaced by the intent item's mood, by the default first mood
     * in initMood, or by a choice in the mood dialog.
     */
    var emotionId = -1
    /**
     * Text loaded from the intent item. It serves only as the initial value and the baseline; live
     * text is always read from etContent.
     */
    private var content = ""

    /**
     * Full catalogue of selectable tags. Selected ids in reasonIds are matched against it to find
     * icons and to build ReasonBean results.
     */
    var reasonList = UserSession.getEventList()
        private set

    /**
     * Selected tag ids, in order. readIntentData replaces the whole list with the item's reasons
     * or with the EXTRA_EVENT_LIST extra.
     */
    var reasonIds = ArrayList<Int>()
        private set

    /**
     * Backing list shared with PhotoGridAdapter, so every change here needs a notify call. An
     * entry whose url is null or empty is the "add" placeholder, which is kept last.
     */
    var photoList = ArrayList<DiaryListItemContentBean.ImageBean>()
        private set

    /**
     * Opens the gap for the keyboard or emoji panel. For example, expandedHeight 850 and
     * collapsedHeight 3 give a 847px placeholder. With isShow, the emoji panel gets the same
     * height so it fills the keyboard's space, and the divider line is hidden.
     */
    fun adjustLayoutForKeyboard(isShow: Boolean) {
        val dividerParams = binding.viewPlaceholder.getLayoutParams() as ConstraintLayout.LayoutParams
        dividerParams.height = expandedHeight - collapsedHeight
        binding.viewPlaceholder.layoutParams = dividerParams
        if (isShow) {
            val emojiParams = binding.emojiView.getLayoutParams() as ConstraintLayout.LayoutParams
            emojiParams.height = expandedHeight - collapsedHeight
            binding.emojiView.setLayoutParams(emojiParams)
        }
        ViewHelper.setGone(binding.viewLine)
    }

    /**
     * Shrinks both the placeholder and the emoji panel to 1dp and shows the divider line. It is
     * used for small keyboard offsets and before opening the photo picker.
     */
    fun collapseLayoutToLine() {
        val params = binding.viewPlaceholder.layoutParams as ConstraintLayout.LayoutParams
        params.height = dpToPxInt(1)
        binding.viewPlaceholder.layoutParams = params
        val emojiParams = binding.emojiView.layoutParams as ConstraintLayout.LayoutParams
        emojiParams.height = dpToPxInt(1)
        binding.emojiView.layoutParams = emojiParams
        ViewHelper.setVisible(binding.viewLine)
    }

    /**
     * Defaults to 272dp until onTopOffsetChanged reports a keyboard offset above 100.
     */
    var expandedHeight = dpToPxInt(272)

    /**
     * Editing an entry shows a plain confirmation whose OK either opens the explore guide or
     * finishes. A new entry shows ConfirmDiaryCloseDialog, whose keepDraft flag decides whether
     * the local draft for this date survives. Both dialogs go through dialogQueue instead of being
     * shown directly.
     */
    fun showCloseDialog() {
        if (diaryId != 0) {
            val dialog = DialogManager.createDialog(
                this,
                "提示", "修改后的日记还没有保存哦，确定退出吗？",
                "确定", "取消", null, false,
                okClick = {
                    Analytics.trackEvent("Diary.Add.Content.ClosePopup.CK", "action", "confirm")
                    if (UserSession.isFromExplore) {
                        showGuideDialog()
                    } else {
                        finish()
                    }
                },
                cancelClick = { }
            )

            dialogQueue.addDialog(dialog)
        } else {
            val d = ConfirmDiaryCloseDialog(this) { keepDraft ->
                GlobalScope.launch(Dispatchers.IO) {
                    // 不保留草稿时删除本地数据
                    if (!keepDraft) {
                        // The database delete runs on the IO dispatcher. The follow-up switches
                        // back to Main because showing a dialog or finishing must happen on the UI
                        // thread.
                        DataBaseHelper.instance.deleteDiaryDataByTime(date)
                    }
                    withContext(Dispatchers.Main) {
                        if (UserSession.isFromExplore) {
                            showGuideDialog()
                        } else {
                            finish()
                        }
                    }
                }
            }
            dialogQueue.addDialog(d)
        }

    }


    /**
     * Snapshot taken at the end of readIntentData. hasUnsavedChanges compares the current state
     * against it to decide whether exiting an edit needs confirmation.
     */
    var originalContent: String = ""
    var originalEmotionId: Int = -1
    var originalPrivate: Boolean = false
    var originalReasonIds: ArrayList<Int> = arrayListOf()

    override fun getLayoutId(): Int {
        return 0
    }

    override fun provideTopView(): View? {
        return binding.root
    }

    /**
     * An existing entry only refreshes DiaryHelper's data. A new, non-draft entry opens the mood
     * picker at once; the chosen mood updates the icon and title, focuses the text field, opens
     * the keyboard and writes the draft.
     */
    override fun initData() {
        // 编辑日记
        if (diaryId > 0) {
            DiaryHelper.getInstance().refreshDiaryData()
        } else {
            // 从数据库草稿进入时不弹出表情选择，也不再监听支付结果
            if (fromDb) {
                // Returning here also skips the HiDataBus observer below, so draft entries never
                // reopen the picker after a payment.
                return
            }
            // 新建日记
            val moodDialog = ChooseMoodDialog(this, emotionId, date) { emotion ->
                emotionId = emotion.id
                binding.ivMood.loadImage(emotion.icon)
                binding.tvMood.setText(emotion.title)
                binding.etContent.requestFocus()
                AppUtil.showKeyboard(this, binding.etContent)
                saveToDataBase()
            }
            moodDialog.show()
        }

        // The observer is tied to this lifecycle. A true value reopens the mood picker without
        // moving focus, and the isDestroyed/isFinishing guard drops events that arrive while the
        // screen is closing.
        HiDataBus.with<Boolean>("H5_THIRD_PAY_EMOJI").observe(this, Observer<Boolean> { aBoolean: Boolean ->
            if (!isDestroyed && !isFinishing && aBoolean) {
                val moodDialog =
                    ChooseMoodDialog(this, emotionId, date) { emotion ->
                        emotionId =
                            emotion.id
                        binding.ivMood.loadImage(
                            emotion.icon
                        )
                        binding.tvMood.setText(emotion.title)
                        saveToDataBase()
                    }
                moodDialog.show()
            }
        })
    }

    private fun initListener() {
        // 添加点击事件监听器
        binding.closeImage.setOnClickListener {
            AppUtil.hideKeyboard(this, binding.etContent)
            // In the explore flow the guide dialog replaces the normal exit check.
            if (UserSession.isFromExplore) {
                showGuideDialog()
            } else {
                confirmExit()
            }
        }

        binding.saveText.setOnClickListener {
            Analytics.trackUiClick("心情日记-添加日记-保存")
            AppUtil.hideKeyboard(this, binding.etContent)
            // An existing entry always submits. For a new entry, hasUnsavedChanges decides between
            // submitting and finishing.
            if (diaryId > 0) {
                submit()
            } else {
                if (hasUnsavedChanges()) {
                    submit()
                } else {
                    finish()
                }
            }
        }

        binding.ivMood.setOnClickListener(MoodPickerClickListener(binding, this))
        binding.diaryEventsLayout.setOnClickListener(TagSelectClickListener(binding, this))
        binding.ivAddFactor.setOnClickListener(TagSelectRefreshClickListener(binding, this))



        binding.image.setOnClickListener { v: View? ->
            AppUtil.hideKeyboard(this, binding.etContent)
            // Collapsing first keeps the emoji or keyboard gap from staying open behind the
            // picker.
            collapseLayoutToLine()
            pickPhoto()
        }
        binding.emojiButton.setOnClickListener(EmojiPanelToggleListener(binding, this))
        // Every checkbox toggle updates privateDiary and writes the draft, which takes effect only
        // for new entries.
        binding.cbAnonymous.setOnCheckedChangeListener { v, isChecked ->
            privateDiary = isChecked
            saveToDataBase()
        }
        binding.anonymousText.setOnClickListener(
            AnonymousToggleClickListener(binding, this)
        )
        binding.etContent.setOnClickListener(EmojiPanelCloseListener(binding, this))
        binding.etContent.addTextChangedListener(DraftTextWatcher(this))
        binding.emojiView.setChatEmojiClickListener(EmojiInputListener(binding, this))
    }

    /**
     * Shown when the user came from the explore flow. The continue callback is empty, so the
     * activity stays open. Exit clears the explore flag and finishes.
     */
    private fun showGuideDialog() {

        DialogManager.createDialog(
            this@AddOrEditDiaryNewActivity,
            "提示",
            resources.getString(R.string.string_next_guide_tips),
            "继续",
            "退出",
            okClick = {

            },
            cancelClick = {
                UserSession.clearFromExplore()
                finish()
            }
        ).show()
    }

    /**
     * Request keys are diary_id (only when editing), date as yyyy-MM-dd, emotion_id, reason_ids,
     * content as the raw field text, and private. The loading indicator shown here is dismissed on
     * upload failure or by the network-error handler.
     */
    fun submit() {
        // 获取新的日记内容
        val u = mutableMapOf<String, Any?>().apply {
            diaryId.takeIf { it > 0 }?.let { put("diary_id", it) }
            // SimpleDateFormat uses the default locale and time zone, which matches how
            // readIntentData rounded date to local midnight.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            put("date", sdf.format(date))
            put("emotion_id", emotionId)
            put("reason_ids", reasonIds)
            put("content", binding.etContent.text.toString())
            put("private", privateDiary)
        }

        // 显示加载指示器
        showDefaultLoading()

        val array = JSONArray()
        if (photoList.isEmpty()) {
            // With no photos, the save step still runs, with an empty image array.
            uploadPhotosAndSave(array, u)
        } else {
            // 移除没有地址的占位图片
            val it = photoList.iterator()
            while (it.hasNext()) {
                val url = it.next().url
                if (url.isNullOrEmpty()) {
                    it.remove()
                }
            }
            val fileUploadHelper = FileUploadHelper.instance

            fileUploadHelper.uploadImagesByPath(photoList) { isSuccess, attrList ->
                if (isSuccess) {
                    for (i in photoList.indices) {
                        if (attrList != null) {
                            val attr = attrList[i]
                            val jb = JSONObject()
                            // A url starting with "http" is an image uploaded earlier and keeps
                            // its own illegal flag. Local files start with illegal set to false.
                            // Width and height come from the bean in both cases.
                            if (photoList[i].url?.startsWith("http") == true) {
                                jb["illegal"] = photoList[i].illegal
                                jb["image"] = attr
                                jb["width"] = photoList[i].width
                                jb["height"] = photoList[i].height
                            } else {
                                jb["illegal"] = false
                                jb["image"] = attr
                                jb["width"] = photoList[i].width
                                jb["height"] = photoList[i].height
                            }

                            array.add(jb)
                        }
                    }
                    uploadPhotosAndSave(array, u)
                } else {
                    // The placeholder removed above is put back so the grid still offers an add
                    // slot. The adapter is not notified here.
                    if (showAddButton) {
                        photoList.add(DiaryListItemContentBean.ImageBean())
                    }
                    dismissLoadingDialog()
                    ToastUtil.showToast("图片上传失败，请稍后重试")
                }
            }
        }
    }

    override fun initView() {
        // Order matters. Listeners are attached, then the intent fills text, tags, date and
        // photos, then the mood and grid read that state.
        AppUtil.hideKeyboard(this, binding.etContent)
        initListener()
        readIntentData()

        // 表情初始化
        initMood()
        initPhotoList()

        // 初始化 Keyboard 监听器
        keyboardHelper = KeyboardHelper(this)

        // Deferred with post so the helper starts only after the content layout has been through a
        // layout pass.
        binding.contentLayout.post {
            keyboardHelper?.start()
        }

    }

    @Synchronized
    fun addReasonIcon(iconUrl: String) {
        val imageView = ImageView(this)
        val params = LinearLayout.LayoutParams(
            dpToPxInt(20),
            dpToPxInt(20)
        )
        params.setMargins(dpToPxInt(5), 0, dpToPxInt(5), 0) // 设置间距
        imageView.layoutParams = params
        // 加载网络图片
        Glide.with(this)
            .load(iconUrl)
            .into(imageView)

        // 添加到布局
        binding.diaryEventsLayout.addView(imageView)
    }


    /**
     * For each selected id, in reasonIds order, it scans reasonList and appends that tag's icon;
     * ids missing from the catalogue add nothing. It never clears the layout, so callers must
     * removeAllViews first. A matched tag with a null icon throws at the !! assertion.
     */
    fun updateReasonIcons() {
        if (reasonIds.isNotEmpty()) {
            setFactorVisible(false)
            for (i in reasonIds.indices) {
                // 遍历reasonList，找到对应的原因
                for (i2 in reasonList.indices) {
                    if (reasonList[i2].id == reasonIds[i]
                    ) {
                        reasonList[i2].title
                        reasonIds.size
                        addReasonIcon(
                            reasonList[i2].icon!!
                        )
                    }
                }
            }
        } else {
            setFactorVisible(true)
            // 如果reasonIds为空，则显示FACTOR TEXT
        }
    }

    /**
     * true shows the "add tag" icon and prompt text; false hides both once tags exist.
     */
    fun setFactorVisible(visible: Boolean) {
        if (visible) {
            ViewHelper.setVisible(binding.ivAddFactor)
            ViewHelper.setVisible(binding.tvFactor)
        } else {
            ViewHelper.setGone(binding.ivAddFactor)
            ViewHelper.setGone(binding.tvFactor)
        }
    }

    /**
     * With EXTRA_DATA, the item supplies mood, tags, photos, privacy, text, id and date. Without
     * it, only EXTRA_EVENT_LIST can preset tags. A nonzero EXTRA_DATE is applied afterwards, so it
     * overrides the item's date, while start()'s default 0 keeps the item date.
     */
    private fun readIntentData() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DATA)) {
                val item =
                    intent.getSerializableExtra(EXTRA_DATA) as DiaryListItemContentBean?
                if (item != null) {
                    startItem = item
                    emotionId = item.emotion?.id ?: -1
                    val eventList = ArrayList<Int>()
                    val reasonBeanList = item.reasons
                    if (reasonBeanList != null && reasonBeanList.isNotEmpty()) {
                        for (i in reasonBeanList.indices) {
                            eventList.add(reasonBeanList[i].id)
                        }
                    }
                    reasonIds = eventList
                    val images = item.image
                    if (images != null) {
                        for (bean in images) photoList.add(bean)
                    }

                    // A placeholder is added only for 1 to 8 existing photos. For example, 3
                    // photos become 4 entries, 9 photos get no add slot, and an empty list stays
                    // empty.
                    if (!photoList.isEmpty() && photoList.size < 9) {
                        showAddButton = true
                        photoList.add(DiaryListItemContentBean.ImageBean())
                    }
                    privateDiary = item.isPrivate
                    content = item.content ?: ""
                    binding.etContent.setText(content)
                    diaryId = item.diaryId
                    date = TimeUtils.string2Millis(item.date, "yyyy-MM-dd")
                }
            } else {
                val list = intent.getIntegerArrayListExtra(EXTRA_EVENT_LIST)
                // 设置日记事件标签
                if (list != null && list.isNotEmpty()) {
                    reasonIds = list
                }
            }
            fromDb = intent.getBooleanExtra(
                EXTRA_EVENT_FROM_DB,
                false
            ) // 是否是从数据库数据跳转而来
            if (intent.hasExtra(EXTRA_DATE) && intent.getLongExtra(EXTRA_DATE, 0L) != 0L) {
                date = intent.getLongExtra(EXTRA_DATE, System.currentTimeMillis())
            }
        }
        // The round trip through a yyyy-MM-dd string drops the time of day. For example, 14:30 on
        // a given day becomes 00:00 of that day, so drafts for one day always share the same key.
        date = TimeUtils.string2Millis(TimeUtils.millis2String(date, "yyyy-MM-dd"), "yyyy-MM-dd")
        val yearFormat = SimpleDateFormat("yyyy" + "年")
        binding.tvDiaryYear.text = yearFormat.format(date)
        val monthFormat = SimpleDateFormat("MM" + "月")
        binding.tvDiaryMonth.text = monthFormat.format(date)
        val dayFormat = SimpleDateFormat("dd")
        binding.tvDiaryDay.text = dayFormat.format(date)

        // Initialize original values
        originalContent = content
        originalEmotionId = emotionId
        originalPrivate = privateDiary
        originalReasonIds.addAll(reasonIds)
        binding.cbAnonymous.isChecked = privateDiary

        // Clears any icons before updateReasonIcons adds one per selected tag.
        binding.diaryEventsLayout.removeAllViews()
        if (diaryId > 0) {
            binding.tvTitle.text = "编辑日记"
        }
        // Sets the text a second time with emoji codes turned into images, then puts the cursor at
        // the end.
        binding.etContent.setText(EmojiUtil.Companion.instance.getSmiledText(this, content))
        binding.etContent.setSelection(content.length)
        updateReasonIcons()
    }

    /**
     * A positive emotionId can only have come from the intent item, so startItem is set and its
     * emotion supplies the icon and title. Otherwise the first mood of the first group becomes the
     * default; if no groups or moods are loaded, emotionId stays -1.
     */
    fun initMood() {
        if (emotionId > 0) {
            binding.ivMood.loadImage(startItem.emotion?.icon)
            binding.tvMood.text = startItem.emotion?.title
        } else {
            // 没有表情时默认使用第一组的第一个表情
            val list = DiaryHelper.getInstance().emotionList
            if (list != null && list.isNotEmpty()) {
                val bean = list.first()
                if (bean != null && bean.emotions != null && bean.emotions!!.isNotEmpty()) {
                    binding.ivMood.loadImage(bean.emotions!!.first().icon)
                    binding.tvMood.text = bean.emotions!!.first().title
                    emotionId = bean.emotions!!.first().id
                }
            }
        }
    }

    fun initPhotoList() {
        // 照片列表适配器
        picAdapter = PhotoGridAdapter(photoList)
        // A three-column grid with 10dp spacing. The adapter holds photoList itself, not a copy.
        binding.photosList.layoutManager = GridLayoutManager(binding.photosList.context, 3)
        binding.photosList.addItemDecoration(
            GridSpacingDecoration(
                3,
                dpToPxInt(10),
                dpToPxInt(10)
            )
        )
        binding.photosList.adapter = picAdapter
        picAdapter.notifyDataSetChanged()
        // 点击事件处理
        picAdapter.setOnItemClickListener(object : PhotoGridAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, sharedView: View) {
                // The placeholder is always last, so tapping the last cell while a placeholder
                // exists opens the picker. toUrlList drops the placeholder's empty url, so the
                // preview positions of real photos still match.
                if (position == photoList.size - 1 && hasPhotoSlotAvailable()) { // 如果是 "添加图片" 按钮
                    pickPhoto()
                } else {
                    PhotoPreviewScaleActivity.launch(
                        this@AddOrEditDiaryNewActivity,
                        toUrlList(photoList),
                        position,
                        sharedView
                    )
                }
            }

            // Removes the tapped cell. If only a placeholder remains, it is removed too, so the
            // grid empties. If no placeholder is left and fewer than 9 entries remain, one is
            // appended. For example, 9 photos minus 1 gives 8 photos plus a new add slot. The
            // draft is written in every case.
            override fun delete(position: Int) {
                //判空,当增加页面,删除没有内容的占位item
                if (!photoList.isEmpty()) {
                    photoList.removeAt(position)
                    picAdapter.notifyItemRemoved(position)
                    picAdapter.notifyItemRangeChanged(0, photoList.size)
                    if (photoList.size == 1) {
                        val url = photoList[0].url
                        if (url.isNullOrEmpty()) photoList.removeAt(0)
                        picAdapter.notifyItemRemoved(0)
                    } else if (photoList.size < 9 && !hasPhotoSlotAvailable()) {
                        photoList.add(DiaryListItemContentBean.ImageBean())
                        picAdapter.notifyItemInserted(photoList.size - 1)
                    }
                }
                saveToDataBase()
            }
        })
    }

    /**
     * Builds the RESULT_OK intent for the caller. Tags appear in reasonList order rather than
     * selection order. The mood is looked up across all groups, with the last match winning and
     * startItem's mood as the fallback. A null array, or a mood found nowhere, throws at the !!
     * assertions.
     */
    fun setResultData(array: JSONArray?) {
        val tenementBeans = DiaryHelper.getInstance().emotionList

        val intent = Intent()

        val eventList = ArrayList<ReasonBean>()
        for (i in reasonList.indices) {
            for (i2 in reasonIds.indices) {
                if (reasonIds[i2] == reasonList[i].id) eventList.add(reasonList[i])
            }
        }
        var emotionBean: ReasonBean? = null
        if (tenementBeans != null && !tenementBeans.isEmpty()) {
            for (eb in tenementBeans) {
                if (eb.emotions == null || eb.emotions!!.isEmpty()) continue
                for (emotion in eb.emotions!!) {
                    if (emotionId == emotion.id) {
                        emotionBean = ReasonBean(emotion.id, emotion.title, emotion.icon)
                    }
                }
            }
        }
        if (emotionBean == null) {
            if (this::startItem.isInitialized) {
                emotionBean = startItem.emotion
            }
        }

        val imageList = DiaryHelper.getInstance().parseImageList(array!!)

        intent.putExtra(
            EXTRA_DATA,
            DiaryListItemContentBean(
                binding.etContent.text.toString(),
                privateDiary,
                eventList,
                emotionBean!!,
                imageList,
                diaryId
            )
        )
        setResult(RESULT_OK, intent)
    }

    private fun uploadPhotosAndSave(
        array: JSONArray,
        u: Map<String, Any?>
    ) {

        // The IO coroutine runs RealUploadCoroutine with the uploaded image array and the request
        // map. The first lambda handles failures by hiding the loading indicator and showing the
        // network toast.
        CoroutineScopeKtx.launchIO(
            lifecycleScope,
            {
                dismissLoadingDialog()
                ToastUtil.showToast("网络连接不可用，请检查网络")
            },
            RealUploadCoroutine(
                this,
                array,
                u
            )
        )
    }

    /**
     * The comparison is order-sensitive. [1, 2] against [2, 1] counts as changed, and so does any
     * difference in size.
     */
    fun hasReasonIdsChanged(newReasonIds: ArrayList<Int>): Boolean {
        if (newReasonIds.size != reasonIds.size) {
            return true
        }
        return newReasonIds.indices.any { newReasonIds[it] != reasonIds[it] }
    }

    fun confirmExit() {
        // 隐藏键盘
        AppUtil.hideKeyboard(this, binding.etContent)
        // An edit asks for confirmation only when something differs from the baseline. A new entry
        // leaves silently only when the text is empty and photoList has no entries at all,
        // placeholders included.
        if (diaryId > 0) {
            if (hasUnsavedChanges())
                showCloseDialog()
            else
                finish()
        } else {
            if (binding.etContent.text.toString().length == 0 && photoList.size == 0) {
                finish()
            } else {
                showCloseDialog()
            }

        }
    }

    private fun hasUnsavedChanges(): Boolean {
        // The final diaryId <= 0 term makes this true for every new entry, so only existing
        // entries are compared field by field.
        return originalEmotionId != emotionId || originalPrivate != privateDiary || hasImageChanged() || originalContent != binding.etContent.text.toString() || hasReasonIdsChanged(originalReasonIds) || diaryId <= 0
    }

    /**
     * Without startItem, nothing counts as changed and the result is false. A NullPointerException
     * during the loop is logged and also gives false.
     */
    fun hasImageChanged(): Boolean {
        try {
            if (this::startItem.isInitialized) {
                // Compares entry by entry on URL, with placeholder entries included. A null
                // startItem.image counts as an empty list.
                if (photoList.size != (startItem.image?.size ?: 0)) {
                    return true
                }
                photoList.indices.forEach { index ->
                    val startImageUrl = startItem.image!![index].url
                    val currentImageUrl = photoList[index].url
                    if (startImageUrl != currentImageUrl) {
                        return true
                    }
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * A null url becomes an empty string, and remove("") then drops only the first empty string,
     * which is the trailing placeholder.
     */
    fun toUrlList(mImageUrlList: ArrayList<DiaryListItemContentBean.ImageBean>): ArrayList<String> {
        val strings = ArrayList<String>()
        for (bean in mImageUrlList) {
            strings.add(bean.url ?: "")
        }
        strings.remove("")
        return strings
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results from REQUEST_CODE_PICK_PHOTO with data are handled; a cancelled pick
        // leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_PHOTO && data != null) {
            val selectedUris = Matisse.obtainResult(data)
            if (selectedUris != null && selectedUris.size > 0) {
                // 更新图片列表预览
                val it = photoList.iterator()
                while (it.hasNext()) {
                    val bean = it.next()
                    if (bean.url.isNullOrEmpty()) {
                        it.remove()
                    }
                }

                for (item in selectedUris) {
                    val imageBean = DiaryListItemContentBean.ImageBean()
                    imageBean.url = FileUtil.getPathFromUri(item.contentUri, this)
                    val rotateDegree = FileUtil.getExifRotation(
                        PathUtils.getPath(
                            this, item.contentUri
                        )
                    )
                    val width: Int
                    val height: Int

                    // 获取原始宽高
                    val originalWidth = item.width
                    val originalHeight = item.height

                    // 根据旋转角度调整宽高
                    if (rotateDegree == 90 || rotateDegree == 270) {
                        // 交换宽高
                        width = originalHeight
                        height = originalWidth
                    } else {
                        width = originalWidth
                        height = originalHeight
                    }

                    // 设置ImageBean的宽高
                    imageBean.height = height
                    imageBean.width = width
                    photoList.add(imageBean)
                }
                // An add slot is appended only while fewer than 9 entries exist.
                // notifyDataSetChanged is needed because the list was reshaped in several places.
                if (photoList.size < 9) {
                    showAddButton = true
                    photoList.add(DiaryListItemContentBean.ImageBean())
                }
                picAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * True when any entry has a null or empty url, meaning the add placeholder is present.
     */
    fun hasPhotoSlotAvailable(): Boolean {
        return photoList.any { it.url.isNullOrEmpty() }
    }

    fun pickPhoto() {
        // 非会员只能上传一张图片
        if (!AppUtil.isVipValid() && photoList.size >= 1 && hasPhotoSlotAvailable()) {
            Analytics.trackUiClick("心情日记-图片选择-超出限制")
            ToastUtil.showToast("上传多张照片为会员权益，正在为您跳转会员购买页......")
            VipNavigator.openVip(
                this@AddOrEditDiaryNewActivity,
                VipEnterDialog.resolve(ReportType.DIARY_VIP_POP.reportText)
            )
        } else {
            // Permissions are requested against the top activity. The explain and settings
            // callbacks are empty, so a denial just leaves the picker closed.
            PermissionRequest.init(ActivityStack.getTopActivity())
                .permissions(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .onExplainRequestReason { _, _ -> }
                .onForwardToSettings { _, _ -> }
                .request(object : PermissionCallback {
                    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                        if (allGranted) {
                            openPhotoPicker()
                        }
                    }
                })
        }
    }

    fun openPhotoPicker() {
        Analytics.trackUiLaunch("心情日记-图片选择")
        // The limit keeps the total at 9. For example, 3 photos plus a placeholder give 10 - 4 =
        // 6. An empty list gives 9 - 0 = 9. Nine photos with no placeholder give 0.
        val maxCount = if (hasPhotoSlotAvailable()) {
            10 - photoList.size
        } else if (!hasPhotoSlotAvailable() && photoList.size == 9) {
            0
        } else {
            9 - photoList.size
        }
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(false)
            .spanCount(4)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.solnevik.belroto.fileprovider",
                    "my_images"
                )
            )
            .setOnSelectedListener(object : OnSelectedListener {
                // Runs on each selection change in the picker. Without a valid VIP, a total above
                // one photo opens the VIP page and removes the last selection in whichever picker
                // screen is on top.
                override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
                    val activity = ActivityUtils.getTopActivity()
                    if (!AppUtil.isVipValid() && pathList.size + photoList.size > 1) {
                        Analytics.trackUiClick("心情日记-图片选择-超出限制")
                        VipNavigator.openVip(
                            this@AddOrEditDiaryNewActivity,
                            VipEnterDialog.resolve(ReportType.DIARY_VIP_POP.reportText)
                        )
                        ToastUtil.showToast("多张照片上传为会员权益，正在为您跳转......")
                        if (activity is MatisseActivity) {
                            if (activity.getLastSelected() != null) activity.removeLastSelected()
                        } else if (activity is AlbumPreviewActivity) {
                            if (activity.getLastSelected() != null) activity.removeLastSelected()
                        }
                    }
                }
            })
            .maxSelectable(maxCount)
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .originalEnable(false)
            .maxOriginalSize(9)
            .autoHideToolbarOnSingleTap(true)
            .numberTypeface(R.font.din_alternate_bold)
            .textTypeface(R.font.child_typeface)
            .forResult(REQUEST_CODE_PICK_PHOTO)
    }

    /**
     * Offsets of 100 or less count as a hidden keyboard; 0 maps to 1dp and other small values are
     * kept as collapsedHeight. A larger offset becomes expandedHeight, and the placeholder gets
     * the difference. For example, offset 850 with collapsedHeight 3 gives 847.
     */
    override fun onTopOffsetChanged(offset: Int, handleHeight: Int) {
        if (lastKeyboardHeight != null && lastKeyboardHeight == offset) {
            return
        }
        if (ignoreKeyboard) {
            return
        }

        lastKeyboardHeight = offset
        var params = binding.viewPlaceholder.layoutParams as ConstraintLayout.LayoutParams
        ignoreKeyboard = false
        if (offset <= 100) {
            collapsedHeight = if (offset == 0) {
                dpToPxInt(1)
            } else {
                offset
            }
            params.height = collapsedHeight
            collapseLayoutToLine()
            ViewHelper.setVisible(binding.viewLine)
        } else {
            expandedHeight = offset
            params.height = expandedHeight - collapsedHeight
            ViewHelper.setGone(binding.viewLine)
        }
        binding.viewPlaceholder.setLayoutParams(params)
    }

    /**
     * Only new entries keep a local draft. Empty text with an empty photoList deletes the draft
     * for this date. Otherwise tags and photos, placeholders included, are stored as Gson JSON
     * strings.
     */
    fun saveToDataBase() {
        if (diaryId == 0) {
            if (binding.etContent.text.toString().isEmpty() && photoList.isEmpty()) {
                GlobalScope.launch(Dispatchers.IO) {
                    DataBaseHelper.instance.deleteDiaryDataByTime(date)
                }
            } else {
                DiaryHelper.getInstance().saveUnsavedDiary(
                    date,
                    binding.etContent.text.toString(),
                    emotionId,
                    Gson().toJson(reasonIds),
                    Gson().toJson(photoList),
                    privateDiary
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper?.close()
    }

    /**
     * Detaching the listener here stops keyboard callbacks while another screen, such as the photo
     * picker, is in front.
     */
    override fun onPause() {
        super.onPause()
        keyboardHelper?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        keyboardHelper?.setListener(this)
    }

    companion object {
        /**
         * Reading the lateinit startItem before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        fun getStartItem(activity: AddOrEditDiaryNewActivity) = activity.startItem
        fun setStartItem(activity: AddOrEditDiaryNewActivity, item: DiaryListItemContentBean) { activity.startItem = item }
        const val REQUEST_CODE_DIARY = 2000
        const val EXTRA_DATA: String = "KEY_INTENT_DATA"
        const val EXTRA_MOOD_ID: String = "KEY_INTENT_MOOD_ID"

        const val EXTRA_EVENT_LIST: String = "KEY_INTENT_EVENT_LIST"
        const val EXTRA_EVENT_FROM_DB: String = "KEY_INTENT_EVENT_FROM_DB"
        const val EXTRA_DATE: String = "KEY_INTENT_DATE"
        const val REQUEST_CODE_PICK_PHOTO = 10003

        /**
         * With the default date of 0, readIntentData ignores the extra and the entry uses today.
         */
        fun startByDate(context: Context, date: Long = 0L) {
            val intent = Intent(context, AddOrEditDiaryNewActivity::class.java).apply {
                putExtra(EXTRA_DATE, date)
            }
            context.startActivity(intent)
        }

        /**
         * The item extra is always written, so readIntentData always takes the EXTRA_DATA branch
         * for intents built here. EXTRA_MOOD_ID and EXTRA_EVENT_LIST are added only when moodId is
         * positive or reasonIds is non-empty.
         */
        fun start(
            context: Context, date: Long = 0L, item: DiaryListItemContentBean, moodId: Int = 0,
            reasonIds: ArrayList<Int> = arrayListOf(), fromDb: Boolean = false,
        ) {
            val intent = Intent(context, AddOrEditDiaryNewActivity::class.java).apply {
                putExtra(EXTRA_DATE, date)
                putExtra(EXTRA_DATA, item)
                if (moodId > 0) putExtra(EXTRA_MOOD_ID, moodId)
                if (reasonIds.isNotEmpty()) putExtra(EXTRA_EVENT_LIST, reasonIds)
                putExtra(EXTRA_EVENT_FROM_DB, fromDb)
            }
            context.startActivity(intent)
        }

        /**
         * No date extra is written, so the entry's date comes from item.date. The result set by
         * setResultData reaches the caller through this launcher.
         */
        fun startWithLauncher(context: Context, item: DiaryListItemContentBean, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, AddOrEditDiaryNewActivity::class.java)
            intent.putExtra(EXTRA_DATA, item)
            launcher.launch(intent)
        }
    }
}
