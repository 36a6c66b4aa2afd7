/*
 * Shows the user's favourite chat emoji in a four-column grid and lets them add, pin, delete or
 * send them. The list is first filled by loadCollectEmoji, and every server reply to a pin, delete
 * or upload replaces the adapter list. Outside manage mode a fixed add tile sits at index 0; the
 * tv_right toggle removes it when manage mode starts and puts it back when it ends. Selection
 * lives in three places that must change together: the selected flag on each bean, selectedCount
 * and selectedList. The activity finishes with RESULT_OK, carrying either the chosen beans from
 * the send button or an isChanged flag from the back path.
 */
package com.lansavik.belroto.chat.ui

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatEmojiHelper
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.CommonAdapter
import app.pager.BaseItemAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import app.pay.FileUploadHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.ChatEmojiCollectBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import pf.CryptoUtil
import decoration.GridSpacingDecoration
import com.zhihu.matisse.internal.utils.PathUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.zhihu.matisse.Matisse
import theme.ThemeManager

/**
 *聊天收藏表情管理
 */
class ChatManageEmojiActivity : BaseActivity() {

    /**
     * Drives both click handling and the tv_right toggle; while it is true the add tile is absent
     * from the list.
     */
    private var isManaging = false
    /**
     * Kept alongside selectedList rather than derived from it; used for the 20-item cap, the title
     * and the button colours.
     */
    private var selectedCount = 0
    /**
     * Set after any successful server change and returned in onBackPressed, so the caller can tell
     * whether the favourites changed.
     */
    private var isChanged = false
    /**
     * Holds the same beans that are flagged in the adapter, in click order, and is passed whole as
     * the send result.
     */
    private var selectedList = ArrayList<ChatEmojiCollectBean>()


