/*
 * Shows one diary entry with its message thread, and lets the user post and delete messages and
 * the owner edit or delete the entry. initView copies the diaryId and position extras into the
 * view model and wires the list, input and menu listeners. initData loads the detail and the first
 * message page and registers the launcher that receives edits. Messages stay in viewModel.messages
 * with an is_delete flag, and the adapter holds a filtered copy that is rebuilt after each load or
 * send but patched in place on deletion. When the screen closes, finish reports either the
 * deletion or a refreshed list bean for the caller's row.
 */
package com.lansavik.belroto.diary.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.DiaryMessage
import com.lansavik.belroto.bean.ImageExtra
import com.lansavik.belroto.diary.ChatInputView
import com.lansavik.belroto.diary.DiaryChatAdapter
import com.lansavik.belroto.diary.editDiary.AddOrEditDiaryNewActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import app.binding.DiaryDetailBinding
import app.diary.DiaryDetailViewModel
import dialog.DiaryDetailMenuDialog

class DiaryDetailActivity : BaseActivity() {

    private val binding by lazy {
        DiaryDetailBinding.inflate(layoutInflater)
    }
    /**
     * The adapter keeps its own messages list, a copy of viewModel.messages with soft-deleted
     * entries filtered out.
     */
    private val chatAdapter: DiaryChatAdapter by lazy { DiaryChatAdapter(this) }
    private val viewModel: DiaryDetailViewModel by viewModels()

    private var verticalOffset = 0
    /**
     * Stops the scroll listener from asking for another page while a request is running;
     * loadMessages sets it, and its callback clears it whether or not the request succeeds.
     */
    private var isLoading = false

    /**
     * Assigned in initData and dereferenced with !! when the edit menu item is chosen.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun provideTopView(): View = binding.root

    /**
     * No layout id is given; the screen's view is the binding root returned by provideTopView.
     */
    override fun getLayoutId(): Int = 0

    override fun onTopBarHeightChanged(topBarHeight: Int) {
        super.onTopBarHeightChanged(topBarHeight)
        // A height above 10 counts as high; for example 24 goes to setHighKeyboardHeight(24),
        // while 0 goes to setLowKeyboardHeight(0).
        if (topBarHeight > 10) {
            binding.viewInput.setHighKeyboardHeight(topBarHeight)
        } else {
            binding.viewInput.setLowKeyboardHeight(topBarHeight)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                // A touch outside the input view collapses it
                val inputTop = binding.viewInput.y
                // Only a press strictly inside the input's vertical band leaves it open. With the
                // input at y=1500 and height 200, a press at 1600 does nothing, while presses at
                // 1750, 300 or exactly 1500 collapse it. The event is passed on to super in every
                // case.
                if (it.y > inputTop) {
                    if (!(it.y < inputTop + binding.viewInput.height)) {
                        binding.viewInput.handleBackPress()
                    }
                } else {
                    binding.viewInput.handleBackPress()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // With no loaded detail no result is set, so the caller gets the default result.
        viewModel.diaryDetail?.let {
            // -2 is set only after a successful delete, so the caller is told to drop the row at
            // pendingIndex.
            if (viewModel.diaryId == -2) {
                val intent = Intent()
                intent.putExtra(EXTRA_POSITION, viewModel.pendingIndex)
                intent.putExtra(EXTRA_IS_DELETE, true)
                setResult(RESULT_OK, intent)
            } else if (viewModel.pendingIndex != -1) {
                val bean = DiaryListItemContentBean(
                    it.content, it.is_private,
                    it.reasons, it.emotion,
                    it.image_list as ArrayList<DiaryListItemContentBean.ImageBean>, it.diary_id
                ).apply {
                    // The constructor already received image_list; the remaining fields are copied
                    // one by one so the list row can redraw without reloading.
                    image_list = it.image_list
                    uid = it.uid
                    nickName = it.nick_name
                    avatar = it.avatar
                    date = it.date
                    diary_id = it.diary_id.toLong()
                    is_mine = it.is_mine
                    message_num = it.message_num
                }

                val intent = Intent()
                intent.putExtra(EXTRA_POSITION, viewModel.pendingIndex)
                intent.putExtra(EXTRA_RESULT_DATA, bean)
                setResult(RESULT_OK, intent)
            }
        }
        super.finish()
    }

    override fun initData() {

        // The callback has three outcomes: success draws the entry, a failure flagged as empty
        // shows the empty view, and any other failure shows the no-network view.
        viewModel.loadDiaryDetail(this) { success, isEmptyOnError ->
            if (success) {
                renderDetail()
            } else if (isEmptyOnError) {
                ViewHelper.setVisible(binding.llEmpty)
            } else {
                ViewHelper.setVisible(binding.llNoNet)
            }
        }

        loadMessages()

        // The edit screen's result comes back here; the edited bean is read from the
        // "KEY_INTENT_DATA" extra.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Intent? = result.data
                    if (data != null && data.hasExtra("KEY_INTENT_DATA")) {
                        // 获取传递的 Serializable 数据
                        val diaryListContentBean = data.getSerializableExtra(
                            "KEY_INTENT_DATA"
                        ) as DiaryListItemContentBean

                        // 处理返回的数据
                        viewModel.diaryDetail?.apply {
                            // A null content becomes an empty string, while a null emotion, image
                            // list or reasons keeps the old value.
                            content = diaryListContentBean.content ?: ""
                            diaryListContentBean.emotion?.let {
                                emotion = it
                            }
                            diaryListContentBean.image_list?.let {
                                image_list = it
                            }
                            is_private = diaryListContentBean.is_private
                            diaryListContentBean.reasons?.let {
                                reasons = it
                            }

                            // Redraws from the patched detail, and finish later sends these edits
                            // back to the list.
                            renderDetail()
                        }
                    }
                }
            }
    }

