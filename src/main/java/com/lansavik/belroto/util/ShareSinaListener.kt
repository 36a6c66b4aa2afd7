/*
 * Click handler for a share dialog's Sina button: it hands the stored activity, nullable web link,
 * nullable image and callback to ShareHelper.shareWebOrImage and then closes the dialog.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.dialog.ShareDialog
import org.json.JSONArray

class ShareSinaListener(array: JSONArray, dialog: ShareDialog, activity: Activity,
                        webRef: UMWeb?, imageRef: UMImage?, callback: (String, Boolean) -> Unit)
    : View.OnClickListener {
    private val array = array
    private val dialog = dialog
    private val activity = activity
    private val webRef = webRef
    private val imageRef = imageRef
    private val callback = callback
    override fun onClick(v: View) {
        // This is the Sina target under key "sina".
        ShareHelper.shareWebOrImage(this.activity, "sina", SHARE_MEDIA.SINA, this.webRef, this.imageRef, this.callback)
        // Dismissal follows the share call, so an exception thrown there leaves the dialog
        // showing.
        dialog.dismiss()

    }
}
