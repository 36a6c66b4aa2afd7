/*
 * Feeds a RecyclerView with moment items mixed with ad placeholder items, flagged rows, an
 * optional end-of-list footer and a single empty-state row. Incoming lists first pass through
 * insertAds, which adds MomentBean(isAdType = true) entries at a fixed interval until the
 * configured maximum is reached. getItemViewType maps each entry to a view type, and
 * onCreateViewHolder and onBindViewHolder build and fill the matching holder. Ad rows get their
 * content from the NativeAdPool in adManager, keyed by adapter position, and recycling or closing
 * those rows reports back to it. updateData resets the insertion counters before replacing the
 * list, while appendData resumes insertion after the last placeholder.
 */
package com.lansavik.belroto.qa.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.view.MomentViewHolder
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.QaIndexEndFooterBinding as FooterQaIndexEndBinding
import app.binding.EmptyItemBinding as ItemEmptyLayoutBinding
import app.binding.ItemMomentNormalLayoutBinding
import app.binding.ItemPersonEmptyBinding
import app.binding.QaIndexAccuseContentBinding as ItemQaIndexAccuseContentBinding
import app.binding.NativeListAdItemBinding
import ads.NativeAdPool

/**
 * ctx supplies the screen width and the VIP navigation used by ad rows. dataList holds real items
 * and ad placeholders together, so an adapter position indexes it directly, except for the
 * trailing footer and the empty row.
 */
