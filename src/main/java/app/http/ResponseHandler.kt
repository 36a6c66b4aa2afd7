/*
 * Synchronously maps a BaseBean reply to success or failure callbacks on the caller's thread. A
 * null reply calls neither.
 */
package app.http

import com.lansavik.belroto.bean.BaseBean

object ResponseHandler {

    fun <T> handleResponse(
        response: BaseBean<T>?,
        successBlock: (T) -> Unit,
        failBlock: ((String) -> Unit)? = null
    ) {
        response ?: return
        if (response.status == 200) {
            successBlock.invoke(response.data)
        } else {
            failBlock?.invoke(response.msg)
        }
    }


}
