package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.RemarkNameEditBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.ToastUtil

/**
 * Edits the partner's remark name, starting from name; confirming a non-blank text hands it to
 * onConfirm.
 */
class RemarkNameDialog(
    ctx: Context,
    private val name: String?,
    private val onConfirm: (String) -> Unit
) : BaseDialog(ctx, inputEnabled = true) {
    private val binding by lazy { RemarkNameEditBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.textTitle.text = "设置备注名"
        binding.editText.setText(name)
        binding.editText.setSelection(binding.editText.text.length)
        binding.textTwo.text = "取消"
        binding.textOne.text = "确定"
        binding.textTwo.setOnClickListener { dismiss() }
        binding.textOne.setOnClickListener {
            val remark = binding.editText.text.toString().trim()
            if (remark.isEmpty()) {
                ToastUtil.showToast("备注名不能为空")
                return@setOnClickListener
            }
            dismiss()
            onConfirm(remark)
        }
    }
}
