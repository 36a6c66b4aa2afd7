/*
 * A fragment for users who have not yet joined the 365 plan. It builds an agreement line with two
 * tappable titles, loads both avatars, and fetches the plan's day and participant counts from the
 * API. It also lists FAQ entries from the app in a RecyclerView. Tapping join works only after the
 * agreement toggle is on; it then fetches goods and shows a pay dialog whose choice is passed to
 * Plan365Helper.buyTick. onCreateView must run initView before loadQuestions, because initView
 * creates the adapter that loadQuestions fills.
 */
package com.lansavik.belroto.plan365.ui

import app.pager.BaseItemAdapter
import com.lansavik.belroto.util.CoroutineScopeKtx
import app.pager.CommonAdapter
import app.pager.ViewHolder
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.Plan365IndexBean
import com.lansavik.belroto.bean.Plan365PayBean
import com.lansavik.belroto.bean.Plan365PayBeanList
import com.lansavik.belroto.bean.Plan365Question
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.web.WebHelper
import app.binding.Plan365NotJoinBinding
import app.binding.PlanHeadBinding
import app.pelsator.PelsaTorDialog
import app.http.ApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import plan365.Plan365Helper

class Plan365NotJoinFragment : Fragment(), View.OnClickListener {

    private lateinit var mBinding: Plan365NotJoinBinding
    private lateinit var itemHeadBinding: PlanHeadBinding
    private lateinit var mAdapter: CommonAdapter
    /**
     * The only gate checked by showPayDialog; flipped each time the checkbox image is tapped.
     */
    private var privacyChecked = false
    /**
     * Created on the first goods response and then reused, so later taps show the same dialog with
     * the goods list it was built with.
     */
    private var payDialog: PelsaTorDialog? = null

