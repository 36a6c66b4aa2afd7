/*
 * A pet-goods store screen. initView lays out a two-column grid, keeps the coin balance in step
 * with LiveDataBean.mainData and wires the listeners; initData loads the goods list. Tapping an
 * item opens a single reused PetBuyDialog whose buy callback runs purchasePetGoods. After any
 * purchase result the list reloads through getStoreData(false). The gold field is shared state:
 * the observer, the store response and the purchase response all write it, and the buy dialog
 * reads it.
 */
package com.lansavik.belroto.cat

import android.content.Intent
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.PetGoodsAdapter
import api.Repository
import app.pay.ChatMessageHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.GoldChargeActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.PetGoodsBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithErrorText
import decoration.GridSpacingDecoration
import app.mainpage.HomeViewModel
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pet.handle.PetBuyDialog
import app.pet.handle.PetStoreState
import kotlinx.coroutines.GlobalScope

class PetStoreActivity : BaseActivity() {
    /**
     * This is the current coin balance handed to the buy dialog. It is overwritten by mainData
     * updates, by closergold from the store list and by the gold key of a purchase response.
     */
    private var gold = 0
    /**
     * Only one buy dialog exists. It is created on the first item tap and reused after that.
     */
    private var purchaseDialog: PetBuyDialog? = null
    
    /**
     * The adapter is built at construction, so both initView and initListener can refer to the
     * same instance.
     */
    private val goodsAdapter = PetGoodsAdapter()
    override fun getLayoutId()= R.layout.activity_pet_store

    override fun initData() {
        // Passing true shows the loading overlay for the first load. Refreshes after a purchase
        // pass false.
        getStoreData(true)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener {
            Reporter.trackEvent("PetMall.Return.CK")
            finish()
        }
        
        findViewById<TextView>(R.id.tv_coin_count).setOnClickListener {
            Reporter.trackEvent("PetMall.Gold.CK")
            startActivity(Intent(this, GoldChargeActivity::class.java))
        }
        
        goodsAdapter.setOnGoodsClickListener(object : PetGoodsAdapter.OnGoodsClickListener {
            override fun onItemClick(position: Int, mPetGoodsBean: PetGoodsBean, holder: RecyclerView.ViewHolder) {
                // 上报
                mPetGoodsBean.name?.let {
                    Reporter.trackEvent("PetMall.Goods.CK", "goods", it)
                }

                // The first tap builds the dialog with a callback that routes to purchasePetGoods.
                // Later taps reuse it and swap in the tapped goods and the latest gold.
                if(purchaseDialog == null){
                    purchaseDialog = PetBuyDialog(this@PetStoreActivity, mPetGoodsBean, gold,
                        buyGoods = { goodsId, goodsNum, updateHome  ->
                            purchasePetGoods(goodsId, goodsNum,updateHome)
                        })
                }else{
                    purchaseDialog?.updateGoods(mPetGoodsBean, gold)
                }

                // show is called only when the dialog is hidden, so a tap while it is open just
                // updates its contents.
                if(purchaseDialog?.isShowing == false){
                    purchaseDialog?.show()
                }
            }
        })
    }

    override fun initView() {
        // 曝光上报
        Reporter.trackEventOnce("PetMall.IM", "uid", UserSession.userId)
        
        val rv_goods = findViewById<RecyclerView>(R.id.rv_goods)
        // The span count of 2 matches the first argument of GridSpacingDecoration. The spacings
        // are given in dp and converted to pixels.
        val layoutManager = GridLayoutManager(this, 2)
        rv_goods.layoutManager = layoutManager
        rv_goods.addItemDecoration(GridSpacingDecoration(2, DimenUtil.dpToPxInt(10), DimenUtil.dpToPxInt(27), DimenUtil.dpToPxInt(30)))
        rv_goods.adapter = goodsAdapter
        
        // The observer is bound to this activity's lifecycle, and null emissions are skipped.
        LiveDataBean.mainData.observe(this, Observer{ mainBeanData ->
            mainBeanData?.let {
                gold = it.gold
                findViewById<TextView>(R.id.tv_coin_count).text = mainBeanData.gold.toString()
            }
        })
        
        initListener()
    }

