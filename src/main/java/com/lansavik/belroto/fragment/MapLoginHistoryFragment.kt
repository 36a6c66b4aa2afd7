/*
 * Lists login history entries, each an address and a time, for one date, reloading them from the
 * server on every resume. initData stores the "date" argument. onResume passes the part before the
 * first "+" to fetchHistory, which requests the track on a GlobalScope IO coroutine. A reply
 * holding a track_other array is parsed with Gson into historyList. refreshHistoryView then
 * reverses that list and hands it to the shared adapter, or shows the no-data layout when the list
 * is empty. HistoryAdapter binds each row and picks icons and the avatar placeholder from the
 * current user's sexSelf.
 */
package com.lansavik.belroto.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.google.gson.Gson
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.LoginHistoryBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope

class MapLoginHistoryFragment : BaseFragment() {

    /**
     * Refilled on every successful fetch; refreshHistoryView reverses it in place, so after a
     * refresh it holds the reply's entries in reverse order.
     */
    private val historyList: MutableList<LoginHistoryBean> = ArrayList()
    private val mAdapter = CommonAdapter()
        .register(HistoryAdapter::class.java)
    /**
     * Raw date argument; stays empty when there are no arguments or the key is absent.
     */
    private var date = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_map_login_history
    }

    override fun initData() {
        if (arguments != null) {
            date = requireArguments().getString("date", "")
        }
    }

    override fun initView() {
        val rvLoginHistoryList = requireView().findViewById<RecyclerView>(R.id.rv_login_history_list)
        rvLoginHistoryList.layoutManager =
            LinearLayoutManager(
                rvLoginHistoryList.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        rvLoginHistoryList.adapter = mAdapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 网络请求获取历史数据
        val tempDate = date.split("+")
        if (tempDate.isNotEmpty() && tempDate.size > 1) {
            val startDate = tempDate[0]
            fetchHistory(startDate)
        }
    }

    /**
     * Returns without requesting when AppSettings holds no mainBean, and a null startDate is sent
     * as an empty string. Thrown errors end in a generic toast, while a failure reported through
     * failBlock shows its own message.
     */
    fun fetchHistory(startDate: String?) {
        val mine = AppSettings.mainBean
        if (mine == null) {
            return
        }
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            onError = {
                ToastUtil.showToast("网络请求失败，请重试")
            }) {
            val jsonObject = ApiManager.getApi().getLoginTrackDate(startDate ?: "")
            HttpResponseUtil.executeResponse(
                response = jsonObject,
                successBlock = { result ->
                    if (result.containsKey("track_other") && isAdded) {
                        val jsonArray = result.getJSONArray("track_other")
                        val listType = HistoryListType()
                        val historyList = Gson().fromJson<List<LoginHistoryBean>>(
                            jsonArray.toJSONString(),
                            listType.type
                        )
                        // The qualified name is needed because the parsed local historyList
                        // shadows the field.
                        this@MapLoginHistoryFragment.historyList.clear()
                        this@MapLoginHistoryFragment.historyList.addAll(historyList)
                        refreshHistoryView()
                    }

                },
                failBlock =  { msg ->
                    if (isAdded) {
                        ToastUtil.showToast(msg)
                    }
                })
        }
    }

    /**
     * Requires the view to exist. An empty list hides the RecyclerView and shows the no-data
     * layout without touching the adapter.
     */
    fun refreshHistoryView() {
        if (historyList.isEmpty()) {
            RollTextUtil.setGone(requireView().findViewById<RecyclerView>(R.id.rv_login_history_list))
            RollTextUtil.setVisible(requireView().findViewById<LinearLayout>(R.id.ll_login_history_no_data))
        } else {
            RollTextUtil.setVisible(requireView().findViewById<RecyclerView>(R.id.rv_login_history_list))
            RollTextUtil.setGone(requireView().findViewById<LinearLayout>(R.id.ll_login_history_no_data))
            // Reverses the field itself, so a reply of [a, b, c] reaches the adapter as [c, b, a].
            historyList.reverse()
            // 更新数据
            mAdapter.setData(historyList)
            mAdapter.notifyDataSetChanged()
        }

    }


    /**
     * Subclassing TypeToken keeps the full List<LoginHistoryBean> type for Gson, because generic
     * arguments are erased at runtime.
     */
    private class HistoryListType : TypeToken<List<LoginHistoryBean>>()

    open class HistoryAdapter : BaseItemAdapter<LoginHistoryBean>() {
        /**
         * One formatter per adapter instance, using the default locale and time zone; only hour
         * and minute are shown.
         */
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.layout_item_map_login_history
        }

        override fun bindViewHolder(vh: ViewHolder, data: LoginHistoryBean) {
            val itemView = vh.itemView
            val address: CharSequence? = data.address
            itemView.findViewById<TextView>(R.id.tv_login_address).text =
                if (address == null || address.isEmpty()) "未获取到Ta的登录位置" else address
            val arrivalTime: Long = data.arrivalTime
            itemView.findViewById<TextView>(R.id.tv_login_time).text =
                timeFormat.format(Date(arrivalTime * 1000))
            val mine = AppSettings.mainBean
            // When AppSettings holds no mainBean, the time icon, head background and avatar are
            // not set for this row.
            mine?.let {
                val background: Int
                // sexSelf 2 selects the blue icon and background; every other value selects the
                // pink icon and red background.
                if (mine.sexSelf == 2) {
                    itemView.findViewById<ImageView>(R.id.iv_online_time)
                        .setImageResource(R.drawable.dljl_blue_time_img)
                    background = R.drawable.round_blue
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_online_time)
                        .setImageResource(R.drawable.dljl_pink_time_img)
                    background = R.drawable.round_red
                }
                itemView.findViewById<NiceImageView>(R.id.iv_login_history_head)
                    .setBackgroundResource(background)
                itemView.findViewById<NiceImageView>(R.id.iv_login_history_head)
                    .apply {
                        loadImage(
                            url = mine.avatarOther,
                            placeholder = if (mine.sexSelf == 1) {
                                R.drawable.default_girl
                            } else {
                                R.drawable.default_boy
                            },
                            isCircle = true
                        )
                    }
            }

        }
    }

}
