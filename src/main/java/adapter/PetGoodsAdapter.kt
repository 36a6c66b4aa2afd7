/*
 * Lists pet store goods held in the public goods list. addData appends a page and replaceData
 * clears the list before refilling it. Both redraw every row. Each row loads the goods image,
 * price and name, and shows at most one tag. Row taps go to the optional OnGoodsClickListener with
 * the position, the bean and the holder.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.PetGoodsBean
import com.lansavik.belroto.util.ImageLoader
import kotlinx.android.synthetic.main.item_pet_goods_adapter.view.*

class PetGoodsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Code that edits this public list directly must also notify the adapter itself. Only addData
    // and replaceData do it here.
    val goods = mutableListOf<PetGoodsBean>()
    private var listener: OnGoodsClickListener? = null

    fun addData(data: MutableList<PetGoodsBean>) {
        goods.addAll(data)
        notifyDataSetChanged()
    }

    fun replaceData(data: MutableList<PetGoodsBean>) {
        goods.clear()
        goods.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnGoodsClickListener(listener: OnGoodsClickListener?) {
        this.listener = listener
    }

    override fun getItemCount() = goods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pet_goods_adapter, parent, false)
        return PetGoodsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.run {
            // A null image URL is passed as an empty string.
            ImageLoader.loadDefaultImage(this, goods[position].img ?: "", iv_goods_image)
            tv_coin.text = "${this@PetGoodsAdapter.goods[position].price}"
            tv_goods_name.text = "${this@PetGoodsAdapter.goods[position].name}"
            // The first tag wins: a bean with category_id 1 and is_discount 0.5 shows only the wow
            // tag. The sale tag needs a non-zero is_discount in any other category.
            if (this@PetGoodsAdapter.goods[position].category_id == 1) {
                iv_goods_tag.visibility = View.VISIBLE
                iv_goods_tag.setImageResource(R.drawable.store_cw_bq_wow_img)
            } else if (this@PetGoodsAdapter.goods[position].is_discount != 0f) {
                iv_goods_tag.visibility = View.VISIBLE
                iv_goods_tag.setImageResource(R.drawable.store_cw_bq_sale_img)
            } else {
                // INVISIBLE keeps the tag's space and also clears a tag left over from a recycled
                // row.
                iv_goods_tag.visibility = View.INVISIBLE
            }
            // The position is fixed at bind time, but goods[position] is read when the tap
            // happens, so it reflects the list's contents at that moment.
            setOnClickListener { listener?.onItemClick(position, this@PetGoodsAdapter.goods[position], holder) }
        }
    }

    class PetGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnGoodsClickListener {
        fun onItemClick(position: Int, bean: PetGoodsBean, holder: RecyclerView.ViewHolder)
    }

}
