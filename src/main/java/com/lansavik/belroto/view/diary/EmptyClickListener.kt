/*
 * Ignores every click; setting it still makes the view clickable.
 */
package com.lansavik.belroto.view.diary

import android.view.View

object EmptyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }
}
