/*
 * Shows a short text bubble at random intervals while attached to a window. Attaching sets running
 * and schedules dataRunnable, which calls showBubble. showBubble shows a random entry of
 * HomeViewModel's pathList for three seconds and, while running, schedules the next one. Detaching
 * clears running and removes the pending runnable.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ViewHelper
import app.mainpage.HomeViewModel

class BubbleHolder(ctx: Context, attr: AttributeSet?) : DressItemViewHolder(ctx, attr) {

    val dataRunnable = Runnable {
        showBubble()
    }

    var running = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        running = true
        scheduleBubble()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        cancelBubble()
    }

    override fun createItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dress_bubble_item_layout, null)
    }

    fun showBubble() {
        val data = HomeViewModel.instance.pathList
        if (data.isNullOrEmpty()) {
            ViewHelper.setInvisible(this)
            return
        }
        ViewHelper.setVisible(this)
        // Math.random() is below 1, so pos runs from 0 to size - 1; with 4 entries, 0.9 gives 3.
        val pos = (Math.random() * data.size).toInt()
        itemView.findViewById<TextView>(R.id.bubble_content).text = data[pos]
        // The next bubble comes at least a minute later, so this hide always runs before it.
        postDelayed({
            ViewHelper.setInvisible(this)
        }, 3000)
        if (running) {
            scheduleBubble()
        }
    }

    fun scheduleBubble() {
        // Removing any pending runnable first keeps only one timer.
        cancelBubble()
        // 1 到 5 分钟后再次显示气泡
        postDelayed(dataRunnable, (1 + Math.random() * 5).toLong() * 60 * 1000)
    }

    fun cancelBubble() {
        removeCallbacks(dataRunnable)
    }

    override fun getTopPadding(): Int {
        return DensityUtil2.dp2px(context, 50f)
    }

    init {
        // Hidden until the first timer fires.
        ViewHelper.setInvisible(this)
    }
}
