/*
 * Lists chat messages from a search result. Each row shows the sender's name and avatar, a
 * relative time, and the message digest with the current keyword highlighted. Names and avatars
 * come from the session's main bean, read once when the adapter is created. Sent messages use the
 * self fields and all others use the other fields. setKeyword only stores the keyword, so it
 * affects only rows bound afterwards.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseEditTextUtils
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadCircle

class SearchHistoryAdapter(list: ArrayList<EMMessage>) :
    RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder>() {

    private var mListener: OnItemClickListener? = null

    /**
     * The constructor's list is kept by reference, so later changes to it show up in getItemCount,
     * but nothing here notifies the adapter of them.
     */
    private var mList: ArrayList<EMMessage> = list

    private var mKeyword = ""

    /**
     * Read once at construction. If it is null, every bind returns early and rows keep their
     * inflated content with no click listener.
     */
    private val mUserInfo: MainBean? = UserSession.mainBean

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        if (mUserInfo == null) {
            return
        }
        val message = mList[position]
        holder.itemView.setOnClickListener {
            mListener?.run {
                onItemClick(position)
            }
        }
        holder.apply {
            val time = message.msgTime
            // The relative time string has its dashes replaced with dots.
            tvDay.text = DateUtil.formatRelativeTime(time).replace("-", ".")
            if (message.direct() == EMMessage.Direct.SEND) {
                tvName.text = mUserInfo.nickNameSelf
                ivAvatar.loadCircle(mUserInfo.avatarSelf)
            } else {
                tvName.text = mUserInfo.nickNameOther
                ivAvatar.loadCircle(mUserInfo.avatarOther)
            }

            // The content is set in a posted callback, so it is applied after the rest of the row.
            // The digest goes through smiley conversion and is turned into a plain string before
            // the keyword is highlighted. If highlighting returns null, the plain text is shown
            // instead. If no app context is available, the content text is not touched.
            tvContent.post {
                CloserApp.getContext()?.let {
                    val text =
                        EaseSmileUtils.getSmiledText(it,
                            EaseCommonUtils.getMessageDigest(message, it)).toString()
                    val builder = EaseEditTextUtils.highLightKeyword(it, text, mKeyword)
                    builder?.run {
                        tvContent.text = builder
                    } ?: let {
                        tvContent.text = text
                    }
                }
            }
        }
    }

    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvContent: TextView = view.findViewById(R.id.iv_content)
        val tvDay: TextView = view.findViewById(R.id.tv_day)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_history, parent, false)
        return HistoryViewHolder(view)
    }

    /**
     * Only stores the keyword without refreshing; callers must rebind rows for the new highlight
     * to appear.
     */
    fun setKeyword(key: String) {
        mKeyword = key
    }
}
