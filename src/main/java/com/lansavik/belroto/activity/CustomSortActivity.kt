/*
 * Shows the home menu entries as a list the user reorders by long-press drag. initData reads the
 * saved order from HomeViewModel as a comma-separated string of type keys, or builds a default
 * list when none is saved, and turns each key into a CustomSortItemBean through getItemTitle and
 * getIconRes. The chat entry is put first when the saved string lacks it, and the attire shop
 * entry is added or removed according to UserSession.isSameSex. The move listener swaps entries in
 * the shared items list and passes the whole list to saveMenuSort after every move.
 * CustomItemDecoration adds spacing and draws a divider below the row at position 2.
 */
package com.lansavik.belroto.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.HomeViewModel
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CustomSortItemBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import kotlinx.android.synthetic.main.activity_custom_sort.*
import kotlinx.android.synthetic.main.item_custom_sort.view.*
import java.util.Collections

class CustomSortActivity : BaseActivity() {
    /**
     * One adapter serves the whole list, with SortItemAdapter registered to bind its rows.
     */
    private val adapter = CommonAdapter().register(SortItemAdapter::class.java)
    /**
     * initData either fills this list from the saved string or replaces it with
     * createDefaultItems. The move listener reads the field when a move happens, so it swaps
     * whichever list the field holds at that moment.
     */
    private var items = mutableListOf<CustomSortItemBean>()

    companion object {
        private const val ITEM_TYPE_CHAT = "ITEM_CHAT"
        private const val ITEM_TYPE_NOTE = "ITEM_NOTE"
        private const val ITEM_TYPE_LOCATION="ITEM_LOCATION"
        private const val ITEM_TYPE_MY_PET = "ITEM_MY_PET"//我的宠物
        private const val ITEM_TYPE_CHALLENGE = "ITEM_CHALLENGE"//默契挑战
        private const val ITEM_TYPE_DIARY = "ITEM_DIARY"//心情日记
        private const val ITEM_TYPE_WATCH_MOVIE = "ITEM_WATCH_MOVIE"//看电影
        private const val ITEM_TYPE_PET_SHOP = "ITEM_PET_SHOP"//宠物商城
        private const val ITEM_TYPE_HOUSE_SHOP = "ITEM_HOUSE_SHOP"//家具商城
        private const val ITEM_TYPE_ANNIVERSARY = "ITEM_ANNIVERSARY"
        private const val ITEM_TYPE_ATTIRE_SHOP = "ITEM_ATTIRE_SHOP" //装扮商城
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_sort
    }

