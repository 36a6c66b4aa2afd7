/*
 * Holds one title row: bind writes the object's name into shop_title and sets the row view's
 * selected state from the adapter's current index.
 */
package shop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R

class TitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shop_title_item_layout, parent, false)) {

    fun bind(item: JSONObject, selected: Boolean) {
        itemView.findViewById<TextView>(R.id.shop_title).text = item.getString("name")
        itemView.isSelected = selected

    }
}
