/*
 * Builds a Toast whose content is the item_goldchange layout and fills it with a label plus heart,
 * gold and achievement gains, each written with a leading plus sign. The view is inflated once in
 * init. Each showChange call looks up the child views by id, writes the texts and hides every gain
 * row whose amount is not positive. It then returns the toast so the caller can chain show().
 */
package com.lansavik.belroto.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.lansavik.belroto.R
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

class GoldChangeToast(context: Context): Toast(context) {



    /**
     * With a null root the attach flag has no effect, so the inflated layout comes back unattached
     * and becomes the toast's content.
     */
    init {
        //1、布局转化为View
        view = LayoutInflater.from(context).inflate(R.layout.item_goldchange, null, true)
    }

    fun showChange(text: String, heart: Int, gold: Int, achievement: Int? = 0): GoldChangeToast {



        view?.let {

            val addType = it.findViewById<TextView>(R.id.add_type)
            addType.text = "$text"

            val addHeart = it.findViewById<TextView>(R.id.add_heart)
            addHeart.text = "+$heart"

            val addGold = it.findViewById<TextView>(R.id.add_gold)
            addGold.text = "+$gold"

            val addAchievement = it.findViewById<TextView>(R.id.add_achievement)
            addAchievement.text = "+$achievement"

            // All three rows are made visible before the checks below, so a toast reused after an
            // earlier call does not keep rows that call hid.
            val layoutHeart = it.findViewById<LinearLayout>(R.id.layout_add_heart)
            layoutHeart.visibility = View.VISIBLE

            val layoutGold = it.findViewById<LinearLayout>(R.id.layout_add_gold)
            layoutGold.visibility = View.VISIBLE

            val layoutAchievement = it.findViewById<LinearLayout>(R.id.layout_add_achievement)
            layoutAchievement.visible()


            if (heart <= 0) {
                layoutHeart.visibility = View.GONE
            }
            if (gold <= 0) {
                layoutGold.visibility = View.GONE
            }
            // A null achievement does not hide its row; the row stays visible with text built from
            // null. Any amount of zero or less hides its row: gold = 0 removes the gold row while
            // heart = 5 shows "+5".
            if (achievement != null && achievement <= 0) {
                layoutAchievement.gone()
            }


        }
        return this
    }
}
