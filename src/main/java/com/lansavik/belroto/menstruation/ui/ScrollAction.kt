/*
 * When invoked, scrolls the preview list up by one list height on the main thread. After 250ms it
 * passes the first attached child view to highlightItem.
 */
package com.lansavik.belroto.menstruation.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ScrollAction(
    private val activity: PreviewGirlActivity
) : () -> Unit {

    override fun invoke() {
        val recyclerView = PreviewGirlActivity.getMBinding(activity).rv
        // Scroll the list back by its own height, wait briefly, then handle the first child
        GlobalScope.launch(Dispatchers.Main) {
            recyclerView.smoothScrollBy(0, -PreviewGirlActivity.getMBinding(activity).rv.height)
            // Execution resumes on the main dispatcher after this block, so the view calls below
            // run on the UI thread.
            withContext(Dispatchers.IO) {
                delay(250L)
            }
            val item = recyclerView.getChildAt(0)
            PreviewGirlActivity.highlightItem(activity, item)
        }
    }
}