    /**
     * @param loading 是否加载loading
     */
    private fun getStoreData(loading: Boolean){
        // The overlay is shown, and dismissed on success or failure, only when loading is true.
        // The error handler dismisses it whatever the flag.
        if(loading){
            showDefaultLoading()
        }
        CoroutineScopeKtx.launchIOWithErrorText( GlobalScope, {
            ToastUtil.showToast("网络连接不可用，请检查网络")
            dismissLoadingDialog()
        }){
            val userSession = UserSession
            // Without mainBean there is no pairId to send, so the request is not made.
            if(userSession.mainBean == null){
                if(loading){
                    dismissLoadingDialog()
                }
                return@launchIOWithErrorText
            }
            // Only page 1 is requested.
            val petStoreBean = Repository.getPetStoreList( userId = userSession.userId,
                pairId = userSession.mainBean!!.pairId.toString(),
                pageNumber = 1)

            // On success the list is replaced and the balance comes from closergold and is saved.
            // The store red-dot flag is cleared, and hasRedShow() is pushed into redShow for its
            // observers.
            HttpResponseUtil.executeResponse(petStoreBean, successBlock = {
                goodsAdapter.replaceData(it.petgoods)
                findViewById<TextView>(R.id.tv_coin_count).text = it.closergold.toString()
                gold = it.closergold
                userSession.saveGold(gold)
                PetStoreState.instance.setRedShow(false)
                PetStoreState.instance.redShow.value = PetStoreState.instance.hasRedShow()
                if(loading){
                    dismissLoadingDialog()
                }
            }, failBlock = {
                ToastUtil.showToast(it)
                if(loading){
                    dismissLoadingDialog()
                }
            })
        }

    }

    /**
     * @param updateHome 是否需要刷新首页并展示购买成功对话框
     */
    private fun purchasePetGoods(goodsid: Int, goodsnum: Int, updateHome: Boolean){
        // A purchase always shows the overlay, whatever the updateHome flag.
        showDefaultLoading()
        // On an exception the handler shows a toast and hides the overlay, but the buy dialog
        // stays open.
        CoroutineScopeKtx.launchIO(GlobalScope, {
            ToastUtil.showToast("支付失败，请重新支付")
            dismissLoadingDialog()
        }) {
            // If mainBean is null, calling toString on the null pairId sends the text "null" as
            // pairid.
            val paramsMap = mapOf(
                "goodsid" to goodsid, "goodsnum" to goodsnum,
                "userid" to UserSession.userId, "pairid" to UserSession.mainBean?.pairId.toString())

            val purchasePetGoods = ApiManager.getApi().getPetAddUserId(paramsMap)
            // Both outcomes end by reloading the list with getStoreData(false), so no second
            // overlay appears.
            HttpResponseUtil.executeResponse(purchasePetGoods, successBlock = {
                if(it.containsKey("gold")) {
                    findViewById<TextView>(R.id.tv_coin_count).text = it.getIntValue("gold").toString()
                    gold = it.getIntValue("gold")
                }

                dismissLoadingDialog()
                // 关闭购买宠物对话框
                purchaseDialog?.dismiss()

                if(updateHome){
                    // When present, homeScenesLatestId is written into the session's main bean and
                    // saved.
                    if(it.containsKey("homeScenesLatestId")){
                        val userSession = UserSession
                        val mainBean = userSession.mainBean
                        mainBean?.let { bean ->
                            bean.homeScenesLatestId = it.getLongValue("homeScenesLatestId")
                            userSession.saveMainData(bean)
                        }
                    }

                    // 更新首页
                    ChatMessageHelper.instance.sendCmdWithData("updateLayout",true,"")
                    // The updateLayout command is sent first, then HomeViewModel reloads the home
                    // data.
                    HomeViewModel.instance.refreshHomeData()

                    // 展示购买成功对话框
                    if(!isFinishing && !isDestroyed){
                        // The coroutine runs on GlobalScope, outside this activity's lifecycle, so
                        // the dialog is built only after the finishing and destroyed check passes.
                        val buyPetDialog = BuyPetDialog(this@PetStoreActivity)
                        buyPetDialog.show()
                    }
                }else{
                    // Without updateHome, this toast takes the place of the celebration dialog.
                    ToastUtil.showToast("购买成功")
                }

                UserSession.saveGold(gold)
                // 重新获取宠物用品列表
                getStoreData(false)
            }, failBlock = {
                ToastUtil.showToast("支付失败，请重新支付")

                // 重新获取宠物用品列表
                getStoreData(false)
                dismissLoadingDialog()
            })
        }
    }



    companion object {
        /**
         * Any FragmentActivity can open the store through this helper.
         */
        fun start(ctx: FragmentActivity) {
            ctx.startActivity(Intent(ctx, PetStoreActivity::class.java))
        }
    }
}
