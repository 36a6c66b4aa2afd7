/*
 * Lets the user choose a background for the main brief screen, either from a server list or from a
 * cropped photo of their own. The user previews the choice, with a blurred copy, and then saves
 * it. The field bgUrl is the shared state: it starts from the intent extra, changes whenever
 * BgAdapter reports a selection or a custom upload finishes, and is what saveMainBriefBg sends to
 * the server. The custom path runs in steps: the picker result arrives as request 1004, the image
 * is cropped into cacheDir, the crop result arrives as 69, and the file is uploaded before
 * applyCustomBg inserts it. initData calls bindTogetherDays before getBgList, because the list
 * marks its selected entry by comparing URLs with bgUrl.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ViewHelper
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBriefBgPicBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.BgAddView
import com.lansavik.belroto.view.anniversary.NiceImageView
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.FileUploadHelper
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import app.text.spans.SpanBuilder
import app.binding.ActivityMainBriefChangeBgBinding
import com.zhihu.matisse.Matisse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class MainBriefChangeBgActivity : BaseActivity() {

    private val binding: ActivityMainBriefChangeBgBinding by lazy {
        ActivityMainBriefChangeBgBinding.inflate(layoutInflater)
    }
    /**
     * Holds the last bitmap Glide decoded for the preview, which is the source of the blurred
     * image in bgSelectIcon.
     */
    var blurredBitmap: Bitmap? = null
    /**
     * The cropper writes its output here; uploadCroppedPic rebuilds the same cacheDir file by
     * name, so both places must keep the same file name.
     */
    private var cropUri: Uri? = null
    /**
     * The background currently previewed and sent on save; bindTogetherDays sets a default when
     * the intent gives none.
     */
    private var bgUrl = ""
    /**
     * Backs the adapter. It is replaced by the server list in getBgList, and both getBgList and
     * applyCustomBg cast it to ArrayList to insert at index 0.
     */
    var bgPics: List<MainBriefBgPicBean> = ArrayList()
    /**
     * Reported with the save event: either a bean id as text, or the custom label for the entry
     * with id 0.
     */
    private var selectedBgId = ""
    private lateinit var adapter: CommonAdapter

    override fun initView() {
        cropUri = Uri.fromFile(File(cacheDir, "cropImage.jpeg"))
        initListener()
        initRecyclerView()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        bindTogetherDays()
        getBgList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                //相册选图结果
                1004 -> {
                    data?.let {
                        val imageResult = Matisse.obtainResult(it)
                        if (imageResult != null && imageResult.size > 0) {
                            val item = imageResult[0]
                            //检测文件是否可用
                            val fileExistByUri = UriUtils.isFileExistByUri(this, item.contentUri)
                            if (fileExistByUri) {
                                val uri = imageResult[0].contentUri
                                if (uri == null) {
                                    ToastUtil.showToast("图片不存在")
                                    return
                                }
                                // Only the first picked image is cropped. 1080 / 1920 reduces to
                                // the same 9:16 as the 9f / 16 argument. The crop result comes
                                // back through this method under request code 69.
                                ImageCropper.crop(
                                    this,
                                    uri,
                                    cropUri!!,
                                    1080,
                                    1920,
                                    9f / 16,
                                    1f
                                )
                            }
                        }
                    }
                }
                //裁剪结果
                69 -> {
                    // The cropped file is read from the same cacheDir path that cropUri points to.
                    uploadCroppedPic()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view comes from the lazily inflated binding, created on this first access.
        setContentView(binding.root)
        Reporter.trackEventOnce("BackgroundChange.IM")
        Reporter.trackUiLaunch("首页-更换背景")
    }

    /**
     * Adds the add-custom button as an adapter header. The item decoration treats adapter position
     * 1 as the first background and bgPics.size as the last, which matches a single header placed
     * ahead of the list.
     */
    private fun addCustomBgButton() {
        val bgAddView = BgAddView(this)

        // Posted so the 85×145 dp scale is applied after the view has been attached, not during
        // construction.
        bgAddView.post {
            bgAddView.setScaleWidth(DimenUtil.dpToPxInt(85))
            bgAddView.setScaleHeight(DimenUtil.dpToPxInt(145))
        }

        bgAddView.setOnClickListener {
            // Ignores taps that repeat too quickly, so the picker or the VIP page is not opened
            // twice.
            if (AppUtil.isRapidRepeat()) {
                return@setOnClickListener
            }

            Reporter.trackEvent("首页-更换背景-自定义背景")

            // Custom backgrounds are a member feature: non-members are sent to the VIP purchase
            // page with the change-background source instead of the picker.
            if (AppUtil.isVipValid().not()) {
                ToastUtil.showToast("自定义背景为会员权益，正在为您跳转会员购买页......")
                VipNavigator.openVip(this, PopupSource.CHANGE_BG)
                return@setOnClickListener
            }

            openImagePicker()
        }

        adapter.addHeaderView(bgAddView)
    }

    /**
     * For an .svga URL the animation plays in bgAnimView, while the thumbnail is loaded into
     * bgEditIcon to supply the bitmap for blurring. Any other URL is loaded straight into
     * bgAnimView. Either way, a blurred copy goes to bgSelectIcon.
     */
    private fun loadBgImage(imgUrl: String, thumbnailUrl: String) {
        // Called from adapter and network callbacks, which can arrive after the activity has
        // started closing.
        if (isDestroyed || isFinishing) {
            return
        }

        with(binding) {
            if (imgUrl.endsWith(".svga")) {
                bgAnimView.loadAsset(imgUrl)

                Glide.with(this@MainBriefChangeBgActivity)
                    .load(thumbnailUrl)
                    .into(object : DrawableImageViewTarget(bgEditIcon) {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            super.onResourceReady(resource, transition)
                            val bitmapDrawable = resource as BitmapDrawable
                            blurredBitmap = bitmapDrawable.bitmap
                            bgSelectIcon.setImageBitmap(
                                ImageUtil.blurBitmap(
                                    this@MainBriefChangeBgActivity,
                                    blurredBitmap!!,
                                    0.25f,
                                    20f
                                )
                            )
                        }
                    })
            } else {
                Glide.with(this@MainBriefChangeBgActivity).load(imgUrl)
                    .into(object : DrawableImageViewTarget(bgAnimView) {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            super.onResourceReady(resource, transition)
                            val bitmapDrawable = resource as BitmapDrawable
                            blurredBitmap = bitmapDrawable.bitmap
                            bgSelectIcon.setImageBitmap(
                                ImageUtil.blurBitmap(
                                    this@MainBriefChangeBgActivity,
                                    blurredBitmap!!,
                                    0.25f,
                                    20f
                                )
                            )
                        }
                    })
            }
        }
    }

    private fun applyCustomBg(bgUrl: String) {
        // An id of 0 marks the custom entry, which always sits at index 0. If it already exists,
        // its URLs are replaced rather than adding a second one, and it becomes the selected
        // entry. The casts need bgPics to be a mutable ArrayList at runtime.
        if (bgPics.isNotEmpty() && bgPics[0].id == 0) {
            // Clears every flag first, so index 0 is the only selected entry afterwards.
            bgPics.forEach { it.selected = false }
            (bgPics as ArrayList<MainBriefBgPicBean>)[0].selected = true
            (bgPics as ArrayList<MainBriefBgPicBean>)[0].url = bgUrl
            (bgPics as ArrayList<MainBriefBgPicBean>)[0].thumbnail = bgUrl
            // This branch sets the state and the preview itself. Here BgAdapter's remembered
            // selection may already be this same id-0 entry, and then convert makes no callback.
            this.bgUrl = bgUrl
            selectedBgId = "自定义"
            loadBgImage(bgUrl, bgUrl)
        } else {
            // In this branch, bgUrl, selectedBgId and the preview are updated by the notify below.
            // convert sees a selected bean whose id differs from the remembered one and calls
            // onBgSelected.
            val bean = MainBriefBgPicBean().apply {
                id = 0
                selected = true
                url = bgUrl
                thumbnail = bgUrl
            }

            (bgPics as ArrayList<MainBriefBgPicBean>).add(0, bean)
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * The request runs in GlobalScope, and the success block only shows a toast for an empty list.
     * Example: if bgUrl equals the url of the entry with id 7, that entry is selected and
     * selectedBgId becomes "7". If no entry matches, a custom entry with id 0 is added in front,
     * so n server entries become n + 1 items.
     */
    private fun getBgList() {
        CoroutineScopeKtx.launchIOWithErrorText(
            scope = GlobalScope,
            block = {
                val response = ApiManager.getApi().getDefaultWeBackgrounds()
                HttpResponseUtil.executeResponse(response, successBlock = {
                    if (it.isEmpty()) {
                        ToastUtil.showToast("背景图片列表为空~")
                        return@executeResponse
                    }

                    bgPics = it

                    var isDefaultBg = false
                    for (i in 0 until bgPics.size) {
                        // Every entry whose url matches is marked selected, and selectedBgId keeps
                        // the id of the last match.
                        if (bgUrl == bgPics[i].url) {
                            bgPics[i].selected = true
                            isDefaultBg = true
                            selectedBgId = bgPics[i].id.toString()
                        }
                    }

                    if (!isDefaultBg) {
                        val defaultBean = MainBriefBgPicBean().apply {
                            id = 0
                            url = bgUrl
                            selected = true
                            thumbnail = bgUrl
                        }

                        (bgPics as ArrayList<MainBriefBgPicBean>).add(0, defaultBean)
                        selectedBgId = "自定义"
                    }

                    adapter.setData(bgPics)
                    adapter.notifyDataSetChanged()

                }, failBlock = {
                    ToastUtil.showToast("获取背景图片失败~")
                })
            },
            onError = {
                ToastUtil.showToast("获取背景图片失败~")
            }
        )
    }

    private fun openImagePicker() {
        ImageUtil.pickFromActivity(this)
    }

    /**
     * A missing days extra is rendered as the text "null", since toString is called on the
     * nullable value.
     */
    private fun bindTogetherDays() {
        val togetherDays = intent.getStringExtra("togetherDays")
        bgUrl = intent.getStringExtra("backgroundImg") ?: ""
        // A missing or empty extra falls back to a fixed default URL, so bgUrl is never empty when
        // getBgList compares URLs.
        if (bgUrl.isEmpty()) {
            bgUrl = "https://cdn.example/1669960758hk04p3.png"
        }

        // The day count is followed by the unit character at text size 17.
        binding.togetherText.text =
            SpanBuilder().append(togetherDays.toString()).append("天", textSize = 17).build()
    }

    /**
     * The decoration, adapter and header are all set up before the RecyclerView receives the
     * adapter.
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        addBgItemDecoration()

        val adapterNormal = BgAdapter()
        adapter = CommonAdapter().register(adapterNormal)
        adapter.setData(bgPics)

        addCustomBgButton()

        with(binding) {
            bgList.setHasFixedSize(true)
            bgList.adapter = adapter
            bgList.layoutManager = layoutManager
        }

        // BgAdapter passes the bean id as index, so selectedBgId holds the id. Id 0, the custom
        // entry, maps to the custom label.
        adapterNormal.listener = object : BgSelectListener {
            override fun onBgSelected(imgUrl: String, index: Int, thumbnailImgUrl: String) {
                bgUrl = imgUrl
                selectedBgId = if (index == 0) "自定义" else index.toString()
                loadBgImage(imgUrl, thumbnailImgUrl)
            }
        }
    }

    private fun initListener() {
        // Closes the screen without saving.
        binding.bgPreviewIcon.setOnClickListener {
            finish()
        }

        binding.saveText.setOnClickListener {
            Reporter.trackEvent("BackgroundChange.CK", "id", selectedBgId)
            saveMainBriefBg()
        }
    }

    private fun saveMainBriefBg() {
        // Returns without a request or a message when no main bean is stored.
        val mainBean = AppSettings.mainBean ?: return

        CoroutineScopeKtx.launchIOWithErrorText(
            scope = lifecycleScope,
            block = {
                val params: MutableMap<String, Any> = LinkedHashMap()
                params["pairid"] = mainBean.pairId
                params["background"] = bgUrl
                val patchWeBackground = ApiManager.getApi().patchWeBackground(params)
                GlobalScope.launch(Dispatchers.Main) {
                    // Success needs status 200 and a true state. Status 200 with a false or
                    // missing state does nothing and leaves the screen open. Any other status
                    // shows msg, which is empty when the response has none.
                    patchWeBackground?.let {
                        if (patchWeBackground.containsKey("status")) {
                            val status = patchWeBackground.getIntValue("status")
                            val msg = if (patchWeBackground.containsKey("msg")) {
                                patchWeBackground.getString("msg")
                            } else ""

                            if (status == 200) {
                                if (patchWeBackground.containsKey("state")) {
                                    val state = patchWeBackground.getBoolean("state")
                                    if (state) {
                                        ToastUtil.showToast("设置成功")
                                        // Publishes the saved URL under this bus key so other
                                        // screens can switch their background.
                                        HiDataBus.with<String>("CHANGE_HOME_BRIEF_BG").postValue(bgUrl)
                                        finish()
                                    }
                                }
                            } else {
                                ToastUtil.showToast(msg)
                            }
                        }
                    }
                }
            },
            onError = {
                ToastUtil.showToast("操作失败")
            }
        )
    }

    /**
     * Each `outRect[a, b, c] = d` is Rect.set(left, top, right, bottom). Every item gets 20 dp
     * above and below. Position 1 has no left gap. Position bgPics.size also gets 10 dp on the
     * right. Example: with 5 backgrounds, positions 1 to 5 are the items, and position 5 gets 10
     * dp on both sides.
     */
    private fun addBgItemDecoration() {
        binding.bgList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.layoutManager != null) {
                    when (parent.getChildAdapterPosition(view)) {
                        1 -> {
                            outRect[DimenUtil.dpToPxInt(0), DimenUtil.dpToPxInt(20), 0] =
                                DimenUtil.dpToPxInt(20)
                        }
                        bgPics.size -> {
                            outRect[DimenUtil.dpToPxInt(10), DimenUtil.dpToPxInt(20), DimenUtil.dpToPxInt(
                                10
                            )] = DimenUtil.dpToPxInt(20)
                        }
                        else -> {
                            outRect[DimenUtil.dpToPxInt(10), DimenUtil.dpToPxInt(
                                20
                            ), 0] = DimenUtil.dpToPxInt(20)
                        }
                    }
                }
            }
        })
    }

    /**
     * The loading dialog is shown before the file check. The upload callback dismisses it and, on
     * success, passes the returned URL to applyCustomBg.
     */
    private fun uploadCroppedPic() {
        val cropImageFile = File(cacheDir, "cropImage.jpeg")
        showDefaultLoading()
        if (cropImageFile.exists()) {
            CoroutineScopeKtx.launchIOWithErrorText(
                scope = lifecycleScope,
                block = {
                    FileUploadHelper.instance.uploadFileWithoutKey(
                        cropImageFile
                    ) { success, url ->
                        dismissLoadingDialog()
                        if (success) {
                            applyCustomBg(url)
                        } else {
                            ToastUtil.showToast("操作失败，请稍后重试")
                        }
                    }
                },
                onError = {
                    dismissLoadingDialog()
                    ToastUtil.showToast("操作失败")
                }
            )
        }
    }

    /**
     * Draws each item's selected or unselected state. It remembers the one selected bean, and
     * reports a selection when a bound selected item differs from it.
     */
    private class BgAdapter : BaseItemAdapter<MainBriefBgPicBean>() {

        private var selectedBean: MainBriefBgPicBean? = null
        var listener: BgSelectListener? = null
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_main_brief_bg_list
        }

        override fun convert(vh: ViewHolder, data: MainBriefBgPicBean) {
            val itemView = vh.itemView
            val bgItem = itemView.findViewById<NiceImageView>(R.id.iv_main_brief_bg_item)
            bgItem.loadImage(data.thumbnail, R.drawable.bg_main_brief_default)
            if (data.selected) {
                // The first selected item to be bound becomes the remembered selection and
                // triggers the initial preview.
                if (selectedBean == null) {
                    selectedBean = data
                    listener?.onBgSelected(data.url, data.id, data.thumbnail)
                } else if (selectedBean!!.id != data.id) {
                    selectedBean?.selected = false
                    selectedBean = data
                    listener?.onBgSelected(data.url, data.id, data.thumbnail)
                }

                // The selected state shows the tick and the mark and hides the unselected overlay.
                // The else branch does the opposite.
                val imageView = itemView.findViewById<ImageView>(R.id.iv_main_brief_item_selected)
                imageView.visibility = View.VISIBLE

                val markView = itemView.findViewById<ImageView>(R.id.bg_main_brief_bg_item)
                ViewHelper.setVisible(markView)

                val unselectView =
                    itemView.findViewById<ImageView>(R.id.bg_main_brief_bg_item_unselect)
                ViewHelper.setInvisible(unselectView)
            } else {
                val imageView = itemView.findViewById<ImageView>(R.id.iv_main_brief_item_selected)
                imageView.visibility = View.GONE

                val markView = itemView.findViewById<ImageView>(R.id.bg_main_brief_bg_item)
                ViewHelper.setInvisible(markView)

                val unselectView =
                    itemView.findViewById<ImageView>(R.id.bg_main_brief_bg_item_unselect)
                ViewHelper.setVisible(unselectView)
            }

            // Tapping an already selected item does nothing. Otherwise the flags change, and the
            // full rebind moves selectedBean through the branch above.
            itemView.setOnClickListener {
                if (data.selected.not()) {
                    data.selected = true
                    selectedBean?.selected = false
                    commonAdapter.notifyDataSetChanged()
                    listener?.onBgSelected(data.url, data.id, data.thumbnail)
                }
            }
        }
    }

    /**
     * The index parameter receives the bean id, not the list position.
     */
    private fun interface BgSelectListener {
        fun onBgSelected(imgUrl: String, index: Int, thumbnailImgUrl: String)
    }
}
