package kc

/** Asked to reload a refreshable list from its first page. */
fun interface RefreshCallback {
    fun onRefresh()
}
