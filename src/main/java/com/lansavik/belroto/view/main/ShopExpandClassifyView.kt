/*
 * Shows a panel of category entries from a JSON array in a flow layout and highlights the entry at
 * a chosen position. setClassifyData stores the selected position, copies the array into a list of
 * JSONObjects and passes it to the nested ClassifyAdapter. When an entry is tapped, the adapter
 * reports it to this view. The view forwards the position and item to its outer
 * OnItemClickListener and then hides itself.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.view.flow.FlowAdapter
import kotlinx.android.synthetic.main.item_shop_classify.view.*
import kotlinx.android.synthetic.main.layout_shop_classify_expand.view.*

class ShopExpandClassifyView(val ctx: Context, val attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet) {
    // The adapter is created in a property initializer, so it already exists when init attaches it
    // to lv_data.
    private val adapter = ClassifyAdapter()
    private var listener: OnItemClickListener? = null
    init {
        inflate(getContext(), R.layout.layout_shop_classify_expand, this)
        lv_data.setAdapter(adapter)
        adapter.setItemClickListener(object : ClassifyAdapter.ItemClickListener {
            override fun onItemClick(position: Int, item: JSONObject) {
                // The outer listener is called first. The panel hides even when no outer listener
                // has been set.
                listener?.onItemClick(position, item)
                this@ShopExpandClassifyView.gone()
            }

        })
    }

    fun setClassifyData(data: JSONArray?, selectedPosition: Int) {
        // A null or empty array clears the list and returns before the selected position is
        // touched, so the old highlight index stays in place.
        if (data == null || data.isEmpty()) {
            adapter.setData(arrayListOf())
            return
        }
        // The selected position is stored before the data is handed to the adapter.
        adapter.setSelectedPosition(selectedPosition)
        // Serialising the array and parsing it back as JSONObject builds a new list, so it does
        // not share element objects with the caller's array.
        adapter.setData(
            JSON.parseArray(
                JSON.toJSONString(data),
                JSONObject::class.java
            )
        )
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: JSONObject)
    }
    class ClassifyAdapter : FlowAdapter<JSONObject>() {
        private var clickListener: ItemClickListener? = null
        private var selectedPosition = 0
        fun setItemClickListener(listener: ItemClickListener) {
            clickListener = listener
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        override fun onCreateItemView(parent: ViewGroup, item: JSONObject, position: Int) =
            LayoutInflater.from(parent.context).inflate(R.layout.item_shop_classify, null)

        override fun onBindItemView(view: View, item: JSONObject, position: Int) {
            // An entry without a "name" key gets an empty title instead of null.
            view.shop_title.text = item.getString("name").orEmpty()
            // Only the entry whose position equals selectedPosition is drawn as selected, and the
            // others are cleared as they are bound.
            view.shop_title.isSelected = position == selectedPosition
            view.setOnClickListener {
                clickListener?.onItemClick(position, item)
            }
        }

        interface ItemClickListener {
            fun onItemClick(position: Int, item: JSONObject)
        }
    }
}
