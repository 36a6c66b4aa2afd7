/*
 * Builds the screen for composing a daily post: text, a three-column grid of up to nine images, an
 * optional topic and an anonymous flag. imageList holds the picked images plus, while there is
 * room, one bean with an empty url at the end that serves as the add-image slot; hasEmptyImageSlot
 * detects it, and the grid, picker limit and upload all branch on it. uploadDaily strips that slot
 * and uploads the local image paths, then postQuestion publishes the request map, opens the new
 * moment on success and restores the slot on failure. Listener callbacks keep content, anonymous
 * and topicId current for that request.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.log.Logger
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.qa.view.TopicDetailDialog
import com.lansavik.belroto.qa.view.QATopicListDialog
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.visible
import app.text.spans.SpanBuilder
import decoration.GridSpacingDecoration
import app.binding.QaDailyCommitBinding
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import plan365.ActionCode
import plan365.MissionManager
import app.pay.FileUploadHelper
import adapter.PhotoGridAdapter
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.engine.impl.GlideEngine

class QADailyCommitFragment : BaseFragmentVB() {

    companion object {

        /**
         * Matched in onActivityResult to recognise the result of the Matisse picker launched by
         * openImagePicker.
         */
        const val REQUEST_CODE_PICK_IMAGE: Int = 10002

        /**
         * uploadDaily refuses content longer than this, for example 2001 characters, and
         * ContentTextWatcher colours the counter differently once the text passes it.
         */
        const val MAX_CONTENT_LENGTH: Int = 2000

    }

    /**
     * Set in getBinding and cleared only in onDestroy; every access uses !!, so any call that
     * reaches it after onDestroy throws.
     */
    private var binding: QaDailyCommitBinding? = null

    /**
     * Created in setupImageList, so delete, upload and picker-result paths that notify it must run
     * after initLogic.
     */
    private lateinit var picAdapter: PhotoGridAdapter

    /**
     * Mirrors the anonymous checkbox and is sent as the "anonymous" field when publishing.
     */
    private var anonymous: Boolean = false

    /**
     * 图片列表
     */
    private var imageList: ArrayList<DiaryListItemContentBean.ImageBean> = ArrayList()

    /**
     * 选中的话题
     */
    private lateinit var selectedTopic: TopicDetailBean

    /**
     * Zero means no topic: it is sent as topic_id, and postQuestion reports the subject as
     * unlinked when it is zero. Set from the arguments or the topic dialog, and reset to zero by
     * resetTopic.
     */
    private var topicId: Int = 0

    /**
     * Latest editor text, written by ContentTextWatcher; uploadDaily may overwrite it with default
     * text.
     */
    private var content: String = ""

    /**
     * Once onResume has focused the editor and shown the keyboard, this stops later resumes from
     * doing it again.
     */
    private var focusRequested: Boolean = false

    /**
     * True when the grid should get its add-image slot back after a failed upload or publish; set
     * after a picker result with room left and after a publish failure, cleared on a successful
     * publish.
     */
    private var needsPlaceholder: Boolean = false

    /**
     * Inflates the layout and keeps the binding in the field so the rest of the fragment can reach
     * its views.
     */
    override fun getBinding(): ViewBinding {
        binding = QaDailyCommitBinding.inflate(layoutInflater)
        return binding!!
    }

    fun initView() {

    }

    fun initListener() {
        binding!!.etContent.setOnTouchListener(EditTouchListener())

        // The listener set here starts the storage permission request that leads to the image
        // picker; it also hides the topic content and closes the keyboard.
        binding!!.ivTopicDelete.setOnClickListener(CloseKeyboardClickListener())

        binding!!.rlTopic.setOnClickListener(TopicSelectClickListener())

        // Topic content and title both open the topic detail dialog, but only while the fragment
        // is attached and its activity is neither finishing nor destroyed.
        binding!!.tvTopicContent.setOnClickListener({
            if (selectedTopic != null && isAdded && !isDetached) {
                activity?.let {
                    if (!it.isFinishing && !it.isDestroyed) {
                        TopicDetailDialog(it, selectedTopic, true).show()
                    }
                }
            }
        })
        binding!!.tvTopicTitle.setOnClickListener({
            if (selectedTopic != null && isAdded && !isDetached) {
                activity?.let {
                    if (!it.isFinishing && !it.isDestroyed) {
                        TopicDetailDialog(it, selectedTopic, true).show()
                    }
                }
            }
        })
        // Only records the state; it is read when uploadDaily builds the request.
        binding!!.cbAnonymous.setOnCheckedChangeListener { buttonView, isChecked ->
            anonymous = isChecked
        }
        binding!!.ivTopic.setOnClickListener {
            resetTopic()
        }
        addContentWatcher()
    }

    /**
     * 添加文本内容监听
     */
    private fun addContentWatcher() {
        // The watcher keeps the binding that exists now, so it writes to this view tree even
        // though the field is later nulled.
        binding!!.etContent.addTextChangedListener(ContentTextWatcher(binding!!))
    }

    /**
     * 取消关联话题
     */
    fun resetTopic() {
        // Only the id and the displayed text are cleared; selectedTopic keeps the previous bean.
        topicId = 0
        binding!!.rlTopicTips.gone()
        binding!!.tvTopicContent.gone()
        binding!!.tvTopicTitle.text = ""
        binding!!.tvTopicContent.text = ""
    }

    /**
     * When arguments exist, both keys are read and the topic must be a TopicDetailBean, because
     * the cast to a non-null type throws otherwise.
     */
    fun initData() {
        if (arguments != null) {
            topicId = requireArguments().getInt("KEY_INTENT_TOPIC_ID")
            selectedTopic = requireArguments().getSerializable("KEY_INTENT_TOPIC") as TopicDetailBean

            // A bean with id 0 carries no topic data, so it is fetched by topicId when that is
            // non-zero; a real bean is shown at once with its content text hidden.
            if (selectedTopic.id == 0) {
                // 话题信息为空但有话题id时，从服务端查询话题信息
                if (topicId != 0) {
                    fetchSelectedTopic()
                }
            } else {
                showTopic(selectedTopic, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting to the editor waits until it is laid out; the coroutine then waits 500 ms before
        // focusing and showing the keyboard. The flag is set only after that, so a resume within
        // the delay can queue a second request.
        if (!focusRequested) {
            binding!!.etContent.let { edit ->
                edit.post {
                    this@QADailyCommitFragment.lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            delay(500L)
                        }
                        binding!!.etContent.requestFocus()
                        AppUtil.showKeyboard(requireContext(), binding!!.etContent)
                        focusRequested = true
                    }
                }
            }
        }
    }

    /**
     * 查询话题信息
     */
    private fun fetchSelectedTopic() {
        // Exceptions go to RequestErrorHandler and error messages in the response go to
        // ToastMessageHandler; on success the fetched bean replaces selectedTopic and is shown
        // with its content hidden.
        lifecycleScope.launchIO(RequestErrorHandler) {
            val bean = ApiManager.getApi().getStickyTopicTemplate(topicId)
            HttpResponseUtil.executeResponse(bean, {
                selectedTopic = it
                showTopic(it, false)
            }, ToastMessageHandler)
        }
    }

    /**
     * 上传日常
     */
    fun uploadDaily() {
        // The list check runs before the add-image slot is removed, so a list holding only that
        // slot still passes.
        if (content.length == 0 && imageList.isEmpty()) {
            ToastUtil.showToast("请编辑日常~")
            return
        }
        if (content.length > 0 && content.length > MAX_CONTENT_LENGTH) {
            ToastUtil.showToast("您的内容已超出限制字符")
            return
        }
        // The field itself is overwritten, so it keeps this default text until the watcher next
        // fires.
        if (content.isEmpty()) {
            content = "分享日常"
        }

        //展示加载弹窗效果。
        refreshIfActivityAlive()
        // The first lambda shows the send-failure toast; the second builds and sends the request.
        lifecycleScope.launchIOWithErrorText({
            dispatchIfActivityAlive()
            ToastUtil.showToast("发送失败，请稍后重试")
        }) {
            // Insertion order is kept: content, anonymous and topic_id, with image_objects added
            // later in postQuestion.
            val map = LinkedHashMap<String, Any?>()
            map["content"] = content
            map["anonymous"] = anonymous
            map["topic_id"] = topicId

            // Stays empty for a text-only post, so publishMoment then receives an empty
            // image_objects array.
            val array = JSONArray()
            if (imageList.isEmpty()) {
                postQuestion(array, map)
            } else {
                // Only beans with a real path go to the uploader, and the grid is refreshed so the
                // add slot disappears while uploading.
                imageList.removeAll { it.url.isNullOrEmpty() }
                picAdapter.notifyDataSetChanged()
                // On success, urls[index] is paired with the width and height of imageList[index],
                // so the two lists must be the same length and in the same order; for two images,
                // urls[0] and urls[1] map to entries 0 and 1. If urls is null, nothing is added
                // and the post is still sent without images.
                FileUploadHelper.instance.uploadImagesByPath(imageList) { uploadSuccess, urls ->
                    if (uploadSuccess) {
                        for (index in 0 until imageList.size) {
                            if (urls != null) {
                                val jsonObject = JSONObject()
                                jsonObject["image"] = urls[index]
                                jsonObject["width"] = imageList[index].width
                                jsonObject["height"] = imageList[index].height
                                array.add(jsonObject)
                            }
                        }
                        postQuestion(array, map)
                    } else {
                        // The slot is appended again only when it is wanted, there are 1 to 8
                        // images and none is already empty; three images become four entries.
                        if (needsPlaceholder && imageList.isNotEmpty() && imageList.size < 9 && !hasEmptyImageSlot()) {
                            imageList.add(DiaryListItemContentBean.ImageBean())
                            picAdapter.notifyItemInserted(imageList.size - 1)
                        }
                        ToastUtil.showToast("图片上传失败")
                        dispatchIfActivityAlive()
                    }
                }
            }
        }
    }

    /**
     * 发送提问
     */
    private fun postQuestion(
        array: JSONArray,
        map: MutableMap<String, Any?>,
    ) {
        // Adds the image objects, publishes the map and handles both outcomes on the fragment's
        // lifecycle scope.
        lifecycleScope.launchIOWithErrorText({
            dispatchIfActivityAlive()
            ToastUtil.showToast("发送失败，请稍后重试")
        }) {
            map["image_objects"] = array
            val bean = ApiManager.getApi().publishMoment(map)
            // On success the event records whether a topic was linked, the slot flag is cleared,
            // the posting mission is reported and moment_id from the response opens the detail
            // screen before the host activity finishes. Those steps run only while the fragment is
            // attached and has a context.
            HttpResponseUtil.executeResponse(bean, { json ->
                Reporter.trackEvent(
                    "XDQ.Content.SUC",
                    "type",
                    "日常",
                    "subject",
                    if (topicId == 0) "未关联" else "关联"
                )
                needsPlaceholder = false
                dispatchIfActivityAlive()
                Logger.info("Mission365", "complete mission add_question")
                if (isAdded && !isDetached) {
                    context?.let { ctx ->
                        MissionManager.instance.reportMission(
                            ctx,
                            ActionCode.QA_POSTING.code
                        )
                        val momentId = json.getIntValue("moment_id")
                        QAAnswerDetailActivity.startForMoment(momentId, ctx)
                        activity?.finish()
                    }
                }
            }, codeFailBlock = { code, msg ->
                if (code == 20212 || code == 20211) {
                    Logger.info(
                        "Mission365",
                        "complete mission add_question but not post"
                    )
                    MissionManager.instance.reportMission(
                        CloserApp.getContext()!!,
                        ActionCode.QA_POSTING.code
                    )
                }
                if (isAdded && !isDetached) {
                    if (context != null) {
                        // The slot is restored before the flag is set, so a later failed retry
                        // also gets the slot back.
                        if (needsPlaceholder && imageList.isNotEmpty() && imageList.size < 9 && !hasEmptyImageSlot()) {
                            imageList.add(DiaryListItemContentBean.ImageBean())
                            picAdapter.notifyItemInserted(imageList.size - 1)
                        }
                        needsPlaceholder = true
                        dispatchIfActivityAlive()
                        ToastUtil.showToast(msg)
                    }
                }
            })
        }
    }

    /**
     * 图片列表适配器
     */
    private fun setupImageList() {
        // The adapter is built over imageList, and the grid uses three columns with 10 dp spacing
        // both ways.
        picAdapter = PhotoGridAdapter(imageList)

        val recyclerView = binding!!.rvQuestionPhotos
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.addItemDecoration(GridSpacingDecoration(3, 10.dpToPxInt(), 10.dpToPxInt()))
        recyclerView.adapter = picAdapter

        picAdapter.notifyDataSetChanged()
        //设置拖动监听
        recyclerView.setOnItemMoveListener(dragListener)
        //开启拖拽
        recyclerView.isLongPressDragEnabled = true

        // Tapping the last cell while an empty slot exists starts the permission and picker flow;
        // any other cell opens the preview.
        picAdapter.setOnItemClickListener(object : PhotoGridAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                if (!this@QADailyCommitFragment.isAdded || this@QADailyCommitFragment.isDetached) {
                    return
                }
                if (position == imageList.size - 1 && hasEmptyImageSlot()) {
                    requestStoragePermission()
                } else {
                    // The preview gets only real urls: empty ones are mapped to "" and remove
                    // drops the first such entry. Since the slot sits last, the clicked position
                    // still points at the same image.
                    imageUrls.clear()
                    imageUrls.addAll(imageList.map { it.url ?: "" })
                    imageUrls.remove("")
                    context?.let {
                        PhotoPreviewScaleActivity.launch(
                            it, imageUrls,
                            position, view
                        )
                    }
                }
            }

            // After removal the remaining rows are rebound so their positions stay correct. With
            // one entry left, an empty slot is dropped so the grid empties. Otherwise, with fewer
            // than nine entries and no slot, one is appended; deleting from nine images gives
            // eight plus a slot.
            override fun delete(position: Int) {
                if (imageList.isEmpty()) return
                imageList.removeAt(position)
                picAdapter.notifyItemRemoved(position)
                picAdapter.notifyItemRangeChanged(0, imageList.size)
                if (imageList.size == 1) {
                    if (imageList[0].url.isNullOrEmpty()) {
                        imageList.removeAt(0)
                    }
                    picAdapter.notifyItemRemoved(0)
                } else if (imageList.size < 9 && !hasEmptyImageSlot()) {
                    imageList.add(DiaryListItemContentBean.ImageBean())
                    picAdapter.notifyItemInserted(imageList.size - 1)
                }
            }


        })
    }

    private val imageUrls = ArrayList<String>()

    /**
     * 拖动监听
     */
    private val dragListener: com.yanzhenjie.recyclerview.touch.OnItemMoveListener = object : com.yanzhenjie.recyclerview.touch.OnItemMoveListener {
        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
        }

        // Items of different view types never swap, and the add slot can be neither dragged nor a
        // drop target. A drag between two real images swaps them in imageList, refreshes the grid
        // and returns true to accept the move.
        override fun onItemMove(
            srcHolder: RecyclerView.ViewHolder,
            targetHolder: RecyclerView.ViewHolder
        ): Boolean {
            if (imageList == null) return true
            if (imageList.size == 1 && (imageList as Iterable<Any>).contains("")) return false
            //不同Type不能拖动
            if (srcHolder.itemViewType != targetHolder.itemViewType) return false

            val fromPosition: Int = srcHolder.adapterPosition
            val toPosition: Int = targetHolder.adapterPosition
            return if (imageList[fromPosition].url.isNullOrEmpty()) {
                // Long-press is turned off on the slot's view so it cannot start a drag again.
                srcHolder.itemView.isLongClickable = false
                false

            } else if (imageList[toPosition].url.isNullOrEmpty()) {
                false
            } else {
                Collections.swap(imageList, fromPosition, toPosition)
                picAdapter.notifyDataSetChanged()
                true
            }
        }
    }

    /**
     * Any bean with a null or empty url counts as the add-image slot.
     */
    private fun hasEmptyImageSlot(): Boolean {
        return imageList.any { it.url.isNullOrEmpty() }
    }

    /**
     * 申请存储权限，通过后打开图片选择
     */
    private fun requestStoragePermission() {
        // Requests read and write storage permission through the top activity; the picker opens
        // only when every permission is granted, and denials go to the two callbacks.
        PermissionX.init(ActivityStack.getTopActivity())
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .onExplainRequestReason(PermissionDeniedAction)
            .onForwardToSettings(PermissionRationaleAction)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    openImagePicker()
                }
            }
    }

    private fun openImagePicker() {
        // Keeps the total at nine images. The slot counts in the list size, so three images plus
        // the slot make four and allow 6; nine images with no slot allow 0; an empty list allows
        // 9.
        val maxSelectable = if (hasEmptyImageSlot()) {
            10 - imageList.size
        } else if (!hasEmptyImageSlot() && imageList.size == 9) {
            0
        } else {
            9 - imageList.size
        }
        if (maxSelectable < 1) {
            return
        }

        // Images only, numbered selection, no camera; the picked items come back through
        // onActivityResult under REQUEST_CODE_PICK_IMAGE.
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(false)
            .spanCount(4)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.lansavik.belroto.fileprovider",
                    "my_images"
                )
            )
            .setOnSelectedListener(PickResultCallback())
            .maxSelectable(maxSelectable)
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .originalEnable(false)
            .maxOriginalSize(9)
            .autoHideToolbarOnSingleTap(true)
            .numberTypeface(R.font.din_alternate_bold)
            .textTypeface(R.font.child_typeface)
            .forResult(REQUEST_CODE_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any empty slot is removed first so new picks append after the existing images. Each pick
        // is stored as a file path from FileUtil with its size, and a fresh slot is appended when
        // fewer than nine entries remain: two images plus three picks make five, then six with the
        // slot.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
            if (!isAdded || isDetached) return
            val selected = Matisse.obtainResult(data)
            if (selected != null && selected.size > 0) {
                val iterator = imageList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.url.isNullOrEmpty()) {
                        iterator.remove()
                    }
                }

                for (mediaEntity in selected) {
                    val imageBean = DiaryListItemContentBean.ImageBean()
                    mediaEntity.contentUri.let {
                        imageBean.url = FileUtil.getPathFromUri(it, requireContext())
                    }
                    imageBean.height = mediaEntity.height
                    imageBean.width = mediaEntity.width
                    imageList.add(imageBean)
                }
                //占位添加图片
                if (imageList.size < 9) {
                    needsPlaceholder = true
                    imageList.add(DiaryListItemContentBean.ImageBean())
                }
                refreshImageList()
            }
        }
    }

    /**
     * Redraws the whole grid, since onActivityResult rebuilds the list rather than changing single
     * rows.
     */
    private fun refreshImageList() {
        picAdapter.notifyDataSetChanged()
        GlobalScope.launchIO {
            delay(200L)
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * The order matters: picAdapter exists only after setupImageList, and initData runs last.
     */
    override fun initLogic() {
        initView()
        initListener()
        setupImageList()
        initData()
    }

    /**
     * 选择图片并关闭键盘的点击事件
     */
    inner class CloseKeyboardClickListener : View.OnClickListener {
        /**
         * Starts the permission and picker flow, hides the topic content, and, if the keyboard is
         * open, closes it and shrinks the spacer to its collapsed height.
         */
        override fun onClick(v: View) {
            if (!this@QADailyCommitFragment.isAdded ||
                this@QADailyCommitFragment.isDetached
            ) {
                return
            }
            requestStoragePermission()
            if (binding!!.tvTopicContent.isVisible) {
                binding!!.tvTopicContent.gone()
            }
            activity?.let {
                if (AppUtil.isKeyboardShowing(it)) {
                    AppUtil.hideKeyboard(it, binding!!.etContent)
                    adjustKeyboardHeight(0)
                }
            }
        }
    }

    /**
     * 话题选择监听
     */
    inner class TopicSelectClickListener : View.OnClickListener {
        /**
         * Closes the keyboard first, then opens the topic list. A chosen topic replaces
         * selectedTopic and topicId, and its content text shows only while the editor and the
         * image list are empty.
         */
        override fun onClick(v: View) {
            if (!isAdded || isDetached) return
            activity?.let { act ->
                if (AppUtil.isKeyboardShowing(act)) {
                    AppUtil.hideKeyboard(act, binding!!.etContent)
                    adjustKeyboardHeight(0)
                }
                QATopicListDialog(act) { bean ->
                    selectedTopic = bean
                    topicId = bean.id
                    showTopic(bean, true)
                }.show()
            }
            return
        }
    }

    /**
     * 内容输入框的触摸事件
     */
    inner class EditTouchListener : View.OnTouchListener {
        /**
         * On press, if the editor is scrolled more than 5 px the parent may intercept; otherwise
         * the parent is blocked from intercepting. Release always lifts the block. Returning false
         * leaves normal EditText touch handling in place.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (v.id == R.id.etContent) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (binding!!.etContent.scrollY > 5) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    }

    /**
     * 文本框内容输入监听
     */
    inner class ContentTextWatcher(private val binding: QaDailyCommitBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Keeps content current and redraws the counter. Up to the limit, for example "1234/2000",
         * it is one span in one colour; past it, as in 2001, the count and "/2000" get separate
         * colours.
         */
        override fun afterTextChanged(s: Editable?) {
            s ?: return
            content = s.toString()
            if (s.toString().length > MAX_CONTENT_LENGTH) {
                binding.tvContentNum.text = SpanBuilder().append(
                    s.toString().length.toString(),
                    foregroundColor = Color.parseColor("#FB8F6E")
                ).append(
                    "/${MAX_CONTENT_LENGTH}",
                    foregroundColor = Color.parseColor("#EECF9C")
                ).build()
            } else {
                binding.tvContentNum.text = SpanBuilder().append(
                    "${s.toString().length}/${MAX_CONTENT_LENGTH}",
                    foregroundColor = Color.parseColor("#EECF9C")
                ).build()
            }
        }
    }

    /**
     * 切换键盘或者文本框状态时的布局高度记录，避免重复设置
     */
    private var lastKeyboardHeight: Int? = null

    /**
     * Height of the spacer while the keyboard is down; it is subtracted from the keyboard height
     * when the keyboard opens.
     */
    private var collapsedHeight = 0
    private var expandedHeight = 0


    /**
     * A height of 100 or less counts as keyboard hidden: 0 sets the spacer to 1 dp, other values
     * are used as they are, and the divider line shows. A larger height applies only while the
     * editor has focus, e.g. 800 minus a collapsed 3 gives 797. It also hides the topic content
     * and the line. Otherwise the height is still recorded, so the same value later is ignored
     * even if focus arrives.
     */
    fun adjustKeyboardHeight(height: Int) {
        if (!isAdded || isDetached) return
        if (lastKeyboardHeight != null && lastKeyboardHeight == height) {
            return
        }
        lastKeyboardHeight = height

        val placeholder = binding!!.viewShadow
        val layoutParams = placeholder.layoutParams as ConstraintLayout.LayoutParams

        if (height <= 100) {
            if (height == 0) {
                collapsedHeight = 1.dpToPxInt()
            } else {
                collapsedHeight = height
            }
            layoutParams.height = collapsedHeight
            binding!!.viewLine.visible()
        } else if (binding!!.etContent.hasFocus()) {
            expandedHeight = height
            layoutParams.height = (height - collapsedHeight)
            if (binding!!.tvTopicContent.visibility == View.VISIBLE) {
                binding!!.tvTopicContent.gone()
            }
            binding!!.viewLine.gone()
        }

        placeholder.layoutParams = layoutParams
    }

    /**
     * 配置话题信息
     */
    private fun showTopic(bean: TopicDetailBean, fromKeyboard: Boolean) {
        // Fills the title and content and shows the topic area. The content text shows only when
        // fromKeyboard is true and both the editor and imageList are empty; a lone add slot counts
        // as non-empty.
        binding!!.tvTopicContent.text = bean.content
        binding!!.tvTopicTitle.text = bean.title
        binding!!.rlTopicTips.visible()
        if (fromKeyboard) {
            if (binding!!.etContent.text.toString().isEmpty() && imageList.isEmpty()) {
                binding!!.tvTopicContent.visible()
            } else {
                binding!!.tvTopicContent.gone()
            }
        } else {
            binding!!.tvTopicContent.gone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binding is nulled here, not in onDestroyView, so callbacks that run between the two still
     * find it.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
