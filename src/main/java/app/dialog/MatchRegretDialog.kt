/*
 * Shows the current user's avatar next to the pair's avatar and offers two actions, continuing to
 * match or recovering data, each handed back through a constructor callback. The self avatar comes
 * from AppSettings.mainBean and is skipped when that is null, while the pair avatar uses
 * otherAvtar and pairSex. onStart makes the window full width, and neither back nor outside taps
 * can cancel it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView

class MatchRegretDialog(
    val ctx: Context,
    val otherAvtar: String,
    val pairSex: Int,
    private val onContinueMatch: () -> Unit,
    private val onRecoverData: () -> Unit
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_match_regret)

        // run exposes avatarSelf and sexSelf from mainBean; a sex value of 1 picks the boy
        // placeholder and any other value picks the girl one.
        AppSettings.mainBean?.run {
            findViewById<NiceImageView>(R.id.iv_regret_self_head).apply {
                loadImage(
                            avatarSelf,
                            placeholder = if (sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl,
                            isCircle = true
                        )
            }
        }

        findViewById<NiceImageView>(R.id.iv_regret_pair_head).apply {
            loadImage(
                        otherAvtar,
                        placeholder = if (pairSex == 1) R.drawable.default_boy else R.drawable.default_girl,
                        isCircle = true
                    )
        }

        findViewById<TextView>(R.id.tv_continue_match).setOnClickListener {
            onContinueMatch.invoke()
            dismiss()
        }

        // Unlike continue, this handler does not dismiss, so the dialog stays up after
        // onRecoverData runs.
        findViewById<TextView>(R.id.tv_recover_data).setOnClickListener {
            onRecoverData.invoke()
        }
    }


    override fun onStart() {
        super.onStart()
        val window = getWindow() ?: return
        val params = window.getAttributes()
        val dm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = dm.defaultDisplay.width
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


    /**
     * Finds the largest of three ints by testing first against the others, then second against
     * third. For 5, 4, 6: 5 is not above 6, so maxNum becomes 4, then 4 <= 6 makes it 6. For 5, 3,
     * 4 neither test passes and 5 is kept.
     */
    fun maxOfThree(firstNum: Int, secondNum: Int, thirdNum: Int): Int {
        if (firstNum == 0 && secondNum == 0 && thirdNum == 0) {
            return 0
        }
        var maxNum = firstNum
        if (firstNum <= secondNum || firstNum <= thirdNum) {
            maxNum = secondNum
            if (secondNum <= thirdNum) {
                maxNum = thirdNum
            }
        }
        return maxNum
    }

}
