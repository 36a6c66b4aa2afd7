/*
 * Shows one row of sickness options, each with a name, an image and a check icon driven by the
 * option's isSelect flag. When isSelf is true, a tap toggles that flag, redraws only that item and
 * reports the change to the listener as selected or deselected. When isSelf is false, the items
 * get no click handler and only display the flags as given. setData replaces the options and
 * redraws all of them.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.menstruation.model.SickInfo
import com.lansavik.belroto.util.loadImage

class SickDetailAdapter(val isSelf: Boolean) : RecyclerView.Adapter<SickDetailAdapter.SickDetailViewHolder>() {

    private var listener: SickDetailListener? = null
    private val dataList = arrayListOf<SickInfo>()

    inner class SickDetailViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val titleView: TextView = view.findViewById(R.id.tv_item_sick)
        val iconView: ImageView = view.findViewById(R.id.iv_item_sick)
        val checkView: ImageView = view.findViewById(R.id.iv_item_sick_check)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: SickDetailViewHolder, position: Int) {
        val itemView = holder.itemView
        val info = dataList[position]
        holder.titleView.text = info.name
        holder.iconView.loadImage(info.image, R.drawable.shape_d8d8d8_round)
        // INVISIBLE rather than GONE keeps the icon's space, so checking an item does not change
        // its layout.
        holder.checkView.visibility = if(info.isSelect) View.VISIBLE else View.INVISIBLE
        if(isSelf){
            itemView.setOnClickListener {
                // The flag lives on the SickInfo object itself, so it survives rebinding. A
                // missing id reaches the listener as 0 and a missing name as an empty string.
                info.isSelect = !info.isSelect
                notifyItemChanged(position)
                if(info.isSelect) {
                    listener?.onSickDetailSelected(position, info.id ?: 0, info.name ?: "")
                } else {
                    listener?.onSickDetailDeselected(position, info.id ?: 0, info.name ?: "")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SickDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sysario_sick_item_detail, parent, false)
        return SickDetailViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ArrayList<SickInfo>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnSickDetailListener(listener: SickDetailListener){
        this.listener = listener
    }

    interface SickDetailListener{
        fun onSickDetailDeselected(position:Int, id:Int, name:String)
        fun onSickDetailSelected(position:Int, id:Int, name:String)
    }
}
