/*
 * Shows a bottom sheet for choosing and adjusting an anniversary background. One panel is a
 * horizontal list of server backgrounds with an "add background" footer; the other holds light and
 * blur seek bars and black/white text colour buttons. Every choice goes to the static listener in
 * the companion object, which both this view and the nested adapter call. The sheet starts shifted
 * down by an offset computed in the first layout, and slides on translationY when a tab head is
 * tapped or a vertical fling is detected. Set editAnniversaryId and defaultBg before getBgData,
 * and set the listener again after each detach, because detaching clears it.
 */
package com.lansavik.belroto.view.anniversary

import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AnniversaryBgBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageCropper
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import app.http.ApiManager
import app.http.HttpResponseUtil
import java.io.File
import java.util.Date
import kotlinx.coroutines.GlobalScope

/**
 * The view is its own click listener; onClick dispatches on view id for the two tab heads and the
 * two colour buttons.
 */
class BottomEditView(ctx: Context, attributeSet: AttributeSet) :
    RelativeLayout(ctx, attributeSet), View.OnClickListener {
    /**
     * Assigned in setupViews during init; bindAddBg and every later list update depend on it
     * already being set.
     */
    lateinit var mAdapter: CommonAdapter
    /**
     * True once the sheet is animated to translationY 0; onClick and the fling handler check it so
     * they don't restart an animation that is already done.
     */
    var isExpand = false
    /**
     * Collapsed translationY in pixels; it stays 0 until onLayout computes it, and expand and
     * collapse animate between it and 0.
     */
    private var expandedOffset = 0f
    private var animator: ObjectAnimator? = null
    var editAnniversaryId = 0
    /**
     * True while the background list is shown, false while the light/blur/colour panel is shown.
     */
    private var isBgPanel = true
    /**
     * Starts true, so an initial setColor with a non-black value changes nothing and fires no
     * callback.
     */
    var isWhiteColor = true
    var isAddSelfBg = false
    /**
     * Image URL to preselect when the list arrives; an empty value means the first item in the
     * ordered list is selected.
     */
    var defaultBg = ""
    /**
     * One footer instance; bindAddBg removes and re-adds this same view rather than creating a new
     * one.
     */
    private val bgAddView: BgAddView = BgAddView(context)
    /**
     * Begins as an ArrayList, and getBgData replaces it with a mutableListOf result, which on the
     * JVM is also an ArrayList; the casts in setSelfBgImage and updateBg rely on that.
     */
    var mBgList: List<AnniversaryBgBean> = ArrayList<AnniversaryBgBean>()
    fun getBgData() {
        // The first block is handed to launchIO and shows the failure toast; the second block runs
        // the request.
        GlobalScope.launchIO({
            ToastUtil.showToast("获取背景图片失败~")
        }) {
            val bgData = ApiManager.getApi().getAnniversaryBgList(editAnniversaryId)
            HttpResponseUtil.executeResponse(bgData,
                successBlock = { backementBean ->
                    val bgList = mutableListOf<AnniversaryBgBean>()
                    backementBean.forEach { bean ->
                        if (bean.is_free) {
                            bgList.add(bean)
                        }
                    }
                    // the paid ones follow, locked: choosing one asks to unlock it with gold on save
                    bgList.addAll(backementBean.filterNot { it.is_free })

                    if (backementBean.isEmpty()) {
                        ToastUtil.showToast("背景图片列表为空~")
                    } else {
                        mBgList = bgList
                        // Only the first bean whose image equals defaultBg is marked; if none
                        // matches, nothing is selected and the listener is not called.
                        if (defaultBg.isNotEmpty()) {
                            for (i in mBgList.indices) {
                                if (defaultBg == mBgList[i].image) {
                                    mBgList[i].isSelected = true
                                    listener?.onBgSelected(mBgList[i])
                                    break
                                }
                            }
                        } else {
                            // With no default, the first item after ordering is chosen, which is
                            // the first free one if any exist.
                            mBgList[0].isSelected = true
                            listener?.onBgSelected(mBgList[0])
                        }
                        // Rebinding lets BgAdapter.bind see the selected bean, so the listener may
                        // hear of the same selection a second time from there.
                        mAdapter.setData(mBgList)
                        mAdapter.notifyDataSetChanged()
                    }
                },
                failBlock = {
                    //失败
                    ToastUtil.showToast("获取背景图片失败~")
                })
        }
    }

    /**
     * Position 0 with id 0 holds the user's own background; this does nothing until the server
     * list has loaded.
     */
    fun setSelfBgImage(path: String) {
        if (mBgList.isEmpty()) return
        // An existing custom entry is reused and only its image is replaced, so repeated picks
        // never add more than one id-0 item at the front.
        if (mBgList[0].id == 0) {
            (mBgList as ArrayList<AnniversaryBgBean>)[0].image = path
            mBgList[0].isSelected = true
            listener?.onBgSelected(mBgList[0])
        } else {
            val selfBg = AnniversaryBgBean()
            selfBg.id = 0
            selfBg.isSelected = true
            selfBg.image = path
            selfBg.is_free = true
            // Creation time in seconds, e.g. 1 700 000 000 123 ms becomes 1 700 000 000.
            selfBg.create_time = Date().time / 1000
            (mBgList as ArrayList<AnniversaryBgBean>).add(0, selfBg)
        }
        // The full rebind lets BgAdapter.bind clear the previously selected bean, because it now
        // binds a selected bean with a different id; in the insert branch the listener hears of
        // the new bean only through that bind.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Only the exact string "#000000" selects black; any other value, including an empty string,
     * selects white.
     */
    fun setColor(color: String) {
        if ("#000000" == color) {
            selectBlackText()
        } else {
            selectWhiteText()
        }
    }

    /**
     * Setting progress fires the blur change listener when the value differs, and that listener
     * clamps it, so 100 is reported as 99.
     */
    fun setBlur(blur: Int) {
        val pb_anniversary_edit_vague: SeekBar = this
            .findViewById(R.id.pb_anniversary_edit_vague)
        pb_anniversary_edit_vague.progress = blur
    }

    /**
     * Inverse of the light scaling: 255 / 2.56 = 99.6, truncated to 99. The change listener then
     * reports back 99 × 2.56 = 253, i.e. "fd", not "ff".
     */
    fun setLight(light: Int) {
        val pb_anniversary_edit_light: SeekBar = this
            .findViewById(R.id.pb_anniversary_edit_light)
        pb_anniversary_edit_light.progress = (light / 2.56f).toInt()
    }

    /**
     * The bean is found with indexOf, which uses the bean's equals; when nothing matches, the list
     * and adapter are left alone.
     */
    fun updateBg(data: AnniversaryBgBean) {
        val index: Int = mBgList.indexOf(data)
        if (index >= 0 && index < mBgList.size) {
            (mBgList as ArrayList<AnniversaryBgBean>)[index] = data
            mAdapter.notifyItemChanged(index)
        }
    }

    /**
     * The guard makes the icons and the callback change only on a real switch, so repeated taps on
     * white report nothing.
     */
    private fun selectWhiteText() {
        if (isWhiteColor) return
        isWhiteColor = true
        val white = findViewById<TextView>(R.id.btn_anniversary_edit_white)
        val black = findViewById<TextView>(R.id.btn_anniversary_edit_black)
        val selectedDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_jnr_editcolor_selected)
        white.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null)
        val unselectedDrawable =
            ContextCompat.getDrawable(context, R.mipmap.icon_jnr_editcolor_unselected)
        black.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedDrawable, null)
        // White is always reported as lowercase "#ffffff", whatever string setColor received.
        if (listener != null) {
            listener!!.onColorChanged("#ffffff")
        }
    }

    private fun selectBlackText() {
        if (!isWhiteColor) return
        isWhiteColor = false
        val white = findViewById<TextView>(R.id.btn_anniversary_edit_white)
        val black = findViewById<TextView>(R.id.btn_anniversary_edit_black)
        val selectedDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_jnr_editcolor_selected)
        black.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null)
        val unselectedDrawable =
            ContextCompat.getDrawable(context, R.mipmap.icon_jnr_editcolor_unselected)
        white.setCompoundDrawablesWithIntrinsicBounds(null, null, unselectedDrawable, null)
        if (listener != null) {
            listener!!.onColorChanged("#000000")
        }
    }

    private fun cropImage(uri: Uri?) {
        ImageCropper.crop(
            context as Activity,
            uri,
            mDestination!!,
            512,
            512,
            9 / 16f,
            1f
        )
    }

    var mDestination: Uri? = null
    /**
     * Each call builds a new animator that starts from the given start value, not from the current
     * translationY.
     */
    private fun animateTranslation(startOffset: Float, endOffset: Float) {
        animator = ObjectAnimator.ofFloat(
            this
            , "translationY", startOffset, endOffset
        )
        animator?.start()
    }

    fun expand() {
        isExpand = true
        if (listener != null) {
            // The listener receives false when the sheet expands and true when it collapses.
            listener!!.onExpandChanged(!true)
        }
        animateTranslation(expandedOffset, 0f)
        Analytics.trackPageEnd("纪念日-更换背景")
    }

    fun collapse() {
        isExpand = false
        if (listener != null) {
            listener!!.onExpandChanged(!false)
        }
        animateTranslation(0f, expandedOffset)
    }

    /**
     * Runs once from init, after inflation, and wires up the list, tabs, colour buttons, seek bars
     * and the VIP observer.
     */
    private fun setupViews() {
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(context)
        (layoutManager as LinearLayoutManager).orientation = (RecyclerView.HORIZONTAL)
        addDecoration()
        mAdapter = CommonAdapter().register(BgAdapter::class.java)
        mAdapter.setData(mBgList)
        // This must come after mAdapter is assigned, because bindAddBg removes and adds the footer
        // on it.
        bindAddBg()
        this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).setHasFixedSize(true)
        this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).adapter = mAdapter
        this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).layoutManager = layoutManager
        val head1 = this.findViewById<ImageView>(R.id.btn_jnr_bottomedit_head1)
        val head2 = this.findViewById<ImageView>(R.id.btn_jnr_bottomedit_head2)
        head1.setOnClickListener(this)
        head2.setOnClickListener(this)
        val white = this.findViewById<TextView>(R.id.btn_anniversary_edit_white)
        val black = this.findViewById<TextView>(R.id.btn_anniversary_edit_black)
        white.setOnClickListener(this)
        black.setOnClickListener(this)
        val lightBar = findViewById<SeekBar>(R.id.pb_anniversary_edit_light)
        val vagueBar = findViewById<SeekBar>(R.id.pb_anniversary_edit_vague)
        // Returns false so the SeekBar still handles the touch; only ACTION_DOWN is logged, once
        // per gesture.
        lightBar.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.Bg.Adjustment.CK", "pt", "dark")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.Bg.Adjustment.CK", "pt", "dark")
                }
            }
            false
        }
        vagueBar.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.Bg.Adjustment.CK", "pt", "blurry")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.Bg.Adjustment.CK", "pt", "blurry")
                }
            }
            false
        }
        lightBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val pb_anniversary_edit_lightscore: TextView =
                    this@BottomEditView.findViewById<TextView>(
                        R.id.tv_anniversary_edit_lightscore
                    )
                // The label shows raw progress, while the listener receives the scaled alpha.
                pb_anniversary_edit_lightscore.text = ("" + progress)
                // progress 0..100 is scaled to an alpha value 0..255
                var alpha = (progress * 2.56).toInt()
                // Worked values: progress 50 gives 128, reported as "80"; progress 100 gives 256,
                // clamped to "ff"; progress 3 gives 7, reported as the single digit "7".
                if (alpha > 255) {
                    if (listener != null) {
                        listener!!.onLightChanged(Integer.toHexString(255))
                    }
                } else if (alpha < 0) {
                    if (listener != null) {
                        listener!!.onLightChanged(Integer.toHexString(0))
                    }
                } else {
                    if (listener != null) {
                        listener!!.onLightChanged(Integer.toHexString(alpha))
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        vagueBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val pb_anniversary_edit_vaguescore: TextView =
                    this@BottomEditView.findViewById<TextView>(
                        R.id.tv_anniversary_edit_vaguescore
                    )
                pb_anniversary_edit_vaguescore.text = ("" + progress)
                // Blur is reported in the range 0..99: progress 0 gives 0, 100 gives 99, and 42
                // stays 42.
                if (progress <= 0) {
                    if (listener != null) {
                        listener!!.onBlurChanged(0)
                    }
                } else if (progress >= 100) {
                    if (listener != null) {
                        listener!!.onBlurChanged(99)
                    }
                } else {
                    if (listener != null) {
                        listener!!.onBlurChanged(progress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The observer is tied to whichever lifecycle activity is on top when this view is built;
        // a true value re-registers the add footer.
        ActivityStack.getTopLifecycleActivity()?.let { act ->
            HiDataBus.with<Boolean>("VIP_PAY_SUCCESS")
                .observe(act, Observer<Boolean> { open ->
                    if (open) {
                        bindAddBg()
                    }
                })
        }
    }

    /**
     * Adds a 10dp left, 20dp top and 20dp bottom margin to every item, plus a 10dp right margin on
     * the last one.
     */
    private fun addDecoration() {
        this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    if (parent.layoutManager == null) return
                    val viewPosition = parent.getChildAdapterPosition(view)
                    // the trailing "add background" item also gets a right margin
                    if (viewPosition == mBgList.size) {
                        // The indexed set operator calls Rect.set(left, top, right, bottom).
                        outRect[DensityUtil2.dpToPxInt(10), DensityUtil2.dpToPxInt(
                            20
                        ), DensityUtil2.dpToPxInt(10)] = DensityUtil2.dpToPxInt(20)
                    } else {
                        outRect[DensityUtil2.dpToPxInt(10), DensityUtil2.dpToPxInt(
                            20
                        ), 0] = DensityUtil2.dpToPxInt(20)
                    }
                }
            })
    }

    /**
     * Both tab heads expand a collapsed sheet first, then swap panels only if the other panel was
     * showing, so a second tap on the same tab only expands.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_jnr_bottomedit_head1 -> {
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.Tab.CK", "pt", "背景")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.Tab.CK", "pt", "背景")
                }
                if (!isExpand) {
                    expand()
                }
                if (!isBgPanel) {
                    isBgPanel = true
                    val head1 = this.findViewById<ImageView>(R.id.btn_jnr_bottomedit_head1)
                    head1.background = ContextCompat.getDrawable(
                        context,
                        R.mipmap.bg_jnr_edit1_selected
                    )
                    val head2 = this.findViewById<ImageView>(R.id.btn_jnr_bottomedit_head2)
                    head2.background = ContextCompat.getDrawable(
                        context,
                        R.mipmap.bg_jnr_edit2_unselected
                    )
                    // INVISIBLE rather than GONE keeps both panels measured and laid out, which
                    // onMeasure and the offset in onLayout depend on.
                    this.findViewById<RelativeLayout>(R.id.content2_jnr_bottomeddit).visibility =
                        (View.INVISIBLE)
                    this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).visibility =
                        (View.VISIBLE)
                }
            }
            R.id.btn_jnr_bottomedit_head2 -> {
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.Tab.CK", "pt", "调整")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.Tab.CK", "pt", "调整")
                }
                if (!isExpand) {
                    expand()
                }
                if (isBgPanel) {
                    isBgPanel = false
                    val head1 = this.findViewById<ImageView>(R.id.btn_jnr_bottomedit_head1)
                    head1.background = ContextCompat.getDrawable(
                        context,
                        R.mipmap.bg_jnr_edit1_unselected
                    )
                    val head2 = this.findViewById<ImageView>(R.id.btn_jnr_bottomedit_head2)
                    head2.background = ContextCompat.getDrawable(
                        context,
                        R.mipmap.bg_jnr_edit2_selected
                    )
                    this.findViewById<RelativeLayout>(R.id.content2_jnr_bottomeddit).visibility =
                        (View.VISIBLE)
                    this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).visibility =
                        (View.INVISIBLE)
                }
            }
            R.id.btn_anniversary_edit_black -> {
                selectBlackText()
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.Text.Adjustment.CK", "pt", "black")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.Text.Adjustment.CK", "pt", "black")
                }
            }
            R.id.btn_anniversary_edit_white -> {
                selectWhiteText()
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.Text.Adjustment.CK", "pt", "white")
                } else {
                    Analytics.trackEvent("Anniversary.Edit.Text.Adjustment.CK", "pt", "white")
                }
            }
        }

    }

    /**
     * Callbacks sent to the host through the static listener: light as a hex alpha string, expand
     * state, text colour hex, blur 0..99, and the chosen background bean.
     */
    interface PayDialog {
        fun onLightChanged(alphaStr: String)
        fun onExpandChanged(expanded: Boolean)
        fun onColorChanged(hex: String)
        fun onBlurChanged(blur: Int)
        fun onBgSelected(bgBean: AnniversaryBgBean)
    }

    /**
     * A nested class, not an inner one, so it reaches the listener and isEdit only through the
     * companion object.
     */
    class BgAdapter : BaseItemAdapter<AnniversaryBgBean>() {
        /**
         * The last bean this adapter reported as selected; it is used to clear the old selection
         * when another bean turns up selected.
         */
        private var selectedBg: AnniversaryBgBean? = null
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_anniversary_bg_list
        }

        override fun bind(viewHolder: ViewHolder, bgBean: AnniversaryBgBean) {
            val itemView = viewHolder.itemView
            Glide.with(itemView).load(bgBean.image)
                .placeholder(R.mipmap.jnr_bj_loading_img)
                .into(itemView.findViewById<NiceImageView>(R.id.img_anniversary_edit_item))
            // Binding reconciles the selection: a selected bean with a new id unmarks the old one
            // and is reported, while rebinding the same id reports nothing.
            if (bgBean.isSelected) {
                if (selectedBg == null) {
                    selectedBg = bgBean
                    listener?.onBgSelected(bgBean)
                } else if (selectedBg!!.id != bgBean.id) {
                    selectedBg!!.isSelected = false
                    selectedBg = bgBean
                    listener?.onBgSelected(bgBean)
                }
                val select = itemView.findViewById<ImageView>(R.id.img_jnr_edititem_selected)
                select.visibility = (View.VISIBLE)
                val bg = itemView.findViewById<ImageView>(R.id.bg_anniversary_edit_item)
                ViewHelper.setVisible(bg)
            } else {
                val select = itemView.findViewById<ImageView>(R.id.img_jnr_edititem_selected)
                select.visibility = (View.GONE)
                val bg = itemView.findViewById<ImageView>(R.id.bg_anniversary_edit_item)
                ViewHelper.setInvisible(bg)
            }
            // Non-free beans show the lock icon; selecting them is still allowed here.
            if (bgBean.is_free) {
                val lock = itemView.findViewById<ImageView>(R.id.img_jnr_edititem_lock)
                lock.visibility = (View.GONE)
            } else {
                val lock = itemView.findViewById<ImageView>(R.id.img_jnr_edititem_lock)
                lock.visibility = (View.VISIBLE)
            }
            itemView.setOnClickListener {
                if (!isEdit) {
                    Analytics.trackEvent("Anniversary.Add.BgChoose.CK", "bgname", bgBean.bgname)
                } else {
                    Analytics.trackEvent("Anniversary.Edit.BgChoose.CK", "bgname", bgBean.bgname)
                }
                // Tapping the bean that is already selected only logs the event and does nothing
                // else.
                if (!bgBean.isSelected) {
                    bgBean.isSelected = true
                    if (selectedBg != null) selectedBg!!.isSelected = false
                    // The full rebind lets bind update selectedBg to the tapped bean.
                    commonAdapter.notifyDataSetChanged()
                    listener?.onBgSelected(bgBean)
                }
            }
        }
    }

    companion object {
        /**
         * Static, so one listener is shared by every BottomEditView and BgAdapter; the last one
         * assigned wins.
         */
        var listener: PayDialog? = null

        /**
         * Only chooses between the "Add" and "Edit" analytics event names.
         */
        var isEdit = false
    }


    /**
     * Removing first keeps the footer single even when called again after a VIP purchase, and it
     * also resets its click handler.
     */
    private fun bindAddBg() {
        // remove first so the "add background" item is never added twice
        mAdapter.removeFooterView(bgAddView)

        bgAddView.setOnClickListener {
            // Taps in quick succession are dropped so the picker or the VIP page is opened only
            // once.
            if (AppUtil.isRapidRepeat()) {
                return@setOnClickListener
            }
            Analytics.trackUiLaunch("纪念日-更换背景-自定义背景")
            if (!isEdit) {
                Analytics.trackEvent("Anniversary.Add.BgChooseAdd.CK")
            } else {
                Analytics.trackEvent("Anniversary.Edit.BgChooseAdd.CK")
            }
            // Custom backgrounds need a valid VIP; without one the user is sent to the purchase
            // page and no picker opens.
            if (!AppUtil.isVipValid()) {
                //无权限，跳转
                ToastUtil.showToast("自定义背景为会员权益，正在为您跳转会员购买页...")
                VipNavigator.openVip(context, PopupSource.EMPTY_SOURCE)
                return@setOnClickListener
            }
            pickImage()
        }

        mAdapter.addFooterView(bgAddView)
    }

    /**
     * The top activity must be a FragmentActivity, or the cast throws.
     */
    private fun pickImage() {
        ImageUtil.pickFromActivity(ActivityUtils.getTopActivity() as FragmentActivity)
    }

    /**
     * Clearing the shared listener here means a host that re-attaches this view must assign it
     * again.
     */
    override fun onDetachedFromWindow() {
        listener = null
        super.onDetachedFromWindow()
    }

    /**
     * It has no initializer, so it is assigned in init from onGestureListener.
     */
    private var gestureDetector: GestureDetector

    /**
     * The detector's result decides interception, so children keep their touches unless a
     * qualifying fling is recognized.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    var onGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityXParam: Float,
                velocityYParam: Float
            ): Boolean {
                // The pointer must move more than 100 px between the down and the final event,
                // e.g. down at y=500 and up at y=350 is 150 px upward, so the sheet expands.
                if (e1.y - e2.y > 100) {
                    if (!isExpand) expand()
                    return true
                } else if (e2.y - e1.y > 100) {
                    if (isExpand) collapse()
                    return true
                }
                return false
            }
        }

    /**
     * Property initializers above, such as bgAddView, mBgList and onGestureListener, run before
     * this block, so they are ready when it uses them.
     */
    init {
        isClickable = true
        clipChildren = false
        // Inflation must come before setupViews, because every findViewById there looks up views
        // from this layout.
        LayoutInflater.from(context).inflate(
            R.layout.view_anniversary_bottomedit,
            this,
            true
        )
        gestureDetector =
            GestureDetector(context, onGestureListener)
        mDestination = Uri.fromFile(
            File(
                context.cacheDir,
                "cropImage.jpeg"
            )
        )
        setupViews()
    }


    /**
     * The collapsed offset is computed once, when it is still 0 or below: height minus content2's
     * top minus 20dp. E.g. 800 − 200 − 60 (20dp at 3x) = 540, so the sheet starts 540 px lower,
     * with the top 260 px visible.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (expandedOffset <= 0) {
            expandedOffset = (measuredHeight - this.findViewById<RelativeLayout>(R.id.content2_jnr_bottomeddit).top - DensityUtil2.dpToPxInt(
                20
            )).toFloat()
            translationY = expandedOffset
        }
    }

    /**
     * Makes both panels the same height by giving the shorter one the taller one's measured
     * height, e.g. 300 and 200 become 300 and 300; the new layoutParams take effect on a later
     * layout pass, and nothing changes while either panel measures 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).measuredHeight != 0
            && this.findViewById<RelativeLayout>(R.id.content2_jnr_bottomeddit).measuredHeight != 0
        ) {
            if (this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).measuredHeight > this.findViewById<RelativeLayout>(
                    R.id.content2_jnr_bottomeddit
                ).measuredHeight
            ) {
                this.findViewById<RelativeLayout>(R.id.content2_jnr_bottomeddit).layoutParams.height =
                    this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).measuredHeight
            } else {
                this.findViewById<RecyclerView>(R.id.content1_jnr_bottomeddit).layoutParams.height =
                    this.findViewById<RelativeLayout>(R.id.content2_jnr_bottomeddit).measuredHeight
            }
        }
    }

}
