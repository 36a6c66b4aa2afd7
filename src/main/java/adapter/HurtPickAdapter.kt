/*
 * Shows a list of hurt options where at most one is chosen at a time. selectedPosition is the
 * single record of that choice, and -1 means nothing is chosen. Each bind rewrites the bean's
 * isSelect from selectedPosition, so the check icon follows that field rather than any earlier
 * flag. A tap either clears or moves the selection, redraws every row and tells the listener the
 * position, the pain value and whether the row is now selected.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.SysarioHurtBean
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView

class HurtPickAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: HurtSelectListener? = null
    private val dataList = mutableListOf<SysarioHurtBean>()
    private var selectedPosition = -1

    fun addData(data: List<SysarioHurtBean>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    class HurtPickViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val bean: SysarioHurtBean = dataList[position]
        val iconView = itemView.findViewById<ImageView>(R.id.iv_item_hurt_check)
        // Deriving isSelect here keeps every bean in step with selectedPosition after each
        // notifyDataSetChanged.
        bean.isSelect = (position == selectedPosition)
        iconView.visibility = if(bean.isSelect) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<NiceImageView>(R.id.iv_item_hurt).loadImage(bean.image, R.drawable.shape_d8d8d8_round)
        itemView.findViewById<TextView>(R.id.tv_item_hurt).text = bean.name
        itemView.setOnClickListener {
            // Tapping the selected item clears the selection. Pain falls back to 0 when
            // sysario_pain is null.
            if(bean.isSelect){
                bean.isSelect = false
                selectedPosition = -1
                notifyDataSetChanged()
                listener?.onHurtSelected(position, bean.sysario_pain ?: 0, false)
            }else{
                // When a new row is chosen, the old row's flag is flipped only if selectedPosition
                // is a valid index, so the -1 for no selection is skipped. The next rebind then
                // resets all flags from selectedPosition. Example: with row 2 chosen, tapping row
                // 5 sets selectedPosition to 5 and reports selected as true.
                bean.isSelect = true
                if(selectedPosition in dataList.indices) dataList[selectedPosition].isSelect = !dataList[selectedPosition].isSelect
                selectedPosition = position
                notifyDataSetChanged()
                listener?.onHurtSelected(position, bean.sysario_pain ?: 0, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_hurt_pick, parent, false)
        return HurtPickViewHolder(view)
    }

    fun setOnHurtSelectListener(listener: HurtSelectListener){
        this.listener = listener
    }

    /**
     * This only stores the index; the check icons change on the next bind, because nothing is
     * redrawn here.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
    }

    interface HurtSelectListener {
        fun onHurtSelected(position: Int, pain:Int, selected: Boolean)
    }
}
