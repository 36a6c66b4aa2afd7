package com.lansavik.belroto.bean

/**
 * The result map an Alipay payment hands back: resultStatus, result and memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
            memo = it["memo"]
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
