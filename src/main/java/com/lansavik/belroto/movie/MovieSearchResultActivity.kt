/*
 * Hosts a WebView that loads either a search page for a typed word or address, or a given watch
 * page, and scans each loaded page for video sources that can be cast. initView sets up the views,
 * WebView settings and both clients, and initData picks the first URL from the intent extras. As
 * pages load, the WebViewClient triggers collectVideos, which runs the scraper script and turns
 * its JSON into MovieHistoryBean items. MovieListView shows those items only if the page URL has
 * not changed since the scan began. Choosing an item, or a page confirm dialog whose message has
 * the cast prefix, posts a DlnaMediaModel through MovieHelper, sets RESULT_OK and finishes; the
 * castDone flag, shared by both clients and the scan, decides when that dialog path is honoured.
 */
package com.lansavik.belroto.movie

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.annotation.RequiresApi

import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MovieHistoryBean
import com.lansavik.belroto.dlna.center.DlnaMediaModel
import com.lansavik.belroto.movie.view.MovieListView
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.NewExploreGuideView

import app.message.DataBaseHelper
import movie.MovieHelper

import kotlinx.android.synthetic.main.activity_movie_search_result.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.regex.Pattern

import kotlinx.coroutines.GlobalScope

/**
 * Acts as click listener for the toolbar and error views, and as the TextureView listener so the
 * preview surface can be passed on to MovieListView.
 */
class MovieSearchResultActivity : BaseActivity(), View.OnClickListener, TextureView.SurfaceTextureListener {

    /**
     * Search URL pattern whose [WORD] placeholder receives the encoded query; filled in initView
     * from the app URL map, with a built-in fallback.
     */
    var searchTemplate: String? = null
    /**
     * Query or address from the intent; when non-empty it takes precedence over watchUrl in
     * loadSearchUrl.
     */
    var searchWord: String? = ""
    /**
     * Page loaded as is, but only when searchWord is empty.
     */
    var watchUrl: String? = ""
    /**
     * Created on the thread that builds the activity, the main thread, and used to move work from
     * shouldInterceptRequest, which WebView calls on a background thread, back to the UI thread.
     */
    var handler = Handler()
    /**
     * Set when a main-frame load fails and cleared at each page start; onPageFinished reads it to
     * leave the error view alone.
     */
    var pageError = false
    /**
     * While true, onJsConfirm ignores cast messages. It is set after a confirm cast or a scan that
     * finds videos, and cleared by every progress update and every page start.
     */
    var castDone = false
    /**
     * Latest surface reported by the TextureView.
     */
    private var surfaceTexture: SurfaceTexture? = null

    override fun initView() {
        // The guide overlay appears only when the launcher passed isFromMovieGuide = true.
        if (intent.getBooleanExtra("isFromMovieGuide", false)) {
            showGuide()
        }

        val videoTextureView: TextureView = findViewById(R.id.textureView_movie_search)
        videoTextureView.surfaceTextureListener = this

        searchTemplate = CloserApp.getUrlMapString("movieSearch")
        if (searchTemplate.isNullOrEmpty()) {
            searchTemplate = "https://m.baidu.com/sf/vsearch?pd=video&atn=index&word=[WORD]&tn=vsearch"
        }

        configureWebSettings()
        // Colour 0 is fully transparent, so views behind the WebView show through until a page
        // paints.
        webview.setBackgroundColor(0)
        setupWebViewClient()
        setupChromeClient()
        iv_search_result_cancel.setOnClickListener(this)
        btn_search_goback.setOnClickListener(this)
        btn_search_refresh.setOnClickListener(this)
        btn_search_forward.setOnClickListener(this)
        error_view_tv.setOnClickListener(this)

        val videoListView: MovieListView = findViewById(R.id.view_movie_list)
        // Picking a list item casts it and closes this screen through playVideo.
        videoListView.setCallback {
            playVideo(it)
        }
        // The list gets the texture view now, and its surface later through
        // onSurfaceTextureAvailable.
        videoListView.setTextureView(videoTextureView)
    }

