package app.hi.data

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a HiAdapter: it holds its data, makes its own view holder and binds it. Rows of the
 * same class share a view type.
 */
abstract class HiDataItem<DATA, VH : RecyclerView.ViewHolder>(val mData: DATA? = null) {

    abstract fun onCreateViewHolder(parent: ViewGroup): VH?

    abstract fun onBindViewHolder(holder: VH, position: Int)

    /** The adapter this row was added to, set by HiAdapter. */
    var hiAdapter: RecyclerView.Adapter<*>? = null

    fun getAdapter(): RecyclerView.Adapter<*>? = hiAdapter
}
