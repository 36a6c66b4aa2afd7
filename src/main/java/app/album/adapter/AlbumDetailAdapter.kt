/*
 * Feeds a RecyclerView grid from one flat list of AlbumPhotoListBean, where beans flagged
 * isGroupHead become full-width date headers and the rest become thumbnail cells. A header bean
 * carries groupLastPosition and each cell bean carries groupHeadPosition, which tie a header to
 * the run of cells after it. In manage mode, taps flip isSelected or isGroupAllSelected on the
 * beans themselves, and selectedItems, selectedGroupHeads and selectedImageCount are kept in step
 * with those flags. Each selection change reports selectedItems.size through onSelectChange and
 * then rebinds the affected rows.
 */
package app.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.anniversary.NiceImageView
import click.ClickUtil

/**
 * onSelectChange receives the new selected count, onItemClick receives the position and the tapped
 * image view, and onItemLongClick is only called outside manage mode.
 */
class AlbumDetailAdapter(
    val onSelectChange: ( Int) -> Unit,
    val onItemClick: (Int, View) -> Unit,
    val onItemLongClick:( Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_TIME = 0
        const val TYPE_IMAGE = 1
    }

    /**
     * Zero until applyItemSize first computes it; that value is then reused for every later cell.
     */
    private var itemWidth = 0
    private var items: List<AlbumPhotoListBean>? = mutableListOf()

    public var selectedItems = mutableListOf<AlbumPhotoListBean>()
        private set
    public var selectedGroupHeads = mutableListOf<AlbumPhotoListBean>()
        private set

    /**
     * Counts only selected beans whose file_type is 2; selectRange and toggleSelect change it
     * alongside selectedItems, and clearData sets it back to zero.
     */
    public var selectedImageCount = 0
        private set

    /**
     * A null list is ignored, so the previous items stay on screen.
     */
    fun setItems(items: List<AlbumPhotoListBean>?) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged()
        }
    }

    /**
     * Headers span the whole row and cells take one column, so with a spanCount of 3 a header
     * fills all 3 columns and cells sit three to a row.
     */
    fun setupSpanSizeLookup(layoutManager: GridLayoutManager) {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == TYPE_TIME) layoutManager.spanCount else 1
            }
        }
    }

    var manageMode: Boolean = false
        private set

    /**
     * Leaving manage mode wipes every selection through clearData, and the full refresh then hides
     * the header labels and the cell check marks.
     */
    fun toggleManageMode() {
        manageMode = !manageMode
        if (!manageMode) clearData()
        notifyDataSetChanged()
    }

    inner class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, bean: AlbumPhotoListBean) {

            // The label reads 取消选择 when the whole group is selected and 选择 otherwise, and it is
            // hidden outside manage mode.
            if (manageMode) {

                if (bean.isGroupAllSelected) {
                    itemView.findViewById<TextView>(R.id.album_detail_head_manage).text = "取消选择"
                } else {
                    itemView.findViewById<TextView>(R.id.album_detail_head_manage).text = "选择"
                }

                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.album_detail_head_manage))
            } else {
                ViewHelper.setGone(itemView.findViewById<TextView>(R.id.album_detail_head_manage))
            }

            itemView.findViewById<TextView>(R.id.tv_album_detail_head).text = bean.create_date
            // Flips the group flag, keeps selectedGroupHeads in step, then applies the same flag
            // to the cells from the row after the header through groupLastPosition.
            itemView.findViewById<TextView>(R.id.album_detail_head_manage).setOnClickListener {
                bean.isGroupAllSelected = !bean.isGroupAllSelected

                if (bean.isGroupAllSelected) {
                    selectedGroupHeads.add(bean)
                } else {
                    selectedGroupHeads.remove(bean)
                }

                selectRange(bean.isGroupAllSelected, position + 1, bean.groupLastPosition)

                onSelectChange(selectedItems.size);
                // The second argument is an item count, so the refresh starts at the header and
                // reaches at least to groupLastPosition.
                notifyItemRangeChanged(position, bean.groupLastPosition + 1)
            }
        }
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Only a bean whose isGroupHead is true becomes a header; when items is null, every position
     * reads as an image cell.
     */
    override fun getItemViewType(position: Int) =
        if (items?.get(position)?.isGroupHead == true) TYPE_TIME else TYPE_IMAGE

    /**
     * The casts rely on onCreateViewHolder having built the holder class for the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_TIME -> {
                (holder as TimeViewHolder).bind(position, items!![position])
            }

            else -> {
                holder as ImageViewHolder
                holder.bind(position, items!![position])
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int, bean: AlbumPhotoListBean) {
            // The thumbnail is sized square, and the bg_album_detail overlay is sized 4/7 of the
            // width tall.
            applyItemSize(itemView.context, itemView.findViewById<NiceImageView>(R.id.img_album_detail_item))
            applyItemSize(itemView.context, itemView.findViewById<View>(R.id.bg_album_detail), true)

            // Both branches load the same thumbnail; file_type 2 also shows a duration label built
            // from file_duration times 1000, computed as a Long.
            if (bean.file_type != 2) {

                ImageLoadUtil.loadImage(
                    itemView.findViewById<NiceImageView>(R.id.img_album_detail_item),
                    bean.link_thumb, placeholder = R.drawable.placeholder_album
                )
                ViewHelper.setGone(itemView.findViewById<TextView>(R.id.tv_album_detail_duration))
            } else {

                ImageLoadUtil.loadImage(
                    itemView.findViewById<NiceImageView>(R.id.img_album_detail_item),
                    bean.link_thumb, placeholder = R.drawable.placeholder_album
                )

                itemView.findViewById<TextView>(R.id.tv_album_detail_duration).text = DateUtil.formatTimeLength(
                    bean.file_duration * 1000L
                )

                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.tv_album_detail_duration))
            }

            if ((bean.interact_num ?: 0) > 0) {
                itemView.findViewById<TextView>(R.id.tv_album_detail_interact).text =
                    bean.interact_num.toString()
                ViewHelper.setVisible(itemView.findViewById<LinearLayout>(R.id.ll_album_interact))
            } else {
                ViewHelper.setGone(itemView.findViewById<LinearLayout>(R.id.ll_album_interact))
            }

            // 5 shows as 5, 150 is capped to 99+, and zero or null hides the badge.
            if ((bean.new_interact ?: 0) > 0) {
                if ((bean.new_interact ?: 0) > 99) {
                    itemView.findViewById<TextView>(R.id.tv_album_message_alert).text = "99+"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_album_message_alert).text =
                        bean.new_interact.toString()
                }
                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.tv_album_message_alert))
            } else {
                ViewHelper.setGone(itemView.findViewById<TextView>(R.id.tv_album_message_alert))
            }

            if (manageMode) {
                ViewHelper.setVisible(itemView.findViewById<ImageView>(R.id.img_album_photo_select))
                if (bean.isSelected) {
                    itemView.findViewById<ImageView>(R.id.img_album_photo_select)
                        .setImageResource(R.drawable.icon_album_cover_selected)
                } else {
                    itemView.findViewById<ImageView>(R.id.img_album_photo_select)
                        .setImageResource(R.drawable.icon_album_cover_unselect)
                }
            } else {
                ViewHelper.setGone(itemView.findViewById<ImageView>(R.id.img_album_photo_select))
            }
            // This must run after the duration and interaction visibility are set above, because
            // the overlay shows when either of them is visible.
            if (itemView.findViewById<TextView>(R.id.tv_album_detail_duration).visibility == View.VISIBLE) {
                ViewHelper.setVisible(itemView.findViewById<View>(R.id.bg_album_detail))
            } else if (itemView.findViewById<LinearLayout>(R.id.ll_album_interact).visibility == View.VISIBLE) {
                ViewHelper.setVisible(itemView.findViewById<View>(R.id.bg_album_detail))
            } else {
                ViewHelper.setGone(itemView.findViewById<View>(R.id.bg_album_detail))
            }

            // The flag flips first because toggleSelect reads isSelected to decide whether to add
            // or remove the bean.
            itemView.findViewById<ImageView>(R.id.img_album_photo_select).setOnClickListener {
                bean.isSelected = !bean.isSelected
                //加入选中列表
                toggleSelect(position, bean)
            }

            // Returning false leaves the long press unconsumed, so Android can still deliver the
            // normal click when the finger lifts.
            itemView.findViewById<NiceImageView>(R.id.img_album_detail_item).setOnLongClickListener {
                if (!manageMode) {
                    onItemLongClick(position)
                }
                false
            }
            // Taps that ClickUtil.isFastClick() flags are dropped.
            itemView.findViewById<NiceImageView>(R.id.img_album_detail_item).setOnClickListener {
               if (ClickUtil.isFastClick()) {
                   return@setOnClickListener
               } else {
                   onItemClick(position, it)
               }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TIME) {
            TimeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_album_detail_time, parent, false)
            )
        } else {
            ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_album_detail_img, parent, false)
            )
        }
    }

    /**
     * Width is a third of the screen width minus dpToPxInt(50); with a 1080 px screen and a 150 px
     * margin, that gives 930 / 3 = 310, and the tall height is 310 * 4 / 7 = 177 after integer
     * division.
     */
    fun applyItemSize(context: Context, view: View, isTall:Boolean = false) {
        val lp = view.layoutParams
        if (itemWidth == 0) {
            itemWidth = (AppUtil.getScreenWidth(context) - DensityUtil2.dpToPxInt(50)) / 3
        }
        lp.width = itemWidth
        if (isTall) {
            lp.height = itemWidth * 4 / 7
        } else {
            lp.height = itemWidth
        }
        view.layoutParams = lp
    }

    /**
     * Sets isSelected on every bean from start to end inclusive. Nothing happens unless both ends
     * lie inside the list and start <= end, so a header in the last position (start == size)
     * changes nothing. Adding checks contains first, so an already selected bean is never added or
     * counted twice, and the count only drops when a removal actually succeeds.
     */
    fun selectRange(isSelect: Boolean, start: Int, end: Int) {
        if (items != null && start < items!!.size && end < items!!.size && start <= end) {
            for (i in start..end) {
                items!![i].isSelected = isSelect
                if (isSelect) {
                    if (!selectedItems!!.contains(items!![i])) {
                        if(items!![i].file_type == 2){
                            selectedImageCount++
                        }
                        selectedItems!!.add(items!![i])
                    }
                } else {
                    if (selectedItems!!.remove(items!![i]) && items!![i].file_type == 2) {
                        selectedImageCount--
                    }
                }

            }
        }
    }

    /**
     * Expects item.isSelected to be flipped already: true adds the bean and false removes it. The
     * header's group flag is then recomputed, and both the header row and this cell are rebound.
     */
    fun toggleSelect(position: Int, item: AlbumPhotoListBean) {
        if (item.isSelected) {
            if(item.file_type == 2){
                selectedImageCount++
            }
            selectedItems.add(item)
        } else {
            if (selectedItems.remove(item) && item.file_type == 2) {
                selectedImageCount--
            }
        }
        //判断组一选状态
        updateGroupState(item)

        onSelectChange(selectedItems.size);

        //通知头部item变更
        notifyItemChanged(item.groupHeadPosition)
        notifyItemChanged(position)
    }

    //判断组一选状态
    public fun updateGroupState(item: AlbumPhotoListBean): Boolean {
        // Clears the header's group flag and returns false at the first unselected cell after the
        // header; otherwise it marks the header fully selected. If items is null or
        // groupHeadPosition lies outside the list, nothing changes and the method returns true.
        if (items != null && items!!.size > item.groupHeadPosition) {
            val head = items!![item.groupHeadPosition]

            if (head.groupLastPosition < items!!.size) {
                for (i in (head.groupHeadPosition + 1)..head.groupLastPosition) {
                    if (!items!![i].isSelected) {
                        head.isGroupAllSelected = false
                        selectedGroupHeads.remove(head)
                        return false
                    }
                }
            }

            head.isGroupAllSelected = true
            selectedGroupHeads.add(head)
        }

        return true;
    }

    /**
     * Flags are reset through the lists before the lists are emptied, because the lists are the
     * only record of which beans were changed; toggleManageMode rebinds the rows afterwards.
     */
    fun clearData() {
        for (photo in selectedItems) {
            photo.isSelected = false
        }
        for (head in selectedGroupHeads) {
            head.isGroupAllSelected = false
        }
        selectedItems.clear()
        selectedGroupHeads.clear()
        selectedImageCount = 0
    }

}
