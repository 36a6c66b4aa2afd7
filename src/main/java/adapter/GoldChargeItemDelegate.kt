/*
 * Fills one coin-package row from a GoldChargeListBean. It loads the main icon, shows or hides the
 * top and bottom badge images depending on whether their image values are present, and writes the
 * coin count and price. When the bean has extra coin, it adds a bonus line whose text and number
 * use two fonts. getLayoutRes names the row layout and bindItem fills that layout from one bean.
 */
package adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import app.text.spans.SpanBuilder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.GoldChargeListBean
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible

class GoldChargeItemDelegate : BaseItemAdapter<GoldChargeListBean>() {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_gold_charge_list

    @Suppress("DEPRECATION")
    override fun bindItem(holder: ViewHolder, data: GoldChargeListBean) {
        holder.itemView.apply {
            findViewById<ImageView>(R.id.iv_coin_image).loadImage(data.icon)
            // Both branches set visibility explicitly, so a row bound again with different data
            // does not keep the badge state from earlier data.
            if (data.tag.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_coin_top_tag).invisible()
            } else {
                findViewById<ImageView>(R.id.iv_coin_top_tag).visible()
                findViewById<ImageView>(R.id.iv_coin_top_tag).loadImage(data.tag)
            }
            // Same rule as the top badge: a null or empty saleImage hides the bottom badge, and
            // any other value shows it and loads that image.
            if (data.saleImage.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_coin_bottom_tag).invisible()
            } else {
                findViewById<ImageView>(R.id.iv_coin_bottom_tag).visible()
                findViewById<ImageView>(R.id.iv_coin_bottom_tag).loadImage(data.saleImage)
            }

            findViewById<TextView>(R.id.tv_coin).text = "${data.coin}"
            // The price shown after the yuan sign is money divided by 100, not the raw field.
            findViewById<TextView>(R.id.tv_money).text = "￥${data.money / 100}"
            //赠送金币显示逻辑
            if (data.extra > 0) {
                findViewById<TextView>(R.id.tv_send_coin).visible()
                findViewById<TextView>(R.id.tv_send_coin).text = SpanBuilder()
                    .append("送", font = ResourcesCompat.getFont(holder.mContext,
                        R.font.child_typeface))
                    .append(data.extra.toString(),
                        font = ResourcesCompat.getFont(holder.mContext,
                            R.font.din_alternate_bold))
                    .build()
            } else {
                findViewById<TextView>(R.id.tv_send_coin).invisible()
            }

        }
    }

}
