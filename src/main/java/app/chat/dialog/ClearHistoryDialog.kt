/*
 * Confirmation dialog for clearing one conversation's chat history. Confirm logs an analytics
 * event, clears the conversation through ChatMessageHelper, calls onResult and then dismisses,
 * while cancel only dismisses. onStart sets the window params to 84.8% of the display width,
 * wrap-content height, centred with a 0.6 dim, and turns off back and outside-touch cancellation,
 * so only the two buttons close it.
 */
package app.chat.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.dialog2.BaseDialog
import app.pay.ChatMessageHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.singleClick
import kotlinx.android.synthetic.main.layout_dialog_chat_clear.*
import kotlin.math.roundToInt

/**chat 删除聊天记录
 */
class ClearHistoryDialog(
    val ctx: Activity,
    val conversationId: String, //会话ID
    val onResult: () -> Unit,   //成功回调
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_chat_clear)
        tv_cancel.singleClick { dismiss() }
        // dismiss runs after onConfirmClicked, so onResult fires while the dialog is still
        // showing.
        tv_confirm.singleClick {
            onConfirmClicked()
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val lp: WindowManager.LayoutParams = it.attributes
            val displayMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
            // For example, a 1080 px wide display gives 1080 × 0.848 = 915.84, rounded to 916 px.
            lp.width = (displayMetrics.width * 0.848f).roundToInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun onConfirmClicked() {
        Analytics.trackEvent(
            "Chat.DetailsPage.DeleteHistory.Define.CK",
            "pt", "未勾选删除漫游数据"
        )
        // 会话信息
        ChatMessageHelper.instance.clearConversation(conversationId)


        onResult()
    }

}
