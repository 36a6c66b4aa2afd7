package com.lansavik.belroto.view.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays out its adapter's item views in rows that wrap. While folded, rows past foldLines are
 * hidden; after each rebuild the fold listener learns whether folding applies, whether the list
 * is folded, the index of the last shown item and the width left free on its row.
 */
open class FlowListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    fun interface OnFoldChangedListener {
        fun onFoldChanged(foldAvailable: Boolean, fold: Boolean, viewCount: Int, foldPos: Int)
    }

    @JvmField
    protected var flowAdapter: FlowAdapter<*>? = null

    @JvmField
    protected var folded = true

    private var foldLines = 2
    private var foldListener: OnFoldChangedListener? = null
    private val horizontalSpacing = dpToPx(10)
    private val verticalSpacing = dpToPx(10)

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun setAdapter(adapter: FlowAdapter<*>) {
        flowAdapter?.listView = null
        flowAdapter = adapter
        adapter.listView = this
        onDataChanged()
    }

    fun setFoldLines(lines: Int) {
        foldLines = lines
    }

    fun setOnFoldChangedListener(listener: OnFoldChangedListener?) {
        foldListener = listener
    }

    internal fun onDataChanged() {
        removeAllViews()
        val adapter = flowAdapter ?: return
        bindAll(adapter)
        if (width > 0) applyFold() else post { applyFold() }
    }

    private fun <T> bindAll(adapter: FlowAdapter<T>) {
        for (i in 0 until adapter.getCount()) {
            val item = adapter.getItem(i)
            val view = adapter.onCreateItemView(this, item, i)
            adapter.onBindItemView(view, item, i)
            addView(view)
        }
    }

    /** Hides the item views past the fold and tells the listener where the fold fell. */
    private fun applyFold() {
        val count = flowAdapter?.getCount() ?: return
        val available = width - paddingLeft - paddingRight
        if (available <= 0) return
        var line = 0
        var used = 0
        var lastShown = -1
        var freeOnLastShown = available
        for (i in 0 until minOf(count, childCount)) {
            val child = getChildAt(i)
            child.visibility = View.VISIBLE
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED)
            val w = child.measuredWidth
            if (used > 0 && used + horizontalSpacing + w > available) {
                line++
                used = 0
            }
            used += (if (used > 0) horizontalSpacing else 0) + w
            if (folded && line >= foldLines) {
                child.visibility = View.GONE
            } else {
                lastShown = i
                freeOnLastShown = available - used
            }
        }
        foldListener?.onFoldChanged(line >= foldLines, folded, lastShown, freeOnLastShown)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val available = widthSize - paddingLeft - paddingRight
        var used = 0
        var lineHeight = 0
        var total = 0
        var maxWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED)
            if (used > 0 && used + horizontalSpacing + child.measuredWidth > available) {
                total += lineHeight + verticalSpacing
                used = 0
                lineHeight = 0
            }
            used += (if (used > 0) horizontalSpacing else 0) + child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            maxWidth = maxOf(maxWidth, used)
        }
        total += lineHeight
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) widthSize
        else maxWidth + paddingLeft + paddingRight
        setMeasuredDimension(width, resolveSize(total + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (x > paddingLeft && x + child.measuredWidth > right) {
                x = paddingLeft
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + horizontalSpacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