    /**
     * Kept as a field so the tv_right handler can flip its selectable mode; the adapter reads that
     * flag on every bind.
     */
    private lateinit var mItemView: EmojiItemView
    private lateinit var mAdapter: CommonAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_manage_emoji
    }


    override fun initData() {
        resetMatchEnabled(false)
        Analytics.trackEventOnce("Chat.FavoriteEmoticons.IM")
        loadCollectEmoji()
        loadEmptyState()
    }

    override fun initView() {

        // The four columns here must match the divide-by-four in EmojiItemView and the span count
        // given to GridSpacingDecoration below.
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            GridSpacingDecoration(
                4,
                DimenUtil.dpToPxInt(5),
                DimenUtil.dpToPxInt(5),
                DimenUtil.dpToPxInt(5)
            )
        )
        mItemView = EmojiItemView()
        mAdapter = CommonAdapter()
            .register(mItemView)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        // The adapter is only ever given ChatEmojiCollectBean items, so this cast matches what the
        // list holds.
        mAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                (data as ChatEmojiCollectBean).run {
                    // The add tile is recognised by its drawable resource, not by its position; it
                    // only exists outside manage mode, and this branch opens the image picker
                    // whose result arrives in onActivityResult.
                    if (this.res != null && this.res == R.drawable.lt_bq_sc_tj_big_icon) {
                        ImageUtil.pickFromActivity(this@ChatManageEmojiActivity)
                    } else {
                        if (isManaging) {
                            // the limit only applies when adding another selection
                            if (!this.selected && selectedCount >= 20) {
                                ToastUtil.showToast("最多只能选择20张哦~")
                                return
                            }
                            this.selected = !this.selected
                            // Only the tapped cell is rebound to redraw its check mark; the
                            // counter and the list are then updated to match the new flag.
                            mAdapter.notifyItemChanged(position)
                            if (this.selected) {
                                selectedCount++
                                selectedList.add(this)
                            } else {
                                selectedCount--
                                selectedList.remove(this)
                            }
                            updateTitle()
                            updateOperateButtons()
                        }
                    }
                }

            }

        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // The mode is chosen by the label text, so 管理 and 完成 are the only two states this
            // handler recognises.
            val data = mAdapter.listData
            if (data == null || (!isManaging && data.isEmpty())) {
                return@setOnClickListener
            }
            // Outside manage mode, a list of one holds only the add tile, so there is nothing to manage.
            if (!isManaging && data.size <= 1) {
                return@setOnClickListener
            }
            val txt = findViewById<TextView>(R.id.tv_right)
            if (txt.text.toString() == "管理") {
                Analytics.trackEvent("Chat.FavoriteEmoticons.Management.CK")
                isManaging = true
                mItemView.setSelectableMode(true)
                txt.text = "完成"
                updateTitle()
                // Dropping the add tile shifts every position down by one; the full
                // notifyDataSetChanged below covers that shift.
                data.removeAt(0)
                updateOperateButtons()
            } else {
                isManaging = false
                mItemView.setSelectableMode(false)
                txt.text = "管理"
                findViewById<TextView>(R.id.tvTitle).text = "收藏的表情"
                // Putting the tile back at index 0 restores what convertItem expects when it
                // checks position 0 for a resource image.
                data.add(0, ChatEmojiCollectBean(R.drawable.lt_bq_sc_tj_big_icon))
                hideOperateLayout()
                // Clears the flag on every bean, so no stale check marks carry over into the next
                // manage session.
                clearSelection()
            }
            // Zeroed in both directions because clearSelection empties the list but leaves the
            // counter alone.
            selectedCount = 0
            mAdapter.notifyDataSetChanged()
        }

        findViewById<FrameLayout>(R.id.layout_move_top).setOnClickListener {
            Analytics.trackEvent("Chat.FavoriteEmoticons.Management.Btn.CK", "pt", "置顶")
            if (selectedCount <= 0) {
                return@setOnClickListener
            }
            moveTopEmoji()
        }

        findViewById<FrameLayout>(R.id.layout_delete).setOnClickListener {
            Analytics.trackEvent("Chat.FavoriteEmoticons.Management.Btn.CK", "pt", "删除")
            if (selectedCount <= 0) {
                return@setOnClickListener
            }
            deleteEmoji()
        }

        findViewById<FrameLayout>(R.id.layout_send).setOnClickListener {
            Analytics.trackEvent("Chat.FavoriteEmoticons.Management.Btn.CK", "pt", "发送")
            // Checks the list rather than selectedCount; both track the same selection.
            if (selectedList.isEmpty()) {
                return@setOnClickListener
            }
            val resultIntent = Intent()
            val bundle = Bundle()
            // The list goes into a Bundle under "data", and that Bundle goes under "selectList",
            // so the caller unwraps two levels; each bean carries the width, height and hasAlpha
            // that EmojiItemView filled in.
            bundle.putSerializable("data", selectedList)
            resultIntent.putExtra("selectList", bundle)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Called after a server reply has replaced the adapter list, so the old bean flags need no
     * clearing here.
     */
    fun resetSelection() {
        selectedCount = 0
        updateOperateButtons()
        updateTitle()
        selectedList.clear()
    }

    /**
     * Unlike resetSelection, this leaves selectedCount as it is; the tv_right handler zeroes it
     * afterwards.
     */
    fun clearSelection() {
        mAdapter.listData.forEach {
            (it as ChatEmojiCollectBean).selected = false
        }
        mAdapter.notifyDataSetChanged()
        selectedList.clear()
    }

    fun updateOperateButtons() {
        findViewById<LinearLayout>(R.id.layout_operate).visible()
        // For example, one selected item gives full-strength colours, while zero selected gives
        // the 60 theme colours and the delete red with a 0x99 alpha prefix.
        if (selectedCount > 0) {
            findViewById<TextView>(R.id.tv_move_top).setTextColor(
                ThemeManager.getColor(this, R.color.theme_emoji_manage_move_top_text_color))
            findViewById<TextView>(R.id.tv_send).setTextColor(
                ThemeManager.getColor(this, R.color.theme_emoji_manage_move_top_text_color))
            findViewById<TextView>(R.id.tv_delete).setTextColor(Color.parseColor("#FF6645"))
        } else {
            findViewById<TextView>(R.id.tv_move_top).setTextColor(
                ThemeManager.getColor(this, R.color.theme_emoji_manage_move_top_60_text_color))
            findViewById<TextView>(R.id.tv_send).setTextColor(
                ThemeManager.getColor(this, R.color.theme_emoji_manage_move_top_60_text_color))
            findViewById<TextView>(R.id.tv_delete).setTextColor(Color.parseColor("#99FF6645"))
        }
    }

    fun updateTitle() {
        findViewById<TextView>(R.id.tvTitle).text =
            "已选择(" + selectedCount + ")"
    }

    /**
     * The reply is used as the new full list in server order and is set without an add tile, since
     * this runs only in manage mode, where the tile is absent.
     */
    fun moveTopEmoji() {
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(
            scope = lifecycleScope,
            onError = {
                dismissLoadingDialog()
                ToastUtil.showToast("网络请求失败，请重试")
            }) {
            var map = LinkedHashMap<String, Any>()
            // The ids come from the bean flags in the adapter, not from selectedList.
            map["ids"] = getSelectedIds()
            val resp = ApiManager.getApi().enshrineTalkTop(map)
            HttpResponseUtil.executeResponse(resp, {
                dismissLoadingDialog()
                isChanged = true
                it.let {
                    mAdapter.setData(it)
                    mAdapter.notifyDataSetChanged()
                    resetSelection()
                }
            }, {
                dismissLoadingDialog()
                ToastUtil.showToast(it)
            })
        }
    }

    fun deleteEmoji() {
        // The request only starts after the user confirms in the dialog; cancelling keeps the
        // current selection.
        DialogManager.createDialog(this, "提示", "是否删除已选择的表情？", "确定", "取消", okClick = {
            showDefaultLoading()
            CoroutineScopeKtx.launchIOWithErrorText(
                    scope = lifecycleScope,
                    onError = {
                        dismissLoadingDialog()
                        ToastUtil.showToast("网络请求失败，请重试")
                    }) {
                var map = LinkedHashMap<String, Any>()
                map["ids"] = getSelectedIds()
                val resp = ApiManager.getApi().enshrineTalkDelete(map)
                HttpResponseUtil.executeResponse(resp, {
                    dismissLoadingDialog()
                    isChanged = true
                    it.let {
                        mAdapter.setData(it)
                        mAdapter.notifyDataSetChanged()
                        resetSelection()
                    }
                }, {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                },  {
                    dismissLoadingDialog()
                    isChanged = true
                    mAdapter.setData(arrayListOf())
                    mAdapter.notifyDataSetChanged()
                    resetSelection()
                })
            }
        }).show()
    }

    /**
     * Walks the adapter list in display order, so the ids come out in grid order, not click order;
     * with no flags set it returns an empty list.
     */
    fun getSelectedIds(): List<Int> {
        val selectedIds = mutableListOf<Int>()
        mAdapter.listData.forEach {
            val bean = it as ChatEmojiCollectBean
            if (bean.selected) {
                selectedIds.add(bean.id)
            }
        }
        return selectedIds
    }

    fun hideOperateLayout() {
        findViewById<LinearLayout>(R.id.layout_operate).gone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the pick request started from the add tile is handled; every other result passes
        // through super alone.
        if (resultCode == Activity.RESULT_OK && requestCode == ImageUtil.REQUEST_CODE_PICK) {
            data?.let {
                val selectList = Matisse.obtainResult(data)
                if (selectList != null && selectList.size > 0) {
                    // Only the first picked item is used, and only if its content URI still
                    // resolves to an existing file.
                    if (UriUtils.isFileExistByUri(this, selectList[0].contentUri)) {
                        var path = PathUtils.getPath(this, selectList[0].contentUri)
                        uploadImage(path)
                    }
                }
            }
        }
    }

    /**
     * Runs compression, upload and favourite registration as a chain of callbacks; the loading
     * dialog is shown once here and dismissed at whichever step ends the chain.
     */
    fun uploadImage(filePath: String) {
        //进行上传操作
        if (!File(filePath).exists()) {
            return
        }
        showDefaultLoading()
        ImageUtil.compressImage(this, filePath) { success, file ->
            if (!success) {
                dismissLoadingDialog()
                ToastUtil.showToast("压缩图片失败，请重试")
                return@compressImage
            }
            // The file is taken as non-null once compression reports success.
            FileUploadHelper.instance
            .uploadFileWithoutKey(file!!) { uploadSuccess, imageUrl ->
                if (uploadSuccess) {
                    // Both the uploaded URL and its MD5 are sent; the success callback receives
                    // the full favourite list.
                    ChatEmojiHelper.instance.addCollectEmoji(imageUrl,
                    CryptoUtil.md5(imageUrl),
                    {
                        ToastUtil.showToast("收藏表情成功")
                        dismissLoadingDialog()
                        this.isChanged = true
                        val list = it.toMutableList()
                        // This path starts only from the add tile, which exists only outside
                        // manage mode, so the tile is put back at index 0 here.
                        list.add(0, ChatEmojiCollectBean(R.drawable.lt_bq_sc_tj_big_icon))
                        mAdapter.setData(list)
                        mAdapter.notifyDataSetChanged()
                    }, {
                            dismissLoadingDialog()
                        });
                } else {
                    // An upload failure only hides the loading dialog; no toast is shown.
                    dismissLoadingDialog()
                    return@uploadFileWithoutKey
                }
            }
        }

    }

    override fun onBackPressed() {
        // The result is set before super so that it reaches the caller; it is RESULT_OK even when
        // nothing changed, and isChanged tells the two cases apart.
        setResult(Activity.RESULT_OK, Intent().putExtra("isChanged", isChanged))
        super.onBackPressed()
    }

    fun loadEmptyState() {
    }

    fun loadCollectEmoji() {
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(
            scope = lifecycleScope,
            onError = {
                dismissLoadingDialog()
                ToastUtil.showToast("网络请求失败，请重试")
            }) {
            val resp = ApiManager.getApi().getEnshrineList()
            HttpResponseUtil.executeResponse(resp, {
                dismissLoadingDialog()
                it.let {
                    // The add tile is prepended on the first load because the activity always
                    // opens outside manage mode.
                    val list = it.toMutableList()
                    list.add(0, ChatEmojiCollectBean(R.drawable.lt_bq_sc_tj_big_icon))
                    mAdapter.setData(list)
                    mAdapter.notifyDataSetChanged()
                }
            }, {
                dismissLoadingDialog()
                ToastUtil.showToast(it)
            })
        }
    }

    /**
     * Binds one grid cell per bean and, as a side effect, records the full image's size and alpha
     * on that bean.
     */
    class EmojiItemView : BaseItemAdapter<ChatEmojiCollectBean>() {
        private var selectable = false
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_chat_emoji_manage
        }


        override fun convertItem(vh: ViewHolder, data: ChatEmojiCollectBean) {
            vh.itemView.apply {
                val layoutParams = findViewById<ImageView>(R.id.iv_emoji)?.layoutParams as FrameLayout.LayoutParams?
                layoutParams?.run {
                    // Each cell's side is a quarter of the screen width minus 24dp; on a 1080px
                    // screen at density 3, 24dp is 72px, so (1080 - 72) / 4 = 252px square.
                    width = (DensityUtil2.getScreenWidth(vh.mContext)-DimenUtil.dpToPxInt(24))/4
                    height = (DensityUtil2.getScreenWidth(vh.mContext)-DimenUtil.dpToPxInt(24))/4
                }
                findViewById<ImageView>(R.id.iv_emoji).layoutParams = layoutParams
                // Position 0 with a resource id is the add tile; in manage mode, position 0 is an
                // ordinary emoji with res unset, so it takes the else branch.
                if (vh.bindingAdapterPosition == 0 && data.res != null) {
                    findViewById<ImageView>(R.id.iv_emoji).loadImage(data.res!!, fitCenter = true, crossFade = false)
                } else {
                    // The thumbnail is what appears on screen; the full image is loaded separately
                    // only to measure it and is never displayed.
                    findViewById<ImageView>(R.id.iv_emoji).loadImage(data.image_thumb, fitCenter = true)
                    Glide.with(context).asDrawable()
                        .load(data.image).transform(CenterCrop()).into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                run {
                                    data.width = resource.intrinsicWidth
                                    data.height = resource.intrinsicHeight
                                    // A GIF is rendered to a bitmap to read its alpha; any other
                                    // drawable is read as a BitmapDrawable.
                                    if (resource is GifDrawable) {
                                        data.hasAlpha = resource.toBitmap().hasAlpha()
                                    } else {
                                        val bitmap = (resource as BitmapDrawable).bitmap
                                        data.hasAlpha = bitmap.hasAlpha()
                                    }
                                }
                            }
                        })
                }
                // Reads the flag set through setSelectableMode, so a mode change shows only after
                // the adapter rebinds.
                if (selectable) {
                    findViewById<ImageView>(R.id.iv_img_select).visible()
                    if (data.selected) {
                        findViewById<ImageView>(R.id.iv_img_select).setImageResource(R.drawable.zp_xzq_sel_icon)
                    } else {
                        findViewById<ImageView>(R.id.iv_img_select).setImageResource(R.drawable.zp_xzq_nor_icon)
                    }
                } else {
                    findViewById<ImageView>(R.id.iv_img_select).gone()
                }
            }
        }

        fun isSelectable():Boolean{
            return selectable
        }

        /**
         * Has the same effect as setSelectable; either call sets the flag.
         */
        fun setSelectableMode(selectable: Boolean) {
            this.selectable = selectable
        }

        fun setSelectable(selectable: Boolean) {
            this.selectable = selectable
        }
    }
}
