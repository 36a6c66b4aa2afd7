/*
 * Builds the movie search screen from three lists: recommended searches read from the app's movie
 * search config, past search terms, and play history loaded from DataBaseHelper. Each list's taps
 * open MovieSearchResultActivity, passing a search word or watch URL. The search-history and
 * play-history lists each have an edit mode that is switched on and off by a toggle method, and
 * any tap elsewhere while a list is in edit mode ends that mode instead of navigating. Database
 * reads and deletes run in coroutines, and the views are updated in a Dispatchers.Main block
 * afterwards. Once the recommended list is laid out, a guide bubble may be drawn over its third
 * item.
 */
package com.lansavik.belroto.movie.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.MovieHistoryBean
import com.lansavik.belroto.bean.MovieSearchHistoryBean
import com.lansavik.belroto.movie.MovieSearchResultActivity
import com.lansavik.belroto.movie.view.SearchFoldLayout
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.view.NewExploreGuideView
import com.lansavik.belroto.view.flow.FlowListView

import app.message.DataBaseHelper
import kotlinx.coroutines.launch

import adapter.MoviePlayHistoryAdapter
import adapter.MovieSearchHistoryAdapter
import adapter.MovieSearchHistoryEditAdapter

import com.opensource.svgaplayer.SVGAImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * Relies on initView running before initData, because the three adapters are lateinit and are only
 * assigned in initView; reading them earlier throws UninitializedPropertyAccessException.
 */
