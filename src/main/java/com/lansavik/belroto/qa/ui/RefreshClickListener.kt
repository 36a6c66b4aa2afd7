/*
 * Posts the content pager's current page index on the qa_index_refresh bus channel as a refresh
 * request, then logs the click.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import app.binding.QaIndexBinding
import com.lansavik.belroto.util.HiDataBus

class RefreshClickListener(
    private val binding: QaIndexBinding,
    private val activity: QAIndexActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentItem = binding.vpQaIndexContent.currentItem
        HiDataBus.with<Int>("qa_index_refresh").postValue(currentItem)
        activity.trackClick("广场")
    }

}
