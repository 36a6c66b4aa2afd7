/*
 * Offers three ways to invite the paired partner to watch a movie: a server push, a WeChat web
 * share and a QQ web share. In onCreate, non-empty constructor arguments replace the default share
 * link, title and description, and the share buttons then read those fields. Each option records
 * an analytics event and closes the dialog. The push goes through inviteOther, which calls the API
 * in a coroutine and clears MovieHelper's ready flag on success.
 */
package app.movie.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.GlobalScope
import movie.MovieHelper

class InvitePairDialog(
    private val ctx: Context, private val shareUrl: String? = "", private val shareTitle: String? = "",
    private val shareDescription: String? = ""
) : BaseDialog(ctx) {

    /**
     * These are defaults. onCreate replaces the link, title and description when the matching
     * constructor argument is non-empty.
     */
    var shareText = "【复制本条信息】打开亲亲日常App进入我的房间，我们一起看电影！\n🌹☀❤🌹☀❤🌹☀❤🌹☀❤🌹☀❤🌹☀❤🌹☀"
    /**
     * The URL starts from the app's URL map under the key "inviteMovie".
     */
    var inviteUrl = CloserApp.getUrlMapString("inviteMovie")
    var shareTitleText = "点击进入和我一起看电影"
    var shareDesc = "快前往亲亲日常看电影吧，有你陪伴不孤单！"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_pair)
        setCanceledOnTouchOutside(true)

        if (!shareUrl.isNullOrEmpty()) {
            inviteUrl = shareUrl
        }

        if (!shareTitle.isNullOrEmpty()) {
            shareTitleText = shareTitle
        }
        if (!shareDescription.isNullOrEmpty()) {
            shareDesc = shareDescription
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // view_bg is looked up with a safe call, so a layout without it simply gets no background
        // listener.
        findViewById<View>(R.id.view_bg)?.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_invite_by_push).setOnClickListener {
            Analytics.trackEvent("Movie.InvitePopup.CK", "pt", "Push")
            // The push is sent only while MovieHelper reports ready. Otherwise a toast is shown
            // and no request is made. The dialog closes in both cases, before any request
            // finishes.
            if(MovieHelper.instance.ready){
                inviteOther()
            }else{
                ToastUtil.showToast("推送已送达，可选择其他方式再次提醒对方")
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_invite_by_wechat).setOnClickListener {
            Analytics.trackEvent("Movie.InvitePopup.CK", "pt", "wechat")

            // The URL is checked at click time, so if both the argument and the URL map give an
            // empty value, a fixed link is used.
            if (inviteUrl.isEmpty()) {
                inviteUrl = "https://share.example/business/invite/#/movie"
            }
            ShareHelper.shareWeb(ctx, inviteUrl, null, shareTitleText, shareDesc, SHARE_MEDIA.WEIXIN)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_invite_by_qq).setOnClickListener {
            Analytics.trackEvent("Movie.InvitePopup.CK", "pt", "qq")
            // The QQ share uses the same fallback as the WeChat share, so whichever is tapped
            // first fills inviteUrl for the other.
            if (inviteUrl.isEmpty()) {
                inviteUrl = "https://share.example/business/invite/#/movie"
            }
            ShareHelper.shareWeb(ctx, inviteUrl, null, shareTitleText, shareDesc, SHARE_MEDIA.QQ)
            dismiss()
        }
    }


    override fun onStart() {
        super.onStart()
        val win = window ?: return
        val lp = win.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高
        d.width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
    }

    fun inviteOther() {
        val pairId = AppSettings.mainBean?.pairId
        // The request is launched in GlobalScope, so it is not tied to the dialog's lifetime and
        // can finish after the dialog has closed.
        GlobalScope.launchIO {
            val bean = ApiManager.getApi().receiverTvInvite()
            // On success a confirmation toast is shown. On failure the message passed to the
            // second lambda is shown as a toast.
            HttpResponseUtil.executeResponse(
                bean,
                {
                    ToastUtil.showToast("推送已送达，请耐心等待TA的到来")
                    // Clearing ready means a later push tap shows the toast instead of sending
                    // again, until ready is set back elsewhere.
                    MovieHelper.instance.ready = false
                },
                { ToastUtil.showToast(it) }
            )
        }
    }

}
