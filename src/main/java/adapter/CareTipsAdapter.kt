/*
 * Shows care tips in a list that never ends. Each position maps back onto the tips by modulo, so
 * the same few tips repeat as the user scrolls. setData swaps in a new tip list and redraws
 * everything. setOnTipClickListener registers the single callback that receives a tip's text when
 * its borrow button is tapped. Row backgrounds cycle through three drawables by position.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.menstruation.model.SysarioChatCareTipsBean
import com.lansavik.belroto.util.Analytics

class CareTipsAdapter : RecyclerView.Adapter<CareTipsAdapter.CareTipsViewHolder>() {

    private var listener: TipClickListener? = null
    private val dataList = arrayListOf<SysarioChatCareTipsBean>()

    class CareTipsViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val contentView: TextView = view.findViewById(R.id.tv_tips_content)
        val borrowView: TextView = view.findViewById(R.id.tv_borrow)
    }

    // Endless list: positions wrap around the data
    override fun getItemCount(): Int = Int.MAX_VALUE

    /**
     * With no tips loaded, binding returns early and the recycled view keeps whatever it showed
     * before. Example with 5 tips at position 7: the background uses 7 % 3 = 1, which is the red
     * drawable, and the text comes from tip 7 % 5 = 2.
     */
    override fun onBindViewHolder(holder: CareTipsViewHolder, position: Int) {
        val itemView = holder.itemView
        if(dataList.isEmpty()) return
        when(position % 3){
            0 -> itemView.findViewById<ConstraintLayout>(R.id.layout_item_root).setBackgroundResource(R.drawable.bg_yellow_care_tips)    // 黄色
            1 -> itemView.findViewById<ConstraintLayout>(R.id.layout_item_root).setBackgroundResource(R.drawable.bg_red_care_tips)       // 红色
            2 -> itemView.findViewById<ConstraintLayout>(R.id.layout_item_root).setBackgroundResource(R.drawable.bg_purple_care_tips)    // 紫色
        }
        val bean = dataList[position % dataList.size]
        holder.contentView.text = bean.content
        // The listener is read when the button is tapped, so a listener set after binding still
        // receives the tip.
        holder.borrowView.setOnClickListener {
            Analytics.trackEvent("Menstruation.Care.CK", "pt", "借鉴")
            listener?.onTipClick(bean.content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CareTipsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_sysario_care_tips, parent, false)
        return CareTipsViewHolder(view)
    }

    fun setOnTipClickListener(listener: TipClickListener){
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ArrayList<SysarioChatCareTipsBean>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    interface TipClickListener{
        fun onTipClick(content:String?)
    }
}
