/*
 * Shows a help screen whose list has one row, built from a title and icon, and reacts to row taps
 * by matching the row's title text. initData fills the adapter and initView attaches it to the
 * RecyclerView and installs the click handler. SettingAdapter binds each item's icon and title
 * into the item_set row layout.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.SettingItemBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.web.WebHelper

class LoginHelpActivity : BaseActivity() {

    /**
     * One adapter per activity instance, with SettingAdapter registered to bind the rows, so
     * initData and initView work on the same object.
     */
    private val adapter = CommonAdapter().register(SettingAdapter::class.java)

    override fun getLayoutId(): Int {
        return R.layout.activity_login_help
    }


    override fun initData() {
        // The list holds a single feedback row; the title string given here must equal a branch
        // label in the click handler for a tap to do anything.
        var list = ArrayList<SettingItemBean>()
        list.add(SettingItemBean("意见反馈", R.mipmap.ic_yjfk))
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                // Assumes every list item is a SettingItemBean. Dispatch is by exact title text,
                // so a title with no matching branch is silently ignored.
                val string = (item as SettingItemBean).title
                when (string) {
                    "联系我们" -> {
                        startActivity(Intent(this@LoginHelpActivity, ContactUsActivity::class.java))
                    }
                    "意见反馈" -> {
                        // Opens the feedback URL in a web page titled with the same text, then
                        // records two analytics events for the tap.
                        WebHelper.with(this@LoginHelpActivity).load(UrlConfig.ApiConfig.getFeedbackUrl(), "意见反馈", false, false).start()
                        Analytics.trackEvent("Setting.About.Feedback.CK")
                        Analytics.trackEventOnce("Setting.About.Feedback.IM")
                    }
                    "个性化广告推荐" -> {
                        startActivity(Intent(this@LoginHelpActivity, RecommendSettingActivity::class.java))
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


    class SettingAdapter : BaseItemAdapter<SettingItemBean>() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_set
        }

        /**
         * Sets the row's image from the item's icon resource and its text from the title. The
         * apply block does nothing if itemView is null.
         */
        override fun bindItem(vh: ViewHolder, data: SettingItemBean) {
            vh.itemView?.apply {
                findViewById<ImageView>(R.id.set_img).setImageResource(data.iconRes)
                findViewById<TextView>(R.id.set_text).apply {
                    text = data.title
                }
            }
        }
    }


}
