/*
 * Implements UMAuthListener with empty bodies for start, complete, error and cancel, so any auth
 * result passed to it is discarded.
 */
package app.login

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

// 空实现的授权监听器，不处理任何回调
class ShareAuthListener : UMAuthListener {
    override fun onStart(media: SHARE_MEDIA?) {}

    override fun onComplete(media: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {}

    override fun onError(media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {}

    override fun onCancel(media: SHARE_MEDIA?, i: Int) {}
}
