/*
 * Shows a checkout sheet for goods picked in one of two shops: type 1 is the furniture shop and
 * any other value is the dress-up shop. The caller's goods array is changed in place as items are
 * deleted or limited items are filtered out, and each change re-runs updateView. updateView sets
 * the limited flag that blocks paying and calls showCoinCount to price the payable items against
 * the user's gold. Paying calls the matching HomeViewModel purchase, and every close path goes
 * through dismiss, which reports paySucceeded to resultCallback.
 */
package shop

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.main.ShopSaleView
import com.opensource.svgaplayer.SVGAImageView

import app.dialog.LoadingDialog
import app.dialog2.BaseDialog
import app.mainpage.HomeViewModel

/**
 * The type value picks the analytics events, the title, which helper judges limited items, the
 * JSON limit key ("isLimit" for 1, "is_limit" otherwise) and the pay path. goods is edited
 * directly, so the caller's array ends up holding only the items that were left in the sheet.
 */
class ConsumptionDialog(
    val hostContext: Context,
    val type: Int = 1,
    val goods: JSONArray,
    val goodsIds: JSONArray? = null,
    val resultCallback: ((Boolean) -> Unit)
) : BaseDialog(hostContext, 0, false, false) {

    /**
     * This stays false unless a purchase callback reports success, so any close without a
     * successful payment reports false.
     */
    var paySucceeded = false
    /**
     * Set by updateView whenever any limited item remains; while it is true, tapping pay only
     * plays the remove-button animation and shows a toast.
     */
    var limited = false
    var loadingDialog: LoadingDialog? = null


    /**
     * The callback runs on every dismiss call, including the early close in onCreate when goods is
     * empty and the close after payment.
     */
    override fun dismiss() {
        super.dismiss()
        resultCallback.invoke(paySucceeded)
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The layout must be set before any findViewById call. An empty goods array closes the sheet
     * at once, and the callback gets false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_sale_dialog_layout1)
        if (goods.isEmpty()) {
            dismiss()
            return
        }
        updateView()
        // The view reports whether earlier and later pages exist, and the arrow buttons are
        // enabled to match.
        findViewById<ShopSaleView>(R.id.shop_view).setListener1 { left, right ->
            findViewById<ImageView>(R.id.left_button).isEnabled = left
            findViewById<ImageView>(R.id.right_button).isEnabled = right
        }
        // Deleting an item removes it from goods, redraws the sheet and tells HomeViewModel
        // through the update call for this shop type. Removing the last item closes the sheet.
        findViewById<ShopSaleView>(R.id.shop_view).setOnDeleteListener {
            goods.remove(it)
            updateView()
            if (type == 1) {
                Analytics.trackEvent("HomeMall.PayPopup.CK", "pt", "删除")
                HomeViewModel.instance.applyRemoteUpdate(it)
            } else {
                Analytics.trackEvent("DressupMall.ConsumptionList.Button.CK", "pt", "删除")
                HomeViewModel.instance.applyCoserUpdate(it, it.getBooleanValue("is_self"))
            }
            if (goods.size == 0) {
                dismiss()
            }
        }
        // shopType is set before setDatas, so the view already knows which shop it is in when it
        // lays out the items.
        findViewById<ShopSaleView>(R.id.shop_view).shopType = type
        findViewById<ShopSaleView>(R.id.shop_view).setDatas(goods)

        findViewById<ConstraintLayout>(R.id.root).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.left_button).setOnClickListener {
            findViewById<ShopSaleView>(R.id.shop_view).previousPage()
        }
        findViewById<ImageView>(R.id.right_button).setOnClickListener {
            findViewById<ShopSaleView>(R.id.shop_view).nextPage()
        }
        findViewById<ImageView>(R.id.pay).setOnClickListener {
            if (limited) {
                findViewById<SVGAImageView>(R.id.iv_remove).startAnimation()
                ToastUtil.showToast("限定商品不可购买，请先移除~")
                return@setOnClickListener
            }
            if (type == 1) {
                payHome()
            } else {
                payDressup()
            }
        }
        findViewById<ImageView>(R.id.cancel).setOnClickListener {
            if (type == 1) {
                Analytics.trackEvent("HomeMall.PayPopup.CK", "pt", "取消")
            } else {
                Analytics.trackEvent("DressupMall.ConsumptionList.Button.CK", "pt", "取消")
            }
            dismiss()
        }
        findViewById<ImageView>(R.id.cancel1).setOnClickListener {
            if (type == 1) {
                Analytics.trackEvent("HomeMall.PayPopup.CK", "pt", "取消")
            } else {
                Analytics.trackEvent("DressupMall.ConsumptionList.Button.CK", "pt", "取消")
            }
            dismiss()
        }
        // The view drops its limited items first, then removeUnavailable trims goods by the same
        // rule, and updateView redraws the sheet from the smaller list.
        findViewById<SVGAImageView>(R.id.iv_remove).setOnClickListener {
            findViewById<ShopSaleView>(R.id.shop_view).filterLimitedItems()
            removeUnavailable()
            updateView()
        }
        findViewById<TextView>(R.id.reChoose).setOnClickListener { dismiss() }
    }

    /**
     * Sorts the current goods into one of three cases: 1 when every item is limited, 2 when some
     * are, and 3 when none are. The impression event fires on every call, so it also fires after
     * each delete or filter.
     */
    fun updateView() {
        val limitType = if (type == 1) {
            Analytics.trackEvent("HomeMall.PayPopup.IM")
            findViewById<TextView>(R.id.tv_title_consume).text = "心动家具城消费单"
            when {
                ShopDataHelper.instance.allLimitedItems(goods) -> {
                    findViewById<TextView>(R.id.hint).text = "选中商品全部为限定商品，暂不可购买~"
                    1
                }

                ShopDataHelper.instance.hasLimitedItems(goods) -> {
                    findViewById<TextView>(R.id.hint).text = "限定商品不可购买，请先移除"
                    2
                }

                else -> 3
            }
        } else {
            Analytics.trackEvent("DressupMall.ConsumptionList.IM")
            findViewById<TextView>(R.id.tv_title_consume).text = "心动装扮城消费单"
            when {
                ShopDressDataHelper.instance.allLimited(goods) -> {
                    findViewById<TextView>(R.id.hint).text = "选中商品全部为限定商品，暂不可购买~"
                    1
                }

                ShopDressDataHelper.instance.hasLimitedItems(goods) -> {
                    findViewById<TextView>(R.id.hint).text = "限定商品不可购买，请先移除"
                    2
                }

                else -> 3
            }
        }
        // Four or fewer items fit on one page, so the arrows are hidden but still take up space.
        // With five items the arrows show.
        if (goods.size <= 4) {
            findViewById<ImageView>(R.id.left_button).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.right_button).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.left_button).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.right_button).visibility = View.VISIBLE
        }
        when (limitType) {
            // Nothing can be bought in this case. The price, pay and cancel controls are hidden,
            // and only the hint and the re-choose link stay, which simply close the sheet.
            1 -> {
                limited = true
                ViewHelper.setVisible(findViewById<LinearLayout>(R.id.layout_hint))
                ViewHelper.setVisible(findViewById<TextView>(R.id.reChoose))
                ViewHelper.setGone(findViewById<ImageView>(R.id.cancel))
                ViewHelper.setGone(findViewById<ImageView>(R.id.cancel1))
                ViewHelper.setGone(findViewById<ImageView>(R.id.pay))
                ViewHelper.setGone(findViewById<Group>(R.id.group_gold))
                ViewHelper.setGone(findViewById<View>(R.id.guide_bottom))
                ViewHelper.setGone(findViewById<View>(R.id.guide_top))
                ViewHelper.setGone(findViewById<SVGAImageView>(R.id.iv_remove))
            }

            // Some items can be bought. The remove button appears so the limited ones can be
            // dropped, and the price is still shown.
            2 -> {
                limited = true
                ViewHelper.setVisible(findViewById<LinearLayout>(R.id.layout_hint))
                ViewHelper.setVisible(findViewById<SVGAImageView>(R.id.iv_remove))
                ViewHelper.setVisible(findViewById<Group>(R.id.group_gold))
                ViewHelper.setVisible(findViewById<View>(R.id.guide_bottom))
                ViewHelper.setVisible(findViewById<View>(R.id.guide_top))
                ViewHelper.setGone(findViewById<TextView>(R.id.reChoose))
                showCoinCount()
            }

            else -> {
                limited = false
                ViewHelper.setGone(findViewById<LinearLayout>(R.id.layout_hint))
                ViewHelper.setGone(findViewById<TextView>(R.id.reChoose))
                ViewHelper.setVisible(findViewById<Group>(R.id.group_gold))
                ViewHelper.setVisible(findViewById<View>(R.id.guide_bottom))
                ViewHelper.setVisible(findViewById<View>(R.id.guide_top))
                ViewHelper.setGone(findViewById<SVGAImageView>(R.id.iv_remove))
                showCoinCount()
            }
        }
    }


    /**
     * Each call makes a new LoadingDialog and replaces the stored reference. dismissLoading closes
     * only the most recent one.
     */
    fun showLoading() {
        loadingDialog = LoadingDialog(context)
        loadingDialog?.show()
    }

    fun shakeView(view: View) {
        // 创建控制 Y 轴平移的动画
        val translateUp = TranslateAnimation(
            0f, 0f,   // x 轴不动
            0f, -12f  // y 轴从 0 → -12 像素（向上）
        ).apply {
            duration = 100        // 每次上移耗时
            repeatCount = 3        // 重复 3 次，共上下往返两次，回到 0
            repeatMode = TranslateAnimation.REVERSE // 每次重复反向播放
            interpolator = OvershootInterpolator()
        }
        view.startAnimation(translateUp)
    }


    override fun show() {
        super.show()
    }

    /**
     * Dims the screen behind the sheet to 0.6 once the window exists.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            it.attributes.dimAmount = 0.6f
        }
    }

    /**
     * Works with any shop type, but it is called only from the pay tap when type is 1. It shows a
     * loading dialog and sends goods with a flag from the dress helper saying whether any visible
     * item is already owned. Both branches close the sheet, so the caller learns the result
     * through resultCallback.
     */
    fun payHome(index: Int = 0) {
        showLoading()
        Analytics.trackEvent("HomeMall.PayPopup.CK", "pt", "立即支付")
        val visibleItems = ShopDressDataHelper.instance.collectVisibleItems()
        val contains = ShopDressDataHelper.instance.isAnyIdOwned(visibleItems)
        HomeViewModel.instance.purchaseGoods(goods, contains) { success, errorMessage, response ->
            dismissLoading()
            if (success) {
                paySucceeded = true
                // hostContext must be a MainActivity here, or the cast throws.
                HomeViewModel.instance.saveHousePlanImage(hostContext as MainActivity)
                HomeViewModel.instance.completeFurnitureMission()
                // The server's heat, heatPercent and gold values replace the cached main data, so
                // later coin checks use the new balance. This is skipped when the response is
                // null.
                response?.let {
                    val data = AppSettings.mainBean
                    data?.apply {
                        heat = it.getIntValue("heat")
                        heatPercent = it.getIntValue("heatPercent")
                        gold = it.getIntValue("gold")
                    }
                    AppSettings.saveMainData(data)
                }
                ShopDataHelper.instance.loadData()
                // On success the server message is shown as the toast text.
                ToastUtil.showToast(errorMessage)
                Analytics.trackEvent("HomeMall.PayResult.IM")
                dismiss()
            } else {
                paySucceeded = false
                ToastUtil.showToast("支付失败，请重新支付")
                dismiss()
            }
        }
    }

    /**
     * The purchase is sent as a list of ids: each item's "id" from goods, then any extra goodsIds.
     * Duplicates are not removed.
     */
    fun payDressup(index: Int = 0) {
        showLoading()
        Analytics.trackEvent("DressupMall.ConsumptionList.Button.CK", "pt", "立即支付")
        var ids = JSONArray()
        goods.forEach {
            it as JSONObject
            ids.add(it.getIntValue("id"))
        }
        if (!goodsIds.isNullOrEmpty()) {
            ids.addAll(goodsIds!!)
        }
        val visibleItems = ShopDressDataHelper.instance.collectVisibleItems()
        val contains = ShopDressDataHelper.instance.isAnyIdOwned(visibleItems)
        HomeViewModel.instance.buyDresses(ids, contains) { success, errorMessage ->
            dismissLoading()
            if (success) {
                paySucceeded = true
                ShopDressDataHelper.instance.loadDressData()
                ToastUtil.showToast(errorMessage)
                dismiss()
            } else {
                paySucceeded = false
                ToastUtil.showToast(errorMessage)
                dismiss()
            }
        }
    }

    /**
     * An item counts toward the total unless it is limited, not yet bought, and not unlocked by
     * VIP. VIP unlocks only limit_type 3 while VIP is valid. Example: items priced 30 (plain) and
     * 50 (limited, not bought, limit_type 2) give a total of 30.
     */
    fun showCoinCount() {
        var count = 0
        // 只统计可购买商品的价格
        goods.forEach {
            it as JSONObject
            val limitType = if (type == 1) {
                it.getBooleanValue("isLimit")
            } else {
                it.getBooleanValue("is_limit")
            }
            val typee = it.getIntValue("limit_type")
            val purchased = it.getBoolean("is_purchased")
            if ((limitType && !purchased) && (typee != 3 || !AppUtil.isVipValid())) {
            } else {
                count += it.getIntValue("price")
            }
        }
        findViewById<TextView>(R.id.coin_count).text = "$count"
        val gold = AppSettings.mainBean?.gold ?: 0
        // With enough gold, pay and cancel1 show and the tip is cleared. Otherwise only cancel
        // shows with the shortfall: gold 20 against a count of 50 shows 30.
        if (gold >= count) {
            findViewById<ImageView>(R.id.cancel).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.cancel1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.pay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.coin_tips).text = ""
        } else {
            findViewById<ImageView>(R.id.cancel).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.cancel1).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.pay).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.coin_tips).text = "还差${count - gold}金币，快和另一半去赚金币吧"
        }

    }

    /**
     * Uses the same rule as showCoinCount to decide which items cannot be bought. A copy is edited
     * because removing from goods while looping over it would break the loop. Each removed item is
     * also reported to HomeViewModel. Clearing and refilling goods keeps the same array object the
     * caller and this dialog share.
     */
    fun removeUnavailable() {
        val temp = JSONArray()
        temp.addAll(goods)
        // 移除未购买且当前不可购买的限定商品
        goods.forEach {
            it as JSONObject
            val limit: Boolean = if (type == 1) {
                it.getBooleanValue("isLimit")
            } else {
                it.getBooleanValue("is_limit")
            }
            val limitType = it.getIntValue("limit_type")
            val purchased = it.getBoolean("is_purchased")
            if (limit && !purchased && (limitType != 3 || !AppUtil.isVipValid())) {
                if (type == 1) {
                    HomeViewModel.instance.applyRemoteUpdate(it)
                } else {
                    HomeViewModel.instance.applyCoserUpdate(it, it.getBooleanValue("is_self"))
                }
                temp.remove(it)
            }
        }
        goods.clear()
        goods.addAll(temp)
    }
}
