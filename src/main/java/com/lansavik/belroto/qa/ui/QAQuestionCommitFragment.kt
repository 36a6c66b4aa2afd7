/*
 * Implements a question-posting screen where the user enters question text, optionally marks it
 * anonymous, picks a reward amount and attaches up to nine images shown in a three-column grid.
 * photoList is the shared model for the grid adapter, the drag callback, the image picker and the
 * upload. An entry with a null or empty url is the "add picture" cell and is kept at the end. Text
 * watchers copy etContent and etReward into content and rewardAmount, and submitQuestion checks
 * those copies before doUploadQuestion builds the request and uploadQuestion posts it. initLogic
 * may only run after getBinding, since every view access goes through requireBinding.
 */
package com.lansavik.belroto.qa.ui

import adapter.PhotoGridAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.alibaba.fastjson.JSONArray
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import app.binding.QaQuestionCommitBinding
import decoration.GridSpacingDecoration
import com.zhihu.matisse.engine.impl.GlideEngine
import app.log.Logger
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import plan365.ActionCode
import plan365.MissionManager
import app.http.ApiManager
import app.http.HttpResponseUtil
import permission.PermissionRequest
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener as ItemTouchCallback

/**
 * 提问页面
 */
class QAQuestionCommitFragment : BaseFragmentVB() {

    /**
     * Set in getBinding and cleared in onDestroy.
     */
    private var binding: QaQuestionCommitBinding? = null
    /**
     * Valid only between getBinding and onDestroy; onDestroy sets binding to null, so any
     * later access throws.
     */
    private val requireBinding get() = binding!!

    /**
     * Rebuilt on each preview tap from the photoList urls, minus the empty placeholder, and handed
     * to the preview activity.
     */
    private var selectedImageUrls: ArrayList<String> = ArrayList()  // 预览
    /**
     * Entries with a null or empty url act as the add cell. Every change here must be followed by
     * a matching picAdapter notify call.
     */
    var photoList = ArrayList<DiaryListItemContentBean.ImageBean>()
    /**
     * Created in initRecyclerView. loadIntentData and every grid callback need it to exist first.
     */
    private lateinit var picAdapter: PhotoGridAdapter

    // 悬赏金额选项
    private val rewardOptions = arrayOf(100, 200, 300)

    // 状态
    var anonymous = false
    /**
     * Set to 0–2 by the preset buttons and to 3 by the custom button or a touch on the reward
     * field.
     */
    private var positionIndex = 0
    private var lastCheckedPosition = 0
    private var checkedPosition = 0
    /**
     * Kept in step with etReward by the reward watcher. It stays 0 until that field changes, so
     * submitting without touching the reward fails the minimum check.
     */
    var rewardAmount = 0  // 悬赏金额
    private var contentTouched = false
    private var allowUpload = true
    var fromWeb = false
    /**
     * Copy of the question text taken in afterTextChanged. Validation and upload read this value,
     * not the EditText.
     */
    var content = ""
    /**
     * Set when handleSelectedImages appends the add cell. On a failed upload it decides whether
     * the add cell is put back, and a successful upload resets it.
     */
    var hasAddPlaceholder = false  // "添加图片"占位项是否已添加
    /**
     * Null until the first call, so the first height is always applied.
     */
    private var lastKeyboardHeight: Int? = null  // 缓存占位高度，避免重复设置

    companion object {
        /**
         * The reward watcher clamps larger input to this value.
         */
        const val MAX_REWARD_AMOUNT = 1000  // 最大悬赏金额
        /**
         * submitQuestion rejects any reward below this value.
         */
        const val MIN_REWARD_AMOUNT = 100  // 最小悬赏金额
        const val MAX_DESC_LENGTH = 500
        /**
         * Matched in onActivityResult to pick out the image picker's result.
         */
        const val REQUEST_CODE_PICK_IMAGE = 10001  // 选择图片请求码
    }

    override fun getBinding(): ViewBinding {
        binding = QaQuestionCommitBinding.inflate(layoutInflater)
        return requireBinding
    }

