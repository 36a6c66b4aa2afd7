/*
 * Displays album items as thumbnails and draws a border on the item at selectedPosition. Tapping
 * an unselected item moves selectedPosition, passes that item to OnItemClickListener and redraws
 * the whole list. selectBean, addOrUpdateItem and removeItem let the owning screen move the
 * selection or change the list. The list given to setData is kept by reference and edited in place
 * by the add and remove calls, so the caller's list changes with it.
 */
package com.lansavik.belroto.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.util.loadImage

class PreviewListAdapter(private val context: Context) : RecyclerView.Adapter<PreviewListAdapter.PreviewViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: AlbumPhotoListBean?)
    }

    /**
     * May be null after setData(null), and getItemCount then returns 0; onBindViewHolder,
     * removeItem and addOrUpdateItem expect a non-null list.
     */
    private var data: MutableList<AlbumPhotoListBean>? = ArrayList()
    /**
     * Index of the bordered item; -1 means no item is bordered, as after removeItem or after
     * selectBean with an item not in the list.
     */
    private var selectedPosition = 0
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int = data?.size ?: 0

    fun getSelectedPosition(): Int = selectedPosition

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        // The listener reads bindingAdapterPosition at tap time rather than the bound position, so
        // it stays correct after removals shift items.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (holder.bindingAdapterPosition >= data!!.size) {
                    return
                }
                // Tapping the item that is already selected does nothing and fires no callback.
                // Selection is set before the callback, so getSelectedPosition returns the new
                // index inside it.
                if (selectedPosition != holder.bindingAdapterPosition) {
                    setSelectedPosition(holder.bindingAdapterPosition)
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(data!![holder.bindingAdapterPosition])
                    }
                    notifyDataSetChanged()
                }
            }
        })
        bindItem(holder, data!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_previewlist_layout, parent, false)
        return PreviewViewHolder(view)
    }

    fun selectBean(item: AlbumPhotoListBean?) {
        if (item == null) {
            return
        }
        if (data == null) {
            return
        }
        // indexOf matches by equals; an item that is not in the list gives -1, so no border is
        // drawn.
        selectedPosition = data!!.indexOf(item)
        notifyDataSetChanged()
    }

    fun removeItem(item: AlbumPhotoListBean?) {
        if (item == null) {
            return
        }

        val index = data!!.indexOf(item)
        if (index >= 0) {
            data!!.removeAt(index)
            notifyItemRemoved(index)
            selectedPosition = -1
        }
    }

    fun setData(data: MutableList<AlbumPhotoListBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    private fun bindItem(holder: PreviewViewHolder, item: AlbumPhotoListBean, position: Int) {
        val fileType = item.file_type;
        // 视频显示封面
        if (null == fileType || fileType != 2) {
            holder.imageView.loadImage(item.link)
        } else {
            holder.imageView.loadImage(item.file_cover)
        }
        if (position == selectedPosition) {
            holder.borderView.visibility = View.VISIBLE
        } else {
            holder.borderView.visibility = View.INVISIBLE
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Changes only the field; the caller must notify the adapter for the border to move.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun addOrUpdateItem(bean: AlbumPhotoListBean?) {
        if (bean == null) {
            return
        }
        // For an existing item, selection moves to it and only the old and new slots are redrawn:
        // with position 2 selected and the bean at 0, slots 2 and then 0 are notified. A new item
        // is appended, becomes selected as the last index, and the whole list is refreshed.
        if (data!!.contains(bean)) {
            val oldPosition = selectedPosition
            selectedPosition = data!!.indexOf(bean)
            if (oldPosition != selectedPosition && oldPosition in 0 until data!!.size) {
                this.notifyItemChanged(oldPosition)
            }
            this.notifyItemChanged(selectedPosition)
        } else {
            data!!.add(bean)
            selectedPosition = data!!.size - 1
            notifyDataSetChanged()
        }
    }

    inner class PreviewViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView

        var borderView: View

        init {
            imageView=itemView.findViewById(R.id.item_oreviewlist_img)
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            borderView=itemView.findViewById(R.id.item_oreviewlist_border)
        }
    }
}
