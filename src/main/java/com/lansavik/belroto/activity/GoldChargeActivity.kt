/*
 * Shows the gold recharge screen: a three-column grid of recharge options loaded from the server,
 * an optional banner footer, the animated gold balance, and links to the history, help and
 * agreement web pages. initView sets up the grid, its span rules and spacing, adds the banner,
 * then calls initListener and loadChargeList in that order. initData observes the balance, the
 * payment-success index and VIP purchase events. Tapping an option opens a PayDialog whose two
 * actions call PayManager.buyProduct. A success dialog can trigger one reload of the list when it
 * is dismissed.
 */
package com.lansavik.belroto.activity

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.GoldChargeListBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.setRollText
import com.lansavik.belroto.view.refresh.MultipleStatusView
import com.lansavik.belroto.web.WebHelper
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import click.ClickUtil
import decoration.GridSpacingDecoration
import adapter.GoldChargeItemDelegate
import app.dialog.ChargeSuccessDialog
import app.dialog.PayDialog
import app.event.EventSubscriberDelta
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.android.synthetic.main.activity_charge.*
import app.pay.PayManager
import app.pay.UiStateHolder
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import org.greenrobot.eventbus.Subscribe

class GoldChargeActivity : BaseActivity() {

    /**
     * The single adapter for the grid; addChargeBanner may attach one footer to it, and the VIP
     * purchase observer removes it again.
     */
    private var adapter = CommonAdapter().register(GoldChargeItemDelegate::class.java)

