/*
 * Function object that shows each string it receives as a toast through ToastUtil.
 */
package sysario.helper

import com.lansavik.belroto.util.ToastUtil

object LogMessage : (String)->Unit{
    override fun invoke(p1: String) {
        ToastUtil.showToast(p1)
    }
}