class MomentDataAdapter(val ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: MomentActionListener? = null
    private var isPersonal: Boolean =false
    private var userId :String =""
    private var adManager: NativeAdPool = NativeAdPool()
    private var dataList: MutableList<MomentBean> = mutableListOf()
    
    // 广告相关状态管理
    private var adEnabled = true // 广告是否启用
    /**
     * The footer counts only while dataList is non-empty, and then it sits at position
     * dataList.size.
     */
    private var footerVisible = false // 底部提示文案是否显示
    private var adInterval = 5 // 广告出现间隔（每隔N条显示一次广告位）
    private var maxLoadedAds = 0 // 最多加载广告数量，超过后不再展示广告位
    /**
     * This is reset only by updateData. Once it reaches maxLoadedAds, insertAds returns at once.
     */
    private var insertedAdCount = 0 // 记录已插入广告位数量
    /**
     * This is the list index of the latest placeholder added. 0 means none yet, so appendData
     * starts scanning from 0 again.
     */
    private var adInsertPosition = 0 // 记录上一次插入广告的位置
    /**
     * This rises each time an ad row finds no ad stored at its position. updateData passes its
     * negation to adManager.recordShown and then zeroes it.
     */
    private var missedAdCount = 0 // 记录错过广告的数量

    init {
        // 从配置读取广告间隔与最大广告数量
        adInterval = CloserApp.getParameterInt("showAdInterval", 5)
        // With no configured value this stays 0, so insertAds adds no placeholders and loadAds
        // requests nothing.
        maxLoadedAds = CloserApp.getParameterInt("maxLoadedAds", 0)
        adManager.interval = adInterval
        adManager.maxAds = maxLoadedAds
    }

    companion object {
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_ACCUSE = 2
        const val VIEW_TYPE_AD = 3
        const val VIEW_TYPE_FOOTER = 4
        const val VIEW_TYPE_EMPTY = 5
    }
    
    /**
     * A removal is notified only if the footer was part of itemCount, that is, visible with
     * non-empty data.
     */
    fun hideFooter() {
        val wasCounted = footerVisible && dataList.isNotEmpty()
        footerVisible = false
        if (wasCounted) notifyItemRemoved(dataList.size)
    }
    
    /**
     * 以当前第一条为0，每隔adInterval插入一条adType数据
     * 从startIndex开始遍历（0或上一次插入位置+1），插入后i++，防止重复插入
     */
    fun insertAds(
        startIndex: Int = 0,
        list: MutableList<MomentBean>
    ) {
        // VIP users, disabled ads, or an exhausted ad quota leave the list untouched.
        if (insertedAdCount >= maxLoadedAds || AppUtil.isVipValid() || !adEnabled) return
        // Take adInterval 5, maxLoadedAds 3 and 12 normal items. The count reaches 5 at i=4, so a
        // placeholder goes in at 5. Items shift right, the count hits 5 again at i=10, and a
        // placeholder goes in at 11. The result is 14 entries with insertedAdCount 2.
        var countSinceLastInsert = 0
        var i = startIndex
        while (i < list.size) {
            // Existing placeholders are neither counted nor reset the counter.
            if (!list[i].isAdType) {
                countSinceLastInsert++
                if (countSinceLastInsert == adInterval && insertedAdCount < maxLoadedAds) {
                    i++ // 插入位置是当前i的下一个
                    insertedAdCount++
                    adInsertPosition = i
                    // list.add shifts later items right. The i++ that follows steps past the new
                    // placeholder, so it is never counted as content.
                    list.add(
                        i,
                        MomentBean(isAdType = true))
                    countSinceLastInsert = 0
                }
            }
            i++
        }
    }

    fun setPersonal(personal: Boolean) {
        isPersonal = personal
    }

    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    /**
     * A change is notified only on the hidden-to-visible transition while data exists.
     */
    fun showFooter() {
        val wasVisible = footerVisible
        footerVisible = true
        if (!wasVisible && dataList.isNotEmpty()) notifyItemInserted(dataList.size)
    }
    
    /**
     * insertAds mutates the caller's list in place before it is copied into this.dataList.
     */
    fun updateData(
        dataList: MutableList<MomentBean>
    ) {
        insertedAdCount = 0
        adInsertPosition = 0
        adManager.recordShown(-missedAdCount)
        missedAdCount = 0
        insertAds(list = dataList)
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
    
    /**
     * Ten items with the footer shown give 11. An empty list gives 1 whatever footerVisible is.
     */
    override fun getItemCount(): Int {
        // 空数据时显示空状态item
        return if (dataList.isNotEmpty()) {
            if (footerVisible) dataList.size + 1 else dataList.size
        } else {
            1 // 显示空状态item
        }
    }

    /**
     * The empty check comes first and the footer position next. audit_level 1 is tested before
     * isAdType, so a flagged entry wins over the ad flag.
     */
    override fun getItemViewType(position: Int): Int {
        // 空数据时返回空状态类型
        if (dataList.isEmpty()) {
            return VIEW_TYPE_EMPTY
        }
        
        if (footerVisible && position == itemCount - 1) return VIEW_TYPE_FOOTER
        return if (dataList.isNotEmpty()) {
            if (dataList[position].audit_level == 1) VIEW_TYPE_ACCUSE
            else if (dataList[position].isAdType) VIEW_TYPE_AD
            else VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    /**
     * Each holder type is matched with is-checks. A click on a flagged row reports false for
     * isReplyBusiness.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MomentViewHolder) {
            holder.bind(ctx, position, dataList[position], isPersonal, userId)
        } else if (holder is AccuseViewHolder) {
            holder.itemView.setOnClickListener {
                listener?.onItemClick(position, dataList[position], false)
            }
        } else if (holder is NativeAdViewHolder) {
            bindAdViewHolder(holder, position)
        } else if (holder is EmptyViewHolder) {
            // 设置空状态文案
            holder.binding.emptyText.text = "还没有人发表日常~快来参与吧！"
        } else if (holder is FooterViewHolder){
            // 个人页时设置底部背景色
            if (isPersonal) {
                holder.binding.footerContainer.setBackgroundColor(Color.parseColor("#FEFEFE"))
            }
        }
    }

    class FooterViewHolder(val binding: FooterQaIndexEndBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder(val binding: ItemEmptyLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    class PersonEmptyViewHolder(val binding: ItemPersonEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The listener is copied into each MomentViewHolder when it is created, so setListener must
     * run before the first holders are built. The empty-row layout depends on isPersonal at
     * creation time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val binding = ItemMomentNormalLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MomentViewHolder(binding).also {
                    it.listener = listener }
            }

            VIEW_TYPE_AD -> {
                createAdViewHolder(parent)
            }

            VIEW_TYPE_FOOTER -> {
                val binding = FooterQaIndexEndBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FooterViewHolder(binding)
            }
            VIEW_TYPE_EMPTY -> {
                if (isPersonal) {
                    val binding = ItemPersonEmptyBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    PersonEmptyViewHolder(binding)
                } else {
                    val binding = ItemEmptyLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    EmptyViewHolder(binding)
                }
            }

            VIEW_TYPE_ACCUSE -> {
                val binding = ItemQaIndexAccuseContentBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AccuseViewHolder(binding)
            }

            else -> {
                val binding = ItemMomentNormalLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MomentViewHolder(binding).also {
                    it.listener = listener }
            }
        }
    }
    
    /**
     * The pool gets the recycled ad view together with the holder's absoluteAdapterPosition.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NativeAdViewHolder) {
            adManager.clearAdView(holder.absoluteAdapterPosition, holder.mATNativeAdView)
        }
    }

    /**
     * Duplicates are detected with MomentBean equality. Nothing is notified here, and no ads are
     * inserted here.
     */
    fun addDistinct(list: List<MomentBean>) {
        list.forEach {
            if (!dataList.contains(it)) {
                dataList.add(it)
            }
        }

    }

    fun setListener(listener: MomentActionListener) {
        this.listener = listener
    }

    /**
     * This removes the first equal entry. When the list becomes empty, a full refresh swaps in the
     * empty row. Otherwise the following rows, including the footer, are rebound so their stored
     * positions stay current.
     */
    fun removeItem(item: MomentBean) {
        val pos = dataList.indexOf(item)
        if (pos != -1) {
            dataList.removeAt(pos)
            if (dataList.isEmpty()) {
                notifyDataSetChanged()
                return
            }
            notifyItemRemoved(pos)
            notifyItemRangeChanged(pos, itemCount - pos)
        }
    }

    interface MomentActionListener {
        fun onItemClick(position: Int, moment: MomentBean, isReplyBusiness: Boolean)
        fun onItemDelete(moment: MomentBean)
        fun onItemReport(moment: MomentBean)
    }

    /**
     * This returns null for the footer slot, the empty row, or any index past the data.
     */
    fun getItem(pos: Int): MomentBean? {
        return if (dataList.isNotEmpty() && pos < dataList.size) dataList[pos] else null
    }

    /**
     * 检查指定位置是否为广告项
     */
    fun isAdItem(pos: Int): Boolean {
        return if (dataList.isNotEmpty() && pos < dataList.size) {
            dataList[pos].isAdType
        } else {
            false
        }
    }

    /**
     * No ads are requested unless the configured maximum is positive.
     */
    fun loadAds(activity: Activity, posId: String) {
        if (maxLoadedAds > 0) {
            adManager.loadAds(activity, posId)
        }
    }

    /**
     * For example, if the last placeholder sat at 11, scanning resumes at 12 over the combined
     * list, so earlier items are not rescanned.
     */
    fun appendData(dataList: List<MomentBean>) {
        addDistinct(dataList)
        insertAds(if (adInsertPosition == 0) 0 else adInsertPosition + 1,this.dataList)
        notifyDataSetChanged()
    }

    /**
     * 广告ViewHolder
     */
    inner class NativeAdViewHolder(
        var binding: NativeListAdItemBinding,
        var mATNativeAdView: ATNativeAdView
    ) : RecyclerView.ViewHolder(binding.root)

    inner class AccuseViewHolder(binding: ItemQaIndexAccuseContentBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * The ATNativeAdView is created in code rather than inflated. It is attached to adContainer
     * only when an ad is bound.
     */
    fun createAdViewHolder(parent: ViewGroup): NativeAdViewHolder {
        val adView = ATNativeAdView(parent.context)
        val adBinding =
            NativeListAdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NativeAdViewHolder(adBinding, adView)
    }

    /**
     * Every bind of an ad row logs an impression event before any ad is known to exist.
     */
    fun bindAdViewHolder(
        viewHolder: NativeAdViewHolder,
        position: Int
    ) {
        Analytics.trackEvent("UGC.AD.IM")
        // The ad stored for this position is preferred. Otherwise a miss is counted and a cached
        // ad is polled, which may still give null.
        val ad = adManager.getAdAt(position) ?: run {
            missedAdCount++
            adManager.pollCachedAd()
        }

        LogUtil.logInfo("QAIndexDataAdapter", "onBindAdViewHolder: nativeAd: $ad,   $position")
        LogUtil.logInfo(
            "QAIndexDataAdapter",
            "onBindAdViewHolder: isNativeExpress: ${ad?.isNativeExpress},   $position"
        )

        if (ad != null) {
            val layoutView = viewHolder.binding.layout
            // 设置布局参数
            (layoutView.layoutParams as RecyclerView.LayoutParams).let {
                it.bottomMargin = DensityUtil2.dpToPxInt(10)
                layoutView.layoutParams = it
            }
            layoutView.visible()
            // A row the user closed keeps showing the close panel instead of the ad.
            if (dataList[position].isAdClosed) {
                viewHolder.binding.adClose.root.visible()
                viewHolder.binding.adContainer.gone()
            } else {
                viewHolder.binding.adClose.root.gone()
                viewHolder.binding.adContainer.visible()
                // 清除旧的广告视图
                viewHolder.mATNativeAdView.removeAllViews()
                // 设置新的参数
                val itemWidth = ctx.resources.displayMetrics.widthPixels
                val params = FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                viewHolder.mATNativeAdView.layoutParams = params
                // The parent check keeps a rebound holder from adding the same ad view twice.
                if (viewHolder.mATNativeAdView.parent == null) {
                    viewHolder.binding.adContainer.addView(viewHolder.mATNativeAdView)
                }
                adManager.bindAdView(
                    ad,
                    viewHolder.mATNativeAdView,
                    object : NativeAdPool.AdShowListener {
                        override fun onAdClicked(adView: ATNativeAdView?, entity: ATAdInfo?) {
                            Analytics.trackEvent("UGC.AD.CK", "pt", "广告")
                        }

                        override fun onAdImpressed(adView: ATNativeAdView?, entity: ATAdInfo?) {
                        }

                        override fun onAdCloseClicked(adView: ATNativeAdView?, entity: ATAdInfo?) {
                            // An ad-side close marks the entry, drops the pool's record for this
                            // position, and reveals the close panel.
                            dataList[position].isAdClosed = true
                            adManager.removeAd(position)
                            viewHolder.binding.adClose.root.visible()
                        }
                    }
                )
                // The ad is recorded under this position so a later bind there reuses it through
                // getAdAt.
                adManager.putAd(position, ad)
            }
            // 添加关闭按钮点击事件
            viewHolder.binding.adClose.closeView.setOnClickListener {
                Analytics.trackEvent("UGC.AD.CK", "pt", "关闭")
                val pos = viewHolder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                dataList.removeAt(pos)
                notifyItemRemoved(pos)

                // If the removed row was the last one, there are no later rows to rebind.
                if (pos != dataList.size) {
                    notifyItemRangeChanged(pos, dataList.size - pos)
                }
            }
            viewHolder.binding.adClose.vipButton.setOnClickListener {
                Analytics.trackEvent("UGC.AD.CK", "pt", "开会员")
                VipNavigator.openVip(ctx, PopupSource.EMPTY_SOURCE)
            }

        } else {
            // Without an ad, the row is hidden and its margins zeroed so it takes no space.
            viewHolder.binding.adClose.root.gone()
            viewHolder.binding.adContainer.gone()
            val layoutView = viewHolder.binding.layout
            (layoutView.layoutParams as RecyclerView.LayoutParams).let {
                it.topMargin = 0
                it.bottomMargin = 0
                layoutView.layoutParams = it
            }
            layoutView.gone()
        }
    }

    /**
    * 释放广告资源
    */
    fun releaseAds() {
        adManager.release()
    }

    /**
     * This forwards the visible range to adManager.pauseAds.
     */
    fun refreshAdRange(firstVisible: Int, lastVisible: Int) {
        adManager.pauseAds(firstVisible, lastVisible)
    }

    /**
     * This forwards the visible range to adManager.resumeAds.
     */
    fun resetAdRange(firstVisible: Int, lastVisible: Int) {
        adManager.resumeAds(firstVisible, lastVisible)
    }
}