    private var titleColor: String = ""
    /**
     * Runs on the main thread; message 1001 hides the explanation tooltip, and isAdded stops it
     * touching views once the fragment has left its activity.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1001) {
                if (isAdded) RollTextUtil.setInvisible(itemHeadBinding.tvPlan365Explain)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending hide so it cannot run against the view that was just destroyed.
        handler.removeMessages(1001)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = Plan365NotJoinBinding.inflate(inflater)
        // Binds the header views from the same inflated root instead of inflating a separate
        // header layout.
        itemHeadBinding = PlanHeadBinding.bind(mBinding.root)
        initView()
        loadQuestions()
        return mBinding.root
    }

    fun initView() {
        Reporter.trackEvent("365打卡-未参与")

        // 隐私协议文本
        val spannableStringUtils = SpannableStringUtils(
            requireContext(),
            "我知晓并同意亲亲日常《用户协议》《挑战规则》\n且承诺参与双方当前已年满16周岁"
        )
        // 设置颜色
        spannableStringUtils.setTextColor(R.color.color365Privacy, 10, 16)
        // In the literal, characters 10 to 15 are the first bracketed title and 16 to 21 the
        // second, so changing the text means updating these offsets and the click spans below.
        spannableStringUtils.setTextColor(R.color.color365Privacy, 16, 22)

        // 设置点击事件
        spannableStringUtils.setClickSpan(
            10, 16, R.color.color365Privacy, 1,
            object : SpannableStringUtils.SpanClickListener {
                override fun onClick(called: Int) {
                    // 用户协议
                    AppUtil.openAgreement(requireContext(), 1)
                }
            }
        )
        spannableStringUtils.setClickSpan(
            16, 22, R.color.color365Privacy, 1,
            object : SpannableStringUtils.SpanClickListener {
                override fun onClick(called: Int) {
                    // 挑战规则
                    VipNavigator.navigate(requireContext(), UrlConfig.ApiConfig.getAgreementUrl())
                }
            }
        )

        mBinding.tvPlan365Privacy.text = spannableStringUtils.spannable
        // Without a link movement method the TextView would not send taps to the click spans.
        mBinding.tvPlan365Privacy.movementMethod = LinkMovementMethod.getInstance()

        // 加载头像
        val mainBean = AppSettings.mainBean
        // With no main bean the avatar views keep whatever the layout shows; otherwise sex 1 picks
        // the boy placeholder and any other value the girl one.
        mainBean?.let {
            itemHeadBinding.headSelfPlan365.loadWithCache(
                it.avatarSelf,
                if (it.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl
            )
            itemHeadBinding.headOtherPlan365.loadWithCache(
                it.avatarOther,
                if (it.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl
            )
        }

        // 立即参与
        mBinding.tvPlan365Join.setOnClickListener(this)

        // Hidden here, though its click listener is still set further down.
        RollTextUtil.setGone(itemHeadBinding.btnPlan365Crash)

        // 获取问号位置来显示提示
        itemHeadBinding.btnPlan365Question.post {
            if (isAdded) {
                val location = IntArray(2)
                itemHeadBinding.btnPlan365Question.getLocationOnScreen(location)
                itemHeadBinding.tvPlan365Explain.x =
                    location[0] - (itemHeadBinding.tvPlan365Explain.measuredWidth - itemHeadBinding.btnPlan365Question.measuredWidth + 5) / 2f
                itemHeadBinding.tvPlan365Explain.y = location[1] + itemHeadBinding.btnPlan365Question.measuredHeight + 10f
            }
        }

        // 默认题目
        mBinding.questionList.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = CommonAdapter().register(QuestionAdapter::class.java)
        mBinding.questionList.adapter = mAdapter

        // Fades the title bar in over the first 44 dp of scrolling: transparent at the top, fully
        // white with a divider past 44 dp.
        mBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            if (scrollY <= 0) {
                mBinding.statusBar.setBackgroundColor(Color.parseColor("#00ffffff"))
                mBinding.tvPlan365Title.setAlpha(0f)
                RollTextUtil.setGone(mBinding.viewTitleBarLine)
                return@OnScrollChangeListener
            } else if (scrollY > 0 && scrollY < DimenUtil.dpToPxInt(44)) {
                // For example, with 44 dp = 132 px, scrollY 66 gives alpha 0.5 and colorAlpha 127,
                // hex "7f", colour "#7fffffff". Below 16 the hex has one digit, so 10 becomes
                // "affffff" (7 chars) and gets a leading 0: "#0affffff".
                val alpha: Float = scrollY * 1.0f / (DimenUtil.dpToPxInt(44))
                val colorAlpha: Int = (alpha * 255).toInt()
                titleColor = Integer.toHexString(colorAlpha) + "ffffff"
                titleColor = if (titleColor.length < 8) "#0$titleColor" else "#$titleColor"
                mBinding.tvPlan365Title.setAlpha(alpha)
                mBinding.statusBar.setBackgroundColor(Color.parseColor(titleColor))
                RollTextUtil.setGone(mBinding.viewTitleBarLine)
            } else {
                mBinding.tvPlan365Title.setAlpha(1f)
                mBinding.statusBar.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                RollTextUtil.setVisible(mBinding.viewTitleBarLine)
            }
        })

        // 问号提示
        itemHeadBinding.btnPlan365Question.setOnClickListener(this)

        // 隐私协议
        mBinding.boxCheckPrivacy.setOnClickListener(this)

        // 更多问题
        mBinding.tvPlan365MoreQuestion.setOnClickListener(this)

        // 挑战规则
        mBinding.tvPlan365Rule.setOnClickListener(this)

        // 关闭按钮
        mBinding.ivClosePlan365NotJoin.setOnClickListener(this)

        // 红包
        itemHeadBinding.llHeadRedPacket.setOnClickListener(this)

        itemHeadBinding.btnPlan365Crash.setOnClickListener(this)

    }

    /**
     * 显示支付弹窗
     */
    fun showPayDialog() {
        if (!privacyChecked) {
            ToastUtil.showToast("请阅读并同意下方协议")
            return
        }

        Reporter.trackEventOnce("HeartPlan.Ticket.IM")

        // The goods are requested on every tap, but only the first response builds the dialog.
        Plan365Helper
            .getPlan365PayGoodsForFragment(this, 0) { baseBean: BaseBean<Plan365PayBeanList> ->
                if (payDialog == null) {
                    payDialog = PelsaTorDialog(
                        requireContext(),
                        baseBean.data?.goods_list!!,
                        2
                    ) { payIndex: Int, payBean: Plan365PayBean ->
                        payDialog?.let { dialog ->
                            if (dialog.isShowing) {
                                // The dialog is closed before the purchase starts.
                                dialog.dismiss()
                            }
                        }
                        // Buys only while the fragment is still attached and its activity is not
                        // finishing, since the callback can arrive after the user has left.
                        if (isAdded && !isDetached && (activity == null || !activity!!.isFinishing)) {
                            Plan365Helper
                                .buyTick(this@Plan365NotJoinFragment, payIndex, payBean, 0)
                        }
                    }
                }

                // Shown only if not already visible, so the tracking event fires once per showing.
                payDialog?.let { dialog ->
                    if (!dialog.isShowing) {
                        dialog.show()
                        Reporter.trackEvent("365打卡-未参与-参与弹窗")
                    }
                }
            }
    }

