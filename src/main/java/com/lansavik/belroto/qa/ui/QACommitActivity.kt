/*
 * Hosts a two-tab editor in which a ViewPager2, with swiping turned off, shows a daily-post
 * fragment and a question fragment, and TabLayoutMediator builds the tabs from tabTitles. Intent
 * extras set the topic, the topic id and the first tab; the topic and id reach the daily fragment
 * as arguments when the adapter creates it. While the activity is resumed, a KeyboardHelper
 * reports the keyboard height to onTopOffsetChanged, which passes it to the fragment of the
 * selected tab. The commit button hides the keyboard, then calls upload or submit on that same
 * fragment.
 */
package com.lansavik.belroto.qa.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ViewHelper
import app.binding.QaCommitBinding
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper

class QACommitActivity : BaseActivity(), AnniversaryActionListener {
    /**
     * Read from EXTRA_TOPIC_ID in initData; it stays 0 when that extra is absent.
     */
    var topicId: Int = 0
    /**
     * Tab position taken from the intent: 0 is the daily tab and 1 the question tab.
     */
    var selectIndex: Int = 0
    /**
     * Both fragments are created once in initView, or taken from the fragment manager when it
     * restored them, and handed to the adapter, so the activity can call them directly. Each such
     * call first checks isAdded, isDetached and isFinishing.
     */
    lateinit var dailyCommitFragment: QADailyCommitFragment
    lateinit var questionCommitFragment: QAQuestionCommitFragment
    /**
     * Created in initData; its listener is attached only between onResume and onPause, and it is
     * closed in onDestroy.
     */
    var presenter: KeyboardHelper? = null
    var pagerAdapter: CommitPagerAdapter? = null
    /**
     * The order must match the adapter positions: index 0 is the daily page and index 1 the
     * question page.
     */
    private val tabTitles: List<String> = listOf("日常","问答")
    private var topicBean: TopicDetailBean = TopicDetailBean()
    private val fragmentList = ArrayList<BaseFragmentVB>()

    /**
     * Inflated on first access; provideTopView returns its root.
     */
    private val binding by lazy {
        QaCommitBinding.inflate(layoutInflater)
    }


    /**
     * The mediator calls this once for each of the two positions to build that tab's custom view.
     */
    private fun createTabView(position: Int): View {
        val title = tabTitles[position]
        val view: View = View.inflate(this@QACommitActivity, R.layout.item_qa_index_tab, null)
        val tabName = view.findViewById<TextView>(R.id.tab_name)
        tabName.text = title

        return view
    }

