/*
 * Opens the photo preview over a ready list of image strings, always at index 0, with the
 * activity's ivSingleImg as the source view whichever view was clicked.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.QADetailBean

class DetailSingleImageClickListener(
    val imageList: ArrayList<String>,
    val callback: DetailResultCallback,
    // 以下参数几乎没作用
    val flag: Boolean?,
    val extraDetail: QADetailBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PhotoPreviewScaleActivity.launch(
            callback.activity, imageList, 0, QAAnswerDetailActivity.getBindingOf(callback.activity).ivSingleImg
        )
    }
}
