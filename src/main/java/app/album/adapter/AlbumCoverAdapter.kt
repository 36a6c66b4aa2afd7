/*
 * Feeds a RecyclerView grid from a flat list of beans in which group-head beans become full-width
 * date rows and the others become square thumbnails with a selection mark. updateBeans supplies
 * the list, and setupSpanSize must be applied to the grid's GridLayoutManager so that the date
 * rows fill a whole row. A tap on a thumbnail flips its bean's isSelected flag, clears the bean
 * stored at selectedPosition and records the new index there, so taps leave a single image marked.
 */
package app.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.load
import com.lansavik.belroto.view.anniversary.NiceImageView

/**
 * 相册封面选择适配器：时间分组头 + 图片项，单选
 */
class AlbumCoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * May be null, in which case getItemCount reports 0.
     */
    private var beans: MutableList<AlbumPhotoListBean>? = mutableListOf()
    /**
     * Cached thumbnail edge in pixels; 0 means it has not been computed yet.
     */
    private var itemSize = 0
    /**
     * Index into beans of the selected image, or -1 when none is selected.
     */
    var selectedPosition = -1

    companion object {
        const val VIEW_TYPE_TIME = 0
        const val VIEW_TYPE_IMAGE = 1
    }

    override fun getItemCount(): Int {
        return beans?.size ?: 0
    }

    /**
     * A null bean or one with isGroupHead false is treated as an image cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if (beans?.get(position)?.isGroupHead == true) {
            VIEW_TYPE_TIME
        } else VIEW_TYPE_IMAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder builds each holder from the same view type.
        if (getItemViewType(position) == VIEW_TYPE_TIME) {
            (holder as TimeHeaderViewHolder).bind(position, beans?.get(position)!!)
        } else {
            (holder as ImageViewHolder).bind(position, beans?.get(position)!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TIME) {
            TimeHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_album_cover_time, parent, false)
            )
        } else {
            ImageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_album_cover_img, parent, false)
            )
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int, bean: AlbumPhotoListBean) {
            resizeItemView(
                itemView.context,
                itemView.findViewById<NiceImageView>(R.id.img_album_cover_item)
            )
            itemView.findViewById<NiceImageView>(R.id.img_album_cover_item)
                .load(bean.link_thumb)
            if (bean.isSelected) {
                itemView.findViewById<ImageView>(R.id.img_album_cover_select)
                    .setImageResource(R.drawable.icon_album_cover_selected)
            } else {
                itemView.findViewById<ImageView>(R.id.img_album_cover_select)
                    .setImageResource(R.drawable.icon_album_cover_unselect)
            }
            // Example: with image 3 selected, tapping image 7 selects bean 7, clears bean 3,
            // redraws items 3 and 7 and sets selectedPosition to 7; tapping 7 again deselects it
            // and resets the index to -1.
            itemView.findViewById<NiceImageView>(R.id.img_album_cover_item).setOnClickListener {
                bean.isSelected = !bean.isSelected
                if (bean.isSelected) {
                    if (selectedPosition != -1) {
                        beans?.get(selectedPosition)?.isSelected = false
                    }
                    notifyItemChanged(selectedPosition)// 刷新之前选中的item
                    notifyItemChanged(position)// 刷新当前选中的item
                    selectedPosition = position
                } else {
                    selectedPosition = -1
                    notifyItemChanged(position)
                }
            }
        }
    }

    class TimeHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, bean: AlbumPhotoListBean) {
            itemView.findViewById<TextView>(R.id.tv_album_cover_head).text = bean.create_date
        }
    }

    /**
     * A null list is ignored and the current data kept; a non-null list is stored by reference and
     * the whole grid is redrawn.
     */
    fun updateBeans(beans: MutableList<AlbumPhotoListBean>?) {
        beans?.let {
            this.beans = it
            notifyDataSetChanged()
        }
    }

    fun setupSpanSize(gridLayoutManager: GridLayoutManager) {
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Date rows take every span and images take one, so a span count of 3 gives three
                // images per row under each date.
                if (getItemViewType(position) == VIEW_TYPE_TIME) {
                    return gridLayoutManager.spanCount
                }
                return 1
            }
        }
    }

    // 按屏幕宽度三等分设置图片项的宽高
    private fun resizeItemView(context: Context, view: View) {
        var params = view.layoutParams
        if (itemSize == 0) {
            // Integer division truncates; for example, with a 1080px screen and 28dp converting to
            // 84px, each cell is (1080 - 84) / 3 = 332px.
            itemSize = (AppUtil.getScreenWidth(context) - DimenUtil.dpToPxInt(28)) / 3
        }
        params.height = itemSize
        params.width = itemSize
        view.layoutParams = params
    }

}
