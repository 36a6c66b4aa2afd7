/*
 * Pages a JSON product list, showing at most four items on each page and reusing one
 * SaleItemViewHolder for each slot. setDatas moves restricted items to the front and calls
 * refreshPage. refreshPage clamps currentPage, binds and adds the views for the current page, and
 * reports through listener whether a previous or next page exists. nextPage and previousPage
 * change currentPage and refresh again. Measuring and layout both depend on the total item count:
 * one item is drawn large and centred, two sit side by side, and three or more go into a 2x2 grid.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.DimenUtil.dp2px
import shop.SaleItemViewHolder

/**
 * 商品分页展示视图，每页最多四个
 */
class ShopSaleView(ctx: Context, attr: AttributeSet?) : ViewGroup(ctx, attr) {
    /**
     * 当前页码
     */
    private var currentPage = 0
    /**
     * 翻页状态回调
     * hasPrevious 是否还有上一页
     * hasNext 是否还有下一页
     */
    var listener: ((hasPrevious: Boolean, hasNext: Boolean) -> Unit)? = null
    /**
     * 删除回调
     */
    var deleteListener: ((JSONObject) -> Unit)? = null
    /**
     * Holders are indexed by their slot on the page (0 to 3), not by their data index, so the list
     * never grows beyond four entries.
     */
    private val holderList = ArrayList<SaleItemViewHolder>()
    /**
     * 商品数据
     */
    val datas = JSONArray()

    /**
     * 当前商品类型
     */
    var shopType = 1

