/*
 * Shows barrage text entries, one TextView per row filled from the item's content. replaceData
 * swaps in the given entries and redraws every row. A row click goes to the optional listener with
 * that row's position, text and holder.
 */
package barrage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.BarrageDefaultBean

class BarrageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private and changed only by replaceData, which copies the entries, so later edits to the
     * caller's list do not show here.
     */
    private val items: MutableList<BarrageDefaultBean> = mutableListOf()
    /**
     * While null, row clicks do nothing.
     */
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = items.size

    fun replaceData(data: List<BarrageDefaultBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_barrage_list_adaper, parent, false)
        return BarrageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val textView = view.findViewById<TextView>(R.id.tv_barrage_text)
        textView.text = items[position].content
        // The click reads items at the position captured at bind time. This matches because each
        // replaceData rebinds every row.
        view.setOnClickListener { listener?.onItemClick(position, items[position].content, holder) }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, content: String, holder: RecyclerView.ViewHolder)
    }

    class BarrageViewHolder(view : View) : RecyclerView.ViewHolder(view)
}
