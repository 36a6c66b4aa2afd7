/*
 * Shows the accounts found for this device or handed in through the intent, one page per account,
 * and lets the user log in, rebind or ask for a verification code for the page in view. Accounts
 * are loaded either from a signed device lookup request or from the intent, then passed to the
 * adapter, which builds one fragment per account. The page change callback keeps selectIndex in
 * step with the pager, and every button reads accountList at that index. The adapter is created in
 * initView, so initView has to run before initData reaches initFromIntent.
 */
package com.lansavik.belroto.account.ui

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.AccountFindBackBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.login.LoginHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.AccountBindActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.CryptoUtils
import com.lansavik.belroto.util.PageScaleTransformer
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import java.util.UUID

class AccountFindBackActivity : BaseActivity() {

    /**
     * Inflated on first access; the same binding instance backs provideTopView and every view
     * lookup below.
     */
    private val binding by lazy {
        AccountFindBackBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: AccountFindAdapter
    /**
     * Position of the page in view, kept current by the pager callback; it indexes both
     * accountList and adapter.fragments.
     */
    private var selectIndex = 0
    /**
     * Stays null until accounts come from the server or the intent, so the click handlers do
     * nothing before that.
     */
    private var accountList: ArrayList<AccountFindBean>? = null
    /**
     * One of the TYPE_ constants, read from the intent; it picks the load path, the visible
     * buttons and the login call.
     */
    private var type = 0
    /**
     * Only the CHECK_ constants are matched; any other value, such as the default 6 from start,
     * counts as the other branch.
     */
    private var checkType = 0

    /**
     * Checks the device for the given user. On success it stores the user id and login token
     * before reporting true. A failed response reports false. If the coroutine itself throws, only
     * the first lambda runs, so onResult is not called.
     */
    private fun accountGetToken(userId: String, onResult: (Boolean) -> Unit) {
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dismissLoadingDialog()
            ToastUtil.showToast(it.toString())
        }) {
            val arrayMap = ArrayMap<String, Any>()
            arrayMap["user_id"] = userId
            arrayMap["device_id"] = AppSettings.uuid

            val findBackByInfo = ApiManager.getApi().validDevice(arrayMap)

            HttpResponseUtil.executeResponse(findBackByInfo, {
                dismissLoadingDialog()
                AppSettings.userId = userId
                // A missing token is stored as an empty string, not null.
                AppSettings.loginToken = it.loginToken.orEmpty()
                onResult.invoke(true)
            }, {
                dismissLoadingDialog()
                ToastUtil.showToast(it.toString())
                onResult.invoke(false)
            })
        }
    }

    /**
     * Device lookup: sends this device's uuid with a freshly built token and fills the pager with
     * the accounts returned.
     */
    fun getAccountData() {
        CoroutineScopeKtx.launchIO(lifecycleScope, { ToastUtil.showToast(it.toString()) }) {
            val queryParams = LinkedHashMap<String, Any>()
            queryParams["device"] = AppSettings.uuid
            val authToken = buildSignedToken()
            val deviceRetrieveAccount = ApiManager.getApi().postRetrieveDevice(queryParams, authToken)
            HttpResponseUtil.executeResponse(deviceRetrieveAccount, {
                // Because the list is not empty, login, rebind and tips are shown and the code
                // verification group is hidden, since a device match needs no code.
                if (it.isNotEmpty()) {
                    showAccountPanel()

                    RollTextUtil.setVisible(binding.loginText)
                    RollTextUtil.setVisible(binding.changeBindText)
                    RollTextUtil.setVisible(binding.accountTipsText)
                    RollTextUtil.setGone(binding.groupVerify)

                    // Dots appear only for two or more accounts; for example, 3 accounts give 3
                    // dots, while 1 account hides the indicator.
                    if (it.size <= 1) {
                        RollTextUtil.setGone(binding.dotIndicator)
                    } else {
                        RollTextUtil.setVisible(binding.dotIndicator)
                        binding.dotIndicator.setDotCount(it.size)
                    }
                    adapter.updateData(it)
                    // Stored after the adapter update so that click handlers see the same list the
                    // pager shows.
                    this@AccountFindBackActivity.accountList = it
                } else {
                    // 假设没有数据
                    showNoAccount()
                }
            }, {
                ToastUtil.showToast(it.toString())
            })
        }
    }

    /**
     * Builds the plaintext from a fixed prefix, the device uuid, a fixed version string and a
     * random nonce, then AES-encrypts it with CryptoUtils. The nonce makes each call return a
     * different token. A null result from encryption becomes an empty string.
     */
    private fun buildSignedToken(): String {
        // A random UUID without its hyphens leaves 32 hex characters.
        val raw = UUID.randomUUID().toString().replace("-", "")
        val plaintext =
            "icloserDeviceRetrieveAccount:${AppSettings.uuid}:1.2.4:$raw"
        val key = "YOUR_16_CHAR_KEY"
        val iv = "YOUR_16_CHAR_KEY"
        return CryptoUtils.encryptAes(plaintext, key, iv).orEmpty()
    }

    fun initFromIntent() {
        // A missing type falls back to the device lookup.
        type = intent.getIntExtra("type", TYPE_DEVICE)
        reportTypeEvent(type)
        // Checked with hasExtra so that checkType keeps 0 when the caller did not send one.
        if (intent.hasExtra("checktype")) {
            checkType = intent.getIntExtra("checktype", 0)
        }
        when (type) {
            TYPE_DEVICE -> {
                RollTextUtil.setGone(binding.groupVerify)
                getAccountData()
            }

            // Accounts come from the intent, but the user must confirm by code: the title, login,
            // rebind and tips are hidden and only the verify group is shown.
            TYPE_LOVE, TYPE_PHONE -> {
                accountList = intent.getParcelableArrayListExtra("accountList")
                if (accountList.isNullOrEmpty()) {
                    showNoAccount()
                } else {
                    showAccountPanel()
                    accountList?.let {
                        adapter.updateData(it)
                        if (it.size <= 1) {
                            RollTextUtil.setGone(binding.dotIndicator)
                        } else {
                            RollTextUtil.setVisible(binding.dotIndicator)
                            binding.dotIndicator.setDotCount(it.size)
                        }
                    }
                    RollTextUtil.setGone(binding.titleText)
                    RollTextUtil.setGone(binding.loginText)
                    RollTextUtil.setGone(binding.changeBindText)
                    RollTextUtil.setGone(binding.accountTipsText)

                    RollTextUtil.setVisible(binding.groupVerify)
                }
            }

            // Accounts came from a finished check, so login and rebind are offered directly and
            // the success event is tagged by how the check was done.
            TYPE_EXTRA -> {
                RollTextUtil.setGone(binding.groupVerify)
                accountList = intent.getParcelableArrayListExtra("accountList")
                if (accountList.isNullOrEmpty()) {
                    showNoAccount()
                } else {
                    when (checkType) {
                        CHECK_LOVE -> {
                            Reporter.trackEvent("FindAccounts.SUC", "type", "恋爱信息")
                        }

                        CHECK_PHONE -> {
                            Reporter.trackEvent("FindAccounts.SUC", "type", "手机号")
                        }

                        else -> {
                            Reporter.trackEvent("FindAccounts.SUC", "type", "其他")
                        }
                    }
                    showAccountPanel()
                    accountList?.let {
                        adapter.updateData(it)
                        if (it.size <= 1) {
                            RollTextUtil.setGone(binding.dotIndicator)
                        } else {
                            RollTextUtil.setVisible(binding.dotIndicator)
                            binding.dotIndicator.setDotCount(it.size)
                        }
                    }
                    // The title link to the search-by-info screen is hidden here, unlike the
                    // device path, which leaves it visible.
                    RollTextUtil.setGone(binding.titleText)
                    RollTextUtil.setVisible(binding.loginText)
                    RollTextUtil.setVisible(binding.changeBindText)
                    RollTextUtil.setVisible(binding.accountTipsText)
                }
            }
        }
    }

    /**
     * Only switches to the account view; each caller then sets the buttons for its own path.
     */
    private fun showAccountPanel() {
        RollTextUtil.setVisible(binding.groupAccount)
        RollTextUtil.setVisible(binding.titleText)
        RollTextUtil.setGone(binding.imageNoAccount)
        RollTextUtil.setGone(binding.imageNoInfoAccount)
        RollTextUtil.setGone(binding.findContinueText)
    }

    override fun provideTopView(): View = binding.root

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * TYPE_EXTRA reports nothing here; its event is sent in initFromIntent only once accounts
     * exist.
     */
    fun reportTypeEvent(type: Int) {
        when (type) {
            TYPE_DEVICE -> Reporter.trackEvent("FindAccounts.IM", "type", "设备号")
            TYPE_LOVE -> Reporter.trackEvent("FindAccounts.IM", "type", "恋爱信息")
            TYPE_PHONE -> Reporter.trackEvent("FindAccounts.IM", "type", "手机号")
        }
    }

    /**
     * Asks the server to send a code for the selected account. When accountList is null, user_id
     * is left out of the request.
     */
    private fun sendVerifyCode() {
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dismissLoadingDialog()
            ToastUtil.showToast(it.toString())
        }) {
            val arrayMap = LinkedHashMap<String, Any>()
            arrayMap["device_id"] = AppSettings.uuid
            accountList?.let {
                val userId = it[selectIndex].user_id ?: ""
                arrayMap["user_id"] = userId
            }

            val sendFindCode = ApiManager.getApi().sendFindCode(arrayMap)
            HttpResponseUtil.executeResponse(sendFindCode, {
                    dismissLoadingDialog()

                    // An empty response only dismisses the loading dialog and leaves the screen as
                    // it is.
                    if (!it.isEmpty()) {
                        // The server value is in seconds and is passed on in milliseconds; for
                        // example, 60 becomes 60000, and a missing key becomes 0.
                        val expire = if (it.containsKey("expire")) {
                            it.getIntValue("expire")
                        } else 0
                        accountList?.let {
                            AccountFindVerifyCodeActivity.start(
                                this@AccountFindBackActivity,
                                it[selectIndex], expire * 1000L, checkType
                            )
                        }
                        // The screen closes once the verify screen is started, so returning from
                        // it does not come back here.
                        finish()
                    }
                },
                {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it.toString())
                })
        }
    }

    override fun initData() {
        initFromIntent()
    }

    fun initListener() {
        binding.imageEmpty.setOnClickListener {
            finish()
        }

        binding.titleText.setOnClickListener {
            startActivity(Intent(this, AccountFindBackByInfoActivity::class.java))
            finish()
        }

        // For the device type, a token is first obtained through accountGetToken and the bind
        // screen opens only if that succeeds. The other types open it at once. The bind result
        // replaces the selected account.
        binding.changeBindText.setOnClickListener {
            accountList?.let {
                if (type == TYPE_DEVICE) {
                    val userId = accountList!![selectIndex].user_id ?: ""
                    accountGetToken(userId) { bindSuccess ->
                        if (bindSuccess) {
                            AppSettings.userId =
                                it[selectIndex].user_id.orEmpty()
                            AccountBindActivity.start(
                                this,
                                it[selectIndex],
                                true
                            ) { bean ->
                                updateSelectedAccount(it, bean)
                            }
                        }
                    }
                } else {
                    AppSettings.userId =
                        it[selectIndex].user_id.orEmpty()
                    AccountBindActivity.start(this, it[selectIndex], true) { bean ->
                        updateSelectedAccount(it, bean)
                    }
                }
            }
        }

        binding.loginText.setOnClickListener {
            // Guards against a null or empty list so that indexing with selectIndex below cannot
            // run on an empty list.
            if (accountList.isNullOrEmpty()) return@setOnClickListener
            accountList?.let {
                AppSettings.userId =
                    it[selectIndex].user_id.orEmpty()
                // Only the device type reports the login with the user id; the other three load
                // user info for the id just stored in AppSettings.
                when (type) {
                    TYPE_DEVICE -> {
                        LoginHelper.instance
                            .reportUserLogin(this, accountList!![selectIndex].user_id)
                    }

                    TYPE_LOVE, TYPE_PHONE, TYPE_EXTRA -> {
                        LoginHelper.instance.loadUserInfo(this)
                    }
                }
            }
        }

        binding.findContinueText.setOnClickListener {
            startActivity(Intent(this, AccountFindBackByInfoActivity::class.java))
            finish()
        }

        binding.checkCodeText.setOnClickListener {
            sendVerifyCode()
        }
    }

    /**
     * Hides every account control, then shows the continue link and one of two empty images: the
     * device type gets imageNoAccount and every other type gets imageNoInfoAccount.
     */
    private fun showNoAccount() {
        RollTextUtil.setGone(binding.groupAccount)
        RollTextUtil.setGone(binding.titleText)
        RollTextUtil.setGone(binding.groupVerify)

        RollTextUtil.setVisible(binding.findContinueText)

        RollTextUtil.setGone(binding.imageNoAccount)
        RollTextUtil.setGone(binding.imageNoInfoAccount)
        RollTextUtil.setGone(binding.loginText)
        RollTextUtil.setGone(binding.changeBindText)
        RollTextUtil.setGone(binding.accountTipsText)

        if (type != TYPE_DEVICE) {
            RollTextUtil.setVisible(binding.imageNoInfoAccount)
        } else {
            RollTextUtil.setVisible(binding.imageNoAccount)
        }
    }

    /**
     * Masks the phone number before storing it, keeping the first 3 and last 4 characters. For
     * example, "12345678901" (11 characters) becomes "123" + 4 stars + "8901", and 8 characters
     * give 1 star. Numbers of 7 characters or fewer are kept as they are. It then replaces the
     * list entry and rebinds the fragment if the page has already been created.
     */
    private fun updateSelectedAccount(
        list: ArrayList<AccountFindBean>,
        bean: AccountFindBean
    ) {
        val phone = bean.phone.orEmpty()
        if (phone.isNotBlank() && phone.length > 7) {
            val prefix = phone.substring(0, 3)
            val suffix = phone.substring(phone.length - 4, phone.length)
            val stars = buildString {
                repeat(phone.length - 7) { append("*") }
            }
            bean.phone = prefix + stars + suffix
        }
        list[selectIndex] = bean
        adapter.fragments[selectIndex]?.bindData(bean)
    }

    override fun initView() {
        binding.dotIndicator.setDrawables(R.drawable.shape_ac5c2d_round, R.drawable.shape_d7cbbb_round)

        // Keeps up to 5 pages on each side alive, so most account lists stay cached and can be
        // rebound through adapter.fragments.
        binding.accountPager.offscreenPageLimit = 5
        binding.accountPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        adapter = AccountFindAdapter(this)
        binding.accountPager.adapter = adapter

        binding.accountPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectIndex = position
                binding.dotIndicator.selectDot(position)
            }
        })
        binding.accountPager.setPageTransformer(PageScaleTransformer(0.9f, 1.0f))

        val paint = binding.titleText.paint
        // Assigning flags clears every other paint flag, so anti-aliasing has to be turned back on
        // afterwards.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        paint.isAntiAlias = true

        val spannableStringUtils = SpannableStringUtils(
            this,
            "为确保是本人操作，我们会给你的匹配对象发送验证码，请输入正确的验证码～"
        )
        // Applies the bold style to the character range 25 to 34 of the tip text, so this range
        // must change if the text changes.
        spannableStringUtils.setStyle(R.style.TextBold, 25, 34)
        binding.checkCodeTipsText.text = spannableStringUtils.spannable

        // Listeners are set here, after the adapter exists, because some handlers read
        // adapter.fragments.
        initListener()
    }

    /**
     * Creates one AccountFindFragment per account and records each one by position, so
     * updateSelectedAccount can rebind it later.
     */
    inner class AccountFindAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        private var accounts: List<AccountFindBean> = ArrayList()
        /**
         * A slot stays null until createFragment runs for that position, which is why the rebind
         * call is null-safe.
         */
        var fragments: Array<AccountFindFragment?> = arrayOfNulls(accounts.size)

        override fun createFragment(position: Int): Fragment {
            return AccountFindFragment.newInstance(accounts[position]).also {
                fragments[position] = it
            }
        }

        override fun getItemCount(): Int = accounts.size

        fun updateData(accountList: List<AccountFindBean>) {
            this.accounts = accountList
            // The cache is rebuilt to the new size, so old fragments are dropped and indexes stay
            // inside the bounds.
            this.fragments = arrayOfNulls(accounts.size)
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Values 0 to 3 select the load path, while 4 and 5 are only compared against checkType.
         */
        const val TYPE_DEVICE = 0
        const val TYPE_LOVE = 1
        const val TYPE_PHONE = 2
        const val TYPE_EXTRA = 3
        const val CHECK_LOVE = 4
        const val CHECK_PHONE = 5

        /**
         * Sends the type, an optional account list and checkType. With the default of 6, checkType
         * falls to the other branch in initFromIntent.
         */
        fun start(
            context: Context,
            type: Int,
            data: ArrayList<AccountFindBean>? = null,
            checkType: Int? = 6
        ) {
            val intent = Intent(context, AccountFindBackActivity::class.java)
            intent.putExtra("type", type)
            intent.putParcelableArrayListExtra("accountList", data)
            intent.putExtra("checktype", checkType)
            context.startActivity(intent)
        }
    }
}
