/*
 * Opens the photo preview for a detail page's image list, starting at the first image whichever
 * view was tapped.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.ImageExtra
import com.lansavik.belroto.bean.QADetailBean

class DetailImageListClickListener(
    val imageList: ArrayList<ImageExtra>,
    val callback: DetailResultCallback,
    // 以下参数几乎没作用
    val flag: Boolean?,
    val extraDetail: QADetailBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val arrayList = ArrayList<String>()
        // The preview takes plain strings, so each ImageExtra is reduced to its image field,
        // keeping the list order.
        imageList.forEach { arrayList.add(it.image) }
        // The activity's ivSingleImg is passed as the source view for every launch.
        PhotoPreviewScaleActivity.launch(
            callback.activity, arrayList, 0, QAAnswerDetailActivity.getBindingOf(callback.activity).ivSingleImg
        )
    }
}
