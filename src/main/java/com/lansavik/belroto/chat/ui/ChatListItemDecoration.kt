/*
 * Adds vertical spacing to RecyclerView rows: 13dp above the first row and 10dp below every row,
 * applied only while the RecyclerView has a layout manager.
 */
package com.lansavik.belroto.chat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.util.DimenUtil

class ChatListItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager != null) {
            if (parent.getChildAdapterPosition(view) == 0) {
                // This indexed assignment calls Rect.set(left, top, right, bottom), so left and
                // right stay 0.
                outRect[0, DimenUtil.dpToPxInt(13), 0] = DimenUtil.dpToPxInt(10)
            } else {
                outRect[0, 0, 0] = DimenUtil.dpToPxInt(10)
            }
        }
    }
}
