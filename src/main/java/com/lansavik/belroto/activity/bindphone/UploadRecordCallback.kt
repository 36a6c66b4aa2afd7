/*
 * Logs the outcome of a file upload: the returned URL on success, an error line on failure.
 */
package com.lansavik.belroto.activity.bindphone

import app.log.Logger

object UploadRecordCallback {

    fun onUploadResult(success: Boolean, url: String) {
        if (success) {
            Logger.info("uploadRecordFile success:$url")
        } else {
            Logger.error("uploadRecordFile fail")
        }
    }
}
