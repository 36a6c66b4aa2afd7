/*
 * Shows the love-list items in a three-column grid under a scrolling header and keeps the
 * counters, the grid and the empty state in step with the view model's countData. Callers open it
 * through start with an event id and a from-message flag; initData reads both, and the first
 * emission that has a non-empty list then opens that item's detail dialog. Detail dialogs refresh
 * the view model after deletes and completions. Their image picks come back through
 * onActivityResult, first to crop and then to upload into the current dialog. finish publishes the
 * completed/total counts on the "love_list_refresh" bus.
 */
package com.lansavik.belroto.lovelist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.pay.ChatMessageHelper
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LoveListBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import app.binding.LoveListHomeBinding
import decoration.GridSpacingDecoration
import app.dialog.LoveListShareAllDialog
import app.dialog.NicknameInputDialog
import eventfinish.LoveEventDialog
import eventfinish.LoveEventFinishDialog
import adapter.LoveListAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lovelist.LoveListHelper
import lovelist.LoveListViewModel
import app.log.Logger
import plan365.ActionCode
import plan365.MissionManager
import com.zhihu.matisse.Matisse
import app.pager.CommonAdapter
import app.pager.ItemClickListener

class LoveListHomeActivity : BaseActivity() {
    companion object {
        const val INTENT_KEY_EVENT_ID = "INTENT_KEY_EVENT_ID"
        const val INTENT_KEY_EVENT_FROM_MSG = "INTENT_KEY_EVENT_FROM_MSG"

        /**
         * Packs the event id and the flag into the extras that initData reads back; isFromMessage
         * defaults to false, and an id of 0 means no item is opened.
         */
        fun start(context: Context, eventId: Int, isFromMessage: Boolean = false) {
            context.startActivity(
                Intent(
                    context,
                    LoveListHomeActivity::class.java
                )
                    .apply {
                        putExtra(INTENT_KEY_EVENT_ID, eventId)
                        putExtra(INTENT_KEY_EVENT_FROM_MSG, isFromMessage)
                    })
        }
    }

    /**
     * Lazy, so inflation waits until provideTopView or initView first reads binding.value instead
     * of running at construction.
     */
    private val binding = lazy { LoveListHomeBinding.inflate(layoutInflater) }
    val viewModel by viewModels<LoveListViewModel>()
    private var eventId = 0
    private var fromMessage = false
    /**
     * The header added in initView takes adapter position 0, so list index i is shown at adapter
     * position i + 1.
     */
    private val adapter = lazy { CommonAdapter().register(LoveListAdapter::class.java) }
    /**
     * Replaced on every showDetailDialog call; onActivityResult checks isInitialized before using
     * it.
     */
    private lateinit var dialog: LoveEventDialog
    /**
     * Set at the end of initData and force-unwrapped when a crop is started.
     */
    private var cropUri: Uri? = null
    /**
     * Cleared once every item is complete, either at the first countData emission or from the
     * finish dialog's callback.
     */
    private var showDonePopup = true
    /**
     * Limits the launch analytics and the all-done check to the first countData emission.
     */
    private var pendingRefresh = true

    override fun provideTopView(): View {
        return binding.value.root
    }

    override fun finish() {
        // Posts completed/total as text, e.g. 3 of 10 done gives "3/10". It is sent before
        // super.finish, so it goes out on every finish call, including the back-image click.
        HiDataBus.with("love_list_refresh").postValue("${viewModel.completeCount}/${viewModel.eventNum}")
        super.finish()
    }

    override fun initData() {
        eventId = intent.getIntExtra(INTENT_KEY_EVENT_ID, 0)
        fromMessage = intent.getBooleanExtra(INTENT_KEY_EVENT_FROM_MSG, false)
        resetMatchEnabled(!fromMessage)
        // Data is requested before the observer is attached; the observer is tied to this
        // activity's lifecycle and applies every later emission.
        viewModel.updateData()
        viewModel.countData.observe(this) {
            if (pendingRefresh) {
                Analytics.trackEventOnce(
                    "Lovelist.IM",
                    "number",
                    viewModel.eventNum.toString(),
                    "done",
                    viewModel.completeCount.toString(),
                    "uid",
                    UserSession.userId
                )
                pendingRefresh = false
                // Example: 10 of 10 complete on first load clears showDonePopup at once.
                if (viewModel.completeCount == viewModel.eventNum) {
                    showDonePopup = false
                }
            }
            // The also block clears fromMessage while the predicate runs. Once a non-empty list
            // has been searched, later emissions skip this lookup even if no item matched.
            if (eventId != 0 && fromMessage) {
                val number = viewModel.loveList.find {
                    it.id == eventId.also { fromMessage = false }
                }
                // A match opens its detail dialog; otherwise a toast says the item has been
                // deleted.
                if (number != null) {
                    showDetailDialog(number)
                } else ToastUtil.showToast("对方已将该小事删除")
            }
            binding.value.apply {
                tvLovelist100CurCount.text = viewModel.completeCount.toString()
                tvTotalNum.text = "/" + viewModel.eventNum.toString()
                // The whole list is replaced on each emission, so a full data-set change is
                // signalled, not item diffs.
                adapter.value.setData(viewModel.loveList)
                adapter.value.notifyDataSetChanged()
                if (viewModel.loveList.size != 0) {
                    ViewHelper.setGone(clEmpty)
                    ViewHelper.setVisible(rv)
                } else {
                    ViewHelper.setVisible(clEmpty)
                    // Pages are 1-based here. Page 2 and page 3 get their own empty-state strings,
                    // and any other page, including 1, falls back to the network-error text.
                    when (viewModel.page) {
                        2 -> {
                            tvContent.text =
                                resources.getString(R.string.string_love_list_finish_empty)
                        }
                        3 -> {
                            tvContent.text =
                                resources.getString(R.string.string_love_list_unfinish_empty)
                        }
                        else -> {
                            tvContent.text = "网络错误，请稍后再试"
                        }
                    }
                }
            }
        }
        cropUri = Uri.fromFile(File(cacheDir, "cropLoveEventImage.jpeg"))
    }

