/*
 * Describes one view type for a BaseProviderMultiAdapter: it supplies the layout and view type,
 * inflates holders from that layout, binds items through convert or convertPayloads, and exposes
 * click hooks plus the ids of child views that should get click and long-click listeners. The
 * owning adapter is held weakly, and context must be assigned before it is read.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.util.getItemView

abstract class BaseItemAdapter<T> {

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun getViewType(): Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {

    }

    /**
     * A weak reference keeps the owning adapter from being retained by this provider, so adapter
     * is null before setAdapter or after collection.
     */
    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null

    open val adapter: BaseProviderMultiAdapter<T>?
        get() = adapterRef?.get()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun setAdapter(adapter: BaseProviderMultiAdapter<T>){
        adapterRef = WeakReference(adapter)
    }

    /**
     * 创建 ViewHolder
     * @param parent ViewGroup
     * @param viewType Int
     * @return BaseViewHolder
     */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is ignored, so every holder inflates the same getLayoutResId() layout.
        return BaseViewHolder(parent.getItemView(getLayoutResId()))
    }


    open fun onViewAttached(holder: BaseViewHolder) {}

    open fun onViewDetached(holder: BaseViewHolder) {}

    open fun onViewRecycled(viewHolder: BaseViewHolder, position: Int) {}

    // region: ViewHolder 点击事件监听相关


    val childClickIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList() }

    val childLongClickIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { ArrayList() }

    /**
     * Ids are appended without de-duplication, so repeating an id stores it twice.
     */
    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { id ->
            childClickIds.add(id)
        }
    }

    fun addChildLongClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { id ->
            childLongClickIds.add(id)
        }
    }

    open fun onItemClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    open fun onItemChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /**
     * Returning false by default leaves the long click unconsumed.
     */
    open fun onItemLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean = false

    open fun onItemChildLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean = false

    /**
     * Returns the same list object as childClickIds, not a copy.
     */
    val childClickViewIds: ArrayList<Int>
        get() = childClickIds

    val childLongClickViewIds: ArrayList<Int>
        get() = childLongClickIds

    // endregion: ViewHolder 点击事件监听相关
}