    /**
     * 加载问题列表
     */
    fun loadQuestions() {
        // 加载打卡信息
        loadIndexData()

        // The FAQ comes from the application object; when it is null the list stays empty.
        val list = CloserApp.getHeatPlanFaq()
        if (list != null) {
            mAdapter.setData(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 加载打卡信息
     */
    fun loadIndexData() {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        val activity = requireActivity() as BaseActivity

        // 显示加载进度条
        activity.showDefaultLoading()
        // The first block is the failure path. It closes the loading dialog and toasts, but only
        // while the fragment is attached and the activity is alive.
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            if (isAdded && !activity.isFinishing) {
                activity.dismissLoadingDialog()
                ToastUtil.showToast("获取打卡信息失败~")
            }

        }
        ) {
            val result = ApiManager.getApi().getHeadPlanIndex()
            // Stops before any UI work if the user has left during the request.
            if (!isAdded || activity.isFinishing) {
                return@launchIOWithErrorText
            }
            activity.dismissLoadingDialog()
            // Views are updated on the main dispatcher. Data is bound only for status 200 with
            // non-null data; otherwise the server's msg is shown.
            withContext(Dispatchers.Main) {
                if (result.status == 200 && result.data != null) {
                    bindIndexData(result.data)
                } else {
                    ToastUtil.showToast(result.msg)
                }
            }
        }
    }

    /**
     * 显示数据
     */
    private fun bindIndexData(data: Plan365IndexBean) {
        // 活动天数
        mBinding.tvPlan365CountDay.text = data.activity_last_days.toString()
        // 参与人数
        mBinding.tvPlan365JoinedPeople.text = data.grand_total_join_num.toString()
    }

    /**
     * Dispatches by view id, comparing against the ids from both bindings.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            mBinding.tvPlan365Join.id -> { // 立即参与
                // 支付弹窗
                showPayDialog()
            }
            // Shows the tooltip, and the delayed 1001 message set below hides it again.
            itemHeadBinding.btnPlan365Question.id -> { // 问号提示
                RollTextUtil.setVisible(itemHeadBinding.tvPlan365Explain)
                // Each tap replaces any earlier pending hide, so the text stays 3 seconds after the
                // last tap.
                handler.removeMessages(1001)
                handler.sendEmptyMessageDelayed(1001, 3_000)
            }
            mBinding.boxCheckPrivacy.id -> { // 隐私协议
                // The checkbox image is swapped to match the new state, which is all showPayDialog
                // reads.
                privacyChecked = !privacyChecked
                if (privacyChecked) {
                    mBinding.boxCheckPrivacy.setImageResource(R.drawable.ck_plan365_privacy)
                } else {
                    mBinding.boxCheckPrivacy.setImageResource(R.drawable.ck_plan365_privacy_uncheck)
                }
            }
            mBinding.tvPlan365MoreQuestion.id -> { // 更多问题
                // Opens the feedback page in the in-app web view.
                WebHelper.with(requireActivity()).load(
                    UrlConfig.ApiConfig.getFeedbackUrl(), "意见反馈", false, false
                ).start()
            }
            mBinding.tvPlan365Rule.id -> { // 挑战规则
                VipNavigator.navigate(requireContext(), UrlConfig.ApiConfig.getAgreementUrl())
            }
            // Closes the whole host activity, not just this fragment.
            mBinding.ivClosePlan365NotJoin.id -> { // 关闭
                // 关闭页面
                requireActivity().finish()
            }
            // The red packet and the crash button share one toast telling the user that joining
            // unlocks the reward.
            itemHeadBinding.llHeadRedPacket.id,
            itemHeadBinding.btnPlan365Crash.id -> {
                ToastUtil.showToast("参与365心动计划打卡即可获得额外奖励提现~")
            }
        }
    }

    /**
     * Binds each FAQ row's question and answer text and hides the divider under the last row.
     */
    class QuestionAdapter : BaseItemAdapter<Plan365Question>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_plan365_question
        }

        override fun onBind(holder: ViewHolder, item: Plan365Question) {
            val v = holder.itemView
            v.findViewById<TextView>(R.id.tv_plan365_question_title).text = item.question
            v.findViewById<TextView>(R.id.tv_plan365_question_answer).text = item.answer
            // The position is compared with the adapter's list size minus one; with a single item,
            // position 0 equals 0, so no divider is shown at all.
            if (holder.absoluteAdapterPosition == commonAdapter.listData.size - 1) {
                RollTextUtil.setGone(v.findViewById(R.id.line_plan365_question))
            } else {
                RollTextUtil.setVisible(v.findViewById(R.id.line_plan365_question))
            }
        }

    }
}
