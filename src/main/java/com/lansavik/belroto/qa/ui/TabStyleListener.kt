/*
 * Restyles a tab's custom view as the selection changes. A selected tab shows its line_select
 * indicator and a larger, bold name in the selected color. An unselected tab hides the indicator
 * and returns to smaller, regular text in the unselected color. Reselecting a tab applies the
 * selected styling again.
 */
package com.lansavik.belroto.qa.ui

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.RollTextUtil

class TabStyleListener : TabLayout.OnTabSelectedListener {
    /**
     * Every lookup uses safe calls, so a null tab, a tab with no custom view, or a layout missing
     * these ids is skipped without error.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<ImageView>(R.id.line_select)?.apply {
            RollTextUtil.setVisible(this)
        }

        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            // With 17f for unselected tabs, selecting a tab makes its name 2sp larger, since this
            // setter takes sp.
            textSize = 19f
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            typeface = Typeface.DEFAULT_BOLD
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            setTextColor(Color.parseColor("#774B41"))
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<ImageView>(R.id.line_select)?.apply {
            RollTextUtil.setInvisible(this)
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            setTextColor(Color.parseColor("#8A7976"))
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            textSize = 17f
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            typeface = Typeface.DEFAULT
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // The same three changes as onTabSelected are applied in a different order, and the end
        // state matches.
        tab?.customView?.findViewById<ImageView>(R.id.line_select)?.apply {
            RollTextUtil.setVisible(this)
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            typeface = Typeface.DEFAULT_BOLD
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            textSize = 19f
        }
        tab?.customView?.findViewById<TextView>(R.id.tab_name)?.apply {
            setTextColor(Color.parseColor("#774B41"))
        }
    }
}
