/*
 * Spaces a three-column grid by adapter position. Column 0 gets 6dp on the right, column 1 gets
 * 6dp on both sides and column 2 gets 6dp on the left, so neighbouring columns sit 12dp apart. For
 * example, position 7 gives 7 % 3 = 1, the middle column.
 */
package com.lansavik.belroto.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.util.DimenUtil

class TaskGridItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.left = DimenUtil.dpToPxInt(0)
            outRect.right = DimenUtil.dpToPxInt(6)
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = DimenUtil.dpToPxInt(6)
            outRect.right = DimenUtil.dpToPxInt(6)
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
            outRect.left = DimenUtil.dpToPxInt(6)
            outRect.right = DimenUtil.dpToPxInt(0)
        }
    }
}
