/*
 * A single-choice picker with four options: it inflates a layout of four tappable areas, each
 * paired with a check image, and keeps at most one check visible. Tapping an area toggles its own
 * check, hides the other three, logs an analytics event and reports the result to the registered
 * listener. showSelection restores a stored value onto the checks without notifying anyone. The
 * listener is the only field; the current selection is held solely in the visibility of the check
 * images.
 */
package com.lansavik.belroto.menstruation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ViewHelper

/**
 *
 * @description: 血色选择
 */
class SysarioBloodColorView : FrameLayout {

    /**
     * Optional; while null, taps still move the checks and log analytics but report nothing.
     */
    private var listener: OnColorSelectedListener? = null


    /**
     * Only the attribute-set constructor exists, so the view is built from XML; the init block
     * runs after this super call.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Inflating with this as the root adds the layout as children, which is why the findViewById
     * calls here and below can find the areas and checks.
     */
    init {
        View.inflate(context, R.layout.layout_menstruation_blood_color, this)
        findViewById<View>(R.id.view_first).isClickable = true
        findViewById<View>(R.id.view_second).isClickable = true
        findViewById<View>(R.id.view_third).isClickable = true
        findViewById<View>(R.id.view_fourth).isClickable = true
        bindClickListeners()
    }

    fun setOnColorSelectedListener(listener: OnColorSelectedListener) {
        this.listener = listener
    }

    /**
     * Each handler reads its own check to decide the toggle, and only GONE counts as unselected.
     * Example: with the first check showing, tapping the second finds it GONE, shows it, reports 2
     * and hides the first; tapping the second again finds it showing, hides it and reports 0.
     */
    fun bindClickListeners() {
        findViewById<View>(R.id.view_first).setOnClickListener {
            // The same event is logged on every tap, whether it selects or clears.
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血色")
            if (findViewById<ImageView>(R.id.iv_check_first).visibility == View.GONE) {
                ViewHelper.setVisible(findViewById(R.id.iv_check_first))
                if (listener != null) {
                    listener?.onColorSelected(SELECTED_FIRST)
                }
            } else {
                ViewHelper.setGone(findViewById(R.id.iv_check_first))
                if (listener != null) {
                    listener?.onColorSelected(NO_SELECTION)
                }
            }
            // Hiding the other checks after the toggle is what keeps the selection single.
            ViewHelper.setGone(findViewById(R.id.iv_check_second))
            ViewHelper.setGone(findViewById(R.id.iv_check_third))
            ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
        }
        findViewById<View>(R.id.view_second).setOnClickListener {
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血色")
            if (findViewById<ImageView>(R.id.iv_check_second).visibility == View.GONE) {
                ViewHelper.setVisible(findViewById(R.id.iv_check_second))
                if (listener != null) {
                    listener?.onColorSelected(SELECTED_SECOND)
                }
            } else {
                ViewHelper.setGone(findViewById(R.id.iv_check_second))
                if (listener != null) {
                    listener?.onColorSelected(NO_SELECTION)
                }
            }
            ViewHelper.setGone(findViewById(R.id.iv_check_first))
            ViewHelper.setGone(findViewById(R.id.iv_check_third))
            ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
        }
        findViewById<View>(R.id.view_third).setOnClickListener {
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血色")
            if (findViewById<ImageView>(R.id.iv_check_third).visibility == View.GONE) {
                ViewHelper.setVisible(findViewById(R.id.iv_check_third))
                if (listener != null) {
                    listener?.onColorSelected(SELECTED_THIRD)
                }
            } else {
                ViewHelper.setGone(findViewById(R.id.iv_check_third))
                if (listener != null) {
                    listener?.onColorSelected(NO_SELECTION)
                }
            }
            ViewHelper.setGone(findViewById(R.id.iv_check_first))
            ViewHelper.setGone(findViewById(R.id.iv_check_second))
            ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
        }
        findViewById<View>(R.id.view_fourth).setOnClickListener {
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血色")
            if (findViewById<ImageView>(R.id.iv_check_fourth).visibility == View.GONE) {
                ViewHelper.setVisible(findViewById(R.id.iv_check_fourth))
                if (listener != null) {
                    listener?.onColorSelected(SELECTED_FOURTH)
                }
            } else {
                ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
                if (listener != null) {
                    listener?.onColorSelected(NO_SELECTION)
                }
            }
            ViewHelper.setGone(findViewById(R.id.iv_check_first))
            ViewHelper.setGone(findViewById(R.id.iv_check_second))
            ViewHelper.setGone(findViewById(R.id.iv_check_third))
        }
    }

    /**
     * Changes only the checks: no listener call and no analytics. NO_SELECTION and any value
     * outside 1 to 4 hide all four checks.
     */
    fun showSelection(selected: Int) {
        when (selected) {
            SELECTED_FIRST -> {
                ViewHelper.setVisible(findViewById(R.id.iv_check_first))
                ViewHelper.setGone(findViewById(R.id.iv_check_second))
                ViewHelper.setGone(findViewById(R.id.iv_check_third))
                ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
            }
            SELECTED_SECOND -> {
                ViewHelper.setVisible(findViewById(R.id.iv_check_second))
                ViewHelper.setGone(findViewById(R.id.iv_check_first))
                ViewHelper.setGone(findViewById(R.id.iv_check_third))
                ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
            }
            SELECTED_THIRD -> {
                ViewHelper.setVisible(findViewById(R.id.iv_check_third))
                ViewHelper.setGone(findViewById(R.id.iv_check_second))
                ViewHelper.setGone(findViewById(R.id.iv_check_first))
                ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
            }
            SELECTED_FOURTH -> {
                ViewHelper.setVisible(findViewById(R.id.iv_check_fourth))
                ViewHelper.setGone(findViewById(R.id.iv_check_second))
                ViewHelper.setGone(findViewById(R.id.iv_check_third))
                ViewHelper.setGone(findViewById(R.id.iv_check_first))
            }
            else -> {
                ViewHelper.setGone(findViewById(R.id.iv_check_first))
                ViewHelper.setGone(findViewById(R.id.iv_check_second))
                ViewHelper.setGone(findViewById(R.id.iv_check_third))
                ViewHelper.setGone(findViewById(R.id.iv_check_fourth))
            }
        }
    }

    /**
     * Applies one flag to all four areas. Because init binds the click listeners, the areas start
     * out clickable, so this must be called after construction to block taps; showSelection still
     * works while taps are blocked.
     */
    fun setItemClickable(clickable: Boolean) {
        findViewById<View>(R.id.view_first).isClickable = clickable
        findViewById<View>(R.id.view_second).isClickable = clickable
        findViewById<View>(R.id.view_third).isClickable = clickable
        findViewById<View>(R.id.view_fourth).isClickable = clickable
    }


    /**
     * Receives 0 when the tapped item was cleared, otherwise the tapped item's position from 1 to
     * 4.
     */
    fun interface OnColorSelectedListener {
        fun onColorSelected(position: Int)
    }

    /**
     * Values shared by the listener and showSelection: 0 means nothing is selected, and 1 to 4 map
     * in order to the first through fourth areas.
     */
    companion object {
        const val NO_SELECTION = 0
        const val SELECTED_FIRST = 1
        const val SELECTED_SECOND = 2
        const val SELECTED_THIRD = 3
        const val SELECTED_FOURTH = 4
    }
}
