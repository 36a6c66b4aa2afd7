/*
 * Shows a bottom dialog with a horizontal category menu and a horizontal item list, and lets the
 * user use an item on the pet. onCreate records an impression, fills the menu from every goods
 * category and the item list from the first category whose type matches the constructor's type,
 * then wires the clicks. An item click compares each of the item's effects against a mood or
 * satiety cap of 1000: a full stat blocks the use with a toast, and an overflowing effect asks for
 * confirmation first. useItem asks PetHandleHelper to perform the use, then updates the local
 * stats, decrements or removes the item, reports missions and publishes a motion to PetState.
 */
package app.pet.handle

import adapter.PetItemAdapter
import adapter.PetTypeAdapter
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.log.Logger
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.PetHandleGoodsBean
import com.lansavik.belroto.bean.PetHandleGoodsItemsBean
import com.lansavik.belroto.cat.PetStoreActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import click.ClickUtil
import plan365.ActionCode
import plan365.MissionManager

/**
 * currentMood and currentSatiety are mutable copies that useItem raises after each use, so later
 * cap checks in the same dialog see the new values; cancelable = false means back presses and
 * outside taps do not close it.
 */
class PetHandleDialog(
    ctx: Context,
    mPetGoodsBean: List<PetHandleGoodsBean>,
    private val type: Int,
    private var currentMood: Int,
    private var currentSatiety: Int
) : BaseDialog(ctx, cancelable = false) {

    private val context = ctx
    /**
     * The caller's list is kept without copying, and useItem removes used-up items from the
     * categories' item lists, so whoever holds these beans sees the removals.
     */
    private val goods = mPetGoodsBean
    private val goodsAdapter: PetTypeAdapter = PetTypeAdapter(type)
    private val itemAdapter: PetItemAdapter = PetItemAdapter()
    /**
     * Starts as the opening type and follows tab clicks; only the store click's tracking reads it,
     * while initGoodsList always uses the opening type.
     */
    private var currentType = type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cat_handle)

        trackCurrentTypeImpression()

        initMenu()
        initGoodsList()
        bindClickListeners()
    }

    // Dismissing always restores the main screen's title views and signals that the dialog is
    // hidden; the dismiss listener stays the dialog queue's, which shows the next dialog.
    override fun onStop() {
        super.onStop()
        if (context is MainActivity) {
            context.showHeadViews()
        }
        HiDataBus.with<Boolean>("handle_dialog_show").postValue(false)
    }

    override fun onStart() {
        super.onStart()
        // With no window there is nothing to size, and the dialog keeps its default layout.
        val window = window ?: return
        // Makes the dialog a bottom sheet as wide as the display, with no dimming behind it.
        val params = window.attributes
        val display = (getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        params.width = display.width
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        params.dimAmount = 0f
    }

    private fun initGoodsList() {
        val rvGoods = findViewById<RecyclerView>(R.id.rv_goods)
        // Zero durations plus disabled change animations make notifyItemChanged redraw a count in
        // place, with no cross-fade when an item is used.
        rvGoods.itemAnimator?.addDuration = 0
        rvGoods.itemAnimator?.changeDuration = 0
        rvGoods.itemAnimator?.removeDuration = 0
        rvGoods.itemAnimator?.moveDuration = 0
        (rvGoods.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        rvGoods.layoutManager = LinearLayoutManager(rvGoods.context, RecyclerView.HORIZONTAL, false)
        // Only the first category matching the opening type is shown. If no category matches, the
        // empty view appears but no empty impression is sent; if the match has null or empty
        // items, the empty view appears and the impression is sent.
        val lists = goods.filter { it.type == type }
        val shouldShowEmpty = lists.isEmpty() || lists[0].items.isNullOrEmpty()
        if (!shouldShowEmpty) {
            itemAdapter.addData(lists[0].items)
        }
        (findViewById<LinearLayout>(R.id.ll_empty)).visibility = if (shouldShowEmpty) View.VISIBLE else View.INVISIBLE
        if (shouldShowEmpty && lists.isNotEmpty()){
            trackEmptyImpression(type)
        }
        rvGoods.adapter = itemAdapter
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_go_store).setOnClickListener {
            // With no top activity the click does nothing and the dialog stays open.
            val activity = ActivityStack.getTopActivity()
            if (activity != null) {
                PetStoreActivity.start(activity)
                trackMallClick(currentType)
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        goodsAdapter.setListener(object :
            PetTypeAdapter.PetTypeClickListener {
            override fun onItemClick(
                id: Int,
                itemData: PetHandleGoodsBean,
                holder: RecyclerView.ViewHolder
            ) {
                // Throws if a category arrives with a null type.
                currentType = itemData.type!!
                if (currentType != 4){
                    trackTabClick(currentType)
                }
                Analytics.trackEvent(
                    "Pet.Operation.Operation.CK",
                    "page",
                    itemData.categoryname ?: ""
                )
                // The callback receives the selected category's items, and the empty view is
                // toggled on whether that list is empty.
                goodsAdapter.selectType(itemData.type!!) {
                    Analytics.trackEvent(
                        "Pet.Operation.IM",
                        "page",
                        itemData.categoryname ?: "",
                        "state",
                        if (it.isEmpty()) "空状态" else "非空状态"
                    )
                    itemAdapter.addData(it)
                    if (it.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.INVISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        trackEmptyImpression(itemData.type!!)
                    }
                }
            }
        })
        // A do-nothing listener makes the empty view clickable, so it consumes taps that land on
        // it.
        findViewById<LinearLayout>(R.id.ll_empty).setOnClickListener {}
        itemAdapter.setListener(object : PetItemAdapter.PetItemClickListener {
            override fun onItemClick(
                id: Int,
                itemData: PetHandleGoodsItemsBean,
                holder: RecyclerView.ViewHolder
            ) {
                // The goods click is tracked before the fast-click check, so rapid repeat taps are
                // still counted.
                itemData.proptype?.also {
                    trackGoodsClick(it, itemData.propname ?: "")
                }
                if (ClickUtil.isFastClick()) return
                // Effects are checked in order, and the first one that is full or would overflow
                // decides the outcome; later effects are not checked. For example, with satiety at
                // 950 and an effect of +100, 100 > 50, so the confirmation reports that only 50
                // will be added.
                if (itemData.effects != null) {
                    itemData.effects.forEach {
                        // A stat already at 1000 stops the use, and no request is made.
                        if (it.column == "satiety" && currentSatiety == 1000) {
                            Analytics.trackEvent(
                                "Pet.Operation.Toast.IM",
                                "page",
                                "喂食",
                                "toast",
                                "满状态"
                            )
                            ToastUtil.showToast("铲屎官！吃饱了，不吃了不吃了")
                            return
                        } else if (it.column == "mood" && currentMood == 1000) {
                            Analytics.trackEvent(
                                "Pet.Operation.Toast.IM",
                                "page",
                                "玩具",
                                "toast",
                                "满状态"
                            )
                            ToastUtil.showToast("铲屎官！玩腻了，不玩了不玩了")
                            return
                        } else if (
                            (it.column == "satiety" && it.value > 1000 - currentSatiety)
                            || (it.column == "mood" && it.value > 1000 - currentMood)
                        ) {
                            // The remaining room below the cap, e.g. 1000 - 950 = 50; this value
                            // is only shown in the message.
                            val restValue =
                                1000 - if (it.column == "satiety") currentSatiety else currentMood
                            DialogManager.createDialog(
                                getContext(),
                                title = "不花一分冤枉钱！",
                                content = "现在使用${itemData.propname}不太划算呢，只能增加${restValue}${PetHandleHelper.instance.attrNames[it.column]}，确定使用么？",
                                okText = "确定使用",
                                cancelText = "取消",
                                okClick = {
                                    Analytics.trackEvent(
                                        "Pet.UpperLimitPopup.CK",
                                        "action",
                                        "confirm"
                                    )
                                    useItem(itemData, id, it.column == "satiety", it.column == "mood")
                                },
                                cancelClick = {
                                    Analytics.trackEvent(
                                        "Pet.UpperLimitPopup.CK",
                                        "action",
                                        "cancel"
                                    )
                                }
                            ).let {
                                // The confirmation is queued only on a live top activity;
                                // otherwise nothing is shown and the item is not used.
                                ActivityStack.getTopActivity()?.apply {
                                    if (!isFinishing && !isDestroyed) {
                                        dialogQueue.addDialog(it)
                                    }
                                }
                            }
                            // Returns so the unconfirmed path never reaches the direct useItem
                            // call below.
                            return
                        }
                    }
                }
                // Reached when the item has no effects or none of them hits the cap.
                useItem(itemData, id)
            }
        })
    }

    /**
     * Types other than 2, 3 and 4 send no event, here and in the other tracking helpers.
     */
    private fun trackMallClick(type: Int) {
        when (type) {
            2 -> Analytics.trackEvent("Pet.Feed.PetMall.CK")
            3 -> Analytics.trackEvent("Pet.Plaything.PetMall.CK")
            4 -> Analytics.trackEvent("Pet.Drug.PetMall.CK")
        }
    }

    private fun trackEmptyImpression(type: Int) {
        when (type) {
            2 -> Analytics.trackEventOnce("Pet.Feed.Nothing.IM")
            3 -> Analytics.trackEventOnce("Pet.Plaything.Nothing.IM")
            4 -> Analytics.trackEventOnce("Pet.Drug.Nothing.IM")
        }
    }

    private fun trackCurrentTypeImpression() {
        when (type) {
            2 -> Analytics.trackEventOnce("Pet.Feed.IM")
            3 -> Analytics.trackEventOnce("Pet.Plaything.IM")
            4 -> Analytics.trackEventOnce("Pet.Drug.IM")
        }
    }

    private fun trackGoodsClick(type: Int, propName: String) {
        when (type) {
            2 -> Analytics.trackEvent("Pet.Feed.Goods.CK", "goods", propName)
            3 -> Analytics.trackEvent("Pet.Plaything.Goods.CK", "goods", propName)
            4 -> Analytics.trackEvent("Pet.Drug.CK", "goods", propName)
        }
    }

    private fun trackTabClick(type: Int) {
        when (type) {
            2 -> Analytics.trackEvent("Pet.Feed.Tab.CK")
            3 -> Analytics.trackEvent("Pet.Plaything.Tab.CK")
        }
    }

    /**
     * Only records the success-toast impression under a page label for the type; the visible toast
     * text is built in useItem.
     */
    private fun showUseToast(type: Int) {
        val page = when (type) {
            2 -> "喂食"
            3 -> "玩具"
            4 -> "吃药"
            else -> ""
        }
        Analytics.trackEvent(
            "Pet.Operation.Toast.IM",
            "page", page,
            "toast", "成功"
        )
    }

    /**
     * maxSatiety and maxMood come from the confirmed overflow path and pin the stat to 1000 after
     * the effects are added. The local stats use the item's own effects, while the toast uses the
     * effects in the result passed to the action. errCallback does nothing, so a failed use leaves
     * the stats and counts unchanged.
     */
    private fun useItem(item: PetHandleGoodsItemsBean, index: Int, maxSatiety: Boolean = false, maxMood: Boolean = false) {
        PetHandleHelper.instance.operate(
            item.proptype!!,
            item.id!!,
            action = {
                showUseToast(item.proptype)
                item.effects?.forEach {
                    if (it.column == "satiety") {
                        // Example: 950 + 100 = 1050, which is then set to 1000 when maxSatiety is
                        // true.
                        currentSatiety += it.value
                    } else if (it.column == "mood") {
                        currentMood += it.value
                    }
                }
                if (maxSatiety) {
                    currentSatiety = 1000
                }
                if (maxMood) {
                    currentMood = 1000
                }
                val sb = StringBuffer()
                it.effects?.forEach {
                    // Each entry ends in two spaces, and the substring below drops the final two,
                    // e.g. "+50X  " becomes "+50X".
                    sb.append("${if(it.value > 0) "+" else ""}${it.value}${PetHandleHelper.instance.attrNames[it.column]}  ")
                }
                if (sb.length >= 2) {
                    ToastUtil.showToast(sb.substring(0, sb.length - 2))
                }
                if ((item.num ?: 0) > 0) {
                    item.num = item.num!! - 1
                    itemAdapter.notifyItemChanged(index)
                }
                if ((item.num ?: 0) <= 0) {
                    // A stale index returns from the whole action, which also skips the empty view
                    // check, mission reporting and the PetState update.
                    if (index >= itemAdapter.items.size) {
                        return@operate
                    }
                    // The item is also removed from the shared goods list, so the category menu's
                    // data stays in step with the visible list.
                    val lists = goods.filter { it.type == item.proptype }
                    if (lists.isNotEmpty() && index < lists[0].items.size) {
                        lists[0].items.removeAt(index)
                    }
                    itemAdapter.items.removeAt(index)
                    // A full rebind is used because removal shifts every later position, which the
                    // index-based click callbacks depend on.
                    itemAdapter.notifyDataSetChanged()
                }
                if (itemAdapter.items.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    trackEmptyImpression(item.proptype!!)
                }
                val id = when (item.proptype) {
                    2 -> {
                        Logger.info("Mission365", "complete mission feed_cat")
                        MissionManager.instance.reportMission(context, ActionCode.CAT_EAT.code)
                        9
                    }
                    3 -> {
                        Logger.info("Mission365", "complete mission play_cat")
                        MissionManager.instance.reportMission(context, ActionCode.CAT_PLAY.code)
                        10
                    }
                    4 -> 11
                    else -> 7
                }
                PetState.instance.publishMotion(id, it.petstatus)
                PetState.instance.ready = true
            },
            errCallback = {})
    }

    private fun initMenu() {
        val rvMenu = findViewById<RecyclerView>(R.id.rv_menu)
        rvMenu.layoutManager = LinearLayoutManager(rvMenu.context, RecyclerView.HORIZONTAL, false)
        // The menu receives every category, including those with no items, and tapping one fills
        // the item list through selectType.
        goodsAdapter.addData(goods)
        rvMenu.adapter = goodsAdapter
    }
}
