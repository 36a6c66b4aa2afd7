/*
 * Fragment that reads a phone number, checks that it has at least 7 characters, and posts it to
 * the phone retrieval API on an IO coroutine. On success it opens AccountFindBackActivity with the
 * response and finishes the host activity; on failure it shows a toast. The binding is created in
 * getBinding and cleared in onDestroy.
 */
package com.lansavik.belroto.account.ui

import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.FindByPhoneFragmentBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO

class AccountFindByPhoneFragment : BaseFragmentVB() {

    private var binding: FindByPhoneFragmentBinding? = null
    internal val vb: FindByPhoneFragmentBinding
        get() = binding!!

    override fun getBinding(): ViewBinding {
        this.binding = FindByPhoneFragmentBinding.inflate(layoutInflater)
        return vb
    }

    override fun initLogic() {
        initView()
    }

    fun initView() {
        vb.run {
            nextText.setOnClickListener {
                val phone = phoneEdit.text.toString().trim()
                // For example, "123456" (6 characters after trimming) is rejected, while "1234567"
                // goes on to the request.
                if (phone.isEmpty() || phone.length < 7) {
                    ToastUtil.showToast("请输入正确的手机号")
                    return@setOnClickListener
                }
                uploadCheckInfo(phone)
            }
        }

    }


    private fun uploadCheckInfo(phone: String) {
        // The request is skipped when the fragment is not attached, because the success branch
        // needs requireContext.
        if (!isAdded) return
        lifecycleScope.launchIO({
            ToastUtil.showToast(it.toString())
        }) {
            val map = ArrayMap<String, Any>()
            map["phone"] = phone.trim()
            val bean = ApiManager.getApi().postRetrievePhone(map)
            HttpResponseUtil.executeResponse(bean, {
                // Finishing the host activity after opening the next step means going back does
                // not return to this screen.
                AccountFindBackActivity.start(requireContext(), 2, it, 5)
                activity?.finish()
            }, {
                ToastUtil.showToast(it)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