    override fun initView() {
        Analytics.trackUiLaunch("恋爱清单")
        val binding = binding.value
        // Detaches the header from the root layout so it can be re-added as the adapter's header
        // and scroll with the grid.
        binding.root.removeView(binding.layoutHeader)
        adapter.value.apply {
            addHeaderView(binding.layoutHeader)
            setOnItemClickListener(object : ItemClickListener<Any> {
                override fun onItemClick(item: Any?, position: Int) {
                    // Repeated taps within the double-click window are dropped.
                    if (!isNotDoubleClick()) return
                    // position is used as a list index here, while the adapter refresh below adds
                    // 1 for the header.
                    val loveListBean = viewModel.loveList[position]
                    if (loveListBean.status == 0) {
                        Analytics.trackEvent("Lovelist.Details.CK", "type", "未完成")
                    } else if (loveListBean.status == 1) {
                        Analytics.trackEvent("Lovelist.Details.CK", "type", "已完成")
                    }
                    showDetailDialog(loveListBean)
                    // Status 2 is reset to 0 locally once the detail has been opened. Example:
                    // tapping list index 0 refreshes adapter position 1.
                    if (loveListBean.status == 2) {
                        loveListBean.status = 0
                        this@apply.notifyItemChanged((position + 1))
                    }
                }
            })

        }
        binding.rv.adapter = adapter.value
        val manager = GridLayoutManager(this, 3)
        // The header at position 0 spans all three columns, and every item takes one column.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 3 else 1
            }
        }
        binding.rv.layoutManager = manager
        binding.rv.addItemDecoration(
            GridSpacingDecoration(
                3,
                DimenUtil.dpToPxInt(10),
                DimenUtil.dpToPxInt(10), DimenUtil.dpToPxInt(18),
                edgeMode = 2
            )
        )
        binding.imageOne.setOnClickListener {
            finish()
        }
        binding.chooseLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The arrow rotates when the popup opens and rotates back in the dismiss listener.
                LoveListHelper.getInstance().rotateArrow(true, binding.ivArrow)
                // The popup works with zero-based indices, so page 2 is passed as 1, and a
                // selection of index 1 is stored back as page 2.
                LoveListHelper.getInstance()
                    .createChooserPopup(this@LoveListHomeActivity, viewModel.page - 1) { page, content ->
                        viewModel.setPageAndRefresh(page + 1)
                        binding.tvListTitle.text = content
                    }.apply {
                        showAsDropDown(view, 0, DimenUtil.dpToPxInt(4))
                        this.setOnDismissListener {
                            LoveListHelper.getInstance().rotateArrow(false, binding.ivArrow)
                        }
                    }
            }
        })
        binding.addText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Adding is refused once eventNum reaches 999. With 998 items, one more add is
                // still allowed and brings the count to 999.
                NicknameInputDialog(this@LoveListHomeActivity) { name ->
                    if (viewModel.eventNum >= 999) {
                        GlobalScope.launch(Dispatchers.Main) {
                            ToastUtil.showToast("小事数量不可超过999~")
                        }
                    } else {
                        // Runs only after the view model reports the new item. It then sends a
                        // chat message with the new title and id, reports the add-mission and logs
                        // analytics.
                        viewModel.addNewThings(name) {
                            ChatMessageHelper.instance.sendLoveListMessage(
                                "亲爱的，我在恋爱清单新添加了”${it.event.title}“，一起去完成吧~",
                                it.event.id,
                                ""
                            )
                            Logger.info("Mission365", "complete mission add_affair")
                            ToastUtil.showToast("创建成功")
                            MissionManager.instance.reportMission(
                                this@LoveListHomeActivity,
                                ActionCode.LOVE_LIST_ADD.code
                            )
                            Analytics.trackShuShuEvent("travia_op", "action", "新增小事")
                        }
                    }
                }.show()
            }
        })
        binding.shareIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Fetches the completed list and passes it straight to processCompletedItems.
                viewModel.getCompleteList {
                    processCompletedItems(it)
                }
            }
        })
    }

    /**
     * A null or empty list, or one with no status-1 items, opens the share dialog with null.
     * Otherwise each completed item's image is downloaded to cache and complete_img is overwritten
     * with the returned path, whatever the success flag says. The dialog opens only when the
     * callback count equals the item count. Example: 3 completed items open it on the third
     * callback.
     */
    private fun processCompletedItems(completedLoves: ArrayList<LoveListBean>?) {
        if (completedLoves != null && completedLoves.size != 0) {
            showDefaultLoading()
            var downloadCount = 0
            val completeItems = ArrayList<LoveListBean>()
            for (items in completedLoves) {
                if (items.status == 1) completeItems.add(items)
            }
            if (completeItems.isEmpty()) {
                dismissLoadingDialog()
                LoveListShareAllDialog(this@LoveListHomeActivity, null).show()
            } else {
                for (items in completeItems) {
                    ImageUtil.downloadToCache(
                        this@LoveListHomeActivity,
                        items.complete_img
                    ) { success, path ->
                        downloadCount++
                        items.complete_img = path
                        // If any download callback never arrives, the count never reaches the size
                        // and the loading dialog stays up.
                        if (downloadCount == completeItems.size) {
                            dismissLoadingDialog()
                            LoveListShareAllDialog(
                                this@LoveListHomeActivity,
                                completeItems
                            ).show()
                        }
                    }
                }
            }
        } else {
            LoveListShareAllDialog(this@LoveListHomeActivity, null).show()
        }
    }

    /**
     * Status 0 opens the dialog in mode 0, status 1 in mode 2, and any other status in mode 0.
     * Delete and finish both re-request data, and picking an image starts the flow that returns
     * through onActivityResult.
     */
    private fun showDetailDialog(bean: LoveListBean) {
        dialog = LoveEventDialog(
            this@LoveListHomeActivity,
            if (bean.status == 0) 0 else if (bean.status == 1) 2 else 0,
            eventId = bean.id,
            allCount = viewModel.eventNum,
            loveBean = bean,
            onDelete = { viewModel.updateData() },
            onPicSelect = { ImageUtil.pickFromActivity(this@LoveListHomeActivity) },
            onFinish = { newBean, isComplete ->
                viewModel.updateData()
                if (isComplete) {
                    // Shown only when the finish callback reports the item as complete, after the
                    // data refresh has been requested.
                    val finishDialog =
                        LoveEventFinishDialog(
                            this@LoveListHomeActivity,
                            bean.title,
                            newBean
                        ) {
                            // Clears showDonePopup when this completion leaves no items open.
                            if (showDonePopup && viewModel.completeCount == viewModel.eventNum) {
                                showDonePopup = false
                            }
                        }
                    // Skips the popup if the activity is closing, destroyed or the dialog is
                    // already up.
                    if (!isFinishing && !isDestroyed && !finishDialog.isShowing) {
                        Analytics.trackEventOnce("Lovelist.DonePopup.CK")
                        finishDialog.show()
                    }
                }
            })
        // The same lifecycle guard; the detail analytics fire only when the dialog is actually
        // shown.
        if (!isFinishing && !isDestroyed) {
            if (!dialog.isShowing) {
                dialog.show()
                if (bean.status == 0) {
                    Analytics.trackEventOnce("Lovelist.Details.IM", "type", "未完成")
                } else {
                    Analytics.trackEventOnce("Lovelist.Details.IM", "type", "已完成")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1004: image picked, 69: crop finished
        if (requestCode == 1004) {
            if (data != null) {
                // Only the first selected result is used, and it is cropped only if its file still
                // exists.
                val local = Matisse.obtainResult(data)
                if (local != null && local.size > 0) {
                    if (UriUtils.isFileExistByUri(this, local[0].contentUri)) {
                        // Crops into cropUri at 512×512 with a 1:1 aspect ratio; the result
                        // returns with request code 69.
                        ImageCropper.crop(
                            this,
                            local[0].contentUri,
                            cropUri!!,
                            512,
                            512,
                            1f,
                            1f
                        )
                    }
                }
            }
        } else if (requestCode == 69) {
            // A cancelled or failed crop is ignored, so nothing is uploaded.
            if (resultCode == Activity.RESULT_OK) {
                LoveListHelper.getInstance().uploadPic {
                    // dialog is lateinit, so the image is applied only when showDetailDialog has
                    // run before the crop result arrives.
                    if (::dialog.isInitialized) dialog.updateImage(it)
                }
            }
        }
    }
}
