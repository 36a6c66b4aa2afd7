/*
 * Drives a home-page shop panel with two sources, a store list and a purchased list, which share
 * one horizontal tab strip and one three-column goods grid. Two LiveData observers cache a copy of
 * their list and redraw the strip and grid only when their source is the one switched on. The
 * radio group flips the source by reposting the cached list to that source's own LiveData, so the
 * matching observer does the redraw. Tab taps, the expanded classify panel and selectItemById all
 * set the per-source index the observers read, then call titleBlock.
 */
package shop

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mainpage.HomeViewModel
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.main.ShopExpandClassifyView
import decoration.GridSpacingDecoration

class ShopSection(
    val shopView: View,
    titleBlock: () -> Unit,
    itemBlock: () -> Unit
) {

    /**
     * A tap fills the grid with that entry's "items" and stores the position for the active
     * source, so switching back restores it. The lambda reads contentAdapter, declared below, only
     * when a tap happens after construction.
     */
    private val titleAdapter = SaleAdapter { item, pos ->
        contentAdapter.updateItems(item.getJSONArray("items"))
        if (shopSelected) shopIndex = pos else stockIndex = pos
        titleBlock()
        val jsonObject = item
        Reporter.trackEvent(
            "HomeMall.Tab.CK",
            "type", jsonObject.getString("name")
        )
    }

    private val contentAdapter = ShopAdapter(itemBlock, shopView)

    /**
     * Holds a clone of the last non-empty store emission; an empty emission leaves it unchanged,
     * so a later switch back reposts the old list.
     */
    var shopItems: JSONArray? = null
    var stockItems: JSONArray? = null
    /**
     * Selected tab per source, read by both observers on redraw and by the "more" panel.
     */
    var shopIndex = 0
    var stockIndex = 0
    /**
     * Gates only the store observer; the purchased observer checks the cb_stock button instead.
     */
    var shopSelected = true

    init {
        shopView.findViewById<RecyclerView>(R.id.title_group).layoutManager =
            LinearLayoutManager(shopView.context, RecyclerView.HORIZONTAL, false)
        shopView.findViewById<RecyclerView>(R.id.title_group).adapter = titleAdapter
        shopView.findViewById<RecyclerView>(R.id.title_group)
            .addOnScrollListener(TabScrollListener())

        shopView.findViewById<RecyclerView>(R.id.content_group).layoutManager =
            GridLayoutManager(shopView.context, 3)
        shopView.findViewById<RecyclerView>(R.id.content_group).addItemDecoration(
            GridSpacingDecoration(
                3,
                DensityUtil2.dpToPxInt(0),
                DensityUtil2.dpToPxInt(13),
                includeEdge = true
            )
        )
        shopView.findViewById<RecyclerView>(R.id.content_group).adapter = contentAdapter
        shopView.findViewById<RecyclerView>(R.id.content_group)
            .addOnScrollListener(GoodsScrollListener())

        ShopDataHelper.instance.storeLiveData.observe(
            shopView.context as BaseActivity
        ) {
            if (!it.isNullOrEmpty()) {
                shopItems = it?.clone() as JSONArray?
            }
            // While the purchased list is shown, store emissions only refresh the cache.
            if (!shopSelected) return@observe
            if (it.isNullOrEmpty()) {
                ViewHelper.setGone(shopView.findViewById(R.id.layout_more))
                titleAdapter.setData(null)
                contentAdapter.updateItems(null)
                return@observe
            }
            // For example, 5 entries hide the "more" button and 6 show it, matching the margin
            // rule in updateTitleLayout.
            shopView.findViewById<FrameLayout>(R.id.layout_more).visibility =
                if (shopItems!!.size >= 6) View.VISIBLE else View.GONE
            updateTitleLayout(shopItems)
            titleAdapter.setData(shopItems)
            // A saved index past the end of the new list, or an entry without "items", lands here
            // and clears the content grid.
            try {
                contentAdapter.updateItems(
                    shopItems!!.getJSONObject(shopIndex)
                        .getJSONArray("items")
                )
            } catch (e: Exception) {
                contentAdapter.updateItems(null)
            }
        }
        ShopDataHelper.instance.purchasedLiveData.observe(
            shopView.context as BaseActivity
        ) {
            if (!it.isNullOrEmpty()) {
                stockItems = it?.clone() as JSONArray?
            }
            // Gated on the button state rather than shopSelected, so both must agree for the two
            // observers to stay exclusive.
            if (shopView.findViewById<RadioButton>(R.id.cb_stock).isChecked.not()) return@observe
            if (it.isNullOrEmpty()) {
                ViewHelper.setGone(shopView.findViewById(R.id.layout_more))
                titleAdapter.setData(null)
                contentAdapter.updateItems(null)
                return@observe
            }
            if (stockItems.isNullOrEmpty() || stockItems!!.size < 6)
                ViewHelper.setGone(shopView.findViewById(R.id.layout_more))
            else
                ViewHelper.setVisible(shopView.findViewById(R.id.layout_more))
            updateTitleLayout(stockItems)
            titleAdapter.setData(stockItems)
            try {
                contentAdapter.updateItems(stockItems?.getJSONObject(stockIndex)?.getJSONArray("items"))
            } catch (e: Exception) {
                contentAdapter.updateItems(null)
            }
        }
        // A dress-list change redraws the grid cells without replacing their data.
        HomeViewModel.instance.dressListLiveData.observe(shopView.context as BaseActivity) {
            contentAdapter.notifyDataSetChanged()
        }

        // Runs after both observers are attached; the retry button repeats the same call.
        ShopDataHelper.instance.loadData()

        shopView.findViewById<ImageView>(R.id.iv_fail_refresh)
            .setOnClickListener(RetryClickListener)
        // The flag is set before the post, and postValue delivers later on the main thread, so the
        // observer sees the new source. A cleared check arrives as id -1 and takes the stock
        // branch.
        shopView.findViewById<RadioGroup>(R.id.layout_switch)
            .setOnCheckedChangeListener { radioGroup, i ->
                if (i == R.id.cb_shop) {
                    shopSelected = true
                    titleAdapter.selectedPosition = shopIndex
                    shopView.findViewById<RecyclerView>(R.id.title_group).scrollToPosition(
                        shopIndex
                    )
                    ShopDataHelper.instance.storeLiveData.postValue(shopItems)
                } else {
                    shopSelected = false
                    titleAdapter.selectedPosition = stockIndex
                    shopView.findViewById<RecyclerView>(R.id.title_group).scrollToPosition(
                        stockIndex
                    )
                    ShopDataHelper.instance.purchasedLiveData.postValue(stockItems)
                }
            }
        // Opens the classify panel with the active source's list and selected index.
        shopView.findViewById<FrameLayout>(R.id.layout_more).setOnClickListener {
            ViewHelper.setVisible(shopView.findViewById(R.id.layout_classify))
            shopView.findViewById<ShopExpandClassifyView>(R.id.layout_classify)
                .setClassifyData(
                    if (shopSelected) shopItems else stockItems,
                    if (shopSelected) shopIndex else stockIndex
                )
            titleBlock()
        }
        (shopView.findViewById<ShopExpandClassifyView>(R.id.layout_classify)
            .findViewById<View>(R.id.layout_fold) as FrameLayout).setOnClickListener {
                // Folding hides the panel again; titleBlock runs on both opening and closing.
                ViewHelper.setGone(shopView.findViewById(R.id.layout_classify))
                titleBlock()
            }
        shopView.findViewById<ShopExpandClassifyView>(R.id.layout_classify)
            .setOnItemClickListener(object : ShopExpandClassifyView.OnItemClickListener {
                // Mirrors a tab tap: highlight, scroll the strip, fill the grid, store the index.
                // Unlike a tab tap, it sends no tracking event.
                override fun onItemClick(pos: Int, item: JSONObject) {
                    titleAdapter.selectedPosition = pos
                    shopView.findViewById<RecyclerView>(R.id.title_group).scrollToPosition(pos)
                    contentAdapter.updateItems(
                        item.getJSONArray("items")
                    )
                    if (shopSelected) shopIndex = pos else stockIndex = pos
                    titleBlock()
                }
            })
    }

    /**
     * Redraws every grid cell without changing the items it holds.
     */
    fun refreshContent() {
        contentAdapter.notifyDataSetChanged()
    }

    private class TabScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only horizontal movement of the tab strip is reported.
            if (dx != 0)
                Reporter.trackEventOnce(
                    "HomeMall.Tab.Slide"
                )
        }
    }

    private class GoodsScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only vertical movement of the goods grid is reported.
            if (dy != 0)
                Reporter.trackEventOnce(
                    "HomeMall.Goods.Slide"
                )
        }
    }

    // Leaves room on the right for the "more" button when six or more tabs are shown.
    fun updateTitleLayout(jsonArray: JSONArray?) {
        val rv = shopView.findViewById<RecyclerView>(R.id.title_group)
        val lp = rv.layoutParams as ViewGroup.MarginLayoutParams
        if (jsonArray.isNullOrEmpty() || jsonArray.size < 6) {
            lp.rightMargin = DensityUtil2.dpToPxInt(0)
        } else {
            lp.rightMargin = DensityUtil2.dpToPxInt(42)
        }
        // Reassigning the params makes the view apply the new margin.
        rv.layoutParams = lp
    }

    /**
     * After 500 ms, finds the first entry in the chosen source whose "id" equals itemId, stores
     * its index, then checks that source's button. An empty list aborts; if no id matches, the
     * stored index keeps its old value.
     */
    fun selectItemById(itemId: Int, isShop: Boolean = false) {
        shopView.postDelayed({
            if (isShop && shopItems.isNullOrEmpty()) return@postDelayed
            if (!isShop && stockItems.isNullOrEmpty()) return@postDelayed
            // Clearing first makes the later check a real change, so the listener fires and
            // reposts even if that button was already checked. The clear itself fires once with
            // -1, briefly taking the stock branch.
            shopView.findViewById<RadioGroup>(R.id.layout_switch).clearCheck()
            if (isShop) {
                kotlin.run {
                    shopItems!!.forEachIndexed { index, any ->
                        if ((any as JSONObject).getIntValue("id") == itemId) {
                            shopIndex = index
                            // Leaves the loop at the first match, so duplicate ids resolve to the
                            // lowest index.
                            return@run
                        }
                    }
                }
                (shopView.findViewById<RadioGroup>(R.id.layout_switch)
                    .findViewById<View>(R.id.cb_shop) as RadioButton).isChecked = true
                return@postDelayed
            }
            kotlin.run {
                stockItems!!.forEachIndexed { index, any ->
                    if ((any as JSONObject).getIntValue("id") == itemId) {
                        stockIndex = index
                        return@run
                    }
                }
            }
            (shopView.findViewById<RadioGroup>(R.id.layout_switch)
                .findViewById<View>(R.id.cb_stock) as RadioButton).isChecked = true
        }, 500)
    }

    /**
     * One shared instance; retry reruns the same load started during construction.
     */
    object RetryClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ShopDataHelper.instance.loadData()
        }
    }

}
