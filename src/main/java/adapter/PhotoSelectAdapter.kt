/*
 * Lists ImageRes photos with a selected mark and frame, while a separate counter tracks how many
 * are selected. Taps are only forwarded to the listener with the position, bean and holder.
 * toggleSelection is what flips a flag, adjusts the counter and redraws that item.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ImageRes
import kotlinx.android.synthetic.main.item_photo_select_adapter.view.*

class PhotoSelectAdapter : RecyclerView.Adapter<PhotoSelectAdapter.PhotoSelectViewHolder>() {

    private var listener: PhotoSelectListener? = null
    private val photos = arrayListOf<ImageRes>()
    // Changed only by toggleSelection and setSelectedCount; it is never recomputed from the flags.
    private var selectedCount = 0

    // Appends to the current photos, unlike setPhotos, which clears them first.
    fun addData(data:List<ImageRes>){
        photos.addAll(data)
        notifyDataSetChanged()
    }

    fun setPhotos(data:List<ImageRes>){
        photos.also {
            it.clear()
            it.addAll(data)
        }
        notifyDataSetChanged()
    }

    // Returns the adapter's own backing list, not a copy.
    fun getPhotos(): List<ImageRes> = photos

    override fun getItemCount(): Int {
        return photos.size
    }

    fun getSelectedCount(): Int {
        return selectedCount
    }

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    fun setOnPhotoSelectListener(listener: PhotoSelectListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: PhotoSelectViewHolder, position: Int) {
        holder.itemView.apply {
            Glide.with(this).load(photos[position].path).into(this.iv_photo_image)
            holder.selectIcon.setImageResource(
                if (photos[position].isSelected) R.drawable.zp_xzq_sel_icon
                else R.drawable.zp_xzq_nor_icon
            )
            // INVISIBLE keeps the frame's space in the layout when the photo is unselected.
            holder.frame.visibility = if (photos[position].isSelected) View.VISIBLE else View.INVISIBLE
            // The position is captured at bind time, so the callback gets that index even if the
            // list changes later without a rebind.
            setOnClickListener {
                listener?.onPhotoClick(position, photos[position], holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_select_adapter,parent,false)
        return PhotoSelectViewHolder(view)
    }

    // Flips one photo and moves the counter to match: with a count of 2, toggling a selected photo
    // clears its flag and leaves the count at 1.
    fun toggleSelection(position: Int){
        val isSelected = photos[position].isSelected
        if (isSelected){
            selectedCount--
        }else{
            selectedCount++
        }
        photos[position].isSelected = !isSelected
        notifyItemChanged(position)
    }

    class EmptyPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class PhotoSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImage: ImageView = itemView.findViewById(R.id.iv_photo_image)
        val selectIcon: ImageView = itemView.findViewById(R.id.iv_img_select)
        val frame: View = itemView.findViewById(R.id.v_frame)
    }

    interface PhotoSelectListener {
        fun onPhotoClick(position: Int, image: ImageRes, holder: RecyclerView.ViewHolder)
    }

}
