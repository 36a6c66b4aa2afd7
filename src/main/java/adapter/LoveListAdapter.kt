/*
 * Fills one list row from a LoveListBean: the title, a corner badge picked by status, and the main
 * image. The image's margins depend on whether the status is 1. The margins and scale type are set
 * before the image is loaded with rounded corners.
 */
package adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LoveListBean
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible

class LoveListAdapter() : BaseItemAdapter<LoveListBean>() {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_love_list

    override fun bindItem(holder: ViewHolder, data: LoveListBean) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.tv_name).text = data.title

            //每个状态显示不同角标
            findViewById<ImageView>(R.id.iv_finish).gone()
            findViewById<ImageView>(R.id.iv_new).gone()
            when (data.status) {
                1 -> findViewById<ImageView>(R.id.iv_finish).visible() //已完成
                2 -> findViewById<ImageView>(R.id.iv_new).visible() //new
            }

            // Any status other than 1 gets margins of 19, 21, 19 and 47 dp (left, top, right,
            // bottom). Status 1 gets the tighter 9, 9, 9 and 35 dp. The cast assumes the image's
            // layout params are ConstraintLayout params; any other parent would throw
            // ClassCastException.
            if (data.status != 1) {
                val params =
                    (findViewById<ImageView>(R.id.iv_source).layoutParams as ConstraintLayout.LayoutParams)
                params.setMargins(19.dpToPxInt(),
                    21.dpToPxInt(),
                    19.dpToPxInt(),
                    47.dpToPxInt())
                findViewById<ImageView>(R.id.iv_source).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The edited params object is assigned back to layoutParams so the view picks
                    // up the new margins.
                    layoutParams = params
                }
            } else {
                val params =
                    (findViewById<ImageView>(R.id.iv_source).layoutParams as ConstraintLayout.LayoutParams)
                params.setMargins(9.dpToPxInt(), 9.dpToPxInt(), 9.dpToPxInt(), 35.dpToPxInt())
                findViewById<ImageView>(R.id.iv_source).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = params
                }
            }

            // The image loads with a 2 dp corner radius after its margins and scale type are set.
            findViewById<ImageView>(R.id.iv_source).loadImage(data.complete_img,
                cornerRadius = 2.dpToPxInt())

        }
    }

}
