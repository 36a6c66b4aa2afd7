/*
 * Gives every desk card 7dp of space on the left and the right, so neighbouring cards sit 14dp
 * apart and the first and last cards are inset 7dp from the list edges.
 */
package com.lansavik.belroto.activity

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.util.DimenUtil

class DeskItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, itemPosition: Int, parent: RecyclerView
    ) {
        outRect.left = DimenUtil.dpToPxInt(7)
        outRect.right = DimenUtil.dpToPxInt(7)
    }
}