    private fun showGuide() {
        val guideView = NewExploreGuideView(this)
        guideView.configure(3)
        guideView.showBubble(R.string.string_guide_movie_play_tips, 8, 12, true, true)
        guideView.showSearchGuide(this)
        // The guide is attached to the window's decor view so it covers the whole window, not just
        // the content layout.
        val decorView = window.decorView as ViewGroup
        if (decorView.indexOfChild(guideView) != -1) {
            decorView.removeView(guideView)
        }
        decorView.addView(guideView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_movie_search_result
    }

    override fun initData() {
        Analytics.trackEvent("Movie.SearchContent.IM")
        resetMatchEnabled(false)
        // A searchWord extra wins outright and watchUrl is never read. If the key is present but
        // empty, loadSearchUrl falls through to watchUrl, which is still "", so nothing loads.
        if (intent.extras != null && intent.extras?.containsKey("searchWord") == true) {
            searchWord = intent.extras?.getString("searchWord", "")
            loadSearchUrl()
            return
        }

        if (intent.extras != null && intent.extras?.containsKey("watchUrl") == true) {
            watchUrl = intent.extras?.getString("watchUrl", "")
        }
        loadSearchUrl()
    }

    private fun loadSearchUrl() {
        if (!TextUtils.isEmpty(searchWord)) {
            val validUrl = isValidUrl(searchWord!!)
            val url = if (!searchWord!!.startsWith("http://") && !searchWord!!.startsWith("https://") && validUrl) {
                "https://$searchWord"
            } else if (validUrl) {
                searchWord
            } else {
                searchTemplate?.replace("[WORD]", Uri.encode(searchWord.toString()))
            }

            // url is null only when searchTemplate is null, and then nothing loads.
            url?.let {
                webview.loadUrl(url)
            }
        } else if (!TextUtils.isEmpty(watchUrl)) {
            webview.loadUrl(watchUrl ?: "")
        }
    }

    private fun goForward() {
        if (webview?.canGoForward() == true) {
            webview?.goForward()
        }
    }

    /**
     * Returns true when the WebView used the back press to step back in its history. onBackPressed
     * relies on this so the activity closes only once no history is left.
     */
    private fun goBackIfPossible(): Boolean {
        if (webview?.canGoBack() == true) {
            webview?.goBack()
            return true
        } else {
            return false
        }
    }

    private fun reloadPage() {
        webview?.reload()
    }

    override fun onBackPressed() {
        if (goBackIfPossible()) return
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.error_view_tv -> {
                reloadPage()
            }

            // Goes through onBackPressed, so on the first page this button closes the activity.
            R.id.btn_search_goback -> {
                Analytics.trackEvent("Movie.SearchContent.CK", "pt", "上一页")
                onBackPressed()
            }

            R.id.btn_search_forward -> {
                Analytics.trackEvent("Movie.SearchContent.CK", "pt", "下一页")
                goForward()
            }

            R.id.btn_search_refresh -> {
                Analytics.trackEvent("Movie.SearchContent.CK", "pt", "刷新")
                reloadPage()
            }

            // Closes the screen whatever the WebView history holds.
            R.id.iv_search_result_cancel -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webview.destroy()
    }

    private fun configureWebSettings() {
        webview.apply {
            // CookieManager is a process-wide singleton, so accepting cookies applies app-wide,
            // while third-party cookies are enabled for this WebView only.
            isVerticalScrollBarEnabled = false; val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(this, true)
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setNeedInitialFocus(false)
                allowFileAccess = true
                allowContentAccess = true
                // One private app directory serves as the path for the database, app cache and
                // geolocation stores.
                val webCacheDir = this@MovieSearchResultActivity.getDir("web-cache", MODE_PRIVATE)
                val webCacheDirPath = webCacheDir.absolutePath
                // Each group of setters has its own try block, so a setter that throws skips only
                // its own group and the exception is discarded.
                try {
                    domStorageEnabled = true
                    databaseEnabled = true
                    setDatabasePath(webCacheDirPath)
                } catch (e: Exception) {
                }

                try {
                    setAppCacheEnabled(false)
                    setAppCachePath(webCacheDirPath)
                    // 100 * 1024 * 1024L is 104,857,600 bytes (100 MiB); the L keeps the product a
                    // Long.
                    setAppCacheMaxSize(100 * 1024 * 1024L)
                } catch (e: Exception) {
                }

                try {
                    setGeolocationEnabled(true)
                    setGeolocationDatabasePath(webCacheDirPath)
                } catch (e: Exception) {
                }
                useWideViewPort = true
                setSupportMultipleWindows(false)
                loadWithOverviewMode = true
                setBuiltInZoomControls(false)
                // A textZoom of 100 keeps page text at the page's own size, whatever the system
                // font scale.
                textZoom = 100
                setSupportZoom(false)
                // Lets page media start without a tap.
                mediaPlaybackRequiresUserGesture = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // Pages loaded from file: URLs may not read other files or other origins, even
                // though file access in general is on.
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
            }
        }
    }

