/*
 * A horizontal tab strip that builds one inflated item view per TabItem and keeps them in two
 * parallel lists, tabViews and tabItems, whose shared index is the tab position and is also stored
 * as each view's tag. A click goes through onClick, which records lastPosition and
 * currentPosition, notifies mOnTabCheckListener with the item's id and position, and restyles
 * every tab through updateTabStyles. A TAB_TYPE_2 tab is only styled as selected for 500 ms before
 * the previous tab is restored. Red dots can be toggled by position or by id, and layoutTabsEvenly
 * splits the screen width among the tabs. preloadSvgas decodes asset animations into svgaCache in
 * the background.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

class CustomTabView(
    ctx: Context,
    attr: AttributeSet
) : LinearLayout(ctx, attr), View.OnClickListener {

    /**
     * Invoked only from onClick, when the position changes, and before the tabs are restyled.
     * setCurrentItem does not invoke it.
     */
    var mOnTabCheckListener: ((id: Int, position: Int) -> Unit)? = null

    /**
     * Index into both tabViews and tabItems. It is also reassigned by updateTabStyles.
     */
    private var currentPosition = 0
    var lastPosition = 0
    /**
     * Keyed by the asset path passed to preloadSvgas. An entry exists only after its decode has
     * completed.
     */
    private val svgaCache = mutableMapOf<String, SVGADrawable>()
    /**
     * Filled only by addTab, together with tabItems, so both lists keep the same size and order.
     */
    private val tabViews = mutableListOf<View>()
    private val tabItems = mutableListOf<TabItem>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * The constructor parameters are not properties. The init block copies them into the mutable
     * fields below.
     */
    class TabItem(
        id: Int,
        text: String,
        normalRes: Int,
        pressedSvga: String,
        defaultRes: Int = R.drawable.home_jjb_wm_sel_icon
    ) {
        var id: Int = 0
        var text: String? = null
        var normalIconRes = R.drawable.home_jjb_wm_unsel_icon
        var selectedIconRes = R.drawable.home_jjb_wm_sel_icon
        var pressedSvga = ""

        /**
         * Text colours used by the normal and selected styles.
         */
        var normalColor = Color.parseColor("#AEB3B5")
        var selectedColor = Color.parseColor("#A1B4ED")

        /**
         * Each builder returns the same instance via apply, so the calls can be chained after
         * construction.
         */
        fun withSelectedColor(color: Int) = apply { selectedColor = color }

        fun withNormalColor(color: Int) = apply { normalColor = color }

        fun withSelectedIcon(res: Int) = apply { selectedIconRes = res }

        fun withNormalIcon(res: Int) = apply { normalIconRes = res }

        fun withPressedSvga(svga: String) = apply { pressedSvga = svga }

        fun withText(text: String?) = apply { this.text = text }

        /**
         * Runs after the property initializers, so the constructor arguments replace the field
         * defaults. Without a defaultRes, selectedIconRes keeps home_jjb_wm_sel_icon unless
         * withSelectedIcon is called.
         */
        init {
            this.id = id
            this.text = text
            this.normalIconRes = normalRes
            this.pressedSvga = pressedSvga
            this.selectedIconRes = defaultRes
        }

        /**
         * Compared against TabItem.id. addTab hides a TAB_TYPE_NONE tab, and onClick reverts the
         * styling after a TAB_TYPE_2 tab is clicked.
         */
        companion object {
            const val TAB_TYPE_1 = 1
            const val TAB_TYPE_2 = 2
            const val TAB_TYPE_3 = 3
            const val TAB_TYPE_NONE = -1
        }
    }

    fun addTab(tab: TabItem) {
        // Inflated with a null parent, so the root's layout_ attributes are dropped. addView then
        // gives the view default LinearLayout params until layoutTabsEvenly replaces them.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_item, null)
        val textView = view.findViewById<View>(R.id.custom_tab_text) as TextView
        val imageView = view.findViewById<ImageView>(R.id.custom_tab_icon)

        imageView.setImageDrawable(ContextCompat.getDrawable(context, tab.normalIconRes))
        textView.text = tab.text
        textView.setTextColor(tab.normalColor)

        // Read before the add, so the tag equals the new view's index. For example, the third tab
        // added gets tag 2, which onClick reads back.
        view.tag = tabViews.size
        view.setOnClickListener(this)

        tabViews.add(view)
        tabItems.add(tab)
        addView(view)
        if (tab.id == TabItem.TAB_TYPE_NONE) {
            view.invisible()
        }
    }

    fun showRedDot(position: Int) {
        // A position at or beyond the number of tabs is ignored.
        if (tabViews.isNotEmpty() && tabViews.size > position) {
            val tabView = tabViews[position]
            val redIv = tabView.findViewById<ImageView>(R.id.tab_red)
            redIv.visible()
        }
    }

    fun showRedDotById(id: Int) {
        var position = -1
        // If several tabs share an id, the last matching index wins. For ids [1, 2, 2], id 2 gives
        // position 2. An unknown id leaves -1, and nothing happens.
        tabItems.forEachIndexed { index, tabItem ->
            if (tabItem.id == id) {
                position = index
            }
        }
        if (position > -1) {
            val tabView = tabViews[position]
            val redIv = tabView.findViewById<ImageView>(R.id.tab_red)
            redIv?.visible()
        }
    }

    private fun loadSvga(svagaImage: SVGAImageView, svgaUrl: String) {
        // The animation plays a single loop.
        svagaImage.loops = 1
        svagaImage.loadAsset(svgaUrl)
    }

    fun setSvgaDrawable(svagaimage: SVGAImageView, svga: SVGADrawable) {
        svagaimage.setImageDrawable(svga)
        // The loop count is set before the animation starts, so a cached drawable also plays once.
        svagaimage.loops = 1
        svagaimage.startAnimation()
    }

    fun preloadSvgas(svgaArray: Array<String>) {
        // One parser serves every asset. The results arrive through callbacks, so svgaCache fills
        // after this method returns. A repeated path overwrites its earlier entry.
        val parser = SVGAParser(context)
        svgaArray.forEach { url ->
            parser.decodeFromAssets(
                url,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem, SVGADynamicEntity())
                        svgaCache[url] = drawable
                    }

                    // A failed decode shows a toast and adds no cache entry.
                    override fun onError() {
                        ToastUtil.showToast("加载错误")
                    }
                }
            )
        }
    }

    fun selectCurrentTabStyle() {
        if (tabViews.isNullOrEmpty()) {
            return
        }
        var count = tabViews.size
        for (position in 0..<count) {
            val tabView = tabViews[position]
            val tabTextTv = tabView.findViewById<View>(R.id.custom_tab_text) as TextView
            val tabIconIv = tabView.findViewById<View>(R.id.custom_tab_icon) as ImageView
            // The current tab takes its selected style, every other tab its normal style.
            if (position == currentPosition) {
                // getOrNull skips styling when a view has no matching item.
                val tabItem = tabItems?.getOrNull(currentPosition)
                tabItem?.let {
                    tabIconIv.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, it.selectedIconRes
                        )
                    )
                    tabTextTv.setTextColor(it.selectedColor)
                }
            } else {
                tabItems.getOrNull(position)?.let {
                    tabIconIv.setImageDrawable(ContextCompat.getDrawable(context, it.normalIconRes))
                    tabTextTv.setTextColor(it.normalColor)
                }
            }
        }
    }

    fun layoutTabsEvenly() {
        if (tabViews.isNullOrEmpty()) {
            return
        }
        if (tabItems.isNullOrEmpty()) {
            return
        }
        val count = tabViews.size
        for (i in 0..<count) {
            val tabView = tabViews[i]
            // 确保容器的 LayoutParams 被正确设置
            val layoutParams = LayoutParams(
                getResources().getDisplayMetrics().widthPixels / tabItems.size, ViewGroup.LayoutParams.MATCH_PARENT
            )
            tabView.setLayoutParams(layoutParams)
        }
    }

    fun hideRedDot(position: Int) {
        if (tabViews.isNotEmpty() && tabViews.size > position) {
            val tabView = tabViews[position]
            val redIv = tabView.findViewById<ImageView>(R.id.tab_red)
            redIv.gone()
        }
    }

    fun hideRedDotById(id: Int) {
        var position = -1
        tabItems.forEachIndexed { index, tabItem ->
            if (tabItem.id == id) {
                position = index
            }
        }
        if (position > -1) {
            val tabView = tabViews[position]
            val redIv = tabView.findViewById<ImageView>(R.id.tab_red)
            redIv?.gone()
        }
    }

    fun updateTabStyles(currentPosition: Int) {
        if (tabViews.isNullOrEmpty()) {
            return
        }
        this.currentPosition = currentPosition
        for (i in tabViews.indices) {
            val tabView = tabViews[i]
            val tabTextTv = tabView.findViewById<View>(R.id.custom_tab_text) as TextView
            val tabIconIv = tabView.findViewById<SVGAImageView>(R.id.custom_tab_icon)
            // Unlike selectCurrentTabStyle, this method sets the selected icon by resource id and
            // the normal icon through ContextCompat.
            tabItems?.getOrNull(i)?.let {
                if (i == currentPosition) {
                    tabIconIv.setImageResource(it.selectedIconRes)
                    tabTextTv.setTextColor(it.selectedColor)
                } else {
                    tabIconIv.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, it.normalIconRes
                        )
                    )
                    tabTextTv.setTextColor(it.normalColor)
                }
            }
        }
    }

    override fun onClick(v: View) {
        val position = v.tag as Int
        // Clicking the tab that is already current does nothing, and the listener is not called
        // again.
        if (position != currentPosition && tabItems.size > position) {
            lastPosition = currentPosition
            currentPosition = position
            // Falls back to id 0 when no item exists at that position.
            val id = tabItems.getOrNull(position)?.id ?: 0
            mOnTabCheckListener?.invoke(id, position)
            updateTabStyles(position)
            // 类型2的标签不保持选中，延迟恢复上一个标签的样式
            if (id == TabItem.TAB_TYPE_2) {
                // updateTabStyles also reassigns currentPosition, so after 500 ms the tab before
                // the click becomes current again. For example, going from tab 0 to a type-2 tab 3
                // leaves currentPosition at 3 briefly, then back at 0.
                postDelayed({
                    updateTabStyles(lastPosition)
                }, 500L)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The child views stay in the layout, but once both lists are empty the red-dot and
        // styling methods find nothing. onClick also fails its size check, so clicks do nothing
        // until tabs are added again.
        tabViews.clear()
        tabItems.clear()
    }

    fun setCurrentItem(position: Int) {
        // With 3 tabs, a position of 5 or -1 becomes 0. This method never notifies
        // mOnTabCheckListener.
        currentPosition = if (position < tabItems.size && position >= 0) position else 0
        // Either branch restyles every tab. An out-of-range position falls back to 0.
        if (currentPosition == 0) {
            selectCurrentTabStyle()
        } else {
            updateTabStyles(currentPosition)
        }
    }
}
