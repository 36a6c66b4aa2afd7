/*
 * Shows shop items from a JSONArray in a RecyclerView and switches the empty and failure views
 * inside shopView. Every holder gets the same itemBlock callback.
 */
package shop

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

class ShopAdapter(
    val itemBlock: () -> Unit,
    val shopView: View
) : RecyclerView.Adapter<ShopItemHolder>() {

    val items = JSONArray()
    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): JSONObject? {
        // Returns null instead of throwing when the element is missing or is not a JSON object,
        // and bind receives that null.
        return runCatching { items.getJSONObject(position) }.getOrNull()
    }

    override fun onBindViewHolder(holder: ShopItemHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemHolder {
        return ShopItemHolder(parent, itemBlock)
    }

    fun updateItems(array: JSONArray?) {
        // Both state views are hidden first, so at most one of them is shown after an update.
        items.clear()
        shopView.findViewById<ImageView>(R.id.iv_fail_refresh).gone()
        shopView.findViewById<LinearLayout>(R.id.layout_no_data).gone()
        // A null array is a failed load and shows the refresh icon. An empty array shows the
        // no-data layout.
        if (array != null) {
            items.addAll(array)
            if (array.isEmpty()) {
                shopView.findViewById<LinearLayout>(R.id.layout_no_data).visible()
            }
        } else {
            shopView.findViewById<ImageView>(R.id.iv_fail_refresh).visible()
        }
        // Rebinds every row, because the whole list is replaced.
        notifyDataSetChanged()
    }
}
