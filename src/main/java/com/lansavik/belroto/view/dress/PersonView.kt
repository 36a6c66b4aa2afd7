/*
 * Lays out one person's dress items as child views, placing each at its design-canvas position
 * relative to the person and scaling it by screen height over canvas height. setPersonData stores
 * the person and canvas size, picks the rest or busy item lists, sorts them by degree and rebuilds
 * one child per item. Measure and layout read each child's ShowBean back from its tag, so children
 * must come from createPersonItem.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.DressCoserApplyBean
import com.lansavik.belroto.util.DensityUtil2
import app.mainpage.HomeViewModel

class PersonView : ViewGroup {

    var personBean: DressBean? = null
    /**
     * A null lookup is stored but searched again on the next call, since only non-null hits are
     * reused.
     */
    private var viewCache: HashMap<Int?, View?>? = null
    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result = viewCache!![resId]
        if (null == result) {
            result = findViewById(resId)
            viewCache!![resId] = result
        }
        return result
    }

    constructor(context: Context?, isDrawAll: Boolean) : super(context) {
        this.isDrawAll = isDrawAll;
    }


    /**
     * Design canvas size; setPersonData replaces both from HomeViewModel, and BG_HEIGHT is the
     * divisor of the layout scale.
     */
    var BG_WIDTH = 1486
    var BG_HEIGHT = 926
    var personWidth = 122
    var personHeight = 227
    var mItemList = mutableListOf<DressCoserApplyBean.ShowBean>()

    /**
     * Sorts by ascending degree; children are added in this order, and a ViewGroup draws later
     * children over earlier ones by default.
     */
    class DegreeComparator : Comparator<DressCoserApplyBean.ShowBean> {
        override fun compare(first: DressCoserApplyBean.ShowBean, second: DressCoserApplyBean.ShowBean): Int {
            return compareValues(first.degree, second.degree)
        }
    }


    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    //按缩放比把子视图摆放到相对人物的位置
    fun layoutChild(childView: View?) {

        if (childView == null) {
            return
        }
        //根据装修打开时的设计屏幕高度 与当前手机屏幕高度 计算出缩放比
        val scale = (1.0f * DensityUtil2.getScreenHeight(context)) / BG_HEIGHT
        val showBean: DressCoserApplyBean.ShowBean = childView.tag as DressCoserApplyBean.ShowBean
        val left = ((showBean.pos_x - (personBean?.x ?: 0f)) * scale).toInt()
        val top = ((showBean.pos_y - (personBean?.y ?: 0f)) * scale).toInt()
        val w = (showBean.width * scale).toInt()
        val h = (showBean.height * scale).toInt()


        if (childView !is DressPersonItemView) {
            childView.layout(left, top, left + w, top + h)
        } else {
            // Padding is added outside the scaled rect so the item's content, not its padded
            // frame, lands at (left, top); measureChild adds the same paddings, so frame and
            // measured size agree.
            childView.layout(
                left - childView.getLeftPadding(),
                top - childView.getTopPadding(),
                left + w + childView.getRightPadding(),
                top + h + childView.getBottomPadding()
            )
        }

    }

    fun measureChild(childView: View, scale: Float) {
        val showBean: DressCoserApplyBean.ShowBean = childView.tag as DressCoserApplyBean.ShowBean
        val w = (showBean.width * scale).toInt()
        val h = (showBean.height * scale).toInt()
        var paddingW = 0
        var paddingH = 0
        if (childView is DressPersonItemView) {
            paddingW = childView.getLeftPadding() + childView.getRightPadding()
        }
        if (childView is DressPersonItemView) {
            paddingH = childView.getTopPadding() + childView.getBottomPadding()
        }
        childView.measure(
            MeasureSpec.makeMeasureSpec(w + paddingW, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h + paddingH, MeasureSpec.EXACTLY)
        )
    }

    fun rebuildChildren() {

        removeAllViews()


        val iterator = mItemList.iterator()

        while (iterator.hasNext()) {

            val personItemView = createPersonItem(iterator.next())

            // A view may have only one parent, so it is detached before addView, which would
            // otherwise throw.
            val layoutParent = personItemView.parent
            if (layoutParent != null) {
                (layoutParent as ViewGroup).removeView(personItemView)
            }


            addView(personItemView)
        }

    }

    fun createPersonItem(showBean: DressCoserApplyBean.ShowBean): DressPersonItemView {

        // Requires setPersonData to have run, since personBean!! throws otherwise; the tag must be
        // set because measure and layout read the ShowBean from it.
        val personImageView = DressPersonImageView(context, null)

        //记录数据
        personImageView.bindGoods(personBean!!)
        personImageView.tag = showBean
        personImageView.bind(showBean)

        return personImageView
    }

    fun setPersonData(personBean: DressBean) {
        this.personBean = personBean
        this.BG_HEIGHT = HomeViewModel.instance.canvasHeight
        this.BG_WIDTH = HomeViewModel.instance.canvasWidth


        mItemList.clear()

        //status 为 0 时展示 rest，否则展示 busy
        val extra = personBean.extra
        // A null extra or any non-zero status takes the busy branch; with a null extra neither
        // branch adds anything.
        if (extra?.status == 0) {
            personBean.extra?.coser_apply?.forEach {
                if (it.rest != null && it.rest!!.isNotEmpty())
                    mItemList.addAll(it.rest!!)
            }
        } else {
            personBean.extra?.coser_apply?.forEach {
                if (!it.busy.isNullOrEmpty()) {
                    mItemList.addAll(it.busy!!)
                }
            }
        }

        if (mItemList.size > 1) {
            mItemList.sortWith(DegreeComparator())
        }

        rebuildChildren()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The given bounds are ignored; placement depends only on each bean and the person's
        // origin.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            layoutChild(childAt)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Algebraically equal to screen height over BG_HEIGHT, the scale that layoutChild uses.
        val scale = DensityUtil2.getScreenHeight(context) * BG_WIDTH / BG_HEIGHT * 1.0f / BG_WIDTH
        // Takes the spec sizes whatever their mode, so this view needs a bounded width and height
        // from its parent.
        personWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        personHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            measureChild(childAt, scale)
        }
        setMeasuredDimension(personWidth, personHeight)
    }

    var isDrawAll: Boolean = false
}
