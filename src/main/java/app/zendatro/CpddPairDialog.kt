package app.zendatro

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.binding.MakeCpDialogBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.CpddListBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.loadImage

/**
 * CP 广场里点了别人的帖子：左右两个头像，"立即配对" 交给 onPair，关闭只关弹窗。
 */
class CpddPairDialog(ctx: Context, private val data: CpddListBean, private val onPair: () -> Unit) : BaseDialog(ctx) {
    private val binding by lazy { MakeCpDialogBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppSettings.mainBean?.let {
            binding.ivCp1.loadImage(it.avatarSelf, if (it.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl, isCircle = true)
        }
        binding.ivCp3.loadImage(data.avatar, if (data.sex == 1) R.drawable.default_boy else R.drawable.default_girl, isCircle = true)
        binding.tvTitle.text = "和TA组成CP"
        binding.tvName.text = data.nickName.orEmpty()
        binding.tvEnter.text = "立即配对"
        binding.tvEnter2.visibility = View.GONE
        binding.tvEnter3.text = "再看看"
        binding.tvEnter.setOnClickListener {
            onPair()
            dismiss()
        }
        binding.tvEnter3.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            dimAmount = 0.6f
        }
    }
}
