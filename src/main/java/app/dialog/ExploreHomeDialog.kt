/*
 * Shows a full-screen dialog that lists guide tasks fetched from the server, highlights the first
 * unfinished one, and lets the user start it, skip the whole guide or close. onCreate inflates the
 * binding, wires the list and buttons in initViews, then calls loadTaskData. That call sets
 * currentIndex, the holder's selectedPosition and guideList, which the click handler and
 * postGuideBounds read later. Skipping asks for confirmation in a second dialog, then calls the
 * skip endpoint; if donated goods come back, it downloads their images before showing them.
 * dismiss either closes at once or, once setAnchorViewFrom has supplied a view, first shrinks the
 * panel toward that view.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogExploreHomeBinding
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.mainpage.HomeViewModel
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import app.pay.ChatMessageHelper
import app.pay.ExploreGuideHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.GuideBean
import com.lansavik.belroto.bean.TaskNewBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.GoodsImageDialog
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Uses the given activity as the coroutine scope owner and the inflater context; it is also
 * checked for MainActivity before the dialog closes after completion.
 */
class ExploreHomeDialog(val activity: FragmentActivity) : BaseDialog(activity, R.style.DialogNoAnim, false) {

    private lateinit var binding: DialogExploreHomeBinding
    private lateinit var adapter: CommonAdapter
    /**
     * The single item binder registered with the adapter; loadTaskData writes selectedPosition on
     * it so that only the current row shows the start button.
     */
    private lateinit var holder: GuideItemHolder

    /**
     * Position of the row the user may act on; clicks on any other row are ignored, and
     * postGuideBounds measures this row.
     */
    private var currentIndex = 0// 默认从0 开始
    /**
     * Set to true only when the server reports the guide complete; the close button then also
     * calls getHomeActivityButton on MainActivity.
     */
    var isComplete = false

    /**
     * Stays null until a non-empty list loads, so postGuideBounds reports nothing before that.
     */
    private var guideList: List<GuideBean>? = null

    /**
     * When set, dismiss runs the shrink animation instead of closing at once.
     */
    private var anchorView: View? = null

    /**
     * On-screen position and measured size of the current row, plus that guide's id, handed to
     * postGuideBounds callers.
     */
    public class GuideBounds(val left: Int, val top: Int, val width: Int, val height: Int, val guideId: Int)

    /**
     * 关闭弹窗时收缩到该视图的位置
     * */
    public fun setAnchorViewFrom(anchor: View) {
        anchorView = anchor
    }

    /**
     * 探索完成
     * */
    public fun showCompletePanel() {
        // Reveals the completion layer and plays the pair animation named by ExploreGuideHelper;
        // after that, a tap anywhere on the root closes the dialog and hides the layer again.
        RollTextUtil.setVisible(findViewById<FrameLayout>(R.id.fl_complete))
        findViewById<SVGAImageView>(R.id.iv_guide_person).loadAsset(ExploreGuideHelper
                .instance.getPairSvgaName())
        findViewById<FrameLayout>(R.id.layout_root).setOnClickListener {
            if (activity is MainActivity && !activity.isFinishing && !activity.isDestroyed) {
                activity.getHomeActivityButton()
            }
            dismiss()
            RollTextUtil.setGone(findViewById(R.id.fl_complete))
        }
    }

