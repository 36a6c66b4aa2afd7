package kc

/** Asked for the next page of a refreshable list. */
fun interface LoadMoreCallback {
    fun onLoadMore()
}
