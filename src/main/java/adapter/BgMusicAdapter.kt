/*
 * Binds a list of BgMusicBean cards, each with a title, a cover chosen from the bean's id, a
 * border when the bean is flagged selected, and a shadow overlay sized from its progress. addData
 * replaces the whole list and redraws. A tap clears every selected flag and passes the position to
 * the registered listener, which handles any further change.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.BgMusicBean
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.layout_bg_music_item.view.*

class BgMusicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<BgMusicBean> = arrayListOf()
    var listener: BgMusicItemClickListener? = null
    var selectedPosition = 0

    // Replaces rather than appends: the old items are dropped before the new ones are added.
    fun addData(data: List<BgMusicBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            items.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The lambda keeps the position from bind time. It resets the flag on all items but asks
        // for no redraw, so borders change only when items are bound again.
        holder.itemView.setOnClickListener {
            items.forEach {
                it.isSelected = false
            }
            listener?.onItemClick(position)
        }
        if (items[position].isSelected) {
            holder.itemView.view_border.visible()
        } else {
            holder.itemView.view_border.invisible()
        }
        holder.itemView.tv_title.text = items[position].tittle
        // A null or empty id gets the default icon and id "1" gets a bundled drawable. Any other
        // id loads bean.cover, with the default icon also passed in.
        if (items[position].id.isNullOrEmpty()) {
            holder.itemView.iv_conver.loadImage(
                R.drawable.bjyy_gbyy_icon, corner = 12.dpToPxInt()
            )
        } else if (items[position].id == "1") {
            holder.itemView.iv_conver.loadImage(
                R.drawable.mhsg, corner = 12.dpToPxInt()
            )
        } else {
            holder.itemView.iv_conver.loadImage(
                items[position].cover,
                R.drawable.bjyy_gbyy_icon,
                corner = 12.dpToPxInt()
            )
        }
        // The shadow shows only when progress is strictly between 0 and 1, at 73 dp scaled by what
        // remains. Progress 0.4 gives 73 × 0.6 = 43.8, truncated to 43 dp. Progress above about
        // 0.986 truncates to 0 and hides the shadow.
        if (items[position].progress != 1f && items[position].progress != 0f) {
            holder.itemView.view_shadow.visible()
            val shadowLayoutParams = holder.itemView.view_shadow.layoutParams
            shadowLayoutParams.height = (73 * (1 - items[position].progress)).toInt().dpToPxInt()
            if(shadowLayoutParams.height==0){
                holder.itemView.view_shadow.gone()
            }else{
                holder.itemView.view_shadow.layoutParams = shadowLayoutParams
            }

        } else {
            // At 0 or 1 the shadow is hidden and its height is reset to the full 73 dp, so a
            // recycled holder does not keep a shorter height.
            holder.itemView.view_shadow.gone()
            val shadowLayoutParams = holder.itemView.view_shadow.layoutParams
            shadowLayoutParams.height = 73.dpToPxInt()
            holder.itemView.view_shadow.layoutParams = shadowLayoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_bg_music_item, parent, false)
        val parentView = parent.width
        // Each card is the parent's width divided by 3.7; for example, 1080 px gives 291 px.
        itemView.layoutParams.width = (parentView / 3.7).toInt()
        return BgMusicViewHolder(itemView)
    }

    fun setOnItemClickListener(listener: BgMusicItemClickListener) {
        this@BgMusicAdapter.listener = listener

    }

    class BgMusicViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface BgMusicItemClickListener {
        fun onItemClick(position: Int)
    }

}
