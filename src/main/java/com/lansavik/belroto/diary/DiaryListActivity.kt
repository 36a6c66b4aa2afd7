/*
 * Shows a paged list of diary entries and lets the user post a message to one entry through the
 * input view at the bottom. loadPageList requests 20 entries per page; the scroll listener
 * increments pageNum before calling it, and the failure paths roll pageNum back. isLoading and
 * noMore stop overlapping loads and loads past the last page. onRangeChanged sets
 * selectedPosition, which both the send listener and addMessage's success block read to find the
 * target entry. Opening an entry goes through activityLauncher, and its result removes or replaces
 * the entry at the returned position.
 */
package com.lansavik.belroto.diary

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiaryListActivityBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.diary.ui.DiaryDetailActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 全部日记
 */
class DiaryListActivity : BaseActivity() {
    companion object {
        const val EXTRA_DATE = "DATE"
        const val EXTRA_IS_FROM_PUSH = "IS_FROM_PUSH"
        const val REQUEST_CODE = 0x65
    }

    /**
     * Created in initView; initData's first load and every listener below use it.
     */
    private lateinit var adapter: DiaryListAdapterNew
    /**
     * Index of the entry being replied to. It is set by onRangeChanged and read when sending and
     * again when the send succeeds.
     */
    private var selectedPosition = 0
    private var isFromPush = false
    /**
     * Set once a page comes back with fewer than 20 entries and never cleared here, so no later
     * scroll loads again.
     */
    private var noMore = false
    private var isLoading = false
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    private val binding by lazy { DiaryListActivityBinding.inflate(layoutInflater) }
    private var date = ""
    private val defaultDate = ""
    /**
     * List-relative y offset from onRangeChanged, or -1 when no scroll is pending;
     * onTopBarHeightChanged consumes it.
     */
    private var pendingScrollY = -1
    /**
     * One-based number of the page to request next.
     */
    private var pageNum = 1
    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1

    override fun provideTopView(): View? = binding.root