    override fun initView() {

        Analytics.trackUiLaunch("心情日记-全部日记-日记详情")
        overlayEnabled = true

        intent?.let {
            // Each extra is read only when present, so a missing one leaves the view model's
            // current value in place.
            if (it.hasExtra("diaryId")) {
                viewModel.diaryId = getIntent().getIntExtra("diaryId", -1)
            }
            if (it.hasExtra("position")) {
                viewModel.pendingIndex = getIntent().getIntExtra("position", -1)
            }
        }


        val layoutManager = LinearLayoutManager(this)
        binding.commentList.adapter = chatAdapter
        binding.commentList.layoutManager = layoutManager
        binding.commentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This holds the index of the last visible row, not a count.
                val visibleItemCount = layoutManager.findLastVisibleItemPosition()

                val validMessages =
                    viewModel.messages.filter { !it.is_delete }
                // Deleted messages are left out so the count matches the adapter.
                val totalItemCount = validMessages.size
                // Load the next page when the list is close to its end
                if (viewModel.hasNextPage) {
                    // Pages are fetched about ten rows early. For example, with 25 live messages
                    // and the last visible index at 16, 25 < 26 triggers loadMessages.
                    if (totalItemCount < visibleItemCount + 10 && !isLoading) {
                        loadMessages()
                    }
                }


            }
        })

        chatAdapter.setOnMessageClickListener(object : DiaryChatAdapter.OnMessageClickListener {
            override fun onMessageClick(position: Int, message: DiaryMessage) {
                DialogManager.showBaseDialog(this@DiaryDetailActivity,
                    title = "提示",
                    content = "确定要删除该条留言吗？",
                    okText = "确定",
                    cancelText = "取消",
                    okClick = {
                        viewModel.deleteMessage(message.id) { success ->
                            if (success) {
                                // A missing count is treated as 1, so the result becomes 0 rather
                                // than going negative.
                                viewModel.diaryDetail?.let {
                                    it.message_num = (viewModel.diaryDetail?.message_num ?: 1) - 1
                                }
                                binding.tvReplyNum.text =
                                    "留言·${viewModel.diaryDetail?.message_num}"
                                // Marking the message deleted in the view model keeps later
                                // rebuilds in loadMessages and send from bringing it back.
                                viewModel.messages.forEach {
                                    if (it.id == message.id) {
                                        it.is_delete = true
                                    }
                                }
                                // The item is removed by equality, but the click position is used
                                // for notifications. The following range is rebound so the rows
                                // after it get their new positions.
                                chatAdapter.messages.remove(message)
                                chatAdapter.notifyItemRemoved(position)
                                chatAdapter.notifyItemRangeChanged(
                                    position,
                                    chatAdapter.messages.size - position
                                )
                            }
                        }

                    })
            }

        })

        binding.viewInput.setHintText("留下你的足迹吧...")

        binding.topImage.setOnClickListener {
            finish()
        }
        binding.ivMenu.setOnClickListener {
            DiaryDetailMenuDialog(this, onEditClick = {
                viewModel.diaryDetail?.apply detail@{
                    // Each image with a non-blank image value has it copied into url before the
                    // bean is handed to the edit screen.
                    image_list.forEach {
                        if (!it.image.isNullOrBlank()) {
                            it.url = it.image
                        }
                    }

                    val bean = DiaryListItemContentBean(
                        content, is_private,
                        reasons, emotion,
                        image_list as ArrayList<DiaryListItemContentBean.ImageBean>, diary_id
                    ).apply {
                        uid = this@detail.uid
                        nickName = this@detail.nick_name
                        avatar = this@detail.avatar
                        date = this@detail.date
                        diary_id = this@detail.diary_id.toLong()
                        is_mine = this@detail.is_mine
                    }

                    // The edit screen is started through resultLauncher, so its result reaches the
                    // callback registered in initData.
                    AddOrEditDiaryNewActivity.startWithLauncher(
                        this@DiaryDetailActivity,
                        bean,
                        resultLauncher!!
                    )
                }


            }, onDeleteClick = {
                DialogManager.showBaseDialog(this@DiaryDetailActivity,
                    title = "提示",
                    content = "确定要删除该篇日记吗？",
                    okText = "确定",
                    cancelText = "取消",
                    okClick = {
                        viewModel.deleteDiary { success ->
                            if (success) {
                                viewModel.diaryDetail?.let {
                                    if (it.date != null)
                                        // Posts on the "diary_delete_refresh" channel so that
                                        // other listeners can refresh their diary lists.
                                        HiDataBus.with<Boolean>("diary_delete_refresh").postValue(true)
                                }
                                // Setting the sentinel before finish makes finish report a
                                // deletion instead of an updated bean.
                                viewModel.diaryId = -2
                                finish()
                            }
                        }
                    })
            }).show()
        }

        binding.viewInput.setBtnClickListener(object : ChatInputView.SendListener {
            override fun send(
                text: String?,
                attachType: String?,
                attachData: String?,
                sendSuccess: () -> Unit
            ) {
                Analytics.trackUiClick("心情日记-全部日记-日记详情-互动")
                viewModel.addMessage(
                    content = text,
                    image = attachData,
                    imageType = attachType
                ) { message ->
                    if (message != null) {
                        // sendSuccess lets the input view react to the send; a missing count is
                        // treated as 0 before adding one.
                        sendSuccess()
                        viewModel.diaryDetail?.let {
                            it.message_num = (viewModel.diaryDetail?.message_num ?: 0) + 1
                        }
                        // The whole adapter list is rebuilt from viewModel.messages rather than
                        // inserting the returned message.
                        chatAdapter.messages.clear()
                        chatAdapter.messages.addAll(
                            viewModel.messages.filter { !it.is_delete }
                        )
                        chatAdapter.notifyDataSetChanged()
                        binding.tvReplyNum.text =
                            "留言·${viewModel.diaryDetail?.message_num}"
                    }
                }
            }
        })

        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                verticalOffset = offset
            }
        })
    }

    override fun onBackPressed() {
        // A back press that handleBackPress consumes, such as collapsing the input, does not close
        // the screen.
        if (binding.viewInput.handleBackPress()) {
            return
        }
        super.onBackPressed()
    }

    private fun loadMessages() {
        isLoading = true
        // Shares the isLoading flag with the scroll listener; on failure the adapter keeps its
        // current rows.
        viewModel.loadMessages { success ->
            isLoading = false
            if (success) {
                chatAdapter.messages.clear()
                chatAdapter.messages.addAll(
                    viewModel.messages.filter { !it.is_delete }
                )
                chatAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun renderDetail() {
        viewModel.diaryDetail?.let {

            // The avatar and menu visibility depend on the session bean; if it is null, both stay
            // as they were.
            UserSession.mainBean?.let { mainBean ->
                if (it.is_mine) {
                    binding.ivHeaderDiary.loadCircle(mainBean.avatarSelf)
                    ViewHelper.setVisible(binding.ivMenu)
                } else {
                    binding.ivHeaderDiary.loadCircle(mainBean.avatarOther)
                    ViewHelper.setGone(binding.ivMenu)

                }
            }

            ViewHelper.setVisible(binding.viewImage)
            // The text colour is reset on every render because the private-entry branch below
            // switches it to grey.
            binding.tvDiaryContent.setTextColor(Color.parseColor("#414148"))
            // An owner sees their private entry normally, with the lock icon. Other users see a
            // grey placeholder text, and the image view is hidden at this point.
            if (it.is_private) {
                ViewHelper.setVisible(binding.ivPrivate)
                if (it.is_mine) {
                    if (it.content.isNullOrBlank()) {
                        ViewHelper.setGone(binding.tvDiaryContent)
                    } else {
                        ViewHelper.setVisible(binding.tvDiaryContent)
                    }
                    binding.tvDiaryContent.text =
                        EmojiUtil.instance.getSmiledText(this, it.content)
                } else {
                    binding.tvDiaryContent.setTextColor(Color.parseColor("#A8A8B1"))
                    binding.tvDiaryContent.text = "私密日记不可查看"
                    ViewHelper.setGone(binding.viewImage)
                }
            } else {
                if (it.content.isNullOrBlank()) {
                    ViewHelper.setGone(binding.tvDiaryContent)
                } else {
                    ViewHelper.setVisible(binding.tvDiaryContent)
                }
                ViewHelper.setGone(binding.ivPrivate)
                binding.tvDiaryContent.text = EmojiUtil.instance.getSmiledText(this, it.content)
            }

            // A null image path becomes an empty string, and each image keeps its width and
            // height.
            val urls = it.image_list.map { ImageExtra(it.image ?: "", it.width, it.height) }


            // An entry with no images hides the image view; otherwise the view is shown and given
            // the list.
            if (urls.size == 0) {
                ViewHelper.setGone(binding.viewImage)
            } else {
                ViewHelper.setVisible(binding.viewImage)
                binding.viewImage.setImageExtraList(urls)
            }
            // The date is split on "-": the part at index 1 is shown as the month, as "/<part>月",
            // and the part at index 2 as the day. A value with fewer parts leaves those views
            // unchanged.
            it.date.split("-").forEachIndexed { index, date ->
                if (index == 1) {
                    binding.tvDiaryMonth.text = "/${date}月"
                }
                if (index == 2) {
                    binding.tvDiaryDay.text = date
                }
            }
            binding.ivDiaryMood.loadImage(it.emotion.icon)

            val reasons = it.reasons
            // All three reason icons are hidden first so that icons from an earlier render are
            // cleared. Only the first three reasons are shown, and any further ones are ignored.
            ViewHelper.setInvisible(binding.ivDiaryReason1)
            ViewHelper.setInvisible(binding.ivDiaryReason2)
            ViewHelper.setInvisible(binding.ivDiaryReason3)
            reasons.forEachIndexed { index, reason ->
                when (index) {
                    0 -> {
                        ViewHelper.setVisible(binding.ivDiaryReason1)
                        binding.ivDiaryReason1.loadImage(reason.icon)
                    }

                    1 -> {
                        ViewHelper.setVisible(binding.ivDiaryReason2)
                        binding.ivDiaryReason2.loadImage(reason.icon)
                    }

                    2 -> {
                        ViewHelper.setVisible(binding.ivDiaryReason3)
                        binding.ivDiaryReason3.loadImage(reason.icon)
                    }
                }
            }
            // Shows the stored message count, which the send and delete handlers later change in
            // place.
            binding.tvReplyNum.text = "留言·${it.message_num}"

        }


    }

    companion object {

        const val EXTRA_POSITION = "position"
        const val EXTRA_RESULT_DATA = "result_data"
        const val EXTRA_IS_DELETE = "is_delete"

        /**
         * position is put as a boxed extra; a null position is read back in initView as -1.
         */
        fun start(ctx: Context, diaryId: Int, position: Int? = -1, launcher : ActivityResultLauncher<Intent>?= null) {
            val intent = Intent(ctx, DiaryDetailActivity::class.java)
            intent.putExtra("diaryId", diaryId)
            intent.putExtra("position", position)
            // With a launcher the caller receives the result that finish sets; without one the
            // screen is started plainly and no result reaches the caller.
            launcher?.let {
                it.launch(intent)
            }?: let {
                ctx.startActivity(intent)
            }

        }
    }
}