class MovieSearchFragment : BaseFragment(), MovieSearchHistoryEditAdapter.OnItemActionListener,
    View.OnClickListener, TextureView.SurfaceTextureListener {

    private lateinit var mSearchAdapter: MovieSearchHistoryEditAdapter
    private lateinit var mPlayHisAdapter: MoviePlayHistoryAdapter
    private lateinit var mRecommendAdapter: MovieSearchHistoryAdapter
    /**
     * Null until initPlayHisData runs, then replaced by the loaded rows; deletes mutate it in
     * place before the adapter is notified.
     */
    private var playHistories: MutableList<MovieHistoryBean>? = null
    /**
     * Holds the list last passed to mSearchAdapter.setData, and is replaced on every
     * refreshSearchHistory.
     */
    private var searchHistories: MutableList<MovieSearchHistoryBean>? = null
    private var recommendHistories: MutableList<MovieSearchHistoryBean>? = null
    /**
     * Read from the host activity's "isFromMovieGuide" extra and passed on when the guide's
     * highlight is tapped.
     */
    private var fromMovieGuide = false

    /**
     * Loads recommendations synchronously from config, while the search and play histories arrive
     * later from their coroutines.
     */
    override fun initData() {
        initRecommendData()
        initSearchHistoryData()
        initPlayHisData()
    }

    override fun initView() {

        // The fragment listens for the surface so it can hand it to the play-history adapter once
        // it exists.
        requireView().findViewById<TextureView>(R.id.textureView_movie_search).apply {
            surfaceTextureListener = this@MovieSearchFragment
        }

        mSearchAdapter = MovieSearchHistoryEditAdapter()
        mSearchAdapter.setOnItemActionListener(this)
        requireView().findViewById<SearchFoldLayout>(R.id.list_search_history).apply {
            setAdapter(mSearchAdapter)
        }

        mRecommendAdapter = MovieSearchHistoryAdapter()
        mRecommendAdapter.setOnItemClickListener(object :
            MovieSearchHistoryAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int, data: MovieSearchHistoryBean) {
                // The data.name!! argument throws if a recommendation has no name, so every
                // recommended bean needs one.
                Reporter.trackEvent("Movie.SearchPage.CK", "type", "推荐视频", "name", data.name!!)
                // While either history list is editing, a tap on a recommendation only leaves edit
                // mode, because the update methods toggle the mode.
                if (mSearchAdapter.isEditMode()) {
                    updateSearchHistoryDeleteUi()
                } else if (mPlayHisAdapter.editMode) {
                    updatePlayHistoryDeleteUi()
                } else {
                    val intent = Intent(context, MovieSearchResultActivity::class.java).apply {
                        // Prefer the recommended URL, fall back to the plain search text
                        var searchWord = data.searchUrl
                        // An empty or missing URL falls back to the title; for example, a bean
                        // with searchUrl "" and searchContent "abc" sends "abc".
                        if (searchWord.isNullOrEmpty()) {
                            searchWord = data.searchContent
                        }
                        putExtra("searchWord", searchWord)
                    }
                    (context as Activity).startActivityForResult(intent, 1001)
                }
            }
        })
        // The safe call means a missing view simply leaves the recommended list without an
        // adapter.
        requireView().findViewById<FlowListView>(R.id.list_search_recommend)?.apply {
            setAdapter(mRecommendAdapter)
        }

        requireView().findViewById<RecyclerView>(R.id.list_play_history).apply {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            // Adds 20dp of space below every play-history row and no other offset.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(0, 0, 0, DimenUtil.dpToPxInt(20))
                }
            })

            mPlayHisAdapter = MoviePlayHistoryAdapter()
            // The adapter gets the same TextureView whose SurfaceTexture is later passed in
            // onSurfaceTextureAvailable.
            mPlayHisAdapter.setPlayer(requireView().findViewById<TextureView>(R.id.textureView_movie_search))

            mPlayHisAdapter.listener = object : MoviePlayHistoryAdapter.OnItemClickListener {
                override fun onItemClick(pos: Int, data: MovieHistoryBean) {
                    Reporter.trackEvent("Movie.SearchPage.CK", "type", "播放记录")
                    if (mSearchAdapter.isEditMode()) {
                        updateSearchHistoryDeleteUi()
                    } else if (mPlayHisAdapter.editMode) {
                        // In edit mode a tap selects or deselects the row instead of opening it.
                        mPlayHisAdapter.toggleSelection(pos, data)
                    } else {
                        val intent = Intent(this@MovieSearchFragment.context, MovieSearchResultActivity::class.java).apply {
                            putExtra("watchUrl", data.watchUrl)
                        }
                        (this@MovieSearchFragment.context as Activity).startActivityForResult(intent, 1001)
                    }
                }
            }

            val linearLayoutManager = LinearLayoutManager(this@MovieSearchFragment.context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            layoutManager = linearLayoutManager
            adapter = mPlayHisAdapter
        }

        requireView().findViewById<FrameLayout>(R.id.fl_play_history_delete).apply {
            setOnClickListener {
                // Search-history edit mode is closed first, so at most one list is editing once
                // play-history editing is toggled.
                if (mSearchAdapter.isEditMode()) {
                    updateSearchHistoryDeleteUi()
                }
                updatePlayHistoryDeleteUi()
            }
        }

        requireView().findViewById<TextView>(R.id.btn_movie_del_all).apply {
            setOnClickListener {
                mPlayHisAdapter.toggleSelectAll()
            }
        }

        requireView().findViewById<TextView>(R.id.btn_movie_del_sure).apply {
            setOnClickListener {
                // Two paths. When everything is selected, every row in playHistories is deleted
                // and the list cleared. Otherwise only selectedItems are deleted and removed.
                if (mPlayHisAdapter.allSelected) {
                    if (playHistories?.size!! > 0) {
                        lifecycleScope.launch {
                            // Rows are deleted one by one in list order. The in-memory list is
                            // cleared only after the loop finishes.
                            for (bean in playHistories!!) {
                                DataBaseHelper.instance.deleteMovieHistory(bean)
                            }
                            playHistories?.clear()
                            // View changes run on the main thread: edit mode is toggled off, the
                            // section is hidden, the adapter is notified, and the footer text is
                            // reset.
                            withContext(Dispatchers.Main) {
                                updatePlayHistoryDeleteUi()
                                requireView().findViewById<RelativeLayout>(R.id.rl_movie_play_history).apply {
                                    RollTextUtil.setGone(this)
                                }
                                mPlayHisAdapter.notifyDataSetChanged()
                                // Fewer than five rows left replaces the "only the latest 5"
                                // footer set in initPlayHisData with a "no more" message.
                                if (playHistories?.size!! < 5) {
                                    requireView().findViewById<TextView>(R.id.tv_search_no_more)
                                        .apply {
                                            text = "没有更多了"
                                        }
                                }
                            }
                        }
                    }
                } else {
                    // This is the adapter's own selection collection; it is cleared after removal
                    // so no stale selection is left for the next edit session.
                    var selectedItems = mPlayHisAdapter.selectedItems
                    if (selectedItems.size > 0) {
                        lifecycleScope.launch {
                            for (bean in selectedItems) {
                                DataBaseHelper.instance.deleteMovieHistory(bean)
                            }
                            playHistories?.removeAll(selectedItems)
                            selectedItems.clear()

                            withContext(Dispatchers.Main) {
                                updatePlayHistoryDeleteUi()
                                // The section is hidden only when the removal emptied the list;
                                // otherwise it stays visible with the remaining rows.
                                if (playHistories?.size == 0) {
                                    requireView().findViewById<RelativeLayout>(R.id.rl_movie_play_history)
                                        .apply {
                                            RollTextUtil.setGone(this)
                                        }
                                }
                                mPlayHisAdapter.notifyDataSetChanged()
                                if (playHistories?.size!! < 5) {
                                    requireView().findViewById<TextView>(R.id.tv_search_no_more)
                                        .apply {
                                            text = "没有更多了"
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.btn_search_history_delete).apply {
            setOnClickListener {
                // Play-history editing is closed first. The search list is then expanded so every
                // term can be deleted, before entering search edit mode.
                if (mPlayHisAdapter.editMode) {
                    updatePlayHistoryDeleteUi()
                }
                requireView().findViewById<SearchFoldLayout>(R.id.list_search_history).apply {
                    expand()
                }
                updateSearchHistoryDeleteUi()
            }
        }

        requireView().findViewById<TextView>(R.id.btn_search_his_delall).apply {
            setOnClickListener {
                // Does nothing when there is no loaded history. Otherwise it deletes each term
                // from the database, then hides the section and clears the list.
                if (searchHistories?.isNotEmpty() == true) {
                    lifecycleScope.launch {
                        for (bean in searchHistories!!) {
                            DataBaseHelper.instance.delMovieSearchHis(bean)
                        }
                        withContext(Dispatchers.Main) {
                            requireView().findViewById<RelativeLayout>(R.id.rl_movie_search_history)
                                .apply {
                                    RollTextUtil.setGone(this)
                                }
                            searchHistories?.clear()
                            mSearchAdapter.notifyDataChanged()
                        }
                    }
                }
            }
        }

        // Despite the button's role, it only toggles search edit mode, which here ends it.
        requireView().findViewById<TextView>(R.id.btn_search_his_delok).apply {
            setOnClickListener {
                updateSearchHistoryDeleteUi()
            }
        }

        // Taps on the page background go to onClick, which closes whichever list is editing.
        requireView().findViewById<RelativeLayout>(R.id.rl_movie_search_parent).apply {
            setOnClickListener(this@MovieSearchFragment)
        }
        requireView().findViewById<FrameLayout>(R.id.fl_movie_search_parent).apply {
            setOnClickListener(this@MovieSearchFragment)
        }
    }

    /**
     * Each edit-mode check is separate, so both lists would leave edit mode on one tap if both
     * were editing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_movie_search_parent,
            R.id.fl_movie_search_parent -> {
                if (mPlayHisAdapter.editMode) {
                    updatePlayHistoryDeleteUi()
                }
                if (mSearchAdapter.isEditMode()) {
                    updateSearchHistoryDeleteUi()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_movie_search_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * While play history is editing, a tap on a search term only ends that mode. While search
     * history itself is editing, the tap does nothing. Otherwise the term's name is sent as the
     * search word.
     */
    override fun onItemClick(item: MovieSearchHistoryBean, position: Int) {
        Reporter.trackEvent("Movie.SearchPage.CK", "type", "历史记录")
        if (mPlayHisAdapter.editMode) {
            updatePlayHistoryDeleteUi()
        } else if (!mSearchAdapter.isEditMode()) {
            val intent = Intent(
                activity,
                MovieSearchResultActivity::class.java
            ).apply {
                putExtra(
                    "searchWord",
                    item.name
                )
            }
            activity?.startActivityForResult(intent, 1001)
        }
    }

    /**
     * After the database delete, the bean is removed from the list and the fold is reset to two
     * lines before the adapter is notified. The section is hidden when the last term goes.
     */
    override fun onItemDelete(item: MovieSearchHistoryBean, position: Int) {
        lifecycleScope.launch {
            DataBaseHelper.instance.delMovieSearchHis(item)
            withContext(Dispatchers.Main) {
                searchHistories?.remove(item)
                requireView().findViewById<SearchFoldLayout>(R.id.list_search_history).apply {
                    setFoldLines(2)
                }
                mSearchAdapter.notifyDataChanged()
                if (searchHistories?.size == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_movie_search_history).apply {
                        RollTextUtil.setGone(this)
                    }
                }
            }
        }
    }

    /**
     * Reloads search history on every resume, so terms stored by addSearchHistory while the
     * fragment was away show up on return.
     */
    override fun onResume() {
        super.onResume()
        refreshSearchHistory()
    }

    /**
     * Uses GlobalScope so the insert is not cancelled with this fragment's lifecycle. The row is
     * stamped with the current time in milliseconds and the UI is not refreshed here.
     */
    fun addSearchHistory(content: String?) {
        GlobalScope.launch {
            DataBaseHelper.instance.insertMovieSearchHis(MovieSearchHistoryBean().apply {
                timeStamp = System.currentTimeMillis()
                searchContent = content
            })
        }
    }

    /**
     * Hands the newly available SurfaceTexture to the play-history adapter, which already holds
     * the TextureView from setPlayer.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        mPlayHisAdapter.setSurfaceTexture(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself when it is
     * destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Ends whichever edit modes are active; each update method is a toggle, so it is called only
     * when its mode is on.
     */
    private fun refreshDeleteUi() {
        if (mSearchAdapter.isEditMode()) {
            updateSearchHistoryDeleteUi()
        }
        if (mPlayHisAdapter.editMode) {
            updatePlayHistoryDeleteUi()
        }
    }

    /**
     * Flips the adapter's edit mode first, then swaps the two controls to match. The delete
     * controls are shown and the trash icon is hidden while editing, and the reverse when not.
     */
    private fun updateSearchHistoryDeleteUi() {

        mSearchAdapter.toggleEditMode()

        if (mSearchAdapter.isEditMode()) {
            requireView().findViewById<LinearLayout>(R.id.ll_search_history_delete).apply {
                RollTextUtil.setVisible(this)
            }
            requireView().findViewById<ImageView>(R.id.btn_search_history_delete).apply {
                RollTextUtil.setGone(this)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_search_history_delete).apply {
                RollTextUtil.setGone(this)
            }
            requireView().findViewById<ImageView>(R.id.btn_search_history_delete).apply {
                RollTextUtil.setVisible(this)
            }
        }
    }

    /**
     * Same toggle pattern for play history. Entering edit mode hides the delete icon and shows the
     * delete label, the placeholder, and the bottom delete bar; leaving does the reverse.
     */
    private fun updatePlayHistoryDeleteUi() {

        mPlayHisAdapter.toggleEditMode()

        if (mPlayHisAdapter.editMode) {
            requireView().findViewById<ImageView>(R.id.btn_play_history_delete).apply {
                RollTextUtil.setGone(this)
            }
            requireView().findViewById<TextView>(R.id.tv_play_history_delete).apply {
                RollTextUtil.setVisible(this)
            }
            requireView().findViewById<View>(R.id.placeholder_movie_search_delete).apply {
                RollTextUtil.setVisible(this)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_movie_search_delete).apply {
                RollTextUtil.setVisible(this)
            }
        } else {
            requireView().findViewById<ImageView>(R.id.btn_play_history_delete).apply {
                RollTextUtil.setVisible(this)
            }
            requireView().findViewById<TextView>(R.id.tv_play_history_delete).apply {
                RollTextUtil.setGone(this)
            }
            requireView().findViewById<View>(R.id.placeholder_movie_search_delete).apply {
                RollTextUtil.setGone(this)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_movie_search_delete).apply {
                RollTextUtil.setGone(this)
            }
        }
    }

    /**
     * Starts with an empty list, so delete handlers see an empty, non-null list before the query
     * returns. Views change only when at least one row comes back.
     */
    private fun initPlayHisData() {
        playHistories = ArrayList<MovieHistoryBean>()
        lifecycleScope.launch {
            val histories = DataBaseHelper.instance.queryAllHistory()
            if (null != histories && histories.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_movie_play_history).apply {
                        RollTextUtil.setVisible(this)
                    }
                    // Five or more rows set the footer to "only the latest 5 history entries";
                    // fewer rows leave it as the layout defines it.
                    if (histories.size >= 5) {
                        requireView().findViewById<TextView>(R.id.tv_search_no_more).apply {
                            text = "只展示近5条历史"
                        }
                    }
                    playHistories = histories.toMutableList()
                    mPlayHisAdapter.setData(playHistories!!)
                }
            }
        }
    }

    /**
     * Like initPlayHisData, the section is shown only when the query returns rows; an empty or
     * null result leaves it as laid out.
     */
    private fun initSearchHistoryData() {
        searchHistories = ArrayList<MovieSearchHistoryBean>()
        lifecycleScope.launch {
            val result = DataBaseHelper.instance.queryAllSearchHistory()
            if (result?.isNotEmpty() == true) {

                withContext(Dispatchers.Main) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_movie_search_history)
                        .apply {
                            RollTextUtil.setVisible(this)
                        }
                    searchHistories = result.toMutableList()
                    mSearchAdapter.setData(searchHistories)
                }
            }
        }
    }

    private fun initRecommendData() {
        recommendHistories = ArrayList<MovieSearchHistoryBean>()
        // Expects a "data" array whose objects carry "title" and "url". Each becomes a bean with
        // searchContent set from the title and searchUrl set from the url.
        val data = CloserApp.getMovieSearchConfig()?.getJSONArray("data")
        if (data?.isNotEmpty() == true) {
            for (index in 0 until data?.size!!) {
                val item = data!!.getJSONObject(index)
                recommendHistories?.add(MovieSearchHistoryBean().apply {
                    searchContent = item.getString("title")
                    searchUrl = item.getString("url")
                })
            }
        }
        // The adapter is given the list even when the config has no entries, in which case the
        // list is empty.
        mRecommendAdapter.setData(recommendHistories)

        view?.findViewById<FlowListView>(R.id.list_search_recommend)?.apply {
            // Posted so the flow list has laid out its children before the guide measures the
            // third one's position and size.
            post {
                // Needs at least three entries because showGuideIfNeeded reads the child at index
                // 2. With two entries, that read would throw.
                if (data?.isNotEmpty() == true && data?.size!! >= 3) {
                    showGuideIfNeeded()
                }
            }
        }
    }

    private fun showGuideIfNeeded() {
        // The posted check may run after the fragment is detached, so it stops unless the fragment
        // is still added and its view has the list.
        if (isAdded) {
            val guideTargetView = view?.findViewById<FlowListView>(R.id.list_search_recommend)
            if (guideTargetView != null) {
                val location = IntArray(2)
                // The third recommended item is the one highlighted by the guide
                guideTargetView[2].apply {
                    getLocationOnScreen(location)
                    val activity = activity ?: return
                    if (activity.isFinishing || activity.isDestroyed) {
                        return
                    }
                    // The guide is shown only when the host activity was started with
                    // "isFromMovieGuide" set to true.
                    fromMovieGuide = activity.intent.getBooleanExtra("isFromMovieGuide", false)
                    if (fromMovieGuide) {
                        showGuide(this, activity, location[0], location[1], measuredWidth, measuredHeight)
                    }
                }
            }
        }
    }

    private fun showGuide(
        target: View, activity: Activity,
        x: Int, y: Int, width: Int, height: Int
    ) {
        val guideView = NewExploreGuideView(activity)
        // Posted so configure runs after the target's current layout pass. The guide is then added
        // to the activity's decor view so it covers the whole window.
        target.post {
            guideView.configure(2, width, height, x.toFloat(), y.toFloat())
            guideView.setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                override fun onHighLightClick() {
                    // Tapping the highlighted item opens the result screen, keeping the guide
                    // flag, and finishes the current activity.
                    activity.startActivity(
                        Intent(
                            activity,
                            MovieSearchResultActivity::class.java
                        ).putExtra("isFromMovieGuide", fromMovieGuide)
                    )
                    activity.finish()
                }
            })
            guideView.showBubble(
                R.string.string_guide_movie_search_result,
                2,
                4,
                true
            )
            val decor = activity.window.decorView as ViewGroup
            // Removes the guide view first if the decor already contains it, so a second call does
            // not add it twice.
            if (decor.indexOfChild(guideView) != -1) {
                decor.removeView(guideView)
            }
            decor.addView(guideView)
        }
    }

    /**
     * Re-queries and replaces the whole list, collapsing the fold to two lines. The section is
     * only made visible here and is never hidden, so an empty result keeps the current visibility.
     */
    fun refreshSearchHistory() {
        lifecycleScope.launch {
            val result = DataBaseHelper.instance.queryAllSearchHistory()
            withContext(Dispatchers.Main) {
                requireView().findViewById<SearchFoldLayout>(R.id.list_search_history).apply {
                    setFoldLines(2)
                }
                searchHistories = result?.toMutableList()
                mSearchAdapter.setData(searchHistories)
                if (searchHistories?.isNotEmpty() == true) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_movie_search_history)
                        .apply {
                            RollTextUtil.setVisible(this)
                        }
                }
            }
        }
    }

    /**
     * Builds a one-page NewbieGuide that highlights the activity's bg_edit view. alwaysShow(true)
     * makes it appear on every call, and onDismissCallback runs when the guide is removed.
     */
    private fun showSecondGuide(
        sourceX: Int,
        sourceY: Int,
        onDismissCallback: () -> Unit
    ) {
        NewbieGuide.with(this)
            .setLabel("电影引导2")
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(activity?.findViewById<View>(R.id.bg_edit))
                    .setLayoutRes(R.layout.view_guide_movie_second)
                    .setEverywhereCancelable(true)
                    .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                        // The guide layout exists only once inflated, so its pieces are positioned
                        // from this callback.
                        override fun onLayoutInflated(view: View, controller: Controller) {
                            highlightView(view, sourceX, sourceY)
                        }
                    })
            ).setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {

                }

                override fun onRemoved(controller: Controller?) {
                    onDismissCallback()
                }
            })
            .show()
    }

    /**
     * Positions the highlight at (x, y + 8). Hand and text placement wait for a post, because
     * their offsets use measured sizes that are still zero before layout.
     */
    private fun highlightView(view: View, x: Int, y: Int) {
        val ivHighLight: ImageView = view.findViewById<ImageView>(R.id.iv_movie_highlight)
        ivHighLight.x = x.toFloat()
        ivHighLight.y = (y + 8).toFloat()
        ivHighLight.post {
            val handView: SVGAImageView = view.findViewById<SVGAImageView>(R.id.iv_explore_hand)
            handView.loadAsset("long_click_guide.svga")
            // For example, with x = 100, y = 200 and a 60×40 highlight, the hand is placed at
            // (142, 212).
            handView.x = x + ivHighLight.measuredWidth * 0.7f
            handView.y = y + ivHighLight.measuredHeight * 0.3f
            val textView: TextView = view.findViewById<TextView>(R.id.tv_movie_second_guide)
            // Text is shifted left by 70% of its own width and placed 21px below the highlight's
            // height. With the numbers above, its y is 200 + 40 + 21 = 261.
            textView.x = x - textView.measuredWidth * 0.7f
            textView.y = y + ivHighLight.measuredHeight + 21f
        }
    }
}
