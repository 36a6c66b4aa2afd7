/*
 * Sends the changed love date to the server off the main thread. It then switches to the main
 * dispatcher and either saves and shows the date through SaveLoveTimeCoroutine or shows a failure
 * toast through ChangeFailureCoroutine.
 */
package com.lansavik.belroto.activity

import api.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * 修改日期协程
 * @param callback DatePickCallback 日期选择结果回调
 * @param date Date 被选定的日期
 */
class ChangeDateCoroutine(val callback: DatePickCallback, val date: Date) {
    suspend fun run() {
        val fragment = callback.fragment
        // Any exception from the request ends up in result; if the request throws, dismiss is
        // skipped and the picker stays open.
        val result = runCatching {
            val params = mutableMapOf<String, Any>()
            // vipLoaded is the same flag that the picker's lunar/solar button flips.
            params["isnunar"] = fragment.vipLoaded
            params["lovetime"] = fragment.dateFormat.format(date)
            Repository.changeLoveTime(params)
            callback.picker.element?.dismiss()
        }
        if (result.isSuccess) {
            withContext(Dispatchers.Main) {
                SaveLoveTimeCoroutine(this@ChangeDateCoroutine).run()
            }
        } else {
            withContext(Dispatchers.Main) {
                ChangeFailureCoroutine().run()
            }
        }
    }
}
