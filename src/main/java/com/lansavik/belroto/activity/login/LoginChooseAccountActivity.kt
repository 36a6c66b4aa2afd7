/*
 * Shows a list of accounts passed in by the caller and lets the user pick one to log in with.
 * start packs the list into the launching intent under "dataList", and initData reads it back into
 * the adapter. initView wires the RecyclerView and hands a tapped account's ids to LoginHelper.
 * LoginAccountAdapter renders each account together with its paired partner.
 */
package com.lansavik.belroto.activity.login

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LoginAccountBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import decoration.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_login_choose_account.*
import kotlinx.android.synthetic.main.item_login_choose_account.view.*
import app.login.LoginHelper
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder

class LoginChooseAccountActivity : BaseActivity() {

    companion object {
        fun start(context: Context, userInfoList: ArrayList<LoginAccountBean>) {
            val intent = Intent(context, LoginChooseAccountActivity::class.java)
            intent.putParcelableArrayListExtra("dataList", userInfoList)
            context.startActivity(intent)
        }
    }

    // 用户数据
    private var accountList: ArrayList<LoginAccountBean>? = null

    /**
     * Created with the activity, so it exists whether initData or initView runs first; each row is
     * rendered by LoginAccountAdapter.
     */
    private val adapter: CommonAdapter =
        CommonAdapter().register(LoginAccountAdapter())

    override fun getLayoutId(): Int = R.layout.activity_login_choose_account

    override fun initData() {
        // Must use the same "dataList" key as start; a missing extra leaves accountList null and
        // the list stays empty.
        accountList = intent.getParcelableArrayListExtra<LoginAccountBean>("dataList")
        accountList?.let {
            if (it.isNotEmpty()) {
                adapter.setData(accountList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        rv_data.layoutManager = LinearLayoutManager(this)
        rv_data.addItemDecoration(
            SpaceItemDecoration(
                DimenUtil.dpToPxInt(18),
                DimenUtil.dpToPxInt(20),
            )
        )
        rv_data.adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                // The cast holds because the adapter only ever receives LoginAccountBean items
                // from accountList.
                val item = data as LoginAccountBean
                // A null openId is passed as an empty string, while unionId is passed as it is.
                LoginHelper.instance.thirdPartyLogin(this@LoginChooseAccountActivity, 4, item.openId ?: "", item.unionId)
            }

        })

        iv_back.setOnClickListener {
            finish()
        }
    }

    class LoginAccountAdapter : BaseItemAdapter<LoginAccountBean>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_login_choose_account

        override fun bindItem(holder: ViewHolder, item: LoginAccountBean) {
            holder.itemView.iv_head.loadCircle(item.avatarSelf)
            holder.itemView.tv_name.text = item.nickNameSelf
            holder.itemView.tv_latest_login.visibility = if (item.latestLogin == true) View.VISIBLE else View.GONE
            holder.itemView.iv_sex.setImageResource(if (item.sexSelf == 1) R.drawable.pp_boy_icon else R.drawable.pp_girl_icon)

            // Cleared first because holders are reused, so an item without a birthday would
            // otherwise show the previous row's date.
            holder.itemView.tv_birthday.text = ""
            item.birthdaySelf?.let {
                // Keeps the date part before "T" and swaps dashes for dots, e.g.
                // "1998-03-07T00:00:00" becomes "生日：1998.03.07".
                holder.itemView.tv_birthday.text = "生日：${it.split("T")[0].replace("-", ".")}"
            }

            // Hidden up front so a reused holder never keeps a stale partner avatar; it is shown
            // again only when avatarOther is non-empty.
            holder.itemView.iv_match_avatar.gone()
            // With neither a partner name nor an avatar, the row reads "未配对" and binding stops
            // here.
            if (item.nickNameOther.isNullOrEmpty() && item.avatarOther.isNullOrEmpty()) {
                holder.itemView.tv_match_name.text = "未配对"
                holder.itemView.iv_match_avatar.gone()
                return
            } else if (!item.avatarOther.isNullOrEmpty()) {
                holder.itemView.iv_match_avatar.visible()
                holder.itemView.iv_match_avatar.loadImage(item.avatarOther, isCircle = true)
            }
            // Reached when a partner name or avatar exists; with only an avatar, the text is still
            // set from nickNameOther as it is.
            holder.itemView.tv_match_name.text = item.nickNameOther
        }
    }
}
