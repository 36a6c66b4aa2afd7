/*
 * Backs a row of title tabs that has one selected index. setData copies a JSONArray into the
 * adapter's own list, and each bound row is marked selected when its index matches. A tap stores
 * the new index, redraws every row, then passes that row's object and index to titleBlock.
 */
package shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class SaleAdapter(val titleBlock: (JSONObject, Int) -> Unit) : RecyclerView.Adapter<TitleViewHolder>() {

    private var selected: Int = 0

    var selectedPosition: Int
        get() = selected
        set(value) {
            selected = value
            notifyDataSetChanged()
        }

    /**
     * Changes the index without redrawing, so the caller must notify the adapter itself, as the
     * click handler does next.
     */
    fun setSelectedPositionQuietly(value: Int){
        selected = value
    }

    val data = JSONArray()

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bind(data.getJSONObject(position), position == selectedPosition)
        holder.itemView.setOnClickListener {
            setSelectedPositionQuietly(position)
            notifyDataSetChanged()
            titleBlock(data.getJSONObject(position), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TitleViewHolder(parent)

    fun setData(array: JSONArray?) {
        data.clear()
        array?.run {
            data.addAll(this)
        }
        notifyDataSetChanged()
    }
}
