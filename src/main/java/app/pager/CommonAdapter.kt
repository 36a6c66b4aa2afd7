package app.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType

/**
 * A RecyclerView adapter over a list of items shown by registered item adapters. With more than
 * one item adapter, an item goes to the first whose item type it is; a header and footer views
 * can sit before and after the items.
 */
open class CommonAdapter() : RecyclerView.Adapter<ViewHolder>() {
    constructor(list: List<Any?>) : this() {
        setData(list)
    }

    private val binders = ArrayList<BaseItemAdapter<Any?>>()
    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()

    /** The items shown, in order: the list handed to [setData] itself when it can change, so its owner may fill it and notify. */
    val listData: MutableList<Any?>
        get() = shown
    private var shown: MutableList<Any?> = ArrayList()

    var ctx: Context? = null

    private var itemClickListener: ItemClickListener<Any>? = null

    fun setData(list: List<Any?>?) {
        @Suppress("UNCHECKED_CAST")
        shown = list as? ArrayList<Any?> ?: ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun register(binder: BaseItemAdapter<*>): CommonAdapter {
        binder.commonAdapter = this
        binders.add(binder as BaseItemAdapter<Any?>)
        return this
    }

    /** The item adapter is created through its no-argument constructor. */
    fun register(binderClass: Class<out BaseItemAdapter<*>>): CommonAdapter =
        register(binderClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance())

    fun setOnItemClickListener(listener: ItemClickListener<Any>?) {
        itemClickListener = listener
    }

    fun addHeaderView(view: View) {
        headers.add(view)
        notifyDataSetChanged()
    }

    fun addFooterView(view: View) {
        footers.add(view)
        notifyDataSetChanged()
    }

    fun removeFooterView(view: View) {
        if (footers.remove(view)) notifyDataSetChanged()
    }

    fun removeFooterViews() {
        footers.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headers.size + listData.size + footers.size

    override fun getItemViewType(position: Int): Int {
        if (position < headers.size) return HEADER - position
        val index = position - headers.size
        if (index >= listData.size) return FOOTER - (index - listData.size)
        val item = listData[index]
        val type = binders.indexOfFirst { itemClassOf(it)?.isInstance(item) == true }
        return if (type >= 0) type else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (ctx == null) ctx = parent.context
        if (viewType <= FOOTER) return ViewHolder(wrap(parent, footers[FOOTER - viewType]))
        if (viewType <= HEADER) return ViewHolder(wrap(parent, headers[HEADER - viewType]))
        return binders[viewType].onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val index = position - headers.size
        if (index < 0 || index >= listData.size) return
        val item = listData[index]
        binders[holder.itemViewType].dispatchBind(holder, item)
        itemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                val at = holder.bindingAdapterPosition - headers.size
                if (at >= 0 && at < listData.size) listener.onItemClick(listData[at], at)
            }
        }
    }

    private fun wrap(parent: ViewGroup, view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        // in a vertical list a header or footer is as wide as the list, in a horizontal one as wide as its view
        val across = if ((parent as? RecyclerView)?.layoutManager?.canScrollHorizontally() == true) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        return FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(across, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(view)
        }
    }

    private fun itemClassOf(binder: BaseItemAdapter<*>): Class<*>? {
        var type: Class<*>? = binder.javaClass
        while (type != null && type.superclass != BaseItemAdapter::class.java) type = type.superclass
        val arg = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return when (arg) {
            is Class<*> -> arg
            is ParameterizedType -> arg.rawType as? Class<*>
            else -> null
        }
    }

    companion object {
        private const val HEADER = -1000
        private const val FOOTER = -2000
    }
}
