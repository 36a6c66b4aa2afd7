/*
 * Shows a screen listing the account's sign-in methods (an optional phone row, then WeChat and QQ)
 * and lets the user bind or rebind each one. The account bean arrives as an Intent extra from
 * start, and BindAdapter renders its phone, weixin and qq fields. A third-party bind goes through
 * LoginHelper: first fetchOpenId, then bindThirdParty. Its callback marks the flag true, stores
 * the bean in MMKV only outside find-account mode, and refreshes that single row. A callback
 * stored statically by start is handed the final bean when finish runs.
 */
package com.lansavik.belroto.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountBindBinding
import app.binding.AccountBindItemBinding
import app.login.LoginHelper
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.bindphone.BindPhoneActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.loadImage
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class AccountBindActivity : BaseActivity() {

    /**
     * Fixed when the activity is constructed; it decides both the row count and the row positions
     * below.
     */
    private val useMsgCode = CloserApp.getParameterFlagOr("useMsgCode", false)

    // Row positions; the phone row is only shown when message codes are enabled
    private val phonePos = if (useMsgCode) 0 else -1
    /**
     * With message codes on, the rows are phone 0, WeChat 1 and QQ 2. With them off, phonePos is
     * -1, so no adapter position matches it, and WeChat and QQ become 0 and 1.
     */
    private val weixinPos = if (useMsgCode) 1 else 0
    /**
     * QQ always comes directly after WeChat. A weixinPos of 1 gives 2, and 0 gives 1.
     */
    private val qqPos = if (weixinPos != 0) 2 else 1

    /**
     * True when the screen was opened to recover an account. In that mode bind results change only
     * the in-memory bean and are not persisted.
     */
    private var findAccount = false

    private var accountBean: AccountFindBean? = null

    private val binding by lazy { AccountBindBinding.inflate(layoutInflater) }

    private val adapter by lazy {
        BindAdapter()
    }

    /**
     * isModify is read before binding, so a platform that is already bound is sent as a change
     * rather than a new bind. The success toast likewise checks the flag before it is set to true.
     * A null bean sends an empty user id.
     */
    private fun bindMedia(plat: SHARE_MEDIA) {
        val loginHelper = LoginHelper.instance

        loginHelper.fetchOpenId(this, plat) { openId ->
            val isModify = when (plat) {
                SHARE_MEDIA.QQ -> accountBean?.qq ?: false
                SHARE_MEDIA.WEIXIN -> accountBean?.weixin ?: false
                else -> false
            }
            loginHelper.bindThirdParty(
                this,
                accountBean?.user_id ?: "",
                openId,
                plat,
                isModify
            ) {
                when (plat) {
                    SHARE_MEDIA.QQ -> {
                        if (accountBean?.qq == true) {
                            //修改成功
                            ToastUtil.showToast("修改成功")
                        } else {
                            ToastUtil.showToast("绑定成功")
                        }

                        accountBean?.qq = true
                        if (!findAccount) {
                            AppSettings.setMmkvBindInfo(accountBean)
                        }
                        adapter.notifyItemChanged(qqPos)
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        if (accountBean?.weixin == true) {
                            //修改成功
                            ToastUtil.showToast("修改成功")
                        } else {
                            ToastUtil.showToast("绑定成功")
                        }

                        accountBean?.weixin = true
                        if (!findAccount) {
                            AppSettings.setMmkvBindInfo(accountBean)
                        }

                        adapter.notifyItemChanged(weixinPos)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun loadUserInfo() {
        LoginHelper.instance.loadUserInfo(this)
    }

    /**
     * The static callback is cleared before it is invoked, so one start call delivers the bean at
     * most once. If no bean was received, the callback is dropped without being called.
     */
    override fun finish() {
        super.finish()
        val callback = finishCallback
        finishCallback = null
        accountBean?.let { bean -> callback?.invoke(bean) }
    }

    companion object {
        var finishCallback: ((AccountFindBean) -> Unit)? = null

        /**
         * The callback lives in a companion field, not in the Intent. A second start before the
         * first screen finishes replaces it.
         */
        fun start(
            ctx: Context,
            bean: AccountFindBean,
            findAccount: Boolean,
            finishCallback: ((AccountFindBean) -> Unit)? = null
        ) {

            val intent = Intent(ctx, AccountBindActivity::class.java)
            intent.putExtra("accountBean", bean)
            intent.putExtra("findAccount", findAccount)
            AccountBindActivity.finishCallback = finishCallback
            ctx.startActivity(intent)
        }
    }

    override fun initData() {
        // A non-blank string on the bind_phone bus replaces the bean's phone and redraws only the
        // phone row. Blank or null values are ignored.
        HiDataBus.with<String>("bind_phone").observe(this,
            Observer {
                if (!it.isNullOrBlank()) {
                    accountBean?.phone = it
                    adapter.notifyItemChanged(phonePos)
                }
            })
    }

    override fun initView() {
        // In find-account mode the login button is shown and loads the user info. Otherwise it is
        // hidden.
        if (intent.getBooleanExtra("findAccount", false)) {
            RollTextUtil.setVisible(binding.ivLogin)
            binding.ivLogin.setOnClickListener {
                loadUserInfo()
            }
            findAccount = true
        } else {
            findAccount = false
            RollTextUtil.setGone(binding.ivLogin)
        }

        if (intent.hasExtra("accountBean")) {
            accountBean = intent.getParcelableExtra("accountBean")
        }

        if (accountBean != null) {
            // A sex value of 1 selects the boy placeholder; every other value, including unset,
            // selects the girl placeholder.
            val defaultHead = if (accountBean?.sex == 1) {
                R.drawable.default_boy
            } else R.drawable.default_girl

            binding.ivAvatar.loadImage(accountBean?.avatar, defaultHead)
            binding.tvName.text = accountBean?.nice_name
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The impression event is tagged with the mode, using the same two labels as the row click
        // events.
        if (findAccount)
            Reporter.trackEventOnce("BindAccounts.IM", "type", "找回")
        else
            Reporter.trackEventOnce("BindAccounts.IM", "type", "绑定")
    }

    /**
     * The result must be forwarded to UMShareAPI so that third-party authorization started by
     * fetchOpenId can finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns 0 because the screen's view is supplied by provideTopView from the view binding.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun provideTopView(): View? {
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        UMShareAPI.get(this).onSaveInstanceState(outState)
    }

    inner class BindAdapter : RecyclerView.Adapter<BindAdapter.BindViewHolder>() {

        override fun getItemCount(): Int {
            // Must stay in step with the position fields: three rows with the phone row, two
            // without it.
            return if (useMsgCode) 3 else 2
        }

        override fun onBindViewHolder(holder: BindViewHolder, position: Int) {
            // Holders are recycled, so the divider is shown again on every bind. The QQ row then
            // hides it again.
            RollTextUtil.setVisible(holder.ivLine)
            when (position) {
                phonePos -> {
                    if (accountBean != null) {
                        // With no bean, the phone row keeps whatever text it already had. Only the
                        // icon and the click handler are set.
                        if (accountBean?.phone.isNullOrBlank()) {
                            holder.tvDetail.text = "去绑定"
                            holder.tvInfo.text = "手机号"
                        } else {
                            holder.tvDetail.text = "去换绑"
                            // The elvis applies before the comparison, so a missing phone counts
                            // as length 0 and skips masking.
                            if (accountBean?.phone?.length ?: 0 >= 6) {
                                val len = accountBean?.phone?.length ?: 0
                                // Mask the middle four digits
                                val pre = (len - 4) / 2
                                val front =
                                    accountBean?.phone?.subSequence(0, pre).toString()
                                val append =
                                    front + "****" + accountBean?.phone?.subSequence(pre + 4, len)
                                holder.tvInfo.text = "手机号($append)"
                            } else
                                holder.tvInfo.text = "手机号(${accountBean?.phone})"
                        }
                    }
                    holder.ivIcon.setImageResource(R.drawable.bdzh_dlfs_sjh_icon)
                    holder.itemView.setOnClickListener {
                        if (findAccount)
                            Reporter.trackEvent("BindAccounts.CK", "type", "找回", "pt", "手机号")
                        else
                            Reporter.trackEvent("BindAccounts.CK", "type", "绑定", "pt", "手机号")
                        //绑定手机号
                        accountBean?.phone?.let {
                            if (it.isNotEmpty()) {
                                AppSettings.saveBindPhone(it)
                            }
                        }
                        BindPhoneActivity.start(this@AccountBindActivity)
                    }
                }
                weixinPos -> {
                    holder.ivIcon.setImageResource(R.drawable.bdzh_dlfs_wx_icon)

                    if (accountBean?.weixin == true) {
                        holder.tvInfo.text = "微信（已绑定）"
                        holder.tvDetail.text = "去换绑"
                    } else {
                        holder.tvInfo.text = "微信"
                        holder.tvDetail.text = "去绑定"
                    }
                    holder.itemView.setOnClickListener {
                        if (findAccount)
                            Reporter.trackEvent("BindAccounts.CK", "type", "找回", "pt", "微信")
                        else
                            Reporter.trackEvent("BindAccounts.CK", "type", "绑定", "pt", "微信")

                        bindMedia(SHARE_MEDIA.WEIXIN)
                    }
                }
                // The last row, so its divider is hidden to close the list.
                qqPos -> {
                    holder.ivIcon.setImageResource(R.drawable.bdzh_dlfs_qq_icon)

                    if (accountBean?.qq == true) {
                        holder.tvInfo.text = "QQ（已绑定）"
                        holder.tvDetail.text = "去换绑"
                    } else {
                        holder.tvInfo.text = "QQ"
                        holder.tvDetail.text = "去绑定"
                    }

                    RollTextUtil.setInvisible(holder.ivLine)
                    holder.itemView.setOnClickListener {
                        if (findAccount)
                            Reporter.trackEvent("BindAccounts.CK", "type", "找回", "pt", "qq")
                        else
                            Reporter.trackEvent("BindAccounts.CK", "type", "绑定", "pt", "qq")
                        bindMedia(SHARE_MEDIA.QQ)
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindViewHolder {
            val itemBinding =
                AccountBindItemBinding.inflate(layoutInflater, parent, false)
            return BindViewHolder(itemBinding)
        }

        /**
         * Caches the item binding's four views so that onBindViewHolder does not look them up
         * again each time a row is bound.
         */
        inner class BindViewHolder(binding: AccountBindItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val ivIcon = binding.ivIcon
            val tvInfo = binding.tvInfo
            val tvDetail = binding.tvDetail
            val ivLine = binding.ivLine
        }
    }
}
