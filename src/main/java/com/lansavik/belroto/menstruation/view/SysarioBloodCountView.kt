/*
 * Lets the user pick a blood amount from one to three by tapping one of three drop images, which
 * are inflated from a layout into this frame. Each tap either selects that drop or, if it was
 * already selected, deselects it. It then reports the resulting level, or 0 for none, to the
 * registered listener and logs an analytics event. Drawing is kept separate: the icons change only
 * when a caller passes a level to updateBloodIcons. setItemClickable can switch the taps off.
 */
package com.lansavik.belroto.menstruation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.loadImageDefaults

class SysarioBloodCountView(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {
    /**
     * These flags remember which drop was last picked in this view, so a repeat tap on the same
     * drop counts as a deselect. Each selecting branch clears the other two flags.
     */
    private var firstSelected = false
    private var secondSelected = false
    private var thirdSelected = false
    /**
     * Stays null until setBloodCountListener is called. Taps before that still flip the flags and
     * log analytics but report nothing.
     */
    private var listener: BloodCountListener? = null

    init {
        // Attaches the layout to this FrameLayout so the findViewById calls below can find the
        // three drops. It has to run before setupClickListeners.
        View.inflate(context, R.layout.layout_menstruation_blood_count, this)
        setupClickListeners()
    }

    fun setBloodCountListener(listener: BloodCountListener) {
        this.listener = listener
    }

    fun setupClickListeners() {
        // Example: a first tap reports 1 and a second tap on the same drop reports 0. Tapping the
        // third drop while the first is selected reports 3, because the third flag is false.
        findViewById<ImageView>(R.id.bt_blood_first).setOnClickListener {
            if (firstSelected) {
                firstSelected = false
                secondSelected = false
                thirdSelected = false
                listener?.onSelected(0)
            } else {
                firstSelected = true
                secondSelected = false
                thirdSelected = false
                listener?.onSelected(1)
            }
            // Logged on every tap, whether it selects or deselects.
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血量")
        }

        // Reports 2 when selecting; a repeat tap while the second flag is set reports 0.
        findViewById<ImageView>(R.id.bt_blood_second).setOnClickListener {
            if (secondSelected) {
                secondSelected = false
                firstSelected = false
                secondSelected = false
                listener?.onSelected(0)
            } else {
                secondSelected = true
                firstSelected = false
                thirdSelected = false
                listener?.onSelected(2)
            }
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血量")
        }

        // Reports 3 when selecting; a repeat tap while the third flag is set reports 0.
        findViewById<ImageView>(R.id.bt_blood_third).setOnClickListener {
            if (thirdSelected) {
                thirdSelected = false
                firstSelected = false
                secondSelected = false
                listener?.onSelected(0)
            } else {
                thirdSelected = true
                secondSelected = false
                firstSelected = false
                listener?.onSelected(3)
            }
            Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血量")
        }
    }

    // Shows bloodCount red drops out of three; any other value shows all gray.
    fun updateBloodIcons(bloodCount: Int) {
        when (bloodCount) {
            0 -> {
                findViewById<ImageView>(R.id.bt_blood_first).loadImageDefaults(R.drawable.icon_gray_blood)
                findViewById<ImageView>(R.id.bt_blood_second).loadImageDefaults(R.drawable.icon_gray_blood)
                findViewById<ImageView>(R.id.bt_blood_third).loadImageDefaults(R.drawable.icon_gray_blood)
            }
            1 -> {
                findViewById<ImageView>(R.id.bt_blood_first).loadImageDefaults(R.drawable.icon_red_blood)
                findViewById<ImageView>(R.id.bt_blood_second).loadImageDefaults(R.drawable.icon_gray_blood)
                findViewById<ImageView>(R.id.bt_blood_third).loadImageDefaults(R.drawable.icon_gray_blood)
            }
            2 -> {
                findViewById<ImageView>(R.id.bt_blood_first).loadImageDefaults(R.drawable.icon_red_blood)
                findViewById<ImageView>(R.id.bt_blood_second).loadImageDefaults(R.drawable.icon_red_blood)
                findViewById<ImageView>(R.id.bt_blood_third).loadImageDefaults(R.drawable.icon_gray_blood)
            }
            3 -> {
                findViewById<ImageView>(R.id.bt_blood_first).loadImageDefaults(R.drawable.icon_red_blood)
                findViewById<ImageView>(R.id.bt_blood_second).loadImageDefaults(R.drawable.icon_red_blood)
                findViewById<ImageView>(R.id.bt_blood_third).loadImageDefaults(R.drawable.icon_red_blood)
            }
            else -> {
                findViewById<ImageView>(R.id.bt_blood_first).loadImageDefaults(R.drawable.icon_gray_blood)
                findViewById<ImageView>(R.id.bt_blood_second).loadImageDefaults(R.drawable.icon_gray_blood)
                findViewById<ImageView>(R.id.bt_blood_third).loadImageDefaults(R.drawable.icon_gray_blood)
            }
        }
    }

    /**
     * Changes only whether the drops accept taps. The icons and selection flags stay as they are.
     */
    fun setItemClickable(clickable: Boolean) {
        findViewById<ImageView>(R.id.bt_blood_first).isClickable = clickable
        findViewById<ImageView>(R.id.bt_blood_second).isClickable = clickable
        findViewById<ImageView>(R.id.bt_blood_third).isClickable = clickable
    }

    /**
     * Called with 0 for no selection or 1 to 3 for the chosen drop. As a fun interface it can be
     * passed as a lambda.
     */
    fun interface BloodCountListener {
        fun onSelected(position: Int)
    }
}
