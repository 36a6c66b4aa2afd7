/*
 * Shows a full-screen dialog that lists video apps from the app's watch-movie source config in a
 * 4-column grid. Each entry is a ChooseScreenBean that Gson parses from the config's "source" JSON
 * array. Installed apps are drawn at full opacity and the rest are faded. Tapping an installed app
 * launches it and closes the dialog, while tapping an uninstalled one shows a toast asking the
 * user to install it. onCreate sets the layout and the close and help handlers, and onStart sizes
 * the window and fills the list, so the list is rebuilt each time the dialog starts.
 */
package com.lansavik.belroto.movie.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChooseScreenBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadImage
import decoration.GridSpacingDecoration
import app.dialog2.BaseDialog
import com.google.gson.reflect.TypeToken

class ChooseScreenDialog(private val ctx: Context) : BaseDialog(ctx, cancelable = false) {

    /**
     * Captures List<ChooseScreenBean> as a runtime Type, so Gson builds bean instances instead of
     * generic maps.
     */
    class ScreenListType : TypeToken<List<ChooseScreenBean>>()

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val params = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val screenWidth = display.width
            // The window fills the screen in both directions, and dimAmount 0.6 darkens what lies
            // behind it.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // Runs from onStart, after onCreate has set the content view that holds rv_screens.
            loadScreens()
        }
    }

    private fun loadScreens() {
        findViewById<RecyclerView>(R.id.rv_screens).run {
            layoutManager = GridLayoutManager(ctx, 4)
            // The decoration gets the same span count of 4, plus two spacings given in dp and
            // converted to pixels.
            addItemDecoration(GridSpacingDecoration(4, dpToPxInt(24), dpToPxInt(30)))
            val screenAdapter = CommonAdapter().register(ScreenAdapter::class.java)
            adapter = screenAdapter
            screenAdapter.setOnItemClickListener { item, _ ->
                item as ChooseScreenBean
                // The tracked name comes from getAppName, so any package outside its table is
                // reported as an empty string.
                Analytics.trackEvent("Movie.AppCastScreenTarget.CK", "pt", getAppName(
                    item.packageName))
                // Install status is checked again at click time rather than reused from when the
                // list was built.
                if (AppUtil.isPackageInstalled(ctx, item.packageName)) {
                    AppUtil.launchApp(ctx, item.packageName)
                    dismiss()
                } else {
                    ToastUtil.showToast("请先安装${getAppName(item.packageName)}再进行视频选择")
                }
            }

            val array = CloserApp.getWatchMovieAppSourceConfig()
            // With no config or an empty one, the adapter gets no data and the grid stays empty.
            if (array != null && !array.isEmpty()) {
                val dataList = Gson().fromJson<List<ChooseScreenBean>>(
                    array.getJSONArray("source").toJSONString(),
                    ScreenListType().type
                )

                // installed apps are listed before the others
                val installList = ArrayList<ChooseScreenBean>()
                val unInstallList = ArrayList<ChooseScreenBean>()
                // Each entry lands in exactly one list and keeps its config order within that
                // group, so config A (not installed), B (installed), C (installed) becomes B, C,
                // A.
                dataList.forEach {
                    if (AppUtil.isPackageInstalled(ctx, it.packageName)) {
                        installList.add(it)
                    } else {
                        unInstallList.add(it)
                    }
                }

                val newList = ArrayList<ChooseScreenBean>()
                newList.addAll(installList)
                newList.addAll(unInstallList)
                screenAdapter.setData(newList)
                screenAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Maps five fixed package names to display names for analytics and the install toast; any
     * other package yields an empty string.
     */
    private fun getAppName(packageName: String) = when (packageName) {
        "com.qiyi.video" -> "爱奇艺"
        "tv.danmaku.bili" -> "哔哩哔哩"
        "com.ss.android.article.video" -> "西瓜视频"
        "com.tencent.qqlive" -> "腾讯"
        "com.youku.phone" -> "优酷视频"
        else -> ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_screen)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        // Uses ?. so a layout without view_bg is tolerated, while iv_close and bg_hint are assumed
        // present.
        findViewById<View>(R.id.view_bg)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.bg_hint).setOnClickListener {
            val help = CloserApp.getUrlMapString("movieHelp")
            // The help page opens only when the URL map has a non-empty movieHelp entry, and
            // common parameters are substituted into it before navigation.
            if (help.isNotEmpty()) {
                Analytics.trackEventOnce("Movie.AppCastScreen.Help.IM")
                VipNavigator.navigate(ctx, H5UrlParamUtil.replaceCommonParams(help))
            }
        }
    }

    class ScreenAdapter : BaseItemAdapter<ChooseScreenBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_movie_screen
        }

        override fun bindItem(vh: ViewHolder, data: ChooseScreenBean) {
            vh.itemView?.run {
                findViewById<TextView>(R.id.tv_name).text = data.appName.toString()
                val img = findViewById<ImageView>(R.id.iv_img)
                img.loadImage(data.icon)
                // Alpha is set in both branches because recycled item views would otherwise keep
                // the previous item's fading.
                if (!AppUtil.isPackageInstalled(vh.mContext, data.packageName)) {
                    img.alpha = 0.3f
                } else {
                    img.alpha = 1f
                }
            }
        }
    }

}
