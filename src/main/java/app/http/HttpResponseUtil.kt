/*
 * Turns server replies into calls to success, failure or empty callbacks, where status 200 is the
 * only success. A reply is either a raw fastjson JSONObject or a BaseBean wrapper. Most helpers
 * post their callbacks to the main dispatcher through GlobalScope, so they return before any
 * callback runs. executeResponseFlow instead returns the data directly. The later functions are
 * thin aliases that forward to these helpers or to ResponseHandler.
 */
package app.http

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HttpResponseUtil {
    /**
     * A reply without a "status" key counts as empty. When codeFailBlock is given it takes
     * precedence, and failBlock is not called. For example, {"status":500,"msg":"x"} calls
     * codeFailBlock(500, "x") if present, otherwise failBlock("x").
     */
    fun executeJSONResponse(
        response: JSONObject, successBlock: (response: JSONObject) -> Unit,
        failBlock: ((msg: String) -> Unit)? = null, emptyBlock: (() -> Unit)? = null,
        codeFailBlock: ((code: Int, msg: String) -> Unit)? = null
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            if (response.containsKey("status")) {
                val code = response.getIntValue("status")
                if (code == 200) {
                    successBlock.invoke(response)
                } else {
                    // A reply lacking the "msg" key passes an empty string to the failure
                    // callback.
                    val msg = if (response.containsKey("msg")) response.getString("msg") else ""
                    if (codeFailBlock != null) {
                        codeFailBlock.invoke(code, msg)
                    } else {
                        failBlock?.invoke(msg)
                    }
                }
            } else {
                emptyBlock?.invoke()
            }
        }
    }

    /**
     * Status 200 with null data goes to emptyBlock, not successBlock. The status is checked on the
     * calling thread, and only the callback is posted to the main thread.
     */
    fun <T> executeResponse(response: BaseBean<T>?, successBlock: (t: T) -> Unit,
        failBlock: ((msg: String) -> Unit)? = null, emptyBlock: (() -> Unit)? = null,
        codeFailBlock: ((code: Int, msg: String) -> Unit)? = null) {
        // No reply (an empty body) calls no callback.
        response ?: return

        if (response.status == 200) {
            GlobalScope.launch(Dispatchers.Main) {
                if (response.data != null) {
                    successBlock.invoke(response.data)
                } else {
                    emptyBlock?.invoke()
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                if (codeFailBlock != null) {
                    codeFailBlock.invoke(response.status, response.msg)
                } else {
                    failBlock?.invoke(response.msg)
                }
            }
        }
    }

    /**
     * Offers no empty or plain failure callback, so a status 200 reply with null data calls
     * nothing at all.
     */
    fun <T> executeResponseError(response: BaseBean<T>?,
                               successBlock: (t: T) -> Unit,codeFailBlock: ((code: Int, msg: String) -> Unit)? = null,) {
        response ?: return

        if (response.status == 200) {
            GlobalScope.launch(Dispatchers.Main) {
                if (response.data != null) {
                    successBlock.invoke(response.data)
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                codeFailBlock?.invoke(response.status, response.msg)
            }
        }
    }

    /**
     * Runs synchronously and returns the data on status 200. On any other status it schedules a
     * toast of msg on the main thread and returns the reply's data as well.
     */
    fun  <T> executeResponseFlow(response: BaseBean<T>?) : T?  {
        response ?: return null
        if (response.status == 200) {
            return  response.data

        } else {
            GlobalScope.launch(Dispatchers.Main) {
                ToastUtil.showToast(response.msg)
            }
        }
        return response.data
    }

    // The same helpers under the other names their callers use.

    fun executeJsonResponse(
        response: JSONObject?, successBlock: (response: JSONObject) -> Unit,
        failBlock: ((msg: String) -> Unit)? = null
    ) = response?.let { executeJSONResponse(it, successBlock, failBlock) }

    /**
     * A null JSONObject calls no callback, because executeJsonResponse skips it with let.
     */
    fun handle(
        response: JSONObject?, successBlock: (response: JSONObject) -> Unit,
        failBlock: ((msg: String) -> Unit)? = null
    ) = executeJsonResponse(response, successBlock, failBlock)

    /**
     * The extension form passes no emptyBlock, so status 200 with null data calls no callback.
     */
    fun <T> BaseBean<T>?.executeResponse(successBlock: (t: T) -> Unit, failBlock: ((msg: String) -> Unit)? = null,
        codeFailBlock: ((code: Int, msg: String) -> Unit)? = null) = executeResponse(this, successBlock, failBlock, null, codeFailBlock)

    fun <T> onResponse(response: BaseBean<T>?, successBlock: (t: T) -> Unit, failBlock: ((msg: String) -> Unit)? = null) =
        executeResponse(response, successBlock, failBlock)

    fun <T> handleResult(response: BaseBean<T>?, successBlock: (t: T) -> Unit, failBlock: ((msg: String) -> Unit)? = null) =
        executeResponse(response, successBlock, failBlock)

    /**
     * Unlike the other aliases, this one forwards to ResponseHandler. There the callbacks run
     * immediately on the caller's thread, not on the main dispatcher.
     */
    fun <T> handleResponse(response: BaseBean<T>?, successBlock: (T) -> Unit, failBlock: ((String) -> Unit)? = null) =
        ResponseHandler.handleResponse(response, successBlock, failBlock)
}
