package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list's gaps: space below every item and firstSpace above the first.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val firstSpace: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) firstSpace else 0
        outRect.bottom = space
    }
}
