/*
 * Sizes a list from trackUsers and inflates one layout per row. Binding sets no data, so every row
 * shows only the layout's own content. A null trackUsers counts as zero rows.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.TrackUser

class TrackListAdapter() : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Assigning this does not notify the adapter; the row count updates only when the list is next
     * laid out or refreshed.
     */
    var trackUsers: List<TrackUser>? = null

    override fun getItemCount(): Int {
        return trackUsers?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_fragment_track_list,
                parent, false
            )
        )
    }

}
