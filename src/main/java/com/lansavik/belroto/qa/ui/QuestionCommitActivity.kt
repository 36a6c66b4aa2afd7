/*
 * Lets the user compose a question with a title, up to nine photos, a coin reward and an anonymity
 * switch, then posts it to the server. The images list is the model for the photo grid: real file
 * paths followed by an empty string that stands for the add tile, which picking, dragging,
 * deleting and web prefill all keep last and leave out once nine photos are held. Text watchers,
 * reward box listeners and the switch write content, rewardAmount and anonymous, which the submit
 * button checks before submitQuestion builds the request map and uploadQuestion sends it. initData
 * must run initAdapter before handleWebIntent, and the keyboard helper only scrolls the page while
 * canScroll is set by touching the amount field.
 */
package com.lansavik.belroto.qa.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityQuestionCommitBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.photo.QuestionPhotoAdapter
import plan365.ActionCode
import plan365.MissionManager
import app.log.Logger
import permission.PermissionRequest
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper
import callback.PermissionCallback
import decoration.GridSpacingDecoration
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener as ItemMoveCallback
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.alibaba.fastjson.JSONArray
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QuestionAddResponseBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope
import java.util.Collections
import com.zhihu.matisse.engine.impl.GlideEngine

//发布问题页面
class QuestionCommitActivity : BaseActivity(), AnniversaryActionListener {
    /**
     * Keyboard helper created in initListener; it reports offsets to onTopOffsetChanged only
     * between onResume and onPause, and is closed in onDestroy.
     */
    private var presenter: KeyboardHelper? = null
    private lateinit var picAdapter: QuestionPhotoAdapter // 显示发表照片的列表(带删除按钮)
    /**
     * Shared with picAdapter, so every change must be followed by a notify call; the empty-string
     * entry is the add tile.
     */
    private var images: ArrayList<String> = arrayListOf() // 选择发表的图片
    /**
     * Rebuilt from images on each preview tap, without the add tile.
     */
    private var previewImages = ArrayList<String>() // 选择预览的图片
    private var fromWeb = false
    private var content = "" //问题内容标题 暂时取名content了先用着吧
    private var anonymous = false
    /**
     * Set by the preset boxes or the custom field; submission is refused while it is below
     * MIN_REWARD_AMOUNT.
     */
    private var rewardAmount: Int = 0 // 悬赏的金额 默认最少输入100才能提交
    /**
     * Indexed by the low, medium and high box listeners as 0, 1 and 2.
     */
    private val rewardOptions = arrayOf(100, 200, 300)
    private var picCount = 0
    private var dragEnabled = true
    /**
     * Set true when the custom amount field is touched and false when the question field is
     * touched; gates keyboard scrolling in onTopOffsetChanged.
     */
    private var canScroll = false //是否可以滚动

    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 10001
        const val MAX_REWARD_AMOUNT = 1000
        const val MIN_REWARD_AMOUNT = 100
        const val MAX_TEXT_LENGTH = 300

        /**
         * The extras are read back by handleWebIntent, which needs all three keys present and
         * applies the images and content only when fromWeb is true.
         */
        fun start(context: Context, images: ArrayList<String>, content: String, fromWeb: Boolean = false) {
            val intent = Intent(context, QuestionCommitActivity::class.java)
            intent.putExtra("images", images)
            intent.putExtra("content", content)
            intent.putExtra("isFromWeb", fromWeb)
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivityQuestionCommitBinding.inflate(layoutInflater)
    }

    override fun provideTopView(): View {
        return binding.root
    }

