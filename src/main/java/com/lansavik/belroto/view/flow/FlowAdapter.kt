package com.lansavik.belroto.view.flow

import android.view.View
import android.view.ViewGroup

/**
 * Items for a FlowListView: each item gets its own view, made by onCreateItemView and filled by
 * onBindItemView.
 */
abstract class FlowAdapter<T> {
    private val items = ArrayList<T>()
    internal var listView: FlowListView? = null

    fun setData(data: List<T>?) {
        items.clear()
        if (data != null) items.addAll(data)
        notifyDataChanged()
    }

    fun getCount(): Int = items.size

    fun getItem(position: Int): T = items[position]

    abstract fun onCreateItemView(parent: ViewGroup, item: T, position: Int): View

    open fun onBindItemView(view: View, item: T, position: Int) {}

    /** Rebuilds the item views of the list this adapter is set on. */
    fun notifyDataChanged() {
        listView?.onDataChanged()
    }
}
