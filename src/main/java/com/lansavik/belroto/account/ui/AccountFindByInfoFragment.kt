package com.lansavik.belroto.account.ui

import android.app.DatePickerDialog
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.FragmentAccountFindByInfoBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import java.util.Calendar

/**
 * 恋爱信息找回：填写另一半的配对码、另一半的性别和生日，找到以前的账号。
 */
class AccountFindByInfoFragment : BaseFragmentVB() {
    private var binding: FragmentAccountFindByInfoBinding? = null
    private var sex = 0
    private var birthday = ""

    override fun getBinding(): ViewBinding {
        binding = FragmentAccountFindByInfoBinding.inflate(layoutInflater)
        return binding!!
    }

    override fun initLogic() {
        val b = binding ?: return
        b.boySexIcon.setOnClickListener { chooseSex(1) }
        b.girlSexIcon.setOnClickListener { chooseSex(2) }
        b.birthText.setOnClickListener {
            val c = Calendar.getInstance()
            DatePickerDialog(requireContext(), { _, y, m, d ->
                birthday = String.format("%04d-%02d-%02d", y, m + 1, d)
                b.birthText.text = birthday
            }, c.get(Calendar.YEAR) - 20, 0, 1).show()
        }
        b.infoNextText.setOnClickListener {
            val code = b.pairNumInput.text.toString().trim()
            when {
                code.isEmpty() -> ToastUtil.showToast("请输入另一半的配对码")
                sex == 0 -> ToastUtil.showToast("请选择另一半的性别")
                birthday.isEmpty() -> ToastUtil.showToast("请选择另一半的生日")
                else -> uploadCheckInfo(code)
            }
        }
    }

    private fun chooseSex(value: Int) {
        sex = value
        binding?.boySexIcon?.alpha = if (value == 1) 1f else 0.4f
        binding?.girlSexIcon?.alpha = if (value == 2) 1f else 0.4f
    }

    private fun uploadCheckInfo(code: String) {
        if (!isAdded) return
        lifecycleScope.launchIO({ ToastUtil.showToast(it.toString()) }) {
            val map = ArrayMap<String, Any>()
            map["code"] = code
            map["sex"] = sex
            map["birthday"] = birthday
            HttpResponseUtil.executeResponse(ApiManager.getApi().postRetrieveLove(map), {
                AccountFindBackActivity.start(requireContext(), AccountFindBackActivity.TYPE_LOVE, it, AccountFindBackActivity.CHECK_LOVE)
                activity?.finish()
            }, { ToastUtil.showToast(it) })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