    /**
     * Returns 0 because the layout comes from the view binding given by provideTopView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    private val dragCallback = object : ItemMoveCallback {
        // Returning true lets the item move; false refuses this drag step.
        override fun onItemMove(src: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            if (images == null) return true

            // A grid holding only the add tile has nothing to reorder.
            if (images.size == 1 && images.contains("")) return false

            if (src.itemViewType != target.itemViewType) return false

            // Positions index images directly, since the adapter shows that list one item per
            // cell.
            val srcPos = src.adapterPosition
            val targetPos = target.adapterPosition
            val srcItem = images[srcPos]

            // The add tile may not be dragged and must stay last, since preview indexes follow
            // grid positions only while it is last.
            if (srcItem.isEmpty()) {
                src.itemView.isLongClickable = false
                return false
            }

            val targetItem = images[targetPos]
            // Dropping onto the add tile is refused, so real photos can never pass it.
            if (targetItem.isEmpty()) return false

            // Swapping before notifyItemMoved keeps the list and the grid in the same order, which
            // both the preview index and the submitted image order follow.
            Collections.swap(images, srcPos, targetPos)
            picAdapter.notifyItemMoved(srcPos, targetPos)
            return true
        }

        override fun onItemDismiss(src: RecyclerView.ViewHolder) {

        }
    }

    private fun bindContentWatcher() {
        val editText = binding.etCoinCustom
        val textWatcher = ContentTextWatcher(editText, this)
        editText.addTextChangedListener(textWatcher)
    }

    private fun bindTipsWatcher() {
        val editText = binding.contentEditText
        val textWatcher = TipsTextWatcher(binding, this)
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Negative input shows a toast and leaves rewardAmount unchanged; input above the cap is
     * rewritten to the cap. For example, typing 1500 sets the text to "1000", puts the cursor
     * after its 4 characters, and stores 1000. Values from 0 up to 1000 are stored as typed, so
     * the minimum is only checked on submit.
     */
    private fun applyReward(editText: EditText, inputReward: Int) {
        when {
            inputReward < 0 -> {
                ToastUtil.showToast("请输入大于0的悬赏金额")
            }
            inputReward > MAX_REWARD_AMOUNT -> {
                // setText fires ContentTextWatcher again, which then parses 1000 and takes the
                // else branch, so the loop ends after one pass.
                editText.setText("$MAX_REWARD_AMOUNT")
                editText.setSelection(4)
                ToastUtil.showToast("悬赏金不可超过1000~")
                rewardAmount = MAX_REWARD_AMOUNT
            }
            else -> {
                rewardAmount = inputReward
            }
        }
    }