    /**
     * initListener registers the text watcher before loadIntentData sets text, so content follows
     * the prefilled text. initRecyclerView creates picAdapter before loadIntentData notifies it.
     */
    override fun initLogic() {
        initListener()
        initRecyclerView()
        loadIntentData()
    }

    // ==================== 初始化方法 ====================


    fun loadIntentData() {
        // All three extras must be present, and the text and images are applied only when
        // isFromWeb is true.
        activity?.let {
            // 检查是否从外部传入初始图片
            if (it.intent.hasExtra("images")
                && it.intent.hasExtra("content")
                && it.intent.hasExtra("isFromWeb")) {

                val remoteStrArray = it.intent.getStringArrayListExtra("images") as ArrayList<String>
                content = it.intent.getStringExtra("content") ?: ""
                fromWeb = it.intent.getBooleanExtra("isFromWeb", false)

                if (fromWeb) {
                    // Setting the text fires the title watcher, which copies the same text into
                    // content.
                    requireBinding.etContent.setText(content.toCharArray(),0, content.length)
                    // The list is cleared only when URLs arrive. The remote images are added
                    // without an add cell; the delete handler appends one later if there is room.
                    if (remoteStrArray.isNotEmpty()) photoList.clear()
                    remoteStrArray.forEach { url ->
                        photoList.add(DiaryListItemContentBean.ImageBean().apply {
                            this.url = url
                        })
                    }
                    picAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun initRecyclerView() {
        // The adapter is built on photoList, which this fragment edits and then notifies the
        // adapter about.
        picAdapter = PhotoGridAdapter(photoList)
        requireBinding.rvPhotos.apply {
            layoutManager = GridLayoutManager(context, 3)
            // Ten dp of spacing in both directions across three columns, matching the span count
            // of the GridLayoutManager.
            addItemDecoration(GridSpacingDecoration(
                3,
                DensityUtil2.dpToPxInt(10),
                DensityUtil2.dpToPxInt(10)
            ))
            adapter = picAdapter
            picAdapter.notifyDataSetChanged()
            // Enables long-press drag reordering, with itemTouchCallback deciding which moves are
            // allowed.
            setOnItemMoveListener(itemTouchCallback)
            setLongPressDragEnabled(true)
        }

        picAdapter.setOnItemClickListener(object : PhotoGridAdapter.OnItemClickListener {
            override fun delete(position: Int) {
                if (photoList.isEmpty()) return

                photoList.removeAt(position)
                picAdapter.apply {
                    // The range-change notify rebinds the items that shifted, so their delete
                    // callbacks report current positions.
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(0, photoList.size)
                }

                // If only the add cell remains, it is removed too and the grid empties. Example:
                // one image plus the add cell, delete the image, the size becomes 1 with an empty
                // url, so that cell goes.
                if (photoList.size == 1) {
                    if (photoList[0].url.isNullOrEmpty()) {
                        photoList.removeAt(0)
                        picAdapter.notifyItemRemoved(0)
                    }
                } else if (photoList.size < 9 && !hasEmptyImage()) {
                    photoList.add(DiaryListItemContentBean.ImageBean())
                    picAdapter.notifyItemInserted(photoList.size - 1)
                }
            }

            override fun onItemClick(position: Int, view: View) {
                // 检查Fragment是否已经附加到Activity且未被销毁
                if (!isAdded || isDetached) return

                // The last cell is treated as the add cell only while a placeholder exists.
                // Example: three images plus the add cell, tapping position 3 asks for storage
                // permission.
                if (position == photoList.size - 1 && hasEmptyImage()) {
                    requestStoragePermission()
                } else {
                    selectedImageUrls.clear()
                    val pathList = photoList.map { it.url ?: "" }
                    selectedImageUrls.addAll(pathList)
                    // remove("") drops one empty string, the placeholder. Because the placeholder
                    // is last, the grid position still matches the index in the preview list.
                    selectedImageUrls.remove("")

                    context?.let {
                        PhotoPreviewScaleActivity.launch(it, selectedImageUrls, position, view)
                    }
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        requireBinding.apply {
            // Later sent as 1 or 0 in the "anonymous" field.
            cbAnonymous.setOnCheckedChangeListener { _, isChecked ->
                anonymous = isChecked
            }

            etContent.setOnTouchListener { _, _ ->
                contentTouched = false
                false
            }


            btnCommit.setOnClickListener { submitQuestion() }

            initClickListeners()
            initTitleWatcher()
            initRewardWatcher()

            etContent.setOnTouchListener { _, _ ->
                false
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initClickListeners() {
        requireBinding.apply {
            // Setting the text runs the reward watcher, which is what updates rewardAmount.
            tvRewardFirst.setOnClickListener {
                positionIndex = 0
                etReward.setText(rewardOptions[0].toString())
            }
            tvRewardSecond.setOnClickListener {
                positionIndex = 1
                etReward.setText(rewardOptions[1].toString())
            }
            tvRewardThird.setOnClickListener {
                positionIndex = 2
                etReward.setText(rewardOptions[2].toString())
            }
            tvRewardCustom.setOnClickListener {
                positionIndex = 3
                // The custom option only focuses the field; the typed value reaches rewardAmount
                // through the watcher.
                etReward.requestFocus()
            }

            // Returning false lets the EditText handle the touch normally after the index is
            // recorded.
            etReward.setOnTouchListener { _, _ ->
                positionIndex = 3
                false
            }
        }
    }

    fun initTitleWatcher() {
        requireBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                content = s?.toString() ?: ""
            }
        })
    }

    fun initRewardWatcher() {
        val editText = requireBinding.etReward
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit passes through here, and the setText calls below re-enter this method with
            // the new text.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Clearing the field refills it with "100" and moves the cursor after its three
                // characters. Example: deleting every digit leaves "100" and rewardAmount 100.
                if (text.isEmpty()) {
                    editText.setText("100")
                    editText.setSelection(3)
                    rewardAmount = 100
                    return
                }
                // A lone sign cannot be parsed, so it stays as typed and rewardAmount keeps its
                // previous value.
                if (text == "-" || text == "+") return

                // Text that is not a number or is too large for Int (e.g. "99999999999") throws
                // and is ignored, leaving rewardAmount unchanged.
                try {
                    applyRewardInput(editText, text.toInt())
                } catch (e: NumberFormatException) {}
            }
        })
    }

    // ==================== 图片处理方法 ====================

    private fun requestStoragePermission() {
        // Asked through the top activity, and both read and write must be granted. The explain and
        // settings callbacks do nothing, so a denial simply does not open the picker.
        PermissionRequest.init(ActivityStack.getTopActivity())
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { _, _ -> }
            .onForwardToSettings { _, _ -> }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    openImagePicker()
                }
            }
    }

    private fun openImagePicker() {
        // The add cell counts in photoList.size, hence 10 minus size. Example: three images plus
        // the add cell gives size 4, so 6 more can be picked. Nine images with no add cell gives
        // 0.
        val canSelectCount = when {
            hasEmptyImage() -> 10 - photoList.size
            !hasEmptyImage() && photoList.size == 9 -> 0
            else -> 9 - photoList.size
        }

        // Images only, numbered selection, no camera, four columns. The picked items come back
        // through onActivityResult under REQUEST_CODE_PICK_IMAGE.
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(false)
            .spanCount(4)
            .captureStrategy(CaptureStrategy(true, "com.lansavik.belroto.fileprovider", "my_images"))
            .setOnSelectedListener { _, _ -> }
            .maxSelectable(canSelectCount)
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .originalEnable(true)
            .autoHideToolbarOnSingleTap(false)
            .maxOriginalSize(10).showSingleMediaType(true)
            .numberTypeface(R.font.din_alternate_bold)
            .textTypeface(R.font.child_typeface)
            .forResult(REQUEST_CODE_PICK_IMAGE)
    }

    private fun hasEmptyImage(): Boolean {
        return photoList.any { it.url.isNullOrEmpty() }
    }

    /**
     * A full rebind, used after handleSelectedImages has rebuilt the list.
     */
    fun refreshPicAdapter() {
        picAdapter.notifyDataSetChanged()
        photoList.size
        CoroutineScopeKtx.launchIO(GlobalScope) { }
    }

    /**
     * Skips a height equal to the cached one. The layout change is posted to the view, so it is
     * applied on the view's message queue rather than during the current call.
     */
    fun updatePlaceholderHeight(placeholderHeight: Int) {
        if (!isDetached && isAdded) {
            requireBinding.apply {
                if (lastKeyboardHeight != null && lastKeyboardHeight == placeholderHeight) return
                lastKeyboardHeight = placeholderHeight
                val params = viewPlaceholder.layoutParams as ConstraintLayout.LayoutParams
                viewPlaceholder.post {
                    params.height = placeholderHeight
                    viewPlaceholder.layoutParams = params
                }
            }
        }
    }

    // ==================== 事件处理方法 ====================

    private fun applyRewardInput(editText: EditText, amount: Int) {
        // A negative amount only shows a toast, and rewardAmount keeps its last value. An amount
        // above the maximum rewrites the field to "1000", which re-enters the watcher and then
        // lands in the else branch. Example: 1500 becomes 1000.
        when {
            amount < 0 -> {
                ToastUtil.showToast("请输入大于0的悬赏金额")
            }
            amount > MAX_REWARD_AMOUNT -> {
                editText.setText("1000")
                editText.setSelection(4)
                ToastUtil.showToast("悬赏金不可超过1000~")
                rewardAmount = 1000
            }
            else -> {
                rewardAmount = amount
            }
        }
    }

    // ==================== 表单验证和提交 ====================

    fun submitQuestion() {
        // Works on the copied fields. Together with the watcher's cap, this means only 100 to 1000
        // reaches the upload; for example, 50 is rejected here.
        if (content.isEmpty()) {
            ToastUtil.showToast("请输入你的问题~")
            return
        }

        if (rewardAmount < MIN_REWARD_AMOUNT) {
            ToastUtil.showToast("悬赏金额必须大于等于100金币哦")
            return
        }

        doUploadQuestion()
    }

    private fun doUploadQuestion() {
        // With no logged-in user nothing happens and no message is shown.
        val user = UserSession.mainBean
        user?.let { currentUser ->
            refreshIfActivityAlive()

            // The first lambda handles failure by showing a retry toast.
            CoroutineScopeKtx.launchIO(lifecycleScope, {
                dispatchIfActivityAlive()
                ToastUtil.showToast("发送失败，请稍后重试")
            }) {
                // User identity, question text, the anonymous flag as 1 or 0, the reward as
                // "price", and a fixed "aos" value of 1.
                val params: HashMap<String, Any?> = HashMap<String, Any?>().apply {
                    put("user_id", currentUser.userId)
                    put("openId", currentUser.openId)
                    put("s", currentUser.cs)
                    put("content", content)
                    put("anonymous", if (anonymous) 1 else 0)
                    put("price", rewardAmount)  // 使用 rewardAmount
                    put("aos", 1)
                }

                val jsonArray = JSONArray()
                // The add cell is dropped and duplicate paths are removed, keeping the first of
                // each. The order follows the grid, including any drag reordering.
                val filePathList = photoList.map { it.url ?: "" }
                    .filter { it.isNotEmpty() }
                    .distinct()
                filePathList.forEach { jsonArray.add(it) }
                // Starts a second coroutine for the request itself.
                uploadQuestion(jsonArray, params)
            }
        }
    }


    /**
     * Adds the image list to params in place as "image_objects" and calls addQuestion.
     * executeResponse then runs either the success block, which receives the created question as
     * it, or codeFailBlock with the server code and message.
     */
    fun uploadQuestion(jsonArray: JSONArray, params: MutableMap<String, Any?>) {
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dispatchIfActivityAlive()
            ToastUtil.showToast("发送失败，请稍后重试")
        }) {
            val questionParams = params.apply {
                put("image_objects", jsonArray)
            }

            val responseBean = ApiManager.getApi().addQuestion(questionParams)

            HttpResponseUtil.executeResponse(responseBean, {

                Analytics.trackEvent("XDQ.Content.SUC", "type", "问答")


                // On success the add-cell flag is reset. Then, only while a context exists, the
                // new question's detail screen opens, the posting mission is reported, and the
                // host activity finishes.
                hasAddPlaceholder = false  // 发布完成后重置占位项状态
                dispatchIfActivityAlive()
                context?.let { ctx ->
                    QAAnswerDetailActivity.startForQuestion(ctx, it.id)
                    Logger.info("Mission365", "complete mission add_question")
                    MissionManager.instance.reportMission(ctx, ActionCode.QA_POSTING.code)
                    activity?.finish()
                }
            }, codeFailBlock = { code, msg ->
                if (code == 20212 || code == 20211) {
                    Logger.info("Mission365", "complete mission add_question but not post")
                    val ctx = CloserApp.getContext()!!
                    MissionManager.instance.reportMission(ctx, ActionCode.QA_POSTING.code)
                }
                if (isAdded && !isDetached && context != null) {
                    // The add cell is put back only if it had been set before and there is room.
                    // The flag is then set to true in every case.
                    if (hasAddPlaceholder) {
                        // 只有在有占位项时才添加
                        if (photoList.size < 9 && !hasEmptyImage()) {
                            photoList.add(DiaryListItemContentBean.ImageBean())
                            picAdapter.notifyItemInserted(photoList.size - 1)
                        }
                    }
                    hasAddPlaceholder = true
                    dispatchIfActivityAlive()
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    /**
     * Removes the add cell, appends each picked image with its file path and size, then re-adds
     * the add cell if fewer than nine images remain. Example: three images plus six picked gives
     * nine and no add cell; three plus two gives five and an add cell.
     */
    private fun handleSelectedImages(data: Intent) {
        val picInfo = Matisse.obtainResult(data)
        if (picInfo != null && picInfo.size > 0) {
            photoList.removeAll { it.url.isNullOrEmpty() }
            picInfo.forEach { item ->

                val imageBean = DiaryListItemContentBean.ImageBean().apply {
                    // The content URI is turned into a file path, which serves as the url for both
                    // preview and upload.
                    url = FileUtil.getPathFromUri(item.contentUri, requireContext())
                    height = item.height
                    width = item.width
                }
                photoList.add(imageBean)
            }

            if (photoList.size < 9) {
                hasAddPlaceholder = true  // 标记占位项已添加
                photoList.add(DiaryListItemContentBean.ImageBean())
            }

            refreshPicAdapter()
        }
    }

    // ==================== 其他重写方法 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a successful result from the image picker is handled.
            resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE -> {
                if (isAdded && !isDetached && data != null) {
                    handleSelectedImages(data)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Makes the keyboard open only on the first resume.
     */
    private var focusHandled = false

    override fun onResume() {
        super.onResume()
        if (focusHandled) return
        // Waits for the view to be posted and then 300 ms before focusing the text and showing the
        // keyboard, resuming on the main thread.
        requireBinding.etContent.post {
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    delay(300)
                }
                requireBinding.etContent.requestFocus()
                AppUtil.showKeyboard(requireContext(), requireBinding.etContent)
            }
            focusHandled = true
        }
    }

    // ==================== 内部类 ====================

    /**
     * 图片拖动排序回调
     */
    private val itemTouchCallback = object : ItemTouchCallback {
        // Swipe-to-dismiss is ignored; only drag moves are handled.
        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
        }

        // Rejects moves between different view types or moves that involve the add cell. Any other
        // move swaps the two entries and rebinds, so the add cell stays last. Example: dragging
        // the image at position 0 onto position 2 swaps them.
        override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
            if (photoList == null) return true
            if (photoList.size == 1 && (photoList as List<Any>).contains("")) return false
            if (srcHolder.itemViewType != targetHolder.itemViewType) return false

            val fromPosition = srcHolder.adapterPosition
            val toPosition = targetHolder.adapterPosition

            if (photoList[fromPosition].url.isNullOrEmpty()) {
                // Long clicks are turned off on the add cell's view, so it cannot start further
                // drags.
                srcHolder.itemView.isLongClickable = false
                return false
            }
            if (photoList[toPosition].url.isNullOrEmpty()) return false

            Collections.swap(photoList, fromPosition, toPosition)
            picAdapter.notifyDataSetChanged()
            return true
        }
    }
}
