package com.lansavik.belroto.view.refresh

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows either its content (the children from the layout) or one state in their place: loading,
 * empty (icon and text) or error (text; a tap asks for a retry).
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val contentViews = ArrayList<View>()
    private var loadingView: View? = null
    private var emptyView: LinearLayout? = null
    private var emptyIcon: ImageView? = null
    private var emptyText: TextView? = null
    private var errorView: TextView? = null
    private var retryListener: OnClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) contentViews.add(getChildAt(i))
    }

    fun setOnRetryClickListener(listener: OnClickListener?) {
        retryListener = listener
    }

    fun showContent() = show(null)

    fun showLoading() {
        val view = loadingView ?: ProgressBar(context).also {
            loadingView = it
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        show(view)
    }

    fun showEmpty() = show(emptyView())

    fun showError() {
        val view = errorView ?: TextView(context).also {
            it.text = "加载失败，点击重试"
            it.gravity = Gravity.CENTER
            it.setOnClickListener { v -> retryListener?.onClick(v) }
            errorView = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        show(view)
    }

    fun setEmptyText(text: String?, color: String?) {
        emptyView()
        emptyText?.text = text
        if (!color.isNullOrEmpty()) emptyText?.setTextColor(Color.parseColor(color))
    }

    fun setEmptyViewIcon(resId: Int) {
        emptyView()
        emptyIcon?.setImageResource(resId)
    }

    private fun emptyView(): View = emptyView ?: LinearLayout(context).also {
        it.orientation = LinearLayout.VERTICAL
        it.gravity = Gravity.CENTER
        emptyIcon = ImageView(context).also { icon -> it.addView(icon) }
        emptyText = TextView(context).also { text ->
            text.gravity = Gravity.CENTER
            text.text = "暂无数据"
            it.addView(text)
        }
        it.visibility = View.GONE
        emptyView = it
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the given state view alone, or the content when it is null. */
    private fun show(state: View?) {
        for (view in contentViews) view.visibility = if (state == null) View.VISIBLE else View.GONE
        for (view in listOf(loadingView, emptyView, errorView)) view?.visibility = if (view === state) View.VISIBLE else View.GONE
    }
}
