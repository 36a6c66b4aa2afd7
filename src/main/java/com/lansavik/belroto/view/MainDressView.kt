/*
 * Lays out and scrolls a wide home scene built from DressBean records, whose coordinates are in
 * canvas units and are scaled to the view's height, so the view is wider than its parent and
 * scrolls sideways. loadDressList fills datas and calls rebuildViews. rebuildViews turns each bean
 * into a cached DressItemViewHolder child through createOrReuseItemView, then appends the bubble
 * and the long-click guide; onMeasure and onLayout scale every child by the same canvas-to-pixel
 * ratio. Touches pass through onInterceptTouchEvent and onTouchEvent to a GestureDetector that
 * scrolls or flings the content with a Scroller, clamped to the parent's width. A long press hands
 * the item to dragLayout, which receives later moves until dropItem or removeDressItem writes the
 * change back to datas and HomeViewModel; pose buttons follow findCoserPosition whenever scrolling
 * moves or ends.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.lifecycle.Observer
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.view.dress.BubbleHolder
import com.lansavik.belroto.view.dress.CatView
import com.lansavik.belroto.view.dress.TalraVexView
import com.lansavik.belroto.view.dress.DressBgView
import com.lansavik.belroto.view.dress.DressImageView
import com.lansavik.belroto.view.dress.DressItemViewHolder
import com.lansavik.belroto.view.dress.DressNewYearPackage
import com.lansavik.belroto.view.dress.DressPersonItemView
import com.lansavik.belroto.view.dress.DressPhotoView
import com.lansavik.belroto.view.dress.DressSvgaImageView
import com.lansavik.belroto.view.dress.LongClickGuideView
import com.lansavik.belroto.view.dress.PersonHolder
import com.lansavik.belroto.view.dress.PicClickGuideView
import com.lansavik.belroto.view.dress.TimeView
import com.lansavik.belroto.view.main.MainMenuView
import app.mainpage.HomeViewModel
import app.pet.handle.PetState
import kotlin.math.abs

/**
 * 主界面装扮容器（MainDressView）
 * 负责展示背景、人物、场景等装扮项
 *
 * 功能概览：
 * - 管理主界面装扮容器尺寸与滚动范围
 * - 支持多种装扮类型（背景/人物/时间/猫/引导/收币箱等）
 * - 提供添加/移除/刷新装扮项
 * - 预览与人物状态切换
 */
class MainDressView : ViewGroup, GestureDetector.OnGestureListener, View.OnLongClickListener {
    /**
     * Time in milliseconds for scrollByDirection to cross the full content width; shorter
     * distances get a proportional share of it.
     */
    val ANIMTION_TIME = 3000
    /**
     * Drives every animated scroll: computeScroll reads it each frame, and each touch down aborts
     * it.
     */
    var scroller: Scroller
    /**
     * Scene items in draw order: rebuildViews adds children in this order, so later entries draw
     * on top.
     */
    val datas: MutableList<DressBean> = ArrayList()

    //拖拽布局
    var dragLayout: MainPressDragLayout? = null

    //菜单
    var menuView: MainMenuView? = null

    //收币箱
    var talraVexView: TalraVexView? = null

    //额外补充一个显示背景
    var mainBgView: DressBgView? = null

    //上次点击时间
    var mLastClickTime: Long = 0

    //是否第一次滚动
    var firstScroll = false

    //背景宽高
    var BG_HEIGHT = 926
    /**
     * Canvas size in the units DressBean coordinates use; loadDressList replaces both defaults
     * with the HomeViewModel canvas size before rebuilding, and every pixel ratio divides by them.
     */
    var BG_WIDTH = 1486

    //气泡
    val bubble = DressBean()

    //缓存
    val viewMap = HashMap<Int, DressItemViewHolder>()
    /**
     * Distance in pixels a finger must travel before a touch counts as a slide rather than a tap.
     */
    val scaledTouchSlop: Int
    val mGestureDetector: GestureDetector
    /**
     * Set once a gesture moves past the slop or dragLayout is busy; returning it from
     * onInterceptTouchEvent takes the rest of the gesture away from the children.
     */
    var needEvent = false
    var startX = 0f
    var startY = 0f
    /**
     * Tracks movement within onTouchEvent so ACTION_UP can tell a tap from a slide.
     */
    var isMove = false
    /**
     * True after onLongClick hands an item to dragLayout; onTouchEvent then forwards every event
     * to dragLayout instead of scrolling.
     */
    var needDragDress = false
    //是否按下
    var needDragDown = false
    //图片点击引导
    var picClickGuideBean: DressBean? = null
    //长按引导
    var longClickGuideBean: DressBean? = null
    /**
     * Down position for the intercept slop check; startX and startY serve the same role inside
     * onTouchEvent.
     */
    var downX = Int.MIN_VALUE
    var downY = Int.MIN_VALUE
    /**
     * When true, dispatchDraw skips clipping to the visible window and draws the whole scene.
     */
    var isDrawAll = false

    //滚动到中心位置
    private val scrollRunnable = Runnable {
        // The view may not be laid out yet, so the runnable reposts itself until width is
        // positive. centerX is in canvas units: with width 2972 and BG_WIDTH 1486 the ratio is 2,
        // centerX 800 maps to 1600, and a 1080 px parent gives scrollX 1060, capped at width minus
        // parent width. A non-positive result leaves the scroll unchanged.
        if (width <= 0) {
            postCenterScroll()
        } else {
            val ratio = 1f * width / BG_WIDTH
            val position = HomeViewModel.instance.centerX * ratio
            val scrollX = (position - (parent as View).width / 2).toInt()
            if (scrollX <= 0) {
                return@Runnable
            }
            val maxScroll = width - (parent as View).width
            val target = if (scrollX > maxScroll) maxScroll else scrollX
            scrollTo(target, 0)
        }
    }

