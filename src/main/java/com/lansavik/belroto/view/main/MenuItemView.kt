package com.lansavik.belroto.view.main

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

import app.mainpage.HomeViewModel

/**
 * 主页按钮控件
 */

class MenuItemView(ctx: Context, attr: AttributeSet?) : ConstraintLayout(ctx, attr) {
    var svgaSource: String = "";
    var menuName: String = "";

    var jumpUrl: String = "";
    var svgaDrawable: Drawable? = null;
    var shouldDispatcher: Boolean = false;
    var isAnimFinished = false;
    private var viewCache: HashMap<Int, View>? = null  // 延迟初始化

    init {
        this.isClickable = true;
        this.isFocusable = true;

        inflate(context, R.layout.main_menu_item_layout, this);
        attr?.let {
            val typeArray = resources.obtainAttributes(it, R.styleable.MenuItemView);
            // Attribute indices: 0 icon, 1 menu name, 2 SVGA drawable, 3 SVGA source.
            svgaDrawable = typeArray.getDrawable(2);
            if (typeArray.getDrawable(0) != null) {
                findCachedView<ImageView>(R.id.item_icon).setImageDrawable(typeArray.getDrawable(0));
            }
            svgaSource = typeArray.getString(3) ?: "";
            menuName = typeArray.getString(1) ?: "";
            findCachedView<TextView>(R.id.main_menu_func_text).text = menuName
            findCachedView<SVGAImageView>(R.id.item_svga_img).setImageDrawable(typeArray.getDrawable(2))
            typeArray.recycle();
        }
        // Runs after menuName is read from the attributes, because both adjustments are keyed on
        // it.
        updateRedDotLayout()
        adjustSvgaLayout()
        // Starts true so that the first playSvga call is allowed.
        isAnimFinished = true;
    }

    /**
     * 通过 url 加载图标，可指定占位图
     */
    fun loadIcon(url: String, placeholderResId: Int? = null) {
        placeholderResId?.let {
            findCachedView<ImageView>(R.id.item_icon).loadImage(
                url,
                placeholderResId
            )
        } ?: findCachedView<ImageView>(R.id.item_icon).loadImage(url)
    }


    fun setItemJumpUrl(url: String) {
        this.jumpUrl = url;
    }

    fun setItemMenuName(name: String) {
        this.menuName = name;
        findCachedView<TextView>(R.id.main_menu_func_text).text = name
        updateRedDotLayout()
    }


    fun updateRedDotLayout() {
        // On unsupported devices the margins depend on the exact menuName, and names not listed
        // keep their layout margins. Supported devices use one offset for every item and also
        // place iv_notice.
        if (!AppUtil.isSupportedDevice()) {
            when (menuName) {
                "\u751c\u8a00\u871c\u8bed" -> {
                    val redDot = findCachedView<TextView>(R.id.item_unread)
                    val layoutParam = redDot.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParam.rightMargin = dpToPxInt(8)
                    layoutParam.topMargin = dpToPxInt(15)
                    redDot.layoutParams = layoutParam
                }

                "\u767e\u5b9d\u888b" -> {
                    val redDot = findCachedView<ImageView>(R.id.item_red)
                    val layoutParam = redDot.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParam.rightMargin = dpToPxInt(5)
                    layoutParam.topMargin = dpToPxInt(10)
                    redDot.layoutParams = layoutParam
                }

                "\u5bb6\u5177\u5546\u57ce",
                "\u5ba0\u7269\u5546\u57ce",
                "\u88c5\u626e\u5546\u57ce" -> {
                    val redDot = findCachedView<ImageView>(R.id.item_red)
                    val layoutParam = redDot.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParam.rightMargin = dpToPxInt(16)
                    layoutParam.topMargin = dpToPxInt(10)
                    redDot.layoutParams = layoutParam
                }

                "\u4fbf\u5229\u8d34",
                "\u770b\u7535\u5f71",
                "\u7eaa\u5ff5\u65e5",
                "\u4e2a\u4eba\u4e2d\u5fc3",
                "\u5fc3\u52a8\u5546\u57ce",
                "\u5fc3\u60c5\u65e5\u8bb0",
                "\u67e5\u770b\u8ddd\u79bb",
                "\u9ed8\u5951\u6311\u6218" -> {
                    val redDot = findCachedView<ImageView>(R.id.item_red)
                    val layoutParam = redDot.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParam.rightMargin = dpToPxInt(10)
                    layoutParam.topMargin = dpToPxInt(20)
                    redDot.layoutParams = layoutParam
                }
            }
        } else {
            val redDot = findCachedView<ImageView>(R.id.item_red)
            val layoutParam = redDot.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam.rightMargin = dpToPxInt(12)
            layoutParam.topMargin = dpToPxInt(14)
            redDot.layoutParams = layoutParam

            val notice = findCachedView<ImageView>(R.id.iv_notice)
            val noticeParam = notice.layoutParams as ViewGroup.MarginLayoutParams
            noticeParam.rightMargin = dpToPxInt(8)
            noticeParam.topMargin = dpToPxInt(-2)
            notice.layoutParams = noticeParam
        }
    }


