/*
 * Opens the photo preview at index 0 with a URL list fixed when the listener is created, anchored
 * on the given single ImageView.
 */
package com.lansavik.belroto.view.view.diary

import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity

internal class SingleImageClickListener(
    private val imageView: ImageView,
    private val list: ArrayList<String>
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        PhotoPreviewScaleActivity.launch(
            imageView.context,
            list,
            0,
            imageView
        )
    }
}
