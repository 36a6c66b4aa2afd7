/*
 * Feeds the question-and-answer home list, mixing question rows, flagged rows, native ad slots, an
 * empty placeholder and an optional end footer in one RecyclerView. Ad slots are placeholder
 * QuestionAndAnswer entries stored in dataList itself, inserted after every AD_INTERVAL non-ad
 * rows up to MAX_ADS; both limits are read from app parameters when the adapter is built. The ads
 * themselves are loaded and kept per position by NativeAdPool. setDataList replaces the list and
 * restarts ad counting, while addData appends new distinct items and continues placing slots after
 * the last one.
 */
package com.lansavik.belroto.qa.adapter

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.QaIndexEndFooterBinding as FooterQaIndexEndBinding
import app.binding.EmptyItemBinding as ItemEmptyLayoutBinding
import app.binding.QaIndexAccuseContentBinding as ItemQaIndexAccuseContentBinding
import app.binding.ItemQaNormalLayoutBinding
import app.binding.NativeListAdItemBinding
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.QuestionAndAnswer
import com.lansavik.belroto.qa.view.QuestionAnswerViewHolder
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import ads.NativeAdPool

/**
 * 问答首页列表
 */
class QAIndexDataAdapter(val ctx: Context) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Ad placeholders live in this list, so an adapter position indexes data rows and ad rows
     * alike.
     */
    private var dataList: MutableList<QuestionAndAnswer> = mutableListOf()
    private var listener: Listener? = null
    /**
     * Number of ad placeholders inserted since the last setDataList; insertAds stops once it
     * reaches MAX_ADS.
     */
    private var loadedAdCount = 0
    /**
     * Counts ad rows that found no ad stored at their position; the count is reported to the pool,
     * negated, on the next setDataList.
     */
    private var failedAdCount = 0
    /**
     * Index of the most recently inserted placeholder; 0 means none yet, and addData resumes
     * scanning just after it.
     */
    private var lastAdPosition = 0
    /**
     * Adds a footer row after the data, but only while dataList is non-empty.
     */
    private var showFooter = false

    private var AD_INTERVAL = 5 //每五个显示一个广告坑位
    /**
     * With the default of 0, no placeholders are inserted and loadAd fetches nothing.
     */
    private var MAX_ADS = 0 // 最大显示广告数
    private var adManager = NativeAdPool()


    /**
     * The pool receives the same interval and cap as the adapter, so placement and loading agree.
     */
    init {
        AD_INTERVAL = CloserApp.getParameterInt("showAdInterval", 5)
        MAX_ADS = CloserApp.getParameterInt("maxLoadedAds", 0)
        adManager.interval = AD_INTERVAL
        adManager.maxAds = MAX_ADS
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun destroyAds() {
        adManager.release()
    }

    /**
     * The counters are reset before insertion, so a refreshed list gets a fresh allowance of up to
     * MAX_ADS slots; the caller's list gets the placeholders in place before it is copied.
     */
    fun setDataList(dataList: MutableList<QuestionAndAnswer>) {
        loadedAdCount = 0
        lastAdPosition = 0

        // Binds that found no ad are reported back to the pool before counting restarts.
        adManager.recordShown(-failedAdCount)
        failedAdCount = 0
        // 一页分之后再显示广告类型
        insertAds(list = dataList)
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun removeAdRange(positionStart: Int, itemCount: Int) {
        adManager.pauseAds(positionStart, itemCount)
    }

    fun insertAdRange(positionStart: Int, itemCount: Int) {
        adManager.resumeAds(positionStart, itemCount)
    }

    /**
     * Example with AD_INTERVAL 5, MAX_ADS 3 and 12 question rows: the 5th row completes the
     * interval, so a slot goes in at index 5; rows now at 6 to 10 put the next slot at 11; the
     * last two rows leave count at 2. This ends with loadedAdCount 2 and lastAdPosition 11.
     */
    private fun insertAds(start: Int = 0, list: MutableList<QuestionAndAnswer>) {
        // VIP users and lists that have already reached the cap get no new slots.
        if (loadedAdCount >= MAX_ADS || AppUtil.isVipValid()) {
            return
        }
        var count = 0

        // 列表长度随插入的广告变化，每次重新判断
        var i = start
        // list.size is re-read on every pass because each insertion grows the list.
        while (i < list.size) {
            // Existing placeholders are skipped and do not count toward the interval.
            if (!list[i].isAdType()) {
                count++
                if (count == AD_INTERVAL && loadedAdCount < MAX_ADS) {
                    // i moves first, so the slot lands right after the row that completed the
                    // interval, and the i++ below then steps past the slot.
                    i++
                    loadedAdCount++
                    lastAdPosition = i
                    list.add(i,QuestionAndAnswer(null, null, true))
                    count = 0
                }
            }
            i++
        }
    }
    /**
     * Membership is checked with contains, so items equal to existing ones, or to earlier items in
     * the same batch, are dropped.
     */
    private fun addDistinct(list:MutableList<QuestionAndAnswer>) {

        list.forEach {
            if(!dataList.contains(it)) {
                dataList.add(it)
            }
        }
    }

    /**
     * When the list becomes empty, a full refresh is used because the count switches to the single
     * empty row. Otherwise the rows after index are rebound so the positions their click listeners
     * captured are updated.
     */
    fun removeItem(item: QuestionAndAnswer) {
        val index = dataList.indexOf(item)
        if(index != -1) {
            dataList.removeAt(index)
            if (dataList.isEmpty()) {
                notifyDataSetChanged()
                return
            }
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, itemCount - index)
        }
    }
    /**
     * Out-of-range positions, such as the footer or the empty row, give null.
     */
    fun getItem(pos:Int):QuestionAndAnswer? {
        if(dataList.isNotEmpty() && pos < dataList.size) return dataList[pos]
        return null
    }
    fun isAdItem(pos:Int):Boolean {
        if(dataList.isNotEmpty() && pos < dataList.size) return dataList[pos].isAdType()
        return false
    }

    interface Listener {
        fun onItemDeleted(item: QuestionAndAnswer)
        fun onItemLongClick(item: QuestionAndAnswer)
        fun onItemClick(position: Int, item: QuestionAndAnswer, inputting: Boolean)
    }

    /**
     * Example: 10 rows with the footer on give 11; an empty list always gives 1 for the empty row,
     * and no footer is added then.
     */
    override fun getItemCount(): Int {
        var extra = 0
        if (dataList.isNotEmpty()) {
            if(showFooter) {
                extra += 1
            }
            return extra + dataList.size
        }
        return 1
    }

    /**
     * Checks run in order: empty, footer, flagged (corner_mark or audit_level equal to 1), ad,
     * then normal. A row that is flagged is never treated as an ad.
     */
    override fun getItemViewType(position: Int): Int {
        if (dataList.isEmpty()) return TYPE_EMPTY
        if(showFooter && position == itemCount - 1) {
            return TYPE_FOOTER
        }
        var type = TYPE_NORMAL
        if (dataList.isNotEmpty()) {
            if (dataList[position].question_detail?.corner_mark == 1 || dataList[position].question_detail?.audit_level == 1) {
                type = TYPE_ACCUSE
            } else if (dataList[position].isAdType()) {
                type = TYPE_AD
            }
        }
        return type
    }

    /**
     * FooterViewHolder needs no binding and falls through every branch.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is QuestionAnswerViewHolder) {
            if (dataList.isEmpty()) return
            holder.bind(ctx, position, dataList[position])
        } else if(holder is AccuseViewHolder) {
            holder.itemView.setOnClickListener {
                // position is captured at bind time; removeItem rebinds later rows so this stays
                // current.
                listener?.onItemClick(position, dataList[position], false)
            }
        } else if (holder is AdViewHolder) {
            bindAdViewHolder(holder, position)
        } else if(holder is EmptyViewHolder) {
            holder.binding.emptyText.let {
                it.text = "还没有人发表问答~快来参与吧！"
            }
        }
    }

    /**
     * The ad stored for this position is tried first; on a miss, a failure is counted and an ad
     * from the pool's cache is used instead. With an ad, the card is shown with a 10dp bottom
     * margin, displaying either the closed panel or the live ad. Without one, the row collapses to
     * gone with zero margins.
     */
    private fun bindAdViewHolder(holder: AdViewHolder, position: Int) {
        Analytics.trackEvent("UGC.AD.IM")
        var nativeAd = adManager.getAdAt(position)
        if(nativeAd == null) {
            failedAdCount++
        }
        nativeAd = nativeAd ?: adManager.pollCachedAd()
        LogUtil.logInfo(
            "QAIndexDataAdapter",
            "onBindAdViewHolder: nativeAd: ${nativeAd}" + ",   $position"
        )

        LogUtil.logInfo(
            "QAIndexDataAdapter",
            "onBindAdViewHolder: isNativeExpress: ${nativeAd?.isNativeExpress}" + ",   $position"
        )
        if (nativeAd != null) {
            // 设置广告布局下边距
            val adParent = holder.binding.layout
            val lm = adParent.layoutParams as RecyclerView.LayoutParams
            lm.bottomMargin = DensityUtil2.dpToPxInt(10)
            adParent.layoutParams = lm
            ViewHelper.setVisible(adParent)

            // The closed state is kept on the placeholder itself, so rebinding that position keeps
            // the ad hidden.
            if (dataList[position].isAdClosed) {
                ViewHelper.setVisible(holder.binding.adClose.root)
                ViewHelper.setGone(holder.binding.adContainer)
            } else {
                ViewHelper.setGone(holder.binding.adClose.root)
                ViewHelper.setVisible(holder.binding.adContainer)
                // The holder reuses one ATNativeAdView: it is emptied, sized to the screen width
                // and centred, and added to the container only while it has no parent.
                holder.mATNativeAdView.removeAllViews()
                val screenWidthPx = ctx.resources.displayMetrics.widthPixels
                val size = screenWidthPx
                val params = FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                holder.mATNativeAdView.setLayoutParams(params)
                if (holder.mATNativeAdView.getParent() == null) {
                    holder.binding.adContainer.addView(holder.mATNativeAdView)
                }
                adManager.bindAdView(nativeAd, holder.mATNativeAdView, object : NativeAdPool.AdShowListener {
                    override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        Analytics.trackEvent("UGC.AD.CK", "pt", "广告")
                    }

                    override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {

                    }

                    override fun onAdCloseClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        // Marks the placeholder closed, removes the ad stored at this position
                        // from the pool, and shows the closed panel.
                        dataList[position].isAdClosed = true
                        adManager.removeAd(position)
                        ViewHelper.setVisible(holder.binding.adClose.root)
                    }
                })
                // Storing the ad under this position lets the next bind of the same row find it
                // through getAdAt.
                adManager.putAd(position, nativeAd)
            }

            holder.binding.adClose.closeView.setOnClickListener {
                Analytics.trackEvent("UGC.AD.CK", "pt", "关闭")
                // Removes the placeholder row itself; rows after it are rebound unless the removed
                // row was the last one.
                dataList.removeAt(position)
                notifyItemRemoved(position)
                if (position != dataList.size) { // 如果移除的是最后一个，忽略
                    notifyItemRangeChanged(position, dataList.size - position);
                }
            }
            holder.binding.adClose.vipButton.setOnClickListener {
                Analytics.trackEvent("UGC.AD.CK", "pt", "开会员")
                VipNavigator.openVip(ctx, PopupSource.EMPTY_SOURCE)
            }
        } else {
            ViewHelper.setGone(holder.binding.adClose.root)
            ViewHelper.setGone(holder.binding.adContainer)
            // 移除广告布局上边距
            val adParent = holder.binding.layout
            val lm = adParent.layoutParams as RecyclerView.LayoutParams
            lm.topMargin = 0
            lm.bottomMargin = 0
            adParent.layoutParams = lm
            ViewHelper.setGone(adParent)
        }
    }

    /**
     * TYPE_NORMAL takes the else branch. The listener is handed over only when a holder is
     * created, so setListener must run before rows are created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType) {
            TYPE_ACCUSE -> {
                val binding = ItemQaIndexAccuseContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AccuseViewHolder(binding)
            }
            TYPE_AD -> {
                createAdViewHolder(parent)
            }
            TYPE_EMPTY -> {
                val binding = ItemEmptyLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            TYPE_FOOTER -> {
                val binding = FooterQaIndexEndBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterViewHolder(binding)
            }
            else -> {
                val binding = ItemQaNormalLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = QuestionAnswerViewHolder(binding)
                holder.setListener(listener)
                holder
            }
        }
    }

    /**
     * Asks the pool to clear the ad view for the holder's position when the row is recycled.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is AdViewHolder) {
            adManager.clearAdView(holder.absoluteAdapterPosition, holder.mATNativeAdView)
        }
    }

    /**
     * Each ad holder gets its own ATNativeAdView, which is attached to the container later, in
     * bindAdViewHolder.
     */
    private fun createAdViewHolder(viewGroup: ViewGroup): AdViewHolder {
        val atNativeAdView = ATNativeAdView(viewGroup.context)
        val inflate = NativeListAdItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )

        return AdViewHolder(inflate, mATNativeAdView = atNativeAdView)
    }


    /**
     * New rows are appended first, then insertAds scans from one past the last slot with the
     * interval count starting at 0. For example, with lastAdPosition 11, scanning starts at 12;
     * with no slot yet, it starts from 0.
     */
    fun addData(dataList: MutableList<QuestionAndAnswer>) {
        addDistinct(dataList)
        insertAds(if (lastAdPosition == 0) 0 else lastAdPosition + 1, list = this.dataList)
        notifyDataSetChanged()
    }

    fun loadAd(activity: Activity, posId: String) {
        // Ads are fetched only when MAX_ADS allows at least one slot.
        if (MAX_ADS > 0) {
            adManager.loadAds(activity, posId)
        }
    }

    class FooterViewHolder(binding:FooterQaIndexEndBinding) : ViewHolder(binding.root)
    inner class AccuseViewHolder(binding:ItemQaIndexAccuseContentBinding) : ViewHolder(binding.root)
    class EmptyViewHolder(val binding:ItemEmptyLayoutBinding):ViewHolder(binding.root)
    inner class AdViewHolder(
        var binding: NativeListAdItemBinding, var mATNativeAdView: ATNativeAdView
    ) : ViewHolder(binding.root)

    companion object {
        /**
         * TYPE_NORMAL is also the default that getItemViewType starts from.
         */
        const val TYPE_NORMAL = 1
        const val TYPE_ACCUSE = 2
        const val TYPE_AD = 3
        const val TYPE_EMPTY = 4
        const val TYPE_FOOTER = 5
    }

    /**
     * 隐藏列表尾部
     */

    fun hideFooter() {
        // The adapter is notified of the removal only when the footer row was actually counted.
        val wasCounted = showFooter && dataList.isNotEmpty()
        showFooter = false
        // The footer sits at index dataList.size, right after the last data row.
        if (wasCounted) notifyItemRemoved(dataList.size)
    }

    /**
     * 显示列表尾部
     */
    fun showFooter() {
        // No insert is reported if the footer was already shown, or if the list is empty and the
        // empty row is displayed; for example, 10 hidden-footer rows give notifyItemInserted(10).
        val wasCounted = showFooter || dataList.isEmpty()
        showFooter = true
        if (!wasCounted) notifyItemInserted(dataList.size)
    }
}
