/*
 * Gives every list item 14dp left, 16dp right and 18dp top insets, and only the item at position 4
 * also gets a 20dp bottom inset.
 */
package com.lansavik.belroto.menstruation.ui

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.util.DimenUtil

internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        outRect.left = DimenUtil.dpToPxInt(14)
        outRect.right = DimenUtil.dpToPxInt(16)

        // Other positions keep a bottom of 0, because RecyclerView clears outRect before asking
        // each decoration.
        if (position == 4) {
            outRect.top = DimenUtil.dpToPxInt(18)
            outRect.bottom = DimenUtil.dpToPxInt(20)
        } else {
            outRect.top = DimenUtil.dpToPxInt(18)
        }
    }
}
