/*
 * Shows a conversation's image and video messages in a four-column grid, grouped under date
 * headers. start puts the conversation id in an intent extra, and initData reads it back and loads
 * up to 200 image and 200 video messages from the local message store. The messages are merged and
 * sorted newest first, then split into one DateGroupNode per distinct formatted date. Each node
 * holds ImageMessage items whose path comes from resolveFilePath or a thumbnail URL. When no media
 * is found, the grid is hidden and the empty-state layout is shown.
 */
package com.lansavik.belroto.chat.ui

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVideoMessageBody
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible

import message.DateGroupNode
import message.ImageGroupAdapter
import message.ImageMessage

class SearchImageActivity:BaseActivity() {
    private lateinit var conversationId: String
    private var adapter: ImageGroupAdapter? = null
    /**
     * Image and video messages together, filled once in initData and reordered newest first before
     * grouping.
     */
    private val messages = ArrayList<EMMessage>()
    private val dateGroups = ArrayList<BaseNode>()
    /**
     * Scratch list for the group being built; it is copied into each DateGroupNode and cleared
     * before the next date.
     */
    private val mediaItems = mutableListOf<ImageMessage>()
    /**
     * Dates already turned into a group, so each date yields one node even though the outer loop
     * visits every message.
     */
    private val seenDates = mutableListOf<String>()

    companion object{
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        fun start(context: Context, conversationId: String) {
            val intent = Intent(context, SearchImageActivity::class.java).apply {
                // The key must match the one initData reads; a missing extra becomes an empty id
                // there.
                putExtra("conversationId", conversationId)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_search_image

    override fun initData() {
        resetMatchEnabled(false)
        conversationId=intent.getStringExtra("conversationId")?:""
        val conversation = EMClient.getInstance().chatManager()
            .getConversation(conversationId, EMConversation.EMConversationType.Chat, true)
        if(conversation==null){
            return
        }
        val imageMessages =
            conversation.searchMsgFromDB(
                EMMessage.Type.IMAGE,
                System.currentTimeMillis(),
                200,
                null,
                EMConversation.EMSearchDirection.UP
            )

        val videoMessages =
            conversation.searchMsgFromDB(
                EMMessage.Type.VIDEO,
                System.currentTimeMillis(),
                200,
                null,
                EMConversation.EMSearchDirection.UP
            )

        messages.addAll(imageMessages)
        messages.addAll(videoMessages)

        // Both branches set both views, so only one of the grid and the empty-state layout is
        // visible.
        if(messages.isEmpty()){
            findViewById<RecyclerView>(R.id.rv_image).gone()
            findViewById<RelativeLayout>(R.id.rl_no_image).visible()
            return
        }
        // The merged list has all images before all videos, so this sort is what interleaves them
        // by time; a single message needs no sort.
        if (messages.size > 1) {
            messages.sortWith(MsgTimeComparator())
        }
        findViewById<RecyclerView>(R.id.rv_image).visible()
        findViewById<RelativeLayout>(R.id.rl_no_image).gone()


        // group the media messages by their formatted date, one node per date
        for(m in messages){
            val date=DateUtil.formatYearMonthMillis(m.msgTime)
            if(seenDates.contains(date)){
                continue
            }
            seenDates.add(date)
            // The inner pass collects every message with this date, and because messages is
            // sorted, items stay newest first and groups appear newest date first.
            for(m1 in messages){
                if(date==DateUtil.formatYearMonthMillis(m1.msgTime)){
                    val item= when(val body=m1.body){
                        is EMImageMessageBody -> {
                            // A downloaded original is shown from its local path; otherwise the
                            // remote thumbnail URL is used.
                            val path = if(UriUtils.isFileExistByUri(this, body.localUri)) resolveFilePath(this,body.localUri)
                            else body.thumbnailUrl
                            ImageMessage(m1.msgId, m1.userName, path, TYPE_IMAGE, 0)
                        }
                        is EMVideoMessageBody -> {
                            var duration=0
                            try {
                                // A missing or unreadable duration attribute throws, which leaves
                                // the duration at 0 instead of dropping the video.
                                duration=m1.getIntAttribute("duration")
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                            ImageMessage(m1.msgId, m1.userName, resolveFilePath(this, body.localThumbUri), TYPE_VIDEO, duration)
                        }

                        else -> null
                    }
                   // Bodies of any other type produce null and are left out of the group.
                   item?.let {i->  mediaItems.add(i) }
                }

            }

            // toList makes a copy, so the clear below does not empty the node's items.
            val dateGroupNode = DateGroupNode(mediaItems.toList() as List<BaseNode>, date)
            dateGroups.add(dateGroupNode)
            mediaItems.clear()
        }
        adapter = ImageGroupAdapter()
        val layoutManager = GridLayoutManager(this, 4)
        adapter?.setList(dateGroups)
        findViewById<RecyclerView>(R.id.rv_image).addItemDecoration(SpacingDecoration())
        findViewById<RecyclerView>(R.id.rv_image).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_image).adapter = adapter

    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_chat_manage_back).singleClick {
            finish()
        }
    }

    // resolves a file or content uri to a file system path
    private fun resolveFilePath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val scheme = uri.scheme
        var path: String? = null
        // A uri without a scheme is treated as a plain path.
        if (scheme == null) {
            path = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null) {
                // Only the first row is read; if the query returns no row or no DATA column, path
                // stays null, as it does for schemes other than file and content.
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex)
                    }
                }
                cursor.close()
            }
        }
        return path
    }

    internal class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Adds 1 dp on each side of every cell, giving 2 dp between neighbours; no vertical
            // spacing is added.
            outRect.left = DimenUtil.dpToPxInt(1)
            outRect.right = DimenUtil.dpToPxInt(1)
        }
    }

    // orders messages newest first
    internal class MsgTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // The arguments are swapped to sort descending: for times 100 and 200, compare returns
            // compareValues(200, 100), which is positive, so the message at 200 comes first.
            return compareValues((o2 as EMMessage).msgTime, (o1 as EMMessage).msgTime)
        }
    }

}
