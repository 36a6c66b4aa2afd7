package app.pager

/**
 * Called with the item and its position when an item view of a CommonAdapter is clicked.
 */
fun interface ItemClickListener<in T> {
    fun onItemClick(data: T?, position: Int)
}
