/*
 * Shows the settings and about screen: a version label, the app icon, a list whose row index picks
 * an action, a back button and a server-environment toggle. initData creates the adapter, reads
 * the shouldInvisible extra and wires the listeners. initView logs an impression and labels the
 * toggle by the current environment. Tapping the toggle clears app data, flips ApiConfig between
 * test and production, relabels itself and calls ActivityStack.finishAllLifecycle.
 */
package com.lansavik.belroto.activity

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.adapter.SetAdapter
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.ApiConfig
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.load
import com.lansavik.belroto.web.WebHelper

class SettingActivity : BaseActivity() {

    private lateinit var adapter: SetAdapter
    private var shouldInvisible = false

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        adapter = SetAdapter(this)
        findViewById<TextView>(R.id.tv_version).text = "1.2.4"

        findViewById<ListView>(R.id.set_listview).adapter = adapter


        findViewById<ImageView>(R.id.set_icon).load(R.mipmap.ic_launcher,0,0,false,false, DimenUtil.dpToPxInt(14),false,false,false,false)

        val intent = intent
        if (intent != null) {
            shouldInvisible = intent.getBooleanExtra("shouldInvisible", false)
        }

        setupListeners()
    }

    override fun initView() {
        Analytics.trackEventOnce("Setting.About.IM")

        // The label names the environment a tap would switch to: in test it offers production,
        // otherwise it offers test.
        if (ApiConfig.isTestEnvironment()) {

            findViewById<TextView>(R.id.tv_change_server).text = "切换到正式环境"
        } else {
            findViewById<TextView>(R.id.tv_change_server).text = "切换到测试环境"
        }
    }


    fun setupListeners() {
        findViewById<ListView>(R.id.set_listview).onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->


                when (position) {

                    0 ->  {
                        AppUtil.openMarketForRating(this)

                        Analytics.trackEvent("Setting.Score.CK", "")
                    }

                    1 ->
                    {
                        // The share link is the "share" entry of the URL_Map config with common
                        // parameters filled in; if the map or the key is missing, params stays
                        // empty and sharing still runs with the fixed message.
                        val h5Config = CloserApp.configManager.getJsonObject("URL_Map")
                        var params = ""
                        if (h5Config != null && h5Config.containsKey("share")) {
                            params = h5Config.getString("share")
                            params = H5UrlParamUtil.replaceCommonParams(params)
                        }

                        ShareHelper.shareWithPermission(this, params, null, null, null,"我来安利一款超级甜蜜的情侣APP，快来下载和你的Ta一起甜蜜互动吧！")

                        Analytics.trackEvent("Setting.Share.CK", "")
                    }

                    2 -> {
                        // Opens the feedback page from ApiConfig in the in-app web view, titled
                        // "意见反馈", then logs a click event and a one-time impression event.
                        WebHelper.with(this).load(ApiConfig.getFeedbackUrl(), "意见反馈", false, false).start()

                        Analytics.trackEvent("Setting.About.Feedback.CK")
                        Analytics.trackEventOnce("Setting.About.Feedback.IM")
                    }

                    3 -> AppUtil.openAgreement(this, 2)

                    4 -> AppUtil.openAgreement(this, 1)
                }

            }


        findViewById<ImageView>(R.id.set_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                finish()
            }
        })

        findViewById<TextView>(R.id.tv_change_server).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Clearing runs first, so data stored against the current server is wiped before
                // ApiConfig is pointed at the other one.
                AppUtil.clearAllData(this@SettingActivity, true)

                // Checks the environment before switching, so the label set in each branch names
                // the opposite of the new environment, matching the rule in initView.
                if (ApiConfig.isTestEnvironment()) {
                    ApiConfig.switchToProduction()
                    findViewById<TextView>(R.id.tv_change_server).text = "切换到测试环境"
                } else {
                    ApiConfig.switchToTest()
                    findViewById<TextView>(R.id.tv_change_server).text = "切换到正式环境"
                }


                // Runs last, after the new environment and label are set.
                ActivityStack.finishAllLifecycle()
            }
        })
    }
}
