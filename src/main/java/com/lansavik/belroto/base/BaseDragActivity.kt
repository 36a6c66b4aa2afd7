package com.lansavik.belroto.base

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemMovementListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener
import java.util.Collections

/**
 * Subclasses must call setupRecyclerView before anything touches adapter, which is lateinit.
 */
abstract class BaseDragActivity<T> : BaseActivity() {
    protected lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    var mDataList: List<T>? = null
    protected var swipeRecyclerView: SwipeRecyclerView? = null

    protected var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Drag and drop.
     */
    private val itemMoveListener: OnItemMoveListener = object : OnItemMoveListener {
        override fun onItemMove(
            srcHolder: RecyclerView.ViewHolder,
            targetHolder: RecyclerView.ViewHolder,
        ): Boolean {
            // With no data list, the move is reported as done without swapping anything.
            if (mDataList == null) return true
            // Moves between different view types are refused.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType())  // Can't drag and drop different types.... 暂时不能拖拽不同类型的...
            {
                return false
            }

            // A fixed target position refuses the move, so fixed rows cannot be displaced by
            // others.
            if (isItemFixed(targetHolder.getAdapterPosition())) {
                return false
            }

            // The position that starts dragging.... 开始拖拽的position。
            val fromPosition: Int = srcHolder.getAdapterPosition()
            // Target position.... 目标position。
            val toPosition: Int = targetHolder.getAdapterPosition()

            // mDataList must be backed by a mutable list. Swapping a read-only one throws
            // UnsupportedOperationException.
            Collections.swap(mDataList, fromPosition, toPosition)
            adapter.notifyItemMoved(fromPosition, toPosition)

            // onItemMoved runs after the data and adapter agree on the new order.
            onItemMoved(fromPosition, toPosition)
            return true // Returns to true, indicating that the data has been moved. 返回true，表示数据移动了
        }

        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
        }
    }

    protected open fun onItemMoved(position: Int, toPosition: Int) {
    }

    protected open fun isItemFixed(position: Int): Boolean {
        return false
    }

    /**
     * Drag and drop and swipe switch.
     */
    private val itemMovementListener: OnItemMovementListener =
        object : OnItemMovementListener {

            // Returning 0 for a fixed row disables dragging it. All other rows may move in all
            // four directions.
            override fun onDragFlags(recyclerView: RecyclerView?, targetViewHolder: RecyclerView.ViewHolder?): Int {
                // Checks whether the position of the target row is fixed.
                // 检查目标行的位置是否固定
                if (isItemFixed(targetViewHolder!!.getAdapterPosition())) {
                    return 0
                }

                val dragFlags: Int =
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                return dragFlags
            }

            override fun onSwipeFlags(recyclerView: RecyclerView?, targetViewHolder: RecyclerView.ViewHolder?): Int {
                // A swipe flag of 0 turns swiping off for every row.
                return 0
            }
        }


    /**
     * Status change notification.
     */
    protected open val itemStateListener: OnItemStateChangedListener
        get() = OnItemStateChangedListener { viewHolder, actionState -> onItemStateChanged(viewHolder, actionState) }

    protected open fun onItemStateChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
    }

    /**
     * Create SwipeMenuCreator.
     */
    protected abstract fun createSwipeMenuCreator(): SwipeMenuCreator?

    /**
     * Create an adapter.
     *
     * @return Adapter.
     */
    protected abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Create menu click listener.
     *
     * @return the menu click listener.
     */
    protected abstract fun createMenuItemClickListener(): OnItemMenuClickListener?

    /**
     * Create LayoutManager.
     */
    protected open fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    /**
     * Set RecyclerView to display style.
     */
    protected fun setupRecyclerView(swipeRecyclerView: SwipeRecyclerView) {
        // The layout manager and adapter are created before the listeners are attached, and the
        // adapter is set last.
        this.layoutManager = createLayoutManager()
        this.adapter = createAdapter()
        this.swipeRecyclerView = swipeRecyclerView

        swipeRecyclerView.setOnItemMenuClickListener(createMenuItemClickListener())

        swipeRecyclerView.setSwipeMenuCreator(createSwipeMenuCreator())

        swipeRecyclerView.setOnItemMoveListener(itemMoveListener)
        swipeRecyclerView.setOnItemMovementListener(itemMovementListener)
        swipeRecyclerView.setOnItemStateChangedListener(itemStateListener)

        // Support dragging by long press. 支持长按拖拽。
        swipeRecyclerView.setLongPressDragEnabled(true)

        swipeRecyclerView.setLayoutManager(this.layoutManager)
        swipeRecyclerView.setAdapter(this.adapter)
    }
}
