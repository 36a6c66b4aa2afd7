/*
 * Shows three fixed filter titles and highlights one of them. selectItem marks a single index as
 * selected and redraws all rows, and onBindViewHolder paints the selected row with a tinted
 * background and the rest with a transparent one. Taps go to the registered listener with the
 * row's position and title; with no listener set, taps do nothing.
 */
package com.lansavik.belroto.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoveListChooseBinding
class LoveListChooseAdapter(val context: Context) : RecyclerView.Adapter<LoveListChooseAdapter.TitleViewHolder>() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun click(position: Int, title: String)
    }

    /**
     * Parallel to selections: index i of each list describes the same row.
     */
    private val titles = arrayListOf("全部清单", "已完成", "未完成")

    private val selections = arrayListOf(false, false, false)

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.titleView.text = titles[position]
        if (selections[position]) {
            holder.titleView.setBackgroundColor(Color.parseColor("#FFFFEAE8"))
        } else {
            // Alpha 00 makes this color fully transparent, so unselected rows show whatever is
            // behind them.
            holder.titleView.setBackgroundColor(Color.parseColor("#00FFFCF5"))
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.let {
                    it.click(position, titles[position])
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        return TitleViewHolder(LoveListChooseBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class TitleViewHolder(binding: LoveListChooseBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.tvTitle
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun selectItem(position: Int) {
        // Leaves exactly one true entry for a position from 0 to 2; any other position clears all
        // three.
        for (index in selections.indices) {
            if (index == position) {
                selections[index] = true
            } else {
                selections[index] = false
            }

        }
        notifyDataSetChanged()
    }

}
