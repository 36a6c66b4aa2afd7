package com.lansavik.belroto.qa.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ViewQaIndexTopMsgBinding
import com.lansavik.belroto.bean.LastestInteractNotice

/** The bar at the top of the QA index telling of the newest interaction with the user. */
class QAIndexTopMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewQaIndexTopMsgBinding.inflate(LayoutInflater.from(context), this, true)

    fun showInteractInfo(notice: LastestInteractNotice) {
        binding.ivFirstHeader.loadHeadImage(notice.avatar ?: "", 0)
        binding.tvQuestionCount.text = notice.content
    }
}
