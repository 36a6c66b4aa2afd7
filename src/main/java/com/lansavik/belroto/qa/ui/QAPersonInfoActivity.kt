/*
 * Shows a question-and-answer profile page for one user. It reads the user id and page type from
 * the launching intent, fetches that user's moment summary from the API, and fills the header, the
 * counters and two ViewPager2 tabs with the result. pageType decides which header controls are
 * shown and which counters respond to clicks. The two page fragments are kept in fields so the
 * network result and the app bar listener can push counts and visibility into them. Two HiDataBus
 * channels trigger either a badge refresh or a full reload.
 */
package com.lansavik.belroto.qa.ui

import android.annotation.SuppressLint
import com.lansavik.belroto.util.CoroutineScopeKtx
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.QaPersonInfoBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.MomentUserInfo
import com.lansavik.belroto.bean.UserInfo
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.web.WebCommonActivity

class QAPersonInfoActivity : BaseActivity() {
    private val binding: QaPersonInfoBinding by lazy { QaPersonInfoBinding.inflate(layoutInflater) }

    /**
     * The order must match the adapter positions, because the TabLayoutMediator picks a title by
     * page position.
     */
    private val tabTitles: List<String> = listOf("动态", "赞过")
    private val fragments = ArrayList<BaseFragmentVB>()
    /**
     * Assigned in initView, either to a fragment restored by the FragmentManager or to a fresh
     * instance; touching either field before that throws UninitializedPropertyAccessException.
     */
    private lateinit var dynamicFragment: QAPersonDynamicFragment
    private lateinit var likeFragment: QAPersonThumbFragment

    /**
     * Empty means the signed-in user's own profile; initData then replaces it with the id from
     * AppSettings.mainBean, if that bean exists.
     */
    var userId = ""
    /**
     * Taken from the first loaded UserInfo only, and used as the target id when tvQaPersonOther
     * opens another instance of this screen.
     */
    var otherUserId = ""
    /**
     * Holds one of the TYPE_ constants, or 0 when the intent carries no type, which matches none
     * of them and so hides both the settings icon and the other-page button.
     */
    var pageType = 0

    companion object {
        const val INTENT_TYPE_KEY = "key_intent_type"
        const val INTENT_UID_KEY = "key_intent_uid"

        /**
         * type is nullable; a null type leaves initView reading the default 0.
         */
        fun start(context: Context, type: Int? = TYPE_SELF, userId: String) {
            val intent = Intent(context, QAPersonInfoActivity::class.java).apply {
                putExtra(INTENT_TYPE_KEY, type)
                putExtra(INTENT_UID_KEY, userId)
            }
            context.startActivity(intent)
        }

        const val TYPE_SELF = 1
        const val TYPE_MESSAGE = 2
        const val TYPE_OTHER_PROFILE = 3
        const val TYPE_REWARD = 4
    }

    override fun provideTopView(): View {
        return binding.root
    }

    private var userInfoLoaded = false


