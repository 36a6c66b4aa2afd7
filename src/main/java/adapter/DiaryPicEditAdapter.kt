/*
 * Shows each image of a diary being edited as a cell with a delete button, one cell per entry in
 * images with no padding. Flagged images load into errorView and the rest into picView, and the
 * tapped view is passed to onPicClick. The delete button only reports its position through
 * onDeleteClick. The adapter does not change images itself.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.DiaryListItemContentBean.ImageBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible

class DiaryPicEditAdapter(val images: ArrayList<ImageBean>) : RecyclerView.Adapter<DiaryPicEditAdapter.DiaryPicEditViewHolder>() {

    private var listener: OnDiaryPicEditListener? = null

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiaryPicEditViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_diary_pic, parent, false)
        return DiaryPicEditViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiaryPicEditViewHolder, position: Int) {
        val imageBean = images[position]
        // Both views are reset before binding, so a recycled holder only shows the view that
        // matches this item.
        holder.picView.gone()
        holder.errorView.gone()
        if (imageBean.illegal) {
            holder.errorView.visible()
            holder.errorView.run { loadImage(imageBean.url, roundingRadius = DimenUtil.dpToPxInt(3)) }
            // The position is captured at bind time. After an item is removed through
            // onDeleteClick, the adapter must be notified so the later cells rebind and report
            // their new positions.
            holder.errorView.setOnClickListener { listener?.onPicClick(position, it) }
        } else {
            holder.picView.visible()
            holder.picView.run { loadImage(imageBean.url, radius = DimenUtil.dpToPxInt(3)) }
            holder.picView.setOnClickListener { listener?.onPicClick(position, it) }
        }
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks. A null listener ignores them.
        holder.deleteView.setOnClickListener { listener?.onDeleteClick(position) }
    }

    fun setOnDiaryPicEditListener(listener: OnDiaryPicEditListener) {
        this.listener = listener
    }

    inner class DiaryPicEditViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picView: ImageView = view.findViewById(R.id.iv_pic)
        val errorView: ImageView = view.findViewById(R.id.iv_pic_error)
        val deleteView: ImageView = view.findViewById(R.id.iv_delete)
    }

    interface OnDiaryPicEditListener {
        fun onPicClick(position: Int, view: View)
        fun onDeleteClick(position: Int)
    }
}
