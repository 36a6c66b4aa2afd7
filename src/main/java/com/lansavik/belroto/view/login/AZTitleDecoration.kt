package com.lansavik.belroto.view.login

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pager.CommonAdapter
import com.alibaba.fastjson.JSONObject

/**
 * Puts a letter bar above the first row of each letter group of an A-Z list whose rows are JSON
 * objects carrying their index letter under "i".
 */
class AZTitleDecoration(private val attributes: TitleAttributes) : RecyclerView.ItemDecoration() {

    class TitleAttributes(context: Context) {
        private val density = context.resources.displayMetrics.density
        var itemHeight = (28 * density).toInt()
        var textPadding = (16 * density).toInt()
        var textSize = 14 * density
        var textColor = Color.parseColor("#FF999999")
        var backgroundColor = Color.parseColor("#FFF5F5F5")
    }

    private val backgroundPaint = Paint().apply { color = attributes.backgroundColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = attributes.textColor
        textSize = attributes.textSize
    }

    private fun letterAt(parent: RecyclerView, position: Int): String? {
        val item = (parent.adapter as? CommonAdapter)?.listData?.getOrNull(position) as? JSONObject
        return item?.getString("i")
    }

    private fun startsGroup(parent: RecyclerView, position: Int): Boolean {
        val letter = letterAt(parent, position) ?: return false
        return position == 0 || letter != letterAt(parent, position - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position >= 0 && startsGroup(parent, position)) attributes.itemHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || !startsGroup(parent, position)) continue
            val bottom = child.top.toFloat()
            val top = bottom - attributes.itemHeight
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), bottom, backgroundPaint)
            val baseline = top + (attributes.itemHeight - textPaint.descent() - textPaint.ascent()) / 2
            c.drawText(letterAt(parent, position) ?: "", (parent.paddingLeft + attributes.textPadding).toFloat(), baseline, textPaint)
        }
    }
}