    /**
     * Returns true only when a footer was added, and initView passes that result to the spacing
     * decoration as hasFooter. Because && binds tighter than ||, the early return fires for null
     * or empty data, or for a valid VIP who is not a mid-tier VIP.
     */
    fun addChargeBanner(view: RecyclerView): Boolean {
        val data = CloserApp.getParameterArray("goldChargeBanner",null)
        // The banner footer is only added for non-VIP users or mid-tier VIPs
        if (data == null || data.size <= 0 || AppUtil.isVipValid() && !AppUtil.isMidVip()){
          return false
        }
        val footerView = LayoutInflater.from(this).inflate(R.layout.footer_gold_charge_banner,view,false)
        val banner = footerView.findViewById<Banner<String, BannerImageAdapter<String>>>(R.id.banner_gold_charge)
        banner.addBannerLifecycleObserver(this)
            .setAdapter(object :BannerImageAdapter<String>(JSON.parseArray(data.toJSONString(),String::class.java)){
                override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
                    holder?.imageView?.loadImage(data)
                    // Every banner image, on click, records the event and opens the VIP page with
                    // the GOLD_CHARGE source.
                    holder?.imageView?.setOnClickListener {
                        Reporter.trackEvent("Topup.Money.CK", "pay", "会员banner");
                        VipNavigator.openVip(this@GoldChargeActivity, PopupSource.GOLD_CHARGE)
                    }
                }
            })
            .setIndicator(CircleIndicator(this))
        adapter.addFooterView(footerView)
        return true
    }

    override fun getLayoutId() = R.layout.activity_charge

    @Subscribe
    fun firstChargeDone(event: EventSubscriberDelta) {
    }

    override fun initData() {
        // Null emissions are skipped. Otherwise the balance is cached in gold and rolled into the
        // coin counter.
        LiveDataBean.mainData.observe(this) {
            it?.also {
                gold = it.gold
                tv_coin_count.setRollText(it.gold)
            }
        }

        UiStateHolder.instance.indexLiveData.observe(this) {
            // Only positive values show the success dialog. setIndex(0) below re-emits 0, which
            // this check ignores, so the same success is not shown twice.
            if (it > 0) {
                ChargeSuccessDialog(this, it).apply {
                    show()
                    // On dismiss, the next queued dialog is shown. The list is reloaded only if
                    // the enabled flag is true, and the flag is then cleared, so each enable
                    // causes at most one reload.
                    setOnDismissListener {
                        dialogQueue.showNext()
                        if (UiStateHolder.instance.enabledLiveData.value == true) {
                            loadChargeList()
                            UiStateHolder.instance.setEnabled(false)
                        }
                    }
                }
                UiStateHolder.instance.setIndex(0)
                UiStateHolder.instance.readyLiveData.postValue(true)
                Reporter.trackEvent("Topup.Pay.SUC","num",it.toString())
            }
        }

        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(this) {
            // The isFinishing check keeps the adapter of a closing screen from being changed. On
            // success the banner footer is removed for the rest of this screen's life.
            if (it as Boolean && !isFinishing) {
                adapter.removeFooterViews()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Written only by the balance observer in initData.
     */
    private var gold = 0

    fun initListener() {
        iv_back_arrow.setOnClickListener {
            finish()
        }
        iv_gold_history.setOnClickListener {
            Reporter.trackEvent("Topup.GoldRecord.CK")
            // The tracking event above fires even for taps that this fast-click check then drops.
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Falls back to a built-in URL when the configured value is null or empty.
            // H5UrlParamUtil fills in the bracketed user, pair, token and version placeholders.
            val url = CloserApp.getUrlMapString("goldHistory").run {
                if (this == null || this.isEmpty()) {
                    H5UrlParamUtil.replaceCommonParams("https://app.example/record/goldHistory/#/?userid=[UID]&pairid=[PID]&token=[TOKEN]&av=[AV]")
                } else {
                    this
                }
            }
            WebHelper.with(this)
                .load(url,"金币流水",true,false)
                .start()
        }

        iv_charge_help.setOnClickListener {
            val url = CloserApp.getUrlMapString("rechargeHelp")
            WebHelper.with(this)
                .load(url,"充值帮助",true,false)
                .start()
        }

        // Retry from the error state just runs the same load again.
        layout_rv.setOnRetryClickListener {
            loadChargeList()
        }

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                data as GoldChargeListBean
                // Stored in the companion object, so the amount of the last tapped option outlives
                // this activity instance.
                savedGold = data.money
                if (data.once){
                    Reporter.trackEvent("Topup.Money.CK", "pay", "首冲"+data.money);
                } else{
                    Reporter.trackEvent("Topup.Money.CK", "pay", data.money.toString());
                }
                // Both dialog actions buy the same product with source 53 and differ only in the
                // second argument, 1 or 2. A null productId is passed as an empty string.
                PayDialog(this@GoldChargeActivity, {
                    PayManager.getInstance().buyProduct(
                        this@GoldChargeActivity,
                        1,
                        data.productId ?: "",
                        data.money,
                        source = 53
                    )
                }, {
                    PayManager.getInstance().buyProduct(
                        this@GoldChargeActivity,
                        2,
                        data.productId ?: "",
                        data.money,
                        source = 53
                    )
                }).show()
            }
        })

        tv_deal.setOnClickListener {
            val url = CloserApp.getUrlMapString("rechargeAgreement")
            WebHelper.with(this)
                .load(url,"充值服务协议",true,false)
                .start()
        }
    }

    override fun initView() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The footer sits at index listData.size, one past the last item, so it spans all
                // three columns. For example, with 6 options, positions 0–5 take one column each
                // and position 6 takes the full row.
                return if (position == adapter.listData.size) 3 else 1
            }
        }
        rv_golds.layoutManager = gridLayoutManager
        rv_golds.adapter = adapter
        // Runs after the adapter is attached because it adds the footer to that adapter. Its
        // result tells the decoration whether to reserve footer spacing.
        val hasBanner = addChargeBanner(rv_golds)
        rv_golds.addItemDecoration(
            GridSpacingDecoration(
                3,
                dpToPxInt(10),
                dpToPxInt(14),
                dpToPxInt(30),
                hasFooter = hasBanner,
                footerSpace = dpToPxInt(10)
            )
        )
        initListener()
        loadChargeList()
    }

    fun loadChargeList() {

        // The first block given to launchIO shows the error view. The second block runs the
        // request.
        lifecycleScope.launchIO({
            findViewById<MultipleStatusView>(R.id.layout_rv).showError()
        }) {
            // With no user session, nothing is requested, and the status view keeps whatever state
            // it had.
            if (UserSession.mainBean!=null){
                val result = ApiManager.getApi().getRechargeList()
                HttpResponseUtil.handleResult(result, {
                    // A null or empty list shows the empty state. Otherwise the first-charge state
                    // is reported before the items are shown.
                    if (it.recharge_list == null || it.recharge_list.isEmpty()) {
                        findViewById<MultipleStatusView>(R.id.layout_rv).showEmpty()
                    } else {
                        reportFirstChargeState(it.recharge_list)
                        findViewById<MultipleStatusView>(R.id.layout_rv).showContent()
                        adapter.setData(it.recharge_list)
                        adapter.notifyDataSetChanged()
                    }
                }){
                    findViewById<MultipleStatusView>(R.id.layout_rv).showError()
                }
            }
        }
    }

    /**
     * Starts with the already-first-charged label. Any item with once set switches the label and
     * sets money to its amount divided by 100, and the last such item wins. Integer division
     * truncates, so 650 gives 6 and the extra label "首冲6元".
     */
    fun reportFirstChargeState(data: List<GoldChargeListBean>) {
        var key = "state";
        var value = "已首冲";
        var money = 0

        data.forEach {
            if (it.once){
                value = "未首充"
                money = it.money / 100
            }
        }

        if (value == "已首冲"){
            Reporter.trackEvent("Topup.IM", key,value) ;
        } else {
            Reporter.trackEvent("Topup.IM", key,value,"sc","首冲"+money+"元")
        }
    }

    companion object{
        /**
         * Shared across all instances of this activity and reset only when the process restarts.
         */
        var savedGold = 0
    }
}