    private fun setupChromeClient() = webview.run {
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.logDebug(this@MovieSearchResultActivity.tag, "onProgressChanged:$newProgress")
                // Each progress step re-arms the cast dialog path. This also undoes castDone set
                // by a scan on the same page.
                castDone = false
                val progressBar: ProgressBar = pb_search_result
                // The bar is shown below 100 and hidden at 100; invisible rather than gone, so the
                // layout does not shift.
                if (newProgress < 100) {
                    ViewHelper.setVisible(progressBar)
                } else {
                    ViewHelper.setInvisible(progressBar)
                }
                progressBar.progress = newProgress
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Messages prefixed with "_ret_" carry a media URL to cast
                if (message!!.startsWith("_ret_") && !castDone) {
                    Analytics.trackEvent("Movie.AppCastScreen.Success", "source", "视频搜索")
                    // Answers the page's confirm() with OK and, together with returning true,
                    // stops any dialog from being shown.
                    result!!.confirm()
                    val str = message.substring(5)
                    val mediaModel = DlnaMediaModel()
                    mediaModel.url = str
                    mediaModel.title = webview.title
                    // The cast title is the current page title, which may be null.
                    MovieHelper.instance.postMedia(mediaModel)
                    castDone = true
                    setResult(Activity.RESULT_OK)
                    finish()
                    return true
                }
                // Any other confirm message, or one arriving while castDone is true, gets the
                // default WebChromeClient handling.
                return super.onJsConfirm(view, url, message, result)
            }

        }
    }

    private val collectVideosScript = "(function () {\n" +
            "\t    var vids = document.getElementsByTagName('video') ;\n" +
            "        var videos = new Array()\n" +
            "\t    for( var i = 0; i < vids.length; i++ ){ \n" +
            "\t\t    var video =  vids.item(i).src;\n" +
            "\t\t    if(video){\n" +
            "                videos.push(video)\n" +
            "\t\t    }\n" +
            "\t    }\n" +
            "        return \n" +
            "        })()"

    private fun setupWebViewClient() {

        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtil.logInfo(this@MovieSearchResultActivity.tag, "shouldOverrideUrlLoading url===" + request?.url)
                var url = request?.url?.toString() ?: "null"
                // Returning true cancels navigation to any URL that does not start with "http",
                // such as intent: links; "https" also passes this test. A null request turns into
                // the string "null" and is cancelled too.
                if (!url.startsWith("http")) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.logInfo(this@MovieSearchResultActivity.tag, "onPageStarted url===" + url)
                // A new page clears both flags and hides any error view left from the previous
                // page.
                castDone = false
                pageError = false
                findViewById<FrameLayout>(R.id.view_error).run { ViewHelper.setGone(this@run) }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtil.logInfo(this@MovieSearchResultActivity.tag, "onPageFinished url===" + url)
                // The error view is hidden only when no main-frame error was recorded for this
                // page, so an error shown by onReceivedError stays visible.
                if (!pageError) {
                    findViewById<FrameLayout>(R.id.view_error).run {
                        ViewHelper.setGone(this@run)
                    }
                }
                findViewById<MovieListView>(R.id.view_movie_list).run {

                    // A list the user closed is cleared and hidden when the next page finishes,
                    // and the flag is reset so later scans can show the list again.
                    if (isUserClosed()) {
                        setUserClose(false)
                        clearData()
                        ViewHelper.setGone(this@run)
                    }
                }
                // Forward history is known only once the load has settled, so the button state is
                // refreshed here.
                updateForwardButton()
                collectVideos()
            }

            // The overload taking a request and an error object exists only from API 23.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                LogUtil.logDebug(
                    this@MovieSearchResultActivity.tag,
                    "onReceivedError:${error?.errorCode},${error?.description}"
                )

                if (view?.url == "javascript:$VIDEO_SCRAPER_SCRIPT") return
                if (request?.isForMainFrame == false) return
                pageError = true
                // The request-based error callback fires for any failed resource; only the main
                // page's failures get here. WebView codes -10 (unsupported scheme) and -1
                // (unknown), plus unresolved-host and refused-connection failures, still set
                // pageError but never bring up the error view.
                if ((error?.errorCode != -10) && (error?.errorCode != -1) && "net::ERR_NAME_NOT_RESOLVED" != error?.description && "net::ERR_CONNECTION_REFUSED" != error?.description) {
                    findViewById<FrameLayout>(R.id.view_error).run { ViewHelper.setVisible(this@run) }
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                LogUtil.logInfo(this@MovieSearchResultActivity.tag, "shouldInterceptRequest url===" + request?.url)
                // Triggers a scan for every resource the page requests, so collectVideos may run
                // many times per page. Returning the default lets the WebView load the resource
                // normally.
                handler.post { collectVideos() }
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    private fun collectVideos() {
        // No scan once the activity is closing.
        if (isFinishing) return

        // Stamps the URL being scanned. showVideos later drops results if the WebView URL no
        // longer equals the stamp from the latest scan.
        findViewById<MovieListView>(R.id.view_movie_list).run { currentUrl = webview.url }

        // evaluateJavascript delivers the script's return value as a JSON string on the main
        // thread, and "null" when there is no value.
        webview.evaluateJavascript("javascript:$VIDEO_SCRAPER_SCRIPT", object : ValueCallback<String> {
            override fun onReceiveValue(value: String?) {
                if (value == null || value.isEmpty() || value == "null") return
                LogUtil.logDebug(this@MovieSearchResultActivity.tag, "getVideos:$value")
                try {
                    // Only an object holding both arrays is used. Anything that is not a JSON
                    // object throws JSONException, which is logged and ignored.
                    var json = JSONObject(value)
                    if (json.has("videos") && json.has("iFrames")) {
                        var videosArray = json.getJSONArray("videos")
                        json.getJSONArray("iFrames")
                        // Finding videos sets castDone, which blocks onJsConfirm casts until the
                        // next progress update or page start.
                        if (videosArray.length() > 0) {
                            castDone = true
                            buildHistoryList(
                                webview.title ?: "", webview.url ?: "", videosArray
                            ) {
                                showVideos(it)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Results are shown only if the page has not changed since the scan and the list is non-empty.
     */
    private fun showVideos(list: List<MovieHistoryBean>) {
        LogUtil.logDebug(this@MovieSearchResultActivity.tag, "showVideos:${list.size}")
        val videoListView: MovieListView = findViewById(R.id.view_movie_list)
        if (videoListView.currentUrl != webview.url) return
        if (list.isEmpty()) return
        videoListView.updateData(list)
    }

    /**
     * Builds one bean per string in the array, each carrying the page URL and title, then calls
     * callBack synchronously. A null array gives an empty list, which showVideos ignores.
     */
    private fun buildHistoryList(
        title: String,
        watchUrl: String,
        videoList: JSONArray?,
        callBack: (List<MovieHistoryBean>) -> Unit
    ) {
        val list = mutableListOf<MovieHistoryBean>()
        videoList?.run {
            for (i in 0 until length()) {
                getString(i).run {
                    val video = MovieHistoryBean().apply {
                        playUrl = this@run
                        this.watchUrl = watchUrl
                        this.title = title
                    }
                    list.add(video)
                }
            }
        }
        callBack(list)
    }

    fun isValidUrl(urls: String): Boolean {
        val urlRegex =
            "^(?=^.{3,255}$)(http(s)?:\\/\\/)?(www\\.)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:\\d+)*(\\/([a-zA-Z0-9][-a-zA-Z0-9]{0,62})?)*(\\/\\w+\\.\\w+)*([\\?&]\\w+=\\w*)*\$"
        val pattern = Pattern.compile(urlRegex.trim { it <= ' ' })
        val matcher = pattern.matcher(urls.trim { it <= ' ' })
        return matcher.matches()
    }


    /**
     * Forward is clickable only when forward history exists, and its icon switches between two
     * images to show that.
     */
    private fun updateForwardButton() {
        if (webview?.canGoForward() == true) {
            btn_search_forward.isClickable = true
            btn_search_forward.setImageResource(R.mipmap.btn_search_forward)
        } else {
            btn_search_forward.isClickable = false
            btn_search_forward.setImageResource(R.mipmap.btn_search_forward2)
        }
    }

    private fun extractFrame(videoPath: String, callback: ((Bitmap?) -> Unit)?) {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPath, HashMap<String, String>())
            val frame = mmr.frameAtTime
            callback?.invoke(frame)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }
    }

    /**
     * The surface is kept and passed to the list view, which received the TextureView in initView.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        this.surfaceTexture = surfaceTexture
        findViewById<MovieListView>(R.id.view_movie_list).setSurfaceTexture(surfaceTexture)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning false tells TextureView not to release the surface itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * The timestamp is taken inside the IO coroutine just before the insert; GlobalScope lets the
     * insert continue after this activity finishes.
     */
    private fun addPlayHistory(bean: MovieHistoryBean) {
        LogUtil.logDebug(this@MovieSearchResultActivity.tag, "addPlayHistory:${bean.playUrl}")
        GlobalScope.launchIO {
            bean.timeStamp = System.currentTimeMillis()
            DataBaseHelper.instance.insertMovieHistory(bean)
        }
    }

    /**
     * Uses the same cast path as the confirm dialog, but also records the item in play history
     * before finishing.
     */
    private fun playVideo(bean: MovieHistoryBean) {
        Analytics.trackEvent("Movie.SearchContent.Play.CK")
        Analytics.trackEvent("Movie.AppCastScreen.Success", "source", "视频搜索")
        val mediaModel = DlnaMediaModel()
        mediaModel.url = bean.playUrl
        mediaModel.title = webview.title
        MovieHelper.instance.postMedia(mediaModel)
        addPlayHistory(bean)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        // Collects video sources on the page and in same-host iframes, plus visible foreign iframe URLs
        const val VIDEO_SCRAPER_SCRIPT =
            "\n        (function getMovies() {\n" +
                    "\t        var currentUrl = window.location.href\n" +
                    "\t        var host = window.location.host\n" +
                    "\t\n" +
                    "            var videoTags = document.getElementsByTagName(\"video\")\n" +
                    "            var videos = new Array()\n" +
                    "            for (var i = 0; i < videoTags.length; ++i) {\n" +
                    "                var videoTag = videoTags[i]\n" +
                    "                var src = videoTag.src\n" +
                    "                if (src.length > 0 && src != currentUrl) {\n" +
                    "                    videos.push(videoTag.src)\n" +
                    "                }\n" +
                    "                var children = videoTag.children\n" +
                    "                for (var j = 0; j < children.length; ++j) {\n" +
                    "                    var child = children[j]\n" +
                    "                    var src = child.src\n" +
                    "                    if (src && src.length > 0 && src != currentUrl) {\n" +
                    "                        videos.push(src)\n" +
                    "                    }\n" +
                    "                }\n" +
                    "            }\n" +
                    "            var iFrameTags = document.getElementsByTagName(\"iFrame\")\n" +
                    "            var iFrames = new Array()\n" +
                    "            for (var k = 0; k < iFrameTags.length; ++k) {\n" +
                    "                var iFrameTag = iFrameTags[k]\n" +
                    "                \n" +
                    "                var src = iFrameTag.src\n" +
                    "                var srcHost = src.split(/[\\/?]+/)[1]\n" +
                    "                \n" +
                    "                if (srcHost == host) {\n" +
                    "                    var videoTags = iFrameTag.contentWindow.document.getElementsByTagName(\"video\")\n" +
                    "                    for (var l = 0; l < videoTags.length; ++l) {\n" +
                    "                        var videoTag = videoTags[l]\n" +
                    "                        var src = videoTag.src\n" +
                    "                        if (src.length > 0 && src != currentUrl) {\n" +
                    "                            videos.push(videoTag.src)\n" +
                    "                        }\n" +
                    "                        var children = videoTag.children\n" +
                    "                        for (var m = 0; m < children.length; ++m) {\n" +
                    "                            var child = children[m]\n" +
                    "                            var src = child.src\n" +
                    "                            if (src && src.length > 0 && src != currentUrl) {\n" +
                    "                                videos.push(src)\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    }\n" +
                    "                } else {\n" +
                    "                    var width = iFrameTag.width\n" +
                    "                    var height = iFrameTag.height\n" +
                    "                    if (src.length > 0 && width != \"0\" && height != \"0\") {\n" +
                    "                        iFrames.push(src)\n" +
                    "                    }\n" +
                    "                }\n" +
                    "            }\n" +
                    "        \n" +
                    "            var result = {\n" +
                    "                \"videos\": videos,\n" +
                    "                \"iFrames\": iFrames\n" +
                    "            }\n" +
                    "            return result\n" +
                    "        }\n" +
                    "    )()\n" +
                    "    "
    }
}