    /**
     * A content string made of exactly one emoji is sent as that emoji's big icon image with
     * image_type 1, or as plain content if no EmojiBean matches. Any other text is sent as
     * content. A non-null image then overwrites the image fields.
     */
    private fun addMessage(diaryId: Long, content: String?, image: String?, type: String?, sendSuccess: () -> Unit) {
        lifecycleScope.launchIO(
            onError = {
                if (!isFinishing) {
                    ToastUtil.showToast("网络请求失败，请稍后再试")
                }
            }
        ) {
            val param = mutableMapOf<String, Any>()
            param["diary_id"] = diaryId

            // 处理单个表情作为图片发送
            if (content != null) {
                if (EmojiUtil.instance.hasOnlyOneEmoji(content)) {
                    // 查找单个表情对应的 EmojiBean
                    val emoji = EmojiUtil.instance.findEmojiByText(content)
                    // 使用表情的大图标路径作为图片
                    emoji?.let {
                        param["image"] = it.bigIconPath
                        param["image_type"] = 1 // 系统表情类型
                    } ?: run {
                        // 如果找不到EmojiBean，回退到文本内容
                        param["content"] = content
                    }
                } else {
                    // 非单个表情，按正常文本内容发送
                    param["content"] = content
                }
            }

            if (image != null) {
                param["image"] = image
                // Only the system emotion type maps to 1; any other type, including null, maps to
                // 2.
                param["image_type"] = if (type == "em_emotion_type_system") 1 else 2
            }
            val response = ApiManager.getApi().addMessageDiary(param)
            HttpResponseUtil.executeResponse(response, successBlock = {
                Analytics.trackEvent("Diary.Message.SUC")
                if (!isFinishing) {
                    sendSuccess()
                    // The local entry keeps the raw content and image arguments rather than the
                    // emoji icon path that was sent, and message_num grows by one.
                    adapter.items[selectedPosition].interactContent = content
                    adapter.items[selectedPosition].interactImage = image
                    adapter.items[selectedPosition].message_num += 1
                    adapter.notifyItemChanged(selectedPosition)
                }
            }, codeFailBlock = { _, msg ->
                if (!isFinishing) {
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    /**
     * Returns at once while a load is running or after the last page. The loading dialog appears
     * only while the adapter is not yet attached, which stays true until a response containing
     * "diarys" arrives.
     */
    private fun loadPageList() {
        if (isLoading || noMore) return
        isLoading = true
        if (binding.rvDiaryList.adapter == null) {
            showDefaultLoading()
        }
        lifecycleScope.launchIO(
            onError = {
                isLoading = false
                if (pageNum > 1) pageNum--
                if (!isFinishing) {
                    ToastUtil.showToast("网络加载失败")
                    dismissLoadingDialog()
                }
            },
        ) {
            // Without a session no request is made, and the load ends with the same rollback as a
            // failure.
            if (UserSession.mainBean == null) {
                withContext(Dispatchers.Main) {
                    isLoading = false
                    if (pageNum > 1) pageNum--
                    if (!isFinishing && !isDestroyed) {
                        dismissLoadingDialog()
                    }
                }
                return@launchIO
            }

            val response = ApiManager.getApi().getDiaryList(pageNum, 20)

            // 使用 Dispatchers.Main 确保在主线程中更新 UI
            withContext(Dispatchers.Main) {
                isLoading = false

                // isLoading is cleared before this check, so it is reset even when the activity is
                // going away.
                if (isFinishing || isDestroyed) return@withContext

                dismissLoadingDialog()

                if (response?.status == 200 && response?.data != null) {
                    val data = response?.data!!
                    if (data.containsKey("diarys")) {
                        if (binding.rvDiaryList.adapter == null) {
                            binding.rvDiaryList.adapter = adapter
                        }
                        // The JSON array is serialized back to a string so Gson can parse it into
                        // beans.
                        val diarys = data.getJSONArray("diarys").toJSONString()
                        val type = object : TypeToken<List<DiaryListItemContentBean>>() {}.type
                        val diaryList = Gson().fromJson<List<DiaryListItemContentBean>>(diarys, type)

                        adapter.addData(diaryList)

                        // A short page marks the end. For example, with 45 entries, pages 1 and 2
                        // return 20 each and page 3 returns 5, which sets noMore. The footer is
                        // shown only when at least 3 entries are listed.
                        if (diaryList.size < 20) {
                            noMore = true
                            if (adapter.items.size >= 3) {
                                adapter.showFooter()
                            }
                        }
                    }
                } else {
                    // A non-200 status or missing data also rolls back the page so a later scroll
                    // retries it.
                    if (pageNum > 1) pageNum--
                    ToastUtil.showToast(response?.msg ?: "")
                }
            }
        }
    }

    /**
     * Heights above 10 go to setHighKeyboardHeight and anything else to setLowKeyboardHeight. When
     * a reply target is pending below the height, the list scrolls by the difference. For example,
     * with pendingScrollY 900 and height 600, it scrolls 300 px and clears the pending value. If
     * the height is not smaller, the pending value is kept.
     */
    override fun onTopBarHeightChanged(height: Int) {
        super.onTopBarHeightChanged(height)
        if(height > 10){
            binding.viewInputDiaryList.setHighKeyboardHeight(height)
            if(height < pendingScrollY){
                binding.rvDiaryList.smoothScrollBy(0, pendingScrollY - height)
                pendingScrollY = -1
            }
        }else{
            binding.viewInputDiaryList.setLowKeyboardHeight(height)
        }
    }

    override fun initData() {
        Analytics.trackEventOnce("Diary.List.IM", "source", if (isFromPush) "推送" else "心情日记首页")
        Analytics.trackUiLaunch("心情日记-全部日记")
        loadPageList()
        // The result either deletes an entry (is_delete true) or replaces it with result_data.
        // Both cases need a position inside the current list.
        this@DiaryListActivity.activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    it.data?.let { intentData ->
                        if (intentData.hasExtra("is_delete") && intentData.getBooleanExtra("is_delete", false)) {
                            val deletePosition = intentData.getIntExtra("position", -1)
                            if (deletePosition != -1 && adapter.items.size > deletePosition) {
                                adapter.items.removeAt(deletePosition)
                                adapter.notifyItemRemoved(deletePosition)
                                // The range count is taken after removal. For example, deleting
                                // position 3 from 10 entries leaves 9 and notifies 7 items
                                // starting at position 3.
                                adapter.notifyItemRangeChanged(deletePosition, adapter.items.size - deletePosition + 1)
                            }
                        } else if (intentData.hasExtra("result_data")) {
                            val resultData =
                                intentData.getSerializableExtra("result_data") as DiaryListItemContentBean
                            val updatePosition = intentData.getIntExtra("position", -1)
                            if (updatePosition != -1 && adapter.items.size > updatePosition) {
                                adapter.items[updatePosition] = resultData
                                adapter.notifyItemChanged(updatePosition)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Reads the launch extras, creates the adapter and sets up the list, the input view and the
     * click handlers.
     */
    override fun initView() {
        overlayEnabled = true
        date = intent.getStringExtra(EXTRA_DATE) ?: defaultDate
        isFromPush = intent.getBooleanExtra(EXTRA_IS_FROM_PUSH, false)
        adapter = DiaryListAdapterNew(this)
        binding.rvDiaryList.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    Analytics.trackEventOnce("Diary.List.Slide")
                    if (layoutManager != null) {
                        firstVisiblePosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        lastVisiblePosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        // Prefetches eight entries ahead. For example, with 20 items, a last fully
                        // visible position of 12 gives 20, which is not greater than 20. Position
                        // 13 gives 21, so page 2 is requested. pageNum is raised only when no load
                        // is running, so it cannot be incremented twice for one load.
                        if ((!isLoading) && (lastVisiblePosition + 8) > adapter!!.itemCount) {
                            if (noMore) {
                                return
                            }
                            pageNum++
                            loadPageList()
                        }
                    }
                }
            })
        }
        binding.viewInputDiaryList.setShowBlackBackground(true)
        binding.viewInputDiaryList.setBtnClickListener(object : ChatInputView.SendListener {
            override fun send(sendText: String?, imageUrl: String?, type: String?, sendSuccess: () -> Unit) {
                Analytics.trackUiClick("心情日记-全部日记-互动")
                // The message goes to the entry at selectedPosition, so onRangeChanged must have
                // run first.
                addMessage(adapter.items[selectedPosition].diary_id, sendText, imageUrl, type, sendSuccess)
            }
        })
        adapter.setOnDiaryActionListener(object : DiaryListAdapterNew.OnDiaryActionListener {
            override fun onLoadMore() {}
            // Only records the target and opens the keyboard; the scroll happens later in
            // onTopBarHeightChanged, once the new height is known.
            override fun onRangeChanged(position: Int, yPosition: Int) {
                pendingScrollY = yPosition
                selectedPosition = position
                binding.viewInputDiaryList.showKeyboard()
            }
            override fun onItemClick(position: Int, id: Long) {
                // While the input is visible, a tap only closes it instead of opening the entry.
                if (binding.viewInputDiaryList.isVisible) {
                    binding.viewInputDiaryList.hideInput()
                } else {
                    // The position travels to the detail screen so its result can address this
                    // entry.
                    DiaryDetailActivity.start(this@DiaryListActivity, id.toInt(), position, activityLauncher)
                }
            }
        })
        binding.ivBackground.setOnClickListener {
            finish()
        }
        binding.tvDiaryExport.setOnClickListener {
            Analytics.trackEvent("Diary.All.CK", "pt", "导出")
            VipNavigator.navigate(this, UrlConfig.getPageUrl("日记"))
        }
    }

    override fun getLayoutId(): Int = 0

    override fun onBackPressed() {
        // When the input view reports that it handled back, the activity stays open.
        if (binding.viewInputDiaryList.handleBackPress()) {
            return
        }
        super.onBackPressed()
    }
}
