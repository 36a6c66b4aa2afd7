/*
 * Builds one shop sale cell by hand instead of through a RecyclerView and fills it from a JSON
 * object. bind reads the image and price fields according to type, then resets and reapplies the
 * limited-item look. It resizes the views according to size and wires the close button to remove
 * the item from the parent ShopSaleView and repage it. loadIcon accepts a URL or a drawable name
 * and falls back to loadImageDefaults when nothing else matches.
 */
package shop

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.main.ShopSaleView

class SaleItemViewHolder(val parent: ViewGroup) {


    /**
     * Inflated with attachToRoot false, so whoever creates the holder must add itemView to a
     * parent.
     */
    val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.shop_content_sale_item_layout, parent, false)
    var item: JSONObject? = null


    /**
     * Type 1 reads tinyImg and type 2 reads preview.image. Any other type leaves the icon, name
     * and price from the previous bind, while the limit state and sizing below still apply.
     */
    fun bind(item: JSONObject, position: Int, type: Int, size: Int) {

        this.item = item

        if (type == 1) {
            loadIcon(item.getString("tinyImg"))
            itemView.findViewById<TextView>(R.id.shop_name).text = item.getString("name")
            val price = item.getIntValue("price")
            itemView.findViewById<TextView>(R.id.shop_coin).text = price.toString()
        } else if (type == 2) {
            // Without a preview key the icon is not reloaded, so the image set by an earlier bind
            // stays visible.
            if (item.containsKey("preview")) {
                val preview = item.getJSONObject("preview")
                loadIcon(preview?.getString("image"))
            }
            itemView.findViewById<TextView>(R.id.shop_name).text = item.getString("name")
            val price = item.getIntValue("price")
            itemView.findViewById<TextView>(R.id.shop_coin).text = price.toString()
        }



        //是否限时
        var isLimit = item.getBooleanValue(if (type == 1) "isLimit" else "is_limit")

        //是否VIP的限时  2 vip
        var limitType = item.getIntValue("limit_type")

        // Restores the normal look first, so a limited state from an earlier bind on this holder
        // does not carry over.
        itemView.findViewById<TextView>(R.id.shop_coin).visible()
        itemView.findViewById<ImageView>(R.id.iv_lock).invisible()
        itemView.findViewById<TextView>(R.id.tag_limit).gone()
        itemView.findViewById<ImageView>(R.id.shop_icon).alpha = 1f

        // A limited item dims the icon to 0.6, shows the lock and limit_name tag and hides the
        // price. limit_type 2 picks the vip sign, and every other value picks the other lock
        // drawable.
        if (isLimit) {
            var name = item.getString("limit_name")
            itemView.findViewById<ImageView>(R.id.shop_icon).alpha = 0.6f
            itemView.findViewById<ImageView>(R.id.iv_lock).visible()
            itemView.findViewById<TextView>(R.id.tag_limit).visible()
            itemView.findViewById<TextView>(R.id.shop_coin).gone()
            itemView.findViewById<TextView>(R.id.tag_limit).text = name
            if ( limitType ==2){
                itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(R.drawable.ic_vip_shop_sign)
            }else{
                itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(R.drawable.jjsc_s_icon)
            }
        }



        // Size 1 gives a 96dp icon with a 32dp tag, size 2 gives 75dp with 26dp, and any other
        // value, including 0, gives 60dp with 21dp. The margin casts assume the name and coin
        // views sit in a ConstraintLayout and throw otherwise.
        when (size) {
            1 -> {
                itemView.findViewById<TextView>(R.id.tag_limit).layoutParams.height = DensityUtil2.dp2px(parent.context, 32f)
                itemView.findViewById<ImageView>(R.id.shop_icon).layoutParams.width = DensityUtil2.dp2px(parent.context, 96f)
                itemView.findViewById<ImageView>(R.id.shop_icon).layoutParams.height = DensityUtil2.dp2px(parent.context, 96f)
                (itemView.findViewById<TextView>(R.id.shop_name).layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtil2.dp2px(parent.context, 10f)
                (itemView.findViewById<TextView>(R.id.shop_coin).layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtil2.dp2px(parent.context, 9f)

            }

            2 -> {
                itemView.findViewById<TextView>(R.id.tag_limit).layoutParams.height = DensityUtil2.dp2px(parent.context, 26f)
                itemView.findViewById<ImageView>(R.id.shop_icon).layoutParams.width = DensityUtil2.dp2px(parent.context, 75f)
                itemView.findViewById<ImageView>(R.id.shop_icon).layoutParams.height = DensityUtil2.dp2px(parent.context, 75f)
                (itemView.findViewById<TextView>(R.id.shop_name).layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtil2.dp2px(parent.context, 5f)
                (itemView.findViewById<TextView>(R.id.shop_coin).layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DensityUtil2.dp2px(parent.context, 2f)
            }

            else -> {
                itemView.findViewById<TextView>(R.id.tag_limit).layoutParams.height = DensityUtil2.dp2px(parent.context, 21f)
                itemView.findViewById<ImageView>(R.id.shop_icon).layoutParams.width = DensityUtil2.dp2px(parent.context, 60f)
                itemView.findViewById<ImageView>(R.id.shop_icon).layoutParams.height = DensityUtil2.dp2px(parent.context, 60f)
                (itemView.findViewById<TextView>(R.id.shop_name).layoutParams).let {
                    it as ConstraintLayout.LayoutParams
                    it.topMargin = DensityUtil2.dp2px(parent.context, 2f)
                }
                (itemView.findViewById<TextView>(R.id.shop_coin).layoutParams).let {
                    it as ConstraintLayout.LayoutParams
                    it.bottomMargin = DensityUtil2.dp2px(parent.context, 2f)
                }
            }

        }


        // The parent must be a ShopSaleView, and the lambda keeps this bind's item and position.
        // Example: with 5 items, closing the one at position 4 leaves 4 items, and 4 % 4 == 0 with
        // position == 4, so the view steps back a page before refreshing. Once datas is empty, no
        // step back happens. deleteListener is told last.
        itemView.findViewById<View>(R.id.view_close).setOnClickListener {
            (parent as ShopSaleView).run {
                datas.remove(item)
                if (datas.size % 4 == 0 && position == datas.size && datas.size != 0) {
                    previousPage()
                }
                refreshPage()
                deleteListener?.invoke(item)
            }

        }

    }






    /**
     * Cuts the name at its first dot, so "coin.png" becomes "coin". getIdentifier returns 0 when
     * no drawable has that name.
     */
    fun getDrawableId(context: Context, imgName: String): Int {
        var realName = imgName
        val index = imgName.indexOf(".")
        if (index != -1) {
            realName = imgName.substring(0, index)
        }
        return context.resources.getIdentifier(realName, "drawable", context.packageName)
    }

    /**
     * The order matters: empty or null input and http URLs go straight to loadImageDefaults, and
     * only other strings are looked up as local drawables.
     */
    fun loadIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            itemView.findViewById<ImageView>(R.id.shop_icon).loadImageDefaults(icon)
            return
        }
        if (icon!!.startsWith("http")) {
            itemView.findViewById<ImageView>(R.id.shop_icon).loadImageDefaults(icon)
            return
        }
        val rid: Int = getDrawableId(itemView.findViewById<ImageView>(R.id.shop_icon).context, icon)
        // A positive id means a drawable was found. A 0 result falls through to loadImageDefaults
        // with the raw string.
        if (rid > 0) {
            try {
                itemView.findViewById<ImageView>(R.id.shop_icon).setImageResource(rid)
            } catch (e: Exception) {
            }
            return
        } else {
            itemView.findViewById<ImageView>(R.id.shop_icon).loadImageDefaults(icon)
        }
    }


}
