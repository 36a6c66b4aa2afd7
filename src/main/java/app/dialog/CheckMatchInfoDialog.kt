/*
 * A confirmation step before matching. It shows the other user's avatar, sex icon and nickname
 * beside the user's own, which are read from AppSettings.mainBean, plus a notice that sex can't be
 * changed after matching. The back key is disabled and clicks go through singleClick. The three
 * buttons behave differently: confirm runs onSure and then closes, cancel runs onChangeInfo and
 * leaves the dialog open, and close reports a tracking event and then closes.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.loadCircle

class CheckMatchInfoDialog(private val ctx: Context,
                           private val otherAvatar: String,
                           private val otherSex: Int,
                           private val otherNickname: String,
                           private val onChangeInfo: () -> Unit,
                           private val onSure: () -> Unit) : BaseDialog(ctx) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_check_match_info)

        setCancelable(false)//禁止物理返回键

        //请仔细查看用户性别
        //匹配后将无法修改性别
        SpannableStringUtils(ctx, "请仔细查看用户性别\n匹配后将无法修改性别").apply {
            // Colour ranges are character offsets into the notice string. That string is 20
            // characters long with the line break at index 9, so the second range runs to the end
            // of the text.
            setTextColor(R.color.colorCheckMatchInfoDialog, 5, 9)
            setTextColor(R.color.colorCheckMatchInfoDialog, 10, 20)
        }.let {
            findViewById<TextView>(R.id.tv_content).apply {
                text = it.spannable
                // LinkMovementMethod lets any clickable spans in the text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        //别人头像
        findViewById<ImageView>(R.id.iv_other_head).loadCircle(otherAvatar)
        //别人性别
        findViewById<ImageView>(R.id.iv_sex_other).setImageResource(if (otherSex == 1) R.drawable.pp_boy_icon else R.drawable.pp_girl_icon)

        //自己的头像，名字，性别
        bindSelfInfo()

        //别人的昵称
        findViewById<TextView>(R.id.tv_other_name).text = otherNickname

        //确定
        findViewById<TextView>(R.id.tv_confirm).singleClick {
            // onSure runs before dismiss, so the callback sees the dialog still showing.
            onSure()
            dismiss()
        }

        //取消
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            // The dialog is not dismissed here, so whatever onChangeInfo does happens with it
            // still open.
            onChangeInfo()
        }

        //关闭
        findViewById<ImageView>(R.id.iv_close).singleClick {
            //埋点
            Reporter.trackEvent("Match.CheckPopup.CK", "pt", "取消")
            // The close path is the only one that sends a tracking event.
            dismiss()
        }

    }

    /**
     * 绑定自己信息
     */
    private fun bindSelfInfo() {
        // When mainBean is null the block is skipped, and the self avatar, sex and name views keep
        // whatever the layout gives them.
        AppSettings.mainBean?.apply {
            //自己的头像
            findViewById<ImageView>(R.id.iv_self_head).loadCircle( avatarSelf)

            //自己的性别
            findViewById<ImageView>(R.id.iv_sex_self).setImageResource(if (sexSelf == 1) R.drawable.pp_boy_icon else R.drawable.pp_girl_icon)

            //自己的昵称
            findViewById<TextView>(R.id.tv_self_name).text = nickNameSelf
        }
    }



    override fun onStart() {
        super.onStart()
        window?.apply {
            val layoutParams = attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高
            // Same width rule as the other dialogs: 318/375 of the display width, with integer
            // division.
            layoutParams.width = d.width * 318 / 375
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
        }
    }

}
