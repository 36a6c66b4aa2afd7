package app.hi.data

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder that HiDataItem rows make. */
open class HiViewHolder(view: View) : RecyclerView.ViewHolder(view)
