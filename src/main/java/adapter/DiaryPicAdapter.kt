/*
 * Shows a diary's images in a grid of item_diary_list_pic cells. In init, images is copied into
 * displayList and padded with empty ImageBean cells. All binding reads displayList. Click handling
 * compares the position against images.size to mark padding cells. Taps go to the one listener set
 * through setOnDiaryPicClickListener. Until one is set, taps do nothing.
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
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible

class DiaryPicAdapter(val images: ArrayList<ImageBean>) : RecyclerView.Adapter<DiaryPicAdapter.DiaryPicViewHolder>() {

    /**
     * This list is filled only in init, so the item count reflects images as they were at
     * construction.
     */
    private val displayList = ArrayList<ImageBean>()
    private var listener: OnDiaryPicClickListener? = null

    init {
        displayList.addAll(images)
        // Pad with empty cells so the grid always fills whole rows of three
        while (displayList.size % 3 != 0) {
            // For example, 4 images get 2 empty cells (6 in all), 3 images get none, and 0 images
            // give an empty grid.
            displayList.add(ImageBean())
        }
    }

    override fun getItemCount() = displayList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiaryPicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_diary_list_pic, parent, false)
        return DiaryPicViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiaryPicViewHolder, position: Int) {
        val imageBean = displayList[position]
        // Both views are hidden first, so a recycled holder does not keep the view its previous
        // item used.
        holder.errorView.gone()
        holder.picView.gone()
        // Flagged images go to errorView and others to picView. A cell with no URL, which includes
        // every padding cell, is made invisible rather than gone.
        if (imageBean.illegal) {
            holder.errorView.run {
                if (imageBean.url.isNullOrEmpty()) {
                    invisible()
                } else {
                    visible()
                    loadImage(imageBean.url, roundingRadius = DimenUtil.dpToPxInt(3))
                }
            }
        } else {
            holder.picView.run {
                if (imageBean.url.isNullOrEmpty()) {
                    invisible()
                } else {
                    visible()
                    loadImage(imageBean.url, roundingRadius = DimenUtil.dpToPxInt(3))
                }
            }
        }
        holder.clickArea.run {
            // Positions at or past images.size are padding cells, so they report isAdd as true;
            // with 4 images, positions 4 and 5 do. Either way the listener receives picView, even
            // when errorView was the one shown.
            if (position >= images.size) {
                setOnClickListener { listener?.onItemClick(position, holder.picView, true) }
            } else {
                setOnClickListener { listener?.onItemClick(position, holder.picView, false) }
            }
        }
    }

    fun setOnDiaryPicClickListener(listener: OnDiaryPicClickListener) {
        this.listener = listener
    }

    inner class DiaryPicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picView: ImageView = view.findViewById(R.id.iv_pic)
        val errorView: ImageView = view.findViewById(R.id.iv_pic_error)
        val clickArea: View = view.findViewById(R.id.click_air)
    }

    interface OnDiaryPicClickListener {
        fun onItemClick(position: Int, view: View, isAdd: Boolean)
    }
}