    /**
     * 加载任务数据
     * */
    fun loadTaskData() {
        // The spinner is hidden in both the failure lambda and the response path, so it does not
        // stay up after the request ends.
        showLoading()
        activity.lifecycleScope.launchIO({
            hideLoading()
            GuideListErrorHandler.onFailure(it)
        }) {
            // Fetched on the IO context; every view update below runs after switching to Main.
            val response = ApiManager.getApi().getGuideList()
            withContext(Dispatchers.Main) {
                hideLoading()
                if (response != null && response.status == 200 && response.data != null) {
                    val guideNewBean = response.data
                    // When the guide is already complete the skip button is hidden, because there
                    // is nothing left to skip.
                    if (guideNewBean.complete_status) {
                        RollTextUtil.setInvisible(binding.flExploreHomeSkip)
                        isComplete = true
                    }
                    if (guideNewBean.guide_list != null && !guideNewBean.guide_list.isEmpty()) {
                        // Picks the first unfinished guide; if every guide is finished,
                        // indexOfFirst gives -1 and the dialog falls back to row 0. For statuses
                        // [true, true, false, false] the index is 2.
                        var index = guideNewBean.guide_list.indexOfFirst { !it.guideStatus }
                        if (index == -1) {
                            index = 0
                        }
                        currentIndex = index
                        // selectedPosition is set before the data refresh so that the rebind puts
                        // the start button on the right row.
                        holder.selectedPosition = currentIndex
                        adapter.setData(guideNewBean.guide_list)
                        adapter.notifyDataSetChanged()
                        // guideList is kept for postGuideBounds, and the list is then scrolled so
                        // the current row sits at the top.
                        guideList = guideNewBean.guide_list
                        (binding.rvExploreHome.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(currentIndex, 0)
                        // The impression event carries two labels: whether the server reports the
                        // guide complete, and whether the main-screen explore guide setting is
                        // already on.
                        var finish = "完成"
                        if (!guideNewBean.complete_status) {
                            finish = "未完成"
                        }
                        var first = "首次"
                        if (AppSettings.getShowMainExploreDialogGuide()) {
                            first = "非首次"
                        }
                        // The listener is notified only after a non-empty list has been shown, not
                        // on an empty list or a failed response.
                        Reporter.trackEventOnce("Explore.IM", "type", first, "process", finish)
                        if (listener != null) listener!!.onComplete()
                    }
                } else {
                    // A bad status or missing data shows the server message, if the response has
                    // one.
                    ToastUtil.showToast(response?.msg ?: "")
                }
            }
        }
    }

    /**
     * Optional callback notified after each successful, non-empty load.
     */
    private var listener: ExploreListener? = null

    public interface ExploreListener {
        fun onComplete()
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setComplete(exploreListener: ExploreListener) {
        listener = exploreListener
    }

    private fun initViews() {
        // Adding the decoration before adapter is assigned works because its offset callback reads
        // adapter only at layout time.
        addListDecoration()
        val manager = LinearLayoutManager(activity)
        holder = GuideItemHolder()
        adapter = CommonAdapter()
                .register(holder)
        binding.rvExploreHome.layoutManager = manager
        binding.rvExploreHome.adapter = adapter
        // Only the current row reacts: it logs the click and, if that guide is not done yet,
        // closes the dialog and starts that guide through ExploreGuideHelper.
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                if (position == currentIndex) {
                    Reporter.trackEvent("Explore.CK", "process", position.toString())
                    if (!(item as GuideBean).guideStatus) {
                        dismiss()
                        ExploreGuideHelper.instance.explore(activity, item.id)
                    }
                }
            }
        })
        binding.btnExploreClose.setOnClickListener { view: View? ->
            if (isComplete) {
                if (activity is MainActivity && !activity.isFinishing && !activity.isDestroyed) {
                    activity.getHomeActivityButton()
                }
            }
            dismiss()
        }
        // The skip toggle stays checked while the confirmation is open; choosing to continue, or a
        // failed skip, unchecks it.
        binding.btnExploreHomeSkip.setOnClickListener { v ->
            binding.btnExploreHomeSkip.isChecked = true
            showSkipDialog()
        }
    }

    private fun addListDecoration() {
        binding.rvExploreHome.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // The last row gets 40dp of bottom space and the others 12dp; with 5 items,
                // position 4 gets 40dp and positions 0 to 3 get 12dp.
                val dataSize = adapter.listData?.size ?: 0
                if ((itemPosition == dataSize - 1)) {
                    outRect.set(0, 0, 0, DimenUtil.dpToPxInt(40))
                } else {
                    outRect.set(0, 0, 0, DimenUtil.dpToPxInt(12))
                }
            }
        })
    }

    fun showLoading() {
        RollTextUtil.setVisible(binding.loadingImg)
        binding.loadingImg.loadAsset("login_loading.svga")
    }

    fun hideLoading() {
        // The visibility check lets hideLoading run twice harmlessly, as dismiss and the request
        // callbacks can both call it.
        if (binding.loadingImg.visibility == View.VISIBLE) {
            binding.loadingImg.stopAnimation()
            RollTextUtil.setGone(binding.loadingImg)
        }
    }

    private fun showSkipDialog() {
        // okClick is the continue-exploring choice: it logs and unchecks the toggle. The trailing
        // lambda is the skip choice: it logs and calls skipExplore. Both log currentIndex as the
        // process value.
        val dialog = DialogManager.createDialog(activity, "提示", "跳过探索后，不可重新开启，是否跳过探索？",
                "继续探索", "跳过", okClick = {
            Reporter.trackEvent("Explore.Skip.CK", "type", "继续", "process", "" + currentIndex)
            binding.btnExploreHomeSkip.isChecked = false
        }) {
            Reporter.trackEvent("Explore.Skip.CK", "type", "跳过", "process", "" + currentIndex)
            skipExplore()
        }
        dialog.show()
    }

    /**
     * 点击跳过探索
     * */
    private fun skipExplore() {
        showLoading()
        activity.lifecycleScope.launchIO({
            binding.btnExploreHomeSkip.isChecked = false
            hideLoading()
            ToastUtil.showToast("跳过引导失败~")
        }) {
            // Runs on the IO context; view work below switches to Main.
            val bean = ApiManager.getApi().skipGuide()
            if (bean != null && bean.status == 200 && bean.data != null) {
                // On success, a layout-update command is sent and the home index timestamp is
                // zeroed before the goods are handled.
                ChatMessageHelper.instance.sendCmdWithData("updateLayout", true, "")
                AppSettings.homeIndexDataTimestamp = 0L
                val goods = bean.data.getJSONArray("goods_donate")
                // With no donated goods, the dialog simply closes on the main thread.
                if (goods == null || goods.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        binding.btnExploreHomeSkip.isChecked = false
                        dismiss()
                    }
                }
                // Each goods entry that has an img field is downloaded to cache. The callback adds
                // the path and, once the path count equals the array size, closes this dialog and
                // shows the goods images; home data is refreshed when that dialog calls back. With
                // 3 entries, the third finished download triggers this.
                if (bean.data.containsKey("goods_donate")) {
                    val jsonArray = bean.data.getJSONArray("goods_donate")
                    val resourcesList = ArrayList<String>()
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        for (i in 0 until jsonArray.size) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            if (jsonObject.containsKey("img")) {
                                ImageUtil.downloadToCache(activity, jsonObject.getString("img")) { _: Boolean, resourcePath: String ->
                                    resourcesList.add(resourcePath)
                                    if (resourcesList.size == jsonArray.size) {
                                        // Downloads finish asynchronously, so the goods dialog is
                                        // shown only if the activity is not finishing or
                                        // destroyed.
                                        if (!activity.isFinishing && !activity.isDestroyed) {
                                            dismiss()
                                            GoodsImageDialog(activity, resourcesList) {
                                                // 刷新首页
                                                HomeViewModel.instance.refreshHomeData()
                                            }.show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A bad status or null data hides the spinner, unchecks the toggle and shows the
                // server message.
                withContext(Dispatchers.Main) {
                    hideLoading()
                    binding.btnExploreHomeSkip.isChecked = false
                    ToastUtil.showToast(bean?.msg ?: "")
                }
            }
        }
    }

    /**
     * The item click, the close button and the skip flow all close through here; each branch ends
     * with hideLoading after the base dismiss so the spinner stops.
     */
    override fun dismiss() {
        if (anchorView != null) {
            animateDismiss()
        } else {
            super.dismiss()
            hideLoading()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before initViews and loadTaskData, since both use it.
        binding = DialogExploreHomeBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        initViews()
        loadTaskData()
    }

    override fun onStart() {
        super.onStart()
        // Without a window there is nothing to size, so the rest is skipped.
        val window: Window = window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val lp: WindowManager.LayoutParams = window.attributes
        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int = windowManager.getDefaultDisplay().width
        val height: Int = windowManager.getDefaultDisplay().height
        val parentLayoutParam: ViewGroup.LayoutParams = binding.exploreParent.layoutParams
        // The panel is sized to 90% of display width and 78% of height; on a 1080x2340 display
        // that gives 972 by 1825 pixels (2340 × 0.78 = 1825.2, rounded).
        parentLayoutParam.width = (width * 0.9f).roundToInt()
        parentLayoutParam.height = (height * 0.78f).roundToInt()
        binding.exploreParent.layoutParams = parentLayoutParam
        // The window itself fills the screen with a 0.6 dim; the back key cancels the dialog, but
        // outside taps do not.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.dimAmount = 0.6f
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window.attributes = lp
    }

    private fun animateDismiss() {
        // Without a window or an anchor, the dialog closes at once.
        if (window == null || anchorView == null) {
            super.dismiss()
            hideLoading()
            return
        }
        val anchorLocation = IntArray(2)
        anchorView!!.getLocationOnScreen(anchorLocation)
        val locationInWindow = IntArray(2)
        binding.exploreParent.getLocationOnScreen(locationInWindow)
        // The pivot goes to the panel's left edge when the anchor lies to its left, and to its
        // right edge otherwise; pivotY is the top, so the panel collapses from the top toward the
        // anchor's side.
        if (anchorLocation[0] < locationInWindow[0]) {
            binding.exploreParent.pivotX = 0f
        } else {
            binding.exploreParent.pivotX = binding.exploreParent.width.toFloat()
        }
        binding.exploreParent.pivotY = 0f
        // Each scale target is anchor size over panel size; a 150px-tall anchor and a 1500px-tall
        // panel give yScale 0.1.
        val yScale = anchorView!!.height.toFloat() / binding.exploreParent
            .height.toFloat()
        val animatorSet = AnimatorSet()
        val valueAnimator = ValueAnimator.ofFloat(1.0f, yScale)
        valueAnimator.duration = 600
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            binding.exploreParent.scaleY = value
        }
        val xScale = anchorView!!.width.toFloat() / binding.exploreParent.width.toFloat()
        val scaleXAnimator = ValueAnimator.ofFloat(1.0f, xScale)
        scaleXAnimator.duration = 600
        scaleXAnimator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            binding.exploreParent.scaleX = value
        }
        // Moves the panel's x and y linearly from its own screen position to the anchor's. At
        // fraction 0.5, with panel x 54 and anchor x 900, x becomes 54 - (54 - 900) × 0.5 = 477.
        val moveAnimator = ValueAnimator.ofFloat(0f, 1f)
        moveAnimator.duration = 600
        moveAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val fraction = animation.animatedValue as Float
            binding.exploreParent.x = (locationInWindow[0]
                    - (locationInWindow[0] - anchorLocation[0]) * fraction)
            binding.exploreParent.y = (locationInWindow[1]
                    - (locationInWindow[1] - anchorLocation[1]) * fraction)
        })
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The real close happens only when the set ends, through the base dismiss; calling
            // this class's dismiss here would start the animation again.
            override fun onAnimationEnd(animation: Animator) {
                super@ExploreHomeDialog.dismiss()
                hideLoading()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // All three animators run together for 600 ms.
        animatorSet.playTogether(valueAnimator, scaleXAnimator, moveAnimator)
        animatorSet.start()
    }

    /**
     * Binds one guide row. A completed guide shows only the done mark, the unfinished row at
     * selectedPosition shows the start button, and other unfinished rows show the not-started
     * label.
     */
    class GuideItemHolder : BaseItemAdapter<GuideBean>() {

        public var selectedPosition = 0

        override fun getItemLayoutRes(viewType: Int): Int {
            return R.layout.item_explore_home
        }

        override fun convert(vh: ViewHolder, data: GuideBean) {
            val itemView = vh.view
            itemView.findViewById<ImageView>(R.id.img_explore_item_icon).loadImage(data.guide_icon)
            // The heading shows the 1-based position over a total of 7; row 0 reads (1/7).
            itemView.findViewById<TextView>(R.id.tv_explore_item_head).text = "探索奖励(" + (vh
                .bindingAdapterPosition + 1) + "/7)"
            itemView.findViewById<TextView>(R.id.tv_explore_item_desc).text = data.guide_descript
            if (data.guideStatus) {
                RollTextUtil.setInvisible(itemView.findViewById(R.id.tv_explore_btn))
                RollTextUtil.setInvisible(itemView.findViewById(R.id.tv_explore_not_start))
                RollTextUtil.setVisible(itemView.findViewById(R.id.img_explore_complete))
            } else {
                RollTextUtil.setInvisible(itemView.findViewById(R.id.img_explore_complete))
                if (vh.bindingAdapterPosition == selectedPosition) {
                    RollTextUtil.setVisible(itemView.findViewById(R.id.tv_explore_btn))
                    RollTextUtil.setInvisible(itemView.findViewById(R.id.tv_explore_not_start))
                } else {
                    RollTextUtil.setInvisible(itemView.findViewById(R.id.tv_explore_btn))
                    RollTextUtil.setVisible(itemView.findViewById(R.id.tv_explore_not_start))
                }
            }
        }
    }

    /**
     * Posting to the list defers measuring until after layout. The callback runs only if guideList
     * is non-empty and the current row's view exists and is attached; otherwise nothing is
     * reported.
     */
    fun postGuideBounds(getInfo: (GuideBounds) -> Unit) {
        val list = guideList
        if (list != null && list.isNotEmpty()) {
            binding.rvExploreHome.post {
                val location = IntArray(2)
                // findViewByPosition returns null when the row is not laid out, for example when
                // it is scrolled out of view.
                val view: View? = binding.rvExploreHome.layoutManager?.findViewByPosition(currentIndex)
                if (view != null && view.isAttachedToWindow) {
                    view.getLocationOnScreen(location)
                    getInfo(
                        GuideBounds(location[0],
                        location[1],
                        view.measuredWidth,
                        view.measuredHeight,
                        list.get(currentIndex).id
                    ))
                }
            }
        }
    }

}
