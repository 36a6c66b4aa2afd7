/*
 * Asks for confirmation before closing a diary editor and offers a toggleable save option. The
 * sure button reports that option's selected state to onSureClick, while the close button
 * dismisses without calling it. onStart sizes the window and makes it non-cancelable.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DiaryEditCloseBinding
import app.dialog2.BaseDialog
import kotlin.math.roundToInt

class ConfirmDiaryCloseDialog(ctx: Context, val onSureClick: (Boolean) -> Unit) :
    BaseDialog(ctx) {

    private val binding by lazy {
        DiaryEditCloseBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The selected flag of tvSaveDiary serves as the checkbox value, so it starts unchecked on
        // every creation and each tap flips it.
        binding.tvSaveDiary.isSelected = false
        binding.tvSaveDiary.setOnClickListener {
            binding.tvSaveDiary.isSelected = !binding.tvSaveDiary.isSelected
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnSure.setOnClickListener {
            onSureClick.invoke(binding.tvSaveDiary.isSelected)
            dismiss()
        }
    }


    override fun onStart() {
        super.onStart()
        val window = getWindow() ?: return
        val params = window.getAttributes()
        val dm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The dialog takes 84.8 percent of the display width: 1080 px gives 915.84, which rounds
        // to 916.
        val width = dm.defaultDisplay.width * 0.848f
        params.width = width.roundToInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
