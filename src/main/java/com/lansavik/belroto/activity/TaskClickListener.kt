/*
 * Runs the given action on every click, ignoring the view.
 */
package com.lansavik.belroto.activity

import android.view.View

class TaskClickListener(private val action: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        action()
    }
}
