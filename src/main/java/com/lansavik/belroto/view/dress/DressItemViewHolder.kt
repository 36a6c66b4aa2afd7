/*
 * Base container for dress-up items: construction builds the subclass's content view, wraps it in
 * a non-clipping DressWrapLayout that fills this layout, then calls onInit. bindDress stores the
 * DressBean before calling bind, so subclasses and click handlers can read dressItem. Shared
 * helpers load an image from a URL or drawable name, or an SVGA asset, and SVGA views loaded this
 * way are recorded in svgaList so stopSvgas can clear them.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.loadImage
import com.opensource.svgaplayer.SVGAImageView

/**
 * 我装扮的items
 */

abstract class DressItemViewHolder(ctx: Context, atts: AttributeSet?) : LinearLayout(ctx, atts) {
    //具体的view，子类自己实现
    private var mItemView: View? = null
    /**
     * Throws if read before createItemView has returned in init.
     */
    val itemView: View
        get() = mItemView!!
    //数据
    var dressItem: DressBean? = null
    val svgaList: ArrayList<SVGAImageView> = ArrayList()

    init {
        clipChildren = false
        clipToPadding = false
        // createItemView and onInit run inside this constructor, before subclass properties are
        // initialised.
        mItemView = createItemView()
        // -1 is MATCH_PARENT for both width and height.
        val lp = LinearLayout.LayoutParams(-1, -1)
        //外层包一层DressWrapLayout，不裁剪子view
        val wraplayout = DressWrapLayout(ctx, atts)
        wraplayout.clipChildren = false
        wraplayout.clipToPadding = false
        wraplayout.addView(mItemView, lp)
        addView(wraplayout, LinearLayout.LayoutParams(-1, -1))

        onInit()
    }

    //子类处理初始化
    open fun onInit() {}

    //子类自己处理view的创建
    abstract fun createItemView():View

    //如果有svga，记录之，以便停止播放
    fun addSvga(imageView: SVGAImageView) {
        // Duplicates are skipped, so reloading the same view keeps one entry.
        if (svgaList.contains(imageView))
            return
        svgaList.add(imageView)
    }

    open fun stopSvgas() {
        // Entries stay in the list after clearing.
        svgaList.forEach {
            it.clear()
        }
    }

    //bind数据
    fun bindDress(dress: DressBean) {
        dressItem = dress
        bind(dress)
    }

    //子类自己处理
    open fun bind(dress: DressBean) {}

    //position改变时回调
    open fun onPositionChanged(pos: Int) {}

    //回收时回调，子类处理
    open fun onRecycle(){}

    /****公共方法**********************************************************************************/

    /**获取名称**/
    val dressName: String
        get() = (if (dressItem?.name.isNullOrEmpty()) "" else dressItem!!.name)!!

    /**
     * Reports a press with the item name, or an empty string when none is bound.
     */
    open fun reportPress(){
        //商品按压埋点
        Reporter.trackEvent("Home.Goods.Press", "goods", dressName)
    }

    //设置上下左右padding值，子类覆盖这个方法
    /** 子类缓存的 findViewById 结果 */
    open fun clearCache() {}
    open fun findCachedView(resId: Int): View? = findViewById(resId)

    open fun getTopPadding() = 0
    open fun getBottomPadding() = 0
    open fun getLeftPadding() = 0
    open fun getRightPadding() = 0

    /**
     * 加载图片或者svga
     */
    fun loadImageOrSvga(imageView: ImageView, imgName: String?) {
        // Plain ImageViews are never recorded in svgaList.
        if (imageView !is SVGAImageView) {
            loadImage(imageView, imgName)
            return
        }
        // Any name ending in svga, URLs included, goes to loadAsset; everything else, including
        // null, uses loadImage on the same SVGA view.
        if (!imgName.isNullOrEmpty() && imgName.endsWith("svga")) {
            //detach时不清除内容，并记录该svga
            imageView.clearsAfterDetached = false
            addSvga(imageView)
            imageView.loadAsset(imgName)
        } else {
            //detach时不清除内容，并记录该svga
            imageView.clearsAfterDetached = false
            addSvga(imageView)
            loadImage(imageView, imgName)
        }
    }

    fun loadImage(imageView: ImageView, imgName: String?) {
        // Null or empty names leave the current image unchanged.
        if (imgName.isNullOrEmpty())
            return
        if (imgName.startsWith("http")) {
            imageView.loadImage(imgName)
        } else {
            val id = resolveDrawableId(imageView.context, imgName)
            if (id > 0) {
                try {
                    imageView.setImageResource(id)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**获取id, 图片名称最后面部分为后缀**/
    open fun resolveDrawableId(context: Context, imgName: String): Int {
        // Example: bg_home.png becomes bg_home, a.b.png becomes a.b, and a name without a dot is
        // used whole; getIdentifier returns 0 when no drawable matches.
        var lastIndex = imgName.lastIndexOf(".")
        var fileName = imgName
        if (lastIndex != -1)
            fileName = imgName.substring(0, lastIndex)
        return context.resources.getIdentifier(fileName, "drawable", context.packageName)
    }
}
