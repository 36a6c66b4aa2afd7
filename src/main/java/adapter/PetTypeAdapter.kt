package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPetHandleTypeBinding
import com.lansavik.belroto.bean.PetHandleGoodsBean
import com.lansavik.belroto.bean.PetHandleGoodsItemsBean

/** The category tabs of the pet goods dialog; the tab of [selectedType] is marked. */
class PetTypeAdapter(private var selectedType: Int) : RecyclerView.Adapter<PetTypeAdapter.TypeViewHolder>() {

    private val types = mutableListOf<PetHandleGoodsBean>()
    private var listener: PetTypeClickListener? = null

    fun addData(data: List<PetHandleGoodsBean>) {
        types.addAll(data)
        notifyDataSetChanged()
    }

    fun setListener(listener: PetTypeClickListener?) {
        this.listener = listener
    }

    /** Marks the tab of [type] and hands [block] that category's goods (empty when it has none). */
    fun selectType(type: Int, block: (MutableList<PetHandleGoodsItemsBean>) -> Unit) {
        selectedType = type
        notifyDataSetChanged()
        block(types.firstOrNull { it.type == type }?.items ?: ArrayList())
    }

    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TypeViewHolder(ItemPetHandleTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val bean = types[position]
        holder.binding.tvType.text = bean.categoryname
        holder.binding.tvType.setTextColor(if (bean.type == selectedType) Color.parseColor("#F45B01") else Color.parseColor("#666666"))
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, bean, holder) }
    }

    class TypeViewHolder(val binding: ItemPetHandleTypeBinding) : RecyclerView.ViewHolder(binding.root)

    interface PetTypeClickListener {
        fun onItemClick(id: Int, itemData: PetHandleGoodsBean, holder: RecyclerView.ViewHolder)
    }
}
