package app.pager

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Shows one type of item in a CommonAdapter: the layout it inflates and how it binds an item.
 * Subclasses override one of the layout methods and one of the bind methods.
 */
abstract class BaseItemAdapter<T> {
    /** The adapter this item adapter is registered in; set by CommonAdapter.register. */
    lateinit var commonAdapter: CommonAdapter

    open fun getLayoutId(viewType: Int): Int = 0
    open fun getItemLayout(viewType: Int): Int = 0
    open fun getItemLayoutId(viewType: Int): Int = 0
    open fun getLayoutRes(viewType: Int): Int = 0
    open fun getItemLayoutRes(viewType: Int): Int = 0
    open fun getItemLayoutResId(viewType: Int): Int = 0

    /** The first layout a subclass gives. */
    fun layoutOf(viewType: Int): Int = listOf(
        getLayoutId(viewType), getItemLayout(viewType), getItemLayoutId(viewType),
        getLayoutRes(viewType), getItemLayoutRes(viewType), getItemLayoutResId(viewType)
    ).firstOrNull { it != 0 } ?: 0

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutOf(viewType), parent, false))

    open fun bindItem(vh: ViewHolder, data: T) {}
    open fun convert(vh: ViewHolder, data: T) {}
    open fun convertItem(vh: ViewHolder, data: T) {}
    open fun bindData(vh: ViewHolder, data: T) {}
    open fun bindView(vh: ViewHolder, data: T) {}
    open fun onBind(vh: ViewHolder, data: T) {}
    open fun onBindItem(vh: ViewHolder, data: T) {}
    open fun onBindData(vh: ViewHolder, data: T) {}
    open fun bindViewHolder(vh: ViewHolder, data: T) {}
    open fun bind(vh: ViewHolder, data: T) {}

    /** Binds through whichever bind method the subclass overrides; the others do nothing. */
    fun dispatchBind(vh: ViewHolder, data: T) {
        bindItem(vh, data)
        convert(vh, data)
        convertItem(vh, data)
        bindData(vh, data)
        bindView(vh, data)
        onBind(vh, data)
        onBindItem(vh, data)
        onBindData(vh, data)
        bindViewHolder(vh, data)
        bind(vh, data)
    }
}
