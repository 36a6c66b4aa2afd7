/*
 * Hosts the movie search screen: an edit box on top and a MovieSearchFragment below it that shows
 * search history. Typing toggles the clear icon, and focusing or tapping the box asks the fragment
 * to refresh its history. The keyboard's search action stores the trimmed query in the database on
 * a background coroutine and opens MovieSearchResultActivity for a result. A RESULT_OK coming back
 * for REQUEST_CODE_SEARCH closes this screen as well. The listeners that touch contentFragment
 * rely on addSearchFragment having run first, as it does at the top of initView.
 */
package com.lansavik.belroto.movie

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MovieSearchHistoryBean
import com.lansavik.belroto.movie.fragment.MovieSearchFragment
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.opensource.svgaplayer.SVGAImageView
import app.message.DataBaseHelper
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import kotlinx.coroutines.GlobalScope

class MovieSearchActivity : BaseActivity() {
    /**
     * Assigned by addSearchFragment and read by the focus and click listeners, which throw
     * UninitializedPropertyAccessException if they fire before it is assigned.
     */
    private lateinit var contentFragment : MovieSearchFragment

    /**
     * Passed unchanged to MovieSearchResultActivity as the isFromMovieGuide extra; nothing in this
     * class sets it, so it stays false unless another caller writes it.
     */
    var isFromMovieGuide = false

    override fun getLayoutId(): Int {
        return R.layout.activity_movie_search
    }

    override fun initData() {
        Analytics.trackEventOnce("Movie.SearchPage.IM")
        resetMatchEnabled(false)
    }

    override fun initView() {
        addSearchFragment()
        // Only IME_ACTION_SEARCH is consumed by returning true; every other action returns false
        // so the keyboard's default handling still runs.
        findViewById<EditText>(R.id.edit_search).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    performSearch()
                    true
                }
                else -> false
            }
        }
        findViewById<EditText>(R.id.edit_search).setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                contentFragment.refreshSearchHistory()
            }
        }
        findViewById<EditText>(R.id.edit_search).setOnClickListener {
            Analytics.trackEvent("Movie.SearchPage.CK", "type", "搜索栏")
            contentFragment.refreshSearchHistory()
        }
        findViewById<EditText>(R.id.edit_search).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the box holds text; an empty or null Editable
                // hides it.
                if(s?.toString().isNullOrEmpty()){
                    RollTextUtil.setGone(findViewById<ImageView>(R.id.iv_delete))
                }else{
                    RollTextUtil.setVisible(findViewById<ImageView>(R.id.iv_delete))
                }
            }
        })
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // Clearing the text fires afterTextChanged above, which hides this icon again.
            findViewById<EditText>(R.id.edit_search).setText("")
        }
    }

    private fun addSearchFragment() {
        contentFragment = MovieSearchFragment()
        // Because replace uses a fixed container and tag, a repeated call swaps the fragment
        // instead of stacking a second one. commitAllowingStateLoss lets the commit run even after
        // state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_movie_search_content, contentFragment, "movieSearchFragment").commitAllowingStateLoss()

    }

    private fun performSearch(){
        // Trimming makes input of only spaces count as empty, so "  " becomes "" and takes the
        // toast branch without opening results.
        val searchWord = findViewById<EditText>(R.id.edit_search).text.toString().trim()
        if (searchWord.isNullOrEmpty()) {
            ToastUtil.showToast("请输入搜索内容")
            Analytics.trackEvent("Movie.SearchPage.Search.CK", "type", "无类容")
            return
        } else{
            Analytics.trackEvent("Movie.SearchPage.Search.CK", "type", "有类容")
            // History is queued before the result screen opens, but the insert runs on a
            // background coroutine, so it may finish after the new activity has started.
            addSearchHistory(searchWord)
            startActivityForResult(Intent(this, MovieSearchResultActivity::class.java).apply {
                putExtra("searchWord", searchWord)
                putExtra("isFromMovieGuide", isFromMovieGuide)
            }, REQUEST_CODE_SEARCH)
        }

    }

    private fun addSearchHistory(searchWord:String){
        // GlobalScope is not tied to this activity, so the insert still runs if the screen
        // finishes in the meantime.
        GlobalScope.launchIO {
            val movieSearchHisModel: MovieSearchHistoryBean = MovieSearchHistoryBean()
            // Epoch milliseconds taken when the coroutine runs, not when search was pressed.
            movieSearchHisModel.timeStamp = System.currentTimeMillis()
            movieSearchHisModel.searchContent = searchWord
            DataBaseHelper.instance.insertMovieSearchHis(movieSearchHisModel)
        }
    }

    object HandGuideCallback : OnLayoutInflatedListener {
        override fun onLayoutInflated(p0: View?, p1: Controller?) {
            // Assumes the inflated guide view is non-null and contains iv_explore_hand; the hand
            // animation is loaded from the app's assets.
            val img_hand = p0!!.findViewById<SVGAImageView>(R.id.iv_explore_hand)
            img_hand.loadAsset("long_click_guide.svga")
        }
    }
    fun showSearchGuide(callback:()->Unit){
        // Highlights bg_edit with the view_guide_movie_second overlay. alwaysShow(true) makes it
        // appear on every call instead of once per label, and setEverywhereCancelable lets a tap
        // anywhere dismiss it.
        NewbieGuide.with(this).setLabel("电影引导2").alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(findViewById(R.id.bg_edit)).setLayoutRes(R
                .layout.view_guide_movie_second).setEverywhereCancelable(true).setOnLayoutInflatedListener(HandGuideCallback))
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(p0: Controller?) {
                    }

                    // The caller's callback runs only when the guide is removed; showing it does nothing.
                    override fun onRemoved(p0: Controller?) {
                        callback()
                    }

                }).show()
    }

 override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
     super.onActivityResult(requestCode, resultCode, data)
     // Only a successful return from the result screen closes this one; a cancel or any other
     // request code leaves it open.
     if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH){
         finish()
     }
 }

    companion object {
        /**
         * Links the startActivityForResult call in performSearch to the check in onActivityResult.
         */
        const val REQUEST_CODE_SEARCH = 1001
    }
}