    /**
     * Centres the first child inside this view's own width and height.
     */
    private fun layoutSingle(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount <= 0) {
            return
        }
        val child = getChildAt(0)
        val l = (width - child.measuredWidth) / 2
        val t = (height - child.measuredHeight) / 2
        child.layout(l, t, l + child.measuredWidth, t + child.measuredHeight)
    }

    /**
     * The row is index / 2 and the column is index % 2, with a 16dp gap. Example: width 300, child
     * 100 and gap 20 give startX (300 - 200 - 20) / 2 = 40, so column 1 starts at 40 + 100 + 20 =
     * 160. All children are measured to the same size, so each child computes the same start
     * point.
     */
    private fun layoutGrid(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        repeat(childCount) {
            val child = getChildAt(it)
            val r = it / 2
            // 计算水平起始位置
            val startX = ((width - child.measuredWidth * 2 - dp2px(context, 16f)) / 2)
            // 计算垂直起始位置
            val startY = ((height - child.measuredHeight * 2) - dp2px(context, 16f)) / 2

            // 计算列
            val c = it % 2

            val childLeft = startX + c * child.measuredWidth + c * dp2px(context, 16f)
            val childTop = startY + r * child.measuredHeight + r * dp2px(context, 16f)

            child.layout(
                childLeft,
                childTop,
                childLeft + child.measuredWidth,
                childTop + child.measuredHeight
            )
        }
    }

    /**
     * 两个子View水平排列布局
     */
    private fun layoutPair(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // With fewer than two children nothing is placed.
        if (childCount < 2) return

        val firstChild = getChildAt(0)

        // 计算起始X坐标
        val startX = (width - (firstChild.measuredWidth * 2) - dp2px(context, 10f)) / 2
        val startY = (height - firstChild.measuredHeight) / 2

        // 布局第一个子View
        firstChild.layout(
            startX,
            startY,
            startX + firstChild.measuredWidth,
            startY + firstChild.measuredHeight
        )

        // 布局第二个子View
        val secondChild = getChildAt(1)
        // The second child starts one child width plus 10dp to the right of the first. It reuses
        // the first child's height, which onMeasure makes equal to its own.
        secondChild.layout(
            startX + secondChild.measuredWidth + dp2px(context, 10f),
            startY,
            startX + secondChild.measuredWidth + dp2px(context, 10f) + secondChild.measuredWidth,
            startY + firstChild.measuredHeight
        )
    }

    /**
     * A null view is skipped. Otherwise the child is forced to exactly the given size.
     */
    private fun measureChildExactly(view: View?, width: Int, height: Int) {
        view ?: return
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    fun setDatas(newDatas: JSONArray) {
        datas.clear()
        datas.addAll(sortLimitedFirst(newDatas))
        refreshPage()
    }

    /**
     * 刷新当前页
     */
    fun refreshPage() {
        removeAllViews()
        // 计算总页数
        val total = datas.size / 4 + if (datas.size % 4 == 0) 0 else 1
        // When the data shrinks, this pulls the page back to the last valid page. An empty list
        // gives total 0 and page 0, so the loop below adds nothing.
        if (currentPage >= total) {
            currentPage = (total - 1).coerceAtLeast(0)
        }
        // 计算当前页的起始下标
        val currentStartIndex = currentPage * 4
        // The end index is clamped to the data size, so with 9 items page 2 shows only index 8.
        val currentEndIndex = ((currentPage + 1) * 4).coerceAtMost(datas.size)
        for (i in currentStartIndex until currentEndIndex) {
            val holderIndex = i - currentStartIndex
            val holder = if (holderIndex < holderList.size) {
                holderList[holderIndex]
            } else {
                holderList.add(SaleItemViewHolder(this))
                holderList[holderList.size - 1]
            }
            val data = datas.getJSONObject(i)
            // The holder gets the absolute data index, the shop type and the total count, not its
            // slot index.
            holder.bind(data, i, shopType, datas.size)
            addView(holder.itemView)
        }

        // listener is called with !!, so it must be set before setDatas, refreshPage or any page
        // change runs.
        if (datas.size <= 4) {
            listener!!.invoke(false, false)
        } else {
            // Page 0 of several pages can only move forward, and the last page can only move back.
            if (currentPage == 0) {
                listener!!.invoke(false, true)
            } else if (currentPage == total - 1) {
                listener!!.invoke(true, false)
            } else {
                listener!!.invoke(true, true)
            }
        }
    }

    /**
     * Removes every item that meets the restriction test, then reloads through setDatas, which
     * also clamps the current page.
     */
    fun filterLimitedItems() {
        val newDatas = JSONArray()
        // Removals go to a copy, so the array being iterated is not changed during the loop.
        newDatas.addAll(datas)
        datas.forEach {
            it as JSONObject
            // The flag key depends on shopType: type 1 reads "isLimit" and any other type reads
            // "is_limit".
            val isLimit = it.getBooleanValue(if (shopType == 1) "isLimit" else "is_limit")
            val limitType = it.getIntValue("limit_type")
            val isPurchased = it.getBoolean("is_purchased")
            // An item counts as restricted when it is flagged and not purchased, unless limit_type
            // is 3 and the VIP is valid.
            if (isLimit && !isPurchased && (limitType != 3 || !AppUtil.isVipValid())) {
                newDatas.remove(it)
            }
        }
        setDatas(newDatas)
    }

    /**
     * There is no upper bound check here. refreshPage pulls a page past the end back to the last
     * page.
     */
    fun nextPage() {
        currentPage++
        refreshPage()
    }

    fun previousPage() {
        // The page number never goes below 0.
        if (currentPage <= 0) return
        currentPage--
        refreshPage()
    }

    /**
     * A stable partition: restricted items first, then the rest, each group in its original order.
     */
    fun sortLimitedFirst(datas: JSONArray): JSONArray {
        // 创建两个临时 JSONArray 用于存储限制商品和正常商品
        val limitedItems = JSONArray() // 存放限制为 true 的商品
        val normalItems = JSONArray()  // 存放正常的商品

        // 遍历原始数组，分离限制商品和正常商品
        for (item in datas) {
            (item as JSONObject)
            val isLimit = item.getBooleanValue(if (shopType == 1) "isLimit" else "is_limit")
            val limitType = item.getIntValue("limit_type")
            val isPurchased = item.getBoolean("is_purchased")
            if (isLimit && !isPurchased && (limitType != 3 || !AppUtil.isVipValid())) {
                limitedItems.add(item)
            } else {
                normalItems.add(item)
            }
        }

        // 将限制商品和正常商品合并
        val sortedData = JSONArray()
        sortedData.addAll(limitedItems)
        sortedData.addAll(normalItems)

        return sortedData
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The layout is chosen from the total data count, not from the children on this page. For
        // example, 5 items put the single child of page 2 into the top-left grid cell.
        when (datas.size) {
            1 -> layoutSingle(changed, left, top, right, bottom)
            2 -> layoutPair(changed, left, top, right, bottom)
            else -> layoutGrid(changed, left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are 140dp for one item, 110dp for two and 93dp otherwise.
        val childSize = when (datas.size) {
            1 -> {
                dp2px(context, 140f)
            }
            2 -> {
                dp2px(context, 110f)
            }
            else -> {
                dp2px(context, 93f)
            }
        }
        repeat(childCount) {
            val child = getChildAt(it)
            measureChildExactly(child, childSize, childSize)
        }

        val heightSpec = dp2px(context, 202f)
        // The incoming measure specs are ignored: the height is always 202dp, and the width is
        // 202dp except 230dp when there are exactly two items.
        setMeasuredDimension(if (datas.size == 2) DimenUtil.dpToPxInt(230) else heightSpec, dp2px(context, 202f))
    }

    /**
     * Sets the same page-state callback as assigning listener directly.
     */
    fun setListener1(listener: ((hasPrevious: Boolean, hasNext: Boolean) -> Unit)?) {
        this.listener = listener
    }

    /**
     * Stores the callback in deleteListener.
     */
    fun setOnDeleteListener(listener: ((JSONObject) -> Unit)?) {
        this.deleteListener = listener
    }
}
