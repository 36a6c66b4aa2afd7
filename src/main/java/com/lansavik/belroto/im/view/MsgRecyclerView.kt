/*
 * Displays one chat's stored messages with the newest at the bottom, and pages older ones in from
 * DataBaseHelper when the list is scrolled to its top. Each page is read at offset dataIndex with
 * size pageSize for the pairId in AppSettings.mainBean, then reversed and prepended to messages,
 * the list the MultiTypeAdapter shows. addMessage appends new messages at the end. Both paths set
 * showTime when at least 300 date units separate a message from its neighbour. A finger press on
 * the list is reported to OnListTouchedListener.
 */
package com.lansavik.belroto.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chat.ui.OtherMessageDelegate
import app.chat.ui.SelfMessageDelegate
import app.message.DataBaseHelper
import com.drakeet.multitype.MultiTypeAdapter
import com.lansavik.belroto.bean.MsgDBBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter

class MsgRecyclerView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {

    private var touchListener: OnListTouchedListener? = null

    /**
     * 消息列表
     */
    private val messages: MutableList<MsgDBBean> = ArrayList()

    /**
     * 消息列表分页
     */
    var canLoadMore: Boolean = true
    var pageSize: Int = 20
    /**
     * Offset of the next page, equal to the number of rows read so far; it only grows.
     */
    var dataIndex = 0

    private val msgAdapter = MultiTypeAdapter()

    private val scrollListener = object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Paging is checked only when scrolling stops and position 0, the oldest loaded
            // message, is the first visible item.
            if (newState == SCROLL_STATE_IDLE) {
                Reporter.trackEventOnce("Movie.Chat.Slide")
                val lastVisibleItemPosition = (getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                if (lastVisibleItemPosition == 0) {
                    getDataByPage()
                }
            }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = createAdapter()
        overScrollMode = View.OVER_SCROLL_NEVER
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Zero durations and no change animations stop full notifyDataSetChanged refreshes from
        // animating items.
        itemAnimator?.addDuration = 0
        itemAnimator?.changeDuration = 0
        itemAnimator?.removeDuration = 0
        itemAnimator?.moveDuration = 0
        (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

        addOnScrollListener(scrollListener)

        // The first page loads during construction, so AppSettings.mainBean must already hold a
        // pairId; the list then jumps to its last, newest, item.
        getDataByPage()
        scrollToPosition(messages.size - 1)
    }

    private fun getDataByPage() {
        if (!canLoadMore) {
            return
        }
        // The !! throws NullPointerException when mainBean or its pairId is null.
        val lastData = DataBaseHelper.instance.queryMsgList(
            AppSettings.mainBean?.pairId!!,
            dataIndex,
            pageSize
        )
        if (lastData == null || lastData.isEmpty()) {
            canLoadMore = false
            return
        } else {
            dataIndex = dataIndex + lastData.size
            canLoadMore = DataBaseHelper.instance.hasMoreData(dataIndex)
            var dataList = ArrayList<MsgDBBean>()
            // The loop treats lastData as newest first and sets each message's showTime from its
            // gap to the next older one. With an empty list and dates 1000, 600, 500, the first
            // gets 1000 - 600 >= 300 (true), the second gets 600 - 500 (false), and the third is
            // left unchanged. When messages are already shown, messages[0] is compared with
            // lastData[0].
            var previousTime = if (messages.isEmpty()) lastData[0] else messages[0]
            for (i in 0 until lastData.size) {
                previousTime.showTime = previousTime.date - lastData[i].date >= 5 * 60
                previousTime = lastData[i]
            }
            // When no older page exists, the oldest message always shows its time.
            if (!canLoadMore) {
                lastData[lastData.size - 1].showTime = true
            }
            messages.addAll(0, lastData.reversed())

            msgAdapter.items = messages
            msgAdapter.notifyDataSetChanged()
            // After the prepend, index lastData.size - 1 is the newest message of the new page,
            // which sits just above the message that was on top before.
            scrollToItem(lastData.size - 1)
        }
    }

    fun addMessage(data: MsgDBBean) {
        if (messages.isNotEmpty()) {
            // A new message shows its time when it comes at least 300 date units after the last
            // one. The first message of an empty list always shows its time, and also stops
            // paging.
            if (data.date - messages[messages.size - 1].date >= 5 * 60) {
                data.showTime = true
            }
        } else {
            canLoadMore = false
            data.showTime = true
        }
        messages.add(data)

        msgAdapter.items = messages
        msgAdapter.notifyDataSetChanged()
        if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() != messages.size) {
            smoothScrollToPosition(messages.size - 1)
        }
    }

    fun createAdapter(): MultiTypeAdapter {
        msgAdapter.register(MsgDBBean::class.java)
            .to(SelfMessageDelegate(), OtherMessageDelegate())
            .withKotlinClassLinker { _, bean ->
                // messages sent by the current user use the self layout
                if (bean.from == AppSettings.userId) {
                    // Each message is linked to SelfMessageDelegate when its sender equals
                    // AppSettings.userId, and to OtherMessageDelegate otherwise.
                    SelfMessageDelegate::class
                } else {
                    OtherMessageDelegate::class
                }
            }
        return msgAdapter
    }

    fun scrollToLatest() {
        if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() != messages.size - 1) {
            scrollToPosition(messages.size - 1)
        }
    }

    fun scrollToItem(position: Int) {
        val layoutManager = layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Jumps when the target lies outside the visible range. Inside it, the target's child
        // index is its distance from the first visible position, and scrolling by that child's top
        // brings it to the upper edge.
        if (position <= first) {
            //在顶部可见项之前，直接跳转
            scrollToPosition(position)
        } else if (position <= last) {
            //在顶部与底部可见项之间，跳转指定位置
            val movePosition = position - first
            val top = getChildAt(movePosition).top
            scrollBy(0, top)
        } else {
            // 在底部可见项之后，直接跳转
            scrollToPosition(position)
        }
    }


    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e != null) {
            // Only ACTION_DOWN is reported, and before the normal handling, so scrolling still
            // works.
            if (e.action == MotionEvent.ACTION_DOWN) {
                touchListener?.onListTouched()
            }
        }
        return super.onTouchEvent(e)
    }

    fun setOnListTouchedListener(listener: OnListTouchedListener) {
        touchListener = listener
    }

    interface OnListTouchedListener {
        fun onListTouched()
    }
}
