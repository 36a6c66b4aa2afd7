/*
 * Shows a list of guide entries as fixed-width tiles, three across the parent, each with an icon,
 * a progress title, a status line and a click toast. setItems replaces the whole list and the
 * shared total count, then redraws every row, and onBindViewHolder reads both to fill each tile.
 * Selection and claim state come from each GuideBean and are only read here, never changed.
 */
package com.lansavik.belroto.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.GuideBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.loadImage

class ExploreInfoAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<GuideBean>()
    /**
     * Denominator of every tile's title, set only by setItems.
     */
    private var totalCount: Int = 0

    override fun getItemCount(): Int {
        // Yields 0 for an empty list and the list size otherwise, so the count is simply the
        // number of stored items.
        return items?.takeIf { it.isEmpty() }?.let { 0 } ?: items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<GuideBean>, totalCount: Int) {
        this.totalCount = totalCount

        items.clear()

        items.addAll(data)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            val root = holder.itemView

            val logo = root.findViewById<ImageView>(R.id.iv_item_mission_guide)
            logo.loadImage(it[position].guide_icon)
            // The title uses the entry's own id over totalCount, not the row position; e.g. id 2
            // with a total of 5 gives "(2/5)".
            root.findViewById<TextView>(R.id.tv_explore_title).text = "探索奖励(${it[position].id}/${totalCount})"
            if (it[position].guideStatus) {
                root.findViewById<TextView>(R.id.tv_item_mission_guide_status).text = "已领取"
            } else {
                root.findViewById<TextView>(R.id.tv_item_mission_guide_status).text = "任务未开启"
            }

            // Runs after the status text is set, so for a selected entry the entry's name replaces
            // that text.
            if (it[position].selected) {
                root.findViewById<ConstraintLayout>(R.id.layout_root).setBackgroundResource(R.drawable.bg_explore_select)
                root.findViewById<TextView>(R.id.tv_item_mission_guide_status).text = it[position].name
                root.findViewById<TextView>(R.id.tv_item_mission_guide_status).setTextColor(Color.parseColor("#895849"))
            } else {
                root.findViewById<ConstraintLayout>(R.id.layout_root).setBackgroundResource(R.drawable.bg_explore_unselect)
                root.findViewById<TextView>(R.id.tv_item_mission_guide_status).setTextColor(Color.parseColor("#DD6463"))
            }

            root.findViewById<ConstraintLayout>(R.id.layout_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // A claimed entry always gets the first toast whatever its selection;
                    // otherwise selection picks between the other two messages.
                    if (it[position].guideStatus) {
                        ToastUtil.showToast("请前往场景或仓库中查看！")
                    } else {
                        if (it[position].selected) {
                            ToastUtil.showToast("请先完成探索任务！")
                        } else {
                            ToastUtil.showToast("任务未开启，请先完成当前探索！")
                        }
                    }

                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_mission_guide, parent, false)
        val parentWidth = parent.measuredWidth
        val lp = root.layoutParams
        // fit three items across the parent's width
        lp.width = (parentWidth - DimenUtil.dpToPxInt(24)) / 3
        return ItemViewHolder(root)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
