/*
 * Provides an overlay FrameLayout that sits above a MainDressView (held in dressView) and
 * temporarily hosts item views lifted out of it. A dragged item gets a floating confirm/delete
 * button group, a cat item is animated to the bottom centre or given a three-option menu, and two
 * pose-switch buttons are shown in edit mode. One shared state field records the active mode and
 * isBusy reports any mode other than none. Callers start a mode with beginDrag, showCatView,
 * showCatMenu or showChangePoses and end it with confirmDrag, deleteDrag, cancelDrag,
 * dismissCatView, hideCatMenu or removePoseViews, which hand the item back to dressView or remove
 * the overlay view. While a drag view exists, touches that land on it are intercepted, move it
 * within bounds, and ask dressView to scroll when near a side edge.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.view.dress.DressItemViewHolder

class MainPressDragLayout(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    /**
     * Mode values for state: STATE_DRAG is set by beginDrag, STATE_CAT by showCatView,
     * STATE_CAT_MENU by showCatMenu and STATE_PERSON_CHANGE_POSE by the pose methods;
     * checkTouchHit claims touches in the pose mode.
     */
    val STATE_NONE = 0
    val STATE_DRAG = 1
    val STATE_CAT = 2
    val STATE_CAT_MENU = 3
    val STATE_PERSON_CHANGE_POSE = 4
    var state = STATE_NONE
    var dragView: DressItemViewHolder? = null   //正在拖动的View
    var catView: DressItemViewHolder? = null   //正在互动的猫View
    /**
     * Margins of the dragged view at the last touch down; moveDragView adds the finger offset from
     * downX/downY to these to get the new position.
     */
    var dragDefaultLeft: Int = 0
    var dragDefaultTop: Int = 0
    /**
     * Inflated with a null parent and added once in init; it is placed by translationX/Y rather
     * than by margins and is toggled with visibility.
     */
    var dragButton: View =
            LayoutInflater.from(context).inflate(R.layout.drag_button_layout, null)

    var dressView: MainDressView? = null
    /**
     * The same params object is attached to the dragged view, so its margins and size are the drag
     * view's current bounds, read by checkTouchHit and updateDragButtonPosition and written by
     * moveDragView.
     */
    var dragViewParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    var catViewParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    var dragButtonParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    var selfChangePoseParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    var otherChangePoseParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    val selfChangePoseView: View = LayoutInflater.from(context).inflate(R.layout.layout_person_switch_pose, null)
    val otherChangePoseView: View = LayoutInflater.from(context).inflate(R.layout.layout_person_switch_pose, null)


    val scaledTouchSlop: Int         //移动判定阀值
    /**
     * Stays Integer.MIN_VALUE until the first down event is recorded by checkTouchHit or
     * recordDownPoint.
     */
    var downX = Integer.MIN_VALUE    //按下时的X坐标
    var downY = Integer.MIN_VALUE    //按下时的Y坐标
    private var lastMoveTime: Long = 0
    /**
     * Set by checkTouchHit; onInterceptTouchEvent returns it, and onTouchEvent falls back to the
     * default handling when it is false.
     */
    var needEvent: Boolean = false    //控制点下处是否向子View分发事件
    /**
     * Private copy of the previous event handled by onTouchEvent, used by moveDragView to tell the
     * finger's horizontal direction; each copy is recycled before it is replaced.
     */
    var lastEvent: MotionEvent? = null
    val attrs: AttributeSet = attrs
    /**
     * Gap kept between the centred cat and the bottom edge in showCatView.
     */
    val bottomHeight = DensityUtil2.dp2px(context, 20f)  //底部留白高度
    /**
     * Created lazily by findCachedView and emptied by clearCache.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var selfPointX: Int = 0
    private var selfPointY: Int = 0
    private var otherPointX: Int = 0
    private var otherPointY: Int = 0

    /**
     * 是否为编辑模式
     */
    var dressShopEdit: Boolean = false

    /**
     * 是否展示两个按钮
     */
    var addSelfChangePose: Boolean = false
    var addOtherChangePose: Boolean = false

    val catMenu: View = LayoutInflater.from(context).inflate(R.layout.cat_menu_layout, null)


    /**
     * Blocking descendant focus keeps hosted item views from taking focus. The button group is
     * added once here, hidden, and only shown by updateDragButtonPosition.
     */
    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        dragButton.visibility = View.GONE
        addView(dragButton, dragButtonParams)
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        dragButton.findViewById<ImageView>(R.id.okay).setOnClickListener {
            confirmDrag()
        }
        dragButton.findViewById<ImageView>(R.id.delete).setOnClickListener {
            deleteDrag()
        }
        // okay_1 belongs to the single-button group used for items that cannot be deleted, so it
        // confirms the same way as okay.
        dragButton.findViewById<ImageView>(R.id.okay_1).setOnClickListener {
            confirmDrag()
        }

        // The three menu entries pass 0, 1 and 2 to the cat's onPositionChanged before hideCatMenu
        // clears catView, so the call must come first.
        catMenu.findViewById<ImageView>(R.id.eat).setOnClickListener {
            catView?.onPositionChanged(0)
            hideCatMenu()
        }
        catMenu.findViewById<ImageView>(R.id.play).setOnClickListener {
            catView?.onPositionChanged(1)
            hideCatMenu()
        }
        catMenu.findViewById<ImageView>(R.id.game).setOnClickListener {
            catView?.onPositionChanged(2)
            hideCatMenu()
        }

        // true selects the user's own figure and false the other figure in toggleBeanStatus.
        selfChangePoseView.findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            Analytics.trackEvent("DressupMall.SwitchPosture.CK", "pt", "自己的人物")
            dressView?.toggleBeanStatus(true)
        }

        otherChangePoseView.findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            Analytics.trackEvent("DressupMall.SwitchPosture.CK", "pt", "对方的人物")
            dressView?.toggleBeanStatus(false)
        }

    }

    fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for the id, or looks it up under this layout and stores it. A lookup
     * that found nothing is stored as null and so is retried on every later call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null)
            viewCache = HashMap<Int, View?>()
        var cacheView = viewCache!![viewId]
        if (cacheView == null) {
            cacheView = findViewById<View>(viewId)
            viewCache!![viewId] = cacheView
        }
        return cacheView
    }


    /**
     * 展示对方换动作
     */
    fun showOtherChangePose(x: Int, y: Int) {
        // state is set on every call, but the view is added only once until removePoseViews clears
        // the flag, because adding a view that already has a parent throws. The params are filled
        // after addView and take effect on the next layout; the button sits 40dp below the given
        // point, for example y 200 at density 2 gives topMargin 280.
        state = STATE_PERSON_CHANGE_POSE
        if (!addOtherChangePose) {
            otherPointX = x
            otherPointY = y
            addView(otherChangePoseView, otherChangePoseParams)
            otherChangePoseParams.width = DensityUtil2.dp2px(context, 30f)
            otherChangePoseParams.height = DensityUtil2.dp2px(context, 30f)
            otherChangePoseParams.leftMargin = x
            otherChangePoseParams.topMargin = y + DimenUtil.dpToPxInt(40)
            addOtherChangePose = true
        }
    }

    /**
     * 展示我的换换动作
     */
    fun showSelfChangePose(x: Int, y: Int) {
        // Same pattern as showOtherChangePose, for the user's own figure and selfChangePoseParams.
        state = STATE_PERSON_CHANGE_POSE
        if (!addSelfChangePose) {
            selfPointX = x
            selfPointY = y
            addView(selfChangePoseView, selfChangePoseParams)
            selfChangePoseParams.width = DensityUtil2.dp2px(context, 30f)
            selfChangePoseParams.height = DensityUtil2.dp2px(context, 30f)
            selfChangePoseParams.leftMargin = x
            selfChangePoseParams.topMargin = y + DimenUtil.dpToPxInt(40)
            addSelfChangePose = true
        }
    }

    /**
     * 在MainPressDragLayout中将itemView伪装为可拖动View
     */
    fun beginDrag(itemView: DressItemViewHolder, itemLeft: Int, itemTop: Int, width: Int, height: Int) {
        // itemView must be detached from its previous parent before this call, since addView
        // throws on a view that still has one. It is placed at the same margins and size it had,
        // the origin is stored for the touch maths, and the button group is positioned next to it.
        state = STATE_DRAG
        dragView = itemView
        dragView!!.isLongClickable = false
        addView(itemView, dragViewParams)
        dragDefaultLeft = itemLeft
        dragDefaultTop = itemTop
        dragViewParams.width = width
        dragViewParams.height = height
        dragViewParams.leftMargin = itemLeft
        dragViewParams.topMargin = itemTop
        updateDragButtonPosition()
    }

    /**
     * 取消拖动View
     */
    fun cancelDrag() {
        // Only acts in STATE_DRAG. The view is removed from whatever parent holds it and handed
        // back through onItemDragReady, so dressView must be set.
        if (state == STATE_DRAG) {
            state = STATE_NONE
            dragButton.visibility = View.GONE
            if (dragView == null) return
            val parent  = dragView?.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(dragView)
            }
            dressView!!.onItemDragReady(dragView!!)
            dragView = null
        }
    }

    /**
     * 显示猫菜单
     */
    fun showCatMenu(itemView: DressItemViewHolder, left: Int, top: Int, width: Int, height: Int) {
        // The menu is placed 15dp left of the item and below it, unless item bottom plus 40dp
        // passes the parent's bottom; then it sits 40dp above the item top. Example at 40dp =
        // 120px: top 900, height 100 gives 1120, and with parent bottom 1080 the topMargin becomes
        // 780.
        state = STATE_CAT_MENU
        catView = itemView
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = left - DimenUtil.dpToPxInt(15)
        val check = top + height + DimenUtil.dpToPxInt(40)
        if (check > (parent as ViewGroup).bottom) {
            params.topMargin = top - DimenUtil.dpToPxInt(40)
        } else {
            params.topMargin = top + height
        }
        addView(catMenu, params)
        // Making the whole layout clickable lets a tap outside the menu hide it.
        isClickable = true
        setOnClickListener { hideCatMenu() }
    }

    /**
     * 确认拖动View
     */
    fun confirmDrag() {
        // Resets state whatever the current mode and hands the item to dropItem; with no drag view
        // only the reset and hiding happen.
        state = STATE_NONE
        dragButton.visibility = View.GONE
        if (dragView == null) return
        dressView!!.dropItem(dragView!!)
        dragView = null
    }


    /**
     * 移除人物动作view
     */
    fun removePoseViews() {

        // State is reset here only in edit mode.
        if (dressShopEdit) {
            state = STATE_NONE
        }

        if (selfChangePoseView == null && otherChangePoseView == null) {
            return
        }
        // Each flag is cleared only if its view is actually attached, so show can add it again
        // later.
        if (addSelfChangePose) {
            selfChangePoseView.parent?.let {
                (it as ViewGroup).removeView(selfChangePoseView)
                addSelfChangePose = false
            }

        }
        if (addOtherChangePose) {
            otherChangePoseView.parent?.let {
                (it as ViewGroup).removeView(otherChangePoseView)
                addOtherChangePose = false
            }

        }
    }

    /**
     * 删除拖动View
     */
    fun deleteDrag() {
        // Same reset as confirmDrag, but the item is passed to removeDressItem instead of being
        // dropped.
        state = STATE_NONE
        dragButton.visibility = View.GONE
        if (dragView == null) return
        dressView!!.removeDressItem(dragView!!)
        dragView = null
    }

    /**
     * 检测点击位置，判断拖拽View是否需要事件
     */
    fun checkTouchHit(event: MotionEvent) {
        // Both bounds are inclusive: margins 100,200 with size 80x80 hit for x in 100..180 and y
        // in 200..280. A hit also resets the drag origin to the current margins so the next move
        // starts from there.
        downX = event.x.toInt()
        downY = event.y.toInt()
        needEvent = false
        val dragViewX = dragViewParams.leftMargin
        val dragViewY = dragViewParams.topMargin
        if (downX >= dragViewX && downX <= dragViewParams.width + dragViewX) {
            if (downY >= dragViewY && downY <= dragViewY + dragViewParams.height) {
                needEvent = true
                dragDefaultLeft = dragViewX
                dragDefaultTop = dragViewY
                return
            }
        }
        // Outside the drag view, touches are still claimed while the pose buttons are showing.
        if (state == STATE_PERSON_CHANGE_POSE) {
            needEvent = true
        }
    }

    /**
     * Only intercepts while a drag view exists. The decision is made on ACTION_DOWN and needEvent
     * is returned for every action, so a gesture that started on the drag view keeps being taken
     * from the children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (dragView == null) {
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                checkTouchHit(event)
            }
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
            }
            else -> {
            }
        }
        return needEvent
    }

    /**
     * Returning true keeps the whole gesture coming here once needEvent is set. Up or cancel stops
     * edge scrolling and brings the button group back beside the item's new position.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!needEvent) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                checkTouchHit(event)
            }
            MotionEvent.ACTION_MOVE -> {
                lastMoveTime = 0
                moveDragView(event)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                dressView!!.scrollByDirection(0)
                updateDragButtonPosition()
            }
            else -> {
            }
        }
        // MotionEvent objects are reused by the framework, so a copy is obtained for lastEvent.
        lastEvent?.recycle()
        lastEvent = MotionEvent.obtain(event)
        return true
    }

    /**
     * 记录拖拽按下时的坐标
     */
    fun recordDownPoint(event: MotionEvent) {
        // Same bookkeeping as a hit in checkTouchHit, without the hit test.
        downX = event.x.toInt()
        downY = event.y.toInt()
        dragDefaultLeft = dragViewParams.leftMargin
        dragDefaultTop = dragViewParams.topMargin
    }

    /**
     * 根据拖动View的位置更新按钮组的样式和位置
     */
    fun updateDragButtonPosition() {
        if (dragView == null) return
        // True when less than 70dp is left right of the item, which puts the buttons on its left.
        // Example: width 1080, leftMargin 900 and item width 150 leave 30px, so the left side is
        // used.
        val halfLeftAvailable = width - dragViewParams.leftMargin - dragView!!.width < DensityUtil2.dp2px(context, 70f)
        val dragHeight: Int
        // The drag view's tag must be a DressBean or the cast throws. Items with canDelete false
        // show only the single confirm group; others show the confirm/delete group, with a larger
        // height used for vertical placement.
        if (((dragView!!.tag) as DressBean).canDelete == false){
            dragHeight=DensityUtil2.dp2px(context, 55f+12f)
            dragButton.findViewById<LinearLayout>(R.id.single_group).visibility=View.VISIBLE
            dragButton.findViewById<LinearLayout>(R.id.double_group).visibility=View.GONE
            if (halfLeftAvailable) {
                (dragButton.findViewById<ImageView>(R.id.okay_1).layoutParams as ViewGroup.MarginLayoutParams).leftMargin=DensityUtil2.dp2px(context, 11f)
                dragButton.findViewById<LinearLayout>(R.id.single_group).setBackgroundResource(R.drawable.home_edit_bg_l_l)
                dragButton.findViewById<ImageView>(R.id.okay_1).setLayoutParams(dragButton.findViewById<ImageView>(R.id.okay_1).layoutParams)
            }else{
                (dragButton.findViewById<ImageView>(R.id.okay_1).layoutParams as ViewGroup.MarginLayoutParams).leftMargin=DensityUtil2.dp2px(context, 19f)
                dragButton.findViewById<LinearLayout>(R.id.single_group).setBackgroundResource(R.drawable.home_edit_bg_l_r)
                dragButton.findViewById<ImageView>(R.id.okay_1).setLayoutParams(dragButton.findViewById<ImageView>(R.id.okay_1).layoutParams)
            }
        }  else {
            dragHeight=DensityUtil2.dp2px(context, 67f+48f)
            dragButton.findViewById<LinearLayout>(R.id.double_group).visibility=View.VISIBLE
            dragButton.findViewById<LinearLayout>(R.id.single_group).visibility=View.GONE

            if (halfLeftAvailable){
                (dragButton.findViewById<ImageView>(R.id.okay).layoutParams as ViewGroup.MarginLayoutParams).leftMargin=DensityUtil2.dp2px(context, 12f)
                (dragButton.findViewById<ImageView>(R.id.delete).layoutParams as ViewGroup.MarginLayoutParams).leftMargin=DensityUtil2.dp2px(context, 11f)
                dragButton.findViewById<LinearLayout>(R.id.double_group).setBackgroundResource(R.drawable.home_edit_bg_b_l)
                dragButton.findViewById<ImageView>(R.id.okay).setLayoutParams(dragButton.findViewById<ImageView>(R.id.okay).layoutParams)
                dragButton.findViewById<ImageView>(R.id.delete).setLayoutParams(dragButton.findViewById<ImageView>(R.id.delete).layoutParams)
            }else{
                (dragButton.findViewById<ImageView>(R.id.okay).layoutParams as ViewGroup.MarginLayoutParams).leftMargin=DensityUtil2.dp2px(context, 18f)
                (dragButton.findViewById<ImageView>(R.id.delete).layoutParams as ViewGroup.MarginLayoutParams).leftMargin=DensityUtil2.dp2px(context, 19f)
                dragButton.findViewById<LinearLayout>(R.id.double_group).setBackgroundResource(R.drawable.home_edit_bg_b_r)
                dragButton.findViewById<ImageView>(R.id.okay).setLayoutParams(dragButton.findViewById<ImageView>(R.id.okay).layoutParams)
                dragButton.findViewById<ImageView>(R.id.delete).setLayoutParams(dragButton.findViewById<ImageView>(R.id.delete).layoutParams)
            }
        }
        // Left placement puts the group 66dp left of the item; right placement starts it 6dp past
        // the item's right edge.
        if (halfLeftAvailable) {
            dragButton.translationX = (dragViewParams.leftMargin - DensityUtil2.dp2px(context, 66f)).toFloat()
        } else {
            dragButton.translationX = (dragViewParams.leftMargin + dragView!!.width + DensityUtil2.dp2px(context, 6f)).toFloat()
        }
        dragButton.visibility = View.VISIBLE
        // Example at density 2 with the two-button group: topMargin 500 gives 500 - 230 + 76 =
        // 346.
        dragButton.translationY = dragViewParams.topMargin - dragHeight + DensityUtil2.dp2px(context, 38f).toFloat()
    }

    /**
     * 拖动View从父布局的一个位置移动到另一个位置
     */
    fun moveDragView(event: MotionEvent) {
        // The finger offset since down is added to the stored origin, then clamped to [0, width -
        // itemWidth] horizontally and [0, height - 100dp - itemHeight] vertically. Example: origin
        // 100, finger moved -150 gives -50, clamped to 0.
        if (dragView == null) return
        val moveX = event.x - downX
        val moveY = event.y - downY
        var left = (dragDefaultLeft + moveX).toInt()
        var top = (dragDefaultTop + moveY).toInt()
        left = if (left < 0) {
            0
        } else if (left > width - dragView!!.width) {
            width - dragView!!.width
        } else {
            left
        }
        top = if (top < 0) {
            0
        } else if (top > height - DensityUtil2.dp2px(context, 100f) - dragView!!.height) {
            height - DensityUtil2.dp2px(context, 100f) - dragView!!.height
        } else {
            top
        }
        dragViewParams.leftMargin = left
        dragViewParams.topMargin = top
        dragView!!.layoutParams = dragViewParams
        // Within 50dp of the left edge, dressView scrolls left (-1) on the first move or while the
        // finger moves left or stays, and stops (0) when it moves back right; the right edge
        // mirrors this with 1.
        if (event.x < DensityUtil2.dp2px(context, 50f)) {
            if (lastEvent == null || event.x <= lastEvent!!.x) {
                dressView!!.scrollByDirection(-1)
            } else {
                dressView!!.scrollByDirection(0)
            }
        } else if (event.x > width - DensityUtil2.dp2px(context, 50f)) {
            if (lastEvent == null || event.x >= lastEvent!!.x) {
                dressView!!.scrollByDirection(1)
            } else {
                dressView!!.scrollByDirection(0)
            }
        } else {
            dressView!!.scrollByDirection(0)
        }

        // The button group is hidden while moving and shown again on up or cancel.
        dragButton.visibility = View.GONE
    }

    /**
     * 更新人物动作位置
     */
    fun updatePosePositions(selfPoint: IntArray, otherPoint: IntArray) {
        // Index 0 is x and index 1 is y; both views are repositioned with the same 40dp offset as
        // the show methods, whether or not they are attached.
        if (selfChangePoseView != null) {
            selfPointX = selfPoint[0]
            selfPointY = selfPoint[1]
            selfChangePoseParams.leftMargin = selfPoint[0]
            selfChangePoseParams.topMargin = selfPoint[1]+DimenUtil.dpToPxInt(40)
            selfChangePoseView.layoutParams = selfChangePoseParams
        }

        if (otherChangePoseView != null) {
            otherPointX = otherPoint[0]
            otherPointY = otherPoint[1]
            otherChangePoseParams.leftMargin = otherPoint[0]
            otherChangePoseParams.topMargin = otherPoint[1]+DimenUtil.dpToPxInt(40)
            otherChangePoseView.layoutParams = otherChangePoseParams
        }
        invalidate()
    }

    /**
     * 将猫咪带到屏幕主要区域，准备进行交互
     */
    fun showCatView(itemView: DressItemViewHolder, itemLeft: Int, itemTop: Int, width: Int, height: Int) {
        // The cat keeps its original margins and is moved by translation over 400ms to be
        // horizontally centred and bottomHeight above the bottom. Example: layout width 1080, cat
        // width 200 gives toMainLeft 440, so with itemLeft 100 translationX is 340. A tap on the
        // layout then dismisses it.
        state = STATE_CAT
        catView = itemView
        catView!!.isLongClickable = false
        addView(catView, catViewParams)
        dragDefaultLeft = itemLeft
        dragDefaultTop = itemTop
        catViewParams.width = width
        catViewParams.height = height
        catViewParams.leftMargin = itemLeft
        catViewParams.topMargin = itemTop
        val toMainLeft = (this.width - width) / 2
        val toMainTop = this.height - height - bottomHeight
        catView!!.animate().translationX(toMainLeft - itemLeft.toFloat()).translationY((toMainTop - itemTop).toFloat()).setDuration(400).start()
        itemView.isClickable = false
        setOnClickListener { dismissCatView() }
        isClickable = true
    }

    /**
     * 将猫咪移回原位置并交还给MainDressView
     */
    fun dismissCatView() {
        // catView is cleared at once and the view is kept in releasedCat, so a second call only
        // resets state. After the 400ms return animation the cat is removed and handed to
        // onItemRelease, and the layout stops taking clicks.
        state = STATE_NONE
        if (catView == null) return

        val toMainLeft = (this.width - catView!!.width) / 2
        catView!!.animate().translationX(0f).translationY(0f).setDuration(400).start()
        val releasedCat = catView!!
        postDelayed({
            releasedCat.animate().cancel()
            releasedCat.clearAnimation()
            releasedCat.isClickable = true
            removeView(releasedCat)
            setOnClickListener(null)
            dressView!!.onItemRelease(releasedCat)
            isClickable = false
        }, 400)
        catView = null
    }

    /**
     * 隐藏菜单，并将MainPressDragLayout恢复未点击态
     */
    fun hideCatMenu() {
        // Undoes what showCatMenu set up and drops catView without returning it to dressView.
        setOnClickListener(null)
        isClickable = false
        removeView(catMenu)
        state = STATE_NONE
        catView = null
    }

    /**
     * True in any mode other than STATE_NONE, including the pose mode.
     */
    val isBusy: Boolean
        get() = STATE_NONE != state

    /**
     * 编辑模式下展示双方换动作按钮
     */
    fun showChangePoses(point1X: Int, point1Y: Int, point2X: Int, point2Y: Int) {
        // Pose buttons are only shown in edit mode; the first point is the user's own figure and
        // the second the other figure.
        if (dressShopEdit) {
            showSelfChangePose(point1X, point1Y)
            showOtherChangePose(point2X, point2Y)
        }

    }


}
