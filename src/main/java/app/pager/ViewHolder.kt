package app.pager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder CommonAdapter hands to its item adapters: the item view and its position.
 */
open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: View
        get() = itemView

    val mContext: Context
        get() = itemView.context
}
