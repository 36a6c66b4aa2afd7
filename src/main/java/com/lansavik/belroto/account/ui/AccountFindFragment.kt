/*
 * Shows the result of an account lookup: the profile, the pairing partner, the phone number and
 * the linked login methods, all taken from one AccountFindBean. A caller builds the fragment
 * through newInstance, which stores the bean in the arguments under BUNDLE_KEY. onViewCreated
 * reads the bean back and passes it to bindData once the layout exists. bindData finds views
 * through an id-to-view cache that onDestroyView empties, so a recreated layout never gets views
 * from the one before it.
 */
package com.lansavik.belroto.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.HeadView

class AccountFindFragment : Fragment() {
    /**
     * Set only when the arguments hold BUNDLE_KEY; reading it before then throws, because it is
     * lateinit.
     */
    lateinit var findBean: AccountFindBean // 保存传进来的实体类数据

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_find, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * fragment_view创建好时
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 判断是否从别的页面传过来了数据
        arguments?.let {
            if (it.containsKey(BUNDLE_KEY)) {
                // The !! throws if the key is present but maps to null.
                findBean = it.getParcelable<AccountFindBean>(BUNDLE_KEY)!!
                bindData(findBean)
            }
        }
    }

    /**
     * A null entry means the lookup found nothing, and getCachedView tries the lookup again on the
     * next call.
     */
    private val viewCache = HashMap<Int, View?>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Gives null before onCreateView or after onDestroyView, because view is null then; a view
     * that was found stays cached until clearViewCache runs.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            viewCache[id] = view?.findViewById(id)
        }
        return viewCache[id]
    }

    fun bindData(
        data: AccountFindBean
    ) {
        // Skips binding while the fragment is not attached, so resources and views are not touched
        // then.
        if (isDetached || !isAdded) {
            return
        }
        // Only the two head views are null-checked; the other casts throw if their ids are missing
        // from the layout.
        if (getCachedView(R.id.iv_head) != null) {
            (getCachedView(R.id.iv_head) as HeadView).loadHeadImage(
                data.avatar ?: "",
                data.sex
            )
        }

        (getCachedView(R.id.tv_name_value) as TextView).text = data.nice_name
        // 生日
        (getCachedView(R.id.tv_birth_value) as TextView).text = data.birthday

        // 配对的情况
        if (data.other_user_id.isNullOrEmpty()) {
            // 未配对
            ViewHelper.setGone(
                getCachedView(R.id.tv_pair_name) as TextView
            )
            ViewHelper.setGone(
                getCachedView(R.id.iv_pair_head) as HeadView
            )
            // With no partner id, the partner name and head are hidden and only the no-pair text
            // is shown.
            ViewHelper.setVisible(
                getCachedView(R.id.tv_no_pair) as TextView
            )
        } else {
            // 配对情况下的处理
            (getCachedView(R.id.tv_pair_name) as TextView).text = data.other_nice_name
            if (getCachedView(R.id.iv_pair_head) != null) {
                (getCachedView(R.id.iv_pair_head) as HeadView).loadHeadImage(
                    data.ohter_avatar ?: "",
                    data.sex
                )
            }

            ViewHelper.setGone(
                getCachedView(R.id.tv_no_pair) as TextView
            )

            ViewHelper.setVisible(
                getCachedView(R.id.iv_pair_head) as HeadView
            )
        }

        // 号码
        if (data.phone.isNullOrEmpty()) {
            ViewHelper.setGone(
                getCachedView(R.id.tv_phone_num) as TextView
            )
            ViewHelper.setGone(
                getCachedView(R.id.line_phone) as View
            )
        } else {
            ViewHelper.setVisible(
                getCachedView(R.id.tv_phone_num) as TextView
            )
            // The divider under the phone row is shown only when a QQ or WeChat row follows it;
            // for example, phone set, qq false and weixin true keeps it visible.
            if (data.qq || data.weixin) {
                ViewHelper.setVisible(
                    getCachedView(R.id.line_phone) as View
                )
            } else {
                ViewHelper.setGone(
                    getCachedView(R.id.line_phone) as View
                )
            }
            (getCachedView(R.id.tv_phone_num) as TextView).text = data.phone
        }

        // qq
        if (data.qq) {
            ViewHelper.setVisible(
                getCachedView(R.id.iv_login_qq) as ImageView
            )
        } else {
            ViewHelper.setGone(
                getCachedView(R.id.iv_login_qq) as ImageView
            )
            ViewHelper.setGone(
                getCachedView(R.id.line_qq) as View
            )
        }
        // 微信
        if (data.weixin) {
            ViewHelper.setVisible(
                getCachedView(R.id.iv_login_wx) as ImageView
            )
        } else {
            ViewHelper.setGone(
                getCachedView(R.id.line_qq) as View
            )
            ViewHelper.setGone(
                getCachedView(R.id.iv_login_wx) as ImageView
            )
        }
        // 性别
        when (data.sex) {
            // Values 1 and 2 each set a label and a left icon, and 0 sets only a label; any other
            // value leaves the field as the layout or an earlier bind left it.
            1 -> {
                (getCachedView(R.id.tv_sex_value) as TextView).text = "男生"
                val icon = ResourcesCompat.getDrawable(resources, R.drawable.xb_boy_icon, null)
                icon?.let {
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon first
                    // gets bounds at its minimum size; the padding of 4 that follows is in pixels.
                    it.setBounds(
                        0,
                        0,
                        icon.minimumWidth,
                        icon.minimumHeight
                    ) // 设置 边界
                    (getCachedView(R.id.tv_sex_value) as TextView).setCompoundDrawables(
                        icon,
                        null,
                        null,
                        null
                    ) // 设置左图标
                    (getCachedView(R.id.tv_sex_value) as TextView).compoundDrawablePadding = 4
                }
            }

            2 -> {
                (getCachedView(R.id.tv_sex_value) as TextView).text = "女生"
                val icon = ResourcesCompat.getDrawable(resources, R.drawable.xb_girl_icon, null)
                icon?.let {
                    it.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight) // 设置 边界
                    (getCachedView(R.id.tv_sex_value) as TextView).setCompoundDrawables(
                        icon,
                        null,
                        null,
                        null
                    ) // 设置左图标
                    (getCachedView(R.id.tv_sex_value) as TextView).compoundDrawablePadding = 4
                }
            }

            0 -> {
                (getCachedView(R.id.tv_sex_value) as TextView).text = "未设置"
            }
        }
    }


    companion object {
        const val BUNDLE_KEY = "bundle_key"

        /**
         * Keeping the bean in the arguments lets the system recreate the fragment with the same
         * data, because fragment arguments are restored along with it.
         */
        fun newInstance(bean: AccountFindBean): AccountFindFragment {
            val fragment = AccountFindFragment()
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_KEY, bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
