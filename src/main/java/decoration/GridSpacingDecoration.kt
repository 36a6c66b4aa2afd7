package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid of spanCount columns: horizontalSpacing between columns,
 * verticalSpacing between rows and topSpacing above the first row. edgeMode 1 gives the outer
 * columns the horizontal gap too, edgeMode 2 (or includeEdge) the outer columns and rows. With
 * hasFooter the last item is a full-width footer set footerSpace below the grid.
 */
class GridSpacingDecoration @JvmOverloads constructor(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val topSpacing: Int = 0,
    private val includeEdge: Boolean = false,
    private val hasFooter: Boolean = false,
    private val footerSpace: Int = 0,
    edgeMode: Int = 0
) : RecyclerView.ItemDecoration() {

    private val edges = if (includeEdge) 2 else edgeMode

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        if (hasFooter && position == count - 1) {
            outRect.set(0, footerSpace, 0, 0)
            return
        }
        val column = position % spanCount
        if (edges > 0) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
        } else {
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        }
        if (edges > 1) {
            outRect.top = if (position < spanCount) maxOf(topSpacing, verticalSpacing) else 0
            outRect.bottom = verticalSpacing
        } else {
            outRect.top = if (position < spanCount) topSpacing else verticalSpacing
        }
    }
}
