/*
 * Renders one shop goods entry from a JSONObject and handles taps on it. bind stores the object in
 * item, resets badge views that a recycled row may still show, fills in the icon, name and prices,
 * then picks one of four display states: owned, time-limited, VIP-free, or plain. The click
 * listener set up in init reads the same item field, so bind must run before a tap can do anything
 * item-specific. Icons come either from a URL or from a drawable whose name is looked up at
 * runtime through getImageResId.
 */
package shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.VipEnterDialog
import app.mainpage.HomeViewModel
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage

class ShopItemHolder(
    parent: ViewGroup,
    itemBlock: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(
            R.layout.shop_content_item_layout,
            parent,
            false
        )
) {

    /**
     * Set by bind and read by the click listener; null until the first bind, or when bound with
     * null.
     */
    var item:JSONObject?=null
    
    init {
        itemView.setOnClickListener {
            // The analytics event, applyRemoteUpdate and itemBlock all run before the null check,
            // so a tap on an unbound row still reports an empty name, passes null to
            // applyRemoteUpdate and invokes itemBlock.
            val name = item?.getString("name") ?: ""
            Analytics.trackEvent("HomeMall.Goods.CK","goods",name)
            HomeViewModel.instance.applyRemoteUpdate(item)
            itemBlock.invoke()
            val item = item ?:return@setOnClickListener

            // limit_type 2 marks VIP-limited goods; an item without the key never counts as
            // VIP-limited.
            val isVipLimit = item.containsKey("limit_type") && item.getIntValue("limit_type") == 2

            // The VIP purchase redirect happens only when the user has neither a valid VIP nor a
            // restorable one; otherwise the tap ends after itemBlock.
            if (isVipLimit && !AppUtil.isVipValid()
                && !HomeViewModel.instance.getVipRestorable()
            ) {
                ToastUtil.showToast("会员直接赠送会员限定家具，正在为你跳转会员购买页......")
                VipNavigator.openVip(parent.context, VipEnterDialog.resolve(ReportType.DRESS_VIP_POP.reportText))
                HomeViewModel.instance.hasLoadedDress = true
            }
        }
    }

    fun bind(
        item: JSONObject?
    ) {
        this.item = item
        item ?:return


        // These three views are shown only by certain branches below, so each bind first hides
        // them to clear state left over from the row's previous item.
        val tagFree = itemView.findViewById<ImageView>(R.id.tag_vip_free)
        RollTextUtil.setInvisible(tagFree)

        val shopSale = itemView.findViewById<ImageView>(R.id.shop_sale)
        RollTextUtil.setInvisible(shopSale)

        val originCoinLayout = itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin)
        RollTextUtil.setGone(originCoinLayout)

        loadShopIcon(item.getString("tinyImg"))

        val shopName = itemView.findViewById<TextView>(R.id.shop_name)
        shopName.text = item.getString("name")

        val price = item.getIntValue("price")
        // getIntValue yields 0 for a missing key, so an item without priceBefore shows no original
        // price.
        val priceBefore=item.getIntValue("priceBefore")

        val shopCoin = itemView.findViewById<TextView>(R.id.shop_coin)
        shopCoin.text = "$price"

        //原价
        if (priceBefore>0) {
            RollTextUtil.setVisible(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
            itemView.findViewById<TextView>(R.id.shop_original_coin).text = "$priceBefore"
        }

        // The selection marker follows HomeViewModel's isPurchased, while the display-state
        // branches below use ShopDataHelper's.
        val showSelect=itemView.findViewById<View>(R.id.show_select)
        showSelect.visibility =if (HomeViewModel.instance.isPurchased(item))
            View.VISIBLE else View.INVISIBLE

        // Branch order sets priority: an owned item shows the owned tag even if it is also
        // time-limited or VIP-free.
        if(ShopDataHelper.instance.isPurchased(item)){
            RollTextUtil.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
            RollTextUtil.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
            RollTextUtil.setVisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
            itemView.findViewById<TextView>(R.id.shop_have_tag).text ="已拥有"
            itemView.findViewById<ImageView>(R.id.shop_icon).alpha =1f
        }else if(item.getBooleanValue("isLimit")){
            //限时
            val tag=item.getString("limit_name")
            RollTextUtil.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
            RollTextUtil.setVisible(itemView.findViewById<ImageView>(R.id.iv_lock))
            itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(R.drawable.jjsc_s_icon)
            RollTextUtil.setVisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
            itemView.findViewById<TextView>(R.id.shop_have_tag).text =tag
            // Dimmed to 0.6 to mark the item as locked; every other branch restores full opacity,
            // which matters when the row is recycled.
            itemView.findViewById<ImageView>(R.id.shop_icon).alpha =0.6f

            //会员限时
            val limitType = item.getIntValue("limit_type")
            if (limitType == 2) {
                // For VIP-limited goods, this replaces the lock drawable set above with the VIP
                // sign.
                itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(R.drawable.ic_vip_shop_sign)
            }
        }else if(item.getIntValue("limit_type") == 3 && !ShopDataHelper.instance.isPurchased(item)){
            //会员免费
            itemView.findViewById<ImageView>(R.id.shop_icon).alpha =1f
            RollTextUtil.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
            val labelsObj=item.getJSONObject("labels")
            // Badges come from the labels.typeLabel and labels.priceLabel image URLs; each is
            // shown only when non-empty, so a missing labels object leaves both hidden.
            if(!labelsObj?.getString("typeLabel").isNullOrEmpty()){
               RollTextUtil.setVisible(itemView.findViewById<ImageView>(R.id.tag_vip_free))
               itemView.findViewById<ImageView>(R.id.tag_vip_free).loadImage(labelsObj.getString("typeLabel"))
            }
            // A VIP user sees the free-use tag instead of any price; a non-VIP user has the tag
            // removed and may see the priceLabel sale badge.
            if(AppUtil.isVipValid()){
               RollTextUtil.setVisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
               itemView.findViewById<TextView>(R.id.shop_have_tag).text="免费使用"
               RollTextUtil.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
            }else{
               RollTextUtil.setGone(itemView.findViewById<TextView>(R.id.shop_have_tag))
                if(!labelsObj?.getString("priceLabel").isNullOrEmpty()) {
                      RollTextUtil.setVisible(itemView.findViewById<ImageView>(R.id.shop_sale))
                      itemView.findViewById<ImageView>(R.id.shop_sale)
                          .loadImage(labelsObj.getString("priceLabel"))
                }
            }
        }else{
            // Plain goods: resets the lock, badge and tag that a previous item may have shown,
            // while the prices set above stay visible.
            RollTextUtil.setInvisible(itemView.findViewById<ImageView>(R.id.tag_vip_free))
            RollTextUtil.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
            RollTextUtil.setInvisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
            itemView.findViewById<ImageView>(R.id.shop_icon).alpha =1f
        }
    }

    /**
     * Resolves a drawable id from the bare resource name, cutting at the first dot, e.g.
     * "sofa.png" becomes "sofa" and "a.b.png" becomes "a"; getIdentifier returns 0 when no such
     * drawable exists.
     */
    fun getImageResId(context: Context, imgName: String): Int {
        var name = imgName
        val index = name.indexOf(".")
        if (index != -1) {
            name = name.substring(0, index)
        }
        return context.resources.getIdentifier(
            name, "drawable", context.packageName
        )
    }

    /**
     * 设置商品图片
     * @param imgName 商品图片名称
     * 1.本地drawable文件名  2.网络图片地址
     */
    fun loadShopIcon(imgName: String?) {
        if (imgName.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.shop_icon).loadImage(imgName)
            return
        }
        // The http prefix also matches https URLs.
        if (imgName?.startsWith("http") == true) {
            //网络图片
            itemView.findViewById<ImageView>(R.id.shop_icon).loadImage(imgName)
            return
        }

        //本地图片
        val drawableId = getImageResId(itemView.findViewById<ImageView>(R.id.shop_icon).context, imgName)
        // An id above 0 is a found drawable; a 0 result hands the original name to loadImage
        // instead, so an unresolved name still gets a load attempt.
        if (drawableId > 0) {
            try {
                itemView.findViewById<ImageView>(R.id.shop_icon).setImageResource(drawableId)
            } catch (e: Exception) {
                //获取图片资源出错，忽略
            }
        } else {
            itemView.findViewById<ImageView>(R.id.shop_icon).loadImage(imgName)
        }
    }
}
