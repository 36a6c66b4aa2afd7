/*
 * Lists SexyRecordBean entries, labelling each with its ordinal, its typeName and an HH:mm time
 * from love_time. It reads the list passed to the constructor directly.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSexRecordBinding
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.bean.SexyRecordBean

/**
 * The list is held by reference, so a caller who changes it must notify the adapter.
 */
class SexyRecordAdapter(val ctx: Context, val list: ArrayList<SexyRecordBean>) :
    RecyclerView.Adapter<SexyRecordAdapter.SexyRecordViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SexyRecordViewHolder {
        val viewInflater = ItemSexRecordBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return SexyRecordViewHolder(viewInflater)
    }

    override fun onBindViewHolder(holder: SexyRecordViewHolder, position: Int) {
        val record = list[position]
        // The label comes from the position, so position 0 reads 第1次 and reordering the list
        // renumbers the rows.
        holder.timesView.text = "第${position + 1}次"
        holder.protectView.text = record.typeName
        // love_time is in seconds
        holder.timeView.text = TimeUtils.millis2String(record.love_time * 1000, "HH:mm")
    }

    inner class SexyRecordViewHolder(binding: ItemSexRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        val timesView = binding.tvTimes
        val protectView = binding.tvProtect
        val timeView = binding.tvTime
    }


}
