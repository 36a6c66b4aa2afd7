/*
 * Loads more answers as the list scrolls toward its end. On each scroll it compares the size of
 * the answer list for the active sort mode with the last visible row. When the view model has more
 * data and no load is running, it sets the activity's loading flag and asks the view model for the
 * next page. The callback clears the flag, sets the footer and refreshes the adapter.
 */
package com.lansavik.belroto.qa.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qa.SortMode

internal class LoadMoreScrollListener(private val manager: LinearLayoutManager, private val activity: QAAnswerDetailActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        val viewModel = QAAnswerDetailActivity.getViewModelOf(activity)
        val state = viewModel.sortType
        val size = if (state == SortMode.HOT.state) {
            viewModel.hotAnswers.size
        } else {
            viewModel.newAnswers.size
        }

        if (viewModel.hasMore()) {
            // With 30 answers, 30 < last + 10 first holds at last visible position 21. The loading
            // flag stops many scroll events from starting overlapping requests.
            if (size < lastVisibleItemPosition + 10 && !QAAnswerDetailActivity.isLoadingOf(activity)) {
                QAAnswerDetailActivity.setLoading(activity, true)
                viewModel.loadMoreData { complete, _, showLoadingAnim ->
                    QAAnswerDetailActivity.setLoading(activity, false)
                    // A null showLoadingAnim leaves the footer visible.
                    QAAnswerDetailActivity.getAnswerAdapterOf(activity).footerVisible = showLoadingAnim ?: true
                    if (complete) {
                        // The sort type is read again after the load, so the adapter gets the list
                        // for whichever mode is current. Other values leave the data as it is.
                        when (QAAnswerDetailActivity.getViewModelOf(activity).sortType) {
                            SortMode.NEW.state -> {
                                QAAnswerDetailActivity.getAnswerAdapterOf(activity).replaceData(QAAnswerDetailActivity.getViewModelOf(activity).newAnswers)
                            }
                            SortMode.HOT.state -> {
                                QAAnswerDetailActivity.getAnswerAdapterOf(activity).replaceData(QAAnswerDetailActivity.getViewModelOf(activity).hotAnswers)
                            }
                        }
                    }
                    // This runs even when the load is incomplete, so the footer change still gets
                    // drawn.
                    QAAnswerDetailActivity.getAnswerAdapterOf(activity).notifyDataSetChanged()
                }
            }
        }
    }
}
