/*
 * Image item for the home dress-up page: its content view is a stretched ImageView, bind picks the
 * picture from the DressBean, and a single click reports two events and passes the bound item's
 * action to HomeViewModel.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.mainpage.HomeViewModel
import app.pay.LoginStateHolder
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.singleClick

/**
 * 首页换装图片
 */

open class DressImageView(val ctx: Context, val atts: AttributeSet?) : DressItemViewHolder(ctx, atts) {

    override fun createItemView(): View {
        val imageView = ImageView(context, atts)
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        return imageView
    }

    override fun onInit() {
        super.onInit()
        // Runs from the base class constructor, so clicks are wired once per view, not once per
        // bind.
        setupClickListeners()
    }


    override fun bind(goodsBean: DressBean) {
        if (itemView == null)
            return
        // Category 1 takes img directly; other categories go through loadImageOrSvga, which for
        // this plain ImageView loads the same way.
        when(goodsBean.categoryId){
            1 ->{//底图，网络图片直接加载，本地图片按名称取drawable
                val imgName = goodsBean.img
                if(imgName.isNullOrEmpty())
                    return
                // URLs load remotely; any other name is looked up as a drawable, where an id of 0
                // means not found.
                if(imgName.startsWith("http")){
                    (itemView as ImageView).loadImage(imgName)
                }else {
                    val id = resolveDrawableId((itemView as ImageView).context, imgName)
                    if (id > 0) {
                        try {
                            (itemView as ImageView).setImageResource(id)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            else -> {//其它分类加载图片或svga
                // Only a loginState value of exactly true counts as logged in; null or false falls
                // back to img.
                if(LoginStateHolder.instance.loginState.value == true && goodsBean.categoryId == 23) {
                    //已登录时使用extra中的背景图
                    loadImageOrSvga(itemView as ImageView, goodsBean.extra?.backgroundImg)
                }else{
                    loadImageOrSvga(itemView as ImageView, goodsBean.img)
                }
            }

        }
    }

    /**点击事件处理**/
    fun handleItemClick() {
        // With no bound item the click does nothing and reports nothing.
        val dressItem = dressItem ?: return

        Reporter.trackEvent("Home.Goods.CK", "goods", dressItem.name.orEmpty())
        //商品分类点击埋点
        Reporter.trackEvent("Home.DGoods.CK", "goods", dressItem.categoryId.toString())

        HomeViewModel.instance.handleSchemeUrl(dressItem.action, context)
    }

    fun setupClickListeners() {
        itemView.singleClick { handleItemClick() }
        // Long presses are forwarded to this holder's own performLongClick.
        itemView.setOnLongClickListener { performLongClick() }
    }
}
