package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.bean.QADetailBean

/** Opens the topic page of the moment shown. */
class TopicDetailClickListener(
    private val callback: DetailResultCallback,
    private val detail: QADetailBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        detail?.question_detail?.topic_detail?.id?.let {
            TopicDetailActivity.start(callback.activity, it)
        }
    }
}
