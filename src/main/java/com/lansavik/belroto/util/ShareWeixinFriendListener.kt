/*
 * Click handler for a share dialog button that sends the stored activity, nullable web link,
 * nullable image and callback to ShareHelper.shareWebOrImage for the WeChat moments target, then
 * dismisses the dialog.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.dialog.ShareDialog
import org.json.JSONArray

class ShareWeixinFriendListener(array: JSONArray, dialog: ShareDialog, activity: Activity,
                                webRef: UMWeb?, imageRef: UMImage?, callback: (String, Boolean) -> Unit)
    : View.OnClickListener {
    private val array = array
    private val dialog = dialog
    private val activity = activity
    private val webRef = webRef
    private val imageRef = imageRef
    private val callback = callback
    override fun onClick(v: View) {
        // The key "weixin_friend" is paired with WEIXIN_CIRCLE, not WEIXIN.
        ShareHelper.shareWebOrImage(this.activity, "weixin_friend", SHARE_MEDIA.WEIXIN_CIRCLE, this.webRef, this.imageRef, this.callback)
        // Closes the dialog only once the share call has returned; a throw there leaves it open.
        dialog.dismiss()

    }
}
