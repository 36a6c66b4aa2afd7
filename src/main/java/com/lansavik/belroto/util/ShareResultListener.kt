/*
 * Adapts share SDK outcomes to a callback that takes the stored event name and a success flag: a
 * result reports true, an error or cancel reports false, and start reports nothing.
 */
package com.lansavik.belroto.util

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareResultListener(
    private val callback: (String, Boolean) -> Unit,
    private val eventName: String
) : UMShareListener {

    override fun onStart(share_media: SHARE_MEDIA?) {
    }

    override fun onResult(share_media: SHARE_MEDIA?) {
        callback(eventName, true)
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        callback(eventName, false)
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        callback(eventName, false)
    }
}