    /**
     * Example: a saved string "ITEM_NOTE,ITEM_DIARY" gives Note, Diary, and inserting chat at
     * index 0 gives Chat, Note, Diary. For a user who is not same-sex there is no house shop for
     * attire shop to follow, so it is appended, giving Chat, Note, Diary, Attire shop.
     */
    override fun initData() {
        val menuSequence = HomeViewModel.instance.getMenuSort()
        if (menuSequence.isNullOrEmpty()) {
            items = createDefaultItems()
        } else {
            // Every key is kept, including duplicates and unknown keys; an unknown key gets an
            // empty title and icon 0.
            for (itemType in menuSequence.split(",")) {
                items.add(CustomSortItemBean(itemType, getItemTitle(itemType), getIconRes(itemType)))
            }

            // The check reads the saved string again rather than items, so it reflects only what
            // is stored.
            if (!containsItemType(ITEM_TYPE_CHAT)) {
                items.add(0, CustomSortItemBean(ITEM_TYPE_CHAT, getItemTitle(ITEM_TYPE_CHAT), getIconRes(ITEM_TYPE_CHAT)))
            }

            updateAttireShopItem()
        }

        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        Analytics.trackEventOnce("Order.IM")
        rv_sort.layoutManager = LinearLayoutManager(this)
        rv_sort.adapter = adapter

        rv_sort.addItemDecoration(CustomItemDecoration(this))
        rv_sort.setOnItemStateChangedListener(EmptyItemStateListener)
        rv_sort.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {

            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                if (items == null) {
                    return true
                }
                // Returning false refuses the move and leaves both rows where they are.
                if (srcHolder.itemViewType != targetHolder.itemViewType) {
                    return false
                }

                val fromPos = srcHolder.adapterPosition
                val toPos = targetHolder.adapterPosition
                // The two positions exchange entries, and notifyItemMoved moves the row from
                // fromPos to toPos on screen to match.
                Collections.swap(items, fromPos, toPos)
                adapter.notifyItemMoved(fromPos, toPos)
                // Saving on every move step keeps the stored order current as soon as each step
                // completes; there is no separate save action.
                HomeViewModel.instance.saveMenuSort(items)
                return true
            }
        })

        // Rows are moved only by long-press drag; onItemDismiss above does nothing with the list.
        rv_sort.setLongPressDragEnabled(true)
        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * In the default order, attire shop sits between house shop and note, and it is left out when
     * UserSession.isSameSex() is true.
     */
    private fun createDefaultItems(): MutableList<CustomSortItemBean> {
        val data = mutableListOf<CustomSortItemBean>()
        data.add(CustomSortItemBean(ITEM_TYPE_CHAT, "甜言蜜语", R.drawable.sz_px_tymy_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_DIARY, "心动日记", R.drawable.sz_px_xqrj_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_WATCH_MOVIE, "看电影", R.drawable.sz_px_kdy_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_MY_PET, "我的宠物", R.drawable.sz_px_wdcw_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_PET_SHOP, "宠物商城", R.drawable.sz_px_cwsc_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_HOUSE_SHOP, "家具商城", R.drawable.sz_px_jjsc_icon))
        if (!UserSession.isSameSex()) {
            data.add(CustomSortItemBean(ITEM_TYPE_ATTIRE_SHOP, "装扮商城", R.drawable.sz_px_zbsc_icon))
        }
        data.add(CustomSortItemBean(ITEM_TYPE_NOTE, "便利贴", R.drawable.sz_px_blt_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_LOCATION, "距离查看", R.drawable.sz_px_jlck_icon))
        data.add(CustomSortItemBean(ITEM_TYPE_ANNIVERSARY, "纪念日", R.drawable.sz_px_jnr_icon))
        return data
    }

    /**
     * A linear scan returns the first matching index, or -1 when data is null, empty or has no
     * entry of that type.
     */
    private fun indexOfType(data: List<CustomSortItemBean>?, itemType: String): Int {
        if (!data.isNullOrEmpty()) {
            data.forEachIndexed { index, item ->
                if (item.type == itemType) {
                    return index
                }
            }
        }

        return -1
    }

    /**
     * Each call splits the saved string again and compares keys exactly; it returns false when
     * nothing is saved.
     */
    private fun containsItemType(itemType: String): Boolean {
        val menuSequence = HomeViewModel.instance.getMenuSort()
        if (!menuSequence.isNullOrEmpty()) {
            for (item in menuSequence.split(",")) {
                if (item == itemType) {
                    return true
                }

            }
        }
        return false
    }

    /**
     * Maps a type key to its display title; any unknown key gives an empty string.
     */
    private fun getItemTitle(itemType: String): String {
        return when (itemType) {
            ITEM_TYPE_CHAT -> {
                "甜言蜜语"
            }
            ITEM_TYPE_NOTE -> {
                "便利贴"
            }
            ITEM_TYPE_LOCATION -> {
                "距离查看"
            }
            ITEM_TYPE_MY_PET -> {
                "我的宠物"
            }
            ITEM_TYPE_DIARY -> {
                "心情日记"
            }
            ITEM_TYPE_CHALLENGE -> {
                "默契挑战"
            }
            ITEM_TYPE_WATCH_MOVIE -> {
                "看电影"
            }
            ITEM_TYPE_PET_SHOP -> {
                "宠物商城"
            }
            ITEM_TYPE_HOUSE_SHOP -> {
                "家具商城"
            }
            ITEM_TYPE_ATTIRE_SHOP -> {
                "装扮商城"
            }
            ITEM_TYPE_ANNIVERSARY -> {
                "纪念日"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 按同性设置补充或移除装扮商城项
     */
    private fun updateAttireShopItem() {
        // Only two cases change the list. If attire shop is missing from the saved string and the
        // user is not same-sex, it is inserted. If it is present and the user is same-sex, its
        // first entry in items is removed.
        val gayHidden = UserSession.isSameSex()
        if (!containsItemType(ITEM_TYPE_ATTIRE_SHOP)) {
            if(gayHidden == false) {
                var index = indexOfType(items, ITEM_TYPE_HOUSE_SHOP)
                // Without a house shop entry the index becomes size - 1, so the insert at index +
                // 1 appends. With 4 items, index is 3 and the entry goes in at 4.
                if (index == -1) {
                    index = items.size - 1
                }

                items.add(index + 1,
                    CustomSortItemBean(
                        ITEM_TYPE_ATTIRE_SHOP,
                        getItemTitle(ITEM_TYPE_ATTIRE_SHOP),
                        getIconRes(ITEM_TYPE_ATTIRE_SHOP)
                    )
                )
            }
        } else {
            if(gayHidden == true){
                val index = indexOfType(items, ITEM_TYPE_ATTIRE_SHOP)
                if(index != -1){
                    items.removeAt(index)
                }
            }
        }
    }

    /**
     * Maps a type key to its drawable; unknown keys give 0.
     */
    private fun getIconRes(itemType: String): Int {
        return when (itemType) {
            ITEM_TYPE_CHAT -> {
                R.drawable.sz_px_tymy_icon
            }
            ITEM_TYPE_NOTE -> {
                R.drawable.sz_px_blt_icon
            }
            ITEM_TYPE_LOCATION -> {
                R.drawable.sz_px_jlck_icon
            }
            ITEM_TYPE_MY_PET -> {
                R.drawable.sz_px_wdcw_icon
            }
            ITEM_TYPE_DIARY -> {
                R.drawable.sz_px_xqrj_icon
            }
            ITEM_TYPE_CHALLENGE->{
                R.drawable.sz_px_mqtz_icon
            }
            ITEM_TYPE_WATCH_MOVIE -> {
                R.drawable.sz_px_kdy_icon
            }
            ITEM_TYPE_PET_SHOP -> {
                R.drawable.sz_px_cwsc_icon
            }
            ITEM_TYPE_HOUSE_SHOP -> {
                R.drawable.sz_px_jjsc_icon
            }
            ITEM_TYPE_ATTIRE_SHOP -> {
                R.drawable.sz_px_zbsc_icon
            }
            ITEM_TYPE_ANNIVERSARY -> {
                R.drawable.sz_px_jnr_icon
            }
            else -> {
                0
            }
        }
    }

    /**
     * Receives drag and swipe state changes and does nothing with them.
     */
    private object EmptyItemStateListener : OnItemStateChangedListener {
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, state: Int) {
        }
    }

    private class CustomItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        /**
         * The divider is inflated once without a parent and reused on every draw. Because it is
         * never attached to the view tree, onDraw has to measure and lay it out by hand.
         */
        private val dividerView = LayoutInflater.from(context).inflate(R.layout.layout_divider_custom_sort, null)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view with no
            // adapter position, and -1 matches neither case below.
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == 0) {
                outRect.top = dpToPxInt(22)
            }

            // The 65dp gap below the third row holds the divider drawn in onDraw: 10dp of spacing
            // plus its 50dp height, with 5dp left over.
            if (itemPosition == 2) {
                outRect.bottom = dpToPxInt(65)
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // The divider hangs off the row at adapter position 2, the one spaced in
            // `getItemOffsets`; while that row is off the list none is drawn.
            val changeItem = parent.layoutManager?.findViewByPosition(2) ?: return
            // Measuring at exactly the list width and 50dp gives the detached view the same size
            // that layout below assigns to it.
            dividerView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dpToPxInt(50), View.MeasureSpec.EXACTLY)
            )
            val params = changeItem.layoutParams as RecyclerView.LayoutParams

            // Example: if the row bottom is 300px, its margin is 0, dpToPxInt(10) is 30 and
            // dpToPxInt(50) is 150, then top is 330 and bottom is 480.
            val top = changeItem.bottom + params.bottomMargin + dpToPxInt(10)
            val bottom = top + dpToPxInt(50)
            dividerView.layout(left, top, right, bottom)
            // save and restore keep the translation from affecting anything drawn on the canvas
            // afterwards.
            c.save()
            // View.draw paints from the view's own origin, so the canvas is shifted down by top.
            // Nothing shifts it horizontally, so the divider draws from x = 0.
            c.translate(0f, top.toFloat())
            dividerView.draw(c)
            c.restore()
        }
    }

    /**
     * Every row uses the same layout, and the icon and name are set from the bean.
     */
    private class SortItemAdapter : BaseItemAdapter<CustomSortItemBean>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_custom_sort
        }

        override fun bindItem(vh: ViewHolder, item: CustomSortItemBean) {
            val itemRoot = vh.itemView
            itemRoot.iv_icon.setImageResource(item.iconRes)
            itemRoot.tv_name.text = item.name
        }

    }
}
