/*
 * Pushes the user's sex and id to the pair's init endpoint, and sets initSelf when the push
 * succeeds. The main data is saved whether or not it succeeds. Any exception, including a null
 * element hitting the !! check, is silently swallowed.
 */
package app.mainpage

import api.Repository
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AppSettings
import kotlin.jvm.internal.Ref

private suspend fun initSelf(mainBean: Ref.ObjectRef<MainBean>) {
    try {
        val param = LinkedHashMap<String, Any>()
        param["sex"] = mainBean.element!!.sexSelf
        param["userId"] = AppSettings.userId
        Repository.pushInit(mainBean.element.pairId, param) { success ->
            if (success) {
                mainBean.element.initSelf = true
            }

            AppSettings.saveMainData(mainBean.element)
        }
    } catch (e: Exception) {

    }
}
