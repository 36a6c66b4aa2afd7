/*
 * Drives a dress-up shop screen: a horizontal category tab strip above a three-column goods grid,
 * a radio group that switches between the shop list and the owned list, and two views that switch
 * which gender's goods are shown. Category arrays arrive through two LiveData streams on
 * ShopDressDataHelper, and each observer caches its array in selfItems or otherItems but renders
 * only when its list is the active one. Each category object carries a self_items and an
 * other_items array, and isSelfSex picks which of the two GoodsAdapter shows. A mode switch
 * re-posts the cached array to its LiveData, so the new list renders through the same observer
 * path. The data load starts last in init, after every observer is registered.
 */
package shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.main.ShopExpandClassifyView
import app.dialog.VipEnterDialog
import app.mainpage.HomeViewModel
import decoration.GridSpacingDecoration

/**
 * 装扮商城页面的控制器，负责分类标签、商品列表以及男女装切换。
 */
class DressShopController(
    val shopView: View,
    val switchSexBlock: () -> Unit,
    clickItemBlock: () -> Unit,
) {
    // 商品主 Adapter
    private lateinit var goodsAdapter: GoodsAdapter
    // Tab标题 adapter
    private val titleAdapter: TabAdapter
    /**
     * True while the shop radio button is the active list; the RadioGroup listener sets it, and it
     * decides whether tab clicks, the more button and refreshContent use selfItems and selfIndex
     * or otherItems and otherIndex.
     */
    var isShopMode = true
    // 商城/已拥有的分类数据及各自选中的分类下标
    var otherItems: JSONArray? = null
    /**
     * selfItems is filled by the shopLiveData observer and otherItems by the purchasedLiveData
     * observer, even while the other list is on screen. Each entry is a category object with its
     * own self_items and other_items arrays.
     */
    var selfItems: JSONArray? = null
    var selfIndex = 0
    var otherIndex = 0
    // 是否显示自己性别的装扮
    var isSelfSex = false

    // 刷新商品列表
    fun refreshGoods() {
        // Rebinds every visible cell without changing the items, so badges such as the selected
        // marker are recomputed from the current HomeViewModel state.
        goodsAdapter.notifyDataSetChanged()
    }

    // 延迟选中指定id的分类，并切换到商品所在的性别
    fun selectItemById(id: Int, sex: Int, isSystemDress: Boolean = false) {
        // Runs after a 500 ms delay on the view's message queue. If the target list is still null
        // or empty at that point, the request is dropped and not retried.
        shopView.postDelayed({
            if (isSystemDress && (selfItems == null || selfItems?.isEmpty() == true)) return@postDelayed
            if (!isSystemDress && (otherItems == null || otherItems?.isEmpty() == true)) return@postDelayed
            val switchSex = shopView.findViewById<RadioGroup>(R.id.layout_switch_dress)
            // clearCheck reports -1 to the OnCheckedChangeListener, which takes its owned-list
            // branch. The isChecked assignment below then fires the listener again with the real
            // id, so the mode, the tab selection and the re-posted LiveData end up matching the
            // chosen list.
            switchSex.clearCheck()  // 取消选中
            var itemJSON: JSONObject? = null
            if (isSystemDress) {
                // Looks for the category whose id equals the given id. If none matches, selfIndex
                // keeps its old value and itemJSON stays null, so switchSexForItem does nothing.
                for ((index, item) in selfItems!!.withIndex()) {
                    if ((item as JSONObject).getIntValue("id") == id) {
                        selfIndex = index
                        itemJSON = item
                        break
                    }
                }
                val rbSelf = switchSex.findViewById<RadioButton>(R.id.cb_shop)
                rbSelf.isChecked = true
                // itemJSON is the matched category object, with its self_items and other_items
                // arrays, not a single goods entry.
                switchSexForItem(sex, itemJSON)
                return@postDelayed
            } else {
                // Same lookup as above, but it writes otherIndex; with no match the index is
                // unchanged and no gender switch happens.
                for ((index, item) in otherItems!!.withIndex()) {
                    if ((item as JSONObject).getIntValue("id") == id) {
                        otherIndex = index
                        itemJSON = item
                        break
                    }
                }
                val radioButton = switchSex.findViewById<RadioButton>(R.id.cb_stock)
                radioButton.isChecked = true
                switchSexForItem(sex, itemJSON)
                return@postDelayed
            }
        }, 500)
    }

    // 按商品id所在的列表确定性别，并点击对应的性别按钮
    private fun switchSexForItem(sex: Int, data: JSONObject?) {
        data?.let {
            // Decides the target gender by looking for an entry whose id equals sex. A match in
            // self_items sets isSelfSex true, a match in other_items sets it false and wins if
            // both match, and no match keeps the current value.
            val selfItems = it.getJSONArray("self_items")
            val otherItems = it.getJSONArray("other_items")
            if (selfItems != null) {
                for (item in selfItems) {
                    if ((item as JSONObject).getIntValue("id") == sex) {
                        isSelfSex = true
                        break
                    }
                }
            }
            if (otherItems != null) {
                for (item in otherItems) {
                    if ((item as JSONObject).getIntValue("id") == sex) {
                        isSelfSex = false
                        break
                    }
                }
            }

            // 取反后，点击对应按钮会再次切换回目标性别
            isSelfSex = !isSelfSex
            // The click handlers call refreshContent, which flips isSelfSex back. Trace with
            // sexSelf 1 and a match in self_items: isSelfSex becomes true, is inverted to false,
            // and view_boy is clicked. Its early-return test fails because isSelfSex is false, so
            // refreshContent sets it to true and shows self_items.
            val mainBean = AppSettings.mainBean
            if (mainBean?.sexSelf == 2) {
                if (isSelfSex) {
                    shopView.findViewById<View>(R.id.view_boy).performClick()
                } else {
                    shopView.findViewById<View>(R.id.view_girl).performClick()
                }
            } else {
                if (isSelfSex) {
                    shopView.findViewById<View>(R.id.view_girl).performClick()
                } else {
                    shopView.findViewById<View>(R.id.view_boy).performClick()
                }
            }
        }
    }

    /**
     * Wiring order matters. goodsAdapter is a lateinit read inside the tab callback and the
     * observers, so it is assigned before any RecyclerView or LiveData can call back.
     * loadDressData runs last so its results reach observers that are already registered.
     */
    init {
        // 1、初始化标题tab adapter
        titleAdapter = TabAdapter(block = { item, tab ->
            if (isShopMode) {
                // Tab clicks record the index for whichever list is active, so each list remembers
                // its own selected category.
                selfIndex = tab
            } else {
                otherIndex = tab
            }
            val selfDress = item.getJSONArray("self_items")
            val otherDress = item.getJSONArray("other_items")
            if (selfDress.isNullOrEmpty() && otherDress.isNullOrEmpty()) {
                // A category with both arrays null or empty shows the no-data layout, because
                // setItems receives an empty array here rather than null.
                goodsAdapter.setItems(JSONArray())
            } else {
                val refresh = shopView.findViewById<ImageView>(R.id.iv_dress_shop_refresh)
                ViewHelper.setGone(refresh)
                // When only the unselected array has entries, the chosen one can be null, and
                // setItems then shows the refresh icon instead of the no-data layout.
                if (isSelfSex) {
                    goodsAdapter.setItems(item.getJSONArray("self_items"))
                } else {
                    goodsAdapter.setItems(item.getJSONArray("other_items"))
                }
            }
        })
        // 初始化 adapter
        goodsAdapter = GoodsAdapter(isSelfSex, clickItemBlock, shopView)
        // 初始显示自己性别的装扮
        updateSexIcon(true)
        // goodsAdapter was built while isSelfSex was still false, so its mode is aligned here.
        // setSelfMode does not notify, but the grid has no items yet.
        goodsAdapter.setSelfMode(true)
        // 初始化 UI
        shopView.findViewById<RecyclerView>(R.id.rv_title).layoutManager =
            LinearLayoutManager(shopView.context, LinearLayoutManager.HORIZONTAL, false)
        shopView.findViewById<RecyclerView>(R.id.rv_title).adapter = titleAdapter
        shopView.findViewById<RecyclerView>(R.id.rv_content).layoutManager =
            GridLayoutManager(shopView.context, 3)
        // 初始化间距.
        shopView.findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            GridSpacingDecoration(
                3, DimenUtil.dpToPxInt(0), DimenUtil.dpToPxInt(13), includeEdge = true
            )
        )
        shopView.findViewById<RecyclerView>(R.id.rv_content).adapter = goodsAdapter

        // 2、初始化livedata
        val shopLiveData = ShopDressDataHelper.instance.shopLiveData
        // shopView.context must be a BaseActivity, which serves as the lifecycle owner, so the
        // observer is removed when that activity is destroyed.
        shopLiveData.observe(shopView.context as BaseActivity, Observer {
            // The cache is updated before the mode check, so a later switch to the shop list has
            // current data.
            selfItems = it?.clone() as JSONArray?
            // 如果不是当前的shop的数据，跳过不处理
            if (!isShopMode) return@Observer
            // A null array reaches setItems as null and shows the refresh icon; an empty array
            // shows the no-data layout.
            if (it.isNullOrEmpty()) {
                goodsAdapter.setItems(it)
            } else {
                val refresh = shopView.findViewById<ImageView>(R.id.iv_dress_shop_refresh)
                ViewHelper.setGone(refresh)
                if (selfItems.isNullOrEmpty()) {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else if (selfItems?.size!! >= 6) {
                    // The more button appears only at 6 or more categories, which matches the 42
                    // dp right margin that updateTitlePadding leaves for it.
                    ViewHelper.setVisible(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                }
                updateTitlePadding(selfItems)

                // Clamps a stale index after the list shrinks. For example, index 7 with a new
                // 5-category array becomes 0, while index 3 with 5 categories is kept.
                if (selfIndex >= (selfItems?.size ?: 0)) selfIndex = 0
                // setTabs leaves TabAdapter.selectedPosition as it was. The highlight therefore
                // comes from the last selectTab or tab click, while the goods shown come from
                // selfIndex.
                titleAdapter.setTabs(selfItems)
                // 显示当前选中分类下的条目
                val item = selfItems?.getJSONObject(selfIndex)
                if (isSelfSex) {
                    goodsAdapter.setItems(item?.getJSONArray("self_items"))
                } else {
                    goodsAdapter.setItems(item?.getJSONArray("other_items"))
                }
            }
        })

        // 3、初始化livedata
        val purchasedLiveData = ShopDressDataHelper.instance.purchasedLiveData
        purchasedLiveData.observe(shopView.context as BaseActivity, Observer {
            // Unlike the shop observer, this one decides whether to render by checking that the
            // owned radio button is checked, not by checking isShopMode.
            otherItems = it?.clone() as JSONArray?
            val isSelectPurchased = shopView.findViewById<RadioButton>(R.id.cb_stock)
            // 选择的不是拥有的装扮，则跳过不处理
            if (!isSelectPurchased.isChecked) return@Observer
            if (it.isNullOrEmpty()) {
                goodsAdapter.setItems(it)
            } else {
                val refresh = shopView.findViewById<ImageView>(R.id.iv_dress_shop_refresh)
                ViewHelper.setGone(refresh)
                if (otherItems.isNullOrEmpty()) {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else if (otherItems?.size!! >= 6) {
                    ViewHelper.setVisible(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                }
                updateTitlePadding(otherItems)

                if (otherIndex >= (otherItems?.size ?: 0)) otherIndex = 0
                titleAdapter.setTabs(otherItems)
                // 显示当前选中分类下的条目
                val item = otherItems?.getJSONObject(otherIndex)
                if (isSelfSex) {
                    goodsAdapter.setItems(item?.getJSONArray("self_items"))
                } else {
                    goodsAdapter.setItems(item?.getJSONArray("other_items"))
                }
            }
        })

        // 4、监听装扮信息的livedata变化
        HomeViewModel.instance.dressListLiveData.observe(
            shopView.context as BaseActivity,
            Observer {
                // 重新刷新列表状态
                goodsAdapter.notifyDataSetChanged()
            }
        )

        // 重试加载
        val refreshImage = shopView.findViewById<ImageView>(R.id.iv_dress_shop_refresh)
        // RefreshClickAction reloads all dress data. The icon itself is made visible by
        // GoodsAdapter.setItems whenever it receives null.
        ViewHelper.setSingleClickListener(refreshImage, RefreshClickAction)
        // 商品/已拥有 选择事件
        val switchSex = shopView.findViewById<RadioGroup>(R.id.layout_switch_dress)
        // The listener is also called with -1 when clearCheck runs in selectItemById. Any id other
        // than cb_shop is treated as the owned list.
        switchSex.setOnCheckedChangeListener { _, i1 ->
            if (i1 == R.id.cb_shop) {    // 商城
                isShopMode = true
                if (selfItems.isNullOrEmpty()) {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else if (selfItems?.size!! >= 6) {
                    ViewHelper.setVisible(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                }
                updateTitlePadding(selfItems)

                // selectTab only moves the highlight. The goods are re-rendered when the posted
                // cached array comes back through the shop observer, which runs later on the main
                // thread after isShopMode is already true.
                titleAdapter.selectTab(selfIndex)
                shopView.findViewById<RecyclerView>(R.id.rv_title).scrollToPosition(selfIndex)
                // 重新分发数据以刷新列表
                ShopDressDataHelper.instance.shopLiveData.postValue(selfItems)
            } else {    // 拥有
                isShopMode = false
                if (otherItems.isNullOrEmpty()) {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else if (otherItems?.size!! >= 6) {
                    ViewHelper.setVisible(shopView.findViewById<FrameLayout>(R.id.layout_more))
                } else {
                    ViewHelper.setGone(shopView.findViewById<FrameLayout>(R.id.layout_more))
                }
                updateTitlePadding(otherItems)

                // Mirror of the shop branch. Posting otherItems re-runs the purchased observer,
                // which renders only because cb_stock is now checked.
                titleAdapter.selectTab(otherIndex)
                shopView.findViewById<RecyclerView>(R.id.rv_title).scrollToPosition(otherIndex)
                // 重新分发数据以刷新列表
                ShopDressDataHelper.instance.purchasedLiveData.postValue(otherItems)
            }
        }

        // 切换男女装
        shopView.findViewById<View>(R.id.view_boy).setOnClickListener {
            // switchSexBlock runs on every click, even when the early return below leaves the
            // gender unchanged.
            switchSexBlock.invoke()
            val mainBean = AppSettings.mainBean
            if (mainBean != null) {
                // The click is ignored when sexSelf is 1 and the self set is shown, or when
                // sexSelf is 2 and the other set is shown. With no mainBean, every click toggles.
                if (mainBean.sexSelf == 1 && isSelfSex || mainBean.sexSelf == 2 && !isSelfSex) {
                    return@setOnClickListener
                }
            }
            // 更新内容显示
            refreshContent()
        }
        shopView.findViewById<View>(R.id.view_girl).setOnClickListener {
            switchSexBlock.invoke()
            val mainBean = AppSettings.mainBean
            if (mainBean != null) {
                // Mirror of the boy check: the click is ignored when sexSelf is 1 with the other
                // set shown, or when sexSelf is 2 with the self set shown.
                if (mainBean.sexSelf == 1 && !isSelfSex || mainBean.sexSelf == 2 && isSelfSex) {
                    return@setOnClickListener
                }
            }
            // 显示所选性别下的item
            refreshContent()
        }
        // 分类选中事件
        shopView.findViewById<FrameLayout>(R.id.layout_more).setOnClickListener {
            // The expanded classify view gets the active list and its selected index, so it opens
            // on the current category.
            val view = shopView.findViewById<ShopExpandClassifyView>(R.id.layout_classify)
            ViewHelper.setVisible(view)
            shopView.findViewById<ShopExpandClassifyView>(R.id.layout_classify).setClassifyData(
                if (isShopMode) selfItems else otherItems, if (isShopMode) selfIndex else otherIndex
            )
        }
        shopView.findViewById<ShopExpandClassifyView>(R.id.layout_classify).setOnItemClickListener(
            object : ShopExpandClassifyView.OnItemClickListener {
                // Does what a tab click does: it highlights the tab, scrolls to it, shows the
                // chosen category's goods for the current gender and remembers the index for the
                // active list. selectTab does not call the tab callback, so the goods are set here
                // directly.
                override fun onItemClick(i: Int, item: JSONObject) {
                    titleAdapter.selectTab(i)

                    shopView.findViewById<RecyclerView>(R.id.rv_title).scrollToPosition(i)
                    goodsAdapter.setItems(item.getJSONArray(if (isSelfSex) "self_items" else "other_items"))
                    if (isShopMode) selfIndex = i else otherIndex = i
                }
            })
        val dressesLiveData = ShopDressDataHelper.instance
        // Started after every observer and listener above is registered.
        dressesLiveData.loadDressData()
    }

    // 更新性别图标
    fun updateSexIcon(isSelfSex: Boolean) {
        // Stores the flag before choosing the icon. The self set reads sexSelf and the other set
        // reads sexOther; a value of 1 shows the boy icon, while any other value, or no mainBean,
        // shows the girl icon.
        this.isSelfSex = isSelfSex
        if (isSelfSex) {
            val mainBean = AppSettings.mainBean
            if (mainBean?.sexSelf == 1) {
                shopView.findViewById<ImageView>(R.id.iv_switch_sex).setImageResource(R.drawable.store_zb_boy_icon)
            } else {
                shopView.findViewById<ImageView>(R.id.iv_switch_sex).setImageResource(R.drawable.store_zb_girl_icon)
            }
        } else {
            val mainBean = AppSettings.mainBean
            if (mainBean?.sexOther == 1) {
                shopView.findViewById<ImageView>(R.id.iv_switch_sex).setImageResource(R.drawable.store_zb_boy_icon)
            } else {
                shopView.findViewById<ImageView>(R.id.iv_switch_sex).setImageResource(R.drawable.store_zb_girl_icon)
            }
        }
    }

    // 更新标题栏右边距
    fun updateTitlePadding(data: JSONArray?) {
        // For example, 8 categories give a 42 dp right margin, while 5 categories, or a null
        // array, give 0.
        val titleParams = shopView.findViewById<RecyclerView>(R.id.rv_title).layoutParams as ViewGroup.MarginLayoutParams
        // 达到6个，会出现查看更多选择按钮，留出边距
        if (data.isNullOrEmpty() || data?.size!! < 6) {
            titleParams.rightMargin = DimenUtil.dpToPxInt(0)
        } else {
            titleParams.rightMargin = DimenUtil.dpToPxInt(42)
        }
        // Assigning the params back is what makes the RecyclerView lay out again with the new
        // margin.
        shopView.findViewById<RecyclerView>(R.id.rv_title).layoutParams =
            titleParams
    }

    // 刷新数据
    private fun refreshContent() {
        // Reads the active list and its index. The check below returns without flipping the gender
        // when the list is null or not longer than the index; for example, a null list gives size
        // 0, and 0 <= 0 returns.
        val currentItems = if (isShopMode) {
            selfItems?.clone() as JSONArray?
        } else {
            otherItems?.clone() as JSONArray?
        }
        val currentIndex = if (isShopMode) {
            selfIndex
        } else {
            otherIndex
        }
        if ((currentItems?.size ?: 0) <= currentIndex) {
            return
        }
        // 更新男女装
        updateSexIcon(!isSelfSex)

        // isSelfSex now holds the flipped value, so the adapter mode and the chosen array both
        // follow the new gender.
        if (isSelfSex) {
            // 显示所选性别下的item
            goodsAdapter.setSelfMode(true)
            goodsAdapter.setItems(currentItems?.getJSONObject(currentIndex)?.getJSONArray("self_items"))
        } else {
            // 显示所选性别下的item
            goodsAdapter.setSelfMode(false)
            goodsAdapter.setItems(currentItems?.getJSONObject(currentIndex)?.getJSONArray("other_items"))
        }
    }

    // 商品Adapter
    internal class GoodsAdapter(var isSelf: Boolean, private val clickItemBlock: () -> Unit, val shopView: View) :
        RecyclerView.Adapter<GoodsViewHolder>() {
        // 数据内容
        val items = JSONArray()
        override fun getItemCount() = items.size
        /**
         * Any exception from the lookup, such as one from an out-of-range position, yields null,
         * and the holder then skips all rendering.
         */
        fun getItem(position: Int): JSONObject? = try {
            items.getJSONObject(position)
        } catch (e: Throwable) {
            null
        }

        /**
         * Does not notify. Callers follow it with setItems, which rebinds all cells in the new
         * mode.
         */
        fun setSelfMode(self: Boolean) {
            this.isSelf = self
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.bind(getItem(position), isSelf)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GoodsViewHolder(parent, clickItemBlock)

        /**
         * Copies the entries into the adapter's own array, so later changes to which entries the
         * passed array holds do not reach the grid. Both status views are hidden first; then null
         * shows the refresh icon, an empty array shows the no-data layout, and a non-empty array
         * shows neither.
         */
        fun setItems(items: JSONArray?) {
            this.items.clear()
            val refresh = shopView.findViewById<ImageView>(R.id.iv_dress_shop_refresh)
            ViewHelper.setGone(refresh)
            ViewHelper.setGone(shopView.findViewById<LinearLayout>(R.id.layout_no_data))
            if (items != null) {
                this.items.addAll(items)
                if (items.isEmpty()) {
                    ViewHelper.setVisible(shopView.findViewById<LinearLayout>(R.id.layout_no_data))
                }
            } else {
                ViewHelper.setVisible(refresh)
            }
            notifyDataSetChanged()
        }
    }

    // 商品ViewHolder
    internal class GoodsViewHolder(parent: ViewGroup, private val clickItemBlock: () -> Unit) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.shop_content_item_layout, parent, false)
    ) {
        /**
         * Set on every bind. The click listener uses the values from the last bind, which can be
         * null or an empty object.
         */
        var itemJson: JSONObject? = null
        var isSelf = false

        init {
            // The click callback and applyCoserUpdate run before the VIP check, so they also run
            // for members-only items that then send the user to the VIP page.
            itemView.setOnClickListener {
                this.clickItemBlock.invoke()
                HomeViewModel.instance.applyCoserUpdate(itemJson, isSelf)
                // 埋点
                itemJson?.let {
                    Analytics.trackEvent(
                        "DressupMall.Goods.CK", "goods", it.getString("name"), "type", if (isSelf) "自己的商品" else "别人的商品"
                    )
                    // 若是会员限定，且没有会员权限，提示
                    if (it.containsKey("limit_type") && (it.getIntValue("limit_type") == 2) && !AppUtil.isVipValid() && !HomeViewModel.instance.getHousePlanLoaded()) {
                        // Reached only for limit_type 2 when both AppUtil.isVipValid and
                        // getHousePlanLoaded are false. After opening the VIP page, it sets
                        // hasLoadedFurniture to true.
                        ToastUtil.showToast("会员直接赠送会员限定人物装扮，正在为你跳转会员购买页......")
                        VipNavigator.openVip(
                            parent.context,
                            VipEnterDialog.resolve(ReportType.DRESS_VIP_POP.reportText),
                        )
                        HomeViewModel.instance.hasLoadedFurniture = true
                    }
                }
            }
        }

        fun bind(data: JSONObject?, isSelf: Boolean) {
            // The data is stored before the empty check, so a click on an empty cell sees that
            // entry, while its views keep whatever the previous binding left.
            this.itemJson = data
            this.isSelf = isSelf

            if (data == null || data.isEmpty()) {
                return
            }
            // 恢复默认设置
            ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.tag_vip_free))
            // Holders are reused, so every badge, the original price row and the icon alpha are
            // reset before this entry's state is applied.
            ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
            ViewHelper.setInvisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
            ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.shop_sale))
            ViewHelper.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
            itemView.findViewById<ImageView>(R.id.shop_icon).alpha = 1.0f
            // 加载图片
            if (data.getIntValue("type") == 0) {
                // Type 0 entries take their picture from preview.image; every other type uses the
                // top-level image.
                val dressPreview = data.getJSONObject("preview")
                loadImage(dressPreview?.getString("image"))
            } else {
                loadImage(data.getString("image"))
            }

            // 装扮名字
            itemView.findViewById<TextView>(R.id.shop_name).text = data.getString("name")
            // 装扮价格
            val price = data.getIntValue("price")
            // getIntValue returns 0 for a missing key, so the original price row shows only when
            // price_before is positive, for example 80 before against 60 now.
            val originPrice = data.getIntValue("price_before")
            itemView.findViewById<TextView>(R.id.shop_coin).text = price.toString()
            if (originPrice > 0) {
                ViewHelper.setVisible(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
                itemView.findViewById<TextView>(R.id.shop_original_coin).text = originPrice.toString()
            }
            // 是否显示已选中标签
            itemView.findViewById<View>(R.id.show_select).visibility = if (HomeViewModel.instance.isCoserApplied(data)) View.VISIBLE else View.INVISIBLE

            // 已购买显示「已拥有」，限时商品显示限时名称
            if (data.getBooleanValue("is_purchased")) {
                // A purchased entry overrides every price and limit state: no original price, no
                // lock, full alpha and the owned tag.
                ViewHelper.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
                ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
                itemView.findViewById<TextView>(R.id.shop_have_tag).text = "已拥有"
                itemView.findViewById<ImageView>(R.id.shop_icon).alpha = 1.0f
            } else {
                // getBooleanValue gives false for a missing is_limit, so such entries fall through
                // to the limit_type switch.
                val isLimitedTime = data.getBooleanValue("is_limit")
                val itemType = data.getIntValue("limit_type")
                if (isLimitedTime) {
                    val tip = data.getString("limit_name")
                    ViewHelper.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
                    // Limited entries show a dimmed icon at 0.6 alpha with the lock badge. The
                    // badge image switches to the VIP sign when limit_type is 2.
                    ViewHelper.setVisible(itemView.findViewById<ImageView>(R.id.iv_lock))
                    ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
                    itemView.findViewById<TextView>(R.id.shop_have_tag).text = tip
                    itemView.findViewById<ImageView>(R.id.shop_icon).alpha = 0.6f
                    itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(R.drawable.jjsc_s_icon)
                    if (data.containsKey("limit_type") && (itemType == 2)) {
                        itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(R.drawable.ic_vip_shop_sign)
                    }
                } else {
                    // Only limit_type 3 gets badges here. Any other value, including 0 for a
                    // missing key, clears them.
                    when (itemType) {
                        // 会员可免费使用的商品
                        3 -> {
                            ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
                            // getJSONObject returns null when "labels" is absent; the labels are
                            // then treated as empty.
                            val labels = data.getJSONObject("labels")
                            val typeLabel = labels?.getString("typeLabel")
                            if (!typeLabel.isNullOrEmpty()) {
                                ViewHelper.setVisible(itemView.findViewById<ImageView>(R.id.tag_vip_free))
                                ImageLoadUtil.loadImage(
                                    itemView.findViewById<ImageView>(R.id.tag_vip_free),
                                    labels.getString("typeLabel")
                                )
                            }
                            // With a valid VIP, the entry shows the free-use tag and hides the
                            // original price. Otherwise the tag is hidden and the priceLabel image
                            // is shown if one is present.
                            if (AppUtil.isVipValid()) {
                                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
                                itemView.findViewById<TextView>(R.id.shop_have_tag).text = "免费使用"
                                ViewHelper.setGone(itemView.findViewById<ConstraintLayout>(R.id.layout_original_coin))
                            } else {
                                ViewHelper.setGone(itemView.findViewById<TextView>(R.id.shop_have_tag))
                                val priceLabel = labels?.getString("priceLabel")
                                if (!priceLabel.isNullOrEmpty()) {
                                    ViewHelper.setVisible(itemView.findViewById<ImageView>(R.id.shop_sale))
                                    ImageLoadUtil.loadImage(
                                        itemView.findViewById<ImageView>(R.id.shop_sale),
                                        labels.getString("priceLabel"),
                                    )
                                }
                            }
                        }

                        else -> {
                            ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.tag_vip_free))
                            ViewHelper.setInvisible(itemView.findViewById<ImageView>(R.id.iv_lock))
                            ViewHelper.setInvisible(itemView.findViewById<TextView>(R.id.shop_have_tag))
                            itemView.findViewById<ImageView>(R.id.shop_icon).alpha = 1.0f
                        }
                    }

                }
            }
        }

        /**
         * 从drawable目录获取Image id.
         */
        fun getImageResId(context: Context, imgName: String): Int {
            var filename = imgName
            // Strips only the last extension: hat_01.png becomes hat_01, a.b.png becomes a.b, and
            // a name with no dot is used as is.
            val end = imgName.lastIndexOf(".")
            if (end != -1) {
                filename = imgName.substring(0, end)
            }
            // getIdentifier returns 0 when no drawable of that name exists in this package.
            return context.resources.getIdentifier(filename, "drawable", context.packageName)
        }

        fun loadImage(imgUrl: String?) {
            // A null or empty url sets nothing, so a reused holder keeps the image from its
            // previous binding.
            if (imgUrl.isNullOrEmpty()) return

            // 网络图片直接加载，否则按drawable资源名查找
            if (imgUrl.startsWith("http")) {
                // The http prefix test also matches https urls.
                ImageLoadUtil.loadImage(itemView.findViewById<ImageView>(R.id.shop_icon), imgUrl)
            } else {
                val resId = getImageResId(itemView.findViewById<ImageView>(R.id.shop_icon).context, imgUrl)
                // A name with no matching drawable is handed to ImageLoadUtil unchanged. An
                // exception from setImageResource is swallowed, and the previous image stays.
                if (resId > 0) {
                    try {
                        itemView.findViewById<ImageView>(R.id.shop_icon).setImageResource(resId)
                    } catch (e: Exception) {
                    }
                } else {
                    ImageLoadUtil.loadImage(itemView.findViewById<ImageView>(R.id.shop_icon), imgUrl)
                }
            }
        }
    }

    // 刷新按钮：重新加载装扮数据
    object RefreshClickAction : Function1<View, Unit> {
        /**
         * A singleton object, so one listener instance serves setSingleClickListener. Each call
         * restarts the full dress data load.
         */
        override fun invoke(v: View) {
            ShopDressDataHelper.instance.loadDressData()
        }
    }

    /////////////////////////////// tab ///////////////////////////////
    // tab Adapter
    public class TabAdapter(val block: (JSONObject, Int) -> Unit) : RecyclerView.Adapter<TabViewHolder>() {
        // 数据内容
        val data = JSONArray()

        // 选择项
        var selectedPosition = 0

        // item数量
        override fun getItemCount() = data.size

        /**
         * The click listener captures position at bind time. It stays correct because every data
         * or selection change calls notifyDataSetChanged, which rebinds all rows.
         */
        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            val item = data.getJSONObject(position)
            holder.bind(item, position == selectedPosition)

            holder.itemView.setOnClickListener {
                // 更新选中状态
                selectedPosition = position
                // Rebinding all rows clears the old highlight and sets the new one before the
                // callback updates the goods grid.
                notifyDataSetChanged()
                // 回调
                block(data.getJSONObject(position), position)
                // 埋点
                Analytics.trackEvent("DressupMall.Tab.CK", "tab", data.getJSONObject(position).getString("name"))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TabViewHolder(parent)

        /**
         * Replaces the tabs without touching selectedPosition, so the highlight keeps its old
         * index even if that index now points past the end or at a different category.
         */
        fun setTabs(tabs: JSONArray?) {
            this.data.clear()
            if (tabs != null) {
                this.data.addAll(tabs)
            }
            notifyDataSetChanged()
        }

        /**
         * Moves the highlight without calling block, so the caller must update the goods itself.
         */
        fun selectTab(position: Int) {
            // 更新选中状态
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    // tab ViewHolder
    public class TabViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shop_title_item_layout, parent, false)) {
        /**
         * Selection is shown only through the row view's selected state; the click listener is
         * attached by TabAdapter.
         */
        fun bind(item: JSONObject, isSelect: Boolean) {
            itemView.findViewById<TextView>(R.id.shop_title).text = item.getString("name")
            itemView.isSelected = isSelect
        }
    }
}
