/*
 * Opens the photo preview at index 0 with the owning view's imageList, read when the click
 * happens, so later in-place changes to that list are reflected.
 */
package com.lansavik.belroto.view.view.diary

import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity

internal class ImageListClickListener(
    private val imageView: ImageView,
    private val recyclerView: AdaptiveImageRecyclerView
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        PhotoPreviewScaleActivity.launch(
            imageView.context,
            recyclerView.imageList,
            0,
            imageView
        )
    }
}
