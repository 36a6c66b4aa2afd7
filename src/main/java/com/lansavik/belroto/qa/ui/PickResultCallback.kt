/*
 * Receives Matisse selection events and ignores the picked URIs and paths.
 */
package com.lansavik.belroto.qa.ui

import android.net.Uri
import com.zhihu.matisse.listener.OnSelectedListener

class PickResultCallback : OnSelectedListener {
    override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
    }
}