    /**
     * Each constructor repeats the same setup: Scroller, touch slop, a GestureDetector with its
     * long-press callback off (item long presses arrive through onLongClick), and two LiveData
     * observers. The context is cast to BaseActivity, so the view must be hosted by one.
     */
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        scroller = Scroller(getContext())
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS)
        scaledTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        isLongClickable = false
        mGestureDetector = GestureDetector(getContext(), this)
        //避免监听到长按
        mGestureDetector.setIsLongpressEnabled(false)
        // The bubble bean is synthetic: category -1 selects BubbleHolder in createOrReuseItemView,
        // goodsId Int.MAX_VALUE is its viewMap key, and x equal to Float.MIN_VALUE marks it as not
        // placed.
        bubble.categoryId = -1
        bubble.goodsId = Int.MAX_VALUE
        bubble.x = Float.MIN_VALUE
        setClipChildren(false)
        setClipToPadding(false)
        //监听数据
        HomeViewModel.instance.selectedDressLiveData.observe(getContext() as BaseActivity, Observer { bean: DressBean? -> scrollToBean(bean) })
        //监听滑动
        HomeViewModel.instance.stateLiveData.observe(getContext() as BaseActivity, Observer {
            // Any state change recentres between the two person items; scrollToMidpoint does
            // nothing unless both are in datas.
            scrollToMidpoint()
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        scroller = Scroller(getContext())
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS)
        scaledTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        isLongClickable = false
        mGestureDetector = GestureDetector(getContext(), this)
        //避免监听到长按
        mGestureDetector.setIsLongpressEnabled(false)
        bubble.categoryId = -1
        bubble.goodsId = Int.MAX_VALUE
        bubble.x = Float.MIN_VALUE
        setClipChildren(false)
        setClipToPadding(false)
        //监听数据
        HomeViewModel.instance.selectedDressLiveData.observe(getContext() as BaseActivity, Observer { bean: DressBean? -> scrollToBean(bean) })
        //监听滑动
        HomeViewModel.instance.stateLiveData.observe(getContext() as BaseActivity, Observer {
            scrollToMidpoint()
        })
    }

    /**
     * Constructor for use from code; isDrawAll is stored after the shared setup and controls
     * clipping in dispatchDraw.
     */
    constructor(context: Context?, isDrawAll: Boolean) : super(context) {
        scroller = Scroller(getContext())
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS)
        scaledTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        isLongClickable = false
        mGestureDetector = GestureDetector(getContext(), this)
        //避免监听到长按
        mGestureDetector.setIsLongpressEnabled(false)
        bubble.categoryId = -1
        bubble.goodsId = Int.MAX_VALUE
        bubble.x = Float.MIN_VALUE
        setClipChildren(false)
        setClipToPadding(false)
        //监听数据
        HomeViewModel.instance.selectedDressLiveData.observe(getContext() as BaseActivity, Observer { bean: DressBean? -> scrollToBean(bean) })
        //监听滑动
        HomeViewModel.instance.stateLiveData.observe(getContext() as BaseActivity, Observer {
            scrollToMidpoint()
        })
        this.isDrawAll = isDrawAll
    }

    //检查长按引导
    fun checkLongClickGuide() {
        //长按引导
        if (longClickGuideBean == null) {
            return
        }
        // Called on every touch down; only a guide whose action is first_img survives, and any
        // other guide is removed with its long_click_guide2 preference cleared.
        if ("first_img" != longClickGuideBean!!.action) {
            removeLongClickGuide(false)
        }
    }

    /**
     * Scrolls over 200 ms so the bean's horizontal centre lands in the middle of the parent.
     * Example: width 2000 and BG_WIDTH 1000 give ratio 2; a bean at x 300 with width 100 centres
     * at 700 px, and subtracting half of a 400 px parent gives 500, kept between 0 and width minus
     * 400.
     */
    fun scrollToBean(t: DressBean?) {
        if (t == null) {
            return
        }
        // Before layout there is nothing to scroll, so the request is dropped by clearing the
        // LiveData.
        if (width <= 0) {
            HomeViewModel.instance.selectedDressLiveData.postValue(null)
        } else {
            post {
                val ratio = 1f * width / BG_WIDTH
                val position = (t.x + t.width / 2) * ratio
                var target = (position - (parent as View).width / 2).toInt()
                if (target <= 0) {
                    target = 0
                }
                if (target > width - (parent as View).width) {
                    target = width - (parent as View).width
                }
                scroller.startScroll(scrollX, scrollY, target - scrollX, 0, 200)
                postInvalidate()
            }
            // The selection is cleared at once in both branches, so the observer next sees null
            // and returns early; the posted block already holds the bean.
            HomeViewModel.instance.selectedDressLiveData.postValue(null)
        }
    }

    /**
     * Same centring as scrollToBean, but it targets the midpoint between the centres of the self
     * and other person items and animates over 1000 ms. Example: centres at 400 and 800 give 600
     * canvas units before scaling.
     */
    fun scrollToMidpoint() {
        //找到双方人物的位置
        val f = findCoserBean(true)
        val m = findCoserBean(false)
        if (f == null || m == null) {
            return
        }
        if (width <= 0) {
            HomeViewModel.instance.selectedDressLiveData.postValue(null)
        } else {
            post {
                val ratio = 1f * width / BG_WIDTH
                val position = (f.x + f.width / 2 + m.x + m.width / 2) / 2 * ratio
                var target = (position - (parent as View).width / 2).toInt()
                if (target <= 0) {
                    target = 0
                }
                if (target > width - (parent as View).width) {
                    target = width - (parent as View).width
                }
                scroller.startScroll(scrollX, scrollY, target - scrollX, 0, 1000)
                postInvalidate()
            }
            HomeViewModel.instance.selectedDressLiveData.postValue(null)
        }
    }

    //开始拖动移除view
    fun startDragRemovingView(itemView: DressItemViewHolder) {
        // Posted so it runs after the current event is handled; left is turned into visible
        // coordinates by subtracting scrollX before the holder goes to dragLayout.
        post {
            val left = itemView.left - scrollX
            val top = itemView.top
            removeView(itemView)
            if (null != dragLayout) dragLayout!!.showCatView(itemView, left, top, itemView.width, itemView.height)
        }
    }

    //滚动到最前边或最后边
    fun scrollByDirection(direction: Int) {
        // Direction -1 scrolls to the start, 1 to the end, and any other value stops a running
        // scroll; a new scroll starts only when the scroller is idle.
        if (direction == -1) {
            if (scroller.isFinished && scrollX > 0) {
                // Duration scales with distance: scrollX 500 on a 2000 px wide view gives 500 *
                // 3000 / 2000 = 750 ms.
                val durationMs = scrollX * ANIMTION_TIME /width
                scroller.startScroll(scrollX, 0, -scrollX, 0,durationMs )
                postInvalidate()
            }
        } else if (direction == 1) {
            // The end limit here is width minus the screen width, not the parent width that
            // clampScroll uses.
            if (scroller.isFinished && scrollX < width - DensityUtil2.getScreenWidth(context)) {
                val durationMs = (width - DensityUtil2.getScreenWidth(context) - scrollX) * ANIMTION_TIME / width
                scroller.startScroll(scrollX, 0, width - DensityUtil2.getScreenWidth(context) - scrollX, 0, durationMs)
                postInvalidate()
            }
        } else {
            scroller.abortAnimation()
        }
    }

    /**
     * 刷新拖动布局
     * 根据人物位置刷新操作按钮
     *
     * @param isDressShopEdit 是否处于装扮商店编辑模式
     */
    fun refreshDragLayout(isDressShopEdit: Boolean? = false) {
        //设置编辑状态并刷新人物操作按钮位置
        if (isDressShopEdit!=null && null != dragLayout) dragLayout!!.dressShopEdit = isDressShopEdit
        // isDressShopEdit is applied only when it is non-null, so callers that pass null keep the
        // current edit state. A person that is not a child yields -1, -1.
        val maleCenter = findCoserPosition(true)
        val femaleCenter = findCoserPosition(false)
        if (null != dragLayout) dragLayout!!.showChangePoses(maleCenter[0], maleCenter[1], femaleCenter[0], femaleCenter[1])
    }

    //重置拖拽状态，移除操作按钮，恢复编辑模式
    fun resetDragState() {
        // Clears the pose buttons and leaves dress-shop edit mode.
        if (null != dragLayout) dragLayout!!.removePoseViews()
        if (null != dragLayout) dragLayout!!.dressShopEdit = false
    }

    //切换某个人物的状态
    fun toggleBeanStatus(isSelf: Boolean) {
        if (null != dragLayout) dragLayout!!.removePoseViews()
        val coserBean = findCoserBean(isSelf) //从数据列表中获取人物装扮
        // Flips the chosen person's status: 0 becomes 1, and any other value, including null,
        // becomes 0 as long as extra exists. Nothing changes when the person or its extra is
        // missing.
        if (coserBean?.extra?.status != null && coserBean.extra?.status == 0) coserBean.extra?.status = 1 else if (coserBean?.extra != null) coserBean.extra?.status = 0
        // Rebuilding re-runs setPersonLocation, which picks the rest or busy parts by the new
        // status and so changes the person's bounds.
        rebuildViews()
        // Pose buttons return after a delay; passing null keeps dressShopEdit unchanged.
        postDelayed({ refreshDragLayout(null) }, 500)
    }

    //加载装扮列表
    fun loadDressList(list: List<DressBean>) {
        // Canvas size must be set before rebuildViews and the next measure, since every ratio
        // divides by it.
        BG_HEIGHT = HomeViewModel.instance.canvasHeight
        BG_WIDTH = HomeViewModel.instance.canvasWidth
        //重新取消拖拽
        if (null != dragLayout) dragLayout!!.cancelDrag()
        // addAll copies references, so the beans themselves are shared with the caller and drag
        // edits to their x and y change them too.
        datas.clear() //清空数据源
        datas.addAll(list) //添加到现有数据源
        //业务特殊处理
        if (!AppSettings.isPhotoGuide() && !HomeViewModel.instance.hasCategory(-3)) {
            HomeViewModel.instance.addFrameDress()
        }
        // The pet's motion and its limit both take the same cat status value.
        PetState.instance.motion = HomeViewModel.instance.getCatStatus()
        PetState.instance.limit = HomeViewModel.instance.getCatStatus()
        rebuildViews()
        // Only the first load centres the scroll; later loads keep the current position.
        if (!firstScroll) {
            firstScroll = true
            postCenterScroll()
        }
    }

    /**
     * 计算滚动偏移量
     * 滚动过程中同步人物操作按钮位置
     */
    override fun computeScroll() {
        // While the Scroller runs, each frame applies its position, clamps it to the content, asks
        // for another frame and moves the pose buttons along with the content.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            clampScroll()
            postInvalidate()
            val maleCenter = findCoserPosition(true)
            val femaleCenter = findCoserPosition(false)
            if (null != dragLayout) dragLayout!!.updatePosePositions(maleCenter, femaleCenter)
        }
    }

    //创建长按引导数据
    fun showGuides(first: Boolean = true) {
        // Both preferences default to true, so the guide keeps being built until
        // removeLongClickGuide has cleared both.
        val longClickGuide1 = HomeViewModel.instance.prefs.getBoolean("long_click_guide1", true)
        val longClickGuide2 = HomeViewModel.instance.prefs.getBoolean("long_click_guide2", true)
        if (longClickGuide1 || longClickGuide2) {
            //查找分类为8的装扮
            val normalMenu = HomeViewModel.instance.findDressByCategory2(8)
            // Only the bean is created here; the guide view appears on the next rebuildViews,
            // which adds it last so it draws above everything.
            if (null != normalMenu) {
                //长按引导，位于1/3位置
                longClickGuideBean = DressBean()
                longClickGuideBean!!.categoryId = -2
                // Placed in canvas units one third of the way along the category 8 item's width
                // and 85 units above its top, with a fixed 108 by 190 size.
                longClickGuideBean!!.x = normalMenu.x + normalMenu.width / 3
                longClickGuideBean!!.y = normalMenu.y - 85
                longClickGuideBean!!.width = 108
                longClickGuideBean!!.height = 190
                // Gives the guide its own viewMap key, one below the bubble's.
                longClickGuideBean!!.goodsId = Int.MAX_VALUE - 1
                // Only a first_img guide survives checkLongClickGuide on touch down; a second_img
                // guide is removed at the next touch.
                if (first) longClickGuideBean!!.action = "first_img" else longClickGuideBean!!.action = "second_img"
            }
        }
    }

    /**
     * ViewGroup的实际绘制由 dispatchDraw 方法完成，而非 onDraw 方法。
     */
    override fun dispatchDraw(canvas: Canvas?) {
        // Children are laid out across the full content width; by default drawing is clipped to
        // the part the parent shows, from scrollX to scrollX plus the parent width.
        if (!isDrawAll) {
            canvas?.save()
            canvas?.clipRect(Rect(scrollX, 0, scrollX + (parent as View).width, (parent as View).height))
            super.dispatchDraw(canvas)
            canvas?.restore()
        } else {
            super.dispatchDraw(canvas)
        }
    }

    //数据项拖动就绪时调用
    fun onItemDragReady(data: DressItemViewHolder) {
        // Makes the held item long-clickable again and recycles its state before the drag begins.
        data.isLongClickable = true
        data.onRecycle()
        HomeViewModel.instance.resetGuide(true)
    }

    //开始拖动视图
    fun startDragView(itemView: DressItemViewHolder) {
        // Like startDragRemovingView, but the holder stays a child while dragLayout shows its
        // menu.
        post {
            val left = itemView.left - scrollX
            val top = itemView.top
            if (null != dragLayout) dragLayout!!.showCatMenu(itemView, left, top, itemView.width, itemView.height)
        }
    }

    //拖动松手时把拖动 View 移动到数据列表的最后
    fun dropItem(data: DressItemViewHolder) {
        // Converts the dropped view's pixel position back to canvas units. Example: ratio 0.5,
        // view left 100 and scrollX 200 give x = 300 / 0.5 = 600.
        val ratio = 1f * width / BG_WIDTH
        val dress = data.tag as DressBean
        dress.x = (data.left + scrollX) / ratio
        dress.y = (data.top + scrollY) / ratio
        val parent = data.parent as ViewGroup?
        val dataWidth = data.width
        val height = data.height
        // The holder is detached from whatever parent holds it during the drag, then added back
        // here and placed at the converted position.
        parent?.removeView(data)
        addView(data)
        data.layout((dress.x * ratio).toInt(), (dress.y * ratio).toInt(), (dress.x * ratio + dataWidth).toInt(), (dress.y * ratio + height).toInt())
        data.isLongClickable = true
        // Moving the bean to the end of datas makes it draw above the others after rebuildViews.
        datas.remove(dress)
        datas.add(dress)
        // Outside edit mode the new list is saved through HomeViewModel; in edit mode only the
        // menu comes back.
        if (!isEditMode()) {
            HomeViewModel.instance.setDressList(datas)
            HomeViewModel.instance.resetGuide(true)
            (context as MainActivity).showHeadViews()
        } else {
            (context as MainActivity).showMenuView()
        }
        data.onRecycle()
        Reporter.trackEvent("Home.Goods.Move.CK", "goods", data.dressItem?.name, "type", "1")
        rebuildViews()
    }

    //创建或者复用装扮项视图
    fun createOrReuseItemView(dress: DressBean): DressItemViewHolder {
        // Person items (categories 2 and 3) have their position and size recomputed from their
        // parts before every bind.
        if (dress.categoryId == 3 || dress.categoryId == 2) {
            setPersonLocation(dress)
        }
        // goodsId must be non-null, since it is the cache key.
        var holder: DressItemViewHolder? = viewMap[dress.goodsId!!]
        // A cached holder is reused only when it has no parent; rebuildViews calls removeAllViews
        // first, so cached holders normally qualify, while a holder still attached elsewhere gets
        // a fresh one that replaces it in viewMap.
        if (holder != null && holder.parent == null) {
            //如果不为空并且没有父控件则执行复用
            holder.tag = dress
            holder.bindDress(dress)
            return holder
        }
        //类型不同则创建新的视图
        when (dress.categoryId) {
            -3 -> holder = PicClickGuideView(context, null)
            -2 -> holder = LongClickGuideView(context, null)
            -1 -> holder = BubbleHolder(context, null)
            1 -> {
                holder = DressBgView(context, null)
                // Kept so the touch handlers can check its preview flag.
                mainBgView = holder
            }
            2 -> holder = PersonHolder(context, null)
            3 -> holder = PersonHolder(context, null)
            4 -> holder = TimeView(context, null)
            5 -> holder = CatView(context, null)
            7 -> holder = DressPhotoView(context, null)
            15 -> holder = DressSvgaImageView(context, null)
            16 -> {
                holder = TalraVexView(context, null)
                talraVexView = holder
            }
            17 -> holder = DressNewYearPackage(context, null)
            else -> holder = DressImageView(context, null)
        }
        holder.tag = dress
        holder.bindDress(dress)
        // Only movable items get this view as their long-click listener, and that listener starts
        // a drag through onLongClick.
        if (dress.canMove == true) {
            holder.setOnLongClickListener(this)
        }
        //缓存当前装扮视图
        viewMap[dress.goodsId!!] = holder
        return holder
    }

    //在数据列表移除当前View
    fun removeDressItem(dragView: DressItemViewHolder) {
        // Removes the bean from datas and detaches its view; in edit mode the removal goes to
        // HomeViewModel.removeDress instead of saving the whole list.
        val dress = dragView.tag as DressBean
        datas.remove(dress) //修改数据源中对应数据
        (dragView.parent as ViewGroup?)?.removeView(dragView)
        dragView.isLongClickable = true
        if (!isEditMode()) {
            HomeViewModel.instance.setDressList(datas) //修改数据源中对应数据
            HomeViewModel.instance.resetGuide(false)
            (context as MainActivity).showHeadViews()
        } else {
            HomeViewModel.instance.removeDress(dress)
            (context as MainActivity).showMenuView()
        }
        if (null != menuView) menuView?.refreshHomeShop()
        Reporter.trackEvent("Home.Goods.Move.CK", "goods", dragView.dressItem?.name, "type", "2")
    }

    //释放所有视图资源
    fun releaseItemViews() {
        // Stops animations on every cached holder, attached or not, then empties the cache so the
        // next rebuild creates new holders.
        for (holder in viewMap.values) {
            holder.stopSvgas()
        }
        viewMap.clear()
    }

    //数据项拖动释放时调用
    fun onItemRelease(data: DressItemViewHolder) {
        // Unlike dropItem, nothing is written back; the rebuild restores the item at its stored
        // bean position.
        data.isLongClickable = true
        rebuildViews()
    }

    //查找猫在视图中的位置并执行操作
    fun findCatLocation(rect: IntArray) {
        // On finding a category 5 child it scrolls there and clicks the cat 300 ms later, leaving
        // rect untouched; rect becomes -1, -1 only when no such child exists. A category 5 child
        // that is not a CatView ends the search without action.
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (null != child) {
                // Every child's tag must be a DressBean, as createOrReuseItemView sets; the cast
                // fails otherwise.
                val dress = child.getTag() as DressBean
                if (dress.categoryId == 5) {
                    if (child is CatView) {
                        val catView = child
                        scrollToBean(dress)
                        postDelayed(Runnable { catView.itemView.performClick() }, 300)
                    }
                    return
                }
            }
        }
        rect[0] = -1
        rect[1] = -1
    }

    //查询coser装扮数据
    fun findCoserBean(isSelf: Boolean): DressBean? {
        // Returns the first person item in datas order whose extra.is_self equals isSelf; items
        // without is_self never match.
        for (dress in datas) {
            if ((dress.categoryId == 3 || dress.categoryId == 2) && dress.extra?.is_self != null && dress.extra?.is_self == isSelf) {
                return dress
            }
        }
        return null
    }

    //查询coser 坐标
    fun findCoserPosition(isSelf: Boolean): IntArray {
        // Searches the laid-out children rather than datas, so the result is in visible pixels: x
        // subtracts scrollX and sits at the extra.x fraction of the child width (0.5 when absent),
        // and y is 15 dp above the child's top. Example: left 1200, scrollX 1000, width 200 and x
        // 0.25 give 250.
        val pos = IntArray(2)
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (null != child) {
                val dress = child.tag as DressBean
                if (dress.categoryId == 3 || dress.categoryId == 2) {
                    if (dress.extra?.is_self == isSelf) {
                        val x = dress.extra?.x ?: 0.5f
                        pos[0] = child.left - scrollX + (child.width * x).toInt()
                        pos[1] = child.top - DensityUtil2.dp2px(context, 15f)
                        return pos
                    }
                }
            }
        }
        // -1, -1 signals that the person is not currently a child.
        pos[0] = -1
        pos[1] = -1
        return pos
    }

    //分离 View 即移除控件
    override fun onDetachedFromWindow() {
        // Cached holders are released when the view leaves the window.
        super.onDetachedFromWindow()
        releaseItemViews()
    }

    /**
     * Returning false here does not stop GestureDetector from reporting the scroll and fling that
     * this view handles.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Travel of over 120 px between the first and current event starts a fling bounded to
     * 0..maxScrollX, with the velocity negated because content moves opposite to the finger;
     * shorter travel animates by the same diff over 500 ms instead.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val diff = (e1.x - e2.x).toInt()
        getChildAt(0)
        var maxScrollX = width - (parent as View).width
        if (abs(diff) > 120) {
            scroller.fling(scrollX, scrollY, (-velocityX.toInt()), velocityY.toInt(), 0, maxScrollX, scrollY, scrollY)
        } else {
            scroller.startScroll(scrollX, scrollY, (scrollX + diff) - scrollX, 0, 500)
        }
        //修正
        if (scrollX < 0) {
            // Only the current position is clamped here; the animation itself is clamped each
            // frame in computeScroll.
            scrollTo(0, 0)
        }
        if (scrollX >= maxScrollX) {
            scrollTo(maxScrollX, 0)
        }
        invalidate()
        if (null != dragLayout) dragLayout!!.removePoseViews()
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees intercepted events too, which keeps its state current for events that
        // go on to children.
        mGestureDetector.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                needEvent = false
                // A new touch stops any scroll in progress and clears the drag flags left from the
                // last gesture.
                scroller.abortAnimation()
                needDragDress = false
                needDragDown = false
                //长按引导
                checkLongClickGuide()
            }
            // Crossing the touch slop on either axis claims the gesture for scrolling.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) >= scaledTouchSlop || abs(ev.y - downY) >= scaledTouchSlop) {
                needEvent = true
                if (null != menuView) menuView?.advanceShopState()
            }
        }
        //拖拽布局忙碌时拦截事件
        if (!needEvent) {
            // While dragLayout reports busy, every gesture is intercepted.
            if (null != dragLayout && dragLayout!!.isBusy) {
                needEvent = true
            }
        }
        //预览
        if (null != mainBgView && mainBgView!!.preview) return true
        return needEvent
    }

    /**
     * 循环调用子控件的 layout 完成布局
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are placed by layoutChild from their bean coordinates; the l, t, r, b bounds
        // are not used.
        val childCount = getChildCount()
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            layoutChild(view)
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Removal and handoff are posted to run after the current event. From then on,
        // needDragDress routes events to dragLayout, and needDragDown makes the first move record
        // the grab point.
        post {
            removeLongClickGuide(true)
            //启动拖拽
            val left = v.left - scrollX
            val top = v.top
            removeView(v)
            if (null != dragLayout) dragLayout!!.beginDrag(v as DressItemViewHolder, left, top, v.width, v.height)
            (v as DressItemViewHolder).reportPress()
            needDragDress = true
            needDragDown = true
            HomeViewModel.instance.markDialogShown()
            (context as MainActivity).hideHeadViews()
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        System.out.println("测试是否一直来1  ")
    }

    /**
     * Width follows height to keep the canvas aspect ratio, which makes the view wider than its
     * parent. Example: a 900 px height with a 1486 by 926 canvas gives 1486 * 900 / 926 = 1444 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec)
        val measureSpecWidth = BG_WIDTH * measureSpecHeight / BG_HEIGHT
        for (index in 0 until getChildCount()) {
            val child = getChildAt(index)
            measureChild(child, measureSpecWidth)
        }
        setMeasuredDimension(measureSpecWidth, measureSpecHeight)
    }

    /**
     * Only the horizontal distance is applied; Reporter.trackEventOnce records which mode the
     * slide happened in, and then the position is clamped.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        scrollBy(distanceX.toInt(), 0)
        if (menuView!!.isIdle()) {
            //滑动 装扮 页面
            Reporter.trackEventOnce("Home.Slide")
        } else {
            //滑动 商城 页面
            Reporter.trackEventOnce("HomeMall.Slide")
        }
        clampScroll()
        if (null != dragLayout) dragLayout!!.removePoseViews()
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * A tap advances the menu state.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (null != menuView) menuView?.advanceState()
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Once a long press has started a drag, every event goes to dragLayout: the first move
        // records where the finger holds the item, later moves drag it, and lifting stops edge
        // scrolling and repositions the drag buttons.
        if (needDragDress) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> if (needDragDown) {     // 记录手指按下时在小方块的位置
                    if (null != dragLayout) dragLayout!!.recordDownPoint(event)
                    needDragDown = false
                } else {   // 更新小方块的坐标
                    if (null != dragLayout) dragLayout!!.moveDragView(event)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    scrollByDirection(0)
                    if (null != dragLayout) dragLayout!!.updateDragButtonPosition()
                }
                else -> {
                }
            }
            return true
        }
        // Without a drag, the detector turns movement into onScroll and onFling.
        mGestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                startX = event.x
                startY = event.y
                needDragDress = false
                needDragDown = false
                isMove = false
                //长按引导
                checkLongClickGuide()
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement past the slop marks the gesture as a slide and advances the shop state;
                // startX is reset on each move, so the slop check compares against the previous
                // move, not the down point.
                if (abs(event.x - startX) >= scaledTouchSlop || abs(event.y - startY) >= scaledTouchSlop) {
                    isMove = true
                    if (null != menuView) menuView?.advanceShopState()
                }
                startX = event.x
                //滑动时移除位置指示View
                if (null != dragLayout) dragLayout!!.removePoseViews()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture is clamped and its pose buttons restored.
                clampScroll()
                refreshDragLayout(null)
            }
            MotionEvent.ACTION_UP -> {
                clampScroll()
                // A tap with no slide is checked as a possible second tap: when the gap since the
                // last recorded tap is between 151 and 999 ms inclusive and the background is in
                // preview, preview ends and the header views return. Any gap outside that range
                // records this tap's time. Example: taps 400 ms apart end preview, while taps 1200
                // ms apart only record the time.
                if (!needEvent && !isMove) {
                    val currentTimeMillis = System.currentTimeMillis() - mLastClickTime
                    if (151 > currentTimeMillis || 999 < currentTimeMillis) {
                        mLastClickTime = System.currentTimeMillis()
                    } else if (null != mainBgView && mainBgView!!.preview) {
                        (context as MainActivity).showHeadViews()
                        mainBgView!!.preview = false
                        mLastClickTime=0
                    }
                } else {
                    // A slide or intercepted gesture resets the tap timer so it cannot pair with a
                    // later tap.
                    mLastClickTime=0
                }
                //刷新人物操作按钮位置
                refreshDragLayout(null)
            }
            else -> {
            }
        }
        return true
    }

    //查找拍立得在布局中的位置
    fun findPhotoLocation(rect: IntArray) {
        // Reports the first category 7 item's point three quarters across and halfway down, in
        // visible coordinates; -1, -1 when there is none.
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (null != child) {
                val dress = child.getTag() as DressBean
                if (dress.categoryId == 7) {
                    rect[0] = child.getLeft() - scrollX + child.getWidth() * 3 / 4
                    rect[1] = child.getTop() + child.getHeight() / 2
                    return
                }
            }
        }
        rect[0] = -1
        rect[1] = -1
    }

    /**
     * 修正滚动位置，防止滚动超出边界
     */
    fun clampScroll() {
        // Keeps scrollX between 0 and width minus the parent width; either correction also resets
        // the vertical scroll to 0.
        if (scrollX < 0) {
            scrollTo(0, 0)
        }
        val maxScroll = width - (parent as View).width
        if (scrollX >= maxScroll) {
            scrollTo(maxScroll, 0)
        }
    }

    /**
     * 检测是否处于编辑模式
     * @return 是否处于编辑模式，默认为false
     */
    fun isEditMode(): Boolean {
        var editMode = false
        // Edit mode needs both dragLayout and menuView; it is on while a drag is busy or the menu
        // is not idle.
        if (null != dragLayout && null != menuView) editMode = dragLayout!!.isBusy || !menuView!!.isIdle()
        return editMode
    }

    /**
     * 布局View
     */
    fun layoutChild(view: View?) {
        if (null == view) {
            return
        }
        // Uses the height ratio, while measureChild uses the measured width ratio; onMeasure
        // derives width from height, so the two agree up to integer rounding.
        val ratio = 1f * height / BG_HEIGHT
        val dress = view.tag as DressBean
        //气泡
        if (dress == bubble) {
            // The bubble is anchored rather than boxed: its bean point is a person's top centre,
            // so the view is centred horizontally on that point with its bottom edge 10 dp above
            // it.
            var newX = (dress.x * ratio).toInt()
            var newY = (dress.y * ratio).toInt()
            newY -= DensityUtil2.dp2px(context, 10f)
            newX -= view.getMeasuredWidth() / 2
            view.layout(newX, newY - view.getMeasuredHeight(), newX + view.getMeasuredWidth(), newY)
        } else {
            //统一放缩
            val newX = (dress.x * ratio).toInt()
            val newY = (dress.y * ratio).toInt()
            val newWidth = (dress.width * ratio).toInt()
            val newHeight = (dress.height * ratio).toInt()
            if (view !is DressItemViewHolder) {
                view.layout(newX, newY, newX + newWidth, newY + newHeight)
            } else {
                // The holder's padding extends outward so the visible content keeps the scaled
                // bean rectangle; measureChild adds the same padding to the size.
                view.layout(newX - view.getLeftPadding(), newY - view.getTopPadding(), newX + newWidth + view.getRightPadding(), newY + newHeight + view.getBottomPadding())
            }
        }
    }

    /**
     * 测量View
     */
    fun measureChild(view: View, measureSpecWidth: Int) {
        // Same canvas-to-pixel scaling as layoutChild. Example: ratio 0.5 and a 200 by 100 bean
        // with 10 px padding on each side measure exactly 120 by 70.
        val ratio = 1f * measureSpecWidth / BG_WIDTH
        val dress = view.tag as DressBean
        if (dress == bubble) {
            // The bubble measures to its own content size.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        } else {
            val width = (dress.width * ratio).toInt()
            val height = (dress.height * ratio).toInt()
            val widthPadding = if (view is DressItemViewHolder) view.getLeftPadding() + view.getRightPadding() else if (view is DressPersonItemView) view.getLeftPadding() + view.getRightPadding() else 0
            val heightPadding = if (view is DressItemViewHolder) view.getTopPadding() + view.getBottomPadding() else if (view is DressPersonItemView) view.getTopPadding() + view.getBottomPadding() else 0
            view.measure(MeasureSpec.makeMeasureSpec(width + widthPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height + heightPadding, MeasureSpec.EXACTLY))
        }
    }

    //延迟滚动到中心位置
    fun postCenterScroll() {
        // Posting defers the centring until after the pending layout pass.
        post(scrollRunnable)
    }

    //重建所有视图
    fun rebuildViews() {
        // Rebuilds all children from datas on every change and reuses cached holders; the bubble
        // position is reset first so the bubble appears only when a matching person is found.
        removeAllViews()
        bubble.x = Float.MIN_VALUE
        for (dress in datas) {
            //分类23的背景图与额外背景图不同时需要同步
            if ((dress.categoryId == 23) && dress.img != dress.extra?.backgroundImg) {
                HomeViewModel.instance.setGoodsSrc(dress.img)
            }
            //创建View
            var view = createOrReuseItemView(dress)
            //已有父容器时先移除
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            //用户信息，以自己为主
            val mainBean: MainBean? = AppSettings.mainBean
            // sexSelf defaults to 1 when missing; 1 puts the bubble over the category 3 item and
            // any other value over category 2, at that item's top centre. When several items
            // match, the last one in datas wins.
            val sex = mainBean?.sexSelf ?: 1
            //气泡位置，根据自己的性别放在对应人物的上方中间
            if (dress.categoryId == 2 && sex != 1) {

                bubble.x = dress.x + dress.width / 2
                bubble.y = dress.y
            } else if (dress.categoryId == 3 && sex == 1) {
                bubble.x = dress.x + dress.width / 2
                bubble.y = dress.y
            }
            addView(view)
        }
        //恢复气泡到最后
        if (bubble.x != Float.MIN_VALUE) {
            // The bubble and then the guide are added after all items, so they draw above them.
            var bubbleView = createOrReuseItemView(bubble)
            if (bubbleView.parent != null) {
                (bubbleView.parent as ViewGroup).removeView(bubbleView)
            }
            addView(bubbleView)
        }
        if (longClickGuideBean != null) {
            val longClickGuideView = createOrReuseItemView(longClickGuideBean!!)
            if (longClickGuideView.parent != null) {
                (longClickGuideView.parent as ViewGroup).removeView(longClickGuideView)
            }
            addView(longClickGuideView)
        }
    }

    //移除图片点击引导
    fun removePicClickGuide() {
        // Finds the child tagged with picClickGuideBean and removes it if present, then clears the
        // pic_click_guide preference and the bean whether or not a child was found.
        val count = childCount
        var view: View? = null
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (child.tag as DressBean == picClickGuideBean) {
                view = child
                break
            }
        }
        if (view != null) {
            removeView(view)
        }
        HomeViewModel.instance.prefs.edit().putBoolean("pic_click_guide", false).apply()
        picClickGuideBean = null
    }

    //移除长按视图
    fun removeLongClickGuide(first: Boolean = true) {
        // Same lookup for the long-click guide; first chooses whether long_click_guide1 or
        // long_click_guide2 is cleared, and showGuides stops building the guide only once both are
        // cleared.
        val count = childCount
        var view: View? = null
        for (index in 0 until count) {
            val child = getChildAt(index)
            if (child.tag as DressBean == longClickGuideBean) {
                view = child
                break
            }
        }
        if (view != null) {
            removeView(view)
        }
        if (first) HomeViewModel.instance.prefs.edit().putBoolean("long_click_guide1", false).apply() else HomeViewModel.instance.prefs.edit().putBoolean("long_click_guide2", false).apply()
        longClickGuideBean = null
    }

    fun setIsDrawAll(s: Boolean) {
        isDrawAll = s
    }

    //设置人物位置
    fun setPersonLocation(dress: DressBean) {
        // Sets the bean's rectangle to the bounding box of its clickable parts, using the rest
        // parts when status is 0 and the busy parts otherwise. Parts with can_click false are
        // skipped; with no parts the result is 0, 0 with size 0 by 0.
        val status: Int? = dress.extra?.status
        var currentX: Float = 0f
        var currentY: Float = 0f
        var currentWidth: Float = 0f
        var currentHeight: Float = 0f
        if (dress.extra?.coser_apply != null) {
            var first = true
            for (i in dress.extra?.coser_apply!!.indices) {
                var showBeans = dress.extra?.coser_apply!![i].busy
                if (status != null && status == 0) {
                    showBeans = dress.extra?.coser_apply!![i].rest
                }
                if (showBeans != null) {
                    for (n in showBeans.indices) {
                        if (showBeans[n].can_click != false) {
                            // The first part seeds the top-left corner, while right and bottom
                            // start at 0 and only grow. Example: parts at 10, 20 sized 30 by 40
                            // and at 5, 50 sized 20 by 10 give x 5, y 20, right 40 and bottom 60,
                            // so width 35 and height 40.
                            if (first) {
                                first = false
                                currentX = showBeans[n].pos_x
                                currentY = showBeans[n].pos_y
                            } else {
                                if (showBeans[n].pos_x < currentX) {
                                    currentX = showBeans[n].pos_x
                                }
                                if (showBeans[n].pos_y < currentY) {
                                    currentY = showBeans[n].pos_y
                                }
                            }
                            if (showBeans[n].pos_x + showBeans[n].width > currentWidth) {
                                currentWidth = showBeans[n].pos_x + showBeans[n].width
                            }
                            if (showBeans[n].pos_y + showBeans[n].height > currentHeight) {
                                currentHeight = showBeans[n].pos_y + showBeans[n].height
                            }
                        }
                    }
                }
            }
        }
        dress.x = currentX
        dress.y = currentY
        // Width and height are truncated to Int.
        dress.width = (currentWidth - currentX).toInt()
        dress.height = (currentHeight - currentY).toInt()
    }
}
