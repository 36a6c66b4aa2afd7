package com.lansavik.belroto.util

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Share callback in the app's words: the share SDK's start, result, error and cancel reach
 * openCallBack, successCallBack, failureCallBack and cancelCallBack.
 */
interface UMShareCallBack : UMShareListener {
    fun openCallBack(media: SHARE_MEDIA?)
    fun cancelCallBack(media: SHARE_MEDIA?)
    fun successCallBack(media: SHARE_MEDIA?)
    fun failureCallBack(media: SHARE_MEDIA?, error: Throwable?)
    fun shareByUrl(media: SHARE_MEDIA?)
    fun onTextClick(media: SHARE_MEDIA?)
    fun onTopicClick(media: SHARE_MEDIA?)
    fun onAtUserClick(media: SHARE_MEDIA?, s: String?)
    fun onSuperTapClick(p0: SHARE_MEDIA?)

    override fun onStart(media: SHARE_MEDIA?) = openCallBack(media)

    override fun onResult(media: SHARE_MEDIA?) = successCallBack(media)

    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) = failureCallBack(media, throwable)

    override fun onCancel(media: SHARE_MEDIA?) = cancelCallBack(media)
}
