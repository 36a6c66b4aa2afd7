/*
 * Shows one topic's header and two MomentIndexFragment pages, positions 0 and 1, in a ViewPager2,
 * for the topicId taken from the launching intent. initView must run before initData, because
 * initView reads topicId; if the order were reversed, topicId would still be 0 and no request
 * would be made. loadTopicDetail fetches the topic, stores it in topicDetail and hands it to
 * bindTopicDetail to fill the header. The expand, publish and join buttons read topicDetail and do
 * nothing until a load has succeeded. The HotNewButton and the pager drive each other through two
 * listeners, and pull-to-refresh reloads the page that is showing.
 */
package com.lansavik.belroto.qa.ui

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ViewHelper
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.qa.view.HotNewButton
import com.lansavik.belroto.qa.view.TopicDetailDialog
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList
import kotlin.math.abs

class TopicDetailActivity : BaseActivity() {
    /**
     * A value of 0 means no topic was given; initData and the reload button skip the request in
     * that case.
     */
    var topicId = 0

    lateinit var fragmentAdapter: FragmentAdapter
    /**
     * Holds the pages in index order, so index 0 is the hot page and index 1 the new page;
     * onRefresh falls back to this list by pager index.
     */
    private val fragments = ArrayList<QABaseFragment>()

    /**
     * Stays null until a load succeeds; the click handlers that open other screens use it only
     * when it is non-null.
     */
    var topicDetail: TopicDetailBean? = null
    override fun getLayoutId() = R.layout.activity_topic_detail

    override fun initData() {
        if (topicId != 0) {
            loadTopicDetail(topicId)
        }
    }

    override fun initView() {
        // If the extra is missing, this defaults to 0, which disables loading.
        topicId = intent.getIntExtra("topicId", 0)
        fragmentAdapter = FragmentAdapter(this)

        findViewById<ViewPager2>(R.id.vp_content).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = fragmentAdapter
        }.also {
            // Both pages get the same topicId and differ only in their "position" argument, which
            // onRefresh later matches against the pager's current item.
            val hotFragment = MomentIndexFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", 0)
                    putInt("topicId", topicId)
                }

