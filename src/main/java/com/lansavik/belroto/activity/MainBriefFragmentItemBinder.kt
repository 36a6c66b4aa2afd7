/*
 * Handles a click on a pager item by forwarding the item and its position to the pager adapter's
 * click listener. It also passes that listener the adapter and the view's rv_item_vp list. If the
 * listener is null, the click is ignored.
 */
package com.lansavik.belroto.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HomeItemBean

class MainBriefFragmentItemBinder<T : Any>(private val view: View, private val adapter: CommonAdapter, private val pagerItemAdapter: MainBriefFragment.PagerItemAdapter, private val viewHolder: ViewHolder, private val listData: List<T>) : ItemClickListener<Any?> {

    override fun onItemClick(t: Any?, position: Int) {
        // Any value other than a HomeItemBean, including null, throws at this cast.
        val bean = t as HomeItemBean
        pagerItemAdapter.let {
            it.clickListener?.onHomeItemClick(bean, position, adapter, view.findViewById<RecyclerView>(R.id.rv_item_vp))
        }
    }
}
