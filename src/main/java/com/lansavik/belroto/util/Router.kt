package com.lansavik.belroto.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the screen of a `yldear://<host>` link, or a web page for an http(s) link. Screens are
 * started by class name, so a host whose screen is not built does nothing.
 */
object Router {
    const val SCHEME = "yldear"
    private const val PKG = "com.lansavik.belroto"

    const val SPLASH = "$PKG.activity.SplashActivity"
    const val MAIN = "$PKG.activity.MainActivity"
    const val MAIN_BRIEF = "$PKG.activity.MainBriefActivity"
    const val WEB = "$PKG.web.WebCommonActivity"
    private const val PUZZLE_PAGE = "https://game-host.example/h5Game/puzzle?userid=[UID]&pairid=[PID]&token=[TOKEN]&av=[AV]&ov=[OV]&client=[CLIENT]&fullscreen=true&naviViewHidden=true&isBounces=false"

    /** The screen each host opens. */
    @JvmField
    val HOSTS: Map<String, String> = mapOf(
        "chat" to "$PKG.activity.movie.MovieChatActivity",
        "watchMovie" to "$PKG.activity.movie.MovieChatActivity",
        "diary" to "$PKG.diary.DiaryHomeActivity",
        "mission" to "$PKG.activity.TaskActivity",
        "memo" to "$PKG.stickynote.main.StickyNoteActivity",
        "fridge" to "$PKG.stickynote.main.StickyNoteActivity",
        "anniversary" to "$PKG.activity.AnniversaryActivity",
        "album" to "$PKG.album.ui.PhotoAlbumActivity",
        "plan365" to "$PKG.plan365.ui.Plan365IndexActivity",
        "loveList" to "$PKG.lovelist.LoveListHomeActivity",
        "menstruation" to "$PKG.menstruation.ui.SysarioHomeActivity",
        "mondo" to "$PKG.qa.ui.QAIndexActivity",
        "puzzle" to "$PKG.web.WebPuzzleActivity",
        "recharge" to "$PKG.activity.GoldChargeActivity",
        "cd" to "$PKG.activity.BackgroundMusicActivity",
        "desktop" to "$PKG.desktop.ui.DesktopHomeActivity",
        "widget" to "$PKG.activity.WidgetHelpActivity",
        "loginRecord" to "$PKG.activity.MapLoginHistoryActivity",
        "location" to "$PKG.activity.MapActivity",
        "mainPageChange" to "$PKG.activity.DeskChooseActivity",
        "customizeSplashScreen" to "$PKG.activity.CustomizeTailActivity",
        "aboutUs" to "$PKG.activity.SettingActivity",
        "contactUs" to "$PKG.activity.ContactUsActivity",
        "Recoverdata" to "$PKG.chat.ui.ChatRecoverActivity",
        "catinfo" to "$PKG.cat.PetInfoActivity",
        "weicat" to "$PKG.cat.PetInfoActivity",
        "shop" to MAIN,
        "person" to MAIN,
        "camera" to MAIN,
        "pay" to "$PKG.activity.EmptyLaunchActivity"
    )

    /** The hosts of the app's own web pages, the only pages a link from outside the app (yldear://ylweb?url=) opens. */
    private val OWN_HOSTS = setOf("h5.example", "h5.service.example", "app.example", "www.app.example", "web.example", "share.example", "game-host.example")

    /** Whether the link is a web page of the app's own ([OWN_HOSTS]). */
    @JvmStatic fun isOwnPage(url: String?): Boolean =
        url != null && (url.startsWith("https://") || url.startsWith("http://")) && Uri.parse(url).host in OWN_HOSTS

    /** The host of a yldear link, null for any other link. */
    @JvmStatic fun hostOf(url: String?): String? {
        if (url.isNullOrEmpty() || !url.startsWith("$SCHEME://")) return null
        return Uri.parse(url).host
    }

    /** The screen class a link opens, null when none. */
    @JvmStatic fun targetOf(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        if (url.startsWith("http://") || url.startsWith("https://")) return WEB
        val host = hostOf(url) ?: return null
        if (host == "ylweb" || host == "challenge" || host == "feedback" || host == "giftsShop" || host == "rankGifts") return WEB
        return HOSTS[host]
    }

    /** Opens the link; false when no screen is found for it. */
    @JvmStatic fun open(context: Context, url: String?): Boolean {
        // on the classic house its camera link takes the house's family photo there (HomeViewModel)
        if (hostOf(url) == "camera" && context is com.lansavik.belroto.activity.MainActivity) {
            app.mainpage.HomeViewModel.instance.handleSchemeUrl(url, context)
            return true
        }
        // elsewhere (the concise home's 拍全家福) the house opens it once up, as a pending link (MainActivity.loadMainBeanPost)
        if (hostOf(url) == "camera") app.mainpage.HomeViewModel.instance.pendingTarget = url
        // the person centre's 好评保护 asks for a rating; 分享安利 shares the app as MainActivity's OPERATION_SHARE does
        if (hostOf(url) == "comment" && context is Activity) return true.also { com.lansavik.belroto.view.dialog.AppraiseDialog(context).show() }
        if (hostOf(url) == "shareOther") return start(context, Intent().setClassName(context, "$PKG.activity.PersonCenterNewActivity").putExtra("OPERATION", "OPEN_SHARE"))
        val target = targetOf(url) ?: return false
        val intent = Intent().setClassName(context, target)
        if (target == WEB) {
            // the tacit challenge is the H5 page the chat's challenge messages open (online config "history")
            val page = if (url!!.startsWith("http")) url
                else if (hostOf(url) == "challenge") com.lansavik.belroto.CloserApp.getUrlMapString("history")
                else if (hostOf(url) == "feedback") ApiConfig.getFeedbackUrl() // 意见反馈, as the settings open it
                else if (hostOf(url) != "ylweb") VipNavigator.page(url) // the heart-gift shop and its ranking
                else Uri.parse(url).getQueryParameter("url")
            if (page.isNullOrEmpty()) return false
            intent.putExtra("url", page).putExtra("title1", "")
        } else if (hostOf(url) == "puzzle") {
            // the puzzle battle's game page, as the chat's 拼图Battle opens it (online config "puzzling", else its own page)
            val page = com.lansavik.belroto.CloserApp.getUrlMapString("puzzling").ifEmpty { PUZZLE_PAGE }
            intent.putExtra("url", page).putExtra("title", "")
        } else {
            intent.data = Uri.parse(url)
        }
        if (hostOf(url) == "chat" || hostOf(url) == "watchMovie") {
            // the chat screen talks with the partner (MovieChatActivity.start's extras), in chat or movie mode
            intent.putExtra("conversationId", UserSession.mainBean?.userIdOther).putExtra("chatType", 1)
                .putExtra("theme_type", if (hostOf(url) == "chat") 0 else 1)
        }
        return start(context, intent)
    }


    /** Starts a screen by class name with the given intent flags. */
    @JvmStatic fun openClass(context: Context, className: String, flags: Int = 0): Boolean =
        start(context, Intent().setClassName(context, className).addFlags(flags))

    @JvmStatic fun shareScreen(context: Context): Boolean = open(context, "$SCHEME://camera")

    /** A push type opens its page: -10 (a chat message's push) the chat with the partner; no other type names one. */
    @JvmStatic fun openByType(context: Context, type: Int): Boolean = type == -10 && open(context, "$SCHEME://chat")

    private fun start(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtil.logError("Router", "no screen for ${intent.component}: $e")
            false
        }
    }
}

typealias SchemeRouter = Router
