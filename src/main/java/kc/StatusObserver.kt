package kc

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its updater after every change of the adapter's data, so the list can switch between
 * its items and its empty state.
 */
class StatusObserver(private val updater: StatusUpdater) : RecyclerView.AdapterDataObserver() {

    interface StatusUpdater {
        fun updateStatus()
    }

    override fun onChanged() = updater.updateStatus()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updater.updateStatus()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updater.updateStatus()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updater.updateStatus()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = updater.updateStatus()
}