                // A Fragment has no findViewById, so this call resolves to the activity's own
                // method and passes the activity's refresh layout.
                initRefreshLayout(findViewById(R.id.refreshLayout))
            }

            val newFragment = MomentIndexFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", 1)
                    putInt("topicId", topicId)
                }

                initRefreshLayout(findViewById(R.id.refreshLayout))
            }

            fragments.add(hotFragment)
            fragments.add(newFragment)

            // The order of the two add calls decides the page index, so the hot page must be added
            // first to sit at index 0.
            fragmentAdapter.replaceFragments(fragments)
        }

        findViewById<TextView>(R.id.tv_expand_all).setOnClickListener {
            topicDetail?.let {
                TopicDetailDialog(this, it).show()
            }
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }

        // Load-more is switched off, so only onRefresh has work to do.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setEnableNestedScroll(true)
            setHeaderHeight(0f)

            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {

                }

                // For example, if currentItem is 1, this picks the attached fragment whose
                // "position" argument is 1. A fragment with no such argument yields -1, which
                // never matches a pager index, so the lookup falls through to fragments[1].
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Reloads whichever page is showing: the pager's own fragment, or after a
                    // recreation the restored one, which gets the refresh layout here.
                    val current = this@TopicDetailActivity.findViewById<ViewPager2>(R.id.vp_content).currentItem
                    (supportFragmentManager.fragments.filterIsInstance<QABaseFragment>()
                        .firstOrNull { it.arguments?.getInt("position", -1) == current }
                        ?: fragments[current]).apply {
                        // The refresh layout is handed over again before loadData, so a fragment
                        // restored by the framework also has it.
                        initRefreshLayout(this@TopicDetailActivity.findViewById(R.id.refreshLayout))
                        loadData()
                    }
                }
            })
        }

        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // The offset is 0 when the bar is fully expanded and grows in magnitude as it
            // collapses. With a scroll range of 300, an offset of -300 shows the divider, while
            // -150 or 0 hides it, so the divider appears only when the bar is fully collapsed.
            override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
                if (offset != 0) {
                    if (abs(offset) >= findViewById<AppBarLayout>(R.id.appbar_layout).totalScrollRange)
                        setVisible(findViewById(R.id.view_divider))
                    else
                        ViewHelper.setGone(findViewById(R.id.view_divider))
                } else
                    ViewHelper.setGone(findViewById(R.id.view_divider))
            }
        })

        findViewById<ViewPager2>(R.id.vp_content).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keeps the tab button in step when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<HotNewButton>(R.id.btn_hot_new).selectTab(position)
            }
        })

        findViewById<HotNewButton>(R.id.btn_hot_new).setOnChangeListener(object :
            HotNewButton.OnChangeListener {
            // Drives the pager the other way, with a smooth scroll, when a tab is tapped.
            override fun onChange(currentIndex: Int) {
                findViewById<ViewPager2>(R.id.vp_content).setCurrentItem(currentIndex, true)
            }
        })

        findViewById<ImageView>(R.id.iv_publish).setOnClickListener {
            topicDetail?.apply {
                QACommitActivity.start(this@TopicDetailActivity, this, this@TopicDetailActivity.topicId)
            }
        }

        findViewById<TextView>(R.id.tv_join_topic).setOnClickListener {
            topicDetail?.apply {
                QACommitActivity.start(this@TopicDetailActivity, this, this@TopicDetailActivity.topicId)
            }
        }

        // Retries the header request after a failure, with the same topicId guard that initData
        // uses.
        findViewById<ImageView>(R.id.tv_reload).setOnClickListener {
            if (topicId != 0) {
                loadTopicDetail(topicId)
            }
        }
    }

    /**
     * Returns the stored fragment instances as they are, so the item count and each position
     * follow the order of the fragments list.
     */
    class FragmentAdapter(private val fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        var fragments: MutableList<Fragment> = ArrayList()

        override fun getItemCount() = fragments.size

        override fun createFragment(position: Int) = fragments[position]

        /**
         * Replaces the whole list and then notifies the adapter that the entire data set has
         * changed.
         */
        fun replaceFragments(fragmentList: List<Fragment>) {
            fragments.clear()
            fragments.addAll(fragmentList)
            notifyDataSetChanged()
        }
    }

    private fun loadTopicDetail(id: Int) {
        // Passes a lambda that shows the load-fail layout, then a block that calls the API with
        // this id.
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            setVisible(findViewById(R.id.layout_load_fail))
        }) {
            val baseBean = ApiManager.getApi().getStickyTopicTemplate(id)
            // The first callback receives the TopicDetailBean; it hides the failure layout, shows
            // the topic layout, stores the bean and binds it. The second callback shows its
            // message as a toast and reveals the failure layout.
            HttpResponseUtil.executeResponse(baseBean, {
                ViewHelper.setGone(findViewById(R.id.layout_load_fail))
                ViewHelper.setVisible(findViewById<ConstraintLayout>(R.id.layout_topic))
                topicDetail = it
                bindTopicDetail(it)
            }, {
                ToastUtil.showToast(it)
                setVisible(findViewById(R.id.layout_load_fail))
            })
        }
    }

    /**
     * This subclass carries the full generic type ArrayList<JSONObject> to Gson, which type
     * erasure would otherwise lose.
     */
    class ExtraInfoTypeToken : TypeToken<ArrayList<JSONObject>>()

    /**
     * Any exception is logged and swallowed, so views set before the failure keep their new
     * values.
     */
    private fun bindTopicDetail(data: TopicDetailBean) {
        try {
            // For example, a title "Cats" with moments_num 12 shows "#Cats" and "12 日常".
            findViewById<TextView>(R.id.tv_title).text = "#${data.title}"
            findViewById<TextView>(R.id.tv_num).text = "${data.moments_num} 日常"
            findViewById<NiceImageView>(R.id.iv_img).loadImage(data.image)
            findViewById<TextView>(R.id.tv_content).text = data.content
            val extra = data.extra_info
            if (!extra.isNullOrEmpty()) {
                // Serializes extra_info with fastjson, then parses it back with Gson as a list of
                // fastjson objects; only the first element is used.
                val jsonList =
                    Gson().fromJson<ArrayList<JSONObject>>(extra.toJSONString(), ExtraInfoTypeToken().type)
                jsonList.getOrNull(0)?.let { topic ->
                    val title = topic.getString("title")
                    val content = topic.getString("content")
                    // The sub-content block is shown when either field is non-empty. With title ""
                    // and content "x", the block appears with an empty title. It is hidden when
                    // the list is empty or when both fields are empty.
                    if (!title.isNullOrEmpty() || !content.isNullOrEmpty()) {
                        setVisible(findViewById(R.id.layout_sub_content))
                        findViewById<TextView>(R.id.tv_sub_title).text = topic.getString("title")
                        findViewById<TextView>(R.id.tv_sub_content).text = topic.getString("content")
                    } else {
                        ViewHelper.setGone(findViewById(R.id.layout_sub_content))
                    }
                } ?: ViewHelper.setGone(findViewById(R.id.layout_sub_content))
            } else {
                ViewHelper.setGone(findViewById(R.id.layout_sub_content))
            }
        } catch (e: Exception) {
            Log.e("TopicDetailActivity", "Failed to bind topic detail", e)
        }
    }

    companion object {
        /**
         * Builds an explicit intent whose "topicId" extra is the one that initView reads.
         */
        fun start(context: Context, topicId: Int) {
            context.startActivity(Intent(context, TopicDetailActivity::class.java).apply {
                putExtra("topicId", topicId)
            })
        }
    }
}