    private fun scrollToTopAndHideKeyboard(){
        // Resets the keyboard placeholder of the fragment on the other tab
        when(binding.tabQaCommit.selectedTabPosition){
            0->{
                if (questionCommitFragment.isAdded && questionCommitFragment.isDetached.not() && isFinishing.not()){
                    questionCommitFragment.updatePlaceholderHeight(0)
                }
            }
            1->{
                if (dailyCommitFragment.isAdded && dailyCommitFragment.isDetached.not() && isFinishing.not()){
                    dailyCommitFragment.adjustKeyboardHeight(0)
                }
            }
        }

        if(KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this)
        }

    }

    /**
     * A selected tab shows the underline image and 19sp bold text. An unselected tab hides the
     * underline as invisible, which keeps its space, and uses 17sp normal text. A null tab is
     * ignored.
     */
    private fun setTabSelectedStyle(tab:TabLayout.Tab?, isSelect:Boolean){
        if (tab != null) {
            val customView = tab.customView
            if(isSelect){
                customView?.findViewById<ImageView>(R.id.line_select)?.let { ViewHelper.setVisible(it) }
                customView?.findViewById<TextView>(R.id.tab_name)?.setTextSize(19F)
                customView?.findViewById<TextView>(R.id.tab_name)?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                customView?.findViewById<TextView>(R.id.tab_name)?.setTextColor(Color.parseColor("#774B41"))
            }else{
                customView?.findViewById<ImageView>(R.id.line_select)?.let { ViewHelper.setInvisible(it) }
                customView?.findViewById<TextView>(R.id.tab_name)?.setTextSize(17F)
                customView?.findViewById<TextView>(R.id.tab_name)?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                customView?.findViewById<TextView>(R.id.tab_name)?.setTextColor(Color.parseColor("#8A7976"))
            }
        }
    }

    override fun provideTopView(): View? {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        presenter = KeyboardHelper(this@QACommitActivity)

        // Posting runs start on the main thread only after the content layout is attached.
        binding.contentLayout.post {
            presenter?.start()
        }

        if (intent.hasExtra(EXTRA_TOPIC_ID)){
            topicId = intent.getIntExtra(EXTRA_TOPIC_ID, 0)
        }

        if(intent.hasExtra(EXTRA_TOPIC)){
            // The extra is cast straight to TopicDetailBean; start always puts one, an empty bean
            // by default.
            topicBean = intent.getSerializableExtra(EXTRA_TOPIC) as TopicDetailBean
        }

        if(intent.hasExtra(EXTRA_SELECT_INDEX)){
            selectIndex = intent.getIntExtra(EXTRA_SELECT_INDEX, 0)
            // getTabAt returns null when no tab exists at that index, and then nothing is
            // selected; a selected tab moves the pager through the mediator.
            binding.tabQaCommit.getTabAt(selectIndex)?.select()
        }
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }

        binding.ivCommit.setOnClickListener {
            // Hiding the keyboard first also resets the other tab's keyboard spacing before the
            // selected fragment sends its content.
            scrollToTopAndHideKeyboard()
            // A position of -1 means no tab is selected, and nothing is sent.
            if(binding.tabQaCommit.selectedTabPosition>=0){
                when(binding.tabQaCommit.selectedTabPosition){
                    0->{
                        if (dailyCommitFragment.isAdded && dailyCommitFragment.isDetached.not() && isFinishing.not()){
                            dailyCommitFragment.uploadDaily()
                        }
                    }
                    1->{
                        if (questionCommitFragment.isAdded && questionCommitFragment.isDetached.not() && isFinishing.not()){
                            questionCommitFragment.submitQuestion()
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        Reporter.trackEventOnce("XDQ.Content.IM")

        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, which here
        // equals the position, so after recreation the restored instances are reused instead of
        // new ones being made.
        dailyCommitFragment = supportFragmentManager.findFragmentByTag("f0") as? QADailyCommitFragment ?: QADailyCommitFragment()
        questionCommitFragment = supportFragmentManager.findFragmentByTag("f1") as? QAQuestionCommitFragment ?: QAQuestionCommitFragment()

        initListener()

        // A limit of 2 keeps both pages created, so the activity can reach both fragments for
        // keyboard and commit calls.
        binding.vpQaCommit.offscreenPageLimit = 2
        binding.vpQaCommit.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pagerAdapter = CommitPagerAdapter(this@QACommitActivity)
        binding.vpQaCommit.adapter = pagerAdapter
        // With swiping off, pages change only through the tabs.
        binding.vpQaCommit.isUserInputEnabled = false

        binding.tabQaCommit.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabSelectedStyle(tab, true)
            }

            // Leaving a tab also hides the soft keyboard and resets one fragment's keyboard
            // spacing.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabSelectedStyle(tab, false)
                scrollToTopAndHideKeyboard()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                setTabSelectedStyle(tab, true)
            }
        })
        // Attaching links tab selection to pager pages; each tab gets its view from createTabView.
        TabLayoutMediator(binding.tabQaCommit, binding.vpQaCommit) { tab: TabLayout.Tab, position: Int ->
            tab.customView = createTabView(position)
        }.attach()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.close()
    }

    override fun onPause() {
        super.onPause()
        // Dropping the listener while paused stops keyboard callbacks from reaching the fragments
        // when the screen is not in front.
        presenter?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        presenter?.setListener(this@QACommitActivity)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Example: with the daily tab selected and a height of 700, this calls
     * dailyCommitFragment.adjustKeyboardHeight(700); on the question tab the same value goes to
     * updatePlaceholderHeight. Nothing is forwarded once the activity is finishing or destroyed.
     */
    override fun onTopOffsetChanged(keyboardHeight: Int, offset: Int) {
        LogUtil.logError("dev", "onKeyboardHeightChanged，9999999999999，键盘高度："+keyboardHeight)
        if(binding.tabQaCommit.selectedTabPosition>=0 && !isFinishing && !isDestroyed){
            when(binding.tabQaCommit.selectedTabPosition){
                0->{
                    dailyCommitFragment.adjustKeyboardHeight(keyboardHeight)
                }
                1->{
                    questionCommitFragment.updatePlaceholderHeight(keyboardHeight)
                }
            }

        }
    }

    companion object {

        const val EXTRA_TOPIC_ID = "KEY_INTENT_TOPIC_ID"

        const val EXTRA_TOPIC = "KEY_INTENT_TOPIC"

        const val EXTRA_SELECT_INDEX = "KEY_INTENT_SELECT_INDEX"

        /**
         * All three extras are always put, so initData finds each one; with the defaults, the
         * activity opens on the daily tab with an empty topic and id 0.
         */
        fun start(ctx: Context, topicBean: TopicDetailBean = TopicDetailBean(), topicId: Int = 0, selectIndex: Int = 0) {
            val intent = Intent(ctx, QACommitActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, topicBean)
            intent.putExtra(EXTRA_TOPIC_ID, topicId)
            intent.putExtra(EXTRA_SELECT_INDEX, selectIndex)
            ctx.startActivity(intent)
        }
    }

    inner class CommitPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * The daily fragment gets its arguments when the pager first asks for page 0, so the
         * bundle holds whatever topicBean and topicId contain at that moment.
         */
        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_TOPIC, topicBean)
                bundle.putInt(EXTRA_TOPIC_ID, topicId)
                dailyCommitFragment.arguments = bundle
                return dailyCommitFragment
            } else if (position == 1) {
                return questionCommitFragment
            }
            return fragmentList[position]
        }

        /**
         * Fixed at two, matching tabTitles and the two positions handled in createFragment.
         */
        override fun getItemCount(): Int {
            return 2
        }
    }
}
