/*
 * Click listener that dismisses the ShareDialog it was built with whenever the bound view is
 * clicked, whichever view it is and even when that view is null.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.view.View
import app.dialog.ShareDialog
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.json.JSONArray

class DismissClickListener(
    private val array: JSONArray,
    private val dialog: ShareDialog,
    private val activity: Activity,
    private val web: UMWeb?,
    private val image: UMImage?,
    private val callback: (String, Boolean) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
