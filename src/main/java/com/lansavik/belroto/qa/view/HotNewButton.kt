/*
 * A two-tab switch that inflates the HotNew layout into itself and maps taps on its tvNew and
 * tvHot views to tabIndex values 1 and 0. A tap goes from onClick to selectTab, which swaps the
 * selected background and text color between the two views, and only then is the OnChangeListener
 * told the new index. No style is applied at construction, so the starting look comes from the
 * layout while tabIndex starts at 0.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.HotNewBinding
import com.lansavik.belroto.R

class HotNewButton(vtx: Context, attributeSet: AttributeSet) : LinearLayout(vtx, attributeSet),
    View.OnClickListener {
    /**
     * Exposed to Java as a plain field. Writing it directly changes no styling, and a later
     * selectTab with the same value then returns early.
     */
    @JvmField
    var tabIndex = 0
    private var listener: OnChangeListener? = null
    lateinit var binding: HotNewBinding
    /**
     * Created on first use by findCachedView. A missing id stores null, so that id is searched
     * again on the next call.
     */
    private var viewCache: HashMap<Int, View>? = null
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    /**
     * An index other than 0 or 1 is stored but leaves both views styled as before.
     */
    fun selectTab(index: Int) {
        if (tabIndex == index) return
        tabIndex = index
        if (tabIndex == 1) {
            binding.tvNew.setBackgroundResource(R.drawable.shape_ffffff_12rd)
            binding.tvNew.setTextColor(Color.parseColor("#FF2E2D35"))
            binding.tvHot.setBackgroundResource(R.color.transparent)
            binding.tvHot.setTextColor(Color.parseColor("#FF8E8E90"))
        } else if (tabIndex == 0) {
            binding.tvNew.setBackgroundResource(R.color.transparent)
            binding.tvNew.setTextColor(Color.parseColor("#FF8E8E90"))
            binding.tvHot.setBackgroundResource(R.drawable.shape_ffffff_12rd)
            binding.tvHot.setTextColor(Color.parseColor("#FF2E2D35"))
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        val tvNewId = binding.tvNew.id
        if (id != null && id == tvNewId) {
            // The listener fires only on an actual change. For example, with tabIndex 0 a tap on
            // tvNew restyles the views and reports 1, and a second tap returns here without a
            // call.
            if (tabIndex == 1) return
            selectTab(1)
            if (listener != null) listener!!.onChange(tabIndex)
        }
        val tvHotId = binding.tvHot.id
        if (id != null && id == tvHotId) {
            if (tabIndex == 0) return
            selectTab(0)
            if (listener != null) listener!!.onChange(tabIndex)
        }
    }

    init {
        val from = LayoutInflater.from(context)
        binding = HotNewBinding.inflate(from, this, true)
        // Runs after binding is set, because it reads binding's views.
        bindClicks()
    }

    fun bindClicks() {
        binding.tvNew.setOnClickListener(this)
        binding.tvHot.setOnClickListener(this)
    }

    fun setOnChangeListener(listener: OnChangeListener) {
        this.listener = listener
    }

    interface OnChangeListener {
        fun onChange(index: Int)
    }
}
