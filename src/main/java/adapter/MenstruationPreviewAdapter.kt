/*
 * Binds a list of preview rows to a RecyclerView, each row showing a title plus either a text
 * value, a number or an on/off switch, and an optional tips panel. onCreateViewHolder inflates the
 * row binding, and onBindViewHolder picks the row's mode from the bean: a non-empty startTime
 * gives clickable text, a time of 0 gives a switch, and any other time gives a clickable number.
 * Taps and unchecking are reported through the one OnItemActionListener given to setListener, and
 * switch changes are written straight back into the bean.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemMenstruationPreviewBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MenstruationPreviewBean
import com.lansavik.belroto.util.ViewHelper
import com.suke.widget.SwitchButton

class MenstruationPreviewAdapter(
    val context: Context,
    val previewList: ArrayList<MenstruationPreviewBean>,
) : RecyclerView.Adapter<MenstruationPreviewAdapter.PreviewViewHolder>() {

    private var listener: OnItemActionListener? = null

    // Working copy of the list handed to the adapter
    val dataList: ArrayList<MenstruationPreviewBean> by lazy {
        arrayListOf<MenstruationPreviewBean>().apply {
            addAll(previewList)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val data = dataList[position]
        // Only the second row (index 1) gets the alternate tips background; every other row uses
        // the first one.
        if (position == 1) {
            holder.tipsView.background = context.resources.getDrawable(R.drawable.dym_kp_bg_02_img, null)
        } else {
            holder.tipsView.background = context.resources.getDrawable(R.drawable.dym_kp_bg_01_img, null)
        }
        // Both views are reset first because a recycled holder may still carry the visibility from
        // a previously bound mode.
        ViewHelper.setGone(holder.switchButton)
        ViewHelper.setVisible(holder.dateView)

        holder.titleView.text = data.title
        // startTime takes priority, so a row with a non-empty startTime and a time of 0 still
        // shows text, not the switch.
        if (data.startTime.isNullOrEmpty().not()) {
            holder.dateView.text = data.startTime
            holder.clickView.setOnClickListener {
                listener?.onTextItemClick(holder.dateView.text.toString(), position)
            }
        } else if (data.time == 0) {
            ViewHelper.setGone(holder.dateView)
            ViewHelper.setVisible(holder.switchButton)
            // Switch rows do not forward taps from the overlay view, so any listener left over
            // from a recycled text or number row is removed.
            holder.clickView.setOnClickListener(null)
            holder.clickView.isClickable = false
            // An isSelect of 1 shows the switch on; any other value shows it off.
            holder.switchButton.isChecked = data.isSelect == 1
            holder.switchButton.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                    if (isChecked) {
                        data.isSelect = 1
                    } else {
                        data.isSelect = 0
                        // The unchecked callback fires only for rows that have no tips.
                        if (data.tips.isNullOrEmpty()) {
                            listener?.onItemUnchecked(position)
                        }
                    }
                    // Rebinds this row so the changed model is redrawn; the position is also
                    // passed as the payload.
                    notifyItemChanged(position, position)
                }
            })
        } else {
            holder.dateView.text = data.time.toString()
            holder.clickView.setOnClickListener {
                // The text was set from data.time, so parsing it gives back that number; for
                // example, a time of 28 is shown as "28" and reported as 28.
                listener?.onNumberItemClick(holder.dateView.text.toString().toInt(), position)
            }
        }

        // Null or empty tips hide both the divider and the tips panel together.
        if (data.tips.isNullOrEmpty()) {
            ViewHelper.setGone(holder.tipsLayout)
            ViewHelper.setGone(holder.lineView)
        } else {
            ViewHelper.setVisible(holder.lineView)
            ViewHelper.setVisible(holder.tipsLayout)
            holder.tipsView.text = data.tips
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val binding = ItemMenstruationPreviewBinding.inflate(LayoutInflater.from(context), parent, false)
        return PreviewViewHolder(binding)
    }

    inner class PreviewViewHolder(binding: ItemMenstruationPreviewBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.tvTitle
        val dateView: TextView = binding.tvDate
        val tipsLayout: ConstraintLayout = binding.clTip
        val tipsView: TextView = binding.tvTips
        val lineView: ImageView = binding.ivLine
        val switchButton: SwitchButton = binding.switchBtn
        val clickView: View = binding.viewClick
    }

    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    /**
     * Each callback receives the adapter position that was captured when the row was bound.
     */
    interface OnItemActionListener {
        fun onTextItemClick(value: String, position: Int)
        fun onNumberItemClick(value: Int, position: Int)
        fun onItemUnchecked(position: Int)
    }
}
