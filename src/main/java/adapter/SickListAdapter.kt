/*
 * Shows sickness groups, each a title above its own horizontal row of options. Every bind builds a
 * fresh SickDetailAdapter for that group's nested list and feeds it the group's sickinfo. The
 * nested adapter's select and deselect callbacks are passed up to this adapter's listener without
 * the position. The lateinit adapter field holds only the inner adapter from the most recent bind.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lansavik.belroto.R
import com.lansavik.belroto.menstruation.model.SysarioSickData

class SickListAdapter(val isSelf: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var adapter:SickDetailAdapter
    private var listener:SickItemListener? = null
    private val dataList = arrayListOf<SysarioSickData>()

    override fun getItemCount(): Int = dataList.size

    class SickListViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<SysarioSickData>){
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_sick_title).text = dataList[position].name
        val sickItemView = itemView.findViewById<RecyclerView>(R.id.rv_sick_item)
        sickItemView.layoutManager = LinearLayoutManager(sickItemView.context, LinearLayoutManager.HORIZONTAL, false)
        adapter = SickDetailAdapter(isSelf)
        // The outer listener is read at callback time, so setting it after the rows are bound
        // still takes effect.
        adapter.setOnSickDetailListener(object:SickDetailAdapter.SickDetailListener{
            override fun onSickDetailDeselected(position: Int, id: Int, name: String) {
                listener?.onSickDeselected(id, name)
            }
            override fun onSickDetailSelected(position: Int, id: Int, name: String) {
                listener?.onSickSelected(id, name)
            }
        })
        (sickItemView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        sickItemView.adapter = adapter
        adapter.setData(dataList[position].sickinfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_sysario_sick, parent, false)
        return SickListViewHolder(view)
    }

    fun setOnSickItemListener(listener:SickItemListener){
        this.listener = listener
    }

    interface SickItemListener {
        fun onSickDeselected(id: Int, name: String)
        fun onSickSelected(id: Int, name: String)
    }
}
