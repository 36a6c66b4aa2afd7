/*
 * Adapts the multitype ItemViewDelegate so subclasses work with a typed View instead of a custom
 * holder; ViewHolder only wraps that view. Creation runs onCreateViewHolder, then createView, then
 * createItemView. Binding runs onBindViewHolder, then bindItem, then bindView. Overriding
 * createView or bindItem gives access to the parent or the holder.
 */
package ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

abstract class ItemViewBinder<T, V : View> : ItemViewDelegate<T, ItemViewBinder.ViewHolder<V>>() {
    class ViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view)

    abstract fun createItemView(context: Context): V

    open fun createView(context: Context, parent: ViewGroup): V {
        return createItemView(context)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder<V> {
        return ViewHolder(createView(context, parent))
    }

    abstract fun bindView(view: V,item: T)

    open fun bindItem(holder: ViewHolder<V>, view: V,item: T) {
        bindView(view, item)
    }

    override fun onBindViewHolder(holder: ViewHolder<V>, item: T) {
        bindItem(holder, holder.view, item)
    }

    /**
     * These extensions cast layoutParams to RecyclerView.LayoutParams, so they fail on a view
     * whose params are of another type.
     */
    val View.recyclerLayoutParams: RecyclerView.LayoutParams
        get() = this.layoutParams as RecyclerView.LayoutParams

    val View.adapterPosition: Int
        get() = this.recyclerLayoutParams.viewAdapterPosition

    val View.layoutPosition: Int
        get() = this.recyclerLayoutParams.viewLayoutPosition

}
