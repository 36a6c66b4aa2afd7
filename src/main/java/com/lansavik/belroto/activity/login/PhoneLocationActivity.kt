/*
 * Shows a scrollable list of JSON entries from UrlConfig.ApiConfig.loadPhoneLocations(), with
 * title decorations and a letter side bar, and returns the "n" string of the tapped entry. The
 * result goes out two ways: the static regionCallback and a RESULT_OK intent extra named "region".
 * The side bar and the list steer each other through the "i" value of each entry. When the user
 * drags the list, the letter of the top row is highlighted. When a letter is picked, the list
 * jumps to the first entry with that "i". Shortly after the view is set up, the list scrolls to
 * the entry matching the incoming phoneLocation.
 */
package com.lansavik.belroto.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.view.login.AZTitleDecoration
import com.lansavik.belroto.view.login.AZWaveSideBarView
import com.lansavik.belroto.util.DensityUtil2

class PhoneLocationActivity : BaseActivity() {

    /**
     * Adapter positions and indices into this array are the same thing, so every scroll handler
     * below reads dataList.getJSONObject(position) directly. Its order must match the rows on
     * screen.
     */
    private val dataList = UrlConfig.ApiConfig.loadPhoneLocations()
    /**
     * Holds the "n" value to preselect. An empty string means no preselection, and the delayed
     * scroll in initView then does nothing.
     */
    private var region = ""
    private val mAdapter = CommonAdapter()
        .register(RegionAdapter())

    companion object {
        // Static, so it outlives any single activity instance. Code outside this class can change
        // it only through setCallback. onPause clears it when the activity finishes.
        var regionCallback: ((String) -> Unit)? = null
            private set

        fun setCallback(callback: ((String) -> Unit)?) {
            regionCallback = callback
        }

        // Casts context to Activity, so any other Context throws ClassCastException. The request
        // code is 101. A null callback leaves any previously stored callback in place rather than
        // clearing it.
        fun start(context: Context, phoneLocation: String, callback: ((String)->Unit)?=null) {
            (context as Activity).startActivityForResult(Intent(context, PhoneLocationActivity::class.java).apply {
                putExtra("phoneLocation", phoneLocation)
                callback?.run { PhoneLocationActivity.setCallback(callback) }
            }, 101
            )
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_phone_location

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A tap fires the callback first, then sets the result and finishes, so callers get the
        // same "n" value by either route.
        mAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                val jsonObject = item as JSONObject
                val number = jsonObject.getString("n")
                val intent = Intent()
                intent.putExtra("region", number)
                regionCallback?.invoke(number)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun initView() {
        // A missing extra becomes "", which turns off preselection.
        region = intent.getStringExtra("phoneLocation") ?: ""
        findViewById<RecyclerView>(R.id.rv_data).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_data).adapter = mAdapter
        mAdapter.setData(dataList)
        mAdapter.notifyDataSetChanged()

        findViewById<RecyclerView>(R.id.rv_data).addItemDecoration(
            AZTitleDecoration(
                AZTitleDecoration.TitleAttributes(
                    this
                )
            )
        )

        findViewById<AZWaveSideBarView>(R.id.barList).setOnLetterChangeListener(object : AZWaveSideBarView.OnLetterChangeListener {
            override fun onLetterChanged(s: String) {
                // Linear scan from the top, stopping at the first match. For example, if the first
                // entry whose "i" equals "B" is at index 5, row 5 scrolls to the very top (offset
                // 0). A letter with no entry leaves the list where it is.
                var index = 0
                val size = dataList.size
                while (index < size) {
                    val jsonObject = dataList.getJSONObject(index)
                    if (jsonObject.getString("i") == s) {
                        if (findViewById<RecyclerView>(R.id.rv_data).layoutManager is LinearLayoutManager) {
                            (findViewById<RecyclerView>(R.id.rv_data).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                index,
                                0
                            )
                        } else {
                            findViewById<RecyclerView>(R.id.rv_data).scrollToPosition(index)
                        }
                        break
                    }
                    index++
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_data).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only sync the side bar while the user is dragging the list
            var isDragging = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDragging) {
                        isDragging = false
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isDragging) {
                    val mManager: RecyclerView.LayoutManager? = findViewById<RecyclerView>(R.id.rv_data).layoutManager
                    if (mManager !is LinearLayoutManager) {
                        return
                    }
                    val firstVisibleItemPosition = mManager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 when no row is laid out, for example
                    // with an empty list.
                    if (firstVisibleItemPosition == -1) return
                    val jsonObject = dataList.getJSONObject(firstVisibleItemPosition)
                    findViewById<AZWaveSideBarView>(R.id.barList).selectLetter(jsonObject.getString("i"))
                }
            }
        })

        // Runs 200 ms later on the RecyclerView's message queue, not inline. It highlights the
        // matching letter and scrolls the row to 22 dp (via DensityUtil2.dp2px) from the top edge,
        // unlike the zero offset the side bar uses.
        findViewById<RecyclerView>(R.id.rv_data).postDelayed({
            if (!TextUtils.isEmpty(region)) {
                for (index in 0 until dataList.size) {
                    val jsonObject = dataList.getJSONObject(index)
                    if (jsonObject.getString("n") == region) {
                        findViewById<AZWaveSideBarView>(R.id.barList).selectLetter(jsonObject.getString("i"))
                        if (findViewById<RecyclerView>(R.id.rv_data).layoutManager is LinearLayoutManager) {
                            (findViewById<RecyclerView>(R.id.rv_data).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                index,
                                DensityUtil2.dp2px(this, 22f)
                            )
                        } else {
                            findViewById<RecyclerView>(R.id.rv_data).scrollToPosition(index)
                        }
                        break
                    }
                }
            }
        }, 200)

    }

    override fun onPause() {
        super.onPause()
        // The callback is dropped only when the activity is really finishing. A pause caused by
        // another screen keeps it, so a later tap can still deliver.
        if (isFinishing) {
            regionCallback = null
        }
    }

    /**
     * Binds "c" to tv_name and "n" to tv_number on each row. It is registered with the
     * CommonAdapter held in mAdapter.
     */
    class RegionAdapter : BaseItemAdapter<JSONObject>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_phone_location
        }

        override fun bindViewHolder(vh: ViewHolder, data: JSONObject) {
            with(vh.itemView) {
                findViewById<TextView>(R.id.tv_name).text = data.getString("c")
                findViewById<TextView>(R.id.tv_number).text = data.getString("n")
            }
        }
    }
}