    private fun handleWebIntent() {
        if (intent.hasExtra("images") && intent.hasExtra("content") && intent.hasExtra("isFromWeb")) {
            // hasExtra was checked above, so the list extra is taken as present.
            val imgList = intent.getStringArrayListExtra("images")!!
            content = intent.getStringExtra("content") ?: ""
            LogUtil.logError("dev", "webimglist:$imgList, webcontent:$content")
            fromWeb = intent.getBooleanExtra("isFromWeb", false)
            if(fromWeb){
                binding.contentEditText.setText(content.toCharArray(), 0, content.length)
                // The "" add tile is dropped only when there are photos to append; it is put
                // back afterwards while fewer than 9 items remain.
                if (imgList.isNotEmpty()) images.remove("")
                images.addAll(imgList)
                if (images.size < 9 && !images.contains("")) images.add("")
                picAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun openImagePicker() {
        // Counts the add tile in images: with 4 photos plus the tile, size is 5 and up to 5 more
        // may be picked, reaching the 9-photo limit.
        val maxImages = 10 - images.size
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(false)
            .spanCount(4)
            .captureStrategy(CaptureStrategy(true, "com.lansavik.belroto.fileprovider", "my_images"))
            .setOnSelectedListener(PickResultCallback())
            .maxSelectable(maxImages)
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .numberTypeface(R.font.din_alternate_bold)
            .textTypeface(R.font.child_typeface)
            .forResult(REQUEST_CODE_PICK_IMAGE)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        binding.clCoinLow.setOnClickListener(CoinLowClickListener(binding, this))
        binding.clCoinMedium.setOnClickListener(CoinMediumClickListener(binding, this))
        binding.clCoinHigh.setOnClickListener(CoinHighClickListener(binding, this))
        binding.clCoinCustom.setOnClickListener(CoinCustomClickListener(binding, this))
        binding.etCoinCustom.setOnTouchListener(CoinCustomTouchListener(binding, this))
    }

    /**
     * Called after onActivityResult has changed images in bulk, so the whole grid is redrawn.
     */
    fun refreshImageList() {
        picAdapter.notifyDataSetChanged()
        GlobalScope.launchIO {
        }
    }

    /**
     * Puts the image paths under "images", sends the map, and on success opens the new question's
     * detail page with the returned id and finishes this screen; the first lambda runs when the
     * call itself fails.
     */
    fun uploadQuestion(img: JSONArray, hashMap: MutableMap<String, Any>) {
        lifecycleScope.launchIO({
            dismissLoadingDialog()
            ToastUtil.showToast("发送失败，请稍后重试")
        }) {
            hashMap["images"] = img
            val commitQuestionBean = ApiManager.getApi().addQuestion(hashMap)
            HttpResponseUtil.executeResponse(commitQuestionBean, { response: QuestionAddResponseBean ->
                Analytics.trackEvent("UGC.Publish.SUC")
                dismissLoadingDialog()
                QAAnswerDetailActivity.startForQuestion(this@QuestionCommitActivity, response.id)
                finish()
                Logger.info("Mission365", "complete mission add_question")
                MissionManager.instance.reportMission(this@QuestionCommitActivity, ActionCode.QA_POSTING.code)
            }) { code: Int, msg: String ->
                if (code == 20212 || code == 20211) {
                    Logger.info("Mission365", "complete mission add_question but not post")
                    MissionManager.instance.reportMission(this@QuestionCommitActivity, ActionCode.QA_POSTING.code)
                }
                dismissLoadingDialog()
                ToastUtil.showToast(msg)
            }
        }

    }

    private fun submitQuestion() {
        // Does nothing when UserSession.mainBean is null.
        UserSession.mainBean ?: return
        showDefaultLoading()
        lifecycleScope.launchIO({
            dismissLoadingDialog()
            ToastUtil.showToast("发送失败，请稍后重试")
        }) {
            val hashMap = mutableMapOf<String, Any>()
            // 使用 rewardAmount 的值
            hashMap["xinzhi"] = rewardAmount // 默认0
            hashMap["title"] = content
            // Sent as a one-element array holding an empty string.
            hashMap["keywords"] = arrayOf("")
            hashMap["anonymous"] = if (anonymous) 1 else 0
            val imgJson = JSONArray()
            // Skips the add tile so only photo paths are sent, in grid order.
            images.filter { it.isNotEmpty() }.forEach { imgJson.add(it) }
            uploadQuestion(imgJson, hashMap)
        }
    }

    fun initAdapter() {
        // The grid starts with only the add tile; this must happen before handleWebIntent and any
        // picker result, which expect it to exist.
        images.add("")
        picAdapter = QuestionPhotoAdapter(images)
        binding.commitRv.apply {
            // Three columns with 10 dp gaps; nine photos fill three rows.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridSpacingDecoration(3, DimenUtil.dpToPxInt(10), DimenUtil.dpToPxInt(10)))
            adapter = picAdapter
            picAdapter.notifyDataSetChanged()
            setOnItemMoveListener(dragCallback)
            // Long-press dragging is routed through dragCallback, which blocks moves of or onto
            // the add tile.
            setLongPressDragEnabled(true)
        }
        picAdapter.setPhotoListener(object : QuestionPhotoAdapter.PhotoListener {
            override fun onPhotoClick(pos: Int, view: View) {
                // The "" add tile opens the permission request, then the picker.
                if (images[pos].isEmpty()) {
                    requestStoragePermission()
                } else {
                    previewImages.clear()
                    // Because the add tile is last, removing it leaves every photo at its grid
                    // position, so pos is still the right start index. For example, with 3 photos
                    // plus the tile, tapping position 2 opens the third photo.
                    previewImages.addAll(images)
                    previewImages.remove("")
                    PhotoPreviewScaleActivity.launch(this@QuestionCommitActivity, previewImages, pos, view)
                }
            }

            override fun delete(pos: Int) {
                if (images.isNotEmpty()) {
                    images.removeAt(pos)
                    picAdapter.notifyItemRemoved(pos)
                    // Items after pos shift down by one, so bound positions are refreshed for
                    // later clicks.
                    picAdapter.notifyItemRangeChanged(0, images.size)
                    // Restores the add tile when deleting drops the count below the limit:
                    // deleting one of 9 photos leaves 8, and the tile is appended as item 9.
                    if (images.size < 9 && !images.contains("")) {
                        images.add("")
                        picAdapter.notifyItemInserted(images.size - 1)
                    }
                }
            }
        })
    }

    override fun initData() {
        initAdapter()
        handleWebIntent()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        binding.imageIcon.setOnClickListener {
            finish()
        }
        // The title must be non-empty after trimming and the reward at least 100 before anything
        // is sent.
        binding.ivQuestionCommit.setOnClickListener {
            when {
                content.isEmpty() -> {
                    ToastUtil.showToast("请输入你的问题~")
                }
                rewardAmount < MIN_REWARD_AMOUNT -> {
                    ToastUtil.showToast("悬赏金额必须大于等于100金币哦")
                }
                else -> {
                    submitQuestion()
                    return@setOnClickListener
                }
            }
        }
        binding.hideNameSwitch.setOnCheckedChangeListener { _, isChecked ->
            anonymous = isChecked
        }
        this.presenter = KeyboardHelper(this)
        // Posted so the helper starts on a later main-thread pass, after the field has been laid
        // out.
        binding.etCoinCustom.post(Runnable { presenter?.start() })
        binding.contentEditText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                canScroll = false
                return false
            }

        })
        // The colored, clickable span covers the text from 11 characters before its end to 3
        // before it; for a 40-character string that is characters 29 to 36.
        val spannableStringUtil = SpannableStringUtils(this, resources.getString(R.string.string_question_tips))
        spannableStringUtil.setTextColor(
            R.color.colorPrivacyDialog,
            spannableStringUtil.spannable.length - 11,
            spannableStringUtil.spannable.length - 3
        )
        spannableStringUtil.setClickSpan(
            spannableStringUtil.spannable.length - 11,
            spannableStringUtil.spannable.length - 3,
            R.color.colorPrivacyDialog,
            1,
            object : SpannableStringUtils.SpanClickListener {
                override fun onClick(i: Int) {
                    // Opens the linked page through VipNavigator when the span is tapped.
                    VipNavigator.navigate(
                        this@QuestionCommitActivity,
                        "https://app.example/protocol/usergam.html?isHaveBG=true"
                    )
                }
            }
        )
        binding.tvQuestionTips.let {
            it.text = spannableStringUtil.spannable
            // LinkMovementMethod is needed for the click span to receive taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        bindClickListeners()
        bindTipsWatcher()
        bindContentWatcher()
        binding.contentEditText.setOnTouchListener(QuestionEditTouchListener())
    }

    override fun initView() {
        Analytics.trackEvent("UGC.Publish.IM")
        initListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PICK_IMAGE -> data?.let {
                    val resources = Matisse.obtainResult(it)
                    // The tile is removed before appending so new paths land in front of it, then
                    // it is re-added while fewer than 9 items remain.
                    if (resources != null && resources.size > 0) {
                        images.remove("")
                        for (resource in resources) {
                            val uri = resource.contentUri
                            // A path that cannot be resolved from the URI is skipped.
                            val path = FileUtil.getPathFromUri(uri, this) ?: continue
                            images.add(path)
                        }
                        // With 9 photos the tile is left out, so no more can be added until one is
                        // deleted.
                        if (images.size < 9) {
                            images.add("")
                        }
                        refreshImageList()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.close()
    }

    override fun onPause() {
        super.onPause()
        // Detaching the listener while paused stops keyboard offsets from scrolling a screen that
        // is not in front.
        presenter?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        presenter?.setListener(this)
    }

    /**
     * A positive offset scrolls the page by that amount; zero or negative returns it to the top.
     * Ignored while finishing or while canScroll is false.
     */
    override fun onTopOffsetChanged(offset: Int, maxOffset: Int) {
        if (!this.isFinishing && canScroll) {
            if (offset > 0) {
                binding.dragSv.smoothScrollBy(0, offset)
            } else {
                binding.dragSv.smoothScrollTo(0, 0)
            }
        }
    }

    private fun requestStoragePermission() {
        // The request is tied to the top activity in ActivityStack; the picker opens only when
        // granted is true, and a denial does nothing further here.
        PermissionRequest
            .init(ActivityStack.getTopActivity())
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .onForwardToSettings(PermissionRationaleAction)
            .onExplainRequestReason(PermissionDeniedAction)
            .request(object : PermissionCallback {
                override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                    if (granted) {
                        openImagePicker()
                    }
                }
            })
    }

    /** Marks the chosen reward box; the other boxes are cleared. */
    private fun selectRewardBox(box: View) {
        // Only the passed box stays selected, so the highlight follows the latest reward source.
        listOf(binding.clCoinLow, binding.clCoinMedium, binding.clCoinHigh, binding.clCoinCustom)
            .forEach { it.isSelected = it == box }
    }

    /** Applies the custom amount typed so far; an empty or unparsable field means no reward yet. */
    private fun applyCustomReward(editText: EditText) {
        // toIntOrNull yields null for empty text, non-digits and numbers beyond the Int range, all
        // treated as no reward.
        val input = editText.text.toString().toIntOrNull()
        if (input == null) rewardAmount = 0 else applyReward(editText, input)
    }

    /** The custom reward field: each edit is applied as the reward. */
    private class ContentTextWatcher(
        private val editText: EditText,
        private val activity: QuestionCommitActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Typing in the custom field selects the custom box even if a preset was chosen, and
            // replaces the preset amount.
            activity.selectRewardBox(activity.binding.clCoinCustom)
            activity.applyCustomReward(editText)
        }
    }

    /** The question field: keeps content and the character count up to date. */
    private class TipsTextWatcher(
        private val binding: ActivityQuestionCommitBinding,
        private val activity: QuestionCommitActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Trimmed so a title of only spaces counts as empty on submit; the counter shows the
            // untrimmed length.
            activity.content = s?.toString()?.trim() ?: ""
            binding.contentNum.text = "${s?.length ?: 0}/$MAX_TEXT_LENGTH"
        }
    }

