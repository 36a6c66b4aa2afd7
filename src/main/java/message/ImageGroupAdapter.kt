package message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.util.loadImage

/**
 * The chat's pictures and videos grouped by day: a full-width date header above each day's grid
 * of thumbnails (videos show their length).
 */
class ImageGroupAdapter : BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(DateProvider())
        addNodeProvider(ImageProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is DateGroupNode) TYPE_DATE else TYPE_IMAGE

    private class DateProvider : BaseNodeProvider() {
        override val itemViewType = TYPE_DATE
        override val layoutId = R.layout.item_search_image_date

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.setText(R.id.tv_date, (item as DateGroupNode).date)
        }
    }

    private class ImageProvider : BaseNodeProvider() {
        override val itemViewType = TYPE_IMAGE
        override val layoutId = R.layout.item_search_image

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val image = item as ImageMessage
            helper.getView<ImageView>(R.id.iv_image).loadImage(image.imageUrl)
            val length = helper.getView<TextView>(R.id.tv_duration)
            if (image.type == 2) {
                val seconds = (image.length ?: 0) / 1000
                length.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
                length.visibility = View.VISIBLE
            } else {
                length.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TYPE_DATE = 0
        private const val TYPE_IMAGE = 1
    }
}
