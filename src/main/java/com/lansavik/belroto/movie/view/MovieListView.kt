/*
 * A frame layout that shows movie search results in a vertical RecyclerView, titled with the
 * result count, and hands a tapped item to the registered callback. updateData is the main path:
 * it reshows the view, hides the alarm text, deduplicates the input and refreshes title and
 * adapter, but only when titles or play URLs changed and the user has not closed the list. The
 * userClose flag is shared by the cancel icon, updateData and setUserClose, so a caller must clear
 * it before new results can reopen the view.
 */
package com.lansavik.belroto.movie.view

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import adapter.MovieSearchAdapter
import com.lansavik.belroto.bean.MovieHistoryBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ViewHelper

class MovieListView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private lateinit var mAdapter: MovieSearchAdapter
    /**
     * Current results, replaced by updateData and setData and emptied in place by clearData;
     * isDataChanged compares new input against it.
     */
    private var dataList: MutableList<MovieHistoryBean> = mutableListOf()
    private var callback: ((MovieHistoryBean) -> Unit)? = null
    // Set once the user closes the list; new results no longer reopen it
    private var userClose = false
    var currentUrl: String? = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_search_result, this, true)
        // Setting userClose before hiding makes later updateData calls no-ops until
        // setUserClose(false) is called.
        findViewById<ImageView>(R.id.cancel_search_result_dialog).setOnClickListener {
            userClose = true
            hideResults()
        }
        setupViews()
    }

    private fun hideResults() {
        ViewHelper.setGone(this)
    }

    /**
     * Keeps the first occurrence of each bean by equals, in input order; for example [A, B, A]
     * gives [A, B].
     */
    private fun removeDuplicates(data: List<MovieHistoryBean>): MutableList<MovieHistoryBean> {
        val list = ArrayList<MovieHistoryBean>()
        for (bean in data) {
            if (!list.contains(bean)) {
                list.add(bean)
            }
        }
        return list
    }

    /**
     * Runs once from init while dataList is still empty, so the title starts with a count of 0 and
     * the adapter starts with an empty list.
     */
    private fun setupViews() {
        findViewById<TextView>(R.id.title_search_result_dialog).text =
            context.getString(R.string.dialog_search_result_title).format(dataList.size)
        findViewById<RecyclerView>(R.id.rv_movie_search_dialog).addItemDecoration(
            SpacingItemDecoration()
        )
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_movie_search_dialog).layoutManager = layoutManager
        mAdapter = MovieSearchAdapter()

        mAdapter.setClickListener(object : MovieSearchAdapter.ItemClickListener {
            override fun onItemClick(position: Int, data: MovieHistoryBean) {
                callback?.invoke(data)
            }
        })

        mAdapter.setAdAlarmListener(object : MovieSearchAdapter.AdAlarmListener {
            // Shows the alarm text; each update accepted by updateData hides it again.
            override fun onAlarm() {
                ViewHelper.setVisible(findViewById<TextView>(R.id.alarm_search_result_dialog))
            }
        })

        findViewById<RecyclerView>(R.id.rv_movie_search_dialog).adapter = mAdapter

        mAdapter.setData(dataList)
    }

    /**
     * Compares position by position on playUrl and title only, and any size difference counts as a
     * change. Because dataList holds the deduplicated list, input containing duplicates differs in
     * size and so counts as changed on every call.
     */
    private fun isDataChanged(data: List<MovieHistoryBean>): Boolean {
        if (data.size != dataList.size) return true
        for (index in data.indices) {
            if (data[index].playUrl != dataList[index].playUrl ||
                data[index].title != dataList[index].title
            ) {
                return true
            }
        }
        return false
    }

    fun updateData(data: List<MovieHistoryBean>) {
        // Both conditions must hold, so changed results that arrive after the user closed the list
        // are dropped without being stored.
        if (isDataChanged(data).and(!userClose)) {
            ViewHelper.setVisible(this)
            ViewHelper.setGone(findViewById<TextView>(R.id.alarm_search_result_dialog))
            dataList = removeDuplicates(data)
            userClose = false

            findViewById<TextView>(R.id.title_search_result_dialog).text =
                context.getString(R.string.dialog_search_result_title).format(dataList.size)
            mAdapter.setData(dataList)
        }
    }

    /**
     * Replaces the list reference without refreshing the title or adapter; the next updateData
     * compares against this list.
     */
    fun setData(data: MutableList<MovieHistoryBean>) {
        dataList = data
    }

    fun clearData() {
        // Clears in place, so a list handed in through setData is emptied as well.
        dataList.clear()
        mAdapter.setData(dataList)
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets a 16 dp gap below it and no offset on the other sides.
            outRect.set(0, 0, 0, DimenUtil.dpToPxInt(16))
        }
    }

    fun setCallback(call: (MovieHistoryBean) -> Unit) {
        callback = call
    }

    fun setSurfaceTexture(surface: SurfaceTexture?) {
        mAdapter.setSurfaceTexture(surface)
    }

    fun setTextureView(textureView: TextureView) {
        mAdapter.setTextureView(textureView)
    }

    fun setUserClose(flag: Boolean) {
        userClose = flag
    }

    fun isUserClosed() = userClose
}
