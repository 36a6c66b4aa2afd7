package com.lansavik.belroto.util

import android.app.Activity
import android.content.Intent
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.dialog.ShareDialog
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class ShareWeixinFriendListener(array: JSONArray, dialog: ShareDialog, activity: Activity,
                                webRef: Ref.ObjectRef<Any?>, imageRef: Ref.ObjectRef<Any?>, callback: (Int, data: Intent?) -> Unit)
    : View.OnClickListener {
    private val array = array
    private val dialog = dialog
    private val activity = activity
    private val webRef = webRef
    private val imageRef = imageRef
    private val callback = callback
    override fun onClick(v: View) {
        // The key "weixin_friend" is paired with WEIXIN_CIRCLE, not WEIXIN. The refs are read at
        // click time, so late-filled web and image values still reach the share.
        ShareHelper.shareWebWithImage(this.activity, "weixin_friend", SHARE_MEDIA.WEIXIN_CIRCLE, this.webRef.element as UMWeb?, this.imageRef.element as UMImage?, this.callback)
        dialog.dismiss()

    }
}