    /** A preset reward box: picks rewardOptions[index]. */
    private open class CoinPresetClickListener(
        private val box: View,
        private val activity: QuestionCommitActivity,
        private val index: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.selectRewardBox(box)
            // Replaces any custom amount, though the custom field keeps its text.
            activity.rewardAmount = activity.rewardOptions[index]
        }
    }

    private class CoinLowClickListener(binding: ActivityQuestionCommitBinding, activity: QuestionCommitActivity) :
        CoinPresetClickListener(binding.clCoinLow, activity, 0)

    private class CoinMediumClickListener(binding: ActivityQuestionCommitBinding, activity: QuestionCommitActivity) :
        CoinPresetClickListener(binding.clCoinMedium, activity, 1)

    private class CoinHighClickListener(binding: ActivityQuestionCommitBinding, activity: QuestionCommitActivity) :
        CoinPresetClickListener(binding.clCoinHigh, activity, 2)

    /** The custom box: focuses the amount field and applies what it holds. */
    private class CoinCustomClickListener(
        private val binding: ActivityQuestionCommitBinding,
        private val activity: QuestionCommitActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.selectRewardBox(binding.clCoinCustom)
            binding.etCoinCustom.requestFocus()
            // Re-applies the typed amount, so switching back from a preset restores it.
            activity.applyCustomReward(binding.etCoinCustom)
        }
    }

    /** Touching the amount field picks the custom box and lets the page follow the keyboard. */
    private class CoinCustomTouchListener(
        private val binding: ActivityQuestionCommitBinding,
        private val activity: QuestionCommitActivity
    ) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Lets onTopOffsetChanged move the page while this field has the keyboard.
            activity.canScroll = true
            activity.selectRewardBox(binding.clCoinCustom)
            activity.applyCustomReward(binding.etCoinCustom)
            return false
        }
    }

    /** The question field scrolls its own text, so the page does not take the gesture from it. */
    private inner class QuestionEditTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            canScroll = false
            when (event.action) {
                // Keeping the parent from intercepting between down and up lets the field scroll
                // its own text inside the page's scroll view.
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }
}
