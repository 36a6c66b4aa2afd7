package com.lansavik.belroto.qa.ui

import android.net.Uri
import hg.d_2

/**
 * Results are ignored here; onActivityResult reads the picked images instead.
 */
class PickResultCallback : d_2 {
    override fun a(uriList: MutableList<Uri>, pathList: MutableList<String>) {
    }
}
