/*
 * Shows the user's sticky notes from the server in a vertical RecyclerView and switches the screen
 * between its loading, empty, list and no-network states. initData registers a receiver for the
 * "NOTE_INTENT" action and starts a load, while initView wires the list, buttons and scroll
 * listener. loadNotes makes sure note templates are cached in AppSettings before
 * requestNotesFromServer refills noteList, the list the adapter shows. Adding or editing opens
 * StickyNoteEditActivity with request code 200, and any return with that code reloads the list.
 * The receiver's "update" action also reloads, and its "scroll" action scrolls to the top.
 */
package com.lansavik.belroto.stickynote.show

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.Repository
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import com.google.gson.Gson
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.StickyInfo
import com.lansavik.belroto.stickynote.edit.StickyNoteEditActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithErrorText
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.android.synthetic.main.activity_sticky_note_show.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import stickynote.StickyNoteItemView

class StickyNoteShowActivity : BaseActivity() {

    /**
     * Lateinit and set in initView, which must run before a load succeeds, because successBlock
     * scrolls through it.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The same list instance is given to the adapter and refilled in place, so a click position
     * indexes straight into it.
     */
    var noteList = arrayListOf<StickyInfo>()

    var adapter = CommonAdapter().register(StickyNoteItemView::class.java)

    private var updateReceiver = UpdateNoteListReceiver()

    override fun getLayoutId() = R.layout.activity_sticky_note_show

    override fun initData() {
        Reporter.trackEventOnce("Memo.List.IM")
        // Marks the result OK as soon as the screen opens, and onDestroy sets it again, so the
        // caller sees RESULT_OK however this screen closes.
        setResult(RESULT_OK)
        loadNotes()
        val intentFilter = IntentFilter()
        intentFilter.addAction("NOTE_INTENT")
        // Unregistered in onDestroy; without that the activity would stay registered after it is
        // destroyed.
        registerReceiver(updateReceiver, intentFilter)
        sticky_loading_img.loadAsset("sticky_loading.svga")
    }

    override fun initView() {
        layoutManager = LinearLayoutManager(this)
        sticky_note_show_recyclerview.layoutManager = layoutManager
        sticky_note_show_recyclerview.adapter = adapter
        adapter.setData(noteList)
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(any: Any?, position: Int) {
                Reporter.trackEvent("Memo.List.Memo.CK")
                val intent = Intent(this@StickyNoteShowActivity, StickyNoteEditActivity::class.java)
                // Sends the tapped note to the editor as Gson JSON under "exitList", while the add
                // buttons send no extra.
                intent.putExtra("exitList", Gson().toJson(noteList[position]))
                startActivityForResult(intent, 200)
            }
        })

        findViewById<ImageView>(R.id.sticky_note_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.empty_add_note).setOnClickListener {
            Reporter.trackEvent("Memo.List.Add.CK")
            val intent = Intent(this, StickyNoteEditActivity::class.java)
            startActivityForResult(intent, 200)
        }
        findViewById<ImageView>(R.id.sticky_note_add_round).setOnClickListener {
            Reporter.trackEvent("Memo.List.Add.CK")
            val intent = Intent(this, StickyNoteEditActivity::class.java)
            startActivityForResult(intent, 200)
        }

        // The retry button in the no-network layout reruns the whole load, including the template
        // check.
        findViewById<TextView>(R.id.no_net_btn).setOnClickListener {
            loadNotes()
        }

        sticky_note_show_recyclerview.addOnScrollListener(SlideTrackingScrollListener())

    }

    /**
     * Any result with code 200 reloads, including a cancelled edit, so the list is re-fetched
     * after every return from the editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200) {
            loadNotes()
        }
    }

    /**
     * When templates are already cached, it fetches notes at once. Otherwise it first fetches
     * templates on IO, stores them on Main and then fetches notes. A null template reply is stored
     * as an empty list, so the next load fetches templates again.
     */
    private fun loadNotes() {
        val list = AppSettings.getStickyNoteTemplates()
        if (list.isNullOrEmpty().not()) {
            requestNotesFromServer()
        } else {
            lifecycleScope.launchIO {
                val templates = Repository.getMemoTemplates()
                withContext(Dispatchers.Main) {
                    AppSettings.setStickyNoteTemplates(
                        templates ?: arrayListOf()
                    )
                    delay(50)
                    requestNotesFromServer()
                }
            }
        }
    }

    /**
     * Shows the spinner first. Every outcome hides it again: an empty reply, a reply with notes,
     * failBlock, and the error block of launchIOWithErrorText.
     */
    private fun requestNotesFromServer() {
        sticky_note_show_loading.visibility = View.VISIBLE
        lifecycleScope.launchIOWithErrorText(
            {
                // This error block sets the same no-network state and toast as failBlock.
                sticky_note_add_empty_layout.visibility = View.INVISIBLE
                sticky_note_add_round.visibility = View.INVISIBLE
                sticky_note_show_loading.visibility = View.INVISIBLE
                sticky_note_show_recyclerview.visibility = View.INVISIBLE
                sticky_note_show_no_network.visibility = View.VISIBLE
                ToastUtil.showToast("加载失败")
            }
        ) {
            // HttpResponseUtil.executeResponse passes the reply to successBlock with its data or
            // to failBlock with an error message.
            val response = ApiManager.getApi().getMemoList()
            HttpResponseUtil.executeResponse(
                response,
                successBlock = { data ->

                    noteList.clear()
                    noteList.addAll(data)
                    adapter.setData(noteList)

                    sticky_note_show_loading.visibility = View.INVISIBLE
                    if (noteList.isNullOrEmpty()) {//无数据展示空数据
                        // No notes: the empty layout replaces the list, and the round add button
                        // stays hidden.
                        sticky_note_add_empty_layout.visibility = View.VISIBLE
                        sticky_note_add_round.visibility = View.INVISIBLE
                        sticky_note_show_recyclerview.visibility = View.INVISIBLE
                        sticky_note_show_no_network.visibility = View.INVISIBLE
                    } else {//有数据展示数据
                        // With notes, the list and the round add button are shown and the empty
                        // and no-network views are hidden.
                        adapter.notifyDataSetChanged()
                        sticky_note_add_empty_layout.visibility = View.INVISIBLE
                        sticky_note_add_round.visibility = View.VISIBLE
                        sticky_note_show_recyclerview.visibility = View.VISIBLE
                        sticky_note_show_no_network.visibility = View.INVISIBLE
                    }
                    layoutManager.scrollToPositionWithOffset(0, 0)
                },
                failBlock = { errorMsg ->
                    sticky_note_add_empty_layout.visibility = View.INVISIBLE
                    sticky_note_add_round.visibility = View.INVISIBLE
                    sticky_note_show_loading.visibility = View.INVISIBLE
                    sticky_note_show_recyclerview.visibility = View.INVISIBLE
                    sticky_note_show_no_network.visibility = View.VISIBLE
                    ToastUtil.showToast("加载失败")
                }
            )
        }
    }

    fun initReceiver() {
    }

    /**
     * An inner class, so it can call the activity's loadNotes and findViewById. The "action" extra
     * chooses what happens: "update" reloads, "scroll" smooth-scrolls to position 0, and any other
     * or missing value is ignored.
     */
    inner class UpdateNoteListReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val action = it.getStringExtra("action")
                when (action) {
                    "update" -> {
                        loadNotes()
                    }
                    "scroll" -> {
                        findViewById<RecyclerView>(R.id.sticky_note_show_recyclerview).smoothScrollToPosition(
                            0
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        unregisterReceiver(updateReceiver)
        setResult(RESULT_OK)
        super.onDestroy()
    }


}
