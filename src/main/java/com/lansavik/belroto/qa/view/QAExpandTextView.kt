/*
 * Shows text collapsed to three lines, with a toggle that expands it to the measured line count
 * and collapses it back. setContent resets to the collapsed state and registers a one-shot
 * pre-draw listener. That listener reads tv_content.lineCount once layout exists and decides
 * whether the toggle and the end ellipsis appear. The click handler set in init then switches
 * maxLines between 3 and the stored lineCount.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ViewHelper
import kotlinx.android.synthetic.main.layout_qa_expand_text.view.*

/**
 * @desc 问答板块可展开多行文字：点击会展开，再次点击会收起
 * <p> 多于三行时显示展开按钮
 */
class QAExpandTextView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attributeSet, defStyleAttr) {
    //行数
    private var lineCount = 0

    //当前是否处于展开状态
    private var expanded = false


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_qa_expand_text, this, true)
        //根据行数展开或者收起
        tv_expand.setOnClickListener {
            if (expanded) {
                //展开状态 => 收起
                tv_content.maxLines = 3
                tv_expand.text = "展开"
                expanded = false
            } else {
                //收起状态 => 展开
                tv_content.maxLines = lineCount
                tv_expand.text = "收起"
                expanded = true
            }

        }
    }

    /**
     * 设置内容, 内容为spanable调用 setSpannableString
     */
    fun setContent(content: CharSequence) {
        //设置内容
        tv_content.text = content
        //复用时恢复为收起状态
        expanded = false
        // Clears any expanded state left from earlier content, as happens when a list item is
        // reused.
        tv_content.maxLines = 3
        //根据内容显示/隐藏展开按钮
        tv_content.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    // The spannable from the helper goes through setContent, so styled text gets the same collapse
    // and measuring.
    fun setSpannableString(spanUtils: SpannableStringUtils) = setContent(spanUtils.getSpannable())


    fun setTextSize(size: Float) {
        tv_content.textSize = size
    }


    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            lineCount = tv_content.lineCount
            if (lineCount > 3) {
                //大于三行 展开显示出来 + 省略号
                ViewHelper.setVisible(tv_expand)
                tv_expand.text = "展开"
                tv_content.ellipsize = TextUtils.TruncateAt.END
            } else {
                ViewHelper.setGone(tv_expand)
                tv_content.ellipsize = null
            }
            //移除监听
            tv_content.viewTreeObserver.removeOnPreDrawListener(this)
            // Returning false cancels this frame, so the text is never drawn once with the old
            // toggle state. The listener removes itself first, so each setContent measures only
            // once.
            return false
        }
    }
}
