/*
 * Shows the result of a sign-in from a CheckBean: the reward name, an icon and a button that
 * dismisses the dialog. For reward_type 3 the button reads 去看看, opens MainActivity on the shop for
 * the bean's repositoryId and posts true to the task manager's signed flag. Every dismissal then
 * runs onDismiss.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import app.pay.TaskManager
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.loadImageDefaults
import com.opensource.svgaplayer.SVGAImageView

class SignInSuccessDialog(
    private val ctx: Context,
    private val checkBean: CheckBean,
    val onDismiss: () -> Unit) : BaseDialog(ctx, R.style.DialogNoAnim, false) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_sign_in_success)
        findViewById<SVGAImageView>(R.id.svga_sign_in).loadAsset("show_caidai.svga")
        findViewById<TextView>(R.id.tv_get_reward).setOnClickListener {
            // Only reward_type 3 navigates and posts the signed flag; other types just close the
            // dialog.
            if (checkBean.reward_type == 3) {
                ctx.startActivity(Intent(
                    ctx, MainActivity::class.java
                ).apply {
                    putExtra("OPERATION", "OPERATION_OPEN_PERSON_SHOP")
                    putExtra("SHOP_CATEGORY_ID", checkBean.repositoryId)
                    putExtra("SHOP_CHECK_TYPE", 2)
                })
                // postValue lets the flag be set from any thread, and observers receive it later
                // on the main thread.
                TaskManager.instance.signedLiveData.postValue(true)
            }
            dismiss()
        }
        // Coins (reward_type 1) show a label built from reward_real_num, so 50 gives 金币x50; other
        // types show reward_name as given.
        if (checkBean.reward_type != 1) {
            findViewById<TextView>(R.id.tv_reward_name).text = checkBean.reward_name
        } else {
            findViewById<TextView>(R.id.tv_reward_name).text = "金币x${checkBean.reward_real_num}"
        }
        findViewById<ImageView>(R.id.iv_new_sign_reward).loadImageDefaults(checkBean.check_icon)
        if (checkBean.reward_type == 3) {
            findViewById<TextView>(R.id.tv_get_reward).text = "去看看"
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val wp = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = wm.defaultDisplay.width
            wp.width = WindowManager.LayoutParams.MATCH_PARENT
            wp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wp.gravity = Gravity.CENTER
            wp.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * super.dismiss runs first, so onDismiss sees the dialog already closed, including after the
     * reward button's navigation.
     */
    override fun dismiss() {
        super.dismiss()
        onDismiss()
    }
}
