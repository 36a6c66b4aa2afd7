/*
 * Searches the text messages of one chat conversation in the local chat database and opens a
 * chosen hit in the chat screen. start() passes the conversation id and a first-launch flag as
 * intent extras, which initData() reads before it wires up the result list. initView() wires up
 * the search overlay, and every text change there calls performSearch(). performSearch() fills the
 * shared messages list from searchMessages() and refreshes the adapter that displays that list.
 * The go button, a back press and a new intent all close and clear the overlay, and onResume
 * reruns the search with the current text.
 */
package com.lansavik.belroto.chat.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.SearchHistoryAdapter
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class SearchHistoryActivity : BaseActivity() {
    private var isLoaded: Boolean = false
    private lateinit var conversationId: String
    /**
     * True only when the "isFirst" extra was true, which keeps a "leave_first_activity" event from
     * closing this screen.
     */
    private var isFirstLaunch = false

    // 检索到的消息
    private val messages = ArrayList<EMMessage>()
    /**
     * The adapter holds this same list, so results are written into it in place, and each change
     * is followed by notifyDataSetChanged.
     */
    private val adapter = SearchHistoryAdapter(messages)

    // 定义比较器
    class MessageTimeComparator : Comparator<EMMessage> {
        override fun compare(o1: EMMessage, o2: EMMessage): Int {
            // Orders by msgTime ascending, so a message at 100 sorts before one at 250, and equal
            // times return 0.
            return compareValues(o1.msgTime, o2.msgTime)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_search_history

    override fun initData() {
        resetMatchEnabled(false)

        // searchMessages reads this id, so it must be assigned before the first search runs.
        conversationId = intent.getStringExtra("conversationId") ?: ""
        isFirstLaunch = intent.getBooleanExtra("isFirst", false)

        findViewById<RecyclerView>(R.id.rv_history).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_history).adapter = adapter

        adapter.setOnItemClickListener(object : SearchHistoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // position indexes the shared messages list, so the clicked row's msgId is sent as
                // historyId, while the peer id comes from UserSession.
                MovieChatActivity.start(
                    this@SearchHistoryActivity, UserSession.mainBean?.userIdOther,
                    1, 0, historyId = messages[position].msgId, isFirst = false, isFromSearch = true
                )
            }
        })
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_search_history).setText("")
        }

        findViewById<TextView>(R.id.et_search).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.cl_search_history).visible()
            findViewById<EditText>(R.id.et_search_history).requestFocus()
            AppUtil.showKeyboard(this@SearchHistoryActivity, findViewById(R.id.et_search_history))
        }

        // A listener that does nothing still makes the overlay consume taps, so touches do not
        // reach the views underneath it.
        findViewById<ConstraintLayout>(R.id.cl_search_history)
            .setOnClickListener(NoOpClickListener())
        findViewById<EditText>(R.id.et_search_history)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Any edit, including the setText("") calls made when clearing, triggers a search,
                // and an empty keyword empties the list.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        this@SearchHistoryActivity.performSearch()
                    }

                }
            })
        findViewById<TextView>(R.id.tv_search_go).setOnClickListener {
            // No notify call is made here because the setText("") on the next line fires the
            // watcher, and performSearch then notifies the adapter.
            messages.clear()
            findViewById<ConstraintLayout>(R.id.cl_search_history).invisible()
            findViewById<EditText>(R.id.et_search_history).setText("")
            findViewById<TextView>(R.id.et_search).clearFocus()
            AppUtil.hideKeyboard(this@SearchHistoryActivity, findViewById(R.id.et_search_history))
        }
        findViewById<TextView>(R.id.tv_search_img).singleClick {
            SearchImageActivity.start(this@SearchHistoryActivity, this@SearchHistoryActivity.conversationId)
        }
    }


    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }


    /**
     * 公开静态方法，用于启动此Activity
     */
    companion object {
        /**
         * The extra keys must match the ones initData reads.
         */
        fun start(context: Context, conversationId: String, isFirst: Boolean) {
            val intent = Intent(context, SearchHistoryActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("isFirst", isFirst)
            context.startActivity(intent)
        }
    }

    /**
     * 执行搜索操作，并更新UI
     */
    private fun performSearch() {
        // 获取输入的搜索关键词并去除前后空白字符
        val keyword = findViewById<EditText>(R.id.et_search_history).text.toString().trim()

        // The keyword is trimmed first, so input of only spaces takes the empty branch and hides
        // the empty-state group.
        if (keyword.isEmpty()) {
            findViewById<ImageView>(R.id.iv_delete).gone()
            messages.clear()
            adapter.notifyDataSetChanged()
            findViewById<Group>(R.id.cl_empty).gone()
        } else {
            findViewById<ImageView>(R.id.iv_delete).visible()
            // The keyword is handed to the adapter before the list changes, so the redrawn rows
            // use the new keyword.
            adapter.setKeyword(keyword)
            val searchResults = searchMessages(keyword)
            messages.clear()
            messages.addAll(searchResults)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 根据关键词搜索聊天消息
     *
     * @param keyword 搜索的关键词
     * @return 返回包含匹配消息的数据列表
     */
    private fun searchMessages(keyword: String): ArrayList<EMMessage> {
        val searchResults = ArrayList<EMMessage>()
        // The final true asks the SDK to create the conversation if it does not exist yet.
        val conversation = EMClient.getInstance().chatManager().getConversation(
            conversationId, EMConversation.EMConversationType.Chat, true
        )
        // When no conversation is returned, an empty list comes back and the empty-state group is
        // left as it was.
        conversation?.let { con ->
            val queryIds: List<EMMessage> = con.searchMsgFromDB(
                keyword, System.currentTimeMillis(), 50, null, EMConversation.EMSearchDirection.UP
            )
            // The database query returns at most 50 messages from any sender that are older than
            // now. Only text bodies that contain the keyword are kept, and the match is
            // case-sensitive, so "Hello" does not match "hello".
            queryIds.forEach { msg ->
                if (msg.body is EMTextMessageBody && (msg.body as EMTextMessageBody).message.contains(keyword)) {

                    searchResults.add(msg)
                }
            }

            // The results are sorted oldest first, and a list of zero or one items needs no sort.
            if (searchResults.size > 1) {
                // 升序
                Collections.sort(searchResults, MessageTimeComparator())
            }
            if (searchResults.size == 0) {
                findViewById<Group>(R.id.cl_empty).visible()
            } else {
                findViewById<Group>(R.id.cl_empty).gone()
            }
        }
        return searchResults
    }

    override fun onBackPressed() {
        // Back first hides the keyboard, then closes an open overlay, and only after that closes
        // the screen.
        if (AppUtil.isKeyboardShowing(this)) {
            AppUtil.hideKeyboard(this, findViewById(R.id.et_search_history))
        } else {
            if (findViewById<ConstraintLayout>(R.id.cl_search_history).visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.cl_search_history).invisible()
                findViewById<EditText>(R.id.et_search_history).setText("")
                findViewById<TextView>(R.id.et_search).clearFocus()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * 自定义事件处理，
     * @param content 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCutomMessageClick(content: String) {
        // && binds tighter than ||, so "jump_first" always finishes the screen, while
        // "leave_first_activity" finishes it only when this was not a first launch.
        if ("leave_first_activity" == content && !isFirstLaunch || "jump_first" == content) {
            this.finish()
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This repeats the go button's reset, and the setText("") below reruns the search, which
        // notifies the adapter.
        messages.clear()
        findViewById<ConstraintLayout>(R.id.cl_search_history).invisible()
        findViewById<EditText>(R.id.et_search_history).setText("")
        findViewById<TextView>(R.id.et_search).clearFocus()
        AppUtil.hideKeyboard(this@SearchHistoryActivity, findViewById(R.id.et_search_history))
    }

    override fun onResume() {
        super.onResume()
        // The search reruns with the current text so that the results reflect messages that
        // changed while the screen was away.
        performSearch()
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden once the screen is no longer visible.
        AppUtil.hideKeyboard(this, findViewById(R.id.et_search_history))
    }

}
