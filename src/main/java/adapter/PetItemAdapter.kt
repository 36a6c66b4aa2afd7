package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PetHandleGoodsItemBinding
import com.lansavik.belroto.bean.PetHandleGoodsItemsBean

/** The goods of one category in the pet goods dialog, each with how many are left. */
class PetItemAdapter : RecyclerView.Adapter<PetItemAdapter.ItemViewHolder>() {

    /** A copy of the category's goods; the dialog removes used-up rows from it. */
    val items = mutableListOf<PetHandleGoodsItemsBean>()
    private var listener: PetItemClickListener? = null

    /** Shows [data] in place of the goods shown before. */
    fun addData(data: List<PetHandleGoodsItemsBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setListener(listener: PetItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(PetHandleGoodsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val bean = items[position]
        holder.binding.name.text = bean.propname
        holder.binding.detail.text = "x${bean.num ?: 0}"
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, bean, holder) }
    }

    class ItemViewHolder(val binding: PetHandleGoodsItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface PetItemClickListener {
        fun onItemClick(id: Int, itemData: PetHandleGoodsItemsBean, holder: RecyclerView.ViewHolder)
    }
}