    /**
     * 单独设置图标大小
     */
    fun setIconSize(width: Int, height: Int) {
        // This replaces the icon's layout params outright, dropping any margins or rules set
        // before.
        findCachedView<ImageView>(R.id.item_icon).layoutParams = RelativeLayout.LayoutParams(width, height)
    }

    /**
     * 单独调整 SVGA 图层高度
     */
    fun adjustSvgaLayout() {
        // Only this menu name gets the 76dp SVGA height.
        if (menuName == "\u767e\u5b9d\u888b") {
            val svgaImg = findCachedView<SVGAImageView>(R.id.item_svga_img);
            svgaImg.layoutParams = (svgaImg.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.height = dpToPxInt(76)
            };
        }
    }


    /**
     * 加载通知图片
     */
    fun loadNoticeImage(img: String) {
        // An empty image URL falls back to the plain red dot instead of a notice image.
        if (img.isEmpty()) {
            showRedDot()
            return;
        }
        // The load only starts for a live Activity context. Any other context returns without
        // changing the notice.
        val activity = context as? Activity ?: return
        if (!activity.isDestroyed && !activity.isFinishing) {
            findCachedView<ImageView>(R.id.iv_notice).visible()
            Glide.with(context).load(img).into(object : DrawableImageViewTarget(findCachedView<ImageView>(R.id.iv_notice)) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    val layoutParams = findCachedView<ImageView>(R.id.iv_notice).layoutParams
                    // Only the bitmap's size is used here. Any resource that is not a GIF is
                    // expected to be a BitmapDrawable.
                    val bitmap: Bitmap = if (resource is GifDrawable) {
                        resource.toBitmap()
                    } else {
                        val drawable = resource as BitmapDrawable
                        drawable.bitmap
                    }
                    // The view takes the bitmap's raw pixel size, e.g. a 120x40 bitmap gives a
                    // 120x40 px view whatever the screen density.
                    layoutParams.width = bitmap.width
                    layoutParams.height = bitmap.height
                    findCachedView<ImageView>(R.id.iv_notice).layoutParams = layoutParams
                }
            })
        }
    }

    /**
     * 显示红点
     */
    fun showRedDot() {
        val redDot = findCachedView<ImageView>(R.id.item_red) // 缓存 findViewById
        // The dot is turned on only while this item itself is visible.
        if (redDot.visibility != View.VISIBLE && this.visibility == View.VISIBLE) {
            findCachedView<ImageView>(R.id.item_red).visible() // 使用缓存的 View
        }
    }

    fun isRedDotVisible(): Boolean {
        return findCachedView<ImageView>(R.id.item_red).visibility == View.VISIBLE
    }

    fun hideRedDot() {
        val redDot = findCachedView<ImageView>(R.id.item_red) // 缓存 findViewById
        if (redDot.visibility != View.INVISIBLE) {
            findCachedView<ImageView>(R.id.item_red).invisible() // 使用缓存的 View
        }
    }

    /**
     * 隐藏通知
     */
    fun hideNotice() {
        findCachedView<ImageView>(R.id.iv_notice).invisible()
    }

    fun setUnreadCount(unreadNum: Int) {
        val unRead = findCachedView<TextView>(R.id.item_unread)
        // Hidden first, so a count of zero or less clears a badge left from an earlier call.
        unRead.invisible()
        if (unreadNum > 0) {
            findCachedView<TextView>(R.id.item_unread).apply {
                visible()
                // Counts above 99 are capped, e.g. 100 shows "99+" and 42 shows "42".
                text = if (unreadNum > 99) "99+" else "$unreadNum"
            }
        }
    }


    /** 点击事件  */
    fun setOnSvgaClickListener(click: () -> Unit) {
        setOnClickListener {
            // Clicks are dropped while hasLoadedHome is true. With an empty svgaSource the click
            // callback is never invoked.
            if (HomeViewModel.instance.hasLoadedHome) return@setOnClickListener
            if (svgaSource.isNotEmpty()) {
                if (UserSession.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(context)
                }
                playSvga { click.invoke() }
            }
        }
    }

    /**
     * 播放SVGA动画
     */
    fun playSvga(finishInvoke: () -> Unit) {
        // isAnimFinished blocks re-entry, so a tap during playback is ignored until onFinished or
        // onPause sets it back to true. With an empty svgaSource nothing happens and finishInvoke
        // never runs.
        if (svgaSource.isNotEmpty() && isAnimFinished) {
            // For "home_bbd_icon.svga" the callback runs at once, before the animation starts.
            // Both end callbacks below skip it for this source, so it is never run from them.
            if (svgaSource == "home_bbd_icon.svga") {
                finishInvoke.invoke()
            }
            isAnimFinished = false
            // loadingDone is true while the animation plays and is reset in both end callbacks.
            HomeViewModel.instance.loadingDone = true;
            // Played once: the player's default of 0 loops forever and never reaches onFinished.
            findCachedView<SVGAImageView>(R.id.item_svga_img).loops = 1
            findCachedView<SVGAImageView>(R.id.item_svga_img).loadAsset(svgaSource)
            findCachedView<SVGAImageView>(R.id.item_svga_img).setSVGACallback(object : SVGACallback {
                override fun onFinished() {
                    isAnimFinished = true
                    HomeViewModel.instance.loadingDone = false;
                    if (svgaSource != "home_bbd_icon.svga") {
                        finishInvoke.invoke()
                    }
                }

                // A pause is treated like a finish: the flags are reset and the callback still
                // runs.
                override fun onPause() {
                    isAnimFinished = true
                    HomeViewModel.instance.loadingDone = false;
                    if (svgaSource != "home_bbd_icon.svga") {
                        finishInvoke.invoke()
                    }
                }

                override fun onStep(frame: Int, percentage: Double) {
                }

                override fun onRepeat() {
                }
            })
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // The "home_bbd_icon.svga" item skips the press scale, the bounce and the touch sound
            // here; its events still reach super, so its click listener fires as usual.
            if (svgaSource.isNotEmpty() && svgaSource == "home_bbd_icon.svga") return super.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (!shouldDispatcher) {
                        bounceView(this);
                        if (UserSession.isBtnMusic()) {
                            ButtonSoundPlayer.getInstance().playClickSound(context)
                        }
                    }
                    shouldDispatcher = false;
                }

                MotionEvent.ACTION_DOWN -> pressView(this);
                MotionEvent.ACTION_MOVE -> {
                    // A drag that leaves the view's bounds bounces once and sets shouldDispatcher,
                    // so the later UP or CANCEL neither bounces again nor plays the sound. UP or
                    // CANCEL then clears the flag for the next gesture.
                    if ((event.x < 0 || event.x > width || event.y < 0 || event.y > height) && !shouldDispatcher) {
                        bounceView(this);
                        shouldDispatcher = true;
                    }
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * 点击时动画
     */
    fun pressView(view: View) {
        val animation = ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // fillAfter keeps the 1.1x scale after the 50 ms press until bounceView scales it back
        // from 1.1 to 1.0.
        animation.duration = 50;
        animation.fillAfter = true;
        view.startAnimation(animation)
    }

    /**
     * 抬起时回弹
     */
    fun bounceView(view: View) {
        val animation = ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 50;
        animation.fillAfter = true;
        view.startAnimation(animation)
    }



    /************************** 辅助方法 *************************/
    /**
     * 通用 findViewById 缓存方法
     */
    fun <T : View> findCachedView(viewId: Int): T {
        // 如果 viewCache 为空，则进行延迟初始化
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        // Each view is looked up once per id and then reused. The cast is unchecked, so asking for
        // the wrong view type fails where the result is used.
        @Suppress("UNCHECKED_CAST")
        return viewCache?.getOrPut(viewId) { findViewById<T>(viewId) } as T
    }

    /**
     * 清理缓存
     */
    fun clearViewCache() {
        // After clearing, the next lookup queries findViewById again.
        viewCache?.clear() // 使用安全调用符，只有非空时才会执行
    }

    /************************** SET 方法 *************************/
    fun setSvgaImgSource(source: String) {
        svgaSource = source
    }

    fun setIcon(resId: Int) {
        findCachedView<ImageView>(R.id.item_icon).setImageResource(resId)
    }

    fun setIconScaleType(scaleType: ImageView.ScaleType) {
        findCachedView<ImageView>(R.id.item_icon).scaleType = scaleType;
    }
}