    /**
     * Depends on pageType having been read from the intent in initView; only TYPE_SELF shows the
     * settings icon, while TYPE_SELF and TYPE_OTHER_PROFILE both show tvQaPersonOther.
     */
    override fun initData() {
        if (pageType == TYPE_SELF) {
            ViewHelper.setVisible(binding.ivQaPersonInfoSetting)
            ViewHelper.setVisible(binding.tvQaPersonOther)
        } else {
            ViewHelper.setGone(binding.ivQaPersonInfoSetting)
            if (pageType == TYPE_OTHER_PROFILE) {
                ViewHelper.setVisible(binding.tvQaPersonOther)
            } else {
                ViewHelper.setGone(binding.tvQaPersonOther)
            }
        }
        if (userId.isEmpty()) {//默认本人
            AppSettings.mainBean?.let {
                userId = it.userId
            }
        }

        loadUserInfo()

        // Acts only when the shown profile is the signed-in user's, and only redraws from the
        // cached AppSettings.vipInfo; nothing changes if that cache is null.
        HiDataBus.with<Boolean>("person_achievement_update")
            .observe(this, object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    if (t==true && userId == AppSettings.mainBean?.userId){
                        AppSettings.vipInfo?.let {
                            showVipInfo(it)
                        }
                    }
                }
            })

        // A true value refetches everything so the counters and tab counts reflect the deletion;
        // otherUserId is kept because userInfoLoaded is already set.
        HiDataBus.with<Boolean>("qa_person_delete")
            .observe(this, object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    if (t==true){
                       loadUserInfo()
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")

    fun showVipInfo(it: VipInfoBean?) {
        if (!it?.achievement_name.isNullOrEmpty()) {
            ViewHelper.setVisible(binding.ivQaPersonLabel)
            binding.ivQaPersonLabel.loadImage(it?.achievement_name)
        } else {
            ViewHelper.setGone(binding.ivQaPersonLabel)
        }
        binding.tvQaPersonAchievementNum.text = (it?.achievement_num ?: 0).toString()
    }

    /**
     * Each outcome lambda dismisses the loading dialog, so it closes on success, on the API's
     * error message and on the generic failure toast alike.
     */
    private fun loadUserInfo() {
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dismissLoadingDialog()
            ToastUtil.showToast("网络请求出错啦，请稍后重试~")
        }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getMomentUserInfo(userId), {
                dismissLoadingDialog()
                bindMomentInfo(it)
            }, {
                dismissLoadingDialog()
                ToastUtil.showToast(it)
            })
        }
    }

    /**
     * Reveals the content and hides the empty-state views (the reverse of showNoDataState), then
     * fills the header before pushing the counts into the two fragments.
     */
    private fun bindMomentInfo(it: MomentUserInfo) {
        if (pageType == TYPE_SELF) {
            ViewHelper.setVisible(binding.ivQaPersonInfoSetting)
        }
        ViewHelper.setVisible(binding.tvTopTitleName)
        ViewHelper.setVisible(binding.container)
        ViewHelper.setGone(binding.ivNoData)
        ViewHelper.setGone(binding.tvNoData)

        // A null or empty address still shows the prefix followed by a fixed fallback text.
        if (it.address.isNullOrEmpty()) {
            binding.tvQaPersonIpLocation.text = "IP属地：未知"
        } else {
            binding.tvQaPersonIpLocation.text = "IP属地：" + it.address
        }

        bindUserInfo(it.user_info)

        bindCounts(it.received_thumb, it.accepted_answer, it.achievement_count)

        updateFragmentCounts(it)
    }

    private fun updateFragmentCounts(it: MomentUserInfo?) {
        // A null summary leaves the tab counts as they were.
        it ?: return
        // The dynamic tab takes three counts and the like tab two; both fields must already be set
        // by initView.
        dynamicFragment.setupTabLayout(it.moment_count, it.question_count, it.answer_count)

        likeFragment.setupTabs(it.thumbed_moment_count, it.thumbed_question_count)
    }

    private fun bindCounts(received_thumb: Int, accepted_answer: Int, achievement_count: Int) {
        binding.tvQaPersonLikeNum.text = received_thumb.toString()
        binding.tvQaPersonAnswerNum.text = accepted_answer.toString()
        binding.tvQaPersonAchievementNum.text = achievement_count.toString()
    }

    private fun bindUserInfo(it: UserInfo?) {
        // A null user_info leaves the avatar, name and title from any earlier load untouched.
        it?.let { sender ->
            if (!userInfoLoaded) {
                userInfoLoaded = true
                otherUserId = sender.other_user_id
            }
            // A missing avatar or frame is passed on as an empty string, never as null.
            binding.ivQaPersonHeader.loadHeadImageBySex(sender.avatar ?: "", true)
            binding.ivQaPersonHeader.showAvatarFrame(true, sender.avatar_frame ?: "")
            binding.tvQaPersonName.text = sender.nick_name
            // The label image here comes from the achievement icon; showVipInfo drives the same
            // view from achievement_name.
            sender.achievement?.let { bandInfo ->
                ViewHelper.setVisible(binding.ivQaPersonLabel)
                binding.ivQaPersonLabel.loadImage(bandInfo.icon)
            } ?: ViewHelper.setGone(binding.ivQaPersonLabel)

            binding.tvTopTitleName.text = sender.nick_name
        }
    }

    /**
     * Hides the settings icon, title and content and shows the empty placeholder, the opposite of
     * what bindMomentInfo does.
     */
    private fun showNoDataState() {
        ViewHelper.setGone(binding.ivQaPersonInfoSetting)
        ViewHelper.setGone(binding.tvTopTitleName)
        ViewHelper.setGone(binding.container)
        ViewHelper.setVisible(binding.ivNoData)
        ViewHelper.setVisible(binding.tvNoData)
    }


    override fun getLayoutId(): Int = layoutId

    private var layoutId = 0
    override fun initView() {
        // Missing extras become an empty id and page type 0.
        userId = intent.getStringExtra(INTENT_UID_KEY) ?: ""
        pageType = intent.getIntExtra(INTENT_TYPE_KEY, 0)

        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so after recreation the fields point at the fragments actually on screen
        // rather than at detached copies.
        dynamicFragment = supportFragmentManager.findFragmentByTag("f0") as? QAPersonDynamicFragment
            ?: QAPersonDynamicFragment()
        likeFragment = supportFragmentManager.findFragmentByTag("f1") as? QAPersonThumbFragment
            ?: QAPersonThumbFragment()
        binding.vpQaPerson.run {
            // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
            // between them.
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = PersonPagerAdapter(this@QAPersonInfoActivity)
        }

        // Registered before the mediator attaches, so the custom tab views it creates are restyled
        // on every selection change.
        binding.tabQaPerson.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
            }
        })
        (TabLayoutMediator(
            binding.tabQaPerson, binding.vpQaPerson
        ) { tab, position ->
            val customView = createTabView(tabTitles[position])
            tab.customView = customView
        }).attach()
        // Tab 0 is already selected, so this fires onTabReselected, which applies the selected
        // style to the first tab's custom view.
        binding.tabQaPerson.getTabAt(0)?.select()

        initListener()
    }

    /**
     * The tag is set to the title, so the tab view can be identified by its text.
     */
    private fun createTabView(title: String): View = View.inflate(this, R.layout.item_qa_person_tab, null).apply {
        findViewById<TextView>(R.id.tab_name).apply {
            text = title
        }
        tag = title
    }

    private fun initListener() {
        binding.ivTopImage.setOnClickListener {
            finish()
        }
        binding.layoutPersonInfoDetail.addOnOffsetChangedListener(
            AppBarOffsetListener(
                binding, this
            )
        )
        binding.ivQaPersonInfoSetting.setOnClickListener {
            startActivity(Intent(this, QAPersonInfoSettingActivity::class.java))
        }

        // Own profile opens TYPE_MESSAGE and another's profile opens TYPE_REWARD, both for
        // otherUserId; other page types do nothing, and initData hides the button for them.
        binding.tvQaPersonOther.setOnClickListener {
            if (pageType == TYPE_SELF) {
                start(this, TYPE_MESSAGE, otherUserId)
            } else if (pageType == TYPE_OTHER_PROFILE) {
                start(this, TYPE_REWARD, otherUserId)
            }
        }
        binding.tvQaPersonAchievement.setOnClickListener {
            openWebPage()
        }
        binding.tvQaPersonAchievementNum.setOnClickListener {
            openWebPage()
        }

        // The like and answer counters and their labels respond to clicks only on the user's own
        // profile.
        if (pageType != TYPE_SELF) return
        //获赞
        binding.tvQaPersonLikeNum.setOnClickListener {
            // 跳转获赞
            QAMessageCenterActivity.start(this, 2)
        }
        binding.tvQaPersonLike.setOnClickListener {
            // 跳转获赞
            QAMessageCenterActivity.start(this, 2)
        }
        //悬赏
        binding.tvQaPersonAnswerNum.setOnClickListener {
            // 跳转采纳
            startActivity(Intent(this, QARewardGoldActivity::class.java))
        }
        binding.tvQaPersonAnswer.setOnClickListener {
            // 跳转采纳
            startActivity(Intent(this, QARewardGoldActivity::class.java))
        }
    }

    /**
     * Own profile opens UrlConfig.selfUrl; every other page type opens the URL built from userId.
     */
    private fun openWebPage() {
        if (pageType == TYPE_SELF) {
            WebCommonActivity.start(this, UrlConfig.selfUrl, "")
        } else {
            WebCommonActivity.start(this, UrlConfig.getOtherUrl(userId), "")
        }
    }

    private inner class PersonPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Each call replaces the "uid" arguments on the held instance and returns that same
         * instance rather than a new fragment.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> {
                val args = Bundle()
                args.putString("uid", this@QAPersonInfoActivity.userId)
                dynamicFragment.arguments = args
                dynamicFragment
            }

            1 -> {
                val args = Bundle()
                args.putString("uid", this@QAPersonInfoActivity.userId)
                likeFragment.arguments = args
                likeFragment
            }

            else -> fragments[position]
        }

        override fun getItemCount(): Int = 2
    }


    /**
     * Both states use the same size and typeface; only the text colour and the underline
     * visibility differ, and invisible keeps the underline's space so the tab does not shift.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let {
            val customView = it.customView
            if (isSelected) {
                customView?.findViewById<ImageView>(R.id.line_select)?.let { lineView ->
                    ViewHelper.setVisible(lineView)
                }
                customView?.findViewById<TextView>(R.id.tab_name)?.textSize = 15f
                customView?.findViewById<TextView>(R.id.tab_name)
                    ?.setTextColor(Color.parseColor("#774B41"))
                customView?.findViewById<TextView>(R.id.tab_name)
                    ?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            } else {
                customView?.findViewById<ImageView>(R.id.line_select)?.let { lineView ->
                    ViewHelper.setInvisible(lineView)
                }
                customView?.findViewById<TextView>(R.id.tab_name)?.textSize = 15f
                customView?.findViewById<TextView>(R.id.tab_name)
                    ?.setTextColor(Color.parseColor("#99746B"))
                customView?.findViewById<TextView>(R.id.tab_name)
                    ?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            }
        }
    }

    // 头部折叠程度决定顶部标题及当前页内容的显示
    private class AppBarOffsetListener(
        private val binding: QaPersonInfoBinding,
        private val activity: QAPersonInfoActivity
    ) : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The offset grows more negative as the header collapses; for example -231 shows the
            // title and -230 hides it, with invisible keeping its layout space.
            if (verticalOffset < -230) {
                ViewHelper.setVisible(binding.tvTopTitleName)
            } else {
                ViewHelper.setInvisible(binding.tvTopTitleName)
            }

            // While the header is not fully collapsed, the current page's content or placeholder
            // is hidden; at full collapse it is shown. With a scroll range of 600, -599 hides it
            // and -600 shows it. Only the page now displayed is changed, and the other keeps its
            // last state.
            if (verticalOffset == 0 || Math.abs(verticalOffset) < binding.layoutPersonInfoDetail.totalScrollRange) {
                if (binding.vpQaPerson.currentItem == 0) {
                    activity.dynamicFragment.setContentVisibility(View.GONE)
                } else if (binding.vpQaPerson.currentItem == 1) {
                    activity.likeFragment.setPlaceholderVisibility(View.GONE)
                }
            } else {
                if (binding.vpQaPerson.currentItem == 0) {
                    activity.dynamicFragment.setContentVisibility(View.VISIBLE)
                } else if (binding.vpQaPerson.currentItem == 1) {
                    activity.likeFragment.setPlaceholderVisibility(View.VISIBLE)
                }
            }
        }
    }

}
