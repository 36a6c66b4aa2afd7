/*
 * Shows a list of posted match codes fetched from the server, with a banner whose image, link and
 * rule text come from a separate request. initView wires the clicks and initData starts both loads
 * and observes CpddHelper's shared list to switch between the empty and content states. Sending a
 * code calls checkCpdd and then reloads the list. A failed list or send request shows a toast and
 * the failure layout, and the no-network button retries both loads. The banner field links
 * loadBanner to the banner and rule clicks.
 */
package com.lansavik.belroto.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.zendatro.CpddHelper
import app.zendatro.CpddRuleDialog
import app.dialog.InputMatchCodeDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.CommonAdapter
import adapter.CpddListItemDelegate
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CpddBannerBean
import com.lansavik.belroto.bean.CpddListBean
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.activity_cpdd.*

class CpddActivity : BaseActivity() {

    private lateinit var mAdapter: CommonAdapter
    // Stays null until loadBanner succeeds, so banner and rule clicks do nothing before then.
    private var banner: CpddBannerBean? = null

    override fun getLayoutId(): Int = R.layout.activity_cpdd

    override fun initView() {
        rv_cpdd.layoutManager = LinearLayoutManager(this)
        // findMyCpddCode reads the adapter's items as CpddListBean, which matches the single
        // delegate registered here.
        mAdapter = CommonAdapter().register(CpddListItemDelegate::class.java)
        rv_cpdd.adapter = mAdapter
        iv_back.setOnClickListener {
            finish()
        }

        iv_load_fail_back.setOnClickListener {
            finish()
        }

        iv_banner.setOnClickListener {
            banner?.also {
                VipNavigator.navigate(
                    this@CpddActivity,
                    it.url?.let { url -> H5UrlParamUtil.replaceCommonParams(url) })
            }
        }

        tv_send_my_cpdd.setOnClickListener {
            val myOldCode: String = findMyCpddCode()
            // The dialog is prefilled with the user's current code from the loaded list, and its
            // callback sends whatever code is entered.
            val sendDialog = InputMatchCodeDialog(this@CpddActivity, { code ->
                sendMyCpdd(code)
            }, myOldCode)
            dialogQueue.addDialog(sendDialog)
        }

        iv_refresh.setOnClickListener {
            loadCpddList()
        }

        iv_rule.setOnClickListener {
            Reporter.trackEvent("Cpdd.Rule.CK")
            banner?.also {
                // A missing rule is shown as an empty string rather than skipping the dialog.
                CpddRuleDialog(this@CpddActivity, it.rule ?: "").apply {
                    dialogQueue.addDialog(this)
                }
            }
        }
        // Any scroll reports the event, but trackEventOnce is used so repeated scrolling does not
        // flood reports.
        scroll_layout.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
            //上报滑动
            Reporter.trackEventOnce("Cpdd.Slide")
        }
        // Retries both requests because either may have failed while offline.
        no_net_btn.setOnClickListener {
            loadBanner()
            loadCpddList()
        }

    }

    override fun initData() {
        loadBanner()
        loadCpddList()

        // Reacts to CpddHelper's list independently of loadCpddList; a null or empty value shows
        // the same empty state that loadCpddList uses.
        CpddHelper.instance.cpddList.observe(this) {
            if (it.isNullOrEmpty()) {
                status_view.showEmpty()
                status_view.setEmptyText("还没有人发布CPDD\n快去试试吧～", "#FFFFFF")
                status_view.setEmptyViewIcon(R.drawable.cat_zwcpdd_img)
            } else {
                status_view.showContent()
            }
        }
    }

    // Returns the code of the first item whose uid equals the logged-in user, or "" if the list is
    // empty, no item matches, or the matching code is null. For example, items with uid 5 (code
    // "A") and uid 9 (code "B") and userId 9 give "B".
    fun findMyCpddCode(): String {
        val cpddList = mAdapter.listData as MutableList<CpddListBean>
        if (cpddList.isNullOrEmpty()) return ""
        var myOldCode = ""
        for (cpddListBean in cpddList) {
            if (cpddListBean.uid == UserSession.userId) {
                myOldCode = cpddListBean.code ?: ""
                break
            }
        }
        return myOldCode
    }

    fun sendMyCpdd(content: String) {
        showDefaultLoading()
        // The first lambda runs when the request throws, and it hides the loading dialog and
        // reveals the failure layout with its title bar.
        lifecycleScope.launchIOWithErrorText({
            dismissLoadingDialog()
            ToastUtil.showToast("网络请求失败，请重试")
            layout_load_fail.visible()
            layout_title.visible()
        }) {
            val response = ApiManager.getApi().checkCpdd(content)
            // A success hides the failure layout and reloads the list so the new code appears; a
            // server error only toasts its message.
            HttpResponseUtil.executeResponse(
                response,
                {
                    layout_load_fail.gone()
                    dismissLoadingDialog()
                    ToastUtil.showToast("发送成功")
                    // 刷新
                    loadCpddList()
                },
                {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                }
            )
        }
    }

    fun loadCpddList() {
        showDefaultLoading()
        lifecycleScope.launchIOWithErrorText({
            dismissLoadingDialog()
            ToastUtil.showToast("网络请求失败，请重试")
            layout_load_fail.visible()
            layout_title.visible()
        }) {
            val response = ApiManager.getApi().getCpddList()
            HttpResponseUtil.executeResponse(
                response,
                { cpddList ->
                    layout_load_fail.gone()
                    dismissLoadingDialog()

                    if (cpddList.isEmpty()) {
                        status_view.showEmpty()
                        status_view.setEmptyText("还没有人发布CPDD\n快去试试吧～", "#FFFFFF")
                        status_view.setEmptyViewIcon(R.drawable.cat_zwcpdd_img)
                        // The adapter is cleared so items from an earlier load do not stay visible
                        // under the empty state.
                        mAdapter.setData(mutableListOf<CpddListBean>())
                        mAdapter.notifyDataSetChanged()
                    } else {
                        Reporter.trackEventOnce("Cpdd.IM")
                        status_view.showContent()
                        mAdapter.setData(cpddList)
                        mAdapter.notifyDataSetChanged()
                        // Scrolls back to the top so the refreshed list is seen from its first
                        // item.
                        scroll_layout.scrollTo(0, 0)
                    }
                },
                {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it)
                })
        }
    }

    fun loadBanner() {
        // Runs without a loading dialog, and a failure only toasts, leaving the list and failure
        // layout untouched.
        lifecycleScope.launchIOWithErrorText({
            ToastUtil.showToast("网络请求失败，请重试")
        }) {
            val response = ApiManager.getApi().getCpddBanner()
            HttpResponseUtil.executeResponse(
                response,
                { cpddBanner ->
                    banner = cpddBanner
                    iv_banner.loadImageDefaults(cpddBanner.image)
                },
                { ToastUtil.showToast(it) })
        }
    }

}
