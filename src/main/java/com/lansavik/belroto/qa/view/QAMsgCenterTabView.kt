package com.lansavik.belroto.qa.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.MsgCenterTabBinding

/** The row of message-center tabs; the selected tab is drawn dark, the others grey. */
class QAMsgCenterTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = MsgCenterTabBinding.inflate(LayoutInflater.from(context), this, true)
    private var onTabSelected: ((Int) -> Unit)? = null

    init {
        binding.tabContainer.orientation = LinearLayout.HORIZONTAL
    }

    fun setTabs(titles: List<String>, onSelected: (Int) -> Unit) {
        onTabSelected = onSelected
        binding.tabContainer.removeAllViews()
        titles.forEachIndexed { index, title ->
            binding.tabContainer.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { select(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun select(index: Int) {
        for (i in 0 until binding.tabContainer.childCount) {
            (binding.tabContainer.getChildAt(i) as TextView).setTextColor(
                Color.parseColor(if (i == index) "#FF2E2D35" else "#FF8E8E90")
            )
        }
        onTabSelected?.invoke(index)
    }
}
