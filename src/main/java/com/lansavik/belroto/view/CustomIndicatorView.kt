/*
 * Shows a horizontal row of page dots, where one dot uses the selected drawable and the rest use
 * the unselected one. Each dot is an EImageView centred in a RelativeLayout wrapper of dotSize by
 * dotSize pixels, and indicators keeps the image views in display order. setDotCount builds the
 * row, and selectDot and switchDot swap drawables by index. setVisibleCount hides surplus dots or
 * appends more without rebuilding the row.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.hyphenate.easeui.widget.EImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DisplayUtil

class CustomIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Null until setDotCount runs; the select, switch and visibility methods do nothing while it
     * is null.
     */
    private var indicators: MutableList<ImageView>? = null

    private var selectedRes = R.drawable.dot_indicator_selected
    private var unselectedRes = R.drawable.dot_indicator_unselected
    /**
     * 6dp converted to pixels; it sets the size of the wrapper, not of the image.
     */
    private var dotSize = DisplayUtil.dp2px(context, 6f)

    // attrs and defStyle are not passed on here
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, null) {
        dotSize = DisplayUtil.dp2px(context, 6f)
        setGravity(Gravity.CENTER)
    }

    fun setDotCount(count: Int) {
        // Clears earlier dots so the row holds exactly count wrappers; a count of 0 leaves an
        // empty list.
        removeAllViews()
        indicators = ArrayList()
        for (i in 0 until count) {
            val parent = RelativeLayout(context)
            val parentParams = LayoutParams(dotSize, dotSize)
            // 4dp on each side spaces the dots apart.
            parentParams.setMargins(DensityUtil2.dpToPxInt(4),0,DensityUtil2.dpToPxInt(4),0)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            val dotView = EImageView(context)
            // Dot 0 starts selected; callers move the highlight afterwards through selectDot or
            // switchDot.
            if (i == 0) {
                dotView.setImageResource(selectedRes)
                parent.addView(dotView, params)
            } else {
                dotView.setImageResource(unselectedRes)
                parent.addView(dotView, params)
            }
            addView(parent, parentParams)
            indicators?.add(dotView)
        }
    }

    fun selectDot(position: Int) {
        if (indicators == null || indicators!!.isEmpty()) {
            return
        }
        for (childAt in indicators!!) {
            childAt.setImageResource(unselectedRes)
        }
        // position must be a valid index into indicators, or the list access throws.
        indicators!![position].setImageResource(selectedRes)
    }

    fun switchDot(oldPos: Int, newPos: Int) {
        if (indicators == null || indicators!!.isEmpty()) {
            return
        }
        // Only the two named dots change, so oldPos must be the dot currently selected for the row
        // to keep a single highlight; both must be valid indices.
        val oldChild = indicators!![oldPos]
        val newChild = indicators!![newPos]
        oldChild.setImageResource(unselectedRes)
        newChild.setImageResource(selectedRes)
    }

    /**
     * New ids apply only to images set afterwards; existing dots keep their drawables until
     * selectDot, switchDot or setDotCount assigns them again.
     */
    fun setDrawables(selectedId: Int, unselectedId: Int) {
        selectedRes = selectedId
        unselectedRes = unselectedId
    }

    fun setVisibleCount(count: Int) {
        indicators?.let {
            for(i in it.indices){
                // The wrapper is hidden too, because its fixed size would otherwise still take
                // space in the row; for example, with 3 dots and count 2, the third wrapper drops
                // out of the layout.
                if (i >= count){
                    it[i].visibility = View.GONE
                    (it[i].parent as View).visibility = View.GONE
                }else{
                    it[i].visibility = View.VISIBLE
                    (it[i].parent as View).visibility = View.VISIBLE
                }
            }
            // When count exceeds the list size, the missing dots are appended as unselected and
            // hidden, which extends indicators so later calls can show them.
            if(count>it.size){
                for(i in 0 until count-it.size){
                    val parent = RelativeLayout(context)
                    val parentParams = LayoutParams(dotSize, dotSize)
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT)
                    val dotView = EImageView(context)
                    dotView.setImageResource(unselectedRes)
                    parent.addView(dotView, params)
                    parent.visibility = View.GONE
                    dotView.visibility = View.GONE
                    addView(parent, parentParams)
                    it.add(dotView)
                }
            }


        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
